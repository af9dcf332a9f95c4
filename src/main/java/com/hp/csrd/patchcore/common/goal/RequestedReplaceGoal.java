/*
 * A goal for a requested replacement on an IIdentified; its id wraps the typed id in > signs.
 */
package com.hp.csrd.patchcore.common.goal;

import com.hp.csrd.patchcore.common.id.IIdentified;

/**
 * This is a requested replacement for a requisite.
 * 
 */
public class RequestedReplaceGoal extends IdentifiedGoal {

	public static final String rcsHeader = "$Header: /PatchCore/src/com/hp/csrd/patchcore/common/goal/RequestedReplaceGoal.java 9 2006/11/16 15:53:54 -0700 devuser $";

	public RequestedReplaceGoal(IIdentified identified) {
		super(constructGoalId(identified), identified);
	}

	private static GoalId constructGoalId(IIdentified identified) {
		String id = "null";
		if (identified != null)
			id = identified.getId().getTypedId();
		// For typed id T the id is >T>; a null object gives >null> instead of throwing.
		String res = ">" + id + ">";
		return new GoalId(res);
	}
}
