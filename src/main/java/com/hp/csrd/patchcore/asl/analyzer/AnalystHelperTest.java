/*
 * JUnit 3 tests that drive AnalystHelper. They check which analyzers a TargetSystem's flags
 * select, the bundle prerequisite check governed by an application parameter, issue location, and
 * assessment of a patch system against a target with and without an ignore filter. setUp fills
 * four static CBO caches that every test instance then shares. Fixture files are resolved under
 * getTestPath() from the PatchCoreTest base. suite() fixes the run order, and main runs that suite
 * with the JUnit text runner.
 */
package com.hp.csrd.patchcore.asl.analyzer;

import com.hp.csrd.patchcore.cbo.bean.aggr.AggregateCBO;
import com.hp.csrd.patchcore.cbo.bean.aggr.IAggregateCBO;
import com.hp.csrd.patchcore.cbo.bean.context.ContextCBO;
import com.hp.csrd.patchcore.cbo.bean.context.IContextCBO;
import com.hp.csrd.patchcore.cbo.bean.patch.IPatchCBO;
import com.hp.csrd.patchcore.cbo.bean.patch.PatchCBO;
import com.hp.csrd.patchcore.cbo.bean.rule.IRuleCBO;
import com.hp.csrd.patchcore.cbo.bean.rule.RuleCBO;
import com.hp.csrd.patchcore.common.aggr.HPUXPatchBundleId;
import com.hp.csrd.patchcore.common.analysis.Analysis;
import com.hp.csrd.patchcore.common.analysis.AnalysisResults;
import com.hp.csrd.patchcore.common.analysis.Resolution;
import com.hp.csrd.patchcore.common.analysis.issue.IgnoreFilter;
import com.hp.csrd.patchcore.common.context.OSId;
import com.hp.csrd.patchcore.common.doc.Doc;
import com.hp.csrd.patchcore.common.id.Identifier;
import com.hp.csrd.patchcore.common.patch.PatchId;
import com.hp.csrd.patchcore.common.shared.DataLoader;
import com.hp.csrd.patchcore.common.strategy.IStrategy;
import com.hp.csrd.patchcore.common.system.IPatchSystem;
import com.hp.csrd.patchcore.common.system.PatchSystemHelper;
import com.hp.csrd.patchcore.common.system.SimplePatchSystem;
import com.hp.csrd.patchcore.common.system.SystemId;
import com.hp.csrd.patchcore.common.target.TargetSystem;
import com.hp.csrd.patchcore.common.target.TargetSystemCodec;
import com.hp.csrd.patchcore.exception.RequiredBundleNotInstalledException;
import com.hp.csrd.patchcore.test.PatchCoreTest;
import com.hp.csrd.patchcore.util.codec.CodecParser;

import java.io.File;
import java.util.List;
import java.util.Vector;

import junit.framework.Test;
import junit.framework.TestSuite;

public class AnalystHelperTest extends PatchCoreTest {

    public static final String rcsHeader = "$Header: /PatchCore/src/com/hp/csrd/patchcore/asl/analyzer/AnalystHelperTest.java 28 2006/11/30 12:55:27 -0700 jdoe $";

    /**
     * Fixture paths are built as each test instance is constructed, relative to the test directory
     * that PatchCoreTest reports.
     */
    File maverick_fs_file = new File(getTestPath()+"/maverick.fs");
    File maverick_tgt_file = new File(getTestPath()+"/maverick.tgt");
    File pi_fs_file = new File(getTestPath()+"/pi.fs");
    File nonpi_fs_file = new File(getTestPath()+"/nonpi.fs");

    /**
     * These are static because JUnit 3 creates a separate TestCase object per test method, so the
     * loaded caches must outlive any one instance; null means that cache has not yet been loaded
     * successfully.
     */
    static IPatchCBO pb = null;
    static IContextCBO cb = null;
    static IAggregateCBO ab = null;
    static IRuleCBO rb = null;
    /**
     * One shared system id is used for every SimplePatchSystem built directly in these tests.
     */
    static SystemId systemId = new SystemId("test_system");

    public AnalystHelperTest(String name) {
        super(name);
    }

