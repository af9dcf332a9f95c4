/*
 * Unit tests for parsing OSId's colon-separated ids: extracting hardware and OS, platform and
 * remainder, handling null and single-part ids, and building unique file names.
 */
package com.hp.csrd.patchcore.common.context;

import com.hp.csrd.patchcore.test.PatchCoreTest;

import junit.framework.Test;
import junit.framework.TestSuite;
import junit.textui.TestRunner;

public class OSIdTest extends PatchCoreTest
{
  /**
   * Shared fixtures, also used by other tests. HPUX1020 has three parts, so getPHWOS reads 800 as
   * hardware and 10.20 as OS.
   */
  public static OSId HPUX1020 = new OSId("hpux:800:10.20");
  public static OSId HPUX1111 = new OSId("hpux:11.11");
  public static OSId OVMS = new OSId("openvms:i64:8.2-1");
  public static OSId NULL = new OSId(null);
  public static OSId TEST = new OSId("test");
  
  /**
   * Constructor for the OSIdTest object
   *
   * @param name The name of the test
   */
  public OSIdTest(String name)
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

  public void testGetHWOS()
  {
    OSId id = null;
    try
    {
      id = HPUX1020;
      // The tokens hpux, 800 and 10.20 give hw 800 and os 10.20, joined by one space; with only
      // two parts, as in hpux:11.11, hw stays empty and only the OS remains.
      assertEquals("800 10.20",id.getHWOS());
      id = HPUX1111;
      assertEquals("11.11",id.getHWOS());
      
      // hw not displayed
      id = new OSId("mpeix:c.70.00");
      assertEquals("c.70.00",id.getHWOS());
      id = new OSId("windows:2000");
      assertEquals("2000",id.getHWOS());
    }
    catch(Exception e)
    {
      e.printStackTrace();
      fail("testGetHWOS unexpected error: " + e.getMessage());
    }  
  }
  
  public void testGetPlatform()
  {
    OSId id = null;
    try
    {
      id = HPUX1020;
      assertEquals("hpux",id.getPlatform());
      id = HPUX1111;
      assertEquals("hpux",id.getPlatform());
      
      id = new OSId("mpeix:c.70.00");
      assertEquals("mpeix",id.getPlatform());
      id = new OSId("windows:2000");
      assertEquals("windows",id.getPlatform());
      
      id = new OSId("hpux:800:11:");
      assertEquals("hpux",id.getPlatform());
      // getPlatform cuts at the first colon, so trailing or empty parts don't matter: hpux:::
      // still yields hpux.
      id = new OSId("hpux:::");
      assertEquals("hpux",id.getPlatform());
      id = new OSId("hpux:800::");
      assertEquals("hpux",id.getPlatform());
      id = new OSId("firmware:cpu");
      assertEquals("firmware",id.getPlatform());
    }
    catch(Exception e)
    {
      e.printStackTrace();
      fail("testGetPlatform unexpected error: " + e.getMessage());
    }
  }
  public void testCoverage()
  {
    // A null id gives an empty platform and rest and no platform OSId; an id with no colon returns
    // itself from both getPlatform and getRest.
    assertEquals("",NULL.getPlatform());
    assertEquals(null,NULL.getPlatformOSId());
    assertEquals("",NULL.getRest());
    assertEquals("test",TEST.getPlatform());
    assertEquals(TEST,TEST.getPlatformOSId());
    assertEquals("test",TEST.getRest());
    assertEquals("11.11",HPUX1111.getRest());
    assertEquals("800 10.20",HPUX1020.getRestForDisplay());
  }
  public void testGetUniqueFilename()
  {
    String s = HPUX1111.getUniqueFilename();
    // Only a prefix is checked because a timestamp follows. The empty hardware part is skipped, so
    // hpux:11.11 starts with hpux_11.11_.
    assertTrue(s.startsWith("hpux_11.11_"));
    s = OVMS.getUniqueFilename();
    // For openvms, dots and dashes are replaced, so 8.2-1 becomes 8_2_1.
    assertTrue(s.startsWith("openvms_i64_8_2_1_"));
  }

  

  // Test suite of tests
  public static Test suite()
  {
    // Add test ordering
    TestSuite suite = new TestSuite();
    suite.addTest(new OSIdTest("testGetHWOS"));
    suite.addTest(new OSIdTest("testGetPlatform"));
    suite.addTest(new OSIdTest("testCoverage"));
    suite.addTest(new OSIdTest("testGetUniqueFilename"));
    return suite;
  }
  
  public static void main(String[] args) {
      TestRunner.run(suite());
  }
  

}
