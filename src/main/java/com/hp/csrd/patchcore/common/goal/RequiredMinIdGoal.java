/*
 * A required-minimum goal that holds a bare Identifier instead of an IIdentified object.
 */
package com.hp.csrd.patchcore.common.goal;

import com.hp.csrd.patchcore.common.id.Identifier;

public class RequiredMinIdGoal extends RefGoal {

	public static final String rcsHeader = "$Header: /PatchCore/src/com/hp/csrd/patchcore/common/goal/RequiredMinIdGoal.java 1 2006/06/01 15:40:23 -0600 devuser $";

	public RequiredMinIdGoal(Identifier ref) {
		super(constructGoalId(ref), ref);
	}

	private static GoalId constructGoalId(Identifier ref) {
		String id = "null";
		if (ref != null)
			id = ref.getTypedId();
		// The id has the same _T_ form as RequiredMinGoal, so both classes give equal ids for the
		// same typed id; a null reference gives _null_.
		String res = "_" + id + "_";
		return new GoalId(res);
	}

	/**
	 * Adds a label in front of RefGoal's braced typed id.
	 */
	public String toString() {
        return "{ requireMinGoal " + 
            super.toString() +
            "}";		
	}
	

}
