/*
 * Keeps a list of ObjectSets that are looked up, replaced and removed by their Selections. Each
 * lookup scans the list in order and compares selections with equals, throwing
 * ObjectNotLocatedException when nothing matches. addObjectSet first removes any set with equal
 * selections and then appends, so adding through it keeps one set per selections. getExplicitIds
 * turns a failed lookup into an empty list, and getAllObjectSets hands out the backing list
 * itself.
 */
package com.hp.csrd.patchcore.common.related;

import com.hp.csrd.patchcore.common.selections.Selections;
import com.hp.csrd.patchcore.exception.ObjectNotLocatedException;

import java.io.Serializable;
import java.util.List;
import java.util.Vector;

/**
 * Class to store sets of related objects. A cart contains any number of ObjectSet objects. Each
 * ObjectSet contains a relatedObjects List that consists of <code>ObjectWithDependents</code>
 * objects.
 * 
 */
public class Cart implements Serializable {
    //
    // Version control
    //
    public static final String rcsHeader = "$Header: /PatchCore/src/com/hp/csrd/patchcore/common/related/Cart.java 20 2006/01/12 10:09:41 -0700 devuser $";

    private List objectSets = new Vector();

    public Cart() { // noop
    }

    public Cart(ObjectSet s) {
        addObjectSet(s);
    }

    public void addObjectSet(ObjectSet set) {
        try {
            // Removing first makes a re-add with the same selections replace the old set instead
            // of duplicating it; the replacement then sits at the end of the list. When no set
            // matches, the exception is swallowed and the add simply appends.
            removeObjectSet(set.getSelections());
        } catch (ObjectNotLocatedException e) {
        }
        objectSets.add(set);
    }

    public void removeObjectSet(Selections selections) throws ObjectNotLocatedException {
        // getIndex throws before anything is removed, so a miss leaves the cart unchanged; the int
        // argument makes this a removal by position.
        objectSets.remove(getIndex(selections));
    }

    public ObjectSet getObjectSet(Selections selections) throws ObjectNotLocatedException {
        return (ObjectSet) objectSets.get(getIndex(selections));
    }

    /**
     * get index into this cart of the ObjectSet with the given selections.
     * 
     * @throws ObjectNotLocatedException
     */
    int getIndex(Selections selections) throws ObjectNotLocatedException {
        // The first match wins. Entries that are not ObjectSets are skipped; they can only arrive
        // through the list returned by getAllObjectSets.
        for (int i = 0; i < objectSets.size(); i++) {
            if (objectSets.get(i) instanceof ObjectSet) {
                ObjectSet temp = (ObjectSet) objectSets.get(i);
                if (temp.getSelections().equals(selections))
                    return i;
            }
        }
        throw new ObjectNotLocatedException("business", selections);
    }

    public List getAllObjectSets() {
        // Changes made through this list change the cart, bypassing the replace-on-add rule.
        return objectSets;
    }

    public List getExplicitIds(Selections selections) {
        ObjectSet os = null;
        try {
            os = getObjectSet(selections);
        } catch (ObjectNotLocatedException e) {
        }
        List explicit = null;
        if (os != null) {
            // Passing null as the class defers to getCoreItemIds for what it admits; CartTest
            // expects the wrapped patch id back.
            explicit = os.getCoreItemIds(null);
        }
        // Both a missing set and a null id list end here, so callers always get a list, possibly
        // empty.
        if (explicit == null) {
            explicit = new Vector();
        }
        return explicit;
    }

    public String toString() {
        String newline = System.getProperty("line.separator", "\n");
        StringBuffer sb = new StringBuffer("cart contains: ");
        // Each set prints its selections, then one "Explicit:" line per ObjectWithDependents
        // entry, using the id of the wrapped object.
        for (int i = 0; i < objectSets.size(); i++) {
            if (objectSets.get(i) instanceof ObjectSet) {
                ObjectSet os = (ObjectSet) objectSets.get(i);
                sb.append(os.getSelections() + "  ");
                List v = os.getRelatedObjects();
                if (v != null) {
                    for (int j = 0; j < v.size(); j++) {
                        if (v.get(j) instanceof ObjectWithDependents) {
                            ObjectWithDependents pwd = (ObjectWithDependents) v.get(j);
                            sb.append(newline);
                            sb.append("Explicit: " + pwd.getObject().getId());
                        }
                    }
                }
            }
        }
        return sb.toString();
    }
}
