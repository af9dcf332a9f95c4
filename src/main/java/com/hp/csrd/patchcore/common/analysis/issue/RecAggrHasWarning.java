package com.hp.csrd.patchcore.common.analysis.issue;

import com.hp.csrd.patchcore.common.aggr.HPUXPatchBundle;
import com.hp.csrd.patchcore.common.analysis.PatchAnalyzerId;
import com.hp.csrd.patchcore.common.i18n.LText;
import com.hp.csrd.patchcore.common.patch.Patch;
import com.hp.csrd.patchcore.util.xml.XMLHelper;

import java.util.Date;

/**
 * Issue for a recommended composite that contains
 * a patch that generated a warning<p>
 *
 */
public class RecAggrHasWarning extends DoubleContentIssue
{
	public static final String rcsHeader =
		"$Header: /PatchCore/src/com/hp/csrd/patchcore/common/analysis/issue/RecAggrHasWarning.java 16 2006/06/09 11:15:13 -0600 builder $";

	/**
	 * This is still false while the super constructor runs. The default description built there
	 * therefore uses the "Noncritical" key, and it is rebuilt below once this is known.
	 */
	boolean critical;

	public RecAggrHasWarning(PatchAnalyzerId aid, HPUXPatchBundle aggr, Patch patch)
	{
		super(createIssueId(aggr, patch), aid, aggr, patch);
		critical = patch.hasCriticalWarnings();

		Object[] args = new Object[]{ aggr.getId(), patch.getId() };
		String format = "Patch bundle {0} contains patch {1} with ";

		if(critical)
			format = format + "critical warning.";
		else
			format = format + "non-critical warning.";
		
		// The key becomes "patch.text.issue.RecAggrHasWarningCritical" or
		// "patch.text.issue.RecAggrHasWarningNoncritical".
		setDescription(new LText(getMyKey(), format, args));
		// The issue date is replaced by the patch's warning date, which may be null.
		setIdate(patch.getWdate());
	}

	/**
	 * For uniqueness of instances. Include wdate of warning as well.
	**/
	private static IssueId createIssueId(HPUXPatchBundle aggr, Patch patch)
	{
		// This is static because it is called before the instance exists, so criticality is read
		// from the patch again here.
		boolean critical = patch.hasCriticalWarnings();
		Date wdate = patch.getWdate();
		String wDateStr = "";
		if( wdate != null )
		{
			// Adding the warning date separates issues for later warnings on the same bundle and
			// patch. There is no suffix when the date is null.
			wDateStr = wDateStr + ":" + XMLHelper.getDateAsString(wdate);
		}
		
		return new IssueId( (critical ? "QPK:WCIB:" : "QPK:WNIB:") + 
            aggr.getId() + ":" + patch.getId() +  wDateStr);

	}

	/**
	 * @return true if the criticality flag is set on this issue
	 */
	public boolean isCritical()
	{
		return critical;
	}
	
	/**
	 * @return a critical or a non-critical key that is appended to an inherited key
	 */
	protected String getMyKey()
	{
		String key = super.getMyKey();
		
		if( isCritical() )
			key = key + "Critical";
		else
			key = key + "Noncritical";
		
		return key;		
	}

}
