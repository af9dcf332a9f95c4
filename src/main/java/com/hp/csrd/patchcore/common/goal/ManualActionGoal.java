/*
 * A goal that wraps a ManualAction; its id is MAG: followed by the action's typed id.
 */
package com.hp.csrd.patchcore.common.goal;

import com.hp.csrd.patchcore.common.action.ManualAction;

public class ManualActionGoal extends AbstractPatchGoal {

	ManualAction manact;
	
	/**
	 * Constructor for ManualActionGoal.
	 */
	public ManualActionGoal(ManualAction manact ) {
		super(constructGoalId(manact));
		this.manact = manact;
	}
	
	public ManualAction getManualAction() {
		return manact;
	}

	/**
	 * A null action gives the id MAG:null instead of throwing; otherwise, for an action whose
	 * typed id is T, the id is MAG:T.
	 */
	public static GoalId constructGoalId(ManualAction manact) {
		// Return a Goalid using the id of the manual action
		String id = "null";
		if (manact != null)
			id = manact.getId().getTypedId();
		String res = "MAG:" + id;
		return new GoalId(res);
	}
	
	/**
	 * A null action prints as an empty body inside the braces.
	 */
	public String toString() {
        return "{ manualActionGoal " + 
                ((manact != null)?manact.toString():"") + 
                "}";		
	}
}
