package com.hp.csrd.patchcore.common.analysis.issue;

import com.hp.csrd.patchcore.common.analysis.PatchAnalyzerId;
import com.hp.csrd.patchcore.common.i18n.LText;
import com.hp.csrd.patchcore.common.id.Identifier;
import com.hp.csrd.patchcore.common.patch.PatchId;

import java.util.Vector;

/**
 * Unrecognized patch installed on the system.
 *
 * <p>Issue Id: SYS:NF:P-ID</p>
 */
public class InstalledUnrecognized extends PatchIssue {
  public static final String rcsHeader =
    "$Header: /PatchCore/src/com/hp/csrd/patchcore/common/analysis/" +
    "issue/InstalledUnrecognized.java 18 2006/10/23 17:06:58 -0600 jdoe $";

  /**
   *
   *
   * @param aid a <code>PatchAnalyzerId</code> value
   * @param patchid a <code>PatchId</code> value
   */
  public InstalledUnrecognized(PatchAnalyzerId aid, PatchId patchid) {
    // Only a PatchId is taken, so no Patch details such as date or description are available here.
    super(createIssueId(patchid), aid);
    // The message uses getId(), while the issue id uses the PatchId's string form.
    Object[] args = new Object[] {patchid.getId()};
    String format = "Patch {0} is not recognized.";
    this.setDescription(new LText(getMyKey(), format, args));
    Vector involvedItems = new Vector();
    involvedItems.addElement(patchid);
    // The single involved item at index 0 is what getPatchId reads.
    super.setInvolvedItems(involvedItems);
  }

  private static IssueId createIssueId(PatchId patchid) {
    return new IssueId("SYS:NF:" + patchid);
  }

  /**
   *
   *
   * @return a <code>PatchId</code> value
   */
  public PatchId getPatchId() {
    return(PatchId) getInvolvedItems().get(0);
  }

  /**
   * return the appropriate item for chaining from this issue.  In this case the
   * installed item is not recognized, so can not be chained from.
   *
   * @return an <code>Identifier</code> value or <code>null</code>.
   */
  public Identifier getChainItemId() {
    // Always null, because an unrecognized patch gives nothing to chain from. Callers must allow
    // for that.
    return null;
  }
}
