package com.hp.csrd.patchcore.common.id;

import com.hp.csrd.patchcore.common.patch.PatchId;

import java.util.Comparator;

/**
 * An end-to-end routine that compares two <code>Identifiers</code> using special
 * routines for <code>PatchId</code> and default Identifier comparison.
 * 
 *
 */
public class IDComparator implements Comparator {

    public static final String rcsHeader = "$Header: /PatchCore/src/com/hp/csrd/patchcore/common/id/IDComparator.java 10 2005/03/08 11:01:24 -0700 jdoe $";
    
    /**
     * Static version of the compare method.
     * 
     * @param first the first <code>Identifier</code> to be compared
     * @param second the second <code>Identifier</code> to be compared
     * @return an <code>int</code> representing how they compare;
     *          see {@link java.util.Comparator}
     */
    public static int staticCompare(Identifier first, Identifier second) {

        // The identity check also covers two nulls. Otherwise null sorts before any non-null
        // Identifier.
        if (first == second) {
            return 0;
        }
        else if (first == null && second != null) {
            return -1;
        }
        else if (second == null && first != null) {
            return 1;
        }
        else {
            // PatchId pairs use their own ordering. Mixed pairs and plain Identifiers fall back to
            // Identifier.compare.
            if (first instanceof PatchId && second instanceof PatchId) {
                return PatchId.compare((PatchId)first,(PatchId)second);
            }
            else {
                return Identifier.compare(first,second);
            }
        }
    }
    
    /*
     * @see java.util.Comparator#compare(java.lang.Object, java.lang.Object)
     */
    public int compare(Object first, Object second) {
        // Arguments that are not Identifier throw ClassCastException.
        return staticCompare((Identifier)first, (Identifier)second);
    }
}
