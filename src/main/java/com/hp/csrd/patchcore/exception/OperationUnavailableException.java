/*
 * Reports that a requested operation cannot be run, with error number 19 and fixed localized text
 * that takes no arguments; only the error type varies between instances.
 */
package com.hp.csrd.patchcore.exception;

import com.hp.csrd.patchcore.common.i18n.LText;

/**
 * OperationUnavailableException - The requested operation is not available.
 * 
 */
public class OperationUnavailableException extends PatchException {

    /** rcs version string for Revision */

    public static final String rcsHeader = "$Header: /PatchCore/src/com/hp/csrd/patchcore/exception/OperationUnavailableException.java 9 2005/03/23 17:16:13 -0700 jdoe $";

    private static final String KEY = "patch.exc.excOpUnavail";

    private static final int ERRNO = 19;

    public OperationUnavailableException(String type) {
        super(type, ERRNO, new LText(KEY, "Operation is unavailable"));
    }

}
