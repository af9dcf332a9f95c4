/*
 * JUnit test that runs the inherited round-trip check from SystemCodecTest against the resource
 * "ovmsaggregate.xml". suite holds that single test, and main runs it with the text runner.
 */
package com.hp.csrd.patchcore.common.aggr;

import com.hp.csrd.patchcore.common.shared.SystemCodecTest;

import junit.framework.Test;
import junit.framework.TestSuite;
import junit.textui.TestRunner;

  public class OVMSAggrKitCodecTest extends SystemCodecTest {

    public static final String rcsHeader
      = "$Header: /PatchCore/src/com/hp/csrd/patchcore/common/aggr/OVMSAggrKitCodecTest.java 1 2005/11/23 19:25:07 -0700 devuser2 $";

    public OVMSAggrKitCodecTest(String name) {
      super(name);
    }

  public void testSerializeDeserialize() {
    super.testSerializeDeserialize("ovmsaggregate.xml");
  }

  public static Test suite() {
    TestSuite suite = new TestSuite();
    suite.addTest(new OVMSAggrKitCodecTest("testSerializeDeserialize"));
    return suite;
  }
  
  public static void main(String[] args) {
    TestRunner.run(suite());
  }

}
