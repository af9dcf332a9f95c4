package com.hp.csrd.patchcore.common.analysis.issue;

import com.hp.csrd.patchcore.common.analysis.PatchAnalyzerId;
import com.hp.csrd.patchcore.common.i18n.LText;

/**
 * The collection script for the inventory was old. 
 *
 * <p>Issue Id: SYS:OLDINV</p>
 */
public class OldCollection extends PatchIssue {
	public static final String rcsHeader =
    "$Header: /PatchCore/src/com/hp/csrd/patchcore/common/analysis/" +
    "issue/OldCollection.java 12 2006/04/24 14:19:37 -0600 jdoe $";

  /**
   * Creates a new <code>OldCollection</code> instance.
   * Creates an Issue indicating an inventory was collected with an old version
   * of the inventory script.
   *
   * @param aid patch analyzer id for the last analyzer.
   */
  public OldCollection(PatchAnalyzerId aid) {
    // No patch is involved, so the id is fixed and no involved items are set.
    super(createIssueId(), aid );
    String format = "Inventory file was created with an old version of the inventory script.";
    // The message has no placeholders, so no argument array is passed.
    this.setDescription(new LText(getMyKey(), format));
  }

  private static IssueId createIssueId() {
    // Every instance gets the same id, so issues of this type cannot be told apart by id.
    return new IssueId("SYS:OLDINV");
  }
}
