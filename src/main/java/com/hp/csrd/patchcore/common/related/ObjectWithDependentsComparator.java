package com.hp.csrd.patchcore.common.related;

import com.hp.csrd.patchcore.common.id.IIdentified;
import com.hp.csrd.patchcore.common.id.IdentifiedComparator;

import java.util.Comparator;

/*******************************************************************************
 * This Comparator is used when sorting Java collections of
 * <code>ObjectWithDependents</code> objects. It defines the sort criteria.
 */
public class ObjectWithDependentsComparator implements Comparator {

    public static final String rcsHeader = "$Header: /PatchCore/src/com/hp/csrd/patchcore/common/related/ObjectWithDependentsComparator.java 13 2005/07/01 16:15:18 -0600 jdoe $";

/*-------------------------------------------------------------------------------
                              Comparator methods
-------------------------------------------------------------------------------*/
    /**
     * Called by a sort method to compare two <code>ObjectWithDependents</code>
     * objects for sorting.
     * The main entry in the comparator method. Invoked from the sort method.
     * Based upon the identified core objects of the
     * <code>ObjectWithDependents</code>.
     * @param firstObj The first object to compare.
     * @param secondObj The second object to compare.
     * @return a signed integer of the comparison.
     */
    public int compare(Object firstObj, Object secondObj) {
        // Only the core objects are compared and the dependents are ignored, so two entries with
        // the same core object compare as 0. Elements of any other type throw ClassCastException.
        IIdentified id1 = ((ObjectWithDependents)firstObj).getObject() ;
        IIdentified id2 = ((ObjectWithDependents)secondObj).getObject() ;

        return IdentifiedComparator.staticCompare(id1, id2);
    }
}
