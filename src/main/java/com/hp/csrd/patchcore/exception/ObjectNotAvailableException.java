package com.hp.csrd.patchcore.exception;

import com.hp.csrd.patchcore.common.i18n.LText;

/**
 * ObjectNotAvailableException - A patch system object is not available.
 * 
 */
public class ObjectNotAvailableException extends PatchException {

    /** rcs version string for revision */

    public static final String rcsHeader = "$Header: /PatchCore/src/com/hp/csrd/patchcore/exception/ObjectNotAvailableException.java 8 2005/03/01 16:09:05 -0700 jdoe $";

    private static final String KEY = "patch.exc.objectnotavailable";

    private static final int ERRNO = 16;

    private Object obj;

    /**
     * Constructor
     *
     * @param type
     * @param obj
     */
    public ObjectNotAvailableException(String type, Object obj) {
        // obj fills {0} in the message and is kept for getObject.
        super(type, ERRNO, new LText(KEY, "Unavailable object : {0}", new Object[]{obj}));
        this.obj = obj;
    }

    /**
     * Returns the object that is not available
     *
     * @return obj
     */
    public Object getObject() {
        return obj;
    }

}
