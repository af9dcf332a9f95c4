/*
 * Checks Pair.firsts and Pair.seconds on null, on an empty list and on a mixed list. The list
 * holds two strings and three Pair objects, and each call is expected to return three values.
 */
package com.hp.csrd.patchcore.util;

import java.util.List;
import java.util.Vector;

import junit.framework.Test;
import junit.framework.TestCase;
import junit.framework.TestSuite;

/**
 * A test class for Pair.
 */
public class PairTest extends TestCase {
    /** RCS versioning revision ID */
    static public final String rcsHeader = "$Header: /PatchCore/src/com/hp/csrd/patchcore/util/PairTest.java 1 2007/01/03 11:04:54 -0700 devuser $";
    /**
     * Filled in the constructor, so each test instance gets its own list of five elements.
     */
    Vector v = new Vector();

    public PairTest(String name) {
        super(name);
        v.add("blah");
        v.add(new Pair("onef", "ones"));
        v.add("blah");
        v.add(new Pair("twof", "twos"));
        v.add(new Pair("threef", "threes"));
    }/* ctor */

    public void testCoverage() {
        // A null input must give null, not an empty list.
        assertEquals(null, Pair.firsts(null));
        List l = Pair.firsts(new Vector());
        assertEquals(0, l.size());
        l = Pair.firsts(v);
        // Three of the five elements are Pairs, so the two strings must be skipped.
        assertEquals(3, l.size());

        assertEquals(null, Pair.seconds(null));
        l = Pair.seconds(new Vector());
        assertEquals(0, l.size());
        l = Pair.seconds(v);
        assertEquals(3, l.size());

        System.out.println(v);
    }/* testCoverage */

    public static Test suite() {
        TestSuite suite = new TestSuite();
        suite.addTest(new PairTest("testCoverage"));
        return suite;
    }/* suite */

}/* class PairTest */
