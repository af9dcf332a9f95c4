/*
 * JUnit tests that load the shared patch data once and run each chain algorithm from a fixed start
 * patch and OS context, checking which patch it returns. JUnit builds a new instance for each test
 * method, but the data bean is static, so the first setUp loads it and every later test in the
 * same JVM reuses that cache. The expected IDs depend on the test data that DataLoader loads for
 * IPatchCBO.LOAD, not on anything built here. suite() names each test explicitly, and main runs
 * that suite with the text runner.
 */
package com.hp.csrd.patchcore.cbo.chain;

import com.hp.csrd.patchcore.cbo.bean.patch.IPatchCBO;
import com.hp.csrd.patchcore.cbo.bean.patch.PatchCBO;
import com.hp.csrd.patchcore.common.context.OSId;
import com.hp.csrd.patchcore.common.patch.Patch;
import com.hp.csrd.patchcore.common.patch.PatchId;
import com.hp.csrd.patchcore.common.shared.DataLoader;
import com.hp.csrd.patchcore.test.PatchCoreTest;

import junit.framework.Test;
import junit.framework.TestSuite;
import junit.textui.TestRunner;

/**
 * Chain algorithms TestClass
 */
public class ChainAlgorithmTest extends PatchCoreTest {

    public static final String rcsHeader = "$Header: /PatchCore/src/com/hp/csrd/patchcore/cbo/chain/ChainAlgorithmTest.java 29 2005/09/18 18:42:56 -0600 devuser $";

    /**
     * Static so the loaded bean outlives the per-method test instances; as an instance field it
     * would be reloaded before every test.
     */
    static IPatchCBO pb = null;

    /**
     * TEST1_* patches are run under the hpux:800:10.20 context and TEST2_* under hpux:11.11, and
     * each test starts from the first patch of its series.
     */
    PatchId t1one = new PatchId("TEST1_P1");
    PatchId t1two = new PatchId("TEST1_P2");
    PatchId t1three = new PatchId("TEST1_P3");
    PatchId t1four = new PatchId("TEST1_P4");
    PatchId t1five = new PatchId("TEST1_P5");
    PatchId t1six = new PatchId("TEST1_P6");
    PatchId t1seven = new PatchId("TEST1_P7");
    PatchId t2one = new PatchId("TEST2_P1");
    PatchId t2two = new PatchId("TEST2_P2");
    PatchId t2three = new PatchId("TEST2_P3");

    public void setUp() throws Exception  {
        super.setUp();
        try {
            // pb is set only after both the load and reloadCache succeed, so a failed load leaves
            // it null and the next test's setUp tries again.
            if (pb == null) {
                DataLoader.load(IPatchCBO.LOAD);
                IPatchCBO loaded = PatchCBO.create();
                loaded.reloadCache();
                pb = loaded;
            }
        } catch (Exception e) {
            System.err.println("Unexpect exception during construction");
            e.printStackTrace();
            // Turns any load error into a test failure, so the test methods never run against a
            // null bean.
            fail("setUp unexpected error: "+e.getMessage());
        }
    }

    public ChainAlgorithmTest (String name) {
        super(name, "Chain");
    }

    public void testPatchIdentity() {
        try {
            OSId pc = new OSId("hpux:800:10.20");
            Patch pd = pb.getPatch(t1one);
            IChainAlgorithm identity = new PatchIdentity();
            // PatchIdentity returns its input unchanged, so the result must be the same TEST1_P1
            // patch.
            pd = identity.locate(pb, pd, pc);
            System.out.println("got patch: "+pd.getPatchId());
            assertEquals(pd.getId(), t1one);
        } catch (Exception e) {
            e.printStackTrace();
            fail("Caught unexepected: "+e.getMessage());
        }
    }

    public void testRecommendedInternal() {
        try {
            OSId pc = new OSId("hpux:800:10.20");
            Patch pd = pb.getPatch(t1one);
            IChainAlgorithm recommended = new RecommendedInternal();
            // Keeps the last patch that is required, or rated above 1 and no lower than the best
            // rating so far; walking the TEST1 chain from P1, that is P5.
            pd = recommended.locate(pb, pd, pc);
            System.out.println("got patch: "+pd.getPatchId());
            assertEquals (t1five, pd.getPatchId());
        } catch (Exception e) {
            e.printStackTrace();
            fail("Caught unexepected: "+e.getMessage());
        }
    }

