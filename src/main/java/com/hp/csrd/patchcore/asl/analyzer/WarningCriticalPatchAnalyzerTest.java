package com.hp.csrd.patchcore.asl.analyzer;

import com.hp.csrd.patchcore.cbo.bean.context.ContextCBO;
import com.hp.csrd.patchcore.cbo.bean.context.IContextCBO;
import com.hp.csrd.patchcore.cbo.bean.patch.IPatchCBO;
import com.hp.csrd.patchcore.cbo.bean.patch.PatchCBO;
import com.hp.csrd.patchcore.common.analysis.AnalysisResults;
import com.hp.csrd.patchcore.common.analysis.issue.InstalledHasWarning;
import com.hp.csrd.patchcore.common.context.OSId;
import com.hp.csrd.patchcore.common.patch.Patch;
import com.hp.csrd.patchcore.common.patch.PatchId;
import com.hp.csrd.patchcore.common.shared.DataLoader;
import com.hp.csrd.patchcore.common.system.SimplePatchSystem;
import com.hp.csrd.patchcore.util.Pair;

import java.util.Properties;
import java.util.Vector;

import junit.framework.Test;
import junit.framework.TestSuite;
import junit.textui.TestRunner;

/**
  * This is the unit test class for WarningCriticalPatchAnalyzer class
  *
 */
public class WarningCriticalPatchAnalyzerTest extends PatchSystemAnalyzerTest {
	public static final String rcsHeader = "$Header: /PatchCore/src/com/hp/csrd/patchcore/asl/analyzer/WarningCriticalPatchAnalyzerTest.java 31 2006/03/10 12:46:48 -0700 devuser $" ;
    
    /**
     * Must match the start of the title returned by reportDetails.
     */
    private static final String HEADER = "Warning Critical Patch Analyzer Details";
    /**
     * Text the body is expected to contain when no patch ends up recommended.
     */
    private static final String NONE_REC = "* none recommended *";
	
    /**
     * If the ssaRoot property is unset, getProperty returns null and the path becomes
     * "null/test_files".
     */
    public static String testPath = System.getProperty("ssaRoot")+"/test_files";
    	
    /**
     * Static so the analyzer and the data load are created once and shared by every test instance
     * JUnit builds.
     */
    static WarningCriticalPatchAnalyzer analyzer = null;
	
    Properties properties;
    SimplePatchSystem ps;
    Vector installed;
    OSId cid;
    Vector result;
	
    /**
      * WarningCriticalPatchAnalyzerTest constructor.
      *
      * @param name of test.
      *
     */
    public WarningCriticalPatchAnalyzerTest(String name) {
        super(name);
    }
		
    /** 
      * Setup test.
      *
      * @exception Exception thrown if there's an error.
      *
      * @see junit.framework.TestCase#setUp()
     */
    public void setUp() throws Exception {
	super.setUp();
		
	if (analyzer == null) {
            try {
                analyzer = new WarningCriticalPatchAnalyzer();
				
                // Data is loaded before the caches are reloaded, so the CBOs read the freshly
                // loaded patch and context data.
                DataLoader.load(IPatchCBO.LOAD);
                DataLoader.load(IContextCBO.LOAD);
                PatchCBO.create().reloadCache();
                ContextCBO.create().reloadCache();
                
            } catch(Exception e) {
                e.printStackTrace();
                analyzer = null;
                // Any load error fails the current test with the exception message.
                fail("setUp unexpected error: " + e.getMessage());	
            }
        }
		
	// Each test starts with an empty installed list.
	installed = new Vector();
    }

