/*
 * Reports a requested patch that can not be installed, as a single-content issue keyed "PATCH:NA:"
 * plus the patch id. The description names the patch, and getChainItemId is overridden so that no
 * chain item is reported.
 */
package com.hp.csrd.patchcore.common.analysis.issue;

import com.hp.csrd.patchcore.common.analysis.PatchAnalyzerId;
import com.hp.csrd.patchcore.common.i18n.LText;
import com.hp.csrd.patchcore.common.id.Identifier;
import com.hp.csrd.patchcore.common.patch.Patch;

public class ExplicitNotApplicable extends SingleContentIssue
{	
	public final static String rcsHeader = "$Header: /PatchCore/src/com/hp/csrd/patchcore/common/analysis/issue/ExplicitNotApplicable.java 17 2006/10/23 17:06:51 -0600 devuser $";

	public ExplicitNotApplicable( PatchAnalyzerId aid, Patch patch )
	{
		super( createIssueId(patch), aid, patch );
		Object[] args = { patch.getId() };
		String format = "Requested patch {0} can not be installed.";
		setDescription( new LText( getMyKey(), format, args ) );
	}
	
	private static IssueId createIssueId(Patch patch)
	{
		// For patch P1 this gives PATCH:NA:P1, separate from the PATCH:P1 and PATCH:OS:P1 ids of
		// the other requested-patch issues.
		return new IssueId( "PATCH:NA:" + patch.getId() );
	}
	
	@Override
	public Identifier getChainItemId()
	{
		return null;
	}

}
