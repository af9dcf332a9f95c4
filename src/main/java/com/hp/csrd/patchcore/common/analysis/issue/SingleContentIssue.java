/*
 * Represents an issue about one piece of content: the constructor stores that content's id as the
 * only involved item, copies its date and adds its English description as a DESC1 detail; the
 * getters read back involved item 0.
 */
package com.hp.csrd.patchcore.common.analysis.issue;

import com.hp.csrd.patchcore.common.analysis.PatchAnalyzerId;
import com.hp.csrd.patchcore.common.id.Identifier;
import com.hp.csrd.patchcore.common.patch.PatchId;
import com.hp.csrd.patchcore.common.shared.Content;
import com.hp.csrd.patchcore.common.shared.ContentId;
import com.hp.csrd.patchcore.common.shared.Detail;

import java.util.Vector;

/**
 * A base class to represent issues related to one content<p>
 * 
 *
 */
public class SingleContentIssue extends PatchIssue
{
	public SingleContentIssue(IssueId id, PatchAnalyzerId aid, Content content)
	{
		// Involved items and date start null and are set below, so getContentId works only after
		// setInvolvedItems has run.
		super(id, aid, null, null, PatchIssue.CONFIDENCE_DEF);

		ContentId cid = (ContentId)content.getId();

		Vector involvedItems = new Vector();
		involvedItems.addElement(cid);
		super.setInvolvedItems(involvedItems);

		setIdate(content.getIdate());

		Vector details = new Vector();
		details.add( new Detail(PatchIssue.DESC1, content.getDescriptionEN()) );
		addDetails(details);
	}

	public ContentId getContentId()
	{
		return (ContentId)getInvolvedItems().get(0);
	}
	
	/**
	 * @return the content id cast to a PatchId
	 */
	public PatchId getPatchId()
	{
		// Throws ClassCastException when the content id is not a PatchId.
		return (PatchId)getContentId();
	}

	public Identifier getChainItemId()
	{
		return getContentId();
	}
}
