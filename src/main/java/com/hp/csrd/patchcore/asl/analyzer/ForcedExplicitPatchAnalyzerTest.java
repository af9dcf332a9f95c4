/*
 * Tests ForcedExplicitPatchAnalyzer on one case: a forced (mandatory) patch that is not applicable
 * to the patch system. setUp creates one shared static analyzer and loads patch and context data
 * into caches. The test builds a SimplePatchSystem with nothing installed and four filesets,
 * clones conservativeTarget and puts nonApp in its forced patches. It checks that analyze yields a
 * single ForcedExplicitNotInstalled issue for it. It then calls reportDetails and checks the
 * header and the detail line.
 */
package com.hp.csrd.patchcore.asl.analyzer;

import com.hp.csrd.patchcore.cbo.bean.context.ContextCBO;
import com.hp.csrd.patchcore.cbo.bean.context.IContextCBO;
import com.hp.csrd.patchcore.cbo.bean.patch.IPatchCBO;
import com.hp.csrd.patchcore.cbo.bean.patch.PatchCBO;
import com.hp.csrd.patchcore.common.analysis.issue.ForcedExplicitNotInstalled;
import com.hp.csrd.patchcore.common.context.OSId;
import com.hp.csrd.patchcore.common.fileset.SoftwareSpec;
import com.hp.csrd.patchcore.common.patch.PatchId;
import com.hp.csrd.patchcore.common.shared.DataLoader;
import com.hp.csrd.patchcore.common.system.SimplePatchSystem;
import com.hp.csrd.patchcore.common.target.TargetSystem;
import com.hp.csrd.patchcore.util.Pair;

import java.util.Vector;

import junit.framework.Test;
import junit.framework.TestSuite;
import junit.textui.TestRunner;

/**
 * Class to test the ForcedExplicitPatchAnalyzer class.
 */

public class ForcedExplicitPatchAnalyzerTest extends PatchSystemAnalyzerTest {

    public static final String rcsHeader = "$Header: " +
        "/PatchCore/src/com/hp/csrd/patchcore/asl/analyzer/" +
        "ForcedExplicitPatchAnalyzerTest.java 25 2006/03/10 12:46:43 " +
        "-0700 devuser $";

    /**
     * Same text as HEADER_SUMMARY, which ForcedExplicitPatchAnalyzer passes to the inherited
     * reportDetails, so the report header must begin with it.
     */
    private static final String HEADER =
        "Mandatory Explicit Patch Analyzer Details";
    private static final String NONE_REC =
        "* none recommended *";

    // analyzer used throughout the tests
    static ForcedExplicitPatchAnalyzer analyzer = null;

    //
    // FIXTURE SETUP
    //

    OSId eleven = new OSId("hpux:11.00");
    PatchId expected1 = new PatchId("PHCO_92000");
    PatchId expected2 = new PatchId("PHCO_92104");
    PatchId expected3 = new PatchId("PHCO_92202");
    PatchId expected4 = new PatchId("PHCO_92103");
    PatchId expected5 = new PatchId("PHCO_92200");
    PatchId expected6 = new PatchId("PHCO_92201");
    PatchId expected7 = new PatchId("PHCO_92001");
    PatchId expected8 = new PatchId("PHCO_92101");
    PatchId expected9 = new PatchId("PHCO_92200");
    PatchId patchBogus = new PatchId("PHCO_bogus");
    PatchId patchTen = new PatchId("PHCO_90000");
    /**
     * The only id the test requests; the report must call it not applicable but mandatory.
     */
    PatchId nonApp = new PatchId("PHCO_92300");

    SoftwareSpec fs1 = new SoftwareSpec(
                           "TEST.TEST_PHCO_92000,fr=B.11.00,fa=HP-UX_B.11.00_32/64,v=HP");
    SoftwareSpec fs2 = new SoftwareSpec(
                           "TEST.TEST_PHCO_92100,fr=B.11.00,fa=HP-UX_B.11.00_32/64,v=HP");
    SoftwareSpec fs3 = new SoftwareSpec(
                           "TEST.TEST_PHCO_92200,fr=B.11.00,fa=HP-UX_B.11.00_32/64,v=HP");
    SoftwareSpec fs4 = new SoftwareSpec(
                           "TEST.TEST_PHCO_92201,fr=B.11.00,fa=HP-UX_B.11.00_32/64,v=HP");


