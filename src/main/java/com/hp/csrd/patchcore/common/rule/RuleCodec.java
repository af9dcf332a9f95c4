/*
 * Turns a Rule into markup and back. Writing puts the rule id in an attribute, then emits the
 * applies ids, the issue, the goals and the triggers as child entities. Reading goes through four
 * steps. readAttrs captures the id, readEntity hands each child element to a fitting codec, and
 * returnObject stores what that codec returns in a c_ field. getCurrentObj then builds the Rule
 * from those fields, and clear resets them so the codec can decode the next rule.
 */
package com.hp.csrd.patchcore.common.rule;

import com.hp.csrd.patchcore.common.analysis.issue.PatchIssue;
import com.hp.csrd.patchcore.common.analysis.issue.PatchIssueCodec;
import com.hp.csrd.patchcore.common.goal.GoalListCodec;
import com.hp.csrd.patchcore.common.id.IdentifierCodec;
import com.hp.csrd.patchcore.exception.PatchException;
import com.hp.csrd.patchcore.util.codec.CodecDefault;
import com.hp.csrd.patchcore.util.codec.CodecHelper;

import java.io.PrintWriter;
import java.util.Hashtable;
import java.util.Vector;

import org.xml.sax.Attributes;

/**
 * Serializes/Deserializes a Rule object
 */
public class RuleCodec extends CodecDefault
{
    public static final String DEF_NAME = "rule";

    public static final String ID_ATTR = "id";

    private static final String APPLIES_ENTITY = "applies";
    private static final String GOAL_ENTITY = "goal";
    private static final String TRIGGER_ENTITY = "trigger";


    public String getDefaultName()
    {
        return DEF_NAME;
    }

    public void writeAttrs(Object obj, PrintWriter out, Hashtable ctx) throws PatchException
    {
        Rule rule = (Rule) obj;

        writeAttr(ID_ATTR, rule.getId(), out);
    }

    public void writeEntities(Object obj, PrintWriter out, Hashtable ctx) throws PatchException
    {
        // Runs the base class's entity output first, so anything it writes comes before the
        // applies, issue, goal and trigger entities.
        super.writeEntities(obj, out, ctx);

        Rule rule = (Rule) obj;

        CodecHelper.serialize(rule.getApplies(), APPLIES_ENTITY, out, ctx);
        // A null name is passed for the issue, goals and triggers, while the applies list gets an
        // explicit entity name.
        CodecHelper.serialize(rule.getIssue(), null, out, ctx);
        GoalListCodec goalListCodec = new GoalListCodec();
        goalListCodec.serialize(rule.getGoals(), null, out, ctx);
        TriggerListCodec triggerListCodec = new TriggerListCodec();
        triggerListCodec.serialize(rule.getTriggers(), null, out, ctx);
    }


    /**
     * Parse state gathered while one rule element is read; getCurrentObj reads it and clear wipes
     * it.
     */
    private RuleId c_id = null;
    private PatchIssue c_issue = null;
    private Vector c_triggers = null;
    private Vector c_goals = null;
    private Vector c_applies = null;

    /**
     * Each applies element yields one identifier, which is appended, so several accumulate. The
     * trigger and goal lists are replaced whole, so a later element of the same name overrides an
     * earlier one. Names not matched here go to the base class.
     */
    public void returnObject(String name, Object returnVal)
    {
        if ("issue".equalsIgnoreCase(name))
            c_issue = (PatchIssue) returnVal;
        else if ("trigger".equalsIgnoreCase(name))
            c_triggers = (Vector) returnVal;
        else if ("goal".equalsIgnoreCase(name))
            c_goals = (Vector) returnVal;
        else if ("applies".equalsIgnoreCase(name))
        {
            if (c_applies == null)
            {
                c_applies = new Vector();
            }
            c_applies.add(returnVal);
        }
        else
            super.returnObject(name, returnVal);
    }

    public void clear()
    {
        super.clear();
        c_id = null;
        c_triggers = null;
        c_goals = null;
        c_applies = null;
        c_issue = null;
    }

    /**
     * Lists for which no element was read stay null, so such a rule has no triggers or goals and
     * applies() is false for every context.
     */
    protected void populate(Rule rule)
    {
        rule.setTriggers(c_triggers);
        rule.setIssue(c_issue);
        rule.setGoals(c_goals);
        rule.setApplies(c_applies);
    }

    /**
     * c_id must already be set by readAttrs; otherwise the rule is built with a null id.
     */
    public Object getCurrentObj()
    {
        Rule rule = new Rule(c_id);
        populate(rule);
        return rule;
    }

    /**
     * Only issue is matched ignoring case here; trigger, goal and applies must match the entity
     * constants exactly.
     */
    public CodecDefault readEntity(String name, Attributes attrs)
    {
        if ("issue".equalsIgnoreCase(name))
            return new PatchIssueCodec();
        else if (TRIGGER_ENTITY.equals(name))
            return new TriggerListCodec();
        else if (GOAL_ENTITY.equals(name))
            return new GoalListCodec();
        else if (APPLIES_ENTITY.equals(name))
            return new IdentifierCodec();
        else
            return super.readEntity(name, attrs);
    }

    public void readAttrs(String name, Attributes attrs)
    {
        super.readAttrs(name, attrs);

        for (int i = 0; i < attrs.getLength(); i++)
        {
            String attrName = attrs.getQName(i);

            if (attrName.equals(ID_ATTR))
            {
                c_id = new RuleId(attrs.getValue(i));
            }
        }
    }
}
