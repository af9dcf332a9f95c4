package com.hp.csrd.patchcore.common.goal;

import com.hp.csrd.patchcore.common.id.IIdentified;

import java.io.Serializable;

/**
 * Goals that are the component model analog for patches.
 *
 */
public interface IPatchGoal extends Serializable, IIdentified {

	/**
	 * A goal is both Serializable and IIdentified, and adds no members of its own.
	 */
	public static final String rcsHeader = "$Header: /PatchCore/src/com/hp/csrd/patchcore/common/goal/IPatchGoal.java 9 2005/03/08 11:01:19 -0700 devuser $";

}