    /**
     * Constructor
     * @param name the name of this object instance
     */
    public ForcedExplicitPatchAnalyzerTest(final String name) {
        super(name);
    }

    /**
     * Set up junit test framework.
     *
     * @throws Exception such as during setup
     */
    public void setUp() throws Exception {

        //Set up junit test framework
        super.setUp();

        // Static guard so the analyzer and cache loading happen once per run, even though setUp
        // runs before every test instance.
        if (analyzer == null) {
            try {
                analyzer = new ForcedExplicitPatchAnalyzer();

                // load patch and context data into caches
                DataLoader.load(IPatchCBO.LOAD);
                DataLoader.load(IContextCBO.LOAD);
                PatchCBO.create().reloadCache();
                ContextCBO.create().reloadCache();

            } catch (Exception e) {
                e.printStackTrace();
                // Cleared so the next setUp retries instead of keeping an analyzer whose data
                // failed to load.
                analyzer = null;
                fail("setUp unexpected error: " + e.getMessage());
            }
        }
    }

    //
    // TESTS
    //

    /**
     * Test requesting a patch which is not applic but forced.
     */
    public void testGoodNotAppForce() {

        try {
            // Nothing installed, so the forced patch cannot be satisfied by an installed patch.
            Vector installed = new Vector();
            Vector fsets = new Vector();
            fsets.add(fs1);
            fsets.add(fs2);
            fsets.add(fs3);
            fsets.add(fs4);
            SimplePatchSystem ps =
                new SimplePatchSystem(installed, fsets, eleven);

            Vector testPatches = new Vector();
            testPatches.add(nonApp);
            TargetSystem target = (TargetSystem)conservativeTarget.clone();
            // Forced patches, not low-water patches, are set, because
            // ForcedExplicitPatchAnalyzer.analyze reads target.getForcedPatches().
            target.setForcedPatches(testPatches);

            // analyze()
            Vector result = analyzer.analyze(false, ps, target);
            // One forced id must give exactly one issue.
            if (result.size() != 1) {
                System.out.println("result = " + result.toString());
                fail("result size incorrect");
            }
            for (int i = 0 ; i < result.size() ; i++) {
                assertTrue(result.elementAt(i) instanceof ForcedExplicitNotInstalled);
                ForcedExplicitNotInstalled issue =
                    (ForcedExplicitNotInstalled)result.elementAt(i);
                System.out.println(issue.toString());
                // The issue must name the requested patch itself.
                assertEquals(nonApp, issue.getContentId());
            }

            // reportDetails()
            Pair p = analyzer.reportDetails(false, ps, target, null);
            int index1 = ((String)p.getFirst()).indexOf
                         (HEADER);
            assertTrue(index1 == 0);
            // Being mandatory overrides not being applicable, so the patch is still recommended.
            int index2 = ((String)p.getSecond()).indexOf(
                             "Requested patch PHCO_92300 is not applicable but mandatory, recommended");
            assertTrue(index2 != -1);
        }
        catch (Exception e) {
            e.printStackTrace();
            fail("testAnalyzeRestrictive unexpected error: " + e.getMessage());
        }
    }

    public static Test suite() {

        TestSuite suite = new TestSuite();

        // Added by method name, which must match the test method exactly.
        suite.addTest(new ForcedExplicitPatchAnalyzerTest(
                          "testGoodNotAppForce"));

        return suite;
    }

    /**
     * Test driver.
     *
     * @param args command line arguments, unused.
     */
    public static void main(String[] args) {

        // Runs the one-test suite with the JUnit text runner.
        TestRunner.run(suite());
    }

}
