/*
 * A JUnit test that checks SoftwareSpec parsing on a spec that also holds parts the parser drops.
 */
package com.hp.csrd.patchcore.common.fileset;

import com.hp.csrd.patchcore.test.PatchCoreTest;

import junit.framework.Test;
import junit.framework.TestSuite;
import junit.textui.TestRunner;

public class SoftwareSpecTest extends PatchCoreTest {

    public SoftwareSpecTest(String name) {
        super(name);
    }

    public void testOne() {
        try {
        	// The l=, r= and a= parts are not kept; a= is not taken for fa= because matching is by
        	// prefix.
        	SoftwareSpec ss = new SoftwareSpec("Accounting.ACCOUNTNG,l=/,r=B.11.00,a=HP-UX_B.11.00_32/64,v=HP,fr=B.11.00,fa=HP-UX_B.11.00_32/64");

            assertEquals("Accounting.ACCOUNTNG",ss.getFs());
            assertEquals("HP",ss.getV());
            assertEquals("B.11.00",ss.getFr());
            assertEquals("HP-UX_B.11.00_32/64",ss.getFa());
            
            // The normalized spec keeps only fs, fr, fa and v, in that order, although v came
            // first in the input.
            assertEquals("Accounting.ACCOUNTNG,fr=B.11.00,fa=HP-UX_B.11.00_32/64,v=HP",ss.getSpec());	
            
        } catch (Exception e) {
            e.printStackTrace();
            fail("Unexpected Exception: " + e.getMessage());
        }
    }

    public static Test suite() {
        TestSuite suite = new TestSuite();
        suite.addTest(new SoftwareSpecTest("testOne"));
        return suite;
    }

    public static void main(String[] args) {
        TestRunner.run(suite());
    }
}
