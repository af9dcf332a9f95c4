package com.hp.csrd.patchcore.common.id;

import com.hp.csrd.patchcore.common.patch.PatchId;
import com.hp.csrd.patchcore.test.PatchCoreTest;

import junit.framework.Test;
import junit.framework.TestSuite;
import junit.textui.TestRunner;

public class IDComparatorTest extends PatchCoreTest {

    public static final String rcsHeader = "$Header: /PatchCore/src/com/hp/csrd/patchcore/common/id/IDComparatorTest.java 17 2005/08/15 16:31:04 -0600 jdoe $";
    
    IDComparator idc;
    
    String id1 = "phne_1234";
    
    String id2 = "phco_4567";
    
    PatchId pid1;
    
    PatchId pid2;
    
    PatchId pid3;
    
    /**
     * @param name the name of the test
     */
    public IDComparatorTest(String name) {
        super(name);
    }

    /* (non-Javadoc)
     * @see junit.framework.TestCase#setUp()
     */
    public void setUp() throws Exception {
        super.setUp();
        idc = new IDComparator();
        pid1 = new PatchId(id1);
        // pid1 and pid2 are distinct objects built from the same string, so equality must come
        // from comparison, not identity.
        pid2 = new PatchId(id1);
        pid3 = new PatchId(id2);
    }
    
    /**
     * Test the comparator
     */
    public void testCompare() {

        assertEquals(0,idc.compare(pid1,pid2));
        // Expects the phco id to sort before the phne id, the same order plain string comparison
        // gives.
        assertTrue(idc.compare(pid3,pid1) < 0);
        assertTrue(idc.compare(pid1,pid3) > 0);
    }
    
    /**
     * This defines the test case(s) for this class as a JUnit test hierarchy
     * 
     * @return the test suite for this class
     */
    public static Test suite() {

        TestSuite suite = new TestSuite();

        // Only testCompare runs, and only through this suite.
        suite.addTest(new IDComparatorTest("testCompare"));
        
        return suite;
    }

    /**
     * The main for a text based UI
     * @param args program arguments passed on the command line
     */
    public static void main(String[] args) {
        TestRunner.run(suite());
    }
}
