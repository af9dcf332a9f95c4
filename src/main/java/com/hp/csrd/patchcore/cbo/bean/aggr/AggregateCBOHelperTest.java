/*
 * Tests AggregateCBOHelper.coversAggrOrSuccessor against aggregate data loaded from the resource
 * files in IAggregateCBO.LOAD. The first setUp loads that data and builds one shared aggregate
 * object, and every later test reuses it. Each test puts the aggregates for B_B and B_C around one
 * other aggregate, then asks which list entry covers B_A or one of its replacements for
 * hpux:11.11. The expected ids therefore depend on the replacement and containment links in the
 * loaded data.
 */
package com.hp.csrd.patchcore.cbo.bean.aggr;

import com.hp.csrd.patchcore.common.aggr.AggrContent;
import com.hp.csrd.patchcore.common.aggr.AggrContentId;
import com.hp.csrd.patchcore.common.aggr.DepotId;
import com.hp.csrd.patchcore.common.aggr.HPUXPatchBundleId;
import com.hp.csrd.patchcore.common.context.OSId;
import com.hp.csrd.patchcore.common.shared.DataLoader;
import com.hp.csrd.patchcore.test.PatchCoreTest;

import java.util.List;
import java.util.Vector;

import junit.framework.Test;
import junit.framework.TestSuite;
import junit.textui.TestRunner;

/**
 * TODO use the easymock
 */
public class AggregateCBOHelperTest extends PatchCoreTest {

    /**
     * Static, so the data load and object creation run once for all test instances in the JVM, not
     * once per test.
     */
    static IAggregateCBO aggregateCBO = null;

    /**
     * These ids must match entries in the loaded aggregate files; each test reads its aggregates
     * through getAggrContent with them.
     */
    public static final AggrContentId B_A = new HPUXPatchBundleId("b11_5_1");
    public static final AggrContentId B_AA = new HPUXPatchBundleId("b11_5_2");
    public static final AggrContentId B_B = new HPUXPatchBundleId("b11_4_1");
    public static final AggrContentId B_C = new HPUXPatchBundleId("b11_1_1");
    public static final AggrContentId D_A = new DepotId("d11_2_1");
    public static final AggrContentId D_AA = new DepotId("d11_2_2");
    public static final OSId hpux1111 = new OSId("hpux:11.11");

    public AggregateCBOHelperTest(String name) {
        super(name);
    }

    public void setUp() throws Exception {
        super.setUp();
        try {
            // Guards the expensive load so only the first setUp performs it.
            if (aggregateCBO == null) {
                DataLoader.load(IAggregateCBO.LOAD);
                // Returns the object from the builder set through AggregateCBO.setBuilder, or an
                // AggregateCBOImpl when no builder is set.
                aggregateCBO = AggregateCBO.create();
                aggregateCBO.reloadCache();
            }
        } catch (Exception ex) {
            System.err.println("Unexpected exception during construction");
            ex.printStackTrace();
            // Cleared so the next setUp tries the load again instead of reusing a partly built
            // object.
            aggregateCBO = null;
            fail(
                "setUp unexpected error: "
                    + ex.getMessage());
        }
    }

    public void test1() {
        try {
            System.out.println("test1!");
            AggrContent a = aggregateCBO.getAggrContent(B_A);
            AggrContent b = aggregateCBO.getAggrContent(B_B);
            AggrContent c = aggregateCBO.getAggrContent(B_C);
            List l = new Vector();
            l.add(b);
            l.add(a);
            l.add(c);
            // B_A is in the list, so the id lookup matches it on the first pass. The result stays
            // B_A only if no later replacement of B_A is in the list or contained by B_B or B_C,
            // because a later match would replace it.
            AggrContent res =
                AggregateCBOHelper.coversAggrOrSuccessor(
                    aggregateCBO,
                    a,
                    l,
                    hpux1111);
            assertTrue(res != null);
            assertEquals(B_A, res.getId());
        } catch (Exception e) {
            e.printStackTrace();
            fail("Unexpected Exception: " + e.getMessage());
        }
    }

    public void test2() {
        try {
            System.out.println("test2!");
            AggrContent a = aggregateCBO.getAggrContent(B_A);
            AggrContent aa = aggregateCBO.getAggrContent(B_AA);
            AggrContent b = aggregateCBO.getAggrContent(B_B);
            AggrContent c = aggregateCBO.getAggrContent(B_C);
            List l = new Vector();
            l.add(b);
            l.add(aa);
            l.add(c);
            // B_A itself is absent, so B_AA can only be found as a replacement of B_A, or as an
            // entry that contains B_A or one of its replacements.
            AggrContent res =
                AggregateCBOHelper.coversAggrOrSuccessor(
                    aggregateCBO,
                    a,
                    l,
                    hpux1111);
            assertTrue(res != null);
            assertEquals(B_AA, res.getId());
        } catch (Exception e) {
            e.printStackTrace();
            fail("Unexpected Exception: " + e.getMessage());
        }
    }

    public void test3() {
        try {
            System.out.println("test3!");
            AggrContent a = aggregateCBO.getAggrContent(B_A);
            AggrContent b = aggregateCBO.getAggrContent(B_B);
            AggrContent c = aggregateCBO.getAggrContent(B_C);
            AggrContent da = aggregateCBO.getAggrContent(D_A);
            List l = new Vector();
            l.add(b);
            l.add(da);
            l.add(c);
            // A depot is expected here, so D_A must contain B_A or one of its replacements; the
            // loop keeps the last list entry that matches.
            AggrContent res =
                AggregateCBOHelper.coversAggrOrSuccessor(
                    aggregateCBO,
                    a,
                    l,
                    hpux1111);
            assertTrue(res != null);
            assertEquals(D_A, res.getId());
        } catch (Exception e) {
            e.printStackTrace();
            fail("Unexpected Exception: " + e.getMessage());
        }
    }

    public void test4() {
        try {
            System.out.println("test4!");
            AggrContent a = aggregateCBO.getAggrContent(B_A);
            AggrContent b = aggregateCBO.getAggrContent(B_B);
            AggrContent c = aggregateCBO.getAggrContent(B_C);
            AggrContent daa = aggregateCBO.getAggrContent(D_AA);
            List l = new Vector();
            l.add(b);
            l.add(daa);
            l.add(c);
            // Same case as test3, with D_AA as the depot expected to cover the chain.
            AggrContent res =
                AggregateCBOHelper.coversAggrOrSuccessor(
                    aggregateCBO,
                    a,
                    l,
                    hpux1111);
            assertTrue(res != null);
            assertEquals(D_AA, res.getId());
        } catch (Exception e) {
            e.printStackTrace();
            fail("Unexpected Exception: " + e.getMessage());
        }
    }

    /**
     * Lists the tests by name, so any new test method must also be added here to run through main.
     */
    public static Test suite() {
        TestSuite suite = new TestSuite();
        suite.addTest(new AggregateCBOHelperTest("test1"));
        suite.addTest(new AggregateCBOHelperTest("test2"));
        suite.addTest(new AggregateCBOHelperTest("test3"));
        suite.addTest(new AggregateCBOHelperTest("test4"));
        return suite;
    }
    
    public static void main(String[] args) {
        TestRunner.run(suite());
    }
}
