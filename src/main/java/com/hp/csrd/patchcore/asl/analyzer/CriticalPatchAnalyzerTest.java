/*
 * JUnit tests that run CriticalPatchAnalyzer against a SimplePatchSystem built from test filesets
 * on an 11.00 OS id, under restrictive, conservative and innovative targets. Each strategy test
 * first calls analyze and checks the issue count and that every issue's content id is in an
 * expected set. It then wraps those expected patches in resolutions as deps for reportDetails, and
 * checks that the title starts with the header and that the details hold the expected ids as one
 * space-separated run. The analyzer and the loaded patch and context data are shared by all tests
 * through a static field that setUp fills once. The targets and createResolution are inherited
 * from PatchSystemAnalyzerTest.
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
import com.hp.csrd.patchcore.common.analysis.issue.InstalledMissingCriticalPatch;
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
 * JUnit Testcases for CriticalPatchAnalyzer.
 *
 */
public class CriticalPatchAnalyzerTest extends PatchSystemAnalyzerTest
{
    // Class Fields
    ////////////////////////////////////////////////////////////
    
    public static final String rcsHeader = "$Header: /PatchCore/src/com/hp/csrd/patchcore/asl/analyzer/CriticalPatchAnalyzerTest.java 38 2006/03/10 12:46:40 -0700 jdoe $";

    /**
     * HEADER must sit at index 0 of the report title; NONE_REC is the text the details must
     * contain when nothing is recommended.
     */
    private static final String HEADER = "Critical Patch Analyzer Details";
    private static final String NONE_REC = "* none recommended *";

    /**
     * Static, so building the analyzer and loading data in setUp happens once for all tests in the
     * JVM; null means that setup has not yet succeeded.
     */
    static CriticalPatchAnalyzer analyzer = null;

    /**
     * OS id given to every SimplePatchSystem in these tests.
     */
    OSId eleven = new OSId("hpux:11.00");
    PatchStrategy restrictiveStrategy = new RestrictiveExternalStrategy();
    PatchStrategy conservativeStrategy = new RecommendedExternalStrategy();
    PatchStrategy innovativeStrategy = new InnovativeExternalStrategy();

    // critical patches for 11.00
    PatchId expected1 = new PatchId("PHCO_92000");
    PatchId expected2 = new PatchId("PHCO_92104");
    PatchId expected3 = new PatchId("PHCO_92202");
    PatchId expected4 = new PatchId("PHCO_92103");
    PatchId expected5 = new PatchId("PHCO_92200");
    PatchId expected6 = new PatchId("PHCO_92201");
    PatchId expected7 = new PatchId("PHCO_92001");
    PatchId expected8 = new PatchId("PHCO_92101");
    PatchId expected9 = new PatchId("PHCO_92200");

    /**
     * Fileset specs handed to SimplePatchSystem; the three strategy tests use all four, while
     * testAnalyzeNoneMissing uses only fs1 to fs3.
     */
    SoftwareSpec fs1 = new SoftwareSpec("TEST.TEST_PHCO_92000,fr=B.11.00,fa=HP-UX_B.11.00_32/64,v=HP");
    SoftwareSpec fs2 = new SoftwareSpec("TEST.TEST_PHCO_92100,fr=B.11.00,fa=HP-UX_B.11.00_32/64,v=HP");
    SoftwareSpec fs3 = new SoftwareSpec("TEST.TEST_PHCO_92200,fr=B.11.00,fa=HP-UX_B.11.00_32/64,v=HP");
    SoftwareSpec fs4 = new SoftwareSpec("TEST.TEST_PHCO_92201,fr=B.11.00,fa=HP-UX_B.11.00_32/64,v=HP");

    ////////////////////////////////////////////////////////////
    //  Methods                                               //
    ////////////////////////////////////////////////////////////

    public CriticalPatchAnalyzerTest(String name)
    {
        super(name);
    }
    
	/**
	 * Run before every test function
	 */
	public void setUp() throws Exception
	{
        // The parent setup runs before every test, and the one-time block below runs only while
        // analyzer is null.
        super.setUp();
        if (analyzer == null)
        {
            try
            {
                // Assigned before the data loads and cleared if a load fails, so later tests
                // attempt it again.
                analyzer = new CriticalPatchAnalyzer();
                // Both data sets are loaded before either cache is reloaded, so PatchCBO and
                // ContextCBO serve the newly loaded data to every test.
                DataLoader.load(IPatchCBO.LOAD);
                DataLoader.load(IContextCBO.LOAD);
                PatchCBO.create().reloadCache();
                ContextCBO.create().reloadCache();
            }
            catch (Exception e)
            {
                e.printStackTrace();
                analyzer = null;
                // analyzer is cleared before failing, so this test errors and the next setUp tries
                // the whole load again.
                fail("setUp unexpected error: "+e.getMessage());
            }
        }		
	}
	
