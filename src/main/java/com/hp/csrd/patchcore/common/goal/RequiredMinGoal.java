/*
 * A goal for a required minimum on an IIdentified; its id wraps the typed id in underscores.
 */
package com.hp.csrd.patchcore.common.goal;

import com.hp.csrd.patchcore.common.id.IIdentified;

/**
 * This is a required minimum for a requisite.
 *
 */
public class RequiredMinGoal extends IdentifiedGoal {

	public static final String rcsHeader = "$Header: /PatchCore/src/com/hp/csrd/patchcore/common/goal/RequiredMinGoal.java 13 2006/11/16 15:53:55 -0700 devuser $";

	public RequiredMinGoal(IIdentified identified) {
		super(constructGoalId(identified), identified);
	}

	private static GoalId constructGoalId(IIdentified identified) {
		String id = "null";
		if (identified != null)
			id = identified.getId().getTypedId();
		// For typed id T the id is _T_, the same form RequiredMinIdGoal builds from an Identifier.
		String res = "_" + id + "_";
		return new GoalId(res);
	}


}
