/*
 * Reports a candidate patch that was not found, as a single-content issue raised by the given
 * analyzer, with a description that fills {0} with the patch id.
 */
package com.hp.csrd.patchcore.common.analysis.issue;

import com.hp.csrd.patchcore.common.analysis.PatchAnalyzerId;
import com.hp.csrd.patchcore.common.i18n.LText;
import com.hp.csrd.patchcore.common.patch.Patch;

public class CandidateNotInstalled extends SingleContentIssue
{
	public final static String rcsHeader = "$Header: /PatchCore/src/com/hp/csrd/patchcore/common/analysis/issue/CandidateNotInstalled.java 18 2006/10/23 17:06:48 -0600 devuser $";

	public CandidateNotInstalled( PatchAnalyzerId aid, Patch pat )
	{
		super( createIssueId(pat), aid, pat );
		Object[] args = { pat.getId() };
		String format = "Candidate patch {0} not found.";
		setDescription( new LText( getMyKey(), format, args ) );
	}

	/**
	 * Static so it can be called inside the super(...) argument list before the object exists; for
	 * patch id P1 it returns CAND:P1.
	 */
	private static IssueId createIssueId(Patch pat)
	{
		return new IssueId( "CAND:" + pat.getId() );
	}
}
