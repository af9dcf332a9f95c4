/*
 * Reports a patch bundle that was not found: the base class records the bundle as the only
 * involved item, then the constructor replaces the default description with one naming the bundle
 * id.
 */
package com.hp.csrd.patchcore.common.analysis.issue;

import com.hp.csrd.patchcore.common.aggr.HPUXPatchBundle;
import com.hp.csrd.patchcore.common.analysis.PatchAnalyzerId;
import com.hp.csrd.patchcore.common.i18n.LText;

/**
 * Issue for a recommended composite that is
 * not installed<p>
 *
 */
public class RecAggrNotInstalled extends SingleContentIssue
{
	public static final String rcsHeader = "$Header: /PatchCore/src/com/hp/csrd/patchcore/common/analysis/issue/RecAggrNotInstalled.java 15 2006/10/23 17:06:59 -0600 builder $";

	/**
	 * Instantiate a new generic recommendation issue
	 */
	public RecAggrNotInstalled(PatchAnalyzerId aid, HPUXPatchBundle aggr)
	{
		super(createIssueId(aggr), aid, aggr);

		Object[] args = new Object[]{ aggr.getId() };
		String format = "Patch bundle {0} not found.";
		
		setDescription(new LText(getMyKey(), format, args));
	}

	/**
	 * The id depends only on the bundle id, so issues for the same bundle share an id.
	 */
	private static IssueId createIssueId(HPUXPatchBundle aggr)
	{
		return new IssueId("QPK:" + aggr.getId());
	}

}
