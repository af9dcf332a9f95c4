/*
 * Reports that a patch and its successor were both found, as a two-content issue whose first item
 * is the installed patch and second the successor. The successor therefore supplies the issue date
 * and the chain item.
 */
package com.hp.csrd.patchcore.common.analysis.issue;

import com.hp.csrd.patchcore.common.analysis.PatchAnalyzerId;
import com.hp.csrd.patchcore.common.i18n.LText;
import com.hp.csrd.patchcore.common.patch.Patch;

public class InstalledHasInstalledSuccessor extends DoubleContentIssue
{
	public final static String rcsHeader = "$Header: /PatchCore/src/com/hp/csrd/patchcore/common/analysis/issue/InstalledHasInstalledSuccessor.java 6 2006/10/23 17:06:53 -0600 devuser $";

	public InstalledHasInstalledSuccessor( PatchAnalyzerId aid, Patch installed, Patch successor )
	{
		super( createIssueId( installed, successor), aid, installed, successor );
		Object[] args = { installed.getId(), successor.getId() };
		String format =
			new String( "Found patch {0} as well as successor {1}." );
		setDescription( new LText( getMyKey(), format, args ) );
	}
	
	private static IssueId createIssueId(Patch installed, Patch successor)
	{
		// For installed P1 and successor P2 this yields SYS:SUC:P1:P2.
		return new IssueId( "SYS:SUC:" + installed.getId() + ":" + successor.getId());
	}

}
