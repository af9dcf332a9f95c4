package com.hp.csrd.patchcore.common.aggr;

import com.hp.csrd.patchcore.common.id.IIdentified;
import com.hp.csrd.patchcore.common.id.Identifier;
import com.hp.csrd.patchcore.common.patch.PatchId;
import com.hp.csrd.patchcore.common.strategy.StrategyId;

import java.io.Serializable;
import java.util.Iterator;
import java.util.Vector;

  /**
   * Set of replacements for a patch.
   * The replacements are given as per strategy.
   * Each StrategyId is listed along with replacements that may be used for that strategy.
   */
public class PatchReplacements implements IIdentified, Serializable {

  public static final String rcsHeader = "$Header: /PatchCore/src/com/hp/csrd/patchcore/common/aggr/PatchReplacements.java 12 2005/10/17 15:57:28 -0600 devuser1 $";

  private PatchId patchId;
  private String notes;
   /**
    * Never null after construction, because the setter replaces a null argument with an empty
    * Vector.
    */
   private Vector strategyBasedReplacements = null;
  
  /**
   * Constructor for PatchReplacement.
   * @param patchId
   * @param notes
   * @param strategyBasedReplacements
   */
  public PatchReplacements(PatchId patchId, String notes, Vector strategyBasedReplacements) {
    setPatchId(patchId);
    setNotes (notes);
     setStrategyBasedReplacements (strategyBasedReplacements);
  }



  public String getNotes() {return notes;}
  private void setNotes(String notes) {this.notes = notes;}

   public PatchId getPatchId() {return patchId;}
  private void setPatchId(PatchId patchId) {this.patchId = patchId;}

  public Vector getStrategyBasedReplacements() {return strategyBasedReplacements;}
  private void setStrategyBasedReplacements(Vector strategyBasedReplacements) {
    if (strategyBasedReplacements != null) {this.strategyBasedReplacements = strategyBasedReplacements;}
    else {
      this.strategyBasedReplacements = new Vector();
    }
  }

  /**
   * Return the strategy based replacements for the given strategyId
   * @param strategyId
   * @return a StrategyBasedPatchReplacement or null if no replacement has been defined for the given strategyId
   */
  public StrategyBasedPatchReplacement getReplacement(StrategyId strategyId) {
    // Scans in list order and returns the first entry whose strategy id equals the argument, so
    // any later duplicates are never returned. Every entry needs a non-null strategy id, since
    // equals is called on it.
    Iterator iter = strategyBasedReplacements.iterator();
    while (iter.hasNext()) {
      StrategyBasedPatchReplacement strategyBasedReplacement = (StrategyBasedPatchReplacement)iter.next();
      StrategyId id = strategyBasedReplacement.getStrategyId();
      if (id.equals(strategyId)) {
	return strategyBasedReplacement;
      }
    }
    return null;
  }


  /**
   * The patch id serves as this object's identifier.
   */
  public Identifier getId() {return getPatchId();}


  public String toString() {
    // Patch id and notes go on the first line. The replacement strings follow with no separator
    // between them.
    StringBuffer sb = new StringBuffer("PatchReplacements {");
    String newLine = System.getProperty("line.separator", "\n");
    sb.append("PatchId=");
    PatchId pid = getPatchId();
    if (pid != null) {
      sb.append(pid.getId());
    } else {sb.append("null");}
    sb.append (",  Notes=" + getNotes());
    sb.append(newLine);
    if (strategyBasedReplacements != null) {
      Iterator iter = strategyBasedReplacements.iterator();
      while (iter.hasNext()) {
	StrategyBasedPatchReplacement replacement = (StrategyBasedPatchReplacement)iter.next();
	sb.append(replacement.toString());
      }
    } else {
      sb.append("StrategyBasedReplacements=null");
    }
    sb.append("}");
    return sb.toString();
  }

}
