package com.hp.csrd.patchcore.common.analysis.issue;

import com.hp.csrd.patchcore.common.analysis.PatchAnalyzerId;
import com.hp.csrd.patchcore.common.i18n.LText;
import com.hp.csrd.patchcore.common.id.Identifier;
import com.hp.csrd.patchcore.common.rule.Rule;

import java.util.Date;
import java.util.List;
import java.util.Vector;

/**
 * A patch issue whose rule was fired; delegates to the wrapped issue<p>
 *
 */
public class RuleFiredIssue extends PatchIssue
{
	public static final String rcsHeader = "$Header: /PatchCore/src/com/hp/csrd/patchcore/common/analysis/issue/RuleFiredIssue.java 11 2006/09/13 17:14:44 -0600 builder $";

	/**
	 * Description, details, type, confidence, involved items, date and chain item all come from
	 * this issue. Each of them is null while it is null.
	 */
	PatchIssue issue = null;
	Rule rule = null;

	/**
	 * Create a <code>RuleFiredIssue</code> by setting its <code>Rule</code> and <code>PatchIssue</code>.
	 *
	 * @param	issue	a patch issue
	 * @param	rule	a rule whose conditions were satisfied by the patch issue
	 * @param	aid		the id of the analyzer that generated this firing
	 */
	public RuleFiredIssue(PatchIssue issue, Rule rule, PatchAnalyzerId aid)
	{
		// The issue must not be null here. Only the id and analyzer id are held by this object
		// itself. Because getDescription is overridden, the default description set by the super
		// constructor is never returned.
		super(issue.getIssueId(), aid);
		setPatchIssue(issue);
		setRule(rule);
	}

	public Rule getRule()
	{
		return rule;
	}

	public void setRule(Rule rule)
	{
		this.rule = rule;
	}

	public PatchIssue getPatchIssue()
	{
		return issue;
	}

	public void setPatchIssue(PatchIssue issue)
	{
		this.issue = issue;
	}

	/**
	 * Returns null when no rule is set.
	 */
	public List getGoals()
	{
		Rule rule = getRule();
		if( rule == null )
			return null;

		return rule.getGoals();
	}

	/**
	 * @see com.hp.csrd.patchcore.common.analysis.issue.PatchIssue#getDetails
	 */
	public List getDetails()
	{
		if( issue == null )
			return null;
		return issue.getDetails();
	}

	/**
	 * @see com.hp.csrd.patchcore.common.analysis.issue.PatchIssue#getDescription
	 */
	public LText getDescription()
	{
		if( issue == null )
			return null;
		return issue.getDescription();
	}

	/**
	 * @see com.hp.csrd.patchcore.common.analysis.issue.PatchIssue#getType
	 */	
	public String getType()
	{
		if( issue == null )
			return null;
		return issue.getType();
	}

	/**
	 * @see com.hp.csrd.patchcore.common.analysis.issue.PatchIssue#getConfidence
	 */
	public String getConfidence()
	{
		if( issue == null )
			return null;
		return issue.getConfidence();
	}

	/**
	 * @see com.hp.csrd.patchcore.common.analysis.issue.PatchIssue#getInvolvedItems
	 */
	public Vector getInvolvedItems()
	{
		if( issue == null )
			return null;
		return issue.getInvolvedItems();
	}

	/**
	 * @see com.hp.csrd.patchcore.common.analysis.issue.PatchIssue#getIdate
	 */
	public Date getIdate()
	{
		if( issue == null )
			return null;
		return issue.getIdate();
	}
	
	public Identifier getChainItemId()
	{
		if( issue == null )
			return null;
		return issue.getChainItemId();
	}

	// -------------------------------------------------------------------
	//                      SYSTEM METHODS
	// -------------------------------------------------------------------
	public String toString()
	{
		// For example, "{ RuleFiredIssue {Patch Issue},<rule text>}". A missing issue or rule
		// leaves its part empty.
		return new StringBuffer("{ RuleFiredIssue ").append( (issue!=null)?issue.toString():"")
			.append(",").append((rule!=null)?rule.toString():"").append("}").toString();
	}
}
