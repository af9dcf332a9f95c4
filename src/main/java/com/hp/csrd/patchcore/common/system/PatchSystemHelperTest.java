/*
 * Smoke tests for PatchSystemHelper that read a file-set system from the test data through both a
 * File and a URL, and an SWA XML catalogue through a File; each test only asserts that a non-null
 * list comes back.
 */
package com.hp.csrd.patchcore.common.system;

import com.hp.csrd.patchcore.test.PatchCoreTest;

import java.io.File;
import java.net.URL;
import java.util.List;

import junit.framework.Test;
import junit.framework.TestSuite;
import junit.textui.TestRunner;

public class PatchSystemHelperTest extends PatchCoreTest {


    /**
     * Field initializers call getTestPath() when the test is constructed, so FSDIR points to the
     * "FS" subdirectory of the test data path.
     */
    private String FSDIR = getTestPath() + "/" + "FS";
	private String SWADIR = getTestPath();
	
	private static final String GOODFS = "goodsystem.fs";
	private static final String GOODSWA = "patchcat.xml";
	


    public PatchSystemHelperTest(String name) {
        super(name);
    }



	public void setUp()
	throws Exception
	{
		super.setUp();
	}



	public void testFile() {
	    try {
			File f = new File(FSDIR,GOODFS);
			List systems = PatchSystemHelper.createPatchSystems(f);
			assertNotNull(systems);
	    } catch (Exception e) {
	        e.printStackTrace();
	        fail("Unexpected Exception: " + e.getMessage());
	    } 
	}
	
	public void testURL() {
	    try {
			File f = new File(FSDIR,GOODFS);
			URL url = f.toURL();
			// Going through the URL overload also sends the URL down as the source, unlike the
			// byte-array entry point.
			List systems = PatchSystemHelper.createPatchSystems(url);
			assertNotNull(systems);
	    } catch (Exception e) {
	        e.printStackTrace();
	        fail("Unexpected Exception: " + e.getMessage());
	    } 
	}
	
	public void testSWA() {
	    try {
			File f = new File(SWADIR,GOODSWA);
			// patchcat.xml goes through the non-PSF branch, so it exercises the SWASystemListCodec
			// path.
			List systems = PatchSystemHelper.createPatchSystems(f);
			assertNotNull(systems);
	    } catch (Exception e) {
	        e.printStackTrace();
	        fail("Unexpected Exception: " + e.getMessage());
	    } 	    
	}	
	


    /**
     * Only the three tests named here run through main.
     */
    public static Test suite() {
        TestSuite suite = new TestSuite();
        suite.addTest(new PatchSystemHelperTest("testFile"));
        suite.addTest(new PatchSystemHelperTest("testURL"));
        suite.addTest(new PatchSystemHelperTest("testSWA"));
        return suite;
    }     
    
    public static void main(String[] args) {
        TestRunner.run(suite());
    }     


}
