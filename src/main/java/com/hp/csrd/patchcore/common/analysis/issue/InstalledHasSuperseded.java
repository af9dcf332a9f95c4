/*
 * Reports an installed patch that has a superseding successor available, as a two-patch issue
 * whose id and description are both built from the two patch ids.
 */
package com.hp.csrd.patchcore.common.analysis.issue;

import com.hp.csrd.patchcore.common.analysis.PatchAnalyzerId;
import com.hp.csrd.patchcore.common.i18n.LText;
import com.hp.csrd.patchcore.common.patch.Patch;

/**
 *
 * <p>Issue Id: UPD:S/N:P-ID</p>
 */
public class InstalledHasSuperseded extends DoubleContentIssue {
	public static final String rcsHeader =
  "$Header: /PatchCore/src/com/hp/csrd/patchcore/common/analysis/" +
  "issue/InstalledHasSuperseded.java 19 2006/10/23 17:06:54 -0600 jdoe $";

  /**
   *
   *
   * @param aid
   * @param installed the patch that was installed.
   * @param successor the patch that supersedes the one installed.
   */
  public InstalledHasSuperseded(PatchAnalyzerId aid, Patch installed, Patch successor) {
    // The id comes from a static helper because it must exist before the superclass constructor
    // runs.
    super(createIssueId(installed, successor), aid, installed, successor);
    Object[] args = new Object[] {installed.getId(), successor.getId()};
		String format = "Patch {0} has available successor patch {1}.";
    this.setDescription(new LText(getMyKey(), format, args));
  }

  private static IssueId createIssueId(Patch installed, Patch successor) {
    // Installed id A and successor B give UPD:A:B, so each pair of patches yields its own id.
    return new IssueId("UPD:" + installed.getId() + ":" + successor.getId());
  }
}
