/*
 * Checks the XML codec for OS objects. One test passes a resource name to the inherited round-trip
 * helper; the other builds OS objects, serializes them to strings and prints them.
 */
package com.hp.csrd.patchcore.common.context;

import com.hp.csrd.patchcore.common.i18n.LText;
import com.hp.csrd.patchcore.common.shared.SystemCodecTest;
import com.hp.csrd.patchcore.util.codec.CodecHelper;

import junit.framework.Test;
import junit.framework.TestSuite;

public class OSCodecTest extends SystemCodecTest
{
  // RCS for the file
  public static final String rcsHeader =
    "$Header: /PatchCore/src/com/hp/csrd/patchcore/common/context/OSCodecTest.java 3 2005/06/24 16:54:14 -0600 builder $";

 
  /**
   * Constructor for the OSCodecTest object
   *
   * @param name The name of the test
   */
  public OSCodecTest(String name)
  {
    super(name);
  }

  public void testSerializeDeserialize()
  {
    testSerializeDeserialize("os.xml");
  }

  public void testSerialize()
  {
    try
    {
      OS os = null;
      // With hasAggr true and hasIndiv false, OSCodec.writeAttrs emits both flags, because it
      // writes hasAggr only when true and hasIndiv only when false; rank 27 is written either way.
      os = new OS(OSIdTest.HPUX1020, true, false, 27, "searchString");
      os.setParent(new OSId("hpux"));
      String s = CodecHelper.serializeToString(os,null,null);
      System.out.println(s);

      // A null search string, plus localized description, display text and notes, covers the
      // optional parts of the output.
      os = new OS(OSIdTest.HPUX1020, true, false, 27, null);
      os.setParent(new OSId("hpux"));
      os.setDescription(new LText("43","Hello Mom"));
      os.setDisplay(new LText("44","Hello Dad"));
      os.setNotes("Very Important Notes");
      s = CodecHelper.serializeToString(os,null,null);
      System.out.println(s);

    }
    catch (Exception e)
    {
      e.printStackTrace();
      // Nothing checks the printed XML, so this test fails only when serialization throws.
      fail("Unexpected Exception: " + e.getMessage());
    }
  }


  /**
   * Returns a test suite for the class.
   *
   * @return A test suite containing all tests
   */
  public static Test suite()
  {
    TestSuite suite = new TestSuite();

    suite.addTest(new OSCodecTest("testSerialize"));
    suite.addTest(new OSCodecTest("testSerializeDeserialize"));
    return suite;
  }


}
