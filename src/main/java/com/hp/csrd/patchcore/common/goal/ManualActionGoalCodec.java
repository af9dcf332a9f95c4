/*
 * Reads and writes a ManualActionGoal using the ManualAction codec, so its XML form is that of the
 * wrapped action. Writing unwraps the action, and reading wraps the parsed action in a new goal.
 */
package com.hp.csrd.patchcore.common.goal;

import com.hp.csrd.patchcore.common.action.ManualAction;
import com.hp.csrd.patchcore.common.action.ManualActionCodec;
import com.hp.csrd.patchcore.exception.PatchException;

import java.io.PrintWriter;
import java.util.Hashtable;

public class ManualActionGoalCodec extends ManualActionCodec {

	
	public ManualActionGoalCodec() {
	}
	
    public void writeAttrs(Object obj, PrintWriter out, Hashtable ctx) throws PatchException {
    	ManualActionGoal mag = (ManualActionGoal)obj;
    	// A null goal writes no attributes at all.
    	if (mag == null)
    		return;
    	ManualAction ma = mag.getManualAction();
        super.writeAttrs(ma,out,ctx);
    }

    public void writeEntities(Object obj, PrintWriter out, Hashtable ctx) throws PatchException {
    	ManualActionGoal mag = (ManualActionGoal)obj;
    	// A null goal writes no child elements either.
    	if (mag == null)
    		return;
    	ManualAction ma = mag.getManualAction();
        super.writeEntities(ma,out,ctx);
    }
	
	public Object getCurrentObj() {
		// If no action was parsed the result is null rather than a goal with a null action;
		// otherwise a new goal is made on each call.
		ManualAction manact = (ManualAction) super.getCurrentObj();
		if (manact == null)
			return null;
		ManualActionGoal goalObj = new ManualActionGoal(manact);
		return goalObj;
	}

}
