package com.hp.csrd.patchcore.exception;

import com.hp.csrd.patchcore.common.i18n.LText;

/**
 * The <code>InvalidTargetSystemException</code> is used to indicate that a
 * bundle was specified for a non-compatible system.
 * 
 */
public class InvalidTargetSystemException extends ParseException {

    /** rcs version string for revision */

    public static final String rcsHeader = "$Header: /PatchCore/src/com/hp/csrd/patchcore/exception/InvalidTargetSystemException.java 5 2005/03/31 13:43:22 -0700 jdoe $";

    static final int ERRNO = 32;

    static final String KEY = "patch.text.excInvalidTgtSystem";

    /**
     * Constructor
     *
     * @param type
     * @param location
     * @param desc
     */
    public InvalidTargetSystemException(String type, Object location, String desc) {
        super(type, location, desc);
        // These two calls replace whatever error number and text ParseException set, while keeping
        // its location and desc. They must run after super.
        setErrorNumber(ERRNO);
        setLText(new LText(KEY, "Invalid assessment profile!"));
    }
}
