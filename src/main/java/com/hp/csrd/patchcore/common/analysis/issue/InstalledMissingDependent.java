package com.hp.csrd.patchcore.common.analysis.issue;

import com.hp.csrd.patchcore.common.analysis.PatchAnalyzerId;
import com.hp.csrd.patchcore.common.i18n.LText;
import com.hp.csrd.patchcore.common.id.Identifier;
import com.hp.csrd.patchcore.common.patch.Patch;
import com.hp.csrd.patchcore.common.patch.PatchId;

/**
 * Dependent patch required by a installed patch is missing.
 *
 * <p>Issue Id: SYS:DEP:P-ID:D-ID</p>
 */
public class InstalledMissingDependent extends DoubleContentIssue {
	public static final String rcsHeader =
    "$Header: /PatchCore/src/com/hp/csrd/patchcore/common/analysis/" +
    "issue/InstalledMissingDependent.java 25 2006/11/03 17:27:41 -0700 jdoe $";

  /**
   *
   *
   * @param aid a <code>PatchAnalyzerId</code> value
   * @param installed a <code>Patch</code> value
   * @param dependent a <code>Patch</code> value
   */
  public InstalledMissingDependent(PatchAnalyzerId aid, Patch installed, Patch dependent) {
    // The installed patch goes first and the dependent second. getInstalledPatchId and
    // getMissingPatchId read involved items 0 and 1 in that order.
    super(createIssueId(installed, dependent), aid, installed, dependent);
    Object[] args = new Object[] {installed.getId(), dependent.getId()};
    String format = "Patch {0} missing dependent patch {1}.";
    this.setDescription(new LText(getMyKey(), format, args));
    // The issue date comes from the installed patch, not from the missing dependent.
    this.setIdate(installed.getIdate());
  }

  private static IssueId createIssueId(Patch installed, Patch dependent) {
    // For installed A that needs B this gives "SYS:DEP:A:B".
    return new IssueId("SYS:DEP:" + installed.getId() + ":" + dependent.getId());
  }

  /**
   *
   *
   * @return a <code>PatchId</code> value
   */
  public PatchId getInstalledPatchId() {
    return(PatchId) getInvolvedItems().get(0);
  }

  /**
   *
   *
   * @return a <code>PatchId</code> value
   */
  public PatchId getMissingPatchId() {
    return(PatchId) getInvolvedItems().get(1);
  }

  /**
   * return the appropriate item for chaining from this issue.
   *
   * @return an <code>Identifier</code> item (never null).
   */
  public Identifier getChainItemId() {
    // Chaining continues from the missing dependent, not from the installed patch.
    return getMissingPatchId();
  }
}
