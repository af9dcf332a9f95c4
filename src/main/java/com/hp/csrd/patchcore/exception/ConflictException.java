package com.hp.csrd.patchcore.exception;

import com.hp.csrd.patchcore.common.i18n.LText;
import com.hp.csrd.patchcore.common.warning.conflict.PatchConflict;

import java.util.Iterator;
import java.util.List;
import java.util.Vector;

/**
 * ConflictException represents actual conflicts that occurred and are preventing
 * the requested action from completing.
 *
 */
public class ConflictException extends PatchException {

    /** rcs version string for KeywordSubstitution */

    public static final String rcsHeader = "$Header: /PatchCore/src/com/hp/csrd/patchcore/exception/ConflictException.java 14 2005/09/26 12:13:48 -0600 jdoe $";

    private static final String KEY = "patch.text.excConflict";

    private static final int ERRNO = 7;

    /* List - contains the PatchConflicts */
    private List conflicts = null;

    /**
     * Constructor
     * <p>
     * 
     * @param type
     *            the error type
     * @param c The list of conflicts {@link <PatchConflict>}. 
     */
    public ConflictException(String type, List c) {
        // Error number 7 and KEY identify this exception, and the English text is supplied
        // alongside the key.
        super(type, ERRNO, new LText(KEY, "Action resulted in patch conflicts"));
        setConflicts(c);
    }

    /**
     * Returns the list of patch conflicts
     * <p>
     * 
     * @return c The list of conflicts {@link <PatchConflict>}.
     */
    public List getConflicts() {
        // The constructor may store null, so a null list is replaced here by an empty Vector.
        // Callers and toString therefore never get null.
        if (conflicts == null)
            conflicts = new Vector();
        return conflicts;
    }

    /**
     * Set the list of patch conflicts
     * <p>
     * 
     * @param c The list of conflicts {@link <PatchConflict>}.
     */
    public void setConflicts(List c) {
        // The list is stored as given, null included; getConflicts replaces a null with an empty
        // list on first read.
        conflicts = c;
    }

    /**
     * Overridden toString to print the contained patch conflicts
     * <p>
     * 
     * @return the string representation of the patch conflicts
     */
    @Override
    public String toString() {
        // Uses the platform line separator, or "\n" when the property is unset. An empty list
        // yields just "Conflicts:".
        String nl = System.getProperty("line.separator", "\n");
        StringBuffer sb = new StringBuffer("Conflicts:");
        Iterator  e = getConflicts().iterator();
        while (e.hasNext()) {
            // Every element must be a PatchConflict, or this cast throws ClassCastException.
            PatchConflict pc = (PatchConflict)e.next();

            sb.append(nl);
            sb.append(pc.toString());
        }
        return sb.toString();
    }

}
