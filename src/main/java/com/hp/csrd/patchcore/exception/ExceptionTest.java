/*
 * JUnit 3 tests that build each exception type in this package, call its accessors and toString,
 * and assert the values the constructors store or format. Each test wraps its work in a try block
 * whose catch of Exception prints the trace and calls fail, so any thrown exception makes the test
 * fail. The error that fail throws is not an Exception, so it passes through those catches. The
 * two negative cases catch the expected subtype first. suite() builds the run by listing every
 * test by method name.
 */
package com.hp.csrd.patchcore.exception;

import com.hp.csrd.patchcore.common.analysis.PatchAnalyzerId;
import com.hp.csrd.patchcore.common.analysis.issue.OldCollection;
import com.hp.csrd.patchcore.common.patch.Patch;
import com.hp.csrd.patchcore.common.patch.PatchId;
import com.hp.csrd.patchcore.common.sec.Fingerprint;
import com.hp.csrd.patchcore.common.warning.conflict.ExplicitIsInstalled;
import com.hp.csrd.patchcore.test.PatchCoreTest;
import com.hp.csrd.patchcore.util.Pair;
import com.hp.csrd.patchcore.util.codec.CodecHelper;

import java.io.File;
import java.util.List;
import java.util.Vector;

import junit.framework.Test;
import junit.framework.TestSuite;

/**
 * Test class to test every exception in the <code>exception</code> package
 * 
 */
public class ExceptionTest extends PatchCoreTest {
    /**
     * Constructor
     * @param key
     */
    public ExceptionTest(String key) {
        // The key is the name of the test method to run, as suite() passes it.
        super(key);
    }

    /*
     * @see TestCase#setUp()
     */
    public void setUp() throws Exception {
        super.setUp();
    }

    /**
     * Code coverage for <code>ConflictException</code>
     */
    public void testConflictException() {
        // A patch with a fixed id gives the conflict below something to refer to; its string form
        // is taken only to run toString.
        Patch   testP = new Patch(new PatchId("testing"));
        String  s = testP.toString();
        ExplicitIsInstalled  eis = new ExplicitIsInstalled(testP);

        s = eis.toString();
        try {
            // start off null and add one
            ConflictException   ex = new ConflictException("system",(List)null);

            // With a null list, getConflicts stores a new empty Vector and returns it, so later
            // calls see that same list.
            ex.getConflicts();
            Vector newCons = new Vector();
            newCons.add(eis);
            // ConflictException.toString casts every element to PatchConflict, so the list must
            // hold only conflicts; here it yields "Conflicts:" plus one line separator and the
            // conflict's own text.
            ex.setConflicts(newCons);
            s = ex.toString();
        } catch (Exception e) {
            e.printStackTrace();
            fail("Unexpected Exception: " + e.getMessage());
        }
    }

    /**
     * Code coverage for <code>FingerprintMismatchException</code>
     */
    public void testFingerprintMismatchException() {
        try {
            Fingerprint fp = new Fingerprint("cksum", "test");
            String s = fp.toString();
            // The message arguments are the fingerprint type, its value, the type again and the
            // file name, so {0} to {3} become cksum, test, cksum and /blah/blah.
            FingerprintMismatchException ex = new FingerprintMismatchException("system", fp, "/blah/blah");
            s = ex.toString();
        } catch (Exception e) {
            e.printStackTrace();
            fail("Unexpected Exception: " + e.getMessage());
        }
    }

    /**
     * Code coverage for <code>InvalidFieldException</code>
     */
    public void testInvalidFieldException() {
        try {
            // The constructor keeps resource and value as given, and the two getters return them.
            InvalidFieldException ex = new InvalidFieldException("system", "test", "test");
            assertEquals("test", ex.getResource());
            assertEquals("test", ex.getValue());
            ex.toString();
        } catch (Exception e) {
            e.printStackTrace();
            fail("Unexpected Exception: " + e.getMessage());
        }

        try {
            // A null value makes checkNotNull throw with type business; a non-null value would
            // return and reach the fail below.
            InvalidFieldException.checkNotNull("test", null);
            // fail throws an assertion error that the Exception catch does not trap, so a missing
            // throw fails the test.
            fail("Expected exception");
        } catch (InvalidFieldException ex) {
            //expected
        } catch (Exception e){
            e.printStackTrace();
            fail("Unexpected Exception: " + e.getMessage());
        }
        
    }

    /**
     * Code coverage for <code>InvalidFieldsException</code>
     */
    public void testInvalidFieldsException() {
        try {
            List list = new Vector();

            Pair p = new Pair("a", "av");
            list.add(p);
            p = new Pair("b", "bv");
            list.add(p);
            // A pair with both parts null drives the null branches of the message builder, so the
            // third message line reads: Illegal value. Value = null.
            p = new Pair(null, null);
            list.add(p);

            InvalidFieldsException ex = new InvalidFieldsException("system", list);
            // The exception stores the list reference itself, so equality holds.
            assertEquals(list, ex.getPairs());
            ex.toString();
        } catch (Exception e) {
            e.printStackTrace();
            fail("Unexpected Exception: " + e.getMessage());
        }
    }

