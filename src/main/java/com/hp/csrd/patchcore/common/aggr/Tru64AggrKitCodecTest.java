/*
 * JUnit test that runs the inherited round-trip check from SystemCodecTest against the resource
 * "tru64aggregate.xml". suite holds that single test, and main runs it with the text runner.
 */
package com.hp.csrd.patchcore.common.aggr;

import com.hp.csrd.patchcore.common.shared.SystemCodecTest;

import junit.framework.Test;
import junit.framework.TestSuite;
import junit.textui.TestRunner;

  public class Tru64AggrKitCodecTest extends SystemCodecTest {

    public static final String rcsHeader
      = "$Header: /PatchCore/src/com/hp/csrd/patchcore/common/aggr/Tru64AggrKitCodecTest.java 1 2005/11/26 18:33:00 -0700 devuser2 $";

    public Tru64AggrKitCodecTest(String name) {
      super(name);
    }

  public void testSerializeDeserialize() {
    super.testSerializeDeserialize("tru64aggregate.xml");
  }

  public static Test suite() {
    TestSuite suite = new TestSuite();
    suite.addTest(new Tru64AggrKitCodecTest("testSerializeDeserialize"));
    return suite;
  }
  
  public static void main(String[] args) {
    TestRunner.run(suite());
  }

}
