/*
 * A goal that points at another object by its Identifier, with the GoalId passed in by the
 * subclass.
 */
package com.hp.csrd.patchcore.common.goal;

import com.hp.csrd.patchcore.common.id.Identifier;

/**
 * Abstract Base class for all goals that have an Identifier
 *
 */
public abstract class RefGoal extends AbstractPatchGoal {

	public static final String rcsHeader = "$Header: /PatchCore/src/com/hp/csrd/patchcore/common/goal/RefGoal.java 1 2006/06/01 15:40:23 -0600 devuser $";
	private Identifier ref = null;
	
	public RefGoal(GoalId id, Identifier ref) {
		super(id);
    	setRef(ref);
	}
	

	public Identifier getRef() {
		return ref;
	}

	public void setRef(Identifier identifier) {
		ref = identifier;
	}

	/**
	 * Prints the reference's typed id in braces, or {} when the reference is null.
	 */
	public String toString() {
        return "{" +
        	((ref != null)?ref.getTypedId():"") + 
            "}";		
	}
	
}
