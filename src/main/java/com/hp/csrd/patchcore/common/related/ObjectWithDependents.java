package com.hp.csrd.patchcore.common.related;

import com.hp.csrd.patchcore.common.ICanon;
import com.hp.csrd.patchcore.common.id.IIdentified;
import com.hp.csrd.patchcore.common.id.Identifier;
import com.hp.csrd.patchcore.util.ClassHelper;
import com.hp.csrd.patchcore.util.Pair;

import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

/********************************************************************************
 * This class represents a core object and a list of dependents of some type.
 * We say the first item is "dependent" on the items in the second item.  The second
 * list may contain items that are dependent on items in later lists.
 *
 * Convenience methods use this facility to find lists of core objects, and
 * lists of dependents.
 *
 ********************************************************************************/
public class ObjectWithDependents extends Pair implements ICanon, IRelated {
    public static final String rcsHeader = "$Header: /PatchCore/src/com/hp/csrd/patchcore/common/related/ObjectWithDependents.java 21 2006/01/27 12:08:36 -0700 rroe $";

    /*-------------------------------------------------------------------------------
                                      Construction
    -------------------------------------------------------------------------------*/
    public ObjectWithDependents(IIdentified object, List dependents) {
        // The dependents list is stored as given. Other methods here iterate it or cast it to
        // List, so it should be a List of IIdentified.
        super(object, dependents); }


    /*-------------------------------------------------------------------------------
                                       Accessors
    -------------------------------------------------------------------------------*/
    /**
     * get the first element (the core "left side") in this pair.
     */
    public IIdentified getObject() { return (IIdentified)first; }

    /**
     * get the core objects of a list of pairs
     */
    static public  List objects(List l) {
        // The result keeps the order of the input pairs and one entry per pair, so duplicates
        // stay.
        return firsts(l);
    }

    /**
     * get the core objects of a list of pairs that are also of a given class
     */
    static public List objectsOfType(List l, Class desiredClass) {
        List all = firsts(l);
        return(ClassHelper.filterByType(all, desiredClass));
    }

    //=============================================================== getDependents
    /**
     * get a list of all dependent objects for this object
     */
    public List getDependents() { return (List)second; }

    /**
     * get the dependents of this object that are also of a given class
     */
    public List getDependentsOfType(Class desiredClass) {
        List all = getDependents();
        return(ClassHelper.filterByType(all, desiredClass));
    }

    /**
     * get all dependents of a list of pairs in a single list
     */
    static public List dependents(List l) {
        List res = new Vector();
        // Each second element must be a List; a null one throws in addAll. Order is kept and
        // duplicates are not removed, e.g. {A,[X,Y]} and {B,[X]} gives [X,Y,X].
        List secs = seconds(l);
        //
        // Loop through list of seconds, pulling out content and appending to res.
        //
        Iterator it = secs.iterator();
        while (it.hasNext()) {
            List recs = (List)it.next();
            res.addAll(recs);
        }
        return res;
    }



    //=============================================================== dependentsOfType
    /**
     * get a list of all dependent objects that are also of a given class
     */
    static public List dependentsOfType(List l, Class desiredClass) {
        List all = dependents(l);
        return(ClassHelper.filterByType(all, desiredClass));
    }

    public String toString() {
        StringBuffer sb = new StringBuffer("{");
        // Uses Identifier.toString for the dependents, so the text can differ from
        // toCanonicalString.
        sb.append(getObject().getId());
        sb.append(" deps={");
        sb.append(Identifier.toString(getDependents()));
        sb.append("}}");
        return sb.toString() ;
    }

    //============================================================= toCanonicalString
    /**
     * Returns a String representation of the ObjectWithDependents object
     * that is derived strictly using the ObjectWitDependents contents.
     * This provides consistent results whenever the object contents
     * are the same.
     * @return A string representation of the object contents.
     */
    public String toCanonicalString() {
        StringBuffer sb = new StringBuffer();

        sb.append("{") ;
        // The result depends on the order of the dependents list. Two objects with the same
        // dependents in a different order give different strings.
        sb.append(getObject().getId());

        List dependents = getDependents() ;
        // A null dependents list leaves out the inner braces, while an empty one gives "{}". For
        // example, P1 with [D1,D2] gives "{P1{D1,D2}}", with null gives "{P1}" and with [] gives
        // "{P1{}}".
        if (dependents != null) {
            sb.append("{") ;
            Iterator en = dependents.iterator() ;
            while(en.hasNext()) {
                IIdentified pd = (IIdentified)en.next();
                sb.append(pd.getId()) ;
                if(en.hasNext()) { sb.append(","); }
            }
            sb.append("}");
        }
        sb.append("}");
        return sb.toString() ;
    }


    /**
     * Create a hashtable mapping each core object to its list of dependents
     * from this list of pairs
     */
    public static Hashtable createReferenceTable(List owds) {
        //
        // Convert list of pairs into a hashtable (for speed in dependency
        // checking)
        //
        Hashtable refTable = new Hashtable();

        Iterator it = owds.iterator();
        while(it.hasNext()) {
            Object o = it.next() ;
            // Elements of any other type are skipped without error.
            if(o instanceof ObjectWithDependents) {
                ObjectWithDependents pwd = (ObjectWithDependents)o;
                IIdentified io = pwd.getObject() ;
                List deps = pwd.getDependents() ;
                // Hashtable rejects null keys and values, so a pair with a null object or null
                // dependents throws NullPointerException. If the same core object appears twice,
                // the later pair's list replaces the earlier one.
                refTable.put(io, deps);
            }
        }

        return refTable;
    }

    /**
     * Create a hashtable mapping each dependent to the list of core objects
     * that depend on it.
     * @param owds a List of ObjectWithDependent objects.
     */
    public static Hashtable createReverseReferenceTable(List owds) {
        //
        // Convert list of pairs into a hashtable
        //
        Hashtable refTable = new Hashtable();

        Iterator it = owds.iterator();
        while(it.hasNext()) {
            Object o = it.next() ;
            if(o instanceof ObjectWithDependents) {
                ObjectWithDependents pwd = (ObjectWithDependents)o;
                IIdentified io = pwd.getObject() ;
                List deps = pwd.getDependents() ;

                // A null dependents list throws NullPointerException here.
                Iterator iter = deps.iterator();
                while (iter.hasNext()) {
                    IIdentified dep = (IIdentified)iter.next();

                    Vector coreItems = (Vector)refTable.get(dep);
                    if (coreItems == null) {
                        // We don't have a list for this dependent yet, create a
                        // new one.
                        coreItems = new Vector();
                    }
                    // A core object that lists the same dependent twice is added to that
                    // dependent's list twice. For example, A->[X,Y] and B->[X] give X->[A,B] and
                    // Y->[A].
                    coreItems.add(io);
                    // Putting the list again is needed only for a newly created list; an existing
                    // one is updated in place.
                    refTable.put(dep, coreItems);
                }
            }
        }

        return refTable;
    }

}
