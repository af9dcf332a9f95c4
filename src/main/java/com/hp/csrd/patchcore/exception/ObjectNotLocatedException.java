package com.hp.csrd.patchcore.exception;

import com.hp.csrd.patchcore.common.i18n.LText;

import java.io.File;

/**
 * ObjectNotLocatedException - A resource (i.e. file) does not exist.
 * 
 */
public class ObjectNotLocatedException extends PatchException {

    /** rcs version string for Revision */

    public static final String rcsHeader = "$Header: /PatchCore/src/com/hp/csrd/patchcore/exception/ObjectNotLocatedException.java 10 2005/06/22 13:35:21 -0600 jdoe $";

    private static final String KEY = "patch.exc.objectnotlocated";

    private static final int ERRNO = 4;

    private Object obj;

    /**
     * Constructor
     *
     * @param type
     * @param obj
     */
    public ObjectNotLocatedException(String type, Object obj) {
        // Error number 4 also reaches IssueException, which uses this constructor.
        super(type, ERRNO, new LText(KEY, "Failed to locate : {0}", new Object[]{obj}));
        this.obj = obj;
    }

    /**
     * Returns the object that is not located
     *
     * @return obj 
     */
    public Object getObject() {
        return obj;
    }

    /**
     * Throws a PatchException if the file does not exist
     * 
     * @param filename
     * @throws PatchException
     */
    public static void fileExists(File filename) throws PatchException {
        // filename must not be null. The File itself becomes the located object, so getObject
        // returns it, and the type is always "business".
        if (!filename.exists()) {
            throw new ObjectNotLocatedException("business", filename);
        }
    }

}
