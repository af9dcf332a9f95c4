/*
 * Exercises the static list helpers of IdentifiedHelper against a fixed set of patches and bundles
 * that every test shares. The fixtures deliberately include two distinct Patch objects with the
 * same id "p1", so that de-duplication and id-keyed lookups can be checked against exact counts.
 * Each test wraps its calls so that any exception fails the test rather than erroring it. suite()
 * lists each test by method name, so a new test method must also be added there to run.
 */
package com.hp.csrd.patchcore.common.id;

import com.hp.csrd.patchcore.common.aggr.HPUXPatchBundle;
import com.hp.csrd.patchcore.common.aggr.HPUXPatchBundleId;
import com.hp.csrd.patchcore.common.patch.Patch;
import com.hp.csrd.patchcore.common.patch.PatchId;
import com.hp.csrd.patchcore.common.related.ObjectSet;
import com.hp.csrd.patchcore.common.related.ObjectWithDependents;
import com.hp.csrd.patchcore.test.PatchCoreTest;

import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

import junit.framework.Test;
import junit.framework.TestSuite;

public class IdentifiedHelperTest extends PatchCoreTest {

	Patch                 p1  = new Patch(new PatchId("p1"));
	/**
	 * Distinct object from p1 but built from the same id string, so it counts as a duplicate only
	 * when comparison is by id rather than by reference.
	 */
	Patch                 p1a = new Patch(new PatchId("p1"));
	Patch                 p2  = new Patch(new PatchId("p2"));
	Patch                 p3  = new Patch(new PatchId("p3"));
	Patch                 p4  = new Patch(new PatchId("p4"));

	HPUXPatchBundle       b1  = new HPUXPatchBundle(new HPUXPatchBundleId("bundle b1"));
	HPUXPatchBundle       b2  = new HPUXPatchBundle(new HPUXPatchBundleId("bundle b2"));
	HPUXPatchBundle       b3  = new HPUXPatchBundle(new HPUXPatchBundleId("bundle b3"));

    /**
     * Built in the constructor rather than setUp; JUnit 3 makes one instance per test method, so
     * each test still gets fresh vectors.
     */
    Vector              pv;
    Vector              bv;
    Vector              allv;
    

	public IdentifiedHelperTest(String name) {
		super(name);
        pv = new Vector();
        pv.add(p1);
        pv.add(p2);
        pv.add(p3);
        pv.add(p4);
        bv = new Vector();
        bv.add(b1);
        bv.add(b2);
        bv.add(b3);
        allv = new Vector();
        allv.add(p1);
        // allv holds 8 elements but only 7 distinct ids, because p1 and p1a share one.
        allv.add(p1a);
        allv.add(p2);
        allv.add(p3);
        allv.add(p4);
        allv.add(b1);
        allv.add(b2);
        allv.add(b3);
	}


	public void setUp() throws Exception {
		super.setUp();
	}

    public void testUnique() {
        Vector v = new Vector();
        // Five entries: p1 and p1a are equal by id, and p2 is the same reference twice, so 3
        // unique ids remain.
        v.add(p1);
        v.add(p1a);
        v.add(p2);
        v.add(p2);
        v.add(p3);
    
        try {
            List l = IdentifiedHelper.unique(v);
            assertTrue(l.size() == 3);
        } catch (Exception e) {
            e.printStackTrace();
            fail("Unexpected Exception: " + e.getMessage());
        }
    }

    public void testSplitByType() {
        Vector v = new Vector();
        v.addAll(pv);
        v.addAll(bv);
    
        try {
            Vector p = new Vector();
            Vector a = new Vector();
            // The two output vectors are filled in place; patches go to the second argument and
            // bundles to the third.
            IdentifiedHelper.splitByType(v, p, a);
            assertTrue(p.size() == 4);
            assertTrue(a.size() == 3);
        } catch (Exception e) {
            e.printStackTrace();
            fail("Unexpected Exception: " + e.getMessage());
        }
    }

