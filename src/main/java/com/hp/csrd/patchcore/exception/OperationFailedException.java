package com.hp.csrd.patchcore.exception;

import com.hp.csrd.patchcore.common.i18n.LText;

/**
 * OperationFailedException - The requested operation could not be completed.
 * 
 */
public class OperationFailedException extends PatchException {

    /** rcs version string for revision */

    public static final String rcsHeader = "$Header: /PatchCore/src/com/hp/csrd/patchcore/exception/OperationFailedException.java 11 2005/03/24 16:46:12 -0700 jdoe $";

    private static final String KEY = "patch.text.excOperationFailed";

    private static final int ERRNO = 17;

    private String details;

    /**
     * The underlying error is not known but details explain the problem.
     * 
     * @param type
     * @param details
     */
    public OperationFailedException(String type, String details) {
        // For example, details "test" give "The operation failed: test".
        super(type, ERRNO, new LText(KEY, "The operation failed: {0}", new Object[]{details}));
        this.details = details;
    }

    /**
     * The details contain specific information about what failed.
     * 
     * @param type
     * @param details
     * @param e
     */
    public OperationFailedException(String type, String details, Exception e) {
        // Same error number and text as the constructor above; the only difference is the cause.
        super(type, ERRNO, new LText(KEY, "The operation failed: {0}", new Object[]{details}));
        // The cause is attached after super and is then returned by getException.
        setException(e);
        this.details = details;
    }

}
