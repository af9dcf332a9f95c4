/*
 * A goal tied to an IIdentified object; the GoalId comes from the subclass, which builds it from
 * that object.
 */
package com.hp.csrd.patchcore.common.goal;

import com.hp.csrd.patchcore.common.id.IIdentified;

/**
 * Goal related to an IIdentified
 *
 */
public abstract class IdentifiedGoal extends AbstractPatchGoal {

	public static final String rcsHeader = "$Header: /PatchCore/src/com/hp/csrd/patchcore/common/goal/IdentifiedGoal.java 6 2005/03/08 11:01:20 -0700 devuser $";

	/**
	 * The identified object
	 */
	private IIdentified identified = null;
	
	
	/**
	 * The id is passed in ready-made; this class does not check that it matches the identified
	 * object.
	 */
	public IdentifiedGoal(GoalId id, IIdentified identified) {
		super(id);
		this.identified = identified;
	}

	public IIdentified getIdentified() {
		return identified;
	}

}
