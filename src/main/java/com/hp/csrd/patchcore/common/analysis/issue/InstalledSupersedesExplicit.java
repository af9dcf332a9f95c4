package com.hp.csrd.patchcore.common.analysis.issue;

import com.hp.csrd.patchcore.common.analysis.PatchAnalyzerId;
import com.hp.csrd.patchcore.common.i18n.LText;
import com.hp.csrd.patchcore.common.id.Identifier;
import com.hp.csrd.patchcore.common.patch.Patch;

/**
 * Installed system supersedes an explicit patch request.
 *
 * <p>Issue Id: PATCH:SUC:P-EID:P-IID</p>
 */
public class InstalledSupersedesExplicit extends DoubleContentIssue {
	public static final String rcsHeader =
    "$Header: /PatchCore/src/com/hp/csrd/patchcore/common/analysis/" +
    "issue/InstalledSupersedesExplicit.java 20 2006/11/22 13:34:15 -0700 jdoe $";

  /**
   *
   *
   * @param aid a <code>PatchAnalyzerId</code> value
   * @param explicit the explicitly requested patch that is now superseded.
   * @param installed the patch that supersedes the requested one that is now installed.
   */
  public InstalledSupersedesExplicit(PatchAnalyzerId aid, Patch explicit, Patch installed) {
    // As in InstalledHasSuperseded, the superseded patch comes first and the one that replaces it
    // second.
    super(createIssueId(explicit, installed), aid, explicit, installed);
    Object[] args = new Object[] {explicit.getId(), installed.getId()};
    String format = "Requested patch {0} is superseded by patch {1}.";
    this.setDescription(new LText(getMyKey(), format, args));
  }

  private static IssueId createIssueId(Patch explicit, Patch installed) {
    // For requested A superseded by installed B this gives "PATCH:SUC:A:B".
    return new IssueId("PATCH:SUC:" + explicit.getId() + ":" + installed.getId());
  }

  /**
   * this issue has no chain item as it is superseded.
   *
   * @return an <code>Identifier</code> value of <code>null</code>.
   */
  public Identifier getChainItemId() {
    // Always null, so callers must handle a null chain item for this issue type.
    return null;
  }
}
