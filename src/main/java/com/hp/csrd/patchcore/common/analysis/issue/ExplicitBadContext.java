/*
 * Reports a requested patch that does not suit the hardware or OS, with an issue id of "PATCH:OS:"
 * plus the patch id. Unlike most single-content issues here, it stamps the current time as its
 * date and reports no chain item.
 */
package com.hp.csrd.patchcore.common.analysis.issue;

import com.hp.csrd.patchcore.common.analysis.PatchAnalyzerId;
import com.hp.csrd.patchcore.common.i18n.LText;
import com.hp.csrd.patchcore.common.id.Identifier;
import com.hp.csrd.patchcore.common.patch.Patch;

import java.util.Date;

public class ExplicitBadContext extends SingleContentIssue
{
	public final static String rcsHeader = "$Header: /PatchCore/src/com/hp/csrd/patchcore/common/analysis/issue/ExplicitBadContext.java 10 2006/04/24 14:19:26 -0600 devuser $";

	public ExplicitBadContext( PatchAnalyzerId aid, Patch patch )
	{
		super( createIssueId(patch), aid, patch );
		Object[] args = { patch.getId() };
		String format = "Requested patch {0} is not appropriate for the HW/OS.";
		setDescription( new LText( getMyKey(), format, args ) );
		// The date is the construction time, not a value taken from the patch.
		setIdate( new Date() );
	}

	private static IssueId createIssueId(Patch patch)
	{
		return new IssueId( "PATCH:OS:" + patch.getId() );
	}
	
	/**
	 * Returns null, so this issue names no chain item.
	 */
	@Override
	public Identifier getChainItemId()
	{
		return null;
	}
}
