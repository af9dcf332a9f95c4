package com.hp.csrd.patchcore.common.analysis.issue;

import com.hp.csrd.patchcore.common.id.Identifier;

/**
 * Unique identifier of an issue.
 */
public class IssueId extends Identifier {
  public static final String rcsHeader =
    "$Header: /PatchCore/src/com/hp/csrd/patchcore/common/analysis/" +
    "issue/IssueId.java 8 2005/03/08 11:00:57 -0700 jdoe $";

  /**
  * Creates a new instance of an IssueId.
   *
   * @param fsid 
   */
  public IssueId(String fsid) {
    // The string is passed through unchanged. All structure comes from the colon-joined text each
    // issue class builds, such as "CRIT:P".
    super(fsid);
  }
}
