package com.hp.csrd.patchcore.common.analysis.issue;

import java.util.Comparator;

/**
 * A comparator for PatchIssue objects<p>
 *
 */
public class PatchIssueComparator implements Comparator
{
	public static final String rcsHeader = "$Header: /PatchCore/src/com/hp/csrd/patchcore/common/analysis/issue/PatchIssueComparator.java 16 2005/10/17 15:57:33 -0600 builder $";

	/**
	 * Puts RecAggrNotInstalled on top of the sorted list
	 * Otherwise, sorts by the display string of the issue id
	 */
	public int compare(Object firstObj, Object secondObj)
	{
		// Arguments that are not both PatchIssue objects compare as equal.
		int result = 0;
		if (firstObj instanceof PatchIssue && secondObj instanceof PatchIssue)
		{
			// RecAggrNotInstalled issues sort before all others. Two of them, or two other issues,
			// fall through to the id comparison.
			if (firstObj instanceof RecAggrNotInstalled && 
					!(secondObj instanceof RecAggrNotInstalled))
			{	result = -1;}
			else if(secondObj instanceof RecAggrNotInstalled &&
					!(firstObj instanceof RecAggrNotInstalled) )
			{	result = 1;}
			else
			{
				// getId() must not return null here, or the comparison fails.
				String issueId1 = ((PatchIssue)firstObj).getId().getDisplayString();
				String issueId2 = ((PatchIssue)secondObj).getId().getDisplayString();
				result = issueId1.compareTo(issueId2);
			}
		}
		return result;
	}
}