	// Restrictive recommends the superseder if one exists otherwise
	// critical patch itself
	public void testAnalyzeRestrictive()
	{
        try
        {
            Vector installed = new Vector();
            Vector fsets = new Vector();
            fsets.add(fs1);
            fsets.add(fs2);
            fsets.add(fs3);
            fsets.add(fs4);
            SimplePatchSystem ps = new SimplePatchSystem(installed, fsets, eleven);
            // Nothing is installed and canSeeAllPatches is false; the restrictive target must give
            // exactly three issues, each for one of expected1 to expected3.
            Vector result = analyzer.analyze(false, ps, restrictiveTarget);
            if (result.size() != 3)
            {
                fail("testAnalyze didn't find all missing critical patches");
            }
            else
            {
                // Each issue's content id is checked only for membership, not position, since
                // analyze keeps the manager's order.
                for (int i=0; i<result.size(); i++)
                {
                    InstalledMissingCriticalPatch issue = (InstalledMissingCriticalPatch)result.elementAt(i);
                    System.out.println(issue.toString());
                    assertTrue(expected1.equals(issue.getContentId()) || 
                            expected2.equals(issue.getContentId()) ||
                            expected3.equals(issue.getContentId()));
                }
            }
            Vector resolved = new Vector();
            Patch expected1pd = PatchCBO.create().getPatch(expected1);
            Patch expected2pd = PatchCBO.create().getPatch(expected2);
            Patch expected3pd = PatchCBO.create().getPatch(expected3);
            // Resolutions of the expected patches stand in for earlier recommendations, so
            // reportDetails finds each critical patch in patchRecs and lists it both under the
            // recommended heading and in the summary.
            resolved.add(createResolution(expected1pd));
            resolved.add(createResolution(expected2pd));
            resolved.add(createResolution(expected3pd));
            AnalysisResults deps = new AnalysisResults(resolved, null);
            Pair p = analyzer.reportDetails(false, ps, restrictiveTarget, deps);
            System.out.println(p.getFirst());
            System.out.println(p.getSecond());
            int index1 = ((String)p.getFirst()).indexOf(HEADER);
            assertTrue(index1 == 0);
            
            // The ids must appear in exactly this order with single spaces between them, which
            // depends on reportDetails sorting by id and on the layout formatItemIds produces.
            int index2 = ((String)p.getSecond()).indexOf("PHCO_92000 PHCO_92104 PHCO_92202");
            assertTrue(index2 != -1);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            fail("testAnalyzeRestrictive unexpected error: "+e.getMessage());
        }
    }
    
	// Conservative (recommended) should recommend PHCO_92000, PHCO_92103,
    // PHCO_92200 and PHCO_92201
    public void testAnalyzeConservative()
    {
        try
        {
            Vector installed = new Vector();
            Vector fsets = new Vector();
            fsets.add(fs1);
            fsets.add(fs2);
            fsets.add(fs3);
            fsets.add(fs4);
            SimplePatchSystem ps = new SimplePatchSystem(installed, fsets, eleven);
            // Same system as the restrictive test, but the conservative target must give four
            // issues, with ids from expected1, expected4, expected5 and expected6.
            Vector result = analyzer.analyze(false, ps, conservativeTarget);
            if (result.size() != 4)
            {
                fail("testAnalyze didn't find all missing critical patches");
            }
            else
            {
                for (int i=0; i<result.size(); i++)
                {
                    InstalledMissingCriticalPatch issue = (InstalledMissingCriticalPatch)result.elementAt(i);
                    System.out.println(issue.toString());
                    assertTrue(expected1.equals(issue.getContentId()) || 
                            expected4.equals(issue.getContentId()) ||
                            expected5.equals(issue.getContentId()) ||
                            expected6.equals(issue.getContentId()));
                }
            }
            // Four resolutions, one per expected patch, so every critical patch should match a
            // patch recommendation and none should reach the bundle or no-recommendation branches.
            Vector resolved = new Vector();
            Patch expected1pd = PatchCBO.create().getPatch(expected1);
            Patch expected4pd = PatchCBO.create().getPatch(expected4);
            Patch expected5pd = PatchCBO.create().getPatch(expected5);
            Patch expected6pd = PatchCBO.create().getPatch(expected6);
            resolved.add(createResolution(expected1pd));
            resolved.add(createResolution(expected4pd));
            resolved.add(createResolution(expected5pd));
            resolved.add(createResolution(expected6pd));
            
            AnalysisResults deps = new AnalysisResults(resolved, null);
            Pair p = analyzer.reportDetails(false, ps, conservativeTarget, deps);
            int index1 = ((String)p.getFirst()).indexOf(HEADER);
            assertTrue(index1 == 0);
            // The four conservative ids must appear as one sorted, space-separated run somewhere
            // in the details.
            int index2 = ((String)p.getSecond()).indexOf("PHCO_92000 PHCO_92103 PHCO_92200 PHCO_92201");
            assertTrue(index2 != -1);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            fail("testAnalyzeRestrictive unexpected error: "+e.getMessage());
        }
    }
    
