/*
 * JUnit test that hands artifact.xml to the serialize-and-deserialize check inherited from
 * SystemCodecTest.
 */
package com.hp.csrd.patchcore.common.artifact;

import com.hp.csrd.patchcore.common.shared.SystemCodecTest;

import junit.framework.Test;
import junit.framework.TestSuite;

public class ArtifactCodecTest extends SystemCodecTest {
   //RCS Info
   public static final String rcsHeader = "$Header: /PatchCore/src/com/hp/csrd/patchcore/common/artifact/ArtifactCodecTest.java 3 2005/06/24 16:54:12 -0600 jdoe $";

   /**
    * The default constructor.
    *
    * @param name the name of the test.
    */
   public ArtifactCodecTest(String name) {
      super(name);
   }

   /**
    * testSerializeDeserialize.
    */
   public void testSerializeDeserialize() {
      testSerializeDeserialize("artifact.xml");
   }

   /**
    * Setup the test.
    */
   public static Test suite() {
      TestSuite suite = new TestSuite();

      // JUnit 3 picks the method to run from the name given to the constructor, so this string
      // must match the method name exactly.
      suite.addTest(new ArtifactCodecTest("testSerializeDeserialize"));

      return suite;
   }

}
