/*
 * A RuleTrigger that holds the PatchId of a patch that applies. The constructor sets the id once
 * through the private setter, and toString wraps it in braces, leaving the id text empty when it
 * is null.
 */
package com.hp.csrd.patchcore.common.rule;

import com.hp.csrd.patchcore.common.patch.PatchId;

/**
 * Rule trigger that refers to a patch which applies.
 */
public class PatchAppliesTrigger extends RuleTrigger 
{
   private  PatchId patchId;
   
   public PatchAppliesTrigger(PatchId patchId)
   {
      setPatchId(patchId);
   }

    
   private void setPatchId(PatchId patchId)
   {
      this.patchId = patchId;
   }
   
   public PatchId getPatchId()
   {
      return patchId;
    }

    public String toString()
    {
        StringBuffer buf = new StringBuffer();

        buf.append("{ patch applies ");
        
        buf.append((patchId != null) ? patchId.toString() : "");
        
        buf.append("}");
        return buf.toString();
    }





}
