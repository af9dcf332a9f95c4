/*
 * Base for issues that involve two contents. The constructor stores both content ids, in order, as
 * the involved items, and the getters read them back by position. The issue date comes from the
 * second content, and the English descriptions of both contents are added as the details "desc1"
 * and "desc2".
 */
package com.hp.csrd.patchcore.common.analysis.issue;

import com.hp.csrd.patchcore.common.analysis.PatchAnalyzerId;
import com.hp.csrd.patchcore.common.id.Identifier;
import com.hp.csrd.patchcore.common.patch.PatchId;
import com.hp.csrd.patchcore.common.shared.Content;
import com.hp.csrd.patchcore.common.shared.ContentId;
import com.hp.csrd.patchcore.common.shared.Detail;

import java.util.Vector;

public class DoubleContentIssue extends PatchIssue
{
	public DoubleContentIssue( IssueId id, PatchAnalyzerId pid, Content c1, Content c2 )
	{
		// The two nulls and "definite" go to PatchIssue; the involved items are set right after
		// this call.
		super( id, pid, null, null, "definite" );

		// Both ids must be ContentId instances, or the cast throws ClassCastException.
		ContentId cid1 = (ContentId)c1.getId();
		ContentId cid2 = (ContentId)c2.getId();
		Vector involvedItems = new Vector();
		involvedItems.addElement(cid1);
		involvedItems.addElement(cid2);		
		super.setInvolvedItems( involvedItems );
		
		setIdate( c2.getIdate() );
		
		Vector details = new Vector();
		details.add( new Detail( "desc1", c1.getDescriptionEN() ) );
		details.add( new Detail( "desc2", c2.getDescriptionEN() ) );
		addDetails( details );
	}
	
	public ContentId getContentId1()
	{
		return (ContentId)getInvolvedItems().get(0);
	}
	
	/**
	 * Valid only when the first item is also a PatchId; otherwise the cast throws
	 * ClassCastException, and the same holds for getPatchId2.
	 */
	public PatchId getPatchId1()
	{
		return (PatchId)getContentId1();
	}
	
	public ContentId getContentId2()
	{
		return (ContentId)getInvolvedItems().get(1);
	}
	
	public PatchId getPatchId2()
	{
		return (PatchId)getContentId2();
	}
	
	/**
	 * The chain item is the second content, the same one whose date the issue carries.
	 */
	@Override
	public Identifier getChainItemId()
	{
		return getContentId2();
	}
	
}
