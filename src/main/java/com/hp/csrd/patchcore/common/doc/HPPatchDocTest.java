package com.hp.csrd.patchcore.common.doc;

import com.hp.csrd.patchcore.test.PatchCoreTest;
import com.hp.csrd.patchcore.util.Pair;
import com.hp.csrd.patchcore.util.StringIO;
import com.hp.csrd.patchcore.util.log.PatchLog;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import junit.framework.Test;
import junit.framework.TestSuite;
import junit.textui.TestRunner;

/**
 * <p>Title: HPPatchDocTest</p>
 * <p>Description: A unit test for the class HPPatchDoc.</p>
 *
 */
public class HPPatchDocTest
        extends PatchCoreTest {
    /**
     * A standard RCS header.
     */
    public static final String rcsHeader
            = "$Header: /PatchCore/src/com/hp/csrd/patchcore/common/doc/HPPatchDocTest.java 28 2006/01/23 17:17:12 -0700 devuser $";

    /**
     * Prepare to run this test.
     *
     * @param name the name of the test.
     */
    public HPPatchDocTest(String name) {
        super(name);
    }

    /**
     * A method to convert a file with strings to a document
     * for parsing.
     *
     * @param fn The file (name) to be converted into a document
     * @return a <code>SimpleDocImpl</code> with copy of file, encapsulated
     * @throws Exception unexpected
     */
    private SimpleDocImpl fileToSimpleDocImpl(File fn)
            throws Exception {
        // Reads the whole file into memory and wraps it unchanged in a SimpleDocImpl.
        StringBuffer sb = StringIO.fileToStringBuffer(fn);
        return new SimpleDocImpl(sb);
    }

    /**
     * Verify a null document is parsed as empty list.
     */
    public void nullDocument() {
        try {
            // A null text must give an empty list, not a single empty pair.
            List v = HPPatchDoc.getTextInSections(null);
            assertEquals(0, v.size());
        } catch (Exception e) {
            e.printStackTrace();
            fail("unexpected exception : " + e.getMessage());
        }
    }

    /**
     * Verify an empty document parses to Pair containing
     * two empty strings.
     */
    public void emptyDocument() {
        try {
            // readLine returns null at once for "". The single pair comes from the final add after
            // the loop.
            List v = HPPatchDoc.getTextInSections("");

            // assert we have one item, which is a Pair
            assertEquals(1, v.size());
            Object o = v.get(0);
            assertTrue(o instanceof Pair);
            Pair p = (Pair) o;

            // verify comp[onents of pair are strings and empty
            assertTrue(p.getFirst() instanceof String);
            assertEquals(p.getFirst(), "");
            assertTrue(p.getSecond() instanceof String);
            assertEquals(p.getSecond(), "");
        } catch (Exception e) {
            e.printStackTrace();
            fail("unexpected exception : " + e.getMessage());
        }
    }

    /**
     * Test a string with no token section returns one section,
     * with an empty tag, and body as everything.
     */
    public void noSections() {
        try {
            // There is no colon, so the whole line is body under the empty tag. The trailing "\n"
            // is put back, so the body equals s.
            String s = "I am a document with no sections!\n";
            List v = HPPatchDoc.getTextInSections(s);

            // assert we have one item, which is a Pair
            assertEquals(1, v.size());
            Object o = v.get(0);
            assertTrue(o instanceof Pair);
            Pair p = (Pair) o;

            // verify comp[onents of pair are strings and the same
            assertTrue(p.getFirst() instanceof String);
            assertEquals(p.getFirst(), "");
            assertTrue(p.getSecond() instanceof String);
            assertEquals(p.getSecond(), s);
        } catch (Exception e) {
            e.printStackTrace();
            fail("unexpected exception : " + e.getMessage());
        }
    }

    /**
     * Test multiple token sections.
     */
    public void multipleTokens() {
        try {
            // create a string section
            StringBuffer sb
                    = new StringBuffer("Patch Name: PHKL_20333\n"
                    + "Patch Description: s700_800 11.00 LVM Cumulative patch\n"
                    + "Creation Date: 99/11/05\n"
                    + "Post Date: 99/12/22\n"
                    + "Warning: 99/12/22 - This Non-Critical Warning has been issued by HP.\n"
                    + "Warning: 01/08/22 - This Critical Warning has been issued by HP.\n");
            // create a new stringbuffer to test for matching output
            StringBuffer sb1 = new StringBuffer();

            // get the list of newly parsed sections
            List v = HPPatchDoc.getTextInSections(sb.toString());

            // assert we have five items
            assertEquals(5, v.size());

            // iterate over list, assert all contents are Pairs of strings
            // and be brutish, and accumulate the string bodies with their tags
            for (int i = 0; i < v.size(); i++) {
                Object o = v.get(i);
                assertTrue(o instanceof Pair);
                Pair p = (Pair) o;
                assertTrue(p.getFirst() instanceof String);
                assertTrue(p.getSecond() instanceof String);
                // Joining each tag with its body, in order, must rebuild the original text.
                sb1.append(p.getFirst());
                sb1.append(p.getSecond());
            }

            // assert that the element text matches the input
            // use equals because assertEquals uses equals
            assertEquals(sb.toString(), sb1.toString());
        } catch (Exception e) {
            e.printStackTrace();
            fail("unexpected exception : " + e.getMessage());
        }
    }

    /**
     * Test multiple token sections with up front generic doc text.
     */
    public void freeText() {
        try {
            // create a string section
            StringBuffer sb
                    = new StringBuffer("This is some free text at the beginning of the doc\n"
                    + "Patch Name: PHKL_20333\n"
                    + "Patch Description: s700_800 11.00 LVM Cumulative patch\n"
                    + "Creation Date: 99/11/05\n"
                    + "Post Date: 99/12/22\n"
                    + "Warning: 99/12/22 - This Non-Critical Warning has been issued by HP.\n"
                    + "Warning: 01/08/22 - This Critical Warning has been issued by HP.\n");
            // create a new stringbuffer to test for matching output
            StringBuffer sb1 = new StringBuffer();

            // get the list of newly parsed sections
            List v = HPPatchDoc.getTextInSections(sb.toString());

            // assert we have six items
            assertEquals(6, v.size());

            // iterate over list, assert all contents are Pairs of strings
            // and be brutish, and accumulate the string bodies with their tags
            for (int i = 0; i < v.size(); i++) {
                Object o = v.get(i);
                assertTrue(o instanceof Pair);
                Pair p = (Pair) o;
                assertTrue(p.getFirst() instanceof String);
                assertTrue(p.getSecond() instanceof String);
                sb1.append(p.getFirst());
                sb1.append(p.getSecond());
            }

            // assert that the element text matches the input
            // use equals because assertEquals uses equals
            assertEquals(sb.toString(), sb1.toString());
        } catch (Exception e) {
            e.printStackTrace();
            fail("unexpected exception : " + e.getMessage());
        }
    }

    /**
     * Test parsing out warning.
     * Tests <code>getRecallSections</code>.
     */
    public void testHPPatchWarning() {
        try {
            // The patch file must exist under getTestPath().
            DocImpl pd = fileToSimpleDocImpl(new File(getTestPath() + "/" + PATCHFILE));
            Doc dd = new HPPatchDoc(new DocId(PATCHFILE), "txt", false, null, null, pd);
            List v = dd.getRecallSections();
            for (int i = 0; i < v.size(); i++) {
                Object o = v.get(i);
                assertTrue(o instanceof Pair);
                Pair p = (Pair) o;
                assertTrue(p.getFirst() instanceof String);
                assertTrue(p.getSecond() instanceof String);
                // The sections are only logged. The test checks their types, not their content.
                PatchLog.logDebug(this,
                        "----------------------------------------------------------------------");
                PatchLog.logDebug(this,
                        (String) p.getFirst() + (String) p.getSecond());
                PatchLog.logDebug(this,
                        "----------------------------------------------------------------------");
            }
        } catch (Exception e) {
            e.printStackTrace();
            fail("unexpected exception : " + e.getMessage());
        }
    }

    /**
     * Test parsing out warning dates.
     */
    public void warnDate() {
        try {
            DocImpl pd = fileToSimpleDocImpl(new File(getTestPath() + "/" + PATCHFILE));
            Doc dd = new HPPatchDoc(new DocId(PATCHFILE), "txt", false, null, null, pd);
            List v = dd.getTextInSections();
            // The expected date is parsed with the same pattern, so its two-digit year resolves
            // the same way as in getWarnDate.
            SimpleDateFormat yymmdd = new SimpleDateFormat("yy/MM/dd");
            Date wdate = HPPatchDoc.getWarnDate(v);
            assertTrue(wdate != null);
            Date expected = yymmdd.parse("01/08/22");
            // Both warning dates, 99/12/22 and 01/08/22, appear in the file. The newer one must
            // win.
            assertEquals(expected, wdate);
        } catch (Exception e) {
            e.printStackTrace();
            fail("unexpected exception : " + e.getMessage());
        }
    }

    /**
     * Returns the list of Unit tests.
     *
     * @return test suite for this class
     */
    public static Test suite() {
        // Most test methods lack the "test" prefix, so each one is added here by name and runs
        // only through this suite.
        TestSuite suite = new TestSuite();
        suite.addTest(new HPPatchDocTest("nullDocument"));
        suite.addTest(new HPPatchDocTest("emptyDocument"));
        suite.addTest(new HPPatchDocTest("noSections"));
        suite.addTest(new HPPatchDocTest("freeText"));
        suite.addTest(new HPPatchDocTest("multipleTokens"));
        suite.addTest(new HPPatchDocTest("testHPPatchWarning"));
        suite.addTest(new HPPatchDocTest("warnDate"));
        return suite;
    }

    /**
     * A runner for tests in this class.
     *
     * @param args unused
     */
    public static void main(String[] args) {
        TestRunner.run(suite());
    }

    /**
     * The name of the patch document file used by the tests.
     */
    public static String PATCHFILE = "PHKL_20333.txt";
}
