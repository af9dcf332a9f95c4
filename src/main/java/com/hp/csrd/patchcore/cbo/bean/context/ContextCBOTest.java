/*
 * JUnit 3 tests for the context component behind IContextCBO: OS lookups by id, root and child
 * navigation, group lists, application parameters, and the static collector-version lookups. The
 * static field cb holds one component, built by setUp before the first test and reused by every
 * later test in the same JVM. So state one test changes, such as the switch written in
 * testGet_SetApplicationParameter, is what later tests see. The expected counts and values in the
 * fields depend on the data files loaded through DataLoader, and suite() fixes the order the tests
 * run in when started from main.
 */
package com.hp.csrd.patchcore.cbo.bean.context;

import com.hp.csrd.patchcore.common.context.OS;
import com.hp.csrd.patchcore.common.context.OSId;
import com.hp.csrd.patchcore.common.doc.DocImpl;
import com.hp.csrd.patchcore.common.shared.DataLoader;
import com.hp.csrd.patchcore.exception.InvalidFieldException;
import com.hp.csrd.patchcore.exception.ObjectNotLocatedException;
import com.hp.csrd.patchcore.exception.PatchException;
import com.hp.csrd.patchcore.test.PatchCoreTest;

import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

import junit.framework.Test;
import junit.framework.TestSuite;
import junit.textui.TestRunner;

/**
 * Tests the ContextCBO class
 */

public class ContextCBOTest extends PatchCoreTest
{
  public static final String rcsHeader = "$Header: /PatchCore/src/com/hp/csrd/patchcore/cbo/bean/context/ContextCBOTest.java 45 2006/12/22 12:05:18 -0700 devuser $";

  /**
   * Component instance shared by all tests
   */
  static IContextCBO cb = null;

  /**
   * testOS, mpeOS and mvOS must each resolve through getOS to an OS reporting the same id string;
   * testBadOS must not resolve.
   */
  String testOS = "hpux";

  String mpeOS = "mpeix:c.65.00";
  String domainOS = "domain:m68k:1993";
  String mvOS = "windows:98";
  String testBadOS = "1234";
  String expectedMinVers = "A.03.06";
  String expectedCurrVers = "A.03.10";
  String expectedPiOffOption = "Off";
  String expectedPiOnOption = "On";

  String expectedPiAggrContentId = "PI1123:B.11.23.50.5";
  /**
   * Counts expected from the loaded data: 8 top-level entries from getTopLevelOS and 164 entries
   * in the map from getAllOS.
   */
  int expectedNumberTopLevels = 8;
  int expectedNumberOS = 164;

  /**
   * ContextCBOTest constructor for test.
   *
   * @param name
   */
  public ContextCBOTest(String name)
  {
    super(name);
  }

  /**
   * Loads the data and creates the component once, before the first test
   * is executed.
   */
  public void setUp() throws Exception
  {
    super.setUp();
    try
    {
      // The component is built only on the first setUp. If create(), diagnose() or reloadCache()
      // throws, cb is left null and the next test tries again.
      if (cb == null)
      {
        // The files listed in IContextCBO.LOAD are loaded before create() is called; diagnose()
        // and reloadCache() then run once on the new component.
        DataLoader.load(IContextCBO.LOAD);
        cb = ContextCBO.create();
        cb.diagnose();
        cb.reloadCache();
      }
    }
    catch (Exception e)
    {
      System.err.println("Unexpected exception during construction");
      e.printStackTrace();
      cb = null;
      // Reporting through fail makes this test a failure, while cb stays null for the next setUp.
      fail("setUp unexpected error: " + e.getMessage());
    }
  }

  /**
   * Test getAllOS
   *
   */
  public void testGetAllOS()
  {
    try
    {
      // The cast requires getAllOS to return a Hashtable; any other Map type throws
      // ClassCastException, which the catch turns into a failure.
      Hashtable allOS = (Hashtable) cb.getAllOS();
      assertEquals(expectedNumberOS, allOS.size());
    }
    catch (Exception e)
    {
      fail("testGetAllOS unexpected error: " + e.getMessage());
    }
  }

  /**
   * Test getTopLevelOS
   *
   */
  public void testGetTopLevelOS()
  {
    int count = 0;
    try
    {
      Vector topLevel = (Vector) cb.getTopLevelOS();
      // Each element must be an OS marked top level, a non-OS element fails at once, and the total
      // must then equal 8. Failures from assertTrue or fail are assertion errors, not Exceptions,
      // so the catch below does not swallow them.
      for (int i = 0; i < topLevel.size(); i++)
      {
        if (topLevel.elementAt(i) instanceof OS)
        {
          count++;
          OS os = (OS) topLevel.elementAt(i);
          assertTrue(os.isTopLevel());
        }
        else
        {
          fail("testGetTopLevelOS invalid vector");
        }
      }
      assertEquals(expectedNumberTopLevels, count);
    }
    catch (Exception e)
    {
      e.printStackTrace();
      fail("testGetTopLevelOS unexpected error: " + e.getMessage());
    }
  }

