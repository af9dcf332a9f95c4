/*
 * Runs one JUnit test that loads the data entries from getDataFilenames, reloads every cache and
 * checks that test bundle TEST1:01.01 reports a delivered size of 42.
 */
package com.hp.csrd.patchcore.env;

import com.hp.csrd.patchcore.cbo.bean.aggr.AggregateCBO;
import com.hp.csrd.patchcore.common.aggr.HPUXPatchBundleId;
import com.hp.csrd.patchcore.common.shared.Content;
import com.hp.csrd.patchcore.common.shared.DataLoader;
import com.hp.csrd.patchcore.test.PatchCoreTest;

import java.util.List;

import junit.framework.Test;
import junit.framework.TestSuite;
import junit.textui.TestRunner;

public class EnvHelperTest extends PatchCoreTest {


  // constructor
  public EnvHelperTest(String name) {
    super(name);
  }

  /**
   * Sets up the test fixture.
   *
   * Called before every test case method.
   */
  public void setUp() throws Exception {
    super.setUp();
  }

  public void testInitialize() {

    try {
      List list = EnvHelper.getDataFilenames();
      // 13 is the combined length of the five LOAD arrays, so changing any of them breaks this
      // check.
      assertEquals(list.size(), 13);

      DataLoader.load(list);

      System.out.println("reloadCache!");
      EnvHelper.reloadCache();

      Content c = AggregateCBO.create().getHPUXPatchBundle(new HPUXPatchBundleId("TEST1:01.01"));
      assertNotNull(c);
      assertTrue(c.getDeliveredSize() == 42);

      System.out.println(DataLoader.getInstance().diagnose());

    } catch (Exception e) {

      e.printStackTrace();

      fail("Unexpected Exception: "+e.getMessage());
    }
  }

  /**
   * The suite holds only testInitialize; main runs it with the text runner.
   */
  public static Test suite() {
    TestSuite suite = new TestSuite();
    // add tests one by one...
    suite.addTest(new EnvHelperTest("testInitialize"));
    return suite;
  }

  public static void main(String[] args) {
    TestRunner.run(suite());
  }

}
