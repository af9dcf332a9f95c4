package com.hp.csrd.patchcore.common.analysis.issue;

import com.hp.csrd.patchcore.common.analysis.PatchAnalyzerId;
import com.hp.csrd.patchcore.common.i18n.LText;
import com.hp.csrd.patchcore.common.patch.Patch;

/**
 * Missing a security patch that should be installed.
 *
 * <p>Issue Id: SEC:0:PATCH:P-ID</p>
 */
public class InstalledMissingSecurityPatch extends SingleContentIssue {
	public static final String rcsHeader =
    "$Header: /PatchCore/src/com/hp/csrd/patchcore/common/analysis/" +
    "issue/InstalledMissingSecurityPatch.java 20 2006/10/23 17:06:57 -0600 jdoe $";

  /**
   *
   *
   * @param aid a <code>PatchAnalyzerId</code> value
   * @param patch a <code>Patch</code> value
   */
  public InstalledMissingSecurityPatch(PatchAnalyzerId aid, Patch patch) {
    // The id comes from a static helper so it is ready before the superclass constructor runs.
    super(createIssueId(patch), aid, patch);
    Object[] args = new Object[] {patch.getId()};
    String format =
      "Patch {0}, containing a security fix, not found.";
    this.setDescription(new LText(getMyKey(), format, args));
  }

  private static IssueId createIssueId(Patch patch) {
    // For patch P this gives "SEC:0:PATCH:P". The "0" field is the same in every id from this
    // class.
    return new IssueId("SEC:0:PATCH:" + patch.getId());
  }

}
