/*
 * Reports a requested patch that was not found, as a single-content issue with the id "PATCH:"
 * plus the patch id and a description naming it.
 */
package com.hp.csrd.patchcore.common.analysis.issue;

import com.hp.csrd.patchcore.common.analysis.PatchAnalyzerId;
import com.hp.csrd.patchcore.common.i18n.LText;
import com.hp.csrd.patchcore.common.patch.Patch;

public class ExplicitNotInstalled extends SingleContentIssue
{
	public final static String rcsHeader = "$Header: /PatchCore/src/com/hp/csrd/patchcore/common/analysis/issue/ExplicitNotInstalled.java 17 2006/10/23 17:06:52 -0600 devuser $";

	public ExplicitNotInstalled( PatchAnalyzerId aid, Patch patch )
	{
		super( createIssueId(patch), aid, patch );
		Object[] args = { patch.getId() };
		String format = "Requested patch {0} not found.";
		setDescription( new LText( getMyKey(), format, args ) );
	}

	private static IssueId createIssueId(Patch patch)
	{
		// With the bare "PATCH:" prefix, an anchored filter such as "PATCH:.*" also matches the
		// PATCH:NA: and PATCH:OS: ids.
		return new IssueId( "PATCH:" + patch.getId() );
	}
}
