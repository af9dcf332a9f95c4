package com.hp.csrd.patchcore.common.shared;

import com.hp.csrd.patchcore.common.id.Identifier;

/**
 * <p> ID for EBL content. </p>
 */
public class ContentId extends Identifier
{
	public static final String rcsHeader = "$Header: /PatchCore/src/com/hp/csrd/patchcore/common/shared/ContentId.java 1 2006/03/10 12:35:16 -0700 devuser $";

	/**
	 * Type tag shared by every ContentId; getIdType returns it so codecs can tell content
	 * identifiers apart from other identifier types.
	 */
	public static final String ID_TYPE = "content";

	/**
	 * Only for use when you have a valid connector id string.
	 * 
	 * @param cid
	 *            connector id
	 */
	public ContentId(String cid)
	{
		super(cid);
	}

	/** Return identifier type for use in persisting sub-maps in codec */
	public String getIdType()
	{
		return ID_TYPE;
	}

}