    public void testRecommendedExternal() {
        try {
            OSId pc = new OSId("hpux:800:10.20");
            Patch pd = pb.getPatch(t1one);
            IChainAlgorithm recommended = new RecommendedExternal();
            // Same rule as the internal variant, but it also skips patches that are not visible or
            // not available, so the TEST1 result drops to P3.
            pd = recommended.locate(pb, pd, pc);
            System.out.println("got patch: "+pd.getPatchId());
            assertEquals (t1three, pd.getPatchId());
        } catch (Exception e) {
            e.printStackTrace();
            fail("Caught unexepected: "+e.getMessage());
        }
    }

    public void testLastGoodInternal() {
        try {
            OSId pc = new OSId("hpux:800:10.20");
            Patch pd = pb.getPatch(t1one);
            IChainAlgorithm lastGood = new LastGoodInternal();
            // Returns the last patch in the replacement chain that is required or has a rating
            // above 0, here TEST1_P7.
            pd = lastGood.locate(pb, pd, pc);
            System.out.println("got patch: "+pd.getPatchId());
            assertEquals (t1seven, pd.getPatchId());
        } catch (Exception e) {
            e.printStackTrace();
            fail("Caught unexepected: "+e.getMessage());
        }
    }

    public void testLastGoodExternal() {
        try {
            OSId pc = new OSId("hpux:800:10.20");
            Patch pd = pb.getPatch(t1one);
            IChainAlgorithm lastGood = new LastGoodExternal();
            // Adds the visible-and-available test to the last-good rule, so the expected result
            // moves back to P6.
            pd = lastGood.locate(pb, pd, pc);
            System.out.println("got patch: "+pd.getPatchId());
            assertEquals (t1six, pd.getPatchId());
        } catch (Exception e) {
            e.printStackTrace();
            fail("Caught unexepected: "+e.getMessage());
        }
    }

    public void testBestInternal() {
        try {
            // The TEST2 series is walked under a context with no leading hardware field, unlike
            // the TEST1 tests.
            OSId pc = new OSId("hpux:11.11");
            Patch pd = pb.getPatch(t2one);
            IChainAlgorithm alg = new BestInternal();
            pd = alg.locate(pb, pd, pc);
            System.out.println("got patch: "+pd.getPatchId());
            assertEquals (t2three, pd.getPatchId());
        } catch (Exception e) {
            e.printStackTrace();
            fail("Caught unexepected: "+e.getMessage());
        }
    }

    public void testBestExternal() {
        try {
            OSId pc = new OSId("hpux:11.11");
            Patch pd = pb.getPatch(t2one);
            IChainAlgorithm alg = new BestExternal();
            // Expected to stop earlier in the TEST2 chain than the internal variant, at P2 instead
            // of P3.
            pd = alg.locate(pb, pd, pc);
            System.out.println("got patch: "+pd.getPatchId());
            assertEquals (t2two, pd.getPatchId());
        } catch (Exception e) {
            e.printStackTrace();
            fail("Caught unexepected: "+e.getMessage());
        }
    }

    /**
     * A new test method runs through suite() or main only once it is added here by name.
     */
    public static Test suite() {
        TestSuite suite= new TestSuite();
        suite.addTest(new ChainAlgorithmTest("testPatchIdentity"));
        suite.addTest(new ChainAlgorithmTest("testRecommendedInternal"));
        suite.addTest(new ChainAlgorithmTest("testRecommendedExternal"));
        suite.addTest(new ChainAlgorithmTest("testLastGoodInternal"));
        suite.addTest(new ChainAlgorithmTest("testLastGoodExternal"));
        suite.addTest(new ChainAlgorithmTest("testBestInternal"));
        suite.addTest(new ChainAlgorithmTest("testBestExternal"));
        return suite;
    }

    public static void main(String args[]) {
        TestRunner.run(suite());
    }
}