    // Innovative should recommend PHCO_92001, PHCO_92101, PHCO_92200 and PHCO_92201
    public void testAnalyzeInnovative()
    {
        try
        {
            Vector installed = new Vector();
            Vector fsets = new Vector();
            fsets.add(fs1);
            fsets.add(fs2);
            fsets.add(fs3);
            fsets.add(fs4);
            SimplePatchSystem ps = new SimplePatchSystem(installed, fsets, eleven);
            // The innovative target must give four issues, with ids from expected6 to expected9.
            Vector result = analyzer.analyze(false, ps, innovativeTarget);
            if (result.size() != 4)
            {
                fail("testAnalyze didn't find all missing critical patches");
            }
            else
            {
                for (int i=0; i<result.size(); i++)
                {
                    InstalledMissingCriticalPatch issue = (InstalledMissingCriticalPatch)result.elementAt(i);
                    System.out.println(issue.toString());
                    assertTrue(expected6.equals(issue.getContentId()) || 
                            expected7.equals(issue.getContentId()) ||
                            expected8.equals(issue.getContentId()) ||
                            expected9.equals(issue.getContentId()));
                }
            }
            // Resolutions are built from expected6 to expected9, so reportDetails compares the
            // innovative critical set with exactly those patches.
            Vector resolved = new Vector();
            Patch expected6pd = PatchCBO.create().getPatch(expected6);
            Patch expected7pd = PatchCBO.create().getPatch(expected7);
            Patch expected8pd = PatchCBO.create().getPatch(expected8);
            Patch expected9pd = PatchCBO.create().getPatch(expected9);
            resolved.add(createResolution(expected6pd));
            resolved.add(createResolution(expected7pd));
            resolved.add(createResolution(expected8pd));
            resolved.add(createResolution(expected9pd));
            
            AnalysisResults deps = new AnalysisResults(resolved, null);
            Pair p = analyzer.reportDetails(false, ps, innovativeTarget, deps);
            int index1 = ((String)p.getFirst()).indexOf(HEADER);
            assertTrue(index1 == 0);
            // Checked as one sorted run, like the other strategy tests.
            int index2 = ((String)p.getSecond()).indexOf("PHCO_92001 PHCO_92101 PHCO_92200 PHCO_92201");
            assertTrue(index2 != -1);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            fail("testAnalyzeRestrictive unexpected error: "+e.getMessage());
        }
    }
    
    // First three critical patches for 11.00 are installed
    public void testAnalyzeNoneMissing()
    {
        try
        {
            Vector installed = new Vector();
            // The three restrictive-case patches are installed, so analyze must return no issues
            // under the same restrictive target.
            installed.add(expected1);
            installed.add(expected2);
            installed.add(expected3);
            Vector fsets = new Vector();
            fsets.add(fs1);
            fsets.add(fs2);
            fsets.add(fs3);
            // Only three filesets are given here, unlike the four in the other tests.
            SimplePatchSystem ps = new SimplePatchSystem(installed, fsets, eleven);
            Vector result = analyzer.analyze(false, ps, restrictiveTarget);
            if (result.size() != 0)
            {
                fail("testAnalyze found missing patch that was installed");
            }
            // deps is null, which skips splitting recommendations in reportDetails; the title
            // check still applies, and the details must contain NONE_REC.
            Pair p = analyzer.reportDetails(false, ps, restrictiveTarget, null);
            int index1 = ((String)p.getFirst()).indexOf(HEADER);
            assertTrue(index1 == 0);
            int index2 = ((String)p.getSecond()).indexOf(NONE_REC);
            assertTrue(index2 != -1);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            fail("testAnalyze unexpected error: "+e.getMessage());
        }
    }

    /**
     * Tests run in this fixed order; the first setUp does the data load and later ones reuse the
     * static analyzer.
     */
    public static Test suite()
    {
        TestSuite suite = new TestSuite();
        suite.addTest(new CriticalPatchAnalyzerTest("testAnalyzeRestrictive"));
        suite.addTest(new CriticalPatchAnalyzerTest("testAnalyzeConservative"));
        suite.addTest(new CriticalPatchAnalyzerTest("testAnalyzeInnovative"));
        suite.addTest(new CriticalPatchAnalyzerTest("testAnalyzeNoneMissing"));
        return suite;
    }
    public static void main(String[] args)
    {
        // Runs the suite with the JUnit text runner when this class is started directly.
        TestRunner.run(suite());
    }
}