    /**
     * Runs before each test method, after the base class setup.
     */
    public void setUp() throws Exception {
        super.setUp();
        try {
            // Each block runs only while its field is still null. The field is set only once
            // reloadCache() succeeds, so after any failure the next setUp retries the load.
            if (cb == null) {
                // Each of the four blocks uses the same order: DataLoader.load with the type's
                // LOAD constant, then create, then reloadCache, and only then store into the
                // static field.
                DataLoader.load(IContextCBO.LOAD);
                IContextCBO loaded = ContextCBO.create();
                loaded.reloadCache();
                cb = loaded;
            }
            if (pb == null) {
                DataLoader.load(IPatchCBO.LOAD);
                IPatchCBO loaded = PatchCBO.create();
                loaded.reloadCache();
                pb = loaded;
            }
            if (rb == null) {
                DataLoader.load(IRuleCBO.LOAD);
                IRuleCBO loaded = RuleCBO.create();
                loaded.reloadCache();
                rb = loaded;
            }
            if (ab == null) {
                DataLoader.load(IAggregateCBO.LOAD);
                IAggregateCBO loaded = AggregateCBO.create();
                loaded.reloadCache();
                ab = loaded;
            }
        } catch (Exception e) {
            // Any load error is printed and turned into a JUnit failure, so the test reports a
            // setup failure instead of running against empty caches.
            e.printStackTrace();
            fail("setUp unexpected error: "+e.getMessage());
        }
    }

    /**
     * Checks the analyzer list for three targets: all flags off gives 2 entries, all flags on with
     * patch lists gives 11, and only the fifth flag on gives 4.
     */
    public void testGetAnalyzersFromTarget() {
        try {
            TargetSystem target =  new TargetSystem(false,false,false,false,false,false,false);
            Vector v = AnalystHelper.getAnalyzersFromTarget(target);
			System.out.println("analyzers="+v);
			// With every flag false, two analyzers still come back, and the installed-patch
			// analyzer must be first; the second entry's identity is not checked.
			assertEquals(2,v.size());
            assertEquals(v.elementAt(0),PatchSystemAnalyzerFactory.INSTALLED_PATCH_ANALYZER);
            // The one-element list holding the id "bogus" is passed for three list arguments, and
            // an empty Vector for the fourth.
            Vector t1 = new Vector();
            t1.add(new PatchId("bogus"));
            target =  new TargetSystem (true,true,true,true,true,
                                          true,true,t1,t1,t1,new Vector());
            v = AnalystHelper.getAnalyzersFromTarget(target);
			System.out.println("analyzers="+v);
            // All 11 analyzers are then checked by membership only, so their order is not fixed by
            // this test.
            assertEquals(11,v.size());
            assertTrue(v.contains(PatchSystemAnalyzerFactory.INSTALLED_PATCH_ANALYZER));
			assertTrue(v.contains(PatchSystemAnalyzerFactory.RULES_ANALYZER));
            assertTrue(v.contains(PatchSystemAnalyzerFactory.CRITICAL_SET_ANALYZER));
            assertTrue(v.contains(PatchSystemAnalyzerFactory.WARNING_CRITICAL_PATCH_ANALYZER));
            assertTrue(v.contains(PatchSystemAnalyzerFactory.WARNING_NONCRITICAL_PATCH_ANALYZER));
			assertTrue(v.contains(PatchSystemAnalyzerFactory.QUALITY_PACK_ANALYZER));
			assertTrue(v.contains(PatchSystemAnalyzerFactory.CANDIDATE_PATCH_ANALYZER));
			assertTrue(v.contains(PatchSystemAnalyzerFactory.EXPLICIT_PATCH_ANALYZER));
			assertTrue(v.contains(PatchSystemAnalyzerFactory.EXPLICIT_PATCH_CHAIN_ANALYZER));
			assertTrue(v.contains(PatchSystemAnalyzerFactory.MANDATORY_PATCH_ANALYZER));
            assertTrue(v.contains(PatchSystemAnalyzerFactory.SYSTEM_ANALYZER));
            // Only the fifth boolean is true here; the expected result is the installed-patch,
            // both warning and system analyzers.
            target =  new TargetSystem(false,false,false,
                                       false,true,false,false);
            v = AnalystHelper.getAnalyzersFromTarget(target);
			System.out.println("analyzers="+v);
            assertEquals(4,v.size());
            assertTrue(v.contains(PatchSystemAnalyzerFactory.INSTALLED_PATCH_ANALYZER));
            assertTrue(v.contains(PatchSystemAnalyzerFactory.WARNING_CRITICAL_PATCH_ANALYZER));
            assertTrue(v.contains(PatchSystemAnalyzerFactory.WARNING_NONCRITICAL_PATCH_ANALYZER));
            assertTrue(v.contains(PatchSystemAnalyzerFactory.SYSTEM_ANALYZER));
        } catch (Exception e) {
            e.printStackTrace();
            fail("testGetAnalyzersFromTarget unexpected error: "+e.getMessage());
        }
    }

