package com.hp.csrd.patchcore.asl.analyzer;

import com.hp.csrd.patchcore.cbo.bean.context.ContextCBO;
import com.hp.csrd.patchcore.cbo.bean.context.IContextCBO;
import com.hp.csrd.patchcore.cbo.bean.patch.IPatchCBO;
import com.hp.csrd.patchcore.cbo.bean.patch.PatchCBO;
import com.hp.csrd.patchcore.common.analysis.AnalysisResults;
import com.hp.csrd.patchcore.common.analysis.issue.InstalledHasInstalledSuccessor;
import com.hp.csrd.patchcore.common.analysis.issue.InstalledMissingDependent;
import com.hp.csrd.patchcore.common.analysis.issue.InstalledUnrecognized;
import com.hp.csrd.patchcore.common.context.OSId;
import com.hp.csrd.patchcore.common.fileset.SoftwareSpec;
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
 * Runs the analyzer against the test data loaded in setUp, for OS hpux:800:10.20.
 */
public class InstalledPatchAnalyzerTest extends PatchSystemAnalyzerTest
{
  public static final String rcsHeader =
    "$Header: /PatchCore/src/com/hp/csrd/patchcore/asl/analyzer/InstalledPatchAnalyzerTest.java 37 2006/06/27 17:13:08 -0600 devuser $";

  private static final String HEADER =
    "Installed Patch Analyzer Details";
  private static final String NONE_REC =
    "* none recommended *";

  SoftwareSpec fs90011 = 
    new SoftwareSpec
        ("TEST.TEST_PHCO_90011,fr=B.10.20,fa=HP-UX_B.10.20,v=HP");
        
  SoftwareSpec fs90106 = 
    new SoftwareSpec
        ("TEST.TEST_PHCO_90106,fr=B.10.20,fa=HP-UX_B.10.20,v=HP");
        
  SoftwareSpec fs90107 = 
    new SoftwareSpec
        ("TEST.TEST_PHCO_90107,fr=B.10.20,fa=HP-UX_B.10.20,v=HP");

  static OSId tentwenty =
      new OSId ("hpux:800:10.20");

  /**
   * Shared across test instances so the test data is loaded once per run, since JUnit creates a
   * new instance for each test method.
   */
  static InstalledPatchAnalyzer analyzer = null;

  Properties properties;
  SimplePatchSystem ps;
  Vector installed;

  Vector result;
  PatchId install;

  /**
   * Create the named test.
   */
  public InstalledPatchAnalyzerTest (String name)
  {
    super (name);
  }


  /**
   * Set up the test run
   */
  public void setUp() throws Exception
  {
    super.setUp();

    if (analyzer == null)
    {
      try {
        // The analyzer is assigned before loading and cleared again if loading fails, so later
        // tests retry the loading step.
        analyzer =
          new InstalledPatchAnalyzer();

        // load the test data
        DataLoader.load (IPatchCBO.LOAD);
        DataLoader.load (IContextCBO.LOAD);

        // just to make sure
        PatchCBO.create().reloadCache();
        ContextCBO.create().reloadCache();
      }
      catch (Exception e)
      {
        e.printStackTrace();
        analyzer = null;
        fail ("setUp unexpected error: " + e.getMessage());
      }
    }

    // Each test starts with no installed patches.
    installed = new Vector();
  }


  /**
   * Test the "normal" analysis.<br>
   * Case: PHCO_90004 specified as installed and PHCO_90011
   * is not specified as installed
   */
  public void testAnalyze ()
  {
    try {
      install = new PatchId ("PHCO_90004");
      PatchId miss1 = new PatchId ("PHCO_90011");
      
      installed.addElement (install);

      // The test expects PHCO_90011 to be applicable to the target; its fileset is the only one
      // supplied.
      Vector filesets = new Vector();
      filesets.addElement (fs90011);
      
      ps = new SimplePatchSystem (installed, filesets, tentwenty);

      // run the analyzer
      result =
        analyzer.analyze
          (false, ps, conservativeTarget);

      // test for validity
      if (result.size() != 1)
        fail ("testAnalyze didn't find all missing dependencies");
      else if (result.firstElement() instanceof InstalledMissingDependent)
      {
      	// figure out which element is for what...
        InstalledMissingDependent issue =
          (InstalledMissingDependent) result.firstElement();

        // check the test patch pairs
        assertEquals (install, issue.getInstalledPatchId());
        assertEquals (miss1, issue.getMissingPatchId());
      }
      else
        fail ("testAnalyze has wrong result: " + result.firstElement().toString());

      // check report details
      Vector resolved = new Vector();

      // add the resolved dependency
      Patch miss1pd = PatchCBO.create().getPatch(miss1);
      // Resolving PHCO_90011 turns it into a recommendation, so the report is expected to show the
      // dependent recommended line instead of no recommendation found.
      resolved.add(createResolution(miss1pd));

      AnalysisResults deps = new AnalysisResults(resolved, null);

      Pair p = analyzer.reportDetails
        (false, ps, conservativeTarget, deps);

      int index1 = ((String)p.getFirst()).indexOf(HEADER);
      assertTrue(index1 == 0);

      // check the recommended dependent line
      int index2 = ((String)p.getSecond()).indexOf("Installed patch PHCO_90004 has dependent PHCO_90011 recommended");
      assertTrue (index2 != -1);
    }

    // general errors, this is a problem...
    catch (Exception e) {
      e.printStackTrace();
      fail ("testAnalyze unexpected error: " + e.getMessage());
    }
  }

