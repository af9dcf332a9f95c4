/*
 * Hands the documents.xml fixture to the serialize and deserialize check inherited from
 * SystemCodecTest, so the Doc codec is run over that file. It can run as a JUnit suite or from
 * main.
 */
package com.hp.csrd.patchcore.common.doc;

import com.hp.csrd.patchcore.common.shared.SystemCodecTest;

import junit.framework.Test;
import junit.framework.TestSuite;
import junit.textui.TestRunner;

/**
 *  A unit test for the Doc codec.
 * 
 */
public class DocCodecTest extends SystemCodecTest {
  public static final String rcsHeader = "$Header: /PatchCore/src/com/hp/csrd/patchcore/common/doc/DocCodecTest.java 2 2005/09/02 16:32:23 -0600 jdoe $";

  public DocCodecTest(String name) {
    super(name);
  }

  public void testSerializeDeserialize() {
    testSerializeDeserialize("documents.xml");
  }

  //----------------------------------------------------
  // test harness
  //----------------------------------------------------
  public static Test suite() {
    TestSuite suite = new TestSuite();
    // The suite adds tests by method name, so a new test method must be added here too to run from
    // main.
    suite.addTest(new DocCodecTest("testSerializeDeserialize"));
    return suite;
  }

  public static void main(String args[]) {
    TestRunner.run(suite());
  }

}
