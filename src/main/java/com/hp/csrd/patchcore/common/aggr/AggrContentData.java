package com.hp.csrd.patchcore.common.aggr;

import com.hp.csrd.patchcore.common.context.OSId;
import com.hp.csrd.patchcore.common.patch.Patch;
import com.hp.csrd.patchcore.util.Pair;

import java.io.Serializable;
import java.util.Iterator;
import java.util.List;

/**
 * The AggrContentData class describes the content of a patch bundle with some additional information for display.
 * 
 */
public class AggrContentData implements Serializable 
{
	public static final String rcsHeader = "$Header: /PatchCore/src/com/hp/csrd/patchcore/common/aggr/AggrContentData.java 5 2006/02/05 14:00:20 -0700 devuser2 $";

	/** data related to an AggrContent */
	AggrContent 	aggrContent = null;

	/** data related to AggrContent.getContainsWithReps list */
	List 		patchesWithReplacements = null;
	
	/** the additional patches that are to be installed for the bundle as an installation type */
	List 		additions = null;

	/** the preferredOSId of the Aggregate */
	OSId preferredOSId = null;

	/** Returns a new AggrContentData object constructed from the parameters 
	 * '''param'''
	 *  aggrContent - the AggrContent
	 *  patchesWithReplacements - List of pairs with installed Patches and replacement patches
	 *  additions - List of aditional patches to be added when the bundle installation type is different from the default
	 *  preferredOSId - the preferredOSId from the patch instance that defines the AggrContent 
	 */
	public AggrContentData( AggrContent aggrContent, List patchesWithReplacements, List additions, OSId preferredOSId ) {
		// References are stored as given; the lists are not copied.
		setAggrContent(aggrContent); 
		setPatchesWithReplacements(patchesWithReplacements);
		setAdditions(additions);
		setPreferredOSId(preferredOSId);
	}

	/**
	 * Setters are private, so the fields are only set by the constructor.
	 */
	private void setAggrContent( AggrContent aggrContent ) {
		this.aggrContent = aggrContent;
	}

	private void setPatchesWithReplacements( List patchesWithReplacements ) {
		this.patchesWithReplacements = patchesWithReplacements;
	}

	private void 		setAdditions(List additions) {
		this.additions = additions;
	}
	
	private void setPreferredOSId(OSId preferredOSId) {
		this.preferredOSId = preferredOSId;
	}
	
	public AggrContent getAggrContent() {
		return aggrContent;
	}

	public List getPatchesWithReplacements() {
		return patchesWithReplacements;
	}

	public List getAdditions() {
		return additions;
	}

	public OSId getPreferredOSId() {
		return preferredOSId;
	}

	
	/**
	 * Does replacing exist within this AggrContent?
	 */
	public boolean hasReplacements()
	{
		// True only if some pair has a non-null second element; a null list or null pairs give
		// false.
		if (patchesWithReplacements != null)
		{
			Iterator iter = patchesWithReplacements.iterator();
			while (iter.hasNext())
			{
				Pair p = (Pair)iter.next();
				if (p != null)
				{	
					// Both elements here are Patch objects, unlike the ids in AggrContent; any
					// other type throws ClassCastException.
					Patch replacement = (Patch)p.getSecond();
					if (replacement != null) return true;
				}
			}
		}
		return false;
	}

	/**
	 * Does this AggrContent have any patches with warnings in it?
	 */
	public boolean hasWarnings()
	{
		if (patchesWithReplacements != null)
		{
			Iterator iter = patchesWithReplacements.iterator();
			while (iter.hasNext())
			{
				Pair p = (Pair)iter.next();
				// Null pairs and pairs without an installed patch are skipped rather than failing.
				if (p == null) continue;
				
				Patch patch= (Patch)p.getFirst();
				if (patch == null) continue;

				if (patch.hasWarnings()) return true;
			}
		}
		return false;
	} 
}
