package com.hp.csrd.patchcore.common.patch;

import com.hp.csrd.patchcore.common.id.IdentifierHelper;
import com.hp.csrd.patchcore.exception.InvalidFieldException;
import com.hp.csrd.patchcore.test.PatchCoreTest;

import java.util.Collections;
import java.util.List;
import java.util.Vector;

import junit.framework.Test;
import junit.framework.TestSuite;
import junit.textui.TestRunner;

/**
 * command line test class for testing the PatchId class.
 *
 */
public class PatchIdTest extends PatchCoreTest
{
    public final static String rcsHeader = "$Header: /PatchCore/src/com/hp/csrd/patchcore/common/patch/PatchIdTest.java 27 2005/12/20 15:24:39 -0700 devuser2 $";

    public PatchIdTest(String name)
    {
        super(name);
    }

    /*******************************************************
     * Test methods
     *******************************************************/
    /**
     * Perform check on instance of PatchId
     */
    public void validateValid(String id, boolean usePrependTypeId)
    {
        String testName = "validateValid \"" + id + "\":";
        try
        {
            PatchId pid = new PatchId(id);
            if (! pid.getId().equals(id))
                fail(testName + "new patch has different id: " + pid.getId());
        } catch (Exception e)
        {
            fail(testName + "Unexpected exception caught: " + e.getMessage());
        }
    }

    public void testValid()
    {
        // "HELLO" is already uppercase, so formatting leaves it as it is.
        validateValid("HELLO", true);
    }

    /**
     * Verify that two PatchIds equal or not
     */
    public void validateEquals(PatchId p1, PatchId p2, boolean expected)
    {
        String testName = "validateEquals (" + p1.toString() + "," + p2.toString() + "):";
        // equals is checked in both directions so that a one-sided match also fails.
        if (p1.equals(p2) != expected)
            fail(testName + "p1.equals(p2) = " + p1.equals(p2) +
                    " not equal expected " + expected);
        if (p2.equals(p1) != expected)
            fail(testName + "p2.equals(p1) = " + p2.equals(p1) +
                    " not equal expected " + expected);
    }


    public void testEquals()
    {
        try
        {
            PatchId pid1 = new PatchId("test1");
            PatchId pid2 = new PatchId("test1");
            PatchId pid3 = new PatchId("test3");
            validateEquals(pid1, pid2, true);
            validateEquals(pid2, pid3, false);
            validateEquals(pid1, pid3, false);
        } catch (Exception e)
        {
            fail("Unexpected exception: " + e.toString());
        }
    }

    /**
     * Assure that an exception is thrown for null pid
     */
    public void testNull()
    {
        // Verify that an exception is thrown for null patch id.
        try
        {
            // The null filename reaches ContentId as null. checkNotNull must reject it with
            // InvalidFieldException; any other exception fails the test.
            PatchId pid = new PatchId(null);
            PatchId.checkNotNull("PatchId", pid);
            fail("Did not throw exception for null ID");
        } catch (InvalidFieldException e)
        {
            ;
        }
        catch(Exception e)
        {
            fail("Caught the wrong exception for null ID: " + e.toString());
        }
    }

    /**
     * Assure that a parse of a String works.
     * note: there is space between each pid and the name of the executable.
     */
    public void testParse()
    {
        // There are five space-separated tokens. The dot and underscore in "abde_5000.exe" do not
        // split it.
        Vector v = PatchId.parse("abde_5000.exe a b c d");

        assertEquals(v.size(),5);
    }

    /**
     * Assure that a parse of a Vector of id lists keeps every id found.
     */
    public void testParseCommas()
    {
        Vector vin = new Vector();
        vin.addElement("abde_5000.exe a b c d");
        vin.addElement("abde_5000.exe a b c d");
        vin.addElement("f g h i");

        Vector v = PatchId.parse(vin);

        // The lines give 5 + 5 + 4 = 14 ids, with the repeated line kept twice.
        assertEquals(v.size(), 14);
    }