  /**
   * Test for missing dependencies when one installed patch has multiple missing
   * dependencies that are not installed.
   */
  public void testAnalyzeMissingMultiple ()
  {
    try {
      install = new PatchId ("PHCO_90112");
      PatchId miss1 = new PatchId ("PHCO_90106");
      PatchId miss2 = new PatchId ("PHCO_90107");
      PatchId miss3 = new PatchId ("PHCO_90109");
      
      installed.addElement (install);

      // Filesets are given only for PHCO_90106 and PHCO_90107. PHCO_90109 gets none and is
      // expected to be reported as a dependent which will not install, not as an issue.
      Vector filesets = new Vector();
      filesets.addElement (fs90106);
      filesets.addElement (fs90107);
      
      ps = new SimplePatchSystem (installed, filesets, tentwenty);

      // run the analyzer
      result =
        analyzer.analyze
          (false, ps, conservativeTarget);

      // test for validity
      assertEquals(result.size(), 2);

      // Issue order is expected to follow the dependency order of PHCO_90112: PHCO_90106 before
      // PHCO_90107.
      for (int i = 0; i < result.size(); i ++)
      {
        assertTrue (result.get(i) instanceof InstalledMissingDependent);
        // figure out which element is for what...
        InstalledMissingDependent issue =
          (InstalledMissingDependent) result.get(i);

        // check the missing patches
        if (i == 0)
        {
        	assertEquals(issue.getMissingPatchId(), miss1);
        }
        else if (i == 1)
        {
		  	assertEquals(issue.getMissingPatchId(), miss2);
        }
      }

      // check report details
      Vector resolved = new Vector();

      // add the resolved dependencies
      Patch miss1pd = PatchCBO.create().getPatch(miss1);
      Patch miss2pd = PatchCBO.create().getPatch(miss2);
      PatchCBO.create().getPatch(miss3);
      resolved.add(createResolution(miss1pd));
      resolved.add(createResolution(miss2pd));

      AnalysisResults deps = new AnalysisResults(resolved, null);

      Pair p = analyzer.reportDetails
        (false, ps, conservativeTarget, deps);

      int index1 = ((String)p.getFirst()).indexOf(HEADER);
      assertTrue(index1 == 0);

      // check the summary line
      int index2 = ((String)p.getSecond()).indexOf("PHCO_90106 PHCO_90107");
      // Expects the summary to list the two recommended ids in that order, separated by a single
      // space.
      assertTrue (index2 != -1);

      // check that the dependent which will not install is reported
      int index3 = ((String)p.getSecond()).indexOf("Installed patch PHCO_90112 specifies dependent PHCO_90109 which will not install");
      assertTrue (index3 != -1);
    }

    // general errors, this is a problem...
    catch (Exception e) {
      e.printStackTrace();
      fail ("testAnalyze unexpected error: " + e.getMessage());
    }
  }

  /**
   * Test for cases when successor is installed for installed patch and other
   * patches that are not installed specified
   */
  public void testAnalyzeSuccessorInstalled ()
  {
    try {
      install = new PatchId ("PHCO_90000");
      installed.addElement (install);
      
      installed.addElement (new PatchId ("PHCO_90003"));
      
      installed.addElement (new PatchId ("PHCO_90005"));
      
      installed.addElement (new PatchId ("PHCO_90008"));

      installed.addElement (new PatchId ("PHCO_90009"));
      
      // No filesets are given, yet no issues are expected, so every dependent of these five
      // patches must already be installed, directly or through a successor.
      ps = new SimplePatchSystem (installed, tentwenty);

      // run the analyzer
      result =
        analyzer.analyze
          (false, ps, conservativeTarget);

      // test for validity
      assertEquals(result.size(), 0);

      Pair p = analyzer.reportDetails
        (false, ps, conservativeTarget, null);

      int index1 = ((String)p.getFirst()).indexOf(HEADER);
      assertTrue(index1 == 0);

      // check the installed dependents section
      int index2 = ((String)p.getSecond()).indexOf("Installed patches with installed dependent(s), no recommendation needed:");
      assertTrue (index2 != -1);

      // check that the installed patch is listed
      int index3 = ((String)p.getSecond()).indexOf("PHCO_90000");
      assertTrue (index3 != -1);

      // no recommendations exist
      int index4 = ((String)p.getSecond()).indexOf(NONE_REC);
      // With null analysis results nothing is recommended, and the summary is expected to show the
      // none-recommended marker.
      assertTrue (index4 != -1);
    }

    // general errors, this is a problem...
    catch (Exception e) {
      e.printStackTrace();
      fail ("testAnalyze unexpected error: " + e.getMessage());
    }
  }


