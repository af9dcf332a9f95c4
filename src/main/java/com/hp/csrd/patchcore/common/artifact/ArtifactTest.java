/*
 * JUnit coverage test for Artifact: display fallback, fingerprint lookup by type, the
 * constructor's fields, and how the uri is split into protocol, filename, path and location,
 * including the null, plain and colon-ended cases.
 */
package com.hp.csrd.patchcore.common.artifact;

import com.hp.csrd.patchcore.common.i18n.LText;
import com.hp.csrd.patchcore.common.sec.Fingerprint;
import com.hp.csrd.patchcore.test.PatchCoreTest;

import java.util.Vector;

import junit.framework.Test;
import junit.framework.TestSuite;

public class ArtifactTest extends PatchCoreTest {

   /**
    * The default constructor.
    *
    * @param name the name of the test.
    */
   public ArtifactTest(String name) {
      super(name);
      // Fingerprint types 42i and 43i map to values 42o and 43o, so a lookup by a type returns the
      // matching value.
      fprints.add(new Fingerprint("42i", "42o"));
      fprints.add(new Fingerprint("43i", "43o"));
      uri = "ffs://opt/foo";
   }

   Artifact art;
   LText lt;
   Vector fprints = new Vector();
   String uri;

   public void testCoverage() {
      art = new Artifact(new ArtifactId("test"));
      // Test display LText mapping
      lt = art.getDisplay();
      assertEquals("test", lt.getText());
      art.setType("blah");
      lt = art.getDisplay();
      assertEquals("blah", lt.getText());

      // This artifact was built without fingerprints, so every lookup returns null.
      assertTrue(null == art.getFingerprintValue("test"));
      // A size of 0 is passed here, which is why getSize later equals SIZE_DEF.
      art = new Artifact(new ArtifactId("test"), fprints, uri, 0, "html");
      
      // Test toString to make it look good for coverage test
      System.out.println(art);

      assertEquals("42o", art.getFingerprintValue("42i"));
      assertTrue(null == art.getFingerprintValue("bogus"));
      assertEquals(fprints, art.getFingerprints());
      assertEquals(Artifact.SIZE_DEF, art.getSize());
      assertEquals("html", art.getType());
      assertEquals(uri, art.getUri());

      assertEquals("foo", art.getFilename());
      assertEquals("opt/foo", art.getPath());
      assertEquals("ffs", art.getLocation());
      art.setUri(null);
      assertEquals(null, art.getProtocol());
      assertEquals(null, art.getFilename());
      assertEquals(null, art.getPath());
      art = art;
      assertEquals("unknown", art.getLocation());
      // "test" has no "://", no slash and no colon, so protocol, filename and path all return the
      // whole string, and the location is unknown.
      art.setUri("test");
      assertEquals("test", art.getProtocol());
      assertEquals("test", art.getFilename());
      assertEquals("test", art.getPath());
      art = art;
      assertEquals("unknown", art.getLocation());
      // The colon is at position 4, which gives the prefix "test"; that is not an accepted prefix,
      // so the location stays unknown.
      art.setUri("test:");
      art = art;
      assertEquals("unknown", art.getLocation());
   }

   /**
    * Add all the test cases.
    */
   public static Test suite() {
      TestSuite suite = new TestSuite();

      suite.addTest(new ArtifactTest("testCoverage"));

      return suite;
   }

}
