/*
 * A rule that ties one PatchIssue to a trigger list, a goal list and a list of context ids it
 * applies to. The lists are stored as references, exactly as passed. applies() tests a context for
 * membership, and getRuleFiredIssue wraps the issue with this rule and an analyzer id. RuleCodec
 * builds rules through the one-argument constructor and then fills them using the setters.
 */
package com.hp.csrd.patchcore.common.rule;

import com.hp.csrd.patchcore.common.analysis.PatchAnalyzerId;
import com.hp.csrd.patchcore.common.analysis.issue.PatchIssue;
import com.hp.csrd.patchcore.common.analysis.issue.RuleFiredIssue;
import com.hp.csrd.patchcore.common.context.ContextId;
import com.hp.csrd.patchcore.common.context.IContextApplies;
import com.hp.csrd.patchcore.common.id.IIdentified;
import com.hp.csrd.patchcore.common.id.Identifier;

import java.util.List;

/**
 * A rule object contains a list of triggers, the issue being addressed,
 * a list of goals and the list of contexts it applies to.
 */
public class Rule implements IIdentified, IContextApplies
{
   private RuleId ruleId = null;
   
   private PatchIssue issue = null;
   
   private List triggers = null;
   
   private List goals = null;
   
   private List applies = null;
   

   public Rule(RuleId rid, PatchIssue issue, List triggers, List goals, List applies)
   {
      ruleId = rid;
      setIssue(issue);
      setTriggers(triggers);
      setGoals(goals);
      setApplies(applies);
   }
   
   /**
    * Leaves issue, triggers, goals and applies null; callers such as RuleCodec must set them
    * afterwards.
    */
   public Rule(RuleId rid)
   {
      ruleId = rid;
   }
   

   public RuleId getRuleId()
   {
      return ruleId;
   }
   
   public Identifier getId()
   {
      return ruleId;
   }
   
   public void setIssue(PatchIssue issue)
   {
      this.issue = issue;
   }
   
   public PatchIssue getIssue()
   {
      return issue;
   }
   
   
   /**
    * Keeps the caller's list itself, so later changes to that list show through getTriggers; the
    * same holds for the goal and applies setters.
    */
   public void setTriggers(List triggers)
   {
      this.triggers = triggers; 
   }
   
   public void setGoals(List goals)
   {
      this.goals = goals; 
   }
   
   public List getTriggers()
   {
      return triggers;
   }
   
   public List getGoals()
   {
      return goals;
   }
   
   public void setApplies(List applies)
   {
      this.applies = applies;
   }
   
   public List getApplies()
   {
      return applies;
   }
   
   /*
    * Returns TRUE if the given context matches this rules applies to list.
    */
   public boolean applies(ContextId id)
   {
      // With no applies list the rule matches no context; otherwise membership relies on the
      // list's contains, and so on ContextId equality.
      if(applies != null)
      {
         return applies.contains(id);
      }
      else
         return false;
   }
   
   public RuleFiredIssue getRuleFiredIssue(PatchAnalyzerId aid)
   {
      // Builds a new RuleFiredIssue on each call, pairing this rule's issue with the given
      // analyzer id.
      return new RuleFiredIssue(issue, this, aid);
   }
   
   
   /**
    * Fields are joined by commas inside braces, and each null field becomes empty text, so a rule
    * with only an id prints as {id,,,,}.
    */
   public String toString()
   {
       StringBuffer buf = new StringBuffer();
       buf.append("{");
       buf.append((ruleId != null) ? ruleId.toString() : "");
       buf.append(",");
       buf.append((issue != null) ? issue.toString() : "");
       buf.append(",");
       buf.append((triggers != null) ? triggers.toString() : "");
       buf.append(",");
       buf.append((goals != null) ? goals.toString() : "");
       buf.append(",");
       buf.append((applies != null) ? applies.toString() : "");
       buf.append("}");
       return buf.toString();
   }



}
