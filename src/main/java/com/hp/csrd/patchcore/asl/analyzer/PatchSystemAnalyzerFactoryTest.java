/*
 * Unit tests for the analyzer factory: one test checks that create returns the matching analyzer
 * class for each listed id, and one checks how many ids getAllAvailAnalyzerIds returns. setUp
 * fetches the shared factory before each test, and suite names both tests so main can run them
 * with the text runner.
 */
package com.hp.csrd.patchcore.asl.analyzer;

import com.hp.csrd.patchcore.test.PatchCoreTest;

import java.util.Vector;

import junit.framework.Test;
import junit.framework.TestSuite;
import junit.textui.TestRunner;

/**
 * The unit test class for the PatchSystemAnalyzerFactory class.
 *
 */
public class PatchSystemAnalyzerFactoryTest extends PatchCoreTest
{
  /** Header string for source control. */
  public static final String rcsHeader = "$Header: /PatchCore/src/com/hp/csrd/patchcore/asl/analyzer/PatchSystemAnalyzerFactoryTest.java 29 2005/10/27 11:01:38 -0600 rroe $";

  /**
   * Set in setUp from getInstance, so every test method works on the same singleton rather than
   * its own factory.
   */
  PatchSystemAnalyzerFactory factory;

  /**
   * @param name the test method name
   */
  public PatchSystemAnalyzerFactoryTest(String name)
  {
    super(name);
  }

  /**
   * @see junit.framework.TestCase#setUp()
   */
  public void setUp() throws Exception
  {
    super.setUp();
    // super.setUp runs first so the PatchCoreTest setup is done before the factory is used.
    factory = PatchSystemAnalyzerFactory.getInstance();
  }

  /**
   * Checks that the factory creates the analyzer class matching each id.
   */
  public void testCreate()
  {
    // Any exception thrown by create, including InvalidFieldException for an unrecognised id, is
    // caught below and turned into a test failure.
    try
    {
      // Each check passes only if create maps the id to exactly that class; for example,
      // MANDATORY_PATCH_ANALYZER must yield a ForcedExplicitPatchAnalyzer.
      assertTrue(factory.create(PatchSystemAnalyzerFactory.INSTALLED_PATCH_ANALYZER)
                 instanceof InstalledPatchAnalyzer);
      assertTrue(factory.create(PatchSystemAnalyzerFactory.WARNING_CRITICAL_PATCH_ANALYZER)
                 instanceof WarningCriticalPatchAnalyzer);
      assertTrue(factory.create(PatchSystemAnalyzerFactory.WARNING_NONCRITICAL_PATCH_ANALYZER)
                 instanceof WarningNonCriticalPatchAnalyzer);
      assertTrue(factory.create(PatchSystemAnalyzerFactory.QUALITY_PACK_ANALYZER)
                 instanceof QualityPackAnalyzer);
      assertTrue(factory.create(PatchSystemAnalyzerFactory.CRITICAL_SET_ANALYZER)
                 instanceof CriticalPatchAnalyzer);
      assertTrue(factory.create(PatchSystemAnalyzerFactory.SECURITY_SET_ANALYZER)
                 instanceof SecurityPatchAnalyzer);
      assertTrue(factory.create(PatchSystemAnalyzerFactory.EXPLICIT_PATCH_ANALYZER)
                 instanceof ExplicitPatchAnalyzer);
      assertTrue(factory.create(PatchSystemAnalyzerFactory.EXPLICIT_PATCH_CHAIN_ANALYZER)
                 instanceof ExplicitPatchChainAnalyzer);
      assertTrue(factory.create(PatchSystemAnalyzerFactory.MANDATORY_PATCH_ANALYZER)
                 instanceof ForcedExplicitPatchAnalyzer);
      assertTrue(factory.create(PatchSystemAnalyzerFactory.CANDIDATE_PATCH_ANALYZER)
                 instanceof CandidatePatchAnalyzer);
      assertTrue(factory.create(PatchSystemAnalyzerFactory.PATCHSET_PATCH_ANALYZER)
                 instanceof PatchSetAnalyzer);
      assertTrue(factory.create(PatchSystemAnalyzerFactory.SYSTEM_ANALYZER)
                 instanceof SystemAnalyzer);
    }
    catch (Exception e)
    {
      // The stack trace is printed before fail so the cause shows on the console; the failure
      // message carries only the exception text.
      e.printStackTrace();
      fail("testCreate unexpected error: " + e.getMessage());
    }
  }

  public void testGetAllAvailAnalyzerIds()
  {
    try
    {
      Vector v = factory.getAllAvailAnalyzerIds();
      // 11 < size holds when at least 12 ids come back; getAllAvailAnalyzerIds adds 13.
      assertTrue(11 < v.size());
    }
    catch (Exception e)
    {
      e.printStackTrace();
      fail("testGetAllAvailAnalyzerIds unexpected error: " + e.getMessage());
    }
  }

  /**
   * @return the test suite specifying the tests to run
   */
  public static Test suite()
  {
    // Each test is built by method name, and JUnit 3 runs the method with that name, so these
    // strings must match the method names exactly.
    TestSuite suite = new TestSuite();

    suite.addTest(new PatchSystemAnalyzerFactoryTest("testCreate"));
    suite.addTest(new PatchSystemAnalyzerFactoryTest("testGetAllAvailAnalyzerIds"));

    return suite;
  }

  /**
   * Entry point to run the unit test.
   *
   * @param args command line arguments
   */
  public static void main(String[] args)
  {
    // Builds the two-test suite and runs it with JUnit's text runner, which prints the results to
    // the console.
    TestRunner.run(suite());
  }
}
