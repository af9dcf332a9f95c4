/*
 * Reports that the depot holds a given bundle, as a single-content issue whose description names
 * the bundle id.
 */
package com.hp.csrd.patchcore.common.analysis.issue;

import com.hp.csrd.patchcore.common.aggr.HPUXPatchBundle;
import com.hp.csrd.patchcore.common.analysis.PatchAnalyzerId;
import com.hp.csrd.patchcore.common.i18n.LText;

public class DepotContainsAggr extends SingleContentIssue
{
	public final static String rcsHeader = "$Header: /PatchCore/src/com/hp/csrd/patchcore/common/analysis/issue/DepotContainsAggr.java 3 2006/10/23 17:06:49 -0600 devuser $";

	public DepotContainsAggr( PatchAnalyzerId aid, HPUXPatchBundle aggr )
	{
		super( createIssueId(aggr), aid, aggr );
		Object[] args = { aggr.getId() };
		String format = "Depot contains bundle {0}.";
		setDescription( new LText( getMyKey(), format, args ) );
	}

	/**
	 * Static so it can be called in the super(...) argument list; it uses the same "DEPOT:" prefix
	 * as DepotContainsPatch, so a bundle and a patch with equal ids get equal issue ids.
	 */
	private static IssueId createIssueId(HPUXPatchBundle aggr )
	{
		return new IssueId( "DEPOT:" + aggr.getId() );
	}

}
