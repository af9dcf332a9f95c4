package com.hp.csrd.patchcore.exception;

import com.hp.csrd.patchcore.common.i18n.LText;
import com.hp.csrd.patchcore.util.xml.XMLHelper;

/**
 * ObjectCreatorException - A patch system object could not be created.
 * <p>
 * 
 */
public class ObjectCreatorException extends PatchException {
    /** rcs version string for Revision */

    public static final String rcsHeader = "$Header: /PatchCore/src/com/hp/csrd/patchcore/exception/ObjectCreatorException.java 8 2005/03/01 16:09:04 -0700 jdoe $";

    private static final String KEY = "patch.exc.objectcreator";

    private static final int ERRNO = 3;

    private String err = "";

    private String className = "";

    /**
     * Constructor
     * <p>
     * 
     * @param type
     *            the error type
     * @param cname
     *            the class name to convert to an object
     * @param errStr
     *            The error string returned
     */
    public ObjectCreatorException(String type, String cname, String errStr) {
        // XMLHelper.NL puts the error string on its own line after the quoted class name. The
        // class name fills {0} and the error string {1}.
        super(type, ERRNO, new LText(KEY, "errors creating object \"{0}\" : "
                                     + XMLHelper.NL + "{1}",
                                     new Object[]{cname, errStr}));
        className = cname;
        err = errStr;
    }
}
