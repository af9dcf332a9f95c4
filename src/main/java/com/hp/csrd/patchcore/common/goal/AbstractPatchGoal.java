/*
 * A goal that holds only a GoalId; getId gives out that same id through getGoalId.
 */
package com.hp.csrd.patchcore.common.goal;

import com.hp.csrd.patchcore.common.id.Identifier;

public class AbstractPatchGoal implements IPatchGoal {

	public static final String rcsHeader = "$Header: /PatchCore/src/com/hp/csrd/patchcore/common/goal/AbstractPatchGoal.java 9 2005/10/17 15:57:33 -0600 devuser $";

	private GoalId id = null;
	
	public AbstractPatchGoal(GoalId id) {
		setId(id);
	}

	protected void setId(GoalId id) {
		this.id = id;
	}

	/**
	 * @see com.hp.csrd.patchcore.common.id.IIdentified#getId()
	 */
	public Identifier getId() {
		// The id is returned through getGoalId, so a subclass that overrides getGoalId changes
		// getId too.
		return getGoalId();
	}
	
    public GoalId getGoalId() {
    	return id;
    }
    
}
