package com.hp.csrd.patchcore.util;

import java.util.Iterator;
import java.util.List;
import java.util.Vector;

/**
 * Class helper methods
 */
public class ClassHelper {

    /**
     * Return a List that includes only elements from the passed List 
     * that are instances (or subclasses) of the desiredClass
     * 
     * @param all
     * @param desiredClass
     * @return a List with only those elements of the desiredClass
     */
    public static List filterByType(List all, Class desiredClass) {
        // A null list returns null, not an empty list. A null desiredClass returns the same list
        // unfiltered, with no copy made.
        if (all == null) {
            return null;
        }
        if (desiredClass == null) {
            return all;
        }
            
        List res = new Vector();
        Iterator it = all.iterator();
        while(it.hasNext()) {
            Object o = it.next();
            // isInstance is false for null, so null elements are always dropped.
            if (desiredClass.isInstance(o)) {
                res.add(o);
            }
        }
        return res;
    }
}
