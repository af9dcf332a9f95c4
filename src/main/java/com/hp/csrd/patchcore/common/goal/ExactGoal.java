package com.hp.csrd.patchcore.common.goal;

import com.hp.csrd.patchcore.common.id.IIdentified;

import java.util.Iterator;
import java.util.List;
import java.util.Vector;

/**
 * Class to capture an exact goal which is just a direct mapping to an IIdentified.
 *
 */
public class ExactGoal extends IdentifiedGoal {

	public static final String rcsHeader = "$Header: /PatchCore/src/com/hp/csrd/patchcore/common/goal/ExactGoal.java 11 2006/11/16 15:53:53 -0700 devuser $";
	
	/**
	 * Constructor for ExactGoal.
	 */
	public ExactGoal(IIdentified identified) {
		super(constructGoalId(identified), identified);
	}

	/**
	 * The id is the target's typed id in square brackets, or "[null]" when there is no target.
	 * This keeps it distinct from the +, > and _ forms used by the other goals.
	 */
	private static GoalId constructGoalId(IIdentified identified) {
		String id = "null";
		if (identified != null)
			id = identified.getId().getTypedId();
		String res = "[" + id + "]";
		return new GoalId(res);
	}

	/**
	 * Converts the given list of IIdentified to a list of ExactGoals.
	 */
	public static List toExactGoals(List identified) {
		// Keeps input order. Elements must be IIdentified. A null element still yields a goal,
		// with id "[null]".
		List goals = new Vector(identified.size());
        Iterator it = identified.iterator();
		while (it.hasNext()) {
			IIdentified ii = (IIdentified) it.next();
			goals.add(new ExactGoal(ii));
		}
        
        return goals;
	}
}
