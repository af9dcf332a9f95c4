/*
 * Signals one field with an unacceptable value under error number 14, keeping the field's resource
 * and value for callers and putting both in the localized message; checkNotNull offers a one-call
 * guard.
 */
package com.hp.csrd.patchcore.exception;

import com.hp.csrd.patchcore.common.i18n.LText;

/**
 * InvalidFieldException - Input was not correct format or not valid
 * 
 */
public class InvalidFieldException extends PatchException {
    /** rcs version string for revision */

    public static final String rcsHeader = "$Header: /PatchCore/src/com/hp/csrd/patchcore/exception/InvalidFieldException.java 12 2006/08/07 09:41:43 -0600 jdoe $";

    private static final String KEY = "patch.exc.invalidfield";

    public static final int ERRNO = 14;

    protected Object resource;

    protected Object value;

    /**
     * Constructor
     * 
     * @param type
     * @param resource
     * @param value
     */
    public InvalidFieldException(String type, Object resource, Object value) {
        super(type, ERRNO, new LText(KEY, "invalid value of resource \"{0}\" : \"{1}\"",
                                     new Object[]{resource, value}));
        this.resource = resource;
        this.value = value;
    }

    /**
     * Throws only when value is null, with type business; the resource names the field in the
     * message, and the stored value is then null.
     */
    public static void checkNotNull(Object resource, Object value) throws InvalidFieldException {
        if (value == null) {
            throw new InvalidFieldException("business", resource, value);
        }
    }

    public Object getResource() {
        return resource;
    }

    public Object getValue() {
        return value;
    }

}
