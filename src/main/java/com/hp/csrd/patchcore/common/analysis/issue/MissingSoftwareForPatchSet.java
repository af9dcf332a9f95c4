package com.hp.csrd.patchcore.common.analysis.issue;

import com.hp.csrd.patchcore.common.aggr.HPUXPatchSetId;
import com.hp.csrd.patchcore.common.analysis.PatchAnalyzerId;
import com.hp.csrd.patchcore.common.context.OSId;
import com.hp.csrd.patchcore.common.i18n.LText;
import com.hp.csrd.patchcore.common.strategy.StrategyId;

import java.util.Vector;

/**
 * FileSet not found for an HP-UX patch set.
 * <p>Issue Id: PATCHSET:ANC:<psid>:<strategyid>:<osid> 
 */
public class MissingSoftwareForPatchSet extends PatchIssue {
  public static final String rcsHeader = 
    "$Header: /PatchCore/src/com/hp/csrd/patchcore/common/analysis/"+
    "issue/MissingSoftwareForPatchSet.java 12 2006/04/24 14:19:35 -0600 jdoe $";

  /**
   *
   *
   * @param analyzerId a <code>PatchAnalyzerId</code> value
   * @param psid a <code>HPUXPatchSetId</code> value
   * @param strategyId a <code>StrategyId</code> value
   * @param osid a <code>OSId</code> value
   */
  public MissingSoftwareForPatchSet(
    PatchAnalyzerId analyzerId, HPUXPatchSetId psid,
    StrategyId strategyId, OSId osid) {

    // The id comes from a static helper so it is ready before the superclass constructor runs.
    super(createIssueId(psid, strategyId, osid), analyzerId);
    // The argument order matches placeholders {0} set, {1} strategy and {2} OS.
    Object[] args = new Object[] {psid, strategyId, osid};
    String format =
      "Required fileset not found for patchset {0} for {1} strategy "+
      "and OS {2}.";
    this.setDescription(new LText(getMyKey(), format, args));
    Vector involvedItems = new Vector();
    // The order is fixed: set at index 0, strategy at 1 and OS at 2, as the getters below read
    // them.
    involvedItems.add(psid);
    involvedItems.add(strategyId);
    involvedItems.add(osid);
    super.setInvolvedItems(involvedItems);
  }

  private static IssueId createIssueId(HPUXPatchSetId psid, StrategyId strategyId, OSId osid) {
    // For set S, strategy T and OS O this gives "PATCHSET:ANC:S:T:O". The "ANC" field keeps it
    // apart from the "PATCHSET:OS" ids of NoPatchSetForOs.
    return new IssueId("PATCHSET:ANC:" + psid + ":" + strategyId + ":" + osid);
  }

  /**
   *
   *
   * @return a <code>HPUXPatchSetId</code> value
   */
  public HPUXPatchSetId getHPUXPatchSetId() {
    return(HPUXPatchSetId) getInvolvedItems().get(0);
  }

  /**
   *
   *
   * @return a <code>StrategyId</code> value
   */
  public StrategyId getStrategyId() {
    return(StrategyId) getInvolvedItems().get(1);
  }

  /**
   *
   *
   * @return a <code>OSId</code> value
   */
  public OSId getOsid() {
    return(OSId) getInvolvedItems().get(2);
  }
}
