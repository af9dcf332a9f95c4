/*
 * Checks ObjectRow's value semantics by adding rows to a HashSet and counting the distinct ones,
 * and checks that collapse keeps the order of rows and of columns. The four patches have distinct
 * ids, which makes the expected counts and the expected order in the collapse test easy to trace.
 */
package com.hp.csrd.patchcore.common.related;

import com.hp.csrd.patchcore.common.patch.Patch;
import com.hp.csrd.patchcore.common.patch.PatchId;
import com.hp.csrd.patchcore.test.PatchCoreTest;

import java.util.HashSet;
import java.util.List;
import java.util.Vector;

import junit.framework.Test;
import junit.framework.TestSuite;
import junit.textui.TestRunner;

public class ObjectRowTest extends PatchCoreTest {
    //
    // Version control
    //
    public static final String rcsHeader = "$Header: /PatchCore/src/com/hp/csrd/patchcore/common/related/ObjectRowTest.java 29 2006/07/18 15:42:31 -0600 devuser $";

    Patch pd1 = new Patch(new PatchId("PHCO_90000"));

    Patch pd2 = new Patch(new PatchId("PHCO_90001"));

    Patch pd3 = new Patch(new PatchId("PHCO_90002"));

    Patch pd4 = new Patch(new PatchId("PHCO_90003"));

    /*
     * set things up.
     */
    public void setUp() throws Exception {
        super.setUp();
    }

    public ObjectRowTest(String name) {
        super(name);
    }

    public void testRows() {
        try {
            Patch pA = pd1;
            Patch pB = pd3;

            // tA and tB are both all-null three-column rows, so they are equal and both hash to 0.
            ObjectRow tA = new ObjectRow(new Patch[] { null, null, null });

            ObjectRow tB = new ObjectRow(new Patch[] { null, null, null });

            // tC and tD hold pB in different columns, so they hash alike but are not equal, and
            // the set keeps both.
            ObjectRow tC = new ObjectRow(new Patch[] { null, null, pB });

            ObjectRow tD = new ObjectRow(new Patch[] { pB, null, null });

            ObjectRow tE = new ObjectRow(new Patch[] { pB, null, null });

            System.out.println("\ntoString output:");
            System.out.println(tC.toString());
            assertTrue("tA not equals tB", tA.equals(tB));
            HashSet rows = new HashSet();
            rows.add(tA);
            rows.add(tB);
            rows.add(tC);
            rows.add(tD);
            rows.add(tE);

            // Five rows go in, but tB equals tA and tE equals tD, which leaves tA, tC and tD: 3.
            assertEquals(3, rows.size());
            // This all-null row also hashes to 0, but its width of four differs from tA's, so it
            // is a new element: 4.
            rows.add(new ObjectRow(new Patch[] { null, null, null, null }));

            assertEquals(4, rows.size());
        } catch (Exception e) {
            e.printStackTrace();
            fail("Should not throw ObjectException");
        }
    }

    public void testVectorConvert() {
        try {
            Patch pA = pd1;
            Patch pB = pd3;
            Patch pC = pd4;

            ObjectRow tA = new ObjectRow(new Patch[] { null, null, null });
            ObjectRow tB = new ObjectRow(new Patch[] { pA, null, pC });
            ObjectRow tC = new ObjectRow(new Patch[] { null, null, pB });

            Vector v = new Vector();
            v.add(tA);
            // The null element and the all-null tA add nothing; tB gives pA then pC and tC gives
            // pB, so three patches come back.
            v.add(null);
            v.add(tB);
            v.add(tC);
            List res = ObjectRow.collapse(v);
            assertEquals(res.size(), 3);
            //
            // collapse keeps the order of the rows and of their columns
            //
            assertEquals("PHCO_90000", ((Patch) res.get(0)).getId().toString());
            assertEquals("PHCO_90003", ((Patch) res.get(1)).getId().toString());
            assertEquals("PHCO_90002", ((Patch) res.get(2)).getId().toString());

        } catch (Exception e) {
            e.printStackTrace();
            fail("Should not throw ObjectException");
        }
    }

    //
    // suite method
    //
    public static Test suite() {
        // Only the methods named here run through main.
        TestSuite suite = new TestSuite();

        suite.addTest(new ObjectRowTest("testRows"));
        suite.addTest(new ObjectRowTest("testVectorConvert"));

        return (suite);
    }

    //
    // main method
    //
    public static void main(String[] args) {
        TestRunner.run(suite());
    }
}
