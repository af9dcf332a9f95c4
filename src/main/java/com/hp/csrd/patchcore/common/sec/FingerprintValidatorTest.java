/*
 * Runs FingerprintValidator against two fixture files under the test path: a binary file and a
 * text report of its fingerprints. testOne computes each supported type and feeds the result back
 * through both isValid overloads. testGetValidFingerprints parses the report against the binary
 * file.
 */
package com.hp.csrd.patchcore.common.sec;

import com.hp.csrd.patchcore.test.PatchCoreTest;

import java.io.File;
import java.util.Vector;

import junit.framework.Test;
import junit.framework.TestSuite;

public class FingerprintValidatorTest extends PatchCoreTest {
    /**
     * just a basic file
     */
    File good = new File(getTestPath(), "maverick.fs");
    /**
     * The report must hold at least three accepted results whose non-cksum values match
     * maverick.fs.
     */
    File goodfp = new File(getTestPath(), "maverick.fingerprints");

    /**
     * Create a new FingerprintValidatorTest test case
     * 
     * @param name the name of the test
     */
    public FingerprintValidatorTest(String name) {
        super(name);
    }

    /**
     * test fingerprint computation and validation for each type
     */
    public void testOne() {
        try {
            // The isValid results are not asserted here, so each step only has to finish without
            // an exception.
            String s = FingerprintValidator.getFingerprint("cksum", good);
            FingerprintValidator.isValid("cksum", s, good);
            FingerprintValidator.isValid(new Fingerprint("cksum", s), good);
            s = FingerprintValidator.getFingerprint("crc32", good);
            FingerprintValidator.isValid("crc32", s, good);
            FingerprintValidator.isValid(new Fingerprint("crc32", s), good);
            s = FingerprintValidator.getFingerprint("adler32", good);
            FingerprintValidator.isValid("adler32", s, good);
            FingerprintValidator.isValid(new Fingerprint("adler32", s), good);
            s = FingerprintValidator.getFingerprint("md5sum", good);
            FingerprintValidator.isValid("md5sum", s, good);
            FingerprintValidator.isValid(new Fingerprint("md5sum", s), good);
            s = FingerprintValidator.getFingerprint("sha-1", good);
            FingerprintValidator.isValid("sha-1", s, good);
            FingerprintValidator.isValid(new Fingerprint("sha-1", s), good);
            s = FingerprintValidator.getFingerprint("bogus", good);
            // An unrecognised type gives the empty string from getFingerprint.
            assertEquals("", s);
            // With "" on both sides, this comparison returns true.
            FingerprintValidator.isValid("bogus", s, good);
            FingerprintValidator.isValid(new Fingerprint("bogus", s), good);
        } catch (Exception e) {
            e.printStackTrace();
            fail("Unexpected Exception: " + e.getMessage());
        }
    }

    /**
     * Test of getValidFingerprints(File text, File bin).
     */
    public void testGetValidFingerprints() {
        try {
            Vector v = FingerprintValidator.getValidFingerprints(goodfp, good);
            System.out.println("v = " + v);
            // getValidFingerprints stops once it holds three entries, so this expects the report
            // to supply at least three.
            assertTrue(v.size() > 2);
        } catch (Exception e) {
            e.printStackTrace();
            fail("Unexpected Exception: " + e.getMessage());
        }
    }

    /**
     * A static method that creates a test suite
     * @return a test suite
     */
    public static Test suite() {
        TestSuite suite = new TestSuite();

        // Tests are added by method name, so renaming a test method means updating these strings.
        suite.addTest(new FingerprintValidatorTest("testOne"));
        suite.addTest(new FingerprintValidatorTest("testGetValidFingerprints"));

        return suite;
    }
}
