/*
 * Exercises CandidatePatchAnalyzer against a fixed set of test patches, PHCO_92400 to PHCO_92410,
 * under restrictive, conservative and innovative targets. setUp loads patch and context data into
 * the caches once and keeps the analyzer in a static field, so every later test in the JVM reuses
 * it. Each test builds a SimplePatchSystem from an installed-patch list and fileset specs. It then
 * calls analyze on a clone of an inherited target with selections set, and checks the count, type
 * and content ids of the returned issues. Finally it wraps the expected patches as resolutions in
 * AnalysisResults, passes them to reportDetails, and checks the header and body text of the
 * returned Pair.
 */
package com.hp.csrd.patchcore.asl.analyzer;

import com.hp.csrd.patchcore.cbo.bean.context.ContextCBO;
import com.hp.csrd.patchcore.cbo.bean.context.IContextCBO;
import com.hp.csrd.patchcore.cbo.bean.patch.IPatchCBO;
import com.hp.csrd.patchcore.cbo.bean.patch.PatchCBO;
import com.hp.csrd.patchcore.cbo.strategy.InnovativeExternalStrategy;
import com.hp.csrd.patchcore.cbo.strategy.PatchStrategy;
import com.hp.csrd.patchcore.cbo.strategy.RecommendedExternalStrategy;
import com.hp.csrd.patchcore.cbo.strategy.RestrictiveExternalStrategy;
import com.hp.csrd.patchcore.common.analysis.AnalysisResults;
import com.hp.csrd.patchcore.common.analysis.issue.CandidateNotInstalled;
import com.hp.csrd.patchcore.common.analysis.issue.InstalledHasSuperseded;
import com.hp.csrd.patchcore.common.context.OSId;
import com.hp.csrd.patchcore.common.fileset.SoftwareSpec;
import com.hp.csrd.patchcore.common.patch.Patch;
import com.hp.csrd.patchcore.common.patch.PatchId;
import com.hp.csrd.patchcore.common.shared.DataLoader;
import com.hp.csrd.patchcore.common.system.SimplePatchSystem;
import com.hp.csrd.patchcore.common.target.TargetSystem;
import com.hp.csrd.patchcore.util.Pair;

import java.util.Iterator;
import java.util.Vector;

import junit.framework.Test;
import junit.framework.TestSuite;
import junit.textui.TestRunner;

/**
 * Tests the candidate patch analysis.
 */
public class CandidatePatchAnalyzerTest extends PatchSystemAnalyzerTest {

    public static final String rcsHeader = "$Header: /PatchCore/src/com/hp/csrd/patchcore/asl/analyzer/CandidatePatchAnalyzerTest.java 40 2006/03/10 12:46:39 -0700 devuser $";

    /**
     * Expected at index 0 of the first string of the Pair that reportDetails returns, in every
     * test.
     */
    private static final String HEADER = "Candidate Patch Analyzer Details";
    /**
     * Marker that testAnalyzeNoneMissing looks for in the report body when analyze returns no
     * issues and reportDetails gets null results.
     */
    private static final String NONE_REC = "* none recommended *";

    /**
     * Static so it outlives the per-method instances JUnit creates; setUp builds it and loads the
     * caches only while it is still null.
     */
    static CandidatePatchAnalyzer analyzer = null;

    /**
     * OS id given to every SimplePatchSystem built in these tests.
     */
    OSId eleven    = new OSId("hpux:11.00");

    PatchStrategy restrictiveStrategy      = new RestrictiveExternalStrategy();
    PatchStrategy conservativeStrategy     = new RecommendedExternalStrategy();
    PatchStrategy innovativeStrategy       = new InnovativeExternalStrategy();


    /**
     * Compared with the content ids of returned issues and used to fetch Patch objects from the
     * PatchCBO cache; the tests use 0, 6, 7, 8, 9 and 10.
     */
    PatchId expected0 = new PatchId("PHCO_92400");
    PatchId expected1 = new PatchId("PHCO_92401");
    PatchId expected2 = new PatchId("PHCO_92402");
    PatchId expected3 = new PatchId("PHCO_92403");
    PatchId expected4 = new PatchId("PHCO_92404");
    PatchId expected5 = new PatchId("PHCO_92405");
    PatchId expected6 = new PatchId("PHCO_92406");
    PatchId expected7 = new PatchId("PHCO_92407");
    PatchId expected8 = new PatchId("PHCO_92408");
    PatchId expected9 = new PatchId("PHCO_92409");
    PatchId expected10 = new PatchId("PHCO_92410");
    /**
     * Added to the installed list in testUnrecognized, where it is expected to add no issue to the
     * result.
     */
    PatchId bogus  = new PatchId("PHCO_BOGUS");


