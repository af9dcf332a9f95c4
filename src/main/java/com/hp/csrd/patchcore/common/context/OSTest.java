/*
 * Tests the OS context object: constructor arguments come back unchanged, the search string is
 * derived from the id when none is given, and an override replaces it when one is set.
 */
package com.hp.csrd.patchcore.common.context;

import com.hp.csrd.patchcore.test.PatchCoreTest;

import junit.framework.Test;
import junit.framework.TestSuite;
import junit.textui.TestRunner;

public class OSTest extends PatchCoreTest
{
  // RCS for the file
  public static final String rcsHeader =
    "$Header: /PatchCore/src/com/hp/csrd/patchcore/common/context/OSTest.java 36 2005/08/11 14:08:04 -0600 builder $";

  /**
   * Constructor for the OSTest object
   *
   * @param name The name of the test
   */
  public OSTest(String name)
  {
    super(name);
  }

  /**
   * Do set up for all the tests
   *
   * @exception Exception If the set up fails
   */
  public void setUp() throws Exception
  {
    super.setUp();
  }

  public void testConstruct()
  {
    // The arguments are id, hasAggr, hasIndiv, rank and search string; an explicit search string
    // is returned exactly as given.
    OS os = new OS(OSIdTest.HPUX1020,true,false,27,"searchString");
    assertEquals(OSIdTest.HPUX1020,os.getId());
    assertEquals(true,os.hasAggr());
    assertEquals(false,os.hasIndiv());
    assertEquals(27,os.getRank());
    assertEquals("searchString",os.getSearchString());
    os = new OS(OSIdTest.HPUX1020,true,false,27,null);
    System.out.println("ss=" + os.getSearchString());
    // With a null search string the value is built from the id parts joined by "and"; the expected
    // text shows hpux rendered as hp-ux and hardware 800 as s800.
    assertEquals("hp-ux and s800 and 10.20",os.getSearchString());
    os = new OS(OSIdTest.HPUX1111,true,false,27,null);
    System.out.println("ss=" + os.getSearchString());
    assertEquals("hp-ux and 11.11",os.getSearchString());
  }

  public void testGetSearchString()
  {
    OS os = null;
    try
    {
      os = new OS(new OSId("hpux"));
      System.out.println("ss=" + os.getSearchString());
      assertEquals("hp-ux",os.getSearchString());
      
      // firmware uses a search override
      os = new OS(new OSId("firmware:io"));
      // The override set after construction is what getSearchString returns, replacing the value
      // derived from firmware:io.
      os.setSearchOverride("firmware and io_cards");
      System.out.println("ss=" + os.getSearchString());
      assertEquals("firmware and io_cards",os.getSearchString());
        
      os = new OS(new OSId("mv:sparcsun:5.7"));
      System.out.println("ss=" + os.getSearchString());
      // Here the platform part does not appear in the expected string, unlike the openvms and tru
      // cases below.
      assertEquals("sparcsun and 5.7",os.getSearchString());
      
      os = new OS(new OSId("hpux:11.04"));
      System.out.println("ss=" + os.getSearchString());
      assertEquals("hp-ux and 11.04",os.getSearchString());
      
      // hw not displayed
      os = new OS(new OSId("mpeix:c.60.00"));
      System.out.println("ss=" + os.getSearchString());
      // For mpeix ids only the OS part is expected.
      assertEquals("c.60.00",os.getSearchString());
      
      os = new OS(new OSId("openvms:alpha:7.3-1"));
      System.out.println("ss=" + os.getSearchString());
      assertEquals("openvms and alpha and 7.3-1",os.getSearchString());
      os = new OS(new OSId("openvms:vax:7.2"));
      System.out.println("ss=" + os.getSearchString());
      assertEquals("openvms and vax and 7.2",os.getSearchString());
      os = new OS(new OSId("tru:tru64:5.0A"));
      System.out.println("ss=" + os.getSearchString());
      // OSId lowercases its input, so 5.0A is expected back as 5.0a.
      assertEquals("tru and tru64 and 5.0a",os.getSearchString());
      os = new OS(new OSId("tru:alphaserversc:2.5ssb"));
      System.out.println("ss=" + os.getSearchString());
      assertEquals("tru and alphaserversc and 2.5ssb",os.getSearchString());
      
    }
    catch(Exception e)
    {
      // An unexpected exception is reported as a test failure carrying its message.
      fail("testGetSearchString unexpected error: " + e.getMessage());
    }
    
  }

  

  // Test suite of tests
  public static Test suite()
  {
    // Add test ordering
    TestSuite suite = new TestSuite();
    // The suite fixes the run order, and main runs it through the text-mode runner.
    suite.addTest(new OSTest("testConstruct"));
    suite.addTest(new OSTest("testGetSearchString"));
    return suite;
  }
  
  public static void main(String[] args) {
      TestRunner.run(suite());
  }
  

}
