/*
 * JUnit tests for Selections. testOne builds instances from identifiers and from a bare OS string
 * and checks the text form, where an absent part prints as empty. testTwo checks that parsing each
 * braced string and printing it gives back the same string. In every case a failure ends that test
 * method at that point. suite registers both methods by name, and main runs them in the text
 * runner.
 */
package com.hp.csrd.patchcore.common.selections;

import com.hp.csrd.patchcore.common.context.OSId;
import com.hp.csrd.patchcore.common.system.SystemId;
import com.hp.csrd.patchcore.test.PatchCoreTest;

import junit.framework.Test;
import junit.framework.TestSuite;
import junit.textui.TestRunner;

public class SelectionsTest extends PatchCoreTest {

    public SelectionsTest(String name) {
        super(name);
    }

    public void setUp() throws Exception {
	super.setUp();
    }

    public void testOne() {
	try {
	    Selections s = null;
	    s = new Selections(osid, systemid);
	    // The test expects the identifiers to print as "hpux:11.00" and "0", taken from the
	    // fixture fields at the end of the class.
	    assertEquals(s.toString(), "{hpux:11.00,0}");
	} catch (Exception e) {
	    e.printStackTrace();
	    fail("Unexpected Exception: " + e.getMessage());
	}

	try {
	    Selections s = null;
	    s = new Selections(osid);
	    assertEquals(s.toString(), "{hpux:11.00,}");
	} catch (Exception e) {
	    e.printStackTrace();
	    fail("Unexpected Exception: " + e.getMessage());
	}

	try {
	    Selections s = null;
	    s = new Selections(null, systemid);
	    assertEquals(s.toString(), "{,0}");
	} catch (Exception e) {
	    e.printStackTrace();
	    fail("Unexpected Exception: " + e.getMessage());
	}

	try {
	    Selections s = null;
	    s = new Selections(null, null);
	    assertEquals(s.toString(), "{,}");
	} catch (Exception e) {
	    e.printStackTrace();
	    fail("Unexpected Exception: " + e.getMessage());
	}

		// A string with no braces or comma becomes the OS id, and the system part stays empty.
		try {
		    Selections s = null;
		    s = new Selections("hpux:11.11");
		    assertEquals(s.toString(), "{hpux:11.11,}");
		} catch (Exception e) {
		    e.printStackTrace();
		    fail("Unexpected Exception: " + e.getMessage());
		}
    }

    public void testTwo() {

	try {
	    Selections s = null;
	    String str = null;

	    str = "{hpux:11.00,0}";
	    s = new Selections(str);
	    assertEquals(s.toString(), str);
	} catch (Exception e) {
	    e.printStackTrace();
	    fail("Unexpected Exception: " + e.getMessage());
	}

	try {
	    Selections s = null;
	    String str = null;
	    str = "{hpux:11.00,}";
	    s = new Selections(str);
	    assertEquals(s.toString(), str);
	} catch (Exception e) {
	    e.printStackTrace();
	    fail("Unexpected Exception: " + e.getMessage());
	}

	try {
	    Selections s = null;
	    String str = null;
	    str = "{,0}";
	    s = new Selections(str);
	    assertEquals(s.toString(), str);
	} catch (Exception e) {
	    e.printStackTrace();
	    fail("Unexpected Exception: " + e.getMessage());
	}

	try {
	    Selections s = null;
	    String str = null;
	    // Neither field is set here, and the string prints back unchanged because an absent side
	    // prints as empty.
	    str = "{,}";
	    s = new Selections(str);
	    assertEquals(s.toString(), str);
	} catch (Exception e) {
	    e.printStackTrace();
	    fail("Unexpected Exception: " + e.getMessage());
	}

    }

    public static Test suite() {
	TestSuite suite = new TestSuite();

	suite.addTest(new SelectionsTest("testOne"));
	suite.addTest(new SelectionsTest("testTwo"));

	return suite;
    }


    public static void main(String args[]) {
	TestRunner.run(suite());
    }

	/**
	 * Fixtures are created once for each test instance, and every case in testOne that passes
	 * identifiers uses these two.
	 */
	OSId osid = new OSId("hpux:11.00");
	SystemId systemid = new SystemId("0");
}
