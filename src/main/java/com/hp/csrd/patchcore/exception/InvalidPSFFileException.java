/*
 * Marks a patch system file as malformed, storing a description and turning a line number into the
 * inherited location, which getArgs joins into one argument string.
 */
package com.hp.csrd.patchcore.exception;

import com.hp.csrd.patchcore.common.i18n.LText;

/**
 * InvalidPSFFileException - patch system file contains illegal structure
 * 
 */
public class InvalidPSFFileException extends PatchException {
    /** rcs version string for revision */

    public static final String rcsHeader = "$Header: /PatchCore/src/com/hp/csrd/patchcore/exception/InvalidPSFFileException.java 12 2006/01/24 19:23:11 -0700 asmith $";

    private static final String KEY = "patch.exc.invalidpsffile";

    private static final int ERRNO = 23;

    String desc;

    /**
     * Constructor
     * 
     * @param type
     * @param line
     * @param desc
     */
    public InvalidPSFFileException(String type, int line, String desc) {
        super(type, ERRNO, new LText(KEY, "Invalid patch system file!"));
        // Line zero counts as a real line; any negative line clears the location, so getArgs adds
        // no parentheses.
        if (line >= 0) {
            setLocation("Line: " + line);
        } else {
            setLocation(null);
        }
        this.desc = desc;
    }

    public String getDesc() {
        return desc;
    }

    @Override
    public String getArgs() {
        String res = new String();
        if (desc != null) {
            res = desc;
        }
        if (getLocation() != null) {
            res += " (" + getLocation() + ")";
        }
        return res;
    }

}