    /**
     * Fileset specs passed to SimplePatchSystem; most tests use all four, while testUnrecognized
     * uses only fs00.
     */
    SoftwareSpec fs00 = new SoftwareSpec("TEST.TEST_PHCO_92400,fr=B.11.00,fa=HP-UX_B.11.00_32/64,v=HP");
    SoftwareSpec fs03 = new SoftwareSpec("TEST.TEST_PHCO_92403,fr=B.11.00,fa=HP-UX_B.11.00_32/64,v=HP");
    SoftwareSpec fs04 = new SoftwareSpec("TEST.TEST_PHCO_92404,fr=B.11.00,fa=HP-UX_B.11.00_32/64,v=HP");
    SoftwareSpec fs08 = new SoftwareSpec("TEST.TEST_PHCO_92408,fr=B.11.00,fa=HP-UX_B.11.00_32/64,v=HP");

    /**
     * Construct the test.
     * @param name name of test.
     */
    public CandidatePatchAnalyzerTest(String name) {
        // JUnit 3 uses this name to choose the test method the instance runs, which is how suite()
        // builds each test.
        super(name);
    }


    /**
     * Loads the data and caches once for all tests.
     */
    public void setUp()
        throws Exception
    {
        //
        // First time in, reload config and caches
        //
        super.setUp();

        // The analyzer is assigned before the loads; if a load throws, it is reset to null so
        // later tests repeat the load.
        if (analyzer == null) {
            try {
                //
                // Instantiate so config is read and tested in all test cases
                //
                analyzer = new CandidatePatchAnalyzer();


                //
                // Same as server load
                //
                DataLoader.load(IPatchCBO.LOAD);
                DataLoader.load(IContextCBO.LOAD);
                PatchCBO.create().reloadCache();
                ContextCBO.create().reloadCache();
            } catch (Exception e) {
                e.printStackTrace();
                analyzer = null;
                // fail throws, so this test is reported as failed and its body never runs.
                fail("Unexepected exception during setup" + e.getMessage());
            }
        }
    }

    //
    // Has no install problems
    // 00  NO OR(06)
    // 03  YES
    // 04  NO
    // 08  NO OR(09)
    // Restrictive
    // 06 because 06  Rec Strategy
    // 09 because 09  Rec Strategy
    //

    public void testAnalyzeRestrictiveAll() {

        try {
            // Nothing is installed, so every expected result is a candidate that is not installed
            // rather than a superseded installed patch.
            Vector installed = new Vector();

            Vector fsets = new Vector();
            fsets.add(fs00);
            fsets.add(fs03);
            fsets.add(fs04);
            fsets.add(fs08);

            SimplePatchSystem ps = new SimplePatchSystem(installed, fsets, eleven);

            //
            // We find applicable candidates
            //
            TargetSystem target = (TargetSystem) restrictiveTarget.clone();
            // Only allApplicable is set, so results are cast to CandidateNotInstalled; the update
            // tests below set update as well.
            target.setSelection("allApplicable", true);
            Vector result = analyzer.analyze(false, ps, target);

            //
            // We should find 06 and 09
            //
            if (result.size() != 2) {
                // The size is checked first; the id check below accepts either 06 or 09 for each
                // element, and the report check later looks for both.
                fail("testAnalyze didn't find all missing candidate patches");
            }

            //
            // Check content id of result
            //
            for (int i = 0; i < result.size(); i++) {
                // A different issue type throws ClassCastException here, which the catch block
                // turns into a failure carrying the exception message.
                CandidateNotInstalled issue = (CandidateNotInstalled)result.elementAt(i);
                System.out.println(issue.toString());

                //
                // We should get an 06 and 09
                //
                assertTrue(expected6.equals(issue.getContentId()) || expected9.equals(issue.getContentId()));
            }

            //
            // Get details for the two issues
            //
            Vector resolved = new Vector();
            // The Patch objects come from the cache reloaded in setUp; createResolution, from the
            // superclass, wraps each one so AnalysisResults can carry them to reportDetails.
            Patch expected6pd = PatchCBO.create().getPatch(expected6);
            Patch expected9pd = PatchCBO.create().getPatch(expected9);

            resolved.add(createResolution(expected6pd));
            resolved.add(createResolution(expected9pd));
            AnalysisResults deps = new AnalysisResults(resolved, null);


            //
            // Display the details
            //
            Pair p = analyzer.reportDetails(false, ps, target, deps);

            //
            // Header is first
            //
            int index1 =  ((String) p.getFirst()).indexOf(HEADER);
            // indexOf returns 0 only when the header starts the first string of the Pair; -1 or
            // any later offset fails.
            assertEquals(0, index1);

            //
            // Expect 06 and 09
            //
            int index2 =  ((String) p.getSecond()).indexOf("PHCO_92406 PHCO_92409");
            // The body must hold the two ids in this order, separated by one space: PHCO_92406
            // followed by PHCO_92409. The reverse order would fail.
            assertTrue(index2 !=-1);

        } catch (Exception e) {
            e.printStackTrace();
            // fail and the assert methods throw an Error rather than an Exception, so assertion
            // failures pass this catch unchanged; only exceptions from the analyzer, the caches or
            // the casts end up here.
            fail("testAnalyzeRestrictive unexpected error: " + e.getMessage());
        }
    }

