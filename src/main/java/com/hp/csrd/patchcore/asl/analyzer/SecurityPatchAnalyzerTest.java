package com.hp.csrd.patchcore.asl.analyzer;

import com.hp.csrd.patchcore.cbo.bean.context.ContextCBO;
import com.hp.csrd.patchcore.cbo.bean.context.IContextCBO;
import com.hp.csrd.patchcore.cbo.bean.patch.IPatchCBO;
import com.hp.csrd.patchcore.cbo.bean.patch.PatchCBO;
import com.hp.csrd.patchcore.common.aggr.AggrContentId;
import com.hp.csrd.patchcore.common.aggr.HPUXPatchBundle;
import com.hp.csrd.patchcore.common.analysis.AnalysisResults;
import com.hp.csrd.patchcore.common.analysis.issue.InstalledMissingSecurityPatch;
import com.hp.csrd.patchcore.common.context.OSId;
import com.hp.csrd.patchcore.common.fileset.SoftwareSpec;
import com.hp.csrd.patchcore.common.patch.Patch;
import com.hp.csrd.patchcore.common.patch.PatchId;
import com.hp.csrd.patchcore.common.shared.DataLoader;
import com.hp.csrd.patchcore.common.system.SimplePatchSystem;
import com.hp.csrd.patchcore.util.Pair;

import java.util.Vector;

import junit.framework.Test;
import junit.framework.TestSuite;
import junit.textui.TestRunner;

/**
 * This is the test class for SecurityPatchAnalyzer.java.
 */
public class SecurityPatchAnalyzerTest extends PatchSystemAnalyzerTest
{
    public static final String rcsHeader =
        "$Header: /PatchCore/src/com/hp/csrd/patchcore/asl/analyzer/SecurityPatchAnalyzerTest.java 37 2006/03/10 12:46:47 -0700 devuser $";

    private static final String HEADER =
        "Security Patch Analyzer Details";

    private static final String NONE_REC =
        "* none recommended *";

    /** These are used to setup the tests  */
    static SecurityPatchAnalyzer analyzer = null;
    OSId                         eleven   = new OSId("hpux:11.00");
    PatchId                      sec1     = new PatchId("PHCO_92300");
    PatchId                      sec2     = new PatchId("PHCO_92302");
    /**
     * fs1 and fs2 are the filesets named after sec1 and sec2.
     */
    SoftwareSpec                 fs1      = new SoftwareSpec(
        "TEST.TEST_PHCO_92300,fr=B.11.00,fa=HP-UX_B.11.00_32/64,v=HP" );
    SoftwareSpec                 fs2      = new SoftwareSpec(
        "TEST.TEST_PHCO_92302,fr=B.11.00,fa=HP-UX_B.11.00_32/64,v=HP" );

