/*
 * JUnit test that hands groups.xml to the serialize-and-deserialize check inherited from
 * SystemCodecTest.
 */
package com.hp.csrd.patchcore.common.context;

import com.hp.csrd.patchcore.common.shared.SystemCodecTest;

import junit.framework.Test;
import junit.framework.TestSuite;

public class GroupCodecTest extends SystemCodecTest {
   //RCS Info
   public static final String rcsHeader = "$Header: /PatchCore/src/com/hp/csrd/patchcore/common/context/GroupCodecTest.java 1 2005/08/04 14:35:33 -0600 jdoe $";
   
   /**
    * The default constructor.
    *
    * @param name the name of the test.
    */
   public GroupCodecTest(String name) {
      super(name);
   }
  
   /**
    * testSerializeDeserialize.
    */
   public void testSerializeDeserialize() {
      testSerializeDeserialize("groups.xml");
   }
 
   /**
    * Setup the test.
    */
   public static Test suite() {
      TestSuite suite = new TestSuite();
      
      // JUnit 3 picks the method to run from the name given to the constructor, so this string
      // must match testSerializeDeserialize exactly.
      suite.addTest(new GroupCodecTest("testSerializeDeserialize"));

      return suite;
   }
   
}