  /**
   * Provide the coverage test suite
   */
  public static Test suite ()
  {
    TestSuite suite = new TestSuite();

    suite.addTest (new InstalledPatchAnalyzerTest ("testAnalyze"));
    suite.addTest (new InstalledPatchAnalyzerTest ("testAnalyzeMissingMultiple"));
    suite.addTest (new InstalledPatchAnalyzerTest ("testAnalyzeSuccessorInstalled"));
    // testInstalledUnrecognized is registered twice, so it runs twice per suite.
    suite.addTest (new InstalledPatchAnalyzerTest ("testInstalledUnrecognized"));
    suite.addTest (new InstalledPatchAnalyzerTest ("testInstalledUnrecognized"));
    suite.addTest (new InstalledPatchAnalyzerTest ("testInstalledHasInstalledSuccessor"));
    return suite;
  }


  /**
   * Run the analyzer test
   */
  public static void main (String[] args)
  {
    TestRunner.run (suite());
  }

/**
   * Test for an installed patch which is not recognized
   */
  public void testInstalledUnrecognized ()
  {
    try {
      // The report is expected to show this id upper-cased.
      install = new PatchId ("PHCO_bogus");  // unrecognized
      installed.addElement (install);

      ps = new SimplePatchSystem (installed, tentwenty);
      // run the analyzer
      result = analyzer.analyze(false, ps, conservativeTarget);
      // test for validity
      assertEquals(result.size(), 1);
      for (int i = 0; i < result.size(); i ++)
      {
        assertTrue (result.get(i) instanceof InstalledUnrecognized);
        // figure out which element is for what...
        InstalledUnrecognized issue = (InstalledUnrecognized) result.get(i);
        if (i == 0)
        {
        	assertEquals(issue.getPatchId(), install);
        }
      }
      Pair p = analyzer.reportDetails(false, ps, conservativeTarget, null);
      int index1 = ((String)p.getFirst()).indexOf(HEADER);
      assertTrue(index1 == 0);
      // check the unrecognized line
      int index2 =
        ((String)p.getSecond()).
          indexOf("Installed patch PHCO_BOGUS not recognized");
      assertTrue (index2 != -1);
      // no installed recommendations exist
      int index3 = ((String)p.getSecond()).indexOf(NONE_REC);
      assertTrue (index3 != -1);
    }
    // general errors, this is a problem...
    catch (Exception e) {
      e.printStackTrace();
      fail ("testAnalyze unexpected error: " + e.getMessage());
    }
  }

  /**
   * Test for an installed patch whose successor is installed too
   */
  public void testInstalledHasInstalledSuccessor ()
  {
    try {
      // PHCO_90002 is expected to be the installed successor of PHCO_90001; exactly one issue is
      // expected, so neither patch may have a missing dependent.
      PatchId install1 = new PatchId("PHCO_90001");
      installed.addElement (install1);
      PatchId install2 = new PatchId("PHCO_90002");
      installed.addElement (install2);
      ps = new SimplePatchSystem (installed, tentwenty);
      // run the analyzer
      result = analyzer.analyze(false, ps, conservativeTarget);
      // test for validity
      assertEquals(result.size(), 1);
      for (int i = 0; i < result.size(); i ++)
      {
        assertTrue (result.get(i) instanceof InstalledHasInstalledSuccessor);
        // figure out which element is for what...
        InstalledHasInstalledSuccessor issue =
          (InstalledHasInstalledSuccessor) result.get(i);
        System.out.println("issue " + i + " " + issue.toString());
        if (i == 0)
        {
        	// getPatchId1 is expected to return the installed patch and getPatchId2 its installed
        	// successor.
        	assertEquals(issue.getPatchId1(), install1);
        	assertEquals(issue.getPatchId2(), install2);
        }
      }
      Pair p = analyzer.reportDetails(false, ps, conservativeTarget, null);
      int index1 = ((String)p.getFirst()).indexOf(HEADER);
      assertTrue(index1 == 0);
      // check the installed successor line
      int index2 =
        ((String)p.getSecond()).
          indexOf("Installed patch PHCO_90001 has installed successor PHCO_90002");
      assertTrue (index2 != -1);
      // no installed recommendations exist
      int index3 = ((String)p.getSecond()).indexOf(NONE_REC);
      assertTrue (index3 != -1);
    }
    // general errors, this is a problem...
    catch (Exception e) {
      e.printStackTrace();
      fail ("testAnalyze unexpected error: " + e.getMessage());
    }
  }

}
