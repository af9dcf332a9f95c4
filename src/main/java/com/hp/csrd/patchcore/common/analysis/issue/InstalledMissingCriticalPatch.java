/*
 * Reports a patch with a critical fix that was not found, as a single-patch issue whose id and
 * description both come from that patch's id.
 */
package com.hp.csrd.patchcore.common.analysis.issue;

import com.hp.csrd.patchcore.common.analysis.PatchAnalyzerId;
import com.hp.csrd.patchcore.common.i18n.LText;
import com.hp.csrd.patchcore.common.patch.Patch;

/**
 *  Indicates a critical patch has not been installed.
 */
public class InstalledMissingCriticalPatch extends SingleContentIssue {
	public static final String rcsHeader =
    "$Header: /PatchCore/src/com/hp/csrd/patchcore/common/analysis/" +
    "issue/InstalledMissingCriticalPatch.java 14 2006/10/23 17:06:55 -0600 jdoe $";

  /**
   *
   *
   * @param aid a <code>PatchAnalyzerId</code> value
   * @param patch a <code>Patch</code> value
   */
  public InstalledMissingCriticalPatch(PatchAnalyzerId aid, Patch patch) {
    // A static helper supplies the id because the superclass constructor has to run first.
    super(createIssueId(patch), aid, patch);
    Object[] args = new Object[] {patch.getId()};
    String format =
      "Patch {0}, containing a critical fix, not found.";
    this.setDescription(new LText(getMyKey(), format, args));
  }

  private static IssueId createIssueId(Patch patch) {
    // Patch P gives CRIT:P, and the id holds nothing else.
    return new IssueId("CRIT:" + patch.getId());
  }
}