    //
    // Has no install problems
    // 00  NO OR(06)
    // 03  YES
    // 04  NO
    // 08  NO OR(09)
    // Conservative
    // 06 because of Rec Strategy
    // 09 because of Rec Strategy
    //

    public void testAnalyzeConservativeAll() {

        try {
            Vector installed = new Vector();

            Vector fsets = new Vector();
            fsets.add(fs00);
            fsets.add(fs03);
            fsets.add(fs04);
            fsets.add(fs08);

            SimplePatchSystem ps = new SimplePatchSystem(installed, fsets, eleven);

            //
            // We find all conservative candidates
            //
            TargetSystem target = (TargetSystem) conservativeTarget.clone();
            // Same fixture as the restrictive test; this target is expected to yield the same two
            // candidates, 06 and 09.
            target.setSelection("allApplicable", true);
            Vector result = analyzer.analyze(false, ps, target);

            //
            // We should find 06 and 09
            //
            if (result.size() != 2) {
                fail("testAnalyze didn't find all missing candidate patches");
            }

            //
            // Check content id of result
            //
            for (int i = 0; i < result.size(); i++) {
                CandidateNotInstalled issue = (CandidateNotInstalled)result.elementAt(i);

                System.out.println(issue.toString());

                //
                // We should get an 06 and 09
                //
                assertTrue(expected6.equals(issue.getContentId()) || expected9.equals(issue.getContentId()));
            }

            //
            // Get details for the two issues
            //
            Vector resolved = new Vector();
            Patch expected6pd = PatchCBO.create().getPatch(expected6);
            Patch expected9pd = PatchCBO.create().getPatch(expected9);
            resolved.add(createResolution(expected6pd));
            resolved.add(createResolution(expected9pd));
            AnalysisResults deps = new AnalysisResults(resolved, null);


            //
            // Display the details
            //
            Pair p = analyzer.reportDetails(false, ps, target, deps);

            //
            // Header is first
            //
            int index1 =  ((String) p.getFirst()).indexOf(HEADER);
            // The header must still open the first string regardless of which strategy the target
            // uses.
            assertEquals(0, index1);

            //
            // Expect 06 and 09 from above
            //
            int index2 =  ((String) p.getSecond()).indexOf("PHCO_92406 PHCO_92409");
            assertTrue(index2 !=-1);

        } catch (Exception e) {
            e.printStackTrace();
            fail("testAnalyzeConservative unexpected error: " + e.getMessage());
        }
    }

    //
    // Has no install problems
    // 00  NO OR(06)
    // 03  YES
    // 04  NO
    // 08  NO OR(09)
    // Innovative
    // 07 because of Rec Strategy
    // 10 because of Rec Strategy
    //

