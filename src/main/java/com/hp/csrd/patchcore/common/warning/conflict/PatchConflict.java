/*
 * Base class for the conflict warnings. It adds an ordered list of recommendations to the text and
 * item slots of WarningBase. The list can be replaced, appended to or prepended to, and
 * getExplicit extends the base item list with the items that each Recommendation reports.
 */
package com.hp.csrd.patchcore.common.warning.conflict;

import com.hp.csrd.patchcore.common.warning.WarningBase;
import com.hp.csrd.patchcore.common.warning.recommendation.Recommendation;

import java.util.Iterator;
import java.util.List;
import java.util.Vector;

public class PatchConflict extends WarningBase
{
	public final static String rcsHeader =
		"$Header: /PatchCore/src/com/hp/csrd/patchcore/common/warning/conflict/PatchConflict.java 20 2006/01/11 12:48:46 -0700 asmith $";

/**
 * Null until first set. setRecommendations, and addRecommendations when nothing is stored yet,
 * keep the caller's list object itself, so later changes made through either side are shared.
 */
private List recommendations=null;

public List getRecommendations()
{
	return(recommendations);
}

public void setRecommendations(List newRecommendations)
{
	this.recommendations = newRecommendations;
}

public void addRecommendations(List newRecommendations)
{
	// A null argument is ignored here. By contrast, pushRecommendations given null while entries
	// exist throws on the iterator call.
	if(newRecommendations == null)
	{
		return;
	}
	if(recommendations == null)
	{
		setRecommendations(newRecommendations);
	}
	else
	{
		// addAll needs a modifiable list; a fixed-size list stored earlier would throw
		// UnsupportedOperationException.
		recommendations.addAll(newRecommendations);
	}
}

/**
* Puts the new recommendations ahead of the existing ones.
*/
public void pushRecommendations(List newRecommendations)
{
	if(recommendations == null)
	{
		setRecommendations(newRecommendations);
	}
	else
	{
		// A new Vector is built with the new entries first and the old ones after. For example,
		// existing [R1, R2] pushed with [R0] gives [R0, R1, R2], and the old list object is left
		// unchanged.
		Iterator e;
		List allRecs = new Vector();
		
		e=newRecommendations.iterator();
		while(e.hasNext())
		{
			allRecs.add(e.next());
		}
		e=recommendations.iterator();
		while(e.hasNext())
		{
			allRecs.add(e.next());
		}
		setRecommendations(allRecs);
	}
}

/**
* Intent: return a list of IIdentifieds that need to be in the solution
*/
public List getExplicit()
{
	List res = super.getExplicit();
	
	if (recommendations != null)
	{
		Iterator it = recommendations.iterator();
		while(it.hasNext())
		{
			Object o = it.next();
			// Entries that are not a Recommendation are skipped. For each Recommendation, its
			// non-null items are appended after the warning's own slots, without removing
			// duplicates.
			if (o != null && o instanceof Recommendation)
			{
				Recommendation r = (Recommendation)o;
				List v = r.getExplicit();
				Iterator it_v = v.iterator();
				while (it_v.hasNext())
				{
					Object r_o = it_v.next();
					if (r_o != null)
					{
						res.add(r_o);
					}
				}
			}
		}
	}
	return(res);
}

}
