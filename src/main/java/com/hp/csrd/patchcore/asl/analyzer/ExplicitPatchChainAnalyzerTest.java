/*
 * Tests ExplicitPatchChainAnalyzer against a SimplePatchSystem built from fixed patch ids and four
 * filesets on an 11.00 OS id. setUp creates one shared static analyzer and loads patch and context
 * data into caches. Each test clones conservativeTarget from the parent class and sets its
 * low-water patches as the requests. It then calls analyze, wraps resolutions for the requested
 * patches in an AnalysisResults and calls reportDetails. Finally it checks that the report header
 * starts with HEADER and that given lines appear in the details.
 */
package com.hp.csrd.patchcore.asl.analyzer;

import com.hp.csrd.patchcore.cbo.bean.context.ContextCBO;
import com.hp.csrd.patchcore.cbo.bean.context.IContextCBO;
import com.hp.csrd.patchcore.cbo.bean.patch.IPatchCBO;
import com.hp.csrd.patchcore.cbo.bean.patch.PatchCBO;
import com.hp.csrd.patchcore.common.analysis.AnalysisResults;
import com.hp.csrd.patchcore.common.analysis.issue.ExplicitChainNotInstalled;
import com.hp.csrd.patchcore.common.context.OSId;
import com.hp.csrd.patchcore.common.fileset.SoftwareSpec;
import com.hp.csrd.patchcore.common.patch.Patch;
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
 * Class to test the ExplicitPatchChainAnalyzer class.
 */

public class ExplicitPatchChainAnalyzerTest extends PatchSystemAnalyzerTest {

    public static final String rcsHeader = "$Header: " +
        "/PatchCore/src/com/hp/csrd/patchcore/asl" +
        "/analyzer/ExplicitPatchChainAnalyzerTest.java 33 2006/03/10 " +
        "12:46:42 -0700 devuser $";

    /**
     * Must sit at index 0 of the first string in the pair that reportDetails returns.
     */
    private static final String HEADER =
        "Explicit Patch Chain Analyzer Details";
    /**
     * Expected in the details only when the analyzer recommends nothing, as in
     * testInstalledSuccessor.
     */
    private static final String NONE_REC =
        "* none recommended *";

    // analyzer used throughout the tests
    static ExplicitPatchChainAnalyzer analyzer = null;

    //
    // FIXTURE SETUP
    //

    OSId eleven = new OSId("hpux:11.00");

    PatchId expected1 = new PatchId("PHCO_92000");
    /**
     * In testInstalledSuccessor this id is installed and the report must show it superseding
     * expected8 (PHCO_92101).
     */
    PatchId expected2 = new PatchId("PHCO_92104");
    /**
     * Installed in testInstalledSuccessor, where the report must show it superseding expected6
     * (PHCO_92201).
     */
    PatchId expected3 = new PatchId("PHCO_92202");
    PatchId expected4 = new PatchId("PHCO_92103");
    PatchId expected5 = new PatchId("PHCO_92200");
    PatchId expected6 = new PatchId("PHCO_92201");
    PatchId expected7 = new PatchId("PHCO_92001");
    PatchId expected8 = new PatchId("PHCO_92101");
    PatchId expected9 = new PatchId("PHCO_92200");

    PatchId patchBogus = new PatchId("PHCO_bogus");
    PatchId nonApp = new PatchId("PHCO_92300");

    /**
     * Every SimplePatchSystem in the tests gets these four filesets; each spec string embeds a
     * patch id as part of the fileset name.
     */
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
    public ExplicitPatchChainAnalyzerTest(final String name) {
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

        // JUnit builds a new test instance per test method and calls setUp each time, so the
        // static field makes creation and cache loading happen only once per run.
        if (analyzer == null) {
            try {
                analyzer = new ExplicitPatchChainAnalyzer();

                // load patch and context data into caches
                DataLoader.load(IPatchCBO.LOAD);
                DataLoader.load(IContextCBO.LOAD);
                // The caches are reloaded after DataLoader.load; the tests' PatchCBO.getPatch
                // lookups read from these caches.
                PatchCBO.create().reloadCache();
                ContextCBO.create().reloadCache();

            } catch (Exception e) {
                e.printStackTrace();
                // Cleared so a later setUp retries creation and loading instead of reusing an
                // analyzer whose data never loaded.
                analyzer = null;
                fail("setUp unexpected error: " + e.getMessage());
            }
        }
    }

    //
    // TESTS
    //