    public void testAnalyzeInnovativeAll() {

        try {
            Vector installed = new Vector();

            Vector fsets = new Vector();
            fsets.add(fs00);
            fsets.add(fs03);
            fsets.add(fs04);
            fsets.add(fs08);

            SimplePatchSystem ps = new SimplePatchSystem(installed, fsets, eleven);

            //
            // We find all candidates by innovation
            //
            TargetSystem target = (TargetSystem) innovativeTarget.clone();
            // With the innovative target the same fixture is expected to yield 07 and 10 instead
            // of 06 and 09, so the ids checked here differ from the two tests above.
            target.setSelection("allApplicable", true);
            Vector result = analyzer.analyze(false, ps, target);

            //
            // We should find 07 and 10
            //
            if (result.size() != 2) {
                fail("testAnalyze didn't find all missing candidate patches");
            }

            //
            // Check content ids are what we expect
            //
            for (int i = 0; i < result.size(); i++) {
                CandidateNotInstalled issue = (CandidateNotInstalled)result.elementAt(i);
                System.out.println(issue.toString());

                //
                // We should get an 07 and 10
                //
                assertTrue(expected7.equals(issue.getContentId()) || expected10.equals(issue.getContentId()));
            }

            //
            // Get details for the two issues
            //
            Vector resolved = new Vector();
            Patch expected7pd = PatchCBO.create().getPatch(expected7);
            Patch expected10pd = PatchCBO.create().getPatch(expected10);

            resolved.add(createResolution(expected7pd));
            resolved.add(createResolution(expected10pd));
            // As in the other tests, the second constructor argument is null and only the resolved
            // list is supplied.
            AnalysisResults deps = new AnalysisResults(resolved, null);

            //
            // Display the details
            //
            Pair p = analyzer.reportDetails(false, ps, target, deps);

            //
            // Header should be first
            //
            int index1 =  ((String) p.getFirst()).indexOf(HEADER);
            assertEquals(0, index1);

            //
            // Expect 07 and 10
            int index2 =  ((String) p.getSecond()).indexOf("PHCO_92407 PHCO_92410");
            // The body must name PHCO_92407 then PHCO_92410, in that order and separated by one
            // space.
            assertTrue(index2 !=-1);

        } catch (Exception e) {
            e.printStackTrace();
            fail("testAnalyzeInnovative unexpected error: " + e.getMessage());
        }
    }

    //
    // Has no install problems
    // 00  NO
    // 03  YES
    // 04  NO
    // 08  NO
    // Installed 07 and 09
    // If 07, no candidates found for 07 or 9
    //

    public void testAnalyzeNoneMissing() {

        try {
            Vector installed = new Vector();

            // With 07 and 09 installed, the restrictive analysis is expected to return an empty
            // vector, so no resolutions are built afterwards.
            installed.add(expected7);
            installed.add(expected9);

            Vector fsets = new Vector();
            fsets.add(fs00);
            fsets.add(fs03);
            fsets.add(fs04);
            fsets.add(fs08);

            SimplePatchSystem ps = new SimplePatchSystem(installed, fsets, eleven);


            //
            // We find applicable candidates
            //
            TargetSystem target = (TargetSystem) restrictiveTarget.clone();
            target.setSelection("allApplicable", true);
            Vector result = analyzer.analyze(false, ps, target);

            //
            // Expect nothing
            //
            if (result.size() != 0) {
                fail("testAnalyze found unexpected results size");
            }

            //
            // Display the details
            //
            Pair p = analyzer.reportDetails(false, ps, target, null);

            //
            // Header is first
            //
            int index1 =  ((String) p.getFirst()).indexOf(HEADER);
            // reportDetails is called with null results here, and the header must still start the
            // first string.
            assertEquals(0, index1);

            //
            // Expect to see none recommended
            //
            int index2 =  ((String) p.getSecond()).indexOf(NONE_REC);
            // With no issues, the body must contain NONE_REC instead of a list of patch ids.
            assertTrue(index2 !=-1);

        } catch (Exception e) {
            e.printStackTrace();
            fail("testAnalyzeNoneMissing unexpected error: " + e.getMessage());
        }
    }


    //
    // 00 installed
    // 08 installed
    //
    // 06 because of install 00
    // 09 because of install 08
    //