    /**
     * Assure that a unique parse of a String works.
     *
     */
    public void testUnique()
    {
        Vector vin = new Vector();
        vin.addElement("abde_5000.exe a b c d");
        vin.addElement("abde_5000.exe a b c d");
        vin.addElement("f g h i");

        List v = PatchId.parse(vin);
        assertEquals(v.size(), 14);

        v = IdentifierHelper.unique(v);
        // Dropping the second copy of the repeated line leaves 5 + 4 = 9 distinct ids.
        assertEquals(v.size(),9);
    }

    /**
     * Verify that sort follows the guidelines
     */
    public void testSort()
    {
        Vector vin = new Vector();
        vin.addElement("a c b r s abde_5000.exe m l");

        Vector v = PatchId.parse(vin);
        assertEquals(v.size(), 8);

        // "ABDE_5000.EXE" is compared with ids that have no '_', so the text order puts it between
        // "A" and "B".
        Collections.sort(v);

        int i=0;

        assertEquals(v.elementAt(i).toString(),"A");
        i++;

        assertEquals(v.elementAt(i).toString(),"ABDE_5000.EXE");
        i++;

        assertEquals(v.elementAt(i).toString(),"B");
        i++;

        assertEquals(v.elementAt(i).toString(),"C");
        i++;

        assertEquals(v.elementAt(i).toString(),"L");
        i++;

        assertEquals(v.elementAt(i).toString(),"M");
        i++;

        assertEquals(v.elementAt(i).toString(),"R");
        i++;

        assertEquals(v.elementAt(i).toString(),"S");
        i++;
    }

    /**
     * Verify that Patch Id follows the guidelines of removal of file
     * separator, conversion to uppercase, etc.
     */
    public void testSlash()
    {
        // The seven tokens are "/a/b/c/d/e", "/x/y/z/", "\b\d\l", "\a\b\", "\", "/" and "foo". The
        // lone "\" and "/" give null ids and are dropped, which leaves five.
        Vector v = PatchId.parse("/a/b/c/d/e /x/y/z/ \\b\\d\\l \\a\\b\\ \\ / foo");

        assertEquals(v.size(),5);

        assertEquals(v.elementAt(0).toString(),"E");
        assertEquals(v.elementAt(1).toString(),"Z");
        assertEquals(v.elementAt(2).toString(),"L");
        assertEquals(v.elementAt(3).toString(),"B");
        assertEquals(v.elementAt(4).toString(),"FOO");
    }

    /**
     * Verify that no white space is add before patch id (in ()) and
     * no white space after patch id (in () if it's only one word
     * otherwise there must be _ in case of white space (<two words> translate
     * to TWO_WORDS))
     */
    public void testTrim()
    {
        PatchId pid1 = new PatchId("oneword");
        assertEquals("ONEWORD", pid1.getId().toString());

        PatchId pid2 = new PatchId("two words");
        assertEquals("TWO_WORDS", pid2.getId().toString());
    }


    /**
     * To confirm the identifier type.
     */
    public void testGetIdType()
    {
        PatchId pid1 = new PatchId("test");
        assertEquals(pid1.getIdType(),"patch");
        // The typed id is expected to be the type, a colon, and then the formatted id.
        assertEquals(pid1.getTypedId(), "patch:TEST");
    }


    /********************************************************/

    /* Main program entry */

    public static Test suite() {
        // Only the methods added here run through main. A new test method must also be listed
        // here.
        TestSuite suite = new TestSuite();
        suite.addTest(new PatchIdTest("testValid"));
        suite.addTest(new PatchIdTest("testEquals"));
        suite.addTest(new PatchIdTest("testNull"));
        suite.addTest( new PatchIdTest("testParse"));
        suite.addTest(new PatchIdTest("testParseCommas"));
        suite.addTest( new PatchIdTest("testUnique"));
        suite.addTest( new PatchIdTest("testSort"));
        suite.addTest(new PatchIdTest("testSlash"));
        suite.addTest(new PatchIdTest("testTrim"));
        suite.addTest(new PatchIdTest("testGetIdType"));
        return suite;
    }

    public static void main(String[] args) {
        TestRunner.run(suite());
    }
}
