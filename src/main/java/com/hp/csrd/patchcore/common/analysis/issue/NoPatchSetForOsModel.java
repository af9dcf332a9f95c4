package com.hp.csrd.patchcore.common.analysis.issue;

import com.hp.csrd.patchcore.common.aggr.HPUXPatchSetId;
import com.hp.csrd.patchcore.common.analysis.PatchAnalyzerId;
import com.hp.csrd.patchcore.common.context.OSId;
import com.hp.csrd.patchcore.common.i18n.LText;
import com.hp.csrd.patchcore.common.strategy.StrategyId;

import java.util.Vector;

/**
 * No Patch Set for a specific OS model.
 * <p>Issue Id: PATCHSET:MODEL:<sid>:<strategyid>:<osid>:<model>
 */
public class NoPatchSetForOsModel extends PatchIssue {
  public static final String rcsHeader = 
    "$Header: /PatchCore/src/com/hp/csrd/patchcore/common/analysis/"+
    "issue/NoPatchSetForOsModel.java 14 2006/10/04 19:03:28 -0600 jdoe $";

  /**
   *
   *
   * @param analyzerId a <code>PatchAnalyzerId</code> value
   * @param psid a <code>HPUXPatchSetId</code> value
   * @param strategyId a <code>StrategyId</code> value
   * @param osid a <code>OSId</code> value
   * @param model an <code>String</code> value
   */
  public NoPatchSetForOsModel(
    PatchAnalyzerId analyzerId, HPUXPatchSetId psid, StrategyId strategyId, OSId osid, String model) {

    // The id comes from a static helper so it is ready before the superclass constructor runs.
    super(createIssueId(psid, strategyId, osid, model), analyzerId);
    // The argument order matches placeholders {0} set, {1} strategy, {2} OS and {3} model.
    Object[] args = new Object[] {psid, strategyId, osid, model};
    String format = 
      "No patch set named {0} for {1} strategy found for OS {2} and model {3}.";
    this.setDescription(new LText(getMyKey(), format, args));
    Vector involvedItems = new Vector();
    // The order is fixed: set at 0, strategy at 1, OS at 2 and the plain model string at 3.
    // getModel casts index 3 back to String.
    involvedItems.add(psid);
    involvedItems.add(strategyId);
    involvedItems.add(osid);
    involvedItems.add(model);
    super.setInvolvedItems(involvedItems);
  }

  private static IssueId createIssueId(
    HPUXPatchSetId psid, StrategyId strategyId, OSId osid, 
    String model) {
  
    // For set S, strategy T, OS O and model M this gives "PATCHSET:MODEL:S:T:O:M". String
    // concatenation turns a null model into "null".
    return new IssueId(
      "PATCHSET:MODEL:" + psid + ":" + strategyId + ":" + osid + ":" +model);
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
  public OSId getOSId() {
    return(OSId) getInvolvedItems().get(2);
  }

  /**
   * Gets the model attribute of the NoPatchSetForOsModel object
   *
   * @return the model value
   */
  public String getModel() {
    return(String) getInvolvedItems().get(3);
  }
}