    public void testInstalledPredecessors() {

        try {
            Vector installed = new Vector();

            // 00 and 08 are installed, so their successors 06 and 09 are expected as
            // InstalledHasSuperseded issues.
            installed.add(expected0);
            installed.add(expected8);

            Vector fsets = new Vector();
            fsets.add(fs00);
            fsets.add(fs03);
            fsets.add(fs04);
            fsets.add(fs08);

            SimplePatchSystem ps = new SimplePatchSystem(installed, fsets, eleven);


            //
            // We find applicable updates
            //
            TargetSystem target = (TargetSystem) restrictiveTarget.clone();
            target.setSelection("allApplicable", true);
            // Both selections are set. The expected size of 2, with every issue an
            // InstalledHasSuperseded, means 06 and 09 are reported once each as successors and not
            // also as plain candidates.
            target.setSelection("update", true);
            Vector result = analyzer.analyze(false, ps, target);

            //
            // Expect 06 and 09
            //
            if (result.size() != 2) {
                fail("testAnalyze found unexpected results size");
            }

            //
            // Should two InstalledHasSuperseded for 00 and 08
            //
            for (int i = 0; i < result.size(); i++) {

                // Asserting the type before the cast makes any other issue type fail as an
                // assertion instead of as a ClassCastException.
                assertTrue(result.elementAt(i) instanceof InstalledHasSuperseded);
                InstalledHasSuperseded issue = (InstalledHasSuperseded) result.elementAt(i);

                System.out.println(issue.toString());

                // getContentId1 is the installed patch and getContentId2 its successor: 00 maps to
                // 06 and 08 maps to 09, and any other installed id fails.
                if (expected0.equals(issue.getContentId1())) {
                    assertEquals( expected6, issue.getContentId2());
                } else if (expected8.equals(issue.getContentId1())) {
                    assertEquals( expected9, issue.getContentId2());
                } else {
                    //
                    // Unexpected issue
                    //
                    fail("unexpected installed patch " + issue.getContentId1());
                }
            }

            //
            // Get details for the two issues
            //
            Vector resolved = new Vector();
            Patch expected6pd = PatchCBO.create().getPatch(expected6);
            Patch expected9pd = PatchCBO.create().getPatch(expected9);
            resolved.add(createResolution(expected6pd));
            resolved.add(createResolution(expected9pd));
            AnalysisResults deps = new AnalysisResults(resolved, null);
            System.out.println(deps.toString());

            //
            // Display the details
            //
            Pair p = analyzer.reportDetails(false, ps, target, deps);

            //
            // Header is first
            //
            int index1 =  ((String) p.getFirst()).indexOf(HEADER);
            assertEquals(0, index1);

            //
            // Expect substituted message with 06 and 09
            //
            int index2 =  ((String) p.getSecond()).indexOf("PHCO_92406, successor to installed patch PHCO_92400, recommended");
            // With installed predecessors, the body uses a successor message that names both
            // patches, for example PHCO_92406 with installed PHCO_92400, rather than the plain id
            // list.
            assertTrue(index2 !=-1);
            int index3 =  ((String) p.getSecond()).indexOf("PHCO_92409, successor to installed patch PHCO_92408, recommended");
            assertTrue(index3 !=-1);

        } catch (Exception e) {
            e.printStackTrace();
            fail("testInstalledPredecessors unexpected error: " + e.getMessage());
        }
    }

    //
    // 00 installed
    // Update only
    //     06 for 00
    //

    public void testUpdateOnly() {

        try {
            Vector installed = new Vector();

            // Only 00 is installed, so a single superseded issue is expected.
            installed.add(expected0);

            Vector fsets = new Vector();
            fsets.add(fs00);
            fsets.add(fs03);
            fsets.add(fs04);
            fsets.add(fs08);

            SimplePatchSystem ps = new SimplePatchSystem(installed, fsets, eleven);


            //
            // We find only updates
            //
            TargetSystem target = (TargetSystem) restrictiveTarget.clone();
            // Only update is set, without allApplicable. Because 08 is not installed, 09 is not
            // expected, which leaves one issue, for 00.
            target.setSelection("update", true);
            Vector result = analyzer.analyze(false, ps, target);
            System.out.println(result.toString());
            //
            // Expect 06
            //
            if (result.size() != 1) {
               // The issues are printed before failing so that the unexpected ones show up in the
               // output.
               for (Iterator it = result.iterator(); it.hasNext();) {
                  System.out.println(it.next());
               }
                fail("testAnalyze found unexpected results size");
            }

            //
            // Should be InstalledHasSuperseded for 00
            //
            for (int i = 0; i < result.size(); i++) {
                assertTrue(result.elementAt(i) instanceof InstalledHasSuperseded);
                InstalledHasSuperseded issue = (InstalledHasSuperseded) result.elementAt(i);

                // Only 00 may appear as the installed patch, with 06 as its successor.
                if ( expected0.equals(issue.getContentId1())) {
                    assertEquals( expected6, issue.getContentId2());
                } else {
                    //
                    // Unexpected issue
                    //
                    fail("unexpected installed patch " + issue.getContentId1());
                }
            }

            //
            // Get details for the issue
            //
            Vector resolved = new Vector();
            Patch expected6pd = PatchCBO.create().getPatch(expected6);
            resolved.add(createResolution(expected6pd));
            AnalysisResults deps = new AnalysisResults(resolved, null);
            System.out.println(deps.toString());

            //
            // Display the details
            //
            Pair p = analyzer.reportDetails(false, ps, target, deps);

            //
            // Header is first
            //
            int index1 =  ((String) p.getFirst()).indexOf(HEADER);
            assertEquals(0, index1);

            //
            // Expect substituted message with 06
            //
            int index2 =  ((String) p.getSecond()).indexOf("PHCO_92406, successor to installed patch PHCO_92400, recommended");
            // This is the same successor message that testInstalledPredecessors checks for 06,
            // here produced with update as the only selection.
            assertTrue(index2 !=-1);

        } catch (Exception e) {
            e.printStackTrace();
            fail("testUpdateOnly unexpected error: " + e.getMessage());
        }
    }