    /**
     * Test requesting two patches which have installed
     * successors to those requests.  There should be no
     * resolutions.
     */
    public void testInstalledSuccessor() {

        try {
            // Installed patches are the successors expected2 and expected3, while the requests
            // below are their predecessors expected8 and expected6.
            Vector installed = new Vector();
            installed.add(expected2);
            installed.add(expected3);
            Vector fsets = new Vector();
            fsets.add(fs1);
            fsets.add(fs2);
            fsets.add(fs3);
            fsets.add(fs4);
            SimplePatchSystem ps =
                new SimplePatchSystem(installed, fsets, eleven);

            Vector testPatches = new Vector();
            testPatches.add(expected8);
            testPatches.add(expected6);
            // Cloned so that setting low-water patches does not change the shared
            // conservativeTarget seen by other tests.
            TargetSystem target = (TargetSystem)conservativeTarget.clone();
            target.setLowWaterPatches(testPatches);

            // analyze()
            Vector result = analyzer.analyze(false, ps, target);
            // Every request already has an installed successor, so analyze must raise no issue at
            // all; the result is printed before failing to show what was found.
            if (result.size() != 0) {
                System.out.println("result = " + result.toString());
                fail("result size incorrect");
            }

            // reportDetails()

            // Fix up results and dependencies to reflect patches selected
            //  for resolution
            Vector resolved = new Vector();
            // Resolutions are built from the full Patch records for the requested ids, mirroring
            // what would be chosen for install; the second AnalysisResults argument is null.
            Patch expected8pd = PatchCBO.create().getPatch(expected8);
            Patch expected6pd = PatchCBO.create().getPatch(expected6);
            resolved.add(createResolution(expected8pd));
            resolved.add(createResolution(expected6pd));
            AnalysisResults deps = new AnalysisResults(resolved, null);

            Pair p = analyzer.reportDetails(false, ps, target, deps);
            // The first element of the pair is the report header, the second the detail text.
            int index1 = ((String)p.getFirst()).indexOf
                         (HEADER);
            assertTrue(index1 == 0);
            // Each requested patch must be reported together with the installed patch that
            // supersedes it, here PHCO_92101 with PHCO_92104.
            int index2 = ((String)p.getSecond()).indexOf(
                             "Requested patch PHCO_92101 is superseded by installed patch PHCO_92104");
            assertTrue(index2 != -1);
            int index3 = ((String)p.getSecond()).indexOf(
                             "Requested patch PHCO_92201 is superseded by installed patch PHCO_92202");
            assertTrue(index3 != -1);
            // Confirms the details end with no recommendation, since nothing needs installing.
            int index4 = ((String)p.getSecond()).indexOf
                         (NONE_REC);
            assertTrue(index4 != -1);
        }
        catch (Exception e) {
            e.printStackTrace();
            fail("testInstalledSuccessor unexpected error: " + e.getMessage());
        }
    }

    /**
     * Test requesting two patches which are neither installed
     * nor have a installed successor.  Should be two resolutions
     * for the request patches.
     */
    public void testMissing() {

        try {
            // No patch is installed, so neither the requests nor any successor of them is present.
            Vector installed = new Vector();
            Vector fsets = new Vector();
            fsets.add(fs1);
            fsets.add(fs2);
            fsets.add(fs3);
            fsets.add(fs4);
            SimplePatchSystem ps =
                new SimplePatchSystem(installed, fsets, eleven);

            Vector testPatches = new Vector();
            testPatches.add(expected2);
            testPatches.add(expected3);
            TargetSystem target = (TargetSystem)conservativeTarget.clone();
            target.setLowWaterPatches(testPatches);

            // analyze()
            Vector result = analyzer.analyze(false, ps, target);
            // One issue is expected per requested patch: two requests give two issues.
            if (result.size() != 2) {
                System.out.println("result = " + result.toString());
                fail("result size incorrect");
            }
            for (int i = 0 ; i < result.size() ; i++) {
                assertTrue(result.elementAt(i) instanceof ExplicitChainNotInstalled);
                ExplicitChainNotInstalled issue =
                    (ExplicitChainNotInstalled)result.elementAt(i);
                System.out.println(issue.toString());
                // Issue order is not assumed; each issue's content id only has to match one of the
                // two requests.
                assertTrue(expected2.equals(issue.getContentId()) ||
                           expected3.equals(issue.getContentId()));
            }

            // reportDetails()

            // Fix up results and dependencies to reflect patches selected
            //  for resolution
            Vector resolved = new Vector();
            Patch expected2pd = PatchCBO.create().getPatch(expected2);
            Patch expected3pd = PatchCBO.create().getPatch(expected3);
            resolved.add(createResolution(expected2pd));
            resolved.add(createResolution(expected3pd));
            AnalysisResults deps = new AnalysisResults(resolved, null);

            Pair p = analyzer.reportDetails(false, ps, target, deps);
            int index1 = ((String)p.getFirst()).indexOf
                         (HEADER);
            assertTrue(index1 == 0);
            // Each missing request must be reported as not installed and recommended.
            int index2 = ((String)p.getSecond()).indexOf(
                             "Requested patch PHCO_92104 is not installed, recommended");
            assertTrue(index2 != -1);
            int index3 = ((String)p.getSecond()).indexOf(
                             "Requested patch PHCO_92202 is not installed, recommended");
            assertTrue(index3 != -1);
            // The recommended ids must appear side by side, space-separated, in the order
            // expected2 then expected3 were requested.
            int index4 = ((String)p.getSecond()).indexOf(
                             "PHCO_92104 PHCO_92202");
            assertTrue(index4 != -1);
        }
        catch (Exception e) {
            e.printStackTrace();
            fail("testMissing unexpected error: " + e.getMessage());
        }
    }

    /**
     * Each test is added by method name, so these strings must match the test method names
     * exactly.
     */
    public static Test suite() {

        TestSuite suite = new TestSuite();

        suite.addTest(new ExplicitPatchChainAnalyzerTest(
                          "testInstalledSuccessor"));
        suite.addTest(new ExplicitPatchChainAnalyzerTest(
                          "testMissing"));

        return suite;
    }

    /**
     * Test driver.
     *
     * @param args command line arguments, unused.
     */
    public static void main(String[] args) {

        // Runs the suite with the JUnit text runner, which prints results to standard output.
        TestRunner.run(suite());
    }

}
