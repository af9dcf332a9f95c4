package com.hp.csrd.patchcore.common.goal;

import com.hp.csrd.patchcore.common.id.Identifier;

/**
 * Class to capture the id of a goal.
 *
 */
public class GoalId extends Identifier {

	public static final String rcsHeader = "$Header: /PatchCore/src/com/hp/csrd/patchcore/common/goal/GoalId.java 9 2005/04/18 09:56:17 -0600 devuser $";


	/**
	 * Constructor for GoalId.
	 * @param fsid
	 */
	public GoalId(String fsid) {
		// The id text is stored as given. The goal classes build it with a prefix or delimiters
		// that mark the goal kind.
		super(fsid);
	}
}
