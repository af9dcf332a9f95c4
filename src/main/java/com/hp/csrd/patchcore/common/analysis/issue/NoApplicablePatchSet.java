/*
 * Reports that no patch set with a given id was found for a strategy. Both ids make up the issue
 * id and fill the description placeholders. They are also stored in order as the involved items,
 * which the two getters read back by position.
 */
package com.hp.csrd.patchcore.common.analysis.issue;

import com.hp.csrd.patchcore.common.aggr.HPUXPatchSetId;
import com.hp.csrd.patchcore.common.analysis.PatchAnalyzerId;
import com.hp.csrd.patchcore.common.i18n.LText;
import com.hp.csrd.patchcore.common.id.Identifier;
import com.hp.csrd.patchcore.common.strategy.StrategyId;

import java.util.Vector;

/**
 * No Applicable patch set found.
 * <p>Issue Id: PATCHSET:NF:<sid>:<strategyid>
 */
public class NoApplicablePatchSet extends PatchIssue {
  public static final String rcsHeader = 
    "$Header: /PatchCore/src/com/hp/csrd/patchcore/common/analysis/"+
    "issue/NoApplicablePatchSet.java 17 2006/10/23 17:06:58 -0600 jdoe $";

  /**
   *
   *
   * @param analyzerId a <code>PatchAnalyzerId</code> value
   * @param psid a <code>HPUXPatchSetId</code> value
   * @param strategyId a <code>Identifier</code> value
   */
  public NoApplicablePatchSet(
    PatchAnalyzerId analyzerId, HPUXPatchSetId psid, Identifier strategyId) {
  
    super(createIssueId(psid, strategyId), analyzerId);
    Object[] args = new Object[] {psid, strategyId};
    String format = "No patchset named {0} with {1} strategy found.";
    this.setDescription(new LText(getMyKey(), format, args));
    // Order matters here: index 0 holds the patch set id and index 1 the strategy id, matching the
    // getters.
    Vector involvedItems = new Vector();
    involvedItems.add(psid);
    involvedItems.add(strategyId);
    super.setInvolvedItems(involvedItems);
  }

  private static IssueId createIssueId(HPUXPatchSetId psid, Identifier strategyId) {
    // Set S and strategy T give PATCHSET:NF:S:T, using each id's string form.
    return new IssueId("PATCHSET:NF:" + psid + ":" + strategyId);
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
    // The constructor accepts any Identifier here, so this cast succeeds only when a StrategyId
    // was passed in.
    return(StrategyId) getInvolvedItems().get(1);
  }
}
