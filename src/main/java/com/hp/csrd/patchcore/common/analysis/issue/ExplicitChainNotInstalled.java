/*
 * Reports that a requested patch chain was not found, keyed "CHAIN:" plus the patch id so it stays
 * distinct from the "PATCH:" id that ExplicitNotInstalled gives the same patch.
 */
package com.hp.csrd.patchcore.common.analysis.issue;

import com.hp.csrd.patchcore.common.analysis.PatchAnalyzerId;
import com.hp.csrd.patchcore.common.i18n.LText;
import com.hp.csrd.patchcore.common.patch.Patch;

public class ExplicitChainNotInstalled extends SingleContentIssue
{
	public final static String rcsHeader = "$Header: /PatchCore/src/com/hp/csrd/patchcore/common/analysis/issue/ExplicitChainNotInstalled.java 18 2006/10/23 17:06:50 -0600 devuser $";

	public ExplicitChainNotInstalled( PatchAnalyzerId aid, Patch patch )
	{
		super( createIssueId(patch), aid, patch );
		Object[] args = { patch.getId() };
		String format = "Requested patch chain {0} was not found.";
		setDescription( new LText( getMyKey(), format, args ) );
	}

	/**
	 * Static because it is evaluated in the super(...) call before the instance exists.
	 */
	private static IssueId createIssueId(Patch patch)
	{
		return new IssueId( "CHAIN:" + patch.getId() );
	}
}
