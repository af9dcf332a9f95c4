package com.hp.csrd.patchcore.common.rule;

import com.hp.csrd.patchcore.exception.PatchException;
import com.hp.csrd.patchcore.util.codec.CodecDefault;
import com.hp.csrd.patchcore.util.codec.ListCodec;

import java.io.PrintWriter;
import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

import org.xml.sax.Attributes;

public class TriggerListCodec extends ListCodec {
    public static final String DEF_NAME = "trigger";

    public String getDefaultName() {
        return DEF_NAME;
    }

    private static final String APPLIES_ENTITY = "applies";

    private static final String INSTALLED_ENTITY = "installed";

    List c_triggers = null;

    /**
     * Wraps the serialized list in a trigger element.
     */
    public void serialize(Object obj, String name, PrintWriter out,
            Hashtable ctx) throws PatchException {
        // The wrapper element is always DEF_NAME. The caller's name is only passed on to the list
        // serializer.
        out.println("<" + DEF_NAME + ">");
        super.serialize(obj, name, out, ctx);
        out.println("</" + DEF_NAME + ">");
    }

    /** Collects the triggers returned by child codecs */
    public void returnObject(String name, Object returnVal) {
        // Only applies and installed children are collected, matched ignoring case; return values
        // from any other child are dropped.
        if (name.equalsIgnoreCase(APPLIES_ENTITY)
                || name.equalsIgnoreCase(INSTALLED_ENTITY)) {
            // The list is created on the first trigger, so getCurrentObj returns null rather than
            // an empty list when no trigger was read.
            if (c_triggers == null) {
                c_triggers = new Vector();
            }
            c_triggers.add(returnVal);
        }
    }

    /**
     * Resets this context to start again clean
     */

    public void clear() {
        super.clear();
        // Reset to null so that a reused codec does not carry over triggers from the previous
        // list.
        c_triggers = null;

    }

    /** Returns the triggers read so far, or null if none were read. */
    public Object getCurrentObj() {
        return c_triggers;
    }

    /**
     * Deal with the types of triggers we understand
     */
    public CodecDefault readEntity(String name, Attributes attrs) {
        if (name.equals(APPLIES_ENTITY)) {
            return new PatchAppliesTriggerCodec();
        }

        if (name.equals(INSTALLED_ENTITY)) {
            return new FSInstalledTriggerCodec();
        }

        // Element names other than applies or installed are handled by this codec itself rather
        // than by a child codec.
        return this;
    }
}