    //
    // 00 installed
    // bogus installed
    //
    // 06 because of install 00
    // bogus not found
    //

    public void testUnrecognized() {

        try {
            Vector installed = new Vector();

            installed.add(bogus);
            // bogus is added before 00; the test expects it to add no issue and not to stop the
            // analysis of 00.
            installed.add(expected0);

            Vector fsets = new Vector();
            // Only fs00 is supplied here, so the filesets for 03, 04 and 08 play no part in this
            // test.
            fsets.add(fs00);

            SimplePatchSystem ps = new SimplePatchSystem(installed, fsets, eleven);


            //
            // We find applicable updates
            //
            TargetSystem target = (TargetSystem) restrictiveTarget.clone();
            target.setSelection("allApplicable", true);
            target.setSelection("update", true);
            Vector result = analyzer.analyze(false, ps, target);

            //
            // Expect 06
            //
            if (result.size() != 1) {
                // A size of 1 means the unknown id contributed nothing, leaving only the update
                // from 00 to 06.
                fail("testAnalyze found unexpected results size");
            }


            //
            // Should be a InstalledHasSuperseded issue for 00
            //
            for (int i = 0; i < result.size(); i++) {
                assertTrue(result.elementAt(i) instanceof InstalledHasSuperseded);
                InstalledHasSuperseded issue = (InstalledHasSuperseded) result.elementAt(i);

                System.out.println( issue.toString());

                if (expected0.equals(issue.getContentId1())) {
                    assertTrue( expected6.equals(issue.getContentId2()));
                } else {
                    //
                    // Unexpected issue
                    //
                    fail("unexpected installed patch " + issue.getContentId1());
                }
            }

            //
            // Get details for the issue
            //
            Vector resolved = new Vector();
            Patch expected6pd = PatchCBO.create().getPatch(expected6);
            resolved.add(createResolution(expected6pd));
            AnalysisResults deps = new AnalysisResults(resolved, null);

            //
            // Display the details
            //
            Pair p = analyzer.reportDetails(false, ps, target, deps);

            //
            // Header is first
            //
            int index1 =  ((String) p.getFirst()).indexOf(HEADER);
            // This is the same header check as in the other tests, written as assertTrue on index
            // 0.
            assertTrue(index1 == 0);

            //
            // Expect substituted message with 06
            //
            int index2 =  ((String) p.getSecond()).indexOf("PHCO_92406, successor to installed patch PHCO_92400, recommended");
            assertTrue(index2 !=-1);

        } catch (Exception e) {
            e.printStackTrace();
            fail("testUnrecognized unexpected error: " + e.getMessage());
        }
    }


    /**
     * Run the entire test suite.
     * @return initialized test suite.
     */
    public static Test suite() {
        // Tests are added by name in a fixed order, so in a fresh JVM testAnalyzeRestrictiveAll
        // runs first and its setUp performs the cache load for the others through the static
        // analyzer.
        TestSuite suite = new TestSuite();
        suite.addTest(new CandidatePatchAnalyzerTest("testAnalyzeRestrictiveAll"));
        suite.addTest(new CandidatePatchAnalyzerTest("testAnalyzeConservativeAll"));
        suite.addTest(new CandidatePatchAnalyzerTest("testAnalyzeInnovativeAll"));
        suite.addTest(new CandidatePatchAnalyzerTest("testAnalyzeNoneMissing"));
        suite.addTest(new CandidatePatchAnalyzerTest("testInstalledPredecessors"));
        suite.addTest(new CandidatePatchAnalyzerTest("testUpdateOnly"));
        suite.addTest(new CandidatePatchAnalyzerTest("testUnrecognized"));
        return suite;
    }


    /**
     * Main entry for batch execution.
     * @param args command line arguments.
     */
    public static void main(String[] args) {
        // junit.textui.TestRunner runs the suite and prints the results to standard output.
        TestRunner.run(suite());
    }

}
