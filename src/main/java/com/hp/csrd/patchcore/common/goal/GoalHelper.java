/*
 * Builds a display string for an array of goals.
 */
package com.hp.csrd.patchcore.common.goal;

/**
 * Helper functions for goals.
 * 
 */
public class GoalHelper {
	public static final String rcsHeader = "$Header: /PatchCore/src/com/hp/csrd/patchcore/common/goal/GoalHelper.java 10 2005/10/17 15:57:34 -0600 devuser $";

	/**
	 * Output is the display strings in braces, comma-separated, with "null" for a null entry; for
	 * example two goals g1 and null give {g1,null}, and a null array gives {}.
	 */
	public static String toString(IPatchGoal goals[]) {
		StringBuffer res = new StringBuffer("{");
		if (goals != null) {
			for (int i=0; i< goals.length; i++) {
				String s = "null";
				if (goals[i] != null) {
					s = goals[i].getId().getDisplayString();
				}
				if (i!= 0) {
					res.append(",");
				}
				res.append(s);
			}
		}
		res.append("}");
		return res.toString();
	}

}