    public void testCollapse() {

        try {
            Vector related = new Vector();
            ObjectWithDependents owd;
            Vector l1 = new Vector();
            l1.add(p2);
            l1.add(b2);
    
            Vector l2 = new Vector();
            l2.add(p1);
            l2.add(p3);
            l2.add(b1);
    
            // p1 depends on {p2, b2} and p2 depends on {p1, p3, b1}; across owners and dependents
            // the distinct objects are p1, p2, p3, b1 and b2, giving the expected 5.
            owd = new ObjectWithDependents(p1, l1);
            related.add(owd);
            owd = new ObjectWithDependents(p2, l2);
            related.add(owd);
    
            // Only the middle argument is populated; the test expects the null arguments to be
            // tolerated.
            ObjectSet os = new ObjectSet(null, related, null);
    
            List l = IdentifiedHelper.collapseObjectSet(os);
            assertTrue(l != null);
            assertEquals(5, l.size());
        } catch (Exception e) {
            e.printStackTrace();
            fail("Unexpected Exception: " + e.getMessage());
        }
    }

    public void testGetMaxDisp() {
        try {
            int len = IdentifiedHelper.getMaxDisplayENStringLen(allv);
            // The bundle id strings such as "bundle b1" are 9 characters long and the patch ids 2,
            // so the expected maximum comes from a bundle.
            assertEquals(9, len);
        } catch (Exception e) {
            e.printStackTrace();
            fail("Unexpected Exception: " + e.getMessage());
        }
		
	}

    public void testGetIds() {
        try {
            Vector v = new Vector();
            v.addAll(allv);
            // The trailing String is not an identified object; the expected size of 8 means it is
            // skipped while p1 and p1a are both kept.
            v.add("hello");
            List l = IdentifiedHelper.getIds(v);
            assertEquals(allv.size(), l.size());
        } catch (Exception e) {
            e.printStackTrace();
            fail("Unexpected Exception: " + e.getMessage());
        }
		
	}

    public void testLocateById() {
        try {
            Vector v = new Vector();
            // A leading null and a trailing String make the search pass over entries that carry no
            // id without throwing.
            v.add(null);
            v.addAll(allv);
            v.add("hello");
            
            PatchId key = new PatchId("p3");
            
            Object o = IdentifiedHelper.locateById(null, v);
            assertEquals(null, o);
    
            o = IdentifiedHelper.locateById(key, null);
            assertEquals(null, o);
    
            o = IdentifiedHelper.locateById(key, v);
            assertTrue(o instanceof Patch);
            assertEquals(key, ((Patch)o).getId());
        } catch (Exception e) {
            e.printStackTrace();
            fail("Unexpected Exception: " + e.getMessage());
        }
		
	}

    public void testToIDHashtable() {
        try {
            Vector v = new Vector();
            v.addAll(allv);
            v.add("hello");
            Hashtable ht = IdentifiedHelper.toIdHashtable(v);
            // 8 identified entries plus "hello" give 7 keys: p1 and p1a collapse to one key and
            // the String is dropped.
            assertEquals(7, ht.size());

            PatchId key = new PatchId("p3");
            
            // A newly built PatchId finds the entry, so lookup depends on id-based equals and
            // hashCode rather than object identity.
            Object o = ht.get(key);
            assertTrue(o != null);
            assertTrue(o instanceof Patch);
            assertEquals(key, ((Patch)o).getId());
        } catch (Exception e) {
            e.printStackTrace();
            fail("Unexpected Exception: " + e.getMessage());
        }
		
	}

    public void testFormatDisplayEN() {
        try {
            Vector v = new Vector();
            v.addAll(allv);
            v.add("hello");
            String s = IdentifiedHelper.formatDisplayEN(v);
            // Only checks that formatting mixed input does not throw; the result is printed, not
            // asserted.
            System.out.println("testFormatDisplayEN!" + s);
        } catch (Exception e) {
            e.printStackTrace();
            fail("Unexpected Exception: " + e.getMessage());
        }
		
	}

	public static Test suite() {
		TestSuite suite = new TestSuite();
		suite.addTest(new IdentifiedHelperTest("testUnique"));
		suite.addTest(new IdentifiedHelperTest("testSplitByType"));
		suite.addTest(new IdentifiedHelperTest("testCollapse"));
		suite.addTest(new IdentifiedHelperTest("testGetMaxDisp"));
		suite.addTest(new IdentifiedHelperTest("testGetIds"));
		suite.addTest(new IdentifiedHelperTest("testLocateById"));
		suite.addTest(new IdentifiedHelperTest("testToIDHashtable"));
		suite.addTest(new IdentifiedHelperTest("testFormatDisplayEN"));
		return suite;
	}

}