    /**
     * Covers the four combinations of the bundle switch and a system with or without the required
     * bundle.
     */
    public void testValidateSystemAssessmentPrerequisites() {
        try {
            IContextCBO contextCBO = ContextCBO.create();
            // The expected outcomes below depend on this parameter, which is set through a freshly
            // created context CBO.
            contextCBO.setApplicationParameter("check1123PiBundleSwitch", "On");
            HPUXPatchBundleId bid = new HPUXPatchBundleId("PI1123:B.11.23.50.5");
            List bids = new Vector();
            bids.add(bid);
            // This system is built with only an id and OS id, so it carries no bundle list.
            SimplePatchSystem hasNot = new SimplePatchSystem(systemId, new OSId("hpux:11.23"));
            // The bundle list is the fifth positional argument; the other optional arguments are
            // null and the last is 1.
            SimplePatchSystem has = new SimplePatchSystem(systemId, null,null,null,bids, new OSId("hpux:11.23"), null,1);
            try {
                AnalystHelper.validateSystemAssessmentPrerequisites(hasNot);
                // Reaching this line means the check passed a system without the bundle while the
                // switch was On, which the test treats as a failure.
                fail("expected RequiredBundleNotInstalledException");
            } catch (RequiredBundleNotInstalledException e) {
            }
            AnalystHelper.validateSystemAssessmentPrerequisites(has);
            contextCBO.setApplicationParameter("check1123PiBundleSwitch", "Off");
            // With the switch Off, the check must not throw for either system.
            AnalystHelper.validateSystemAssessmentPrerequisites(has);
            AnalystHelper.validateSystemAssessmentPrerequisites(hasNot);        
        } catch (Exception e) {
            e.printStackTrace();
            fail("unexpected error: "+e.getMessage());
        }
    }

    /**
     * Builds a patch system from the maverick fileset file and a target decoded from its companion
     * .tgt file, then only requires that at least one issue is found.
     */
    public void testLocatePatchIssues() {
        try {
            IPatchSystem ps = PatchSystemHelper.createPatchSystem(maverick_fs_file);
            // CodecParser reads the file with a TargetSystemCodec; the cast assumes the codec
            // yields a TargetSystem.
            TargetSystem target = (TargetSystem)CodecParser.deserialize(maverick_tgt_file,new TargetSystemCodec());
            List l = AnalystHelper.locatePatchIssues(false, ps, target);
            assertTrue(l.size()>0);
        } catch (Exception e) {
            e.printStackTrace();
            fail("unexpected error: "+e.getMessage());
        }
    }

    public void testAssessSystemAgainstTarget() {
        try {
            File tempFile = new File(getTestPath()+"/testAssessSystemAgainstTarget.xml");
            IPatchSystem ps = PatchSystemHelper.createPatchSystem(maverick_fs_file);
            Vector v = new Vector();
            v.add(new PatchId("bogus"));
            v.add(new PatchId("PHCO_90004"));
            // The nine-argument constructor gets the same two-id list twice, mixing the
            // placeholder "bogus" with PHCO_90004.
            TargetSystem target =  new TargetSystem (true,true,true,
                                                     true,true,true,true,v,v);
            // Only a non-null Analysis is required; its contents are not inspected.
            Analysis an = AnalystHelper.assessSystemAgainstTarget(false, ps, target);
            assertTrue(an!=null);
        } catch (Exception e) {
            e.printStackTrace();
            fail("unexpected error: "+e.getMessage());
        }
        
    }
    /**
     * Runs the same empty system and target twice, first unfiltered and then with an IgnoreFilter,
     * and pins the recommendation counts at 15 and 2.
     */
    public void testAssessSystemAgainstTargetWithFilters() {
        final int EXPECTED_WITHOUT_FILTER = 15;
        final int EXPECTED_WITH_FILTER = 2;
        OSId osId = new OSId("hpux:11.00");
        java.util.List filesets = new Vector();
        java.util.List patches = new Vector();
        // The system has no patches and no filesets, so every recommendation comes from the target
        // and the 11.00 OS id alone.
        IPatchSystem system = new SimplePatchSystem(systemId, patches, filesets, osId);
        TargetSystem target =  new TargetSystem (true, false, false,
                                                false, false, false, false);
        // The applicability mode is set before either assessment, and both runs use this same
        // target object.
        target.setApplicMode(IStrategy.APPLIC_ALL);
        java.util.List recommendations;
        java.util.List resolutions;
        try {
            Analysis result = AnalystHelper.assessSystemAgainstTarget(false, system, target);
            AnalysisResults ar = result.getAnalysisResults();
            recommendations = ar.getAllRecommendations();
            System.out.println("There are "+recommendations.size()+" recommendations");
            resolutions = ar.getResolutions();
            System.out.println("There are "+resolutions.size()+" resolutions");
            
            // Printing each resolution's recommendations and issues is diagnostic output only; no
            // assertion depends on it.
            for (java.util.Iterator iter=resolutions.iterator(); iter.hasNext();) {
                Resolution resolution = (Resolution)iter.next();
                java.util.List recs = resolution.getRecommendations();
                java.util.List rissues = resolution.getIssues();
                System.out.println("*************");
                System.out.println("Recs:"+ Identifier.toString(recs));
                System.out.println("Issues:"+ Identifier.toString(rissues));
                System.out.println("*************");
            }
            // The unfiltered count is asserted only after the printout, so the details are visible
            // even when the count is wrong.
            assertEquals(EXPECTED_WITHOUT_FILTER,recommendations.size());
            File ignoreFile = new File(getTestPath()+"/ignoreFile");
            // The four-argument overload applies the filter read from the ignoreFile fixture;
            // going from 15 to 2 means the filter must remove 13 recommendations.
            result = AnalystHelper.assessSystemAgainstTarget(false, system, target, new IgnoreFilter(ignoreFile));
            
            ar = result.getAnalysisResults();
            recommendations = ar.getAllRecommendations();
            System.out.println("There are "+recommendations.size()+" recommendations when using the ignore file");
            assertEquals(EXPECTED_WITH_FILTER,recommendations.size());
            resolutions = ar.getResolutions();
            for (java.util.Iterator iter=resolutions.iterator(); iter.hasNext();) {
                Resolution resolution = (Resolution)iter.next();
                java.util.List recs = resolution.getRecommendations();
                java.util.List rissues = resolution.getIssues();
                System.out.println("*************");
                System.out.println("Recs:"+ Identifier.toString(recs));
                System.out.println("Issues:"+ Identifier.toString(rissues));
                System.out.println("*************");
            }
            
            
        } catch (Exception e) {
            e.printStackTrace();
            fail("unexpected error: "+e.getMessage());
        }
    }