    /**
     * Code coverage for <code>InvalidPSFFileException</code>
     */
    public void testInvalidPSFFileException() {
        try {
            // A line of zero or more sets the location to "Line: " plus the number, and getArgs
            // then appends it in parentheses to the description.
            InvalidPSFFileException ex = new InvalidPSFFileException("system", 4, "test");
            assertEquals("test", ex.getDesc());
            assertEquals("Line: 4", ex.getLocation());
            assertEquals("test (Line: 4)", ex.getArgs());
            ex.toString();
        } catch (Exception e) {
            e.printStackTrace();
            fail("Unexpected Exception: " + e.getMessage());
        }
    }

    /**
     * Code coverage for <code>InvalidTargetSystemException</code>
     */
    public void testInvalidTargetSystemException() {
        try {
            // This subtype passes location and description to its parent, then replaces the error
            // number and the localized text.
            InvalidTargetSystemException ex = new InvalidTargetSystemException("system", "test", "test");
            ex.toString();
        } catch (Exception e) {
            e.printStackTrace();
            fail("Unexpected Exception: " + e.getMessage());
        }
    }

    /**
     * Code coverage for <code>IssueException</code>
     */
    public void testIssueException() {
        try {
            // The issue is attached after construction; the constructor sets only the object that
            // was not located.
            OldCollection oc = new OldCollection(new PatchAnalyzerId("test"));
            IssueException ex = new IssueException("system", "test");
            ex.setPatchIssue(oc);
            assertEquals(oc, ex.getPatchIssue());
            ex.toString();
        } catch (Exception e) {
            e.printStackTrace();
            fail("Unexpected Exception: " + e.getMessage());
        }
    }

    /**
     * Code coverage for <code>ObjectCreatorException</code>
     */
    public void testObjectCreatorException() {
        try {
            // The class name and the error text fill the two message slots, which are split by a
            // newline constant.
            ObjectCreatorException ex = new ObjectCreatorException("system", "test", "test");
            ex.toString();
        } catch (Exception e) {
            e.printStackTrace();
            fail("Unexpected Exception: " + e.getMessage());
        }
    }

    /**
     * Code coverage for <code>ObjectNotAvailableException</code>
     */
    public void testObjectNotAvailableException() {
        try {
            // getObject returns the constructor's second argument unchanged.
            ObjectNotAvailableException ex = new ObjectNotAvailableException("system", "test");
            assertEquals("test", ex.getObject());
            ex.toString();
        } catch (Exception e) {
            e.printStackTrace();
            fail("Unexpected Exception: " + e.getMessage());
        }
    }

    /**
     * Code coverage for <code>ObjectNotLocatedException</code>
     */
    public void testObjectNotLocatedException() {
        try {
            ObjectNotLocatedException ex = new ObjectNotLocatedException("system", "test");
            assertEquals("test", ex.getObject());
            ex.toString();
        } catch (Exception e) {
            e.printStackTrace();
            fail("Unexpected Exception: " + e.getMessage());
        }

        try {
            // The relative path resolves against the working directory, so the test expects no
            // file named bogustest there; if one exists, fileExists returns and the fail below
            // runs.
            ObjectNotLocatedException.fileExists(new File("bogustest"));
            fail("Expected exception");
        } catch (ObjectNotLocatedException ex) {
            //expected
        } catch (Exception e){
            e.printStackTrace();
            fail("Unexpected Exception: " + e.getMessage());
        }
    }

    /**
     * Code coverage for <code>OperationFailedException</code>
     */
    public void testOperationFailedException() {
        try {
            OperationFailedException ex = new OperationFailedException("system", "test");
            // The second constructor keeps the first exception as its cause through setException,
            // giving a nested pair.
            ex = new OperationFailedException("system", "test", ex);
            ex.toString();
        } catch (Exception e) {
            e.printStackTrace();
            fail("Unexpected Exception: " + e.getMessage());
        }
    }

    /**
     * Code coverage for <code>OperationUnavailableException</code>
     */
    public void testOperationUnavailableException() {
        try {
            OperationUnavailableException ex = new OperationUnavailableException("system");
            ex.toString();
        } catch (Exception e) {
            e.printStackTrace();
            fail("Unexpected Exception: " + e.getMessage());
        }
    }

