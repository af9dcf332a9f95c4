/*
 * Reads and writes a list of goals inside goal tags. requireMinimum children are decoded by
 * RequiredMinIdGoalCodec and manualAction children by ManualActionGoalCodec, and their results are
 * gathered into c_goals. getCurrentObj returns that list, and clear resets it.
 */
package com.hp.csrd.patchcore.common.goal;

import com.hp.csrd.patchcore.exception.PatchException;
import com.hp.csrd.patchcore.util.codec.CodecDefault;
import com.hp.csrd.patchcore.util.codec.ListCodec;

import java.io.PrintWriter;
import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

import org.xml.sax.Attributes;

public class GoalListCodec extends ListCodec {

	public static final String DEF_NAME = "goal";

	public String getDefaultName() {
		return DEF_NAME;
	}

	List c_goals = null;

	
    public void serialize(Object obj, String name, PrintWriter out,
    Hashtable ctx) throws PatchException {
    	// The list output from ListCodec is framed by literal goal tags on separate lines.
    	out.println("<goal>");
    	super.serialize(obj, name, out, ctx);
    	out.println("</goal>");
    }

	
	/**
	 * Only results named requireMinimum or manualAction, in any case, are added; the list is
	 * created even when the result is ignored, so getCurrentObj then returns an empty list rather
	 * than null.
	 */
	public void returnObject(String name, Object returnVal) {
		// If a goal was read just add it to the container
		if (c_goals == null)
			c_goals = new Vector();
		if (name.equalsIgnoreCase("requireMinimum"))
			c_goals.add(returnVal);
		else if (name.equalsIgnoreCase("manualAction"))
			c_goals.add(returnVal);

	}

	public void clear() {
		super.clear();
		c_goals = null;
	}

	public Object getCurrentObj() {
		return c_goals;
	}
	
	/**
	 * Names are matched with case here; any other element is handled by this same codec, so its
	 * children feed the same list.
	 */
	public CodecDefault readEntity(String name, Attributes attrs) {
		if (name.equals("requireMinimum"))
			return new RequiredMinIdGoalCodec();
		else if (name.equals("manualAction"))
			return new ManualActionGoalCodec();
		else
			return this;
	}

}
