/*
 * Turns a list of rules into markup and back. Writing wraps ListCodec's output in rules tags.
 * Reading decodes each rule element with a new RuleCodec and appends the result to c_rules, which
 * getCurrentObj returns; that is null if no rule element was read.
 */
package com.hp.csrd.patchcore.common.rule;

import com.hp.csrd.patchcore.exception.PatchException;
import com.hp.csrd.patchcore.util.codec.CodecDefault;
import com.hp.csrd.patchcore.util.codec.ListCodec;

import java.io.PrintWriter;
import java.util.Hashtable;
import java.util.Vector;

import org.xml.sax.Attributes;

/**
 * Serializes/Deserializes a list of Rules object
 */
public class RuleListCodec extends ListCodec
{
    public static final String DEF_NAME = "rules";

    private static final String RULE_ENTITY = "rule";


    private Vector c_rules = null;


    public String getDefaultName()
    {
        return DEF_NAME;
    }

    public void serialize(Object obj, String name, PrintWriter out, Hashtable ctx) throws PatchException
    {
        // The tag always uses DEF_NAME, whatever name the caller passes.
        out.println("<" + DEF_NAME + ">");
        super.serialize(obj, name, out, ctx);
        out.println("</" + DEF_NAME + ">");
    }

    /**
     * Results under any name other than rule are dropped without reaching the base class.
     */
    public void returnObject(String name, Object returnVal)
    {
        if (RULE_ENTITY.equalsIgnoreCase(name))
        {
            if (c_rules == null)
            {
                c_rules = new Vector();
            }
            c_rules.add(returnVal);
        }
    }

    public void clear()
    {
        super.clear();
        c_rules = null;
    }

    public Object getCurrentObj()
    {
        return c_rules;
    }

    public CodecDefault readEntity(String name, Attributes attrs)
    {
        if (name.equals(RULE_ENTITY))
            return new RuleCodec();
        else
            return this;
    }
}
