package com.hp.csrd.patchcore.common.analysis.issue;

import com.hp.csrd.patchcore.common.aggr.HPUXPatchSetId;
import com.hp.csrd.patchcore.common.analysis.PatchAnalyzerId;
import com.hp.csrd.patchcore.common.i18n.LText;
import com.hp.csrd.patchcore.common.id.Identifier;
import com.hp.csrd.patchcore.common.patch.Patch;
import com.hp.csrd.patchcore.common.patch.PatchId;
import com.hp.csrd.patchcore.common.shared.Detail;

import java.util.Vector;

/**
 * Indicates a patch is missing from a specific patchset.
 *
 * <p>Issue Id: PATCHSET:P-SID:P-ID
 */
public class InstalledMissingPatchFromSet extends PatchIssue {
  public static final String rcsHeader =
    "$Header: /PatchCore/src/com/hp/csrd/patchcore/common/analysis/" +
    "issue/InstalledMissingPatchFromSet.java 23 2006/11/03 17:27:42 -0700 jdoe $";

  /**
   *
   *
   * @param aid a <code>PatchAnalyzerId</code> value
   * @param patchSetId a <code>HPUXPatchSetId</code> value
   * @param patch a <code>Patch</code> value
   */
  public InstalledMissingPatchFromSet(PatchAnalyzerId aid, HPUXPatchSetId patchSetId, Patch patch) {
    // Unlike the two-patch issues, this class fills in its involved items below instead of in the
    // superclass.
    super(createIssueId(patchSetId, patch), aid);
    Object[] args = new Object[] {patchSetId, patch.getId()};
    // {1} is the patch id and {0} is the set id, so the patch is named first even though the set
    // id is argument 0.
    String format = "Patch {1}, in set {0}, not found.";
    this.setDescription(new LText(getMyKey(), format, args));
    Vector involvedItems = new Vector();
    // The order is fixed: index 0 is the set id and index 1 is the patch id, which is how
    // getPatchSetId and getPatchId read them.
    involvedItems.addElement(patchSetId);
    involvedItems.addElement(patch.getId());
    super.setInvolvedItems(involvedItems);

    Vector details = new Vector();
    // The patch's English description is attached as a detail under the key "desc1".
    details.add(new Detail("desc1", patch.getDescriptionEN()));
    addDetails(details);

    // The issue date comes from the missing patch.
    this.setIdate(patch.getIdate());
  }

  private static IssueId createIssueId(HPUXPatchSetId patchSetId, Patch patch) {
    // For set S and patch P this gives "PATCHSET:S:P". The set id appears in its string form.
    return new IssueId("PATCHSET:" + patchSetId + ":" + patch.getId());
  }

  /**
   *
   *
   * @return a <code>HPUXPatchSetId</code> value
   */
  public HPUXPatchSetId getPatchSetId() {
    return(HPUXPatchSetId) getInvolvedItems().get(0);
  }

  /**
   *
   *
   * @return a <code>PatchId</code> value
   */
  public PatchId getPatchId() {
    return(PatchId) getInvolvedItems().get(1);
  }

  /**
   * return the appropriate item for chaining from this issue.
   *
   * @return an <code>Identifier</code> item (never null).
   */
  public Identifier getChainItemId() {
    return getPatchId();
  }
}