    /**
      * Test analysis with patches that have warnings.
      * Expected behavior: both installed patches with warnings flagged.
      * 
      *
     */
    public void testAnalyzeWithWarning() {
	try { 
			
            cid = new OSId("hpux:800:10.20");
		
            //of the following installed patches, pid1 and pid2 have warnings
            PatchId pid0 = new PatchId("PHCO_90000");
            // Test data must give PHCO_90003 and PHCO_90004 critical warnings and PHCO_90000 none,
            // or the counts below change.
            PatchId pid1 = new PatchId("PHCO_90003");  // This one has warning
            PatchId pid2 = new PatchId("PHCO_90004");  // This one has warning
            PatchId pid3 = new PatchId("PHCO_90402");
            
            //want to find only the 2 patches with warnings
            installed.addElement(pid0);
            installed.addElement(pid1);
            installed.addElement(pid2);

            ps = new SimplePatchSystem(installed,cid);			
		
            //get Vector of InstalledHasWarning issues for the installed patches
            result = analyzer.analyze(false,ps,conservativeTarget);
		
            // Exactly the two warned patches must be flagged; PHCO_90000 is installed but clean.
            assertEquals(2,result.size());
            for (int i=0; i<result.size(); i++) {
                assertTrue(result.get(i) instanceof InstalledHasWarning);
                InstalledHasWarning issue = (InstalledHasWarning) result.get(i);
                System.out.println("issue "+i+" "+issue.toString());
                // Issue order is not asserted, only that each issue belongs to one of the two
                // warned patches.
                assertTrue((pid1.equals(issue.getContentId())) || (pid2.equals(issue.getContentId())));
            }
		

            //Do another test that will add recommendations for both pid1 and pid2
            //so each of them are captured under one report detail.
		
            Vector resolved = new Vector();
            Patch pid1pd = PatchCBO.create().getPatch(pid1);
            Patch pid2pd = PatchCBO.create().getPatch(pid2);
		
            // Recommending both patches directly sends each to the "recommended" section of the
            // report.
            resolved.add(createResolution(pid1pd));
            resolved.add(createResolution(pid2pd));
		
            // deps is built from the resolutions, with null passed as the second argument.
            AnalysisResults deps = new AnalysisResults(resolved,null);
		
            Pair p = analyzer.reportDetails(false,ps,conservativeTarget,deps);
            int index1 = ((String) p.getFirst()).indexOf(HEADER);
            assertTrue(index1 == 0);
            int index2 = ((String) p.getSecond()).indexOf("Installed patch with critical warning PHCO_90003 recommended");
            assertTrue(index2 != -1);
            int index3 = ((String) p.getSecond()).indexOf("Installed patch with critical warning PHCO_90004 recommended");
            assertTrue(index3 != -1);
            // Both appear in the summary in id order, separated by a space.
            int index4 = ((String) p.getSecond()).indexOf("PHCO_90003 PHCO_90004");
            assertTrue(index4 != -1);
	} catch (Exception e) {
            e.printStackTrace();	
            fail("testAnalyze unexpected error: " + e.getMessage());
	} 
    }
		
    /** 
      * Test analysis with patches that have no warnings.
      * Expected behavior: no issues flagged and "none recommended" reported.
      *
     */
    public void testAnalyzeWithoutWarning() {
	try { 
			
            cid = new OSId("hpux:800:10.20");
		
            //the following installed patches have no warnings
            installed.addElement(new PatchId("PHCO_90005"));
            installed.addElement(new PatchId("PHCO_90000"));

            ps = new SimplePatchSystem(installed,cid);			
		
            //get Vector of InstalledHasWarning issues for the installed patches
            result = analyzer.analyze(false,ps,conservativeTarget);
	    assertEquals(result.size(),0);
	    // Passing null deps exercises the path where every patch goes through the strategy check.
	    Pair p = analyzer.reportDetails(false,ps,conservativeTarget,null);
            int index1 = ((String) p.getFirst()).indexOf(HEADER);
            assertTrue(index1 == 0);
            int index2 = ((String) p.getSecond()).indexOf(NONE_REC);
            assertTrue(index2 != -1);
	} catch (Exception e) {
            e.printStackTrace();	
            fail("testAnalyze unexpected error: " + e.getMessage());
	} 
    }
        
    /**
      * Builds the suite of tests to run.
      */
    public static Test suite() {
    	// Tests are listed here by name, so a new test method runs under main only after it is
    	// added.
    	TestSuite suite= new TestSuite();
		
    	suite.addTest(new WarningCriticalPatchAnalyzerTest("testAnalyzeWithWarning"));
    	suite.addTest(new WarningCriticalPatchAnalyzerTest("testAnalyzeWithoutWarning"));
		
    	return suite;
    }
	
    /**
      * Runs the test suite with the text runner.
      */
    public static void main(String[] args) {
        TestRunner.run(suite());	
    }

}
