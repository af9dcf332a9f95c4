/*
 * Turns a PatchAppliesTrigger into a patchRef attribute and back. Reading runs in this order:
 * readAttrs stores the attribute value in c_patchid, getCurrentObj builds a new trigger from it,
 * and clear resets that state between elements.
 */
package com.hp.csrd.patchcore.common.rule;

import com.hp.csrd.patchcore.common.patch.PatchId;
import com.hp.csrd.patchcore.exception.PatchException;

import java.io.PrintWriter;
import java.util.Hashtable;

import org.xml.sax.Attributes;

/**
 * Serializes/Deserializes a PatchAppliesTrigger object
 */
public class PatchAppliesTriggerCodec extends RuleTriggerCodec
{
    public static final String DEF_NAME = "applies";

    private static final String APPLIES_ENTITY = "applies";
    private static final String PATCHID_ATTR = "patchRef";

    /**
     * Stays null until a patchRef attribute is read, so getCurrentObj on an element without one
     * yields a trigger whose id is null.
     */
    private PatchId c_patchid;


    public String getDefaultName()
    {
        return DEF_NAME;
    }

    public void writeAttrs(Object obj, PrintWriter out, Hashtable ctx) throws PatchException
    {
        PatchAppliesTrigger trigger = (PatchAppliesTrigger) obj;

        writeAttr(PATCHID_ATTR, trigger.getPatchId(), out);
    }


    public void clear()
    {
        super.clear();
        c_patchid = null;
    }

    public Object getCurrentObj()
    {
        PatchAppliesTrigger triggerObj = new PatchAppliesTrigger(c_patchid);
        return triggerObj;
    }

    public void readAttrs(String name, Attributes attrs)
    {
        super.readAttrs(name, attrs);

        for (int i = 0; i < attrs.getLength(); i++)
        {
            String attrName = attrs.getQName(i);

            if (attrName.equals(PATCHID_ATTR))
            {
                c_patchid = new PatchId(attrs.getValue(i));
            }
        }
    }
}
