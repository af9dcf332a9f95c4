package com.hp.csrd.patchcore.common.id;

import com.hp.csrd.patchcore.common.aggr.AggrContent;
import com.hp.csrd.patchcore.common.patch.Patch;

import java.util.Comparator;

/**
 * Comparator class that compare IIdentified objects based on the Identifiers.
 */
public class IdentifiedComparator implements Comparator {
    
    public static final String rcsHeader = "$Header: /PatchCore/src/com/hp/csrd/patchcore/common/id/IdentifiedComparator.java 15 2005/08/24 17:25:20 -0600 jdoe $";
    
    /**
     * Static version of the compare method.
     * 
     * @param first the first <code>IIdentified</code> to be compared
     * @param second the second <code>IIdentified</code> to be compared
     * @return an <code>int</code> representing how they compare;
     *          see {@link java.util.Comparator}
     */
    public static int staticCompare(IIdentified first, IIdentified second) {

        // Identical references, including two nulls, are equal. Otherwise null sorts before
        // non-null.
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
            
            // Special case: AggrContent and Patches are intermixed in
            // ObjectSets, so sort by type as well as by name.
            
            if ( (first instanceof AggrContent) && (second instanceof Patch) ) {
                // Type outranks id: every AggrContent sorts before every Patch, whatever their
                // ids.
                return -1;
            }
            else if ( (first instanceof Patch) && (second instanceof AggrContent) ) {
                return 1;
            }
            
                
            // Same-type pairs, and types outside that pair, compare by Identifier alone.
            Identifier id1 = first.getId();
            Identifier id2 = second.getId();

            return Identifier.compare(id1,id2);
        }
    }
    
    /*
     * @see java.util.Comparator#compare(java.lang.Object, java.lang.Object)
     */
    public int compare(Object first, Object second) {
        // Arguments that are not IIdentified throw ClassCastException.
        return staticCompare((IIdentified)first, (IIdentified)second);
    }

}
