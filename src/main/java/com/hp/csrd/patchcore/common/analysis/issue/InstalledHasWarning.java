package com.hp.csrd.patchcore.common.analysis.issue;

import com.hp.csrd.patchcore.common.analysis.PatchAnalyzerId;
import com.hp.csrd.patchcore.common.i18n.LText;
import com.hp.csrd.patchcore.common.patch.Patch;
import com.hp.csrd.patchcore.util.xml.XMLHelper;

import java.util.Date;

/**
 * Warning on installed system.
 *
 * <p>Issue Id: P{C|N}W:P-ID:WARNDATE</p>
 */
public class InstalledHasWarning extends SingleContentIssue {
  public static final String rcsHeader =
    "$Header: /PatchCore/src/com/hp/csrd/patchcore/common/analysis/" +
    "issue/InstalledHasWarning.java 24 2006/10/23 17:06:54 -0600 jdoe $";

  /**
   * Cached flag indicating if this warning was determined to be a critical
   * warning.
   */
  boolean critical;

  /**
   *
   *
   * @param aid a <code>PatchAnalyzerId</code> value
   * @param patch a <code>Patch</code> value
   */
  public InstalledHasWarning(PatchAnalyzerId aid, Patch patch) {
    super(createIssueId(patch), aid, patch);
    // Cached once here so that isCritical, the message key and the "PCW"/"PNW" prefix in the id
    // all agree.
    this.critical = patch.hasCriticalWarnings();
    Object[] args = new Object[] {patch.getId()};
    String format;
    if (critical) {
    	format = "Patch {0}, with critical warning, found.";
    } else {
    	format = "Patch {0}, with non-critical warning, found.";
    }
    // This must come after critical is set, because getMyKey adds "Critical" or "Noncritical"
    // based on that field.
    this.setDescription(new LText(getMyKey(), format, args));
    this.setIdate(patch.getWdate());
  }

  private static IssueId createIssueId(Patch patch) {
    // The flag is read from the patch again because this static helper runs before the critical
    // field is assigned.
    boolean critical = patch.hasCriticalWarnings();

    // The warning date is appended only when the patch has one.
    Date wdate = patch.getWdate();
    String wDateStr = "";
    if (wdate != null) {
    	wDateStr = ":" + XMLHelper.getDateAsString( wdate );
    }

    // For a critical patch P with no warning date this gives "PCW:P". When a date is present, ":"
    // and the formatted date are added at the end.
    return new IssueId(((critical)?"PCW:":"PNW:") + patch.getId() + wDateStr);
  }

  /**
   * Is this a critical warning?
   *
   * @return a <code>boolean</code> value
   */
  public boolean isCritical() {
    return critical;
  }

  /**
   * getMyKey Override
   *
   * @return the key
   */
  protected String getMyKey() {
    // The suffix gives each severity its own message key, separate from the base key.
    String key = super.getMyKey();
    if (isCritical()) {
      key = key + "Critical";
    } else {
      key = key + "Noncritical";
    }
    return key;
  }
}
