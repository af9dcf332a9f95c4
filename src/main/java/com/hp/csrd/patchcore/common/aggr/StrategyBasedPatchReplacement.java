/*
 * Ties one strategy id to the patch ids that may replace a patch under that strategy, along with
 * notes. getId returns the strategy id, and PatchReplacements.getReplacement finds an entry by
 * comparing that id.
 */
package com.hp.csrd.patchcore.common.aggr;

import com.hp.csrd.patchcore.common.id.IIdentified;
import com.hp.csrd.patchcore.common.id.Identifier;
import com.hp.csrd.patchcore.common.patch.PatchId;
import com.hp.csrd.patchcore.common.strategy.StrategyId;

import java.io.Serializable;
import java.util.Iterator;
import java.util.Vector;

  /**
   * A Strategy Based Replacement of a Patch.
   *
   * Related to a given Patch, this class associates a StrategyId with a List of Replacement Patches and some
   * additional notes.
   */
public class StrategyBasedPatchReplacement implements Serializable, IIdentified {

  public static final String rcsHeader = "$Header: /PatchCore/src/com/hp/csrd/patchcore/common/aggr/StrategyBasedPatchReplacement.java 13 2005/10/17 15:57:30 -0600 devuser1 $";


  private String notes;
  private StrategyId strategyId;
   /**
    * Never null after construction, because a null argument is replaced by an empty Vector;
    * otherwise it is the caller's own Vector, not a copy.
    */
   private Vector patches;

  /**
   * Constructor for StrategyBasedPatchReplacement.
   * @param strategyId
   * @param patches
   * @param notes
   */
  public StrategyBasedPatchReplacement(StrategyId strategyId, Vector patches, String notes) {
    setStrategyId(strategyId);
     setPatches(patches);
      setNotes(notes);
  }
  
  public String getNotes() {return notes;}
  private void setNotes(String notes) {this.notes = notes;}

  public StrategyId getStrategyId() {return strategyId;}
  private void setStrategyId(StrategyId strategyId) {this.strategyId = strategyId;}

  public Vector getPatches() {return patches;}
  private void setPatches(Vector patches) {
    // This guarantees that toString and callers can iterate without checking for null.
    if (patches != null) {this.patches = patches;}
    else {this.patches = new Vector();}
  }

  /**
   * With strategy id s1, null notes and one patch id p1, the result is
   * "StrategyBasedPatchReplacement { StrategyId=s1,  Notes=null,  PatchIds {   patchId=p1 }}".
   */
  public String toString() {
    StringBuffer sb = new StringBuffer("StrategyBasedPatchReplacement { ");
    StrategyId id = getStrategyId();
    sb.append ("StrategyId=");
      if (id != null) sb.append (id.getId());
      else sb.append("null");
    sb.append (",  Notes=" + getNotes());
    sb.append(",  PatchIds {");
    Vector pids = getPatches();
    Iterator iter = pids.iterator();
    while (iter.hasNext()) {
      // Each element must be a PatchId or the cast throws; null elements print as "null".
      PatchId pid = (PatchId) iter.next();
      sb.append("   patchId=");
      if (pid != null) {
          sb.append(pid.getId());
      } else {sb.append("null");}
    }
    sb.append(" }");
    sb.append("}");
    return sb.toString();
  }

  public Identifier getId() {return strategyId;}
}