    /**
     * Same system and target as testAssessSystemAgainstTarget, but through the detailed call,
     * which takes the system's description as well as the system.
     */
    public void testAssessSystemAgainstTargetDetailed() {
        try {
            File tempFile = new File(getTestPath()+"/testAssessSystemAgainstTarget.xml");
            IPatchSystem ps = PatchSystemHelper.createPatchSystem(maverick_fs_file);
            Vector v = new Vector();
            v.add(new PatchId("bogus"));
            v.add(new PatchId("PHCO_90004"));
            TargetSystem target =  new TargetSystem (true,true,true,
                                                     true,true,true,true,v,v);
            Doc doc = AnalystHelper.assessSystemAgainstTargetDetailed(false, ps.getPatchSystemDescription(), ps, target);
            assertTrue(doc!=null);
            // A Doc with a null inner implementation fails the test, not just a null Doc.
            assertTrue(doc.getDocImpl()!=null);
        } catch (Exception e) {
            e.printStackTrace();
            fail("unexpected error: "+e.getMessage());
        }
        
    }   
    
    public void testAssmtProperties() {
        OSId osId = new OSId("hpux:11.00");
        java.util.List filesets = new Vector();
        java.util.List patches = new Vector();
        IPatchSystem system = new SimplePatchSystem(systemId, patches, filesets, osId);
        TargetSystem target =  new TargetSystem (true, false, false,
                                                false, false, false, false);

        try {
            // Only the size of the returned property list is pinned: it must be exactly 3.
            java.util.List props = AnalystHelper.getAnalysisAppProps();
            System.out.println("props = "+props);
            assertTrue(props!=null);
            assertTrue(props.size()==3);
			
        } catch (Exception e) {
            e.printStackTrace();
            fail("unexpected error: "+e.getMessage());
        }
    }
	
	
    /**
     * Fixes the run order: testAssmtProperties runs first, and testGetAnalyzersFromTarget is added
     * twice, so it runs twice in one suite run.
     */
    public static Test suite() {
        TestSuite suite = new TestSuite();
        suite.addTest(new AnalystHelperTest("testAssmtProperties"));
        suite.addTest(new AnalystHelperTest("testGetAnalyzersFromTarget"));
        suite.addTest(new AnalystHelperTest("testValidateSystemAssessmentPrerequisites"));
        suite.addTest(new AnalystHelperTest("testLocatePatchIssues"));
        suite.addTest(new AnalystHelperTest("testGetAnalyzersFromTarget"));
        suite.addTest(new AnalystHelperTest("testAssessSystemAgainstTargetWithFilters"));
        suite.addTest(new AnalystHelperTest("testAssessSystemAgainstTarget"));
        suite.addTest(new AnalystHelperTest("testAssessSystemAgainstTargetDetailed"));

        return suite;
    }

    public static void main(String[] args) {
        // Lets the suite run from the command line through the JUnit text runner.
        junit.textui.TestRunner.run(suite());
    }  
}
