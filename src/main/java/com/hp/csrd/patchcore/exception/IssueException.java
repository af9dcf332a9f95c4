package com.hp.csrd.patchcore.exception;

import com.hp.csrd.patchcore.common.analysis.issue.PatchIssue;

/**
 * The IssueException is thrown when there is a problem with a 
 * PatchIssue.
 * 
 */
public class IssueException extends ObjectNotLocatedException {

    /** rcs version string for Revision */

    public static final String rcsHeader = "$Header: /PatchCore/src/com/hp/csrd/patchcore/exception/IssueException.java 10 2005/03/08 11:01:41 -0700 jdoe $";

    /**
     * This field is not set by the constructor; it stays null until setPatchIssue is called.
     */
    private PatchIssue patchIssue;

    /**
     * Reuses the error number 4 and "Failed to locate" text of the parent, with obj as the item
     * not found.
     */
    public IssueException(String type, Object obj) {
        super(type, obj);
    }

    public void setPatchIssue(PatchIssue issue) {
        patchIssue = issue;
    }

    public PatchIssue getPatchIssue() {
        return patchIssue;
    }
}
