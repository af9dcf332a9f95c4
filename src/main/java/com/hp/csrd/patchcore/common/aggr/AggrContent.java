package com.hp.csrd.patchcore.common.aggr;

import com.hp.csrd.patchcore.common.id.Identifier;
import com.hp.csrd.patchcore.common.shared.Content;
import com.hp.csrd.patchcore.util.Pair;

import java.util.List;

/**
 * Class AggrContent represents the contents of a bundle of patches.
 * The contents reference those patches by PatchId (not by actual instances - except
 * when a patch is jumbo and thus contains full software).
 *
 */
public class AggrContent extends Content 
{

	public static final String rcsHeader = "$Header: /PatchCore/src/com/hp/csrd/patchcore/common/aggr/AggrContent.java 7 2006/02/04 21:38:36 -0700 devuser1 $";

	/** The default value for delContains. */
	public static final boolean DEL_CONTAINS_DEF = false;

	/** The default value for delRecommends. */
	public static final boolean DEL_RECOMMENDS_DEF = false;

	/** The default value for delItemReplacements. */
	public static final boolean DEL_ITEMREPLACEMENTS_DEF = false;

	/** Should the contained PatchId list be deleted? */
	boolean delContains = DEL_CONTAINS_DEF;

	/** Should the recommended PatchId list be deleted? */
	boolean delRecommends = DEL_RECOMMENDS_DEF;

	/** Should the item replacements list be deleted? */
	boolean delItemReplacements = DEL_ITEMREPLACEMENTS_DEF;

	/** The list of ids this AggrContent contains (the firsts of containsWithReps). */
	List contains = null;

	/** The pair of patchIds and itemReplacements */
	List containsWithReps = null;
	
	/** The out-going list of PatchIds that this Patch recommends to be installed with. */
	List recommends = null;

	/** The real list of Ids the patch has: [patches in a patch and in a super patch]. */
	transient List realContains = null;

	/**
	 * Construct a new, empty AggrContent from just the Identifier
	 * of the containing Aggregate Patch.
	 */
    public AggrContent(Identifier id) 
	{
		// All lists start null and all delete flags start false.
		super(id);
	}

	/**
	 * Construct a new, AggrContent from the Identifier
	 * of the containing Aggregate Patch and new list of Identifiers
	 * it contains and recommends.
	 */
    public AggrContent(Identifier id, List containsWithReps, List recommends) 
	{
		super(id);
		// Must go through setContainsWithReps so that contains is derived.
		setContainsWithReps(containsWithReps);
		setRecommends(recommends);
	}

	/**
	 * Set the list of pairs that (patch Ids,  item replacements) that this AggrContent contains.
	 */
	public void setContainsWithReps(List  containsWithReps)
	{
		// contains is always recomputed from the pairs, never set on its own; pairs
		// (A,r1),(B,null) give contains [A,B].
		this.containsWithReps	= containsWithReps;
		this.contains           = Pair.firsts(containsWithReps);
	}

	/**
	 * Return the list of PatchId pairs (installed-Patch, replacement-Patch) that reside in this AggrContent.
	 * @return List of PatchIds
	 */
	public List getContainsWithReps()
	{
		return containsWithReps;
	}	

	/**
	 * Access the list of PatchIds that this AggrContent contains.
	 *
	 * @return List of PatchIds
	 */
	public List getContains() 
	{
		return contains;
	}

	//========================================================
	// Handling of the transient field `realContains'.
	// realContains holds additional ids (e.g. patches in a super patch)
	// that are not part of 'contains'; contains(Identifier) checks both.
	//========================================================
	/** Is there a member Patch in the contains?. */
	public boolean contains(Identifier id) 
	{
	        // A null id is never contained.
	        if (id == null) return false;

		// Ids in contains are checked first; realContains only widens the answer and never changes
		// getContains().
		if (contains != null)
		    if (contains.contains(id)) return true;

		if (realContains != null) 
		    return realContains.contains(id);
		
		return false;
	}



	/**
	 * Access the additional list of PatchIds held in realContains
	 * (e.g. patches found within a super patch).
	 *
	 * @return List of PatchIds
	 */
	public List getRealContains() 
	{
		return realContains;
	}

	/** Set the additional list of PatchIds.*/
	public void setRealContains(List realContains) 
	{
		// The field is transient, so Java serialization leaves it out and it must be set again
		// afterwards.
		this.realContains = realContains;
	}


	/**
	 * Set whether the old patchId/version list needs to be deleted.
	 */
	public void setDelContains(boolean value)
	{
		delContains = value;
	}

	/**
	 * Is the old patchId/version list to be deleted?
	 */
	public boolean isDelContains()
	{
		return delContains;
	}

	/**
	 * Set the list of PatchId's that this one recommends to be installed with.
	 */
	public void setRecommends(List recommends)
	{
		// Recommended ids have no effect on contains() or haveMoreInfo().
		this.recommends = recommends;
	}

	/**
	 * Return the list of PatchId's that this one recommends to be installed with.
	 */
	public List getRecommends()
	{
		return recommends;
	}

	/**
	 * Set whether the old recommends list is to be deleted.
	 */
	public void setDelRecommends(boolean value)
	{
		delRecommends = value;
	}

	/**
	 * Is the old recommends list to be deleted?
	 */
	public boolean isDelRecommends()
	{
		return delRecommends;
	}

	/**
	 * set the delItemReplacements flag to indicate we want to delete the list of
	 * item replacements currently stored in this AggrContent
	 */
	public void setDelItemReplacements(boolean value)
	{
		delItemReplacements = value;
	}
	
	/**
	 * Is the list of item replacements to be deleted?
	 */
	public boolean isDelItemReplacements()
	{
		return delItemReplacements;
	}
	
	//========================================================
	// Utilties 
	//========================================================	
	/**
	 * Does this AggrContent have more information that we would want
	 * to see in a UI, i.e. any contained or delivered items.
	 */
	public boolean haveMoreInfo() 
	{
		// Only contained and delivered items count; recommends and realContains are ignored.
		if (contains != null && contains.size() > 0) return true;
		
		List delivers = getDelivers();
		if (delivers != null && delivers.size() > 0) return true;

		return false;
	}

}