    /**
     * pa1Pids and pa1 are static, so every test object that suite() builds appends one more pair
     * to the same list and resets the same bundle with it.
     */
    static Vector pa1Pids = new Vector();
    static HPUXPatchBundle       pa1      =
        new HPUXPatchBundle(
            new AggrContentId( "Test Patch Aggregate" ),
            "TAG",
            "1.0",
            new Vector() );

/** Instantiates a new security patch analyzer test object
@param name     name for this new object      */
    public SecurityPatchAnalyzerTest(String name)
    {
        super(name);
        // Each construction adds PHCO_92302 to the bundle's contents, paired with null, which
        // testReportDetails2 relies on.
        pa1Pids.add(new Pair(new PatchId("PHCO_92302"), null));
        pa1.setContainsWithReps(pa1Pids);
        pa1.setNotes("Test Notes");
    }

/** Do any setup required for these tests
@throws Exception    unexpected error    */
    public void setUp() throws Exception
    {
        super.setUp();

        // JUnit runs setUp before every test, but the analyzer and loaded data are static, so the
        // loads run only once per JVM.
        if (analyzer == null)
        {
            try
            {
                analyzer = new SecurityPatchAnalyzer();
                // Both data sets are loaded before either cache is reloaded.
                DataLoader.load(IPatchCBO.LOAD);
                DataLoader.load(IContextCBO.LOAD);
                PatchCBO.create().reloadCache();
                ContextCBO.create().reloadCache();
            }
            catch (Exception e)
            {
                // analyzer is cleared here, so if a load throws, later setUp calls retry the
                // loads and this test is failed by setup.
                analyzer = null;
                e.printStackTrace();
                fail("setUp unexpected error: " + e.getMessage());
            }
        }
    }

/** This tests that the top level analyzer finds that a patch which is both
missing and installed should also have the installed successor.           */
    public void testAnalyze1()
    {
        try
        {
            Vector installed = new Vector();
            installed.addElement(sec1);

            Vector filesets = new Vector();
            filesets.addElement(fs1);

            SimplePatchSystem ps =
                new SimplePatchSystem( installed,
                                       filesets,
                                       eleven   );

            // test analysis finds the missing successor
            Vector result = analyzer.analyze(false, ps, conservativeTarget);
            // With only sec1 installed, exactly one issue is expected: its successor sec2 is
            // missing.
            if (result.size() != 1)
            {
                fail("testAnalyze didn't find all missing security patches");
            } else {
                // A wrong issue type throws ClassCastException, which the outer catch turns into a
                // failure.
                InstalledMissingSecurityPatch issue =
                (InstalledMissingSecurityPatch)
                    result.firstElement();
                assertEquals(sec2, issue.getContentId() );
            }

            Vector resolved = new Vector();
            // The resolution passed to reportDetails must hold the successor for it to be listed
            // under the recommendation heading.
            Patch sec2pd = PatchCBO.create().getPatch(sec2);
            resolved.add( createResolution(sec2pd) );
            AnalysisResults deps =
                new AnalysisResults( resolved, null );

            // test that report details shows them in the proper order
            Pair p = analyzer.reportDetails(false, ps, conservativeTarget, deps);

            int index1 = ((String) p.getFirst()).indexOf(HEADER);
            // The description must start with the heading, not just contain it.
            assertTrue(index1 == 0);

            int index2 = ((String) p.getSecond()).indexOf("Security patches recommended:");
            assertTrue(index2 != -1);

            int index3 = ((String) p.getSecond()).indexOf("PHCO_92302");
            assertTrue(index3 != -1);
            // The patch id must come after the heading, so it is listed under it rather than
            // elsewhere in the details.
            assertTrue(index3 > index2);

        }
        catch (Exception e)
        {
            e.printStackTrace();
            fail("testAnalyze1 unexpected error: " + e.getMessage());
        }
    }

/** This tests that the top level analyzer finds that a set of patches which
are both missing and installed should also have all installed successors.  */
    public void testAnalyze2()
    {
        try
        {
            Vector installed = new Vector();

            Vector filesets = new Vector();
            filesets.addElement(fs1);

            SimplePatchSystem ps =
                new SimplePatchSystem( installed,
                                       filesets,
                                       eleven   );

            // test analysis finds both missing patches
            Vector result = analyzer.analyze(false, ps, conservativeTarget);
            // With nothing installed and only fs1 present, both sec1 and its successor sec2 are
            // expected as issues.
            if (result.size() != 2)
            {
                fail("testAnalyze didn't find all missing security patches");
            } else {
                for (int i = 0; i < result.size(); i++)
                {
                    InstalledMissingSecurityPatch issue =
                    (InstalledMissingSecurityPatch)
                        result.elementAt(i);
                    // Each issue only has to name one of the two patches. The order of the issues
                    // is not checked.
                    assertTrue( sec1.equals(issue.getContentId())
                                || sec2.equals(issue.getContentId()) );
                }
            }

            Vector resolved = new Vector();
            Patch sec1pd = PatchCBO.create().getPatch(sec1);
            Patch sec2pd = PatchCBO.create().getPatch(sec2);
            resolved.add( createResolution(sec1pd) );
            resolved.add( createResolution(sec2pd) );
            AnalysisResults deps =
                new AnalysisResults( resolved, null );

            // test that report details lists the patches and the successor
            Pair p = analyzer.reportDetails(false, ps, conservativeTarget, deps);

            int index = ((String) p.getFirst()).indexOf(HEADER);
            assertTrue(index == 0);

            // The details must name sec1 together with its successor in this exact wording.
            index = ((String) p.getSecond()).indexOf("PHCO_92300 successor PHCO_92302");
            assertTrue(index != -1);

            // The two leading spaces match an indented list entry, not the successor line above.
            index = ((String) p.getSecond()).indexOf("  PHCO_92302");
            assertTrue(index != -1);

        }
        catch (Exception e)
        {
            e.printStackTrace();
            fail("testAnalyze2 unexpected error: " + e.getMessage());
        }
    }

/** Test to ensure that security patch analyzer doesn't flag an issue when
they have installed a security patch that is identified in our db.        */
    public void testAnalyzeNoneMissing1()
    {
        try
        {
            Vector installed = new Vector();
            installed.addElement(sec1);
            installed.addElement(sec2);

            Vector filesets = new Vector();
            filesets.addElement(fs1);
            filesets.addElement(fs2);

            SimplePatchSystem ps =
                new SimplePatchSystem( installed,
                                       filesets,
                                       eleven   );

              // Both patches installed, so no issue may be reported.
              Vector result = analyzer.analyze(false, ps, conservativeTarget);

              if (result.size() != 0)
              {
                  fail("testAnalyze found missing patch that was installed");
              }
              // test that report details doesn't have results flagged
              Pair p = analyzer.reportDetails(false, ps, conservativeTarget, null);

              int index1 = ((String) p.getFirst()).indexOf(HEADER);
              assertTrue(index1 == 0);

              int index2 = ((String) p.getSecond()).indexOf(NONE_REC);
              assertTrue(index2 != -1);

        }
        catch (Exception e)
        {
            e.printStackTrace();
            fail("testAnalyze unexpected error: " + e.getMessage());
        }
    }

/** Test to ensure that security patch analyzer doesn't flag an issue when
only the successor security patch is installed.                           */
    public void testAnalyzeNoneMissing2()
    {
        try
        {
            Vector installed = new Vector();
            installed.addElement(sec2);

            Vector filesets = new Vector();
            filesets.addElement(fs1);
            filesets.addElement(fs2);

            SimplePatchSystem ps =
                new SimplePatchSystem( installed,
                                       filesets,
                                       eleven   );

              // A fileset for sec1 exists but only the successor sec2 is installed. This still
              // counts as nothing missing.
              Vector result = analyzer.analyze(false, ps, conservativeTarget);

              if (result.size() != 0)
              {
                  fail("testAnalyze found missing patch that was installed");
              }

              // test that report details recommends nothing
              Pair p = analyzer.reportDetails(false, ps, conservativeTarget, null);

              int index1 = ((String) p.getFirst()).indexOf(HEADER);
              assertTrue(index1 == 0);

              int index2 = ((String) p.getSecond()).indexOf(NONE_REC);
              assertTrue(index2 != -1);

        }
        catch (Exception e)
        {
            e.printStackTrace();
            fail("testAnalyze unexpected error: " + e.getMessage());
        }
    }

/** Test to ensure that security patch analyzer properly reports flagged
issues when there is a security patch that is installed but successors
or missing.                                                               */
    public void testReportDetails1()
    {
        try
        {
            Vector installed = new Vector();
            installed.addElement(sec1);

            Vector filesets = new Vector();
            filesets.addElement(fs1);
            filesets.addElement(fs2);

            SimplePatchSystem ps =
                new SimplePatchSystem( installed,
                                       filesets,
                                       eleven   );

              Vector resolved = new Vector();
              Patch sec2pd = PatchCBO.create().getPatch(sec2);
              resolved.add( createResolution(sec2pd) );
              AnalysisResults deps =
                  new AnalysisResults( resolved, null );

              // test that report details recommends the successor 92302
              Pair p = analyzer.reportDetails(false, ps, conservativeTarget, deps);

              int index1 = ((String) p.getFirst()).indexOf(HEADER);
              assertTrue(index1 == 0);

              int index2 = ((String) p.getSecond()).indexOf("Security patches recommended:");
              assertTrue(index2 != -1);

              int index3 = ((String) p.getSecond()).indexOf("PHCO_92302");
              assertTrue(index3 != -1);
              assertTrue(index3 > index2);

        }
        catch (Exception e)
        {
            e.printStackTrace();
            fail("testReportDetails1 unexpected error: " + e.getMessage());
        }
    }

/** Test to ensure that security patch analyzer properly reports flagged
issues when the patch has a failed dependency through an aggregate        */
    public void testReportDetails2()
    {
        try
        {
            Vector installed = new Vector();
            installed.addElement(sec1);

            Vector filesets = new Vector();
            filesets.addElement(fs1);
            filesets.addElement(fs2);

            SimplePatchSystem ps =
                new SimplePatchSystem( installed,
                                       filesets,
                                       eleven   );

              // setup the analysis results
              Vector resolved = new Vector();
              // Here the resolution is the bundle pa1, not a single patch, so the details must
              // report the security patch through the bundle.
              resolved.add( createResolution(pa1) );
              AnalysisResults deps =
                  new AnalysisResults( resolved, null );

              Pair p = analyzer.reportDetails(false, ps, conservativeTarget, deps);

              int index1 = ((String) p.getFirst()).indexOf(HEADER);
              assertTrue(index1 == 0);

              // "TAG(1.0)" is the tag and version that pa1 was built with.
              int index2 = ((String) p.getSecond()).indexOf(
                  "Security patch PHCO_92302 in recommended bundle TAG(1.0)"
                                                              );
              assertTrue(index2 != -1);

        }
        catch (Exception e)
        {
            e.printStackTrace();
            fail("testReportDetails2 unexpected error: " + e.getMessage());
        }
    }

/////////////////////////////////////////////////////////////////
//  suite
/////////////////////////////////////////////////////////////////

/** Returns a suite of TestCase objects - used by Junit
@returns Test - list of tests for this class             */
    public static Test suite()
    {
        TestSuite  suite = new TestSuite();
        // Each name must match a test method exactly, since JUnit 3 runs the method by that name.
        // Each new instance also runs the constructor again.
        suite.addTest(new SecurityPatchAnalyzerTest("testAnalyze1"));
        suite.addTest(new SecurityPatchAnalyzerTest("testAnalyze2"));
        suite.addTest(new SecurityPatchAnalyzerTest("testAnalyzeNoneMissing1"));
        suite.addTest(new SecurityPatchAnalyzerTest("testAnalyzeNoneMissing2"));
        suite.addTest(new SecurityPatchAnalyzerTest("testReportDetails1"));
        suite.addTest(new SecurityPatchAnalyzerTest("testReportDetails2"));
        return suite;
    }

/** Main that executes this test class as a standalone
@param args - arguments are not processed for test         */
    public static void main(String args[])
    {
        TestRunner.run(suite());
    }
}
