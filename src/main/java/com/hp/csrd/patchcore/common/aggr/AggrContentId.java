package com.hp.csrd.patchcore.common.aggr;

import com.hp.csrd.patchcore.common.shared.ContentId;

/**
 * AggrContentId is an Identifier for a AggrContent.
 *
 */
public class AggrContentId  extends ContentId
{
    public static final String rcsHeader = "$Header: /PatchCore/src/com/hp/csrd/patchcore/common/aggr/AggrContentId.java 20 2006/03/10 12:46:54 -0700 devuser1 $";

    /** 
	 * Construct a AggrContentId from a String.
	 */
	public AggrContentId(String bid)
	{
        super(bid);
	}

	/**
	 * Return the key/id that should be used to identify the type
	 * of Identifier this is. 
	 */
	public String  getIdType()
	{
		// The typed id is built from this key, so AggrContentId("test") gives "bundle:test".
		return ID_TYPE;
	}

	/* String constants. */
	public static final String ID_TYPE = "bundle";
}