  /**
   * Test getOS
   *
   */
  public void testGetOS()
  {
    try
    {
      // Each lookup is a round trip: the OS found must report the same id string, covering a bare
      // name, one version segment and two colon-separated segments.
      OS os = cb.getOS(new OSId(testOS));
      assertEquals(testOS, os.getId().getId());
      os = cb.getOS(new OSId(mpeOS));
      assertEquals(mpeOS, os.getId().getId());
      os = cb.getOS(new OSId(mvOS));
      assertEquals(mvOS, os.getId().getId());
    }

    catch (Exception e)
    {
      fail("testGetOS unexpected error: " + e.getMessage());
    }
  }

  /**
   * Test getOSFail
   *
   */
  public void testGetOSFail()
  {
    try
    {
      // An id with no entry must raise ObjectNotLocatedException; any other PatchException fails
      // the instanceof check, and a non-PatchException fails in the second catch.
      cb.getOS(new OSId(testBadOS));
      fail("testGetOSFail bad file found");
    }
    catch (PatchException e)
    {
      assertTrue(e instanceof ObjectNotLocatedException);
    }
    catch (Exception e)
    {
      fail("testGetOSFail unexpected error: " + e.getMessage());
    }
  }

  /**
   * Test getOSFail empty
   *
   */
  public void testGetOSFailEmpty()
  {
    try
    {
      // The empty id must be handled like any unknown id and give ObjectNotLocatedException.
      cb.getOS(new OSId(""));
      fail("testGetOSFail bad file found");
    }
    catch (PatchException e)
    {
      assertTrue(e instanceof ObjectNotLocatedException);
    }
    catch (Exception e)
    {
      fail("testGetOSFail unexpected error: " + e.getMessage());
    }
  }

  public void testReloadCache()
  {
    try
    {
      cb.reloadCache();
    }
    catch (Exception e)
    {
      e.printStackTrace();
      fail("reloadCache unexpected error: " + e.getMessage());
    }
  }

  public void testDiagnose()
  {
    try
    {
      // diagnose must return a document; its text is printed for inspection only and is not
      // checked.
      DocImpl d = cb.diagnose();
      assertNotNull(d);
      System.out.println(d.getTextAsString());
    }
    catch (Exception e)
    {
      e.printStackTrace();
      fail("reloadCache unexpected error: " + e.getMessage());
    }
  }

  public void testInvalidFieldException()
  {
    try
    {
      // A null id must be rejected with InvalidFieldException rather than reported as not located;
      // any other exception fails the test.
      cb.getOS(null);
      fail("testInvalidFieldException no exception for null id");
    }
    catch (InvalidFieldException e)
    {
      // Expected exception
    }
    catch (Exception e)
    {
      fail("Caught the wrong exception for bad call to getBundleDesc: " + e.toString());
    }
  }

  /**
   * Test get/setApplicationParameter
   *
   */
  public void testGet_SetApplicationParameter()
  {
    try
    {
      String appParam = cb.getApplicationParameter("minCPMCollectVersion");
      assertEquals(expectedMinVers, appParam);

      appParam = cb.getApplicationParameter("currCPMCollectVersion");
      assertEquals(expectedCurrVers, appParam);

      String piOption = cb.getApplicationParameter("check1123PiBundleSwitch");
      assertNotNull(piOption);

      // The stored switch may start as On or Off, compared ignoring case; any other value means
      // the loaded properties are not as expected.
      if (!expectedPiOnOption.equalsIgnoreCase(piOption)
          && !expectedPiOffOption.equalsIgnoreCase(piOption))
        fail("testGet_SetApplicationParameter - application properties are invalid");

      // Set option to ON for testing
      cb.setApplicationParameter("check1123PiBundleSwitch", expectedPiOnOption);
      // Each write is read straight back from the shared component. The test ends with the switch
      // set to Off, which stays in effect for tests that run after it.
      appParam = cb.getApplicationParameter("check1123PiBundleSwitch");
      assertEquals(expectedPiOnOption, appParam);

      // Set option to OFF for testing
      cb.setApplicationParameter("check1123PiBundleSwitch", expectedPiOffOption);
      appParam = cb.getApplicationParameter("check1123PiBundleSwitch");
      assertEquals(expectedPiOffOption, appParam);

      // Check contentId
      appParam = cb.getApplicationParameter("required1123BundleId");
      assertEquals(expectedPiAggrContentId, appParam);
    }
    catch (Exception e)
    {
      fail("testGet_SetApplicationParameter unexpected error: " + e.getMessage());
    }
  }

