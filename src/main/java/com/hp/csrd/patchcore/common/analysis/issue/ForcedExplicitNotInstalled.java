/*
 * Reports a requested mandatory patch that was not found, keyed "FORCE:" plus the patch id so it
 * differs from the "PATCH:" id of the ordinary not-found issue.
 */
package com.hp.csrd.patchcore.common.analysis.issue;

import com.hp.csrd.patchcore.common.analysis.PatchAnalyzerId;
import com.hp.csrd.patchcore.common.i18n.LText;
import com.hp.csrd.patchcore.common.patch.Patch;

public class ForcedExplicitNotInstalled extends SingleContentIssue
{
	public final static String rcsHeader = "$Header: /PatchCore/src/com/hp/csrd/patchcore/common/analysis/issue/ForcedExplicitNotInstalled.java 10 2006/10/23 17:06:52 -0600 devuser $";

	public ForcedExplicitNotInstalled( PatchAnalyzerId aid, Patch patch )
	{
		super( createIssueId(patch), aid, patch );
		Object[] args = { patch.getId() };
		String format = "Requested mandatory patch {0} not found.";
		setDescription( new LText( getMyKey(), format, args ) );
	}

	/**
	 * Static so it can supply the id inside the super(...) call; for patch P1 it returns FORCE:P1.
	 */
	private static IssueId createIssueId(Patch patch)
	{
		return new IssueId( "FORCE:" + patch.getId() );
	}
}
