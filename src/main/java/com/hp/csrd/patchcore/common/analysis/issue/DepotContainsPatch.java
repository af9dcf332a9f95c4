/*
 * Reports that the depot holds a given patch, as a single-content issue described as "Depot
 * contains patch {0}." with the patch id.
 */
package com.hp.csrd.patchcore.common.analysis.issue;

import com.hp.csrd.patchcore.common.analysis.PatchAnalyzerId;
import com.hp.csrd.patchcore.common.i18n.LText;
import com.hp.csrd.patchcore.common.patch.Patch;

public class DepotContainsPatch extends SingleContentIssue
{
	public final static String rcsHeader = "$Header: /PatchCore/src/com/hp/csrd/patchcore/common/analysis/issue/DepotContainsPatch.java 2 2006/10/23 17:06:50 -0600 devuser $";

	public DepotContainsPatch( PatchAnalyzerId aid, Patch patch )
	{
		super( createIssueId(patch), aid, patch );
		Object[] args = { patch.getId() };
		String format = "Depot contains patch {0}.";
		setDescription( new LText( getMyKey(), format, args ) );
	}

	/**
	 * Static so it can supply the id inside the super(...) call; for patch P1 it returns DEPOT:P1,
	 * the same form DepotContainsAggr builds for bundles.
	 */
	private static IssueId createIssueId(Patch patch)
	{
		return new IssueId( "DEPOT:" + patch.getId() );
	}
}
