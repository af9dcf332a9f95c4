package com.hp.csrd.patchcore.exception;

import com.hp.csrd.patchcore.common.i18n.LText;
import com.hp.csrd.patchcore.util.Pair;

import java.util.Iterator;
import java.util.List;

/**
 * InvalidFieldsException extends the PatchException class to signify
 * that invalid input was entered
 * 
 */
public class InvalidFieldsException extends PatchException {

    /** rcs version string for revision */

    public static final String rcsHeader = "$Header: /PatchCore/src/com/hp/csrd/patchcore/exception/InvalidFieldsException.java 11 2005/07/06 15:12:36 -0600 jdoe $";

    private static final String KEY = "patch.exc.invalidfields";

    private static final int ERRNO = 15;

    protected List pairs;

    /**
     * Constructor
     * 
     * @param type
     * @param pairs
     *            A List of Pair with the first element of each Pair set to a
     *            name and the second element set to a value.
     */
    public InvalidFieldsException(String type, List pairs) {
        // This runs inside the super call, so the helper must be static. pairs must be non-null
        // and hold only Pair objects; otherwise construction fails with NullPointerException or
        // ClassCastException.
        super(type, ERRNO, new LText(KEY, "The following field(s) have invalid values: \n{0}. ",
                                     new Object[]{getErrorsAsString(pairs)}));
        // The list is kept as given and returned as-is by getPairs.
        this.pairs = pairs;
    }

    /**
     * List the Pairs.
     * 
     * @return The pair list.
     */
    public List getPairs() {
        return pairs;
    }

    /**
     * Get the pair "names" (first elements) as a formatted String.
     * 
     * @param pairs
     *            The list of Pairs.
     * 
     * @return The names as a comma delimited list.
     */
    private static String getNamesAsString(List pairs) {
        String res = new String();
        for (Iterator en = pairs.iterator(); en.hasNext();) {
            Pair pr = (Pair) en.next();
            if (res.length() > 0) {
                res += ", ";
            }
            Object o = pr.getFirst();
            if (o != null) {
                res += "\"" + o.toString() + "\"";
            } else {
                res += "null";
            }
        }

        return res;
    }

    /**
     * Get the pair "values" (second elements) as a formatted String.
     * 
     * @param pairs
     *            The list of Pairs.
     * 
     * @return The value as a comma delimited list.
     */
    private static String getValuesAsString(List pairs) {
        String res = new String();
        for (Iterator en = pairs.iterator(); en.hasNext();) {
            Pair pr = (Pair) en.next();
            if (res.length() > 0) {
                res += ", ";
            }
            Object o = pr.getSecond();
            if (o != null) {
                res += "\"" + o.toString() + "\"";
            } else {
                res += "null";
            }
        }

        return res;
    }

    /**
     * Get the reported errors as a formatted String.
     * 
     * @param pairs
     *            The list of Pairs.
     * 
     * @return The errors as a formatted newline delimited list.
     */
    private static String getErrorsAsString(List pairs) {
        // One line per pair. For example, ("a","av") and (null,null) give: a Specified value was
        // "av", then a new line with: Illegal value. Value = null.
        String res = new String();
        for (Iterator en = pairs.iterator(); en.hasNext();) {
            Pair pr = (Pair) en.next();
            // Each entry adds text even when both elements are null, so res is non-empty after the
            // first pair. The newline then lands only between entries.
            if (res.length() > 0) {
                res += "\n";
            }
            Object o = pr.getFirst();
            if (o != null) {
                res += o.toString();
            } else {
                res += "Illegal value.";
            }
            o = pr.getSecond();
            if (o != null) {
                res += " Specified value was \"" + o.toString() + "\"";
            } else {
                res += " Value = null";
            }
        }

        return res;
    }

}
