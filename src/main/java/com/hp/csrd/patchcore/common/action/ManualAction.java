package com.hp.csrd.patchcore.common.action;

import com.hp.csrd.patchcore.common.i18n.LText;
import com.hp.csrd.patchcore.common.id.Identified;
import com.hp.csrd.patchcore.common.shared.IDetailed;

import java.util.List;
import java.util.Vector;

/**
 * ManualAction represents the details of a patch fix
 * that must be done manually. This can include
 * detailed test instructions.
 *
 */
public class ManualAction extends Identified implements IDetailed
{

    /** The details associated with this ManualAction. */
    List details = null;

    /** 
     * Construct a ManualAction with default ID (type=manual, val=MANACT)
     */
    public ManualAction()
    {
        // This shared default instance is also what ManualActionCodec compares against when
        // deciding whether to omit the id.
        super(ManualActionId.DEF_ID);
    }

    /** 
     * Construct a ManualAction from an id.
     */
    public ManualAction(ManualActionId id)
    {
        super(id);
    }

    /** 
     * Construct a ManualAction from an id and a List of details.
     */
    public ManualAction(ManualActionId id, List details)
    {
        super(id);
        setDetails(details);
    }

	/** 
	 * Return the List of details associated with this ManualAction.
	 */
	public List getDetails()
	{
		return details;
	}

	/** 
	 * Set the List of details associated with this ManualAction.
	 */
	public void setDetails(List details)
	{
		this.details = details;
	}

	/** 
	 * Add to this List of details associated with this ManualAction.
	 */
	public void addDetails(List details)
	{
		// setDetails keeps the caller's list, so this appends to that same list; a null argument
		// throws from addAll.
		if (this.details == null)
			this.details = new Vector();
		this.details.addAll(details);
	}

	/**
           * Return a textual representation of this ManualAction.
           */
          public String toString()
	{
		      // Null details print as nothing, giving "{<id>,}".
		      return new StringBuffer().append("{")
		                                 .append(super.toString())
		                                 .append(",")
		                                 .append(details != null ? details.toString() : "")
		                                 .append("}").toString();
	}

	/**
	 * Builds an action with only a description; its details stay null.
	 */
	public static ManualAction createTest(ManualActionId id, String desc)
	{
	    ManualAction res = new ManualAction(id);
	    res.setDescription(new LText(null, desc) );
	    return res;
	}
}
