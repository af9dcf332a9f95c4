/*
 * Tests the explicit patch analyzer against small simulated systems, driven by the data loaded the
 * first time setUp runs. Each test builds a SimplePatchSystem from a list of installed patch ids,
 * the four software specs fs1 to fs4 and the hpux:11.00 OS id. It then sets the requested patches
 * on a clone of conservativeTarget and checks the issues that analyze returns by type and patch
 * id. Last, it calls reportDetails and searches the returned Pair: the first string must begin
 * with HEADER, and the second must contain the expected per-patch sentences. The analyzer is kept
 * in a static field, so every test in one run shares one instance.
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
import com.hp.csrd.patchcore.common.analysis.issue.ExplicitBadContext;
import com.hp.csrd.patchcore.common.analysis.issue.ExplicitNotApplicable;
import com.hp.csrd.patchcore.common.analysis.issue.ExplicitNotInstalled;
import com.hp.csrd.patchcore.common.analysis.issue.ExplicitUnrecognized;
import com.hp.csrd.patchcore.common.analysis.issue.InstalledSupersedesExplicit;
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

public class ExplicitPatchAnalyzerTest extends PatchSystemAnalyzerTest
{
   /**
    * Revision-control keyword string; no test reads it.
    */
   public final static String rcsHeader = "$Header: /PatchCore/src/com/hp/csrd/patchcore/asl/analyzer/ExplicitPatchAnalyzerTest.java 39 2006/11/22 12:45:51 -0700 devuser $";

   /**
    * Every test expects the first string of the reportDetails pair to start with this text,
    * checked as indexOf returning 0.
    */
   private static final String HEADER = "Explicit Patch Analyzer Details";
   /**
    * Marker that most tests expect in the report details when the analyzer recommends nothing;
    * testMissing checks the recommended id list instead.
    */
   private static final String NONE_REC = "* none recommended *";
   
   //constructor
   public ExplicitPatchAnalyzerTest(String name)
   {
      super(name);
   }

   //test setup -- once per class
   static ExplicitPatchAnalyzer analyzer = null;
   /**
    * Does the expensive setup only while the static analyzer is still null, so the data loading
    * and cache reloads normally happen once per run rather than once per test.
    */
   public void setUp() throws Exception
   {
      super.setUp();
      if (analyzer == null)
      {
          // The analyzer is created before the data is loaded, so a failure in any load step
          // leaves a non-null analyzer unless the catch block clears it.
          try
         {
            analyzer = new ExplicitPatchAnalyzer();
            //populate database
			DataLoader.load(IPatchCBO.LOAD);
            DataLoader.load(IContextCBO.LOAD);
			// Both caches are reloaded only after both loads, so patch lookups such as
			// PatchCBO.getPatch in the tests see the data just loaded.
			PatchCBO.create().reloadCache();
			ContextCBO.create().reloadCache();
         }
         catch (Exception e)
         {
            e.printStackTrace();
            // Clearing the field makes the next test's setUp retry the whole setup instead of
            // skipping it with a partly prepared database.
            analyzer = null;
            fail("setUp unexpected error: " + e.getMessage());
         }
      }
   }
   
    /**
     * OS id shared by every SimplePatchSystem built here; testBadContext expects PHCO_90000 to be
     * reported as not appropriate for this HW/OS.
     */
    OSId eleven = new OSId("hpux:11.00");

   //******************** strategies
   PatchStrategy restrictiveStrategy = new RestrictiveExternalStrategy();
   PatchStrategy conservativeStrategy = new RecommendedExternalStrategy();
   PatchStrategy innovativeStrategy = new InnovativeExternalStrategy();
   
   //******************** PATCHES
   PatchId expected1 = new PatchId("PHCO_92000");
   /**
    * The report sentences the tests check name these ids: expected2 is PHCO_92104, expected3
    * PHCO_92202, expected6 PHCO_92201 and expected8 PHCO_92101.
    */
   PatchId expected2 = new PatchId("PHCO_92104");
   PatchId expected3 = new PatchId("PHCO_92202");
   PatchId expected4 = new PatchId("PHCO_92103");
   PatchId expected5 = new PatchId("PHCO_92200");
   PatchId expected6 = new PatchId("PHCO_92201");
   PatchId expected7 = new PatchId("PHCO_92001");
   PatchId expected8 = new PatchId("PHCO_92101");
   PatchId expected9 = new PatchId("PHCO_92200");

   /**
    * Patch id the tests expect the analyzer not to recognize; the report is expected to print it
    * in upper case as PHCO_BOGUS.
    */
   PatchId patchBogus = new PatchId("PHCO_bogus");
   /**
    * Requested in testBadContext, where analyze must return one ExplicitBadContext for it.
    */
   PatchId patchTen = new PatchId("PHCO_90000");
   /**
    * Requested in testGoodNotApp, where analyze must return one ExplicitNotApplicable for it.
    */
   PatchId nonApp = new PatchId("PHCO_92300");

   //******************** SOFTWARE SPECS
   SoftwareSpec fs1 = new SoftwareSpec("TEST.TEST_PHCO_92000,fr=B.11.00,fa=HP-UX_B.11.00_32/64,v=HP");
   /**
    * All four specs are added to the fileset list of every test, so the patch systems differ only
    * in their installed patches.
    */
   SoftwareSpec fs2 = new SoftwareSpec("TEST.TEST_PHCO_92100,fr=B.11.00,fa=HP-UX_B.11.00_32/64,v=HP");
   SoftwareSpec fs3 = new SoftwareSpec("TEST.TEST_PHCO_92200,fr=B.11.00,fa=HP-UX_B.11.00_32/64,v=HP");
   SoftwareSpec fs4 = new SoftwareSpec("TEST.TEST_PHCO_92201,fr=B.11.00,fa=HP-UX_B.11.00_32/64,v=HP");

   //******************** TESTS

   public void testBogus()
   {
      try
      {
         // Nothing is installed, so the only thing the analyzer can report is that the requested
         // id is unrecognized.
         Vector installed = new Vector();
         Vector fsets = new Vector();

         //populate the specs to be recognized
         fsets.add(fs1);
         fsets.add(fs2);
         fsets.add(fs3);
         fsets.add(fs4);

         SimplePatchSystem ps = new SimplePatchSystem(installed, fsets, eleven);

         //set up the existing issues, analyze and check result
         Vector testPatches = new Vector();
         testPatches.add(patchBogus);

         // A clone is changed rather than conservativeTarget itself, so setExactPatches here does
         // not alter the object the next test starts from.
         TargetSystem target = (TargetSystem) (conservativeTarget.clone());
      
         target.setExactPatches(testPatches);
      
         // The first argument is canSeeAllPatches, passed as false in every test here.
         Vector result = analyzer.analyze(false, ps, target);

         //verify result
         if (result.size() != 1)
            fail("result size incorrect");
         // The size check has already required exactly one issue, so this loop checks that single
         // issue's type and patch id.
         for (int i = 0;  i < result.size();  i++)
         {
            assertTrue(result.elementAt(i) instanceof ExplicitUnrecognized);
            ExplicitUnrecognized issue = (ExplicitUnrecognized) result.elementAt(i);
            assertEquals(patchBogus, issue.getPatchId());
         }

         // Passes null for the resolution dependencies because the bogus id cannot be looked up as
         // a Patch to build a resolution from.
         Pair p = analyzer.reportDetails(false, ps, target, null);

         int index1 = ((String) (p.getFirst())).indexOf(HEADER);
         assertTrue(index1 == 0);

         int index2 = ((String) (p.getSecond())).indexOf("Requested patch PHCO_BOGUS not recognized");
         assertTrue(index2 != -1);

         int index3 = ((String) (p.getSecond())).indexOf(NONE_REC);
         assertTrue(index3 != -1);
      }
      catch (Exception e)
      {
         e.printStackTrace();
         fail("testAnalyzeRestrictive unexpected error: " + e.getMessage());
      }
    }
   
   public void testBadContext()
   {
      try
      {
         Vector installed = new Vector();
         Vector fsets = new Vector();

         //populate the specs to be recognized
         fsets.add(fs1);
         fsets.add(fs2);
         fsets.add(fs3);
         fsets.add(fs4);

         SimplePatchSystem ps = new SimplePatchSystem(installed, fsets, eleven);

         //set up the existing issues, analyze and check result
         Vector testPatches = new Vector();
         testPatches.add(patchTen);

         TargetSystem target = (TargetSystem) (conservativeTarget.clone());
      
         target.setExactPatches(testPatches);
      
         Vector result = analyzer.analyze(false, ps, target);

         //verify result
         if (result.size() != 1)
            fail("result size incorrect");
         for (int i = 0;  i < result.size();  i++)
         {
            assertTrue(result.elementAt(i) instanceof ExplicitBadContext);
            ExplicitBadContext issue = (ExplicitBadContext) result.elementAt(i);
            // The issue exposes the patch through getContentId, whereas ExplicitUnrecognized in
            // testBogus uses getPatchId.
            assertEquals(patchTen, issue.getContentId());
         }

         // Builds the dependencies passed to reportDetails from one resolution per requested
         // patch, each made from the Patch looked up in the cache; the second AnalysisResults
         // argument is null.
         Vector resolved = new Vector();
         Patch patchTenPd = (PatchCBO.create()).getPatch(patchTen);// reconstitute
         resolved.add(createResolution(patchTenPd));   
         AnalysisResults deps = new AnalysisResults(resolved, null);

         Pair p = analyzer.reportDetails(false, ps, target, deps);

         int index1 = ((String) (p.getFirst())).indexOf(HEADER);
         assertTrue(index1 == 0);

         int index2 = ((String) (p.getSecond())).indexOf("Requested patch PHCO_90000 not appropriate for HW/OS");
         assertTrue(index2 != -1);

         int index3 = ((String) (p.getSecond())).indexOf(NONE_REC);
         assertTrue(index3 != -1);
      }
      catch (Exception e)
      {
         e.printStackTrace();
         fail("testBadContext unexpected error: " + e.getMessage());
      }
    }

   public void testInstalled()
   {
      try
      {
         // The requested patches are exactly the installed ones, so analyze must return no issues.
         Vector installed = new Vector();

         //populate the installed patches
         installed.add(expected3);
         installed.add(expected8);

         Vector fsets = new Vector();

         //populate the specs to be recognized
         fsets.add(fs1);
         fsets.add(fs2);
         fsets.add(fs3);
         fsets.add(fs4);

         SimplePatchSystem ps = new SimplePatchSystem(installed, fsets, eleven);

         //set up the existing issues, analyze and check result
         Vector testPatches = new Vector();
         testPatches.add(expected3);
         testPatches.add(expected8);

         TargetSystem target = (TargetSystem) (conservativeTarget.clone());
      
         target.setExactPatches(testPatches);
      
         Vector result = analyzer.analyze(false, ps, target);

         //verify result
         if (result.size() != 0)
            fail("result size incorrect");
            
         Vector resolved = new Vector();
         Patch expected3pd = (PatchCBO.create()).getPatch(expected3);// reconstitute
         Patch expected8pd = (PatchCBO.create()).getPatch(expected8);// reconstitute
         resolved.add(createResolution(expected3pd));   
         resolved.add(createResolution(expected8pd));   
         AnalysisResults deps = new AnalysisResults(resolved, null);
         
         Pair p = analyzer.reportDetails(false, ps, target, deps);

         // Prints both parts of the report so the full text can be read when the test runs.
         System.out.println(p.getFirst());
         System.out.println(p.getSecond());
         
         int index1 = ((String) (p.getFirst())).indexOf(HEADER);
         assertTrue(index1 == 0);

         // Even with no issues from analyze, the report must still mention each requested patch as
         // already installed.
         int index2 = ((String) (p.getSecond())).indexOf("Requested patch PHCO_92101 is already installed on system");
         assertTrue(index2 != -1);

         int index3 = ((String) (p.getSecond())).indexOf("Requested patch PHCO_92202 is already installed on system");
         assertTrue(index3 != -1);

         int index4 = ((String) (p.getSecond())).indexOf(NONE_REC);
         assertTrue(index4 != -1);
      }
      catch (Exception e)
      {
         e.printStackTrace();
         fail("testInstalled unexpected error: " + e.getMessage());
      }
   }

   public void testInstalledSuccessor()
   {
      try
      {
         Vector installed = new Vector();

         //populate the installed patches
         installed.add(expected2);
         installed.add(expected3);

         Vector fsets = new Vector();

         //populate the specs to be recognized
         fsets.add(fs1);
         fsets.add(fs2);
         fsets.add(fs3);
         fsets.add(fs4);

         SimplePatchSystem ps = new SimplePatchSystem(installed, fsets, eleven);

         //set up the existing issues, analyze and check result
         Vector testPatches = new Vector();
         testPatches.add(expected8);
         testPatches.add(expected6);

         TargetSystem target = (TargetSystem) (conservativeTarget.clone());
      
         target.setExactPatches(testPatches);
      
         Vector result = analyzer.analyze(false, ps, target);

         //verify result
         if (result.size() != 2)
            fail("result size incorrect");
         for (int i = 0;  i < result.size();  i++)
         {
            assertTrue(result.elementAt(i) instanceof InstalledSupersedesExplicit);
            InstalledSupersedesExplicit issue = (InstalledSupersedesExplicit) result.elementAt(i);
            // Accepts either requested id for each issue, so the test does not depend on the order
            // in which the two issues are returned.
            assertTrue(expected8.equals(issue.getContentId1()) || expected6.equals(issue.getContentId1()));
         }
            
         Vector resolved = new Vector();
         Patch expected8pd = (PatchCBO.create()).getPatch(expected8);// reconstitute
         Patch expected6pd = (PatchCBO.create()).getPatch(expected6);// reconstitute
         resolved.add(createResolution(expected8pd));   
         resolved.add(createResolution(expected6pd));   
         AnalysisResults deps = new AnalysisResults(resolved, null);
         
         Pair p = analyzer.reportDetails(false, ps, target, deps);

         int index1 = ((String) (p.getFirst())).indexOf(HEADER);
         assertTrue(index1 == 0);

         // Worked pairing the report must show: requested PHCO_92101 against installed PHCO_92104,
         // and requested PHCO_92201 against installed PHCO_92202.
         int index2 = ((String) (p.getSecond())).indexOf("Requested patch PHCO_92101 is superseded by installed patch PHCO_92104");
         assertTrue(index2 != -1);

         int index3 = ((String) (p.getSecond())).indexOf("Requested patch PHCO_92201 is superseded by installed patch PHCO_92202");
         assertTrue(index3 != -1);

         int index4 = ((String) (p.getSecond())).indexOf(NONE_REC);
         assertTrue(index4 != -1);
      }
      catch (Exception e)
      {
         e.printStackTrace();
         fail("testInstalledSuccessor unexpected error: " + e.getMessage());
      }
   }

   public void testGoodNotApp()
   {
      try
      {
         Vector installed = new Vector();
         Vector fsets = new Vector();

         //populate the specs to be recognized
         fsets.add(fs1);
         fsets.add(fs2);
         fsets.add(fs3);
         fsets.add(fs4);

         SimplePatchSystem ps = new SimplePatchSystem(installed, fsets, eleven);

         //set up the existing issues, analyze and check result
         Vector testPatches = new Vector();
         testPatches.add(nonApp);

         TargetSystem target = (TargetSystem) (conservativeTarget.clone());
      
         target.setExactPatches(testPatches);
      
         Vector result = analyzer.analyze(false, ps, target);

         //verify result
         if (result.size() != 1)
            fail("result size incorrect");
         for (int i = 0;  i < result.size();  i++)
         {
            assertTrue(result.elementAt(i) instanceof ExplicitNotApplicable);
            ExplicitNotApplicable issue = (ExplicitNotApplicable) result.elementAt(i);
            assertEquals(nonApp, issue.getContentId());
         }

         // The resolution is built from the Patch looked up for nonApp, so the report can be
         // checked for its not-applicable sentence.
         Vector resolved = new Vector();
         Patch nonAppPd = (PatchCBO.create()).getPatch(nonApp);// reconstitute
         resolved.add(createResolution(nonAppPd));   
         AnalysisResults deps = new AnalysisResults(resolved, null);

         Pair p = analyzer.reportDetails(false, ps, target, deps);

         int index1 = ((String) (p.getFirst())).indexOf(HEADER);
         assertTrue(index1 == 0);

         int index2 = ((String) (p.getSecond())).indexOf("Requested patch PHCO_92300 not applicable to this system");
         assertTrue(index2 != -1);

         int index3 = ((String) (p.getSecond())).indexOf(NONE_REC);
         assertTrue(index3 != -1);
      }
      catch (Exception e)
      {
         e.printStackTrace();
         fail("testGoodNotApp unexpected error: " + e.getMessage());
      }
    }

   public void testMissing()
   {
      try
      {
         // Nothing is installed while PHCO_92104 and PHCO_92202 are requested, so both requests
         // should come back as ExplicitNotInstalled.
         Vector installed = new Vector();
         Vector fsets = new Vector();

         //populate the specs to be recognized
         fsets.add(fs1);
         fsets.add(fs2);
         fsets.add(fs3);
         fsets.add(fs4);

         SimplePatchSystem ps = new SimplePatchSystem(installed, fsets, eleven);

         //set up the existing issues, analyze and check result
         Vector testPatches = new Vector();
         testPatches.add(expected2);
         testPatches.add(expected3);

         TargetSystem target = (TargetSystem) (conservativeTarget.clone());
      
         target.setExactPatches(testPatches);
      
         Vector result = analyzer.analyze(false, ps, target);

         //verify result
         if (result.size() != 2)
            fail("result size incorrect");
         for (int i = 0;  i < result.size();  i++)
         {
            assertTrue(result.elementAt(i) instanceof ExplicitNotInstalled);
            ExplicitNotInstalled issue = (ExplicitNotInstalled) result.elementAt(i);
            // Accepts either id for each issue, so the test does not depend on the order of the
            // two issues.
            assertTrue(expected2.equals(issue.getContentId()) || expected3.equals(issue.getContentId()));
         }
            
         Vector resolved = new Vector();
         Patch expected2pd = (PatchCBO.create()).getPatch(expected2);// reconstitute
         Patch expected3pd = (PatchCBO.create()).getPatch(expected3);// reconstitute
         resolved.add(createResolution(expected2pd));   
         resolved.add(createResolution(expected3pd));
         AnalysisResults deps = new AnalysisResults(resolved, null);
         
         Pair p = analyzer.reportDetails(false, ps, target, deps);

         // Prints the report so the recommendation lines can be inspected when the test runs.
         System.out.println(p.getFirst());
         System.out.println(p.getSecond());
         
         int index1 = ((String) (p.getFirst())).indexOf(HEADER);
         assertTrue(index1 == 0);

         int index2 = ((String) (p.getSecond())).indexOf("Requested patch PHCO_92104 is not installed, recommended");
         assertTrue(index2 != -1);

         int index3 = ((String) (p.getSecond())).indexOf("Requested patch PHCO_92202 is not installed, recommended");
         assertTrue(index3 != -1);

         // Requires the recommended ids to appear next to each other, in this order, separated by
         // a single space.
         int index4 = ((String) (p.getSecond())).indexOf("PHCO_92104 PHCO_92202");
         assertTrue(index4 != -1);
      }
      catch (Exception e)
      {
         e.printStackTrace();
         fail("testMissing unexpected error: " + e.getMessage());
      }
   }

   /**
    * Builds the suite by method name; a new test method runs here only once it is added to this
    * list.
    */
   public static Test suite()
   {
      // add tests to the test suite
      TestSuite suite= new TestSuite();
      suite.addTest(new ExplicitPatchAnalyzerTest("testBogus"));
      suite.addTest(new ExplicitPatchAnalyzerTest("testBadContext"));
      suite.addTest(new ExplicitPatchAnalyzerTest("testInstalled"));
      suite.addTest(new ExplicitPatchAnalyzerTest("testInstalledSuccessor"));
      suite.addTest(new ExplicitPatchAnalyzerTest("testGoodNotApp"));
      suite.addTest(new ExplicitPatchAnalyzerTest("testMissing"));
      return suite;
   }

   /**
    * Runs the suite with the JUnit text runner, outside any IDE or build tool.
    */
   public static void main(String[] args)
   {
      TestRunner.run(suite());
   }
   
}
