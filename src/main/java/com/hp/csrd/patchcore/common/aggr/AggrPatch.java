package com.hp.csrd.patchcore.common.aggr;

import com.hp.csrd.patchcore.common.id.Identifier;

/**
 * Class AggrPatch represents the contents of a bundle of patches.
 * The contents reference those patches by PatchId (not by actual instances - except
 * when a patch is jumbo and thus contains full software).
 *
 */
public class AggrPatch extends AggrContent 
{

	public static final String rcsHeader =
		"$Header: /PatchCore/src/com/hp/csrd/patchcore/common/aggr/AggrPatch.java 4 2005/10/17 15:57:26 -0600 devuser1 $";

	/**
	 * Construct a new, empty AggrPatch from just the Identifier
	 * of the containing Aggregate Patch.
	 */
    public AggrPatch(Identifier id) 
	{
		// Starts empty like AggrContent; the type shows only in the class and its codec.
		super(id);
	}
}
