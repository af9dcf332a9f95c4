/*
 * JUnit test case for ObjectSet that checks its constructor keeps the given Selections and returns
 * the related-object list it was given. The suite names each case explicitly, and main runs that
 * suite in the text runner.
 */
package com.hp.csrd.patchcore.common.related;

import com.hp.csrd.patchcore.common.context.OSId;
import com.hp.csrd.patchcore.common.patch.Patch;
import com.hp.csrd.patchcore.common.patch.PatchId;
import com.hp.csrd.patchcore.common.selections.Selections;
import com.hp.csrd.patchcore.test.PatchCoreTest;

import java.util.List;
import java.util.Vector;

import junit.framework.Test;
import junit.framework.TestSuite;
import junit.textui.TestRunner;

public class ObjectSetTest extends PatchCoreTest {
    public static final String rcsHeader;

    static {
        rcsHeader =
                "$Header: /PatchCore/src/com/hp/csrd/patchcore/common/" +
                        "related/ObjectSetTest.java 42 2006/07/18 15:42:31 -0600 jdoe $";
    }


/* ---------------------------------------------------------------------
 *                            Data section
 * --------------------------------------------------------------------- */

// Patches
    Patch pd1 = new Patch(new PatchId("PHCO_90000"));
    Patch pd2 = new Patch(new PatchId("PHCO_90001"));
    Patch pd3 = new Patch(new PatchId("PHCO_90002"));
    Patch pd4 = new Patch(new PatchId("PHCO_90003"));

    OSId hpux1010 = new OSId("hpux:700:10.10");
    OSId hpux1020 = new OSId("hpux:700:10.20");

    /**
     * testConstructor relies on this Selections being built from hpux1010, since it expects
     * getOSId() on the set's selections to equal that same OSId.
     */
    Selections hpux1010Sel = new Selections(hpux1010);
    Selections hpux1020Sel = new Selections(hpux1020);

    OSId cid;

    public void setUp() throws Exception {
        super.setUp();
    }


/* ---------------------------------------------------------------------
 *                           Methods section
 * --------------------------------------------------------------------- */

    /**
     * Constructs a test case with the given name.
     */

    public ObjectSetTest (String name) {
        super(name);
    }

    /**
     * Tests the constructor functions.
     */

    public void testConstructor() {
        // Passing null for the related objects and the last argument shows construction and
        // getSelections() need only the Selections.
        ObjectSet set = new ObjectSet(hpux1010Sel, null, null);
        OSId rContext = set.getSelections().getOSId();
        assertEquals(hpux1010, rContext);
    }

    /**
     * Tests the GetRelatedObjects function.
     */

    public void getGetRelatedObjects() {
        Vector relatedObjects = new Vector();
        ObjectSet set = new ObjectSet(hpux1010Sel, relatedObjects, null);
        List result = set.getRelatedObjects();
        // assertEquals uses List equality, so with this empty Vector any empty List returned by
        // the set passes, not only the same instance.
        assertEquals(relatedObjects, result);
    }

    /**
     * Return PC test suite
     */

    public static Test suite () {
        TestSuite suite = new TestSuite();

        // Constructor methods

        suite.addTest(
                new ObjectSetTest("testConstructor"));

        // JUnit runs the method whose name is given to the constructor, so this case runs even
        // though its name does not begin with "test".
        suite.addTest(
                new ObjectSetTest("getGetRelatedObjects"));

        return suite;
    }

    /**
     * Runs the test cases.
     */

    public static void main (String[] args) {
        // The text runner prints results for the two cases added in suite().
        junit.textui.TestRunner.run(suite());
    }

}
