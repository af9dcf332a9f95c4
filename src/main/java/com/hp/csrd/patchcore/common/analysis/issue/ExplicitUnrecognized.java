/*
 * Reports a requested patch id that matched no known patch. With no Patch object to pass, it
 * extends PatchIssue directly and stores the PatchId itself as the single involved item.
 * getPatchId reads that item back, and no chain item is reported.
 */
package com.hp.csrd.patchcore.common.analysis.issue;

import com.hp.csrd.patchcore.common.analysis.PatchAnalyzerId;
import com.hp.csrd.patchcore.common.i18n.LText;
import com.hp.csrd.patchcore.common.id.Identifier;
import com.hp.csrd.patchcore.common.patch.PatchId;

import java.util.Vector;

public class ExplicitUnrecognized extends PatchIssue
{
	public final static String rcsHeader = "$Header: /PatchCore/src/com/hp/csrd/patchcore/common/analysis/issue/ExplicitUnrecognized.java 8 2006/04/24 14:19:28 -0600 devuser $";

	public ExplicitUnrecognized( PatchAnalyzerId aid, PatchId patchid )
	{
		// This super call sets no involved items; the constructor sets them below.
		super( createIssueId(patchid), aid );
		Object[] args = { patchid.getId() };
		String format = "Requested patch {0} not recognized.";
		setDescription( new LText( getMyKey(), format, args ) );
		Vector involvedItems = new Vector();
		involvedItems.addElement(patchid);
		super.setInvolvedItems( involvedItems );
	}

	private static IssueId createIssueId(PatchId patchid)
	{
		// Concatenates the PatchId object itself, so the id uses its toString form rather than
		// getId() as the other issues do.
		return new IssueId( "PATCH:NF:" + patchid );
	}
	
	/**
	 * Relies on the constructor having put the PatchId at index 0.
	 */
	public PatchId getPatchId()
	{
		return (PatchId)getInvolvedItems().get(0);
	}
	
	@Override
	public Identifier getChainItemId()
	{
		return null;
	}
}
