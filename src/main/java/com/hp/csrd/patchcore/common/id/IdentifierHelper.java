package com.hp.csrd.patchcore.common.id;

import com.hp.csrd.patchcore.common.aggr.AggrContentId;
import com.hp.csrd.patchcore.common.patch.PatchId;

import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

/**
 *  This is a helper class for dealing with Arrays of Identifiers.
 *
 *
 */
public abstract class IdentifierHelper{

    /** String containing Version information and Modification history */
    public static final String rcsHeader = "$Header: /PatchCore/src/com/hp/csrd/patchcore/common/id/IdentifierHelper.java 6 2005/12/15 10:12:41 -0700 devuser $";  //$NON-NLS-1$

/**
 * break up a list of different kinds of ids by a type and add them to the given lists.
 *
 * @param ids
 * @param patchIds
 * @param aggrContentIds
 */
public static void splitByType(List ids, List patchIds, List aggrContentIds){
    // A null list does nothing. Null entries and identifiers of any other type are dropped.
    // Matches are appended to the given lists, which are not cleared first.
    if (ids != null){
        Iterator it = ids.iterator();
        while (it.hasNext()){
            Object o = it.next();
            if (o == null){
                // null entries are skipped
            }else if (o instanceof PatchId){
                 patchIds.add(o);
            }else if (o instanceof AggrContentId){
                 aggrContentIds.add(o);
            }
        }
    }
}

/**
 * Remove any duplicate Ids from list
 *
 * @param list A list containing Identifier objects
 * @return a list identifier objects with duplicates removed
 */
public static List unique(List list){
    // Keeps the first occurrence of each Identifier in input order, using its equals and hashCode.
    // Nulls and non-Identifier elements are dropped, and a null list throws NullPointerException.
    HashSet hs = new HashSet();
    Vector ids = new Vector();
    Iterator it = list.iterator();
    while (it.hasNext()){
        Object o = it.next();
        if (o instanceof Identifier){
            if (!hs.contains(o)){
                hs.add(o);
                ids.add(o);
            }
        }
    }
    return ids;

}


}