    /**
     * Code coverage for <code>ParseException</code>
     */
    public void testParseException() {
        try {
            // The arguments are type, location and description, the same order
            // InvalidTargetSystemException passes; getArgs is expected to give the description,
            // then the location in parentheses.
            ParseException ex = new ParseException("system", "test", "test");
            assertEquals("test", ex.getDesc());
            assertEquals("test (test)", ex.getArgs());
            ex.toString();
        } catch (Exception e) {
            e.printStackTrace();
            fail("Unexpected Exception: " + e.getMessage());
        }
    }

    /**
     * Code coverage for <code>PatchException</code>
     */
    public void testPatchException() {
        try {
            ParseException  ex = new ParseException("system", "test", "test");
            // The parse error is passed as the underlying exception, which getException must
            // return below.
            PatchException  pe = new OperationFailedException("system", "test", ex);

            // The message is the default text with {0} filled by the details.
            assertEquals("The operation failed: test", pe.getMessage());
            assertEquals("system", pe.getType());
            assertEquals(17, pe.getErrorNumber());
            // With error number 17, the code is expected to be patch-30017 for type system and
            // patch-50017 once the type becomes business, so getErrorCode reflects the current
            // type on each call.
            assertEquals("patch-30017", pe.getErrorCode());
            pe.setType("business");
            assertEquals("patch-50017", pe.getErrorCode());
            // An override code replaces the computed one entirely.
            pe.setOverrideErrorCode("test");
            assertEquals("test", pe.getErrorCode());
            assertTrue(pe.getLText() != null);
            pe.setLocation("test");
            assertEquals("test", pe.getLocation());
            assertTrue(pe.getException() != null);
            // OperationFailedException does not override getArgs, and the inherited one is
            // expected to return an empty string here.
            assertEquals("", pe.getArgs());

            // Both the static and the instance form of the stack trace helper are called.
            String s = PatchException.getStackTraceAsString(pe);
            s = pe.getStackTraceAsString();
            s = ex.toString();
        } catch (Exception e) {
            e.printStackTrace();
            fail("Unexpected Exception: " + e.getMessage());
        }
    }

    /**
     * Code coverage for <code>PatchException</code> codec
     */
    public void testPatchExceptionCodec() {
        try {
            ParseException  ex = new ParseException("system", "test", "test");
            // This only checks that serializing a parse exception, with both extra arguments null,
            // completes without throwing.
            CodecHelper.serializeToString(ex, null, null);
        } catch (Exception e) {
            e.printStackTrace();
            fail("Unexpected Exception: " + e.getMessage());
        }
    }

    /**
     * Code coverage for <code>RequiredBundleNotInstalledException</code>
     */
    public void testRequiredBundleNotInstalledException() {
        try {
            RequiredBundleNotInstalledException ex =
                new RequiredBundleNotInstalledException("system", "test");
            // getArgs is expected to return the bundle argument as is.
            assertEquals("test", ex.getArgs());
            ex.toString();
        } catch (Exception e) {
            e.printStackTrace();
            fail("Unexpected Exception: " + e.getMessage());
        }
    }

    /**
     * Code coverage for <code>WrappedException</code>
     */
    public void testWrappedException() {
        try {
            RequiredBundleNotInstalledException ex =
                new RequiredBundleNotInstalledException("system", "test");
            // The wrapper is built around the bundle exception and then discarded, so only
            // construction is checked.
            new WrappedException("system", "test", ex);
            ex.toString();
        } catch (Exception e) {
            e.printStackTrace();
            fail("Unexpected Exception: " + e.getMessage());
        }
    }

    /* Main Test Suite */
    public static Test suite() {
        // Each entry names one test method; a name with no matching method fails only when the
        // suite runs.
        TestSuite suite = new TestSuite();
        suite.addTest(new ExceptionTest("testConflictException"));
        suite.addTest(new ExceptionTest("testFingerprintMismatchException"));
        suite.addTest(new ExceptionTest("testInvalidFieldException"));
        suite.addTest(new ExceptionTest("testInvalidFieldsException"));
        suite.addTest(new ExceptionTest("testInvalidPSFFileException"));
        suite.addTest(new ExceptionTest("testInvalidTargetSystemException"));
        suite.addTest(new ExceptionTest("testIssueException"));
        suite.addTest(new ExceptionTest("testObjectCreatorException"));
        suite.addTest(new ExceptionTest("testObjectNotAvailableException"));
        suite.addTest(new ExceptionTest("testObjectNotLocatedException"));
        suite.addTest(new ExceptionTest("testOperationFailedException"));
        suite.addTest(new ExceptionTest("testOperationUnavailableException"));
        suite.addTest(new ExceptionTest("testParseException"));
        suite.addTest(new ExceptionTest("testPatchException"));
        suite.addTest(new ExceptionTest("testPatchExceptionCodec"));
        suite.addTest(new ExceptionTest("testRequiredBundleNotInstalledException"));
        suite.addTest(new ExceptionTest("testWrappedException"));
        return suite;
    }
}
