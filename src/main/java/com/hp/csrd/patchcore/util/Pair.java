package com.hp.csrd.patchcore.util;

import java.io.Serializable;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

/**
 * Two objects held together, e.g. a report section's title and body.
 */
public class Pair implements Serializable {
    protected Object first;
    protected Object second;

    public Pair(Object first, Object second) {
        this.first = first;
        this.second = second;
    }

    public Object getFirst() { return first; }

    public Object getSecond() { return second; }

    /**
     * get the first elements of a list of pairs, in order; entries that are not Pairs are skipped
     */
    public static List firsts(List l) {
        return elements(l, true);
    }

    /**
     * get the second elements of a list of pairs, in order; entries that are not Pairs are skipped
     */
    public static List seconds(List l) {
        return elements(l, false);
    }

    private static List elements(List l, boolean first) {
        if (l == null) return null;
        List res = new Vector();
        for (Iterator it = l.iterator(); it.hasNext();) {
            Object o = it.next();
            if (o instanceof Pair) {
                res.add(first ? ((Pair) o).first : ((Pair) o).second);
            }
        }
        return res;
    }

    public String toString() {
        return "(" + first + ", " + second + ")";
    }
}
