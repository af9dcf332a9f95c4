package com.hp.csrd.patchcore.common.search;

import com.hp.csrd.patchcore.test.PatchCoreTest;

import junit.framework.Test;
import junit.framework.TestSuite;
import junit.textui.TestRunner;

/**
 * The test class for SearchStringFilter.
 * 
 */
public class SearchStringFilterTest extends PatchCoreTest {
    /**
     * rcs file version
     */
    public static final String rcsHeader = "$Header: /PatchCore/src/com/hp/csrd/patchcore/common/search/SearchStringFilterTest.java 16 2005/08/15 16:31:04 -0600 devuser $";

    /*
     * The filter to test.
     */
    SearchStringFilter filter = new SearchStringFilter("A Search String", 3);

    /**
     * Construct an instance of the SearchStringFilterTest class.
     * 
     * @param name the name of the test case
     */
    public SearchStringFilterTest(String name) {
        super(name);
    }

    /**
     * testGetSearchString method.
     */
    public void testGetSearchString() {
        try {
            // The expected values repeat the constructor arguments of the shared filter field, so
            // change both together.
            assertEquals("A Search String", filter.getSearchString());
        } catch (Exception e) {
            // Any exception is printed and then turned into a test failure that carries its
            // message.
            e.printStackTrace();
            fail("testGetSearchString unexpected exception caught: " + e.getMessage());
        }
    }

    /**
     * testGetSearchType method.
     */
    public void testGetSearchType() {
        try {
            assertEquals(3, filter.getSearchType());
        } catch (Exception e) {
            e.printStackTrace();
            fail("GetSearchType unexpected exception caught: " + e.getMessage());
        }
    }

    /**
     * A static method that creates a test suite
     * 
     * @return a test suite
     */
    public static Test suite() {
        // Only the methods listed here run, so a new test method must also be added to this suite.
        TestSuite suite = new TestSuite();
        suite.addTest(new SearchStringFilterTest("testGetSearchString"));
        suite.addTest(new SearchStringFilterTest("testGetSearchType"));
        return suite;
    }

    /**
     * This is a convenience method that will run this test
     * 
     * @param args command line parameters are ignored
     */
    public static void main(String[] args) {
        // Command line arguments are ignored; the suite runs in the JUnit text runner.
        TestRunner.run(suite());
    }
}