  public void testGetRoot()
  {
    try
    {
      // The root of mpeix:c.75.00 or hpux:700:10.20 is expected to be the OS named by the first
      // segment, compared through OSId.toString().
      OS o = cb.getRootOS(new OSId("mpeix:c.75.00"));
      System.out.println(o);
      assertEquals("mpeix", o.getId().toString());
      o = cb.getRootOS(new OSId("hpux:700:10.20"));
      System.out.println(o);
      assertEquals("hpux", o.getId().toString());
    }
    catch (Exception e)
    {
      fail("Caught the wrong exception for bad call to getBundleDesc: " + e.toString());
    }
  }

  public void testGetChildren()
  {
    try
    {
      // hpux has 29 children in the loaded data, while a leaf id gives null rather than an empty
      // list.
      List l = cb.getChildrenOSs(new OSId("hpux"));
      assertTrue(l.size() == 29);
      l = cb.getChildrenOSs(new OSId("hpux:800:10.08"));
      assertTrue(l == null);
    }
    catch (Exception e)
    {
      e.printStackTrace();
      fail("Caught unexpected exception " + e.getMessage());
    }

  }
  
  public void testGetAllGroups()
  {
    try
    {
      List l = cb.getAllGroups();
      assertEquals(17,l.size());
    }
    catch (Exception e)
    {
      e.printStackTrace();
      fail("Caught unexpected exception " + e.getMessage());
    }

  }
  
  public void testGetAllGroupsTyped()
  {
    try
    {
      // Asking for the name patchsetgroup is expected to return as many groups (17) as the call
      // without a name.
      List l = cb.getAllGroups("patchsetgroup");
      assertEquals(17,l.size());
    }
    catch (Exception e)
    {
      e.printStackTrace();
      fail("Caught unexpected exception " + e.getMessage());
    } 
  }
  
  
  /**
   * Static test: getCurrCollVersion is a static ContextCBO method keyed by collector name, so cb
   * is not used, though setUp still runs first. Null and unknown names must give null instead of
   * throwing.
   */
  public static void testCurrCollVersion()
  {
    try
    {
      // The cpm_collect.sh value matches expectedCurrVers, the currCPMCollectVersion parameter
      // checked in testGet_SetApplicationParameter.
      String ver = ContextCBO.getCurrCollVersion("cpm_collect.sh");
      assertEquals("A.03.10",ver);
      ver = ContextCBO.getCurrCollVersion("swainv");
      assertEquals("1.0",ver);
      ver = ContextCBO.getCurrCollVersion(null);
      assertEquals(null,ver);
      ver = ContextCBO.getCurrCollVersion("bogus");
      assertEquals(null,ver);
    }
    catch (Exception e)
    {
      e.printStackTrace();
      fail("Caught unexpected exception " + e.getMessage());
    }    
  }
  
  public static void testMinCollVersion()
  {
    try
    {
      // The cpm_collect.sh value matches expectedMinVers, the minCPMCollectVersion parameter.
      String ver = ContextCBO.getMinCollVersion("cpm_collect.sh");
      assertEquals("A.03.06",ver);
      ver = ContextCBO.getMinCollVersion("swainv");
      assertEquals("1.0",ver);
      ver = ContextCBO.getMinCollVersion(null);
      assertEquals(null,ver);
      ver = ContextCBO.getMinCollVersion("bogus");
      assertEquals(null,ver);
    }
    catch (Exception e)
    {
      e.printStackTrace();
      fail("Caught unexpected exception " + e.getMessage());
    }    
  }

  /**
   * Returns the test suite for this class
   *
   * @return the JUnit test suite
   */
  public static Test suite()
  {
    // Tests are added by name in a fixed order that differs from declaration order; because cb and
    // its parameters persist between tests, reordering can change what a test sees.
    TestSuite suite = new TestSuite();
    suite.addTest(new ContextCBOTest("testDiagnose"));
    suite.addTest(new ContextCBOTest("testCurrCollVersion"));
    suite.addTest(new ContextCBOTest("testMinCollVersion"));
    suite.addTest(new ContextCBOTest("testGetRoot"));
    suite.addTest(new ContextCBOTest("testGetChildren"));
    suite.addTest(new ContextCBOTest("testReloadCache"));
    suite.addTest(new ContextCBOTest("testGetAllOS"));
    suite.addTest(new ContextCBOTest("testGetTopLevelOS"));
    suite.addTest(new ContextCBOTest("testGetOS"));
    suite.addTest(new ContextCBOTest("testGetOSFail"));
    suite.addTest(new ContextCBOTest("testGetOSFailEmpty"));
    suite.addTest(new ContextCBOTest("testInvalidFieldException"));
    suite.addTest(new ContextCBOTest("testGet_SetApplicationParameter"));
    suite.addTest(new ContextCBOTest("testGetAllGroups"));
    suite.addTest(new ContextCBOTest("testGetAllGroupsTyped"));
    return suite;
  }

  /**
   * Invokes the JUnit text UI on this test
   */
  public static void main(String[] args)
  {
    TestRunner.run(suite());
  }
}
