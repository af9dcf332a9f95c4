package com.hp.csrd.patchcore.common.aggr;

/**
 * AggrPatchId is an Identifier for a AggrPatch.
 *
 */
public class AggrPatchId  extends AggrContentId
{
    public static final String rcsHeader = "$Header: /PatchCore/src/com/hp/csrd/patchcore/common/aggr/AggrPatchId.java 2 2005/07/26 13:23:17 -0600 devuser1 $";

    /** 
	 * Construct a AggrPatchId from a String.
	 */
	public AggrPatchId(String bid)
	{
        super(bid);
	}

	/**
	 * Return the key/id that should be used to identify the type
	 * of Identifier this is. 
	 */
	public String  getIdType()
	{
		// Replaces the "bundle" key, so an AggrPatchId and an AggrContentId with the same value
		// report different types.
		return ID_TYPE;
	}

	/* String constants. */
	public static final String ID_TYPE = "aggrPatch";
}
