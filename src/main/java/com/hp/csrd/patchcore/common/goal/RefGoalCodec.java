/*
 * Writes a RefGoal's reference as a single attribute and reads it back into c_ref. IdentifierCodec
 * picks the attribute name when writing and finds the identifier among the attributes when
 * reading.
 */
package com.hp.csrd.patchcore.common.goal;

import com.hp.csrd.patchcore.common.id.Identifier;
import com.hp.csrd.patchcore.common.id.IdentifierCodec;
import com.hp.csrd.patchcore.exception.PatchException;
import com.hp.csrd.patchcore.util.codec.CodecDefault;

import java.io.PrintWriter;
import java.util.Hashtable;

import org.xml.sax.Attributes;

public class RefGoalCodec extends CodecDefault {
	
	public static final String DEF_NAME = "refGoal";

	public String getDefaultName() {
		return DEF_NAME;
	}
	
	
    public void writeAttrs(Object obj, PrintWriter out, Hashtable ctx) throws PatchException {
    	RefGoal ig = (RefGoal)obj;
		// The attribute name depends on the reference, through IdentifierCodec.attrName; with a
		// null reference both name and value passed on are null.
		writeAttr(ig.getRef() == null ? null : IdentifierCodec.attrName(ig.getRef()),ig.getRef(),out);
    }

	
	/**
	 * Parsed reference, visible to subclasses; clear resets it.
	 */
	protected Identifier c_ref = null;
	
	public void clear() {
		super.clear();
        c_ref = null;
	}

	public void readAttrs(String name, Attributes attrs) {
		super.readAttrs(name, attrs);
	    // The reference is replaced on every readAttrs call, so only the last element's attributes
	    // count.
	    c_ref = IdentifierCodec.getIdFromAttrs(attrs);
	}
	

}
