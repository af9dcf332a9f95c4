/*
 * JUnit tests for PropertiesHelper's prefix stripping and URL parameter building. The test methods
 * lack the test prefix, so suite() registers each one by its exact method name.
 */
package com.hp.csrd.patchcore.util.properties;

import com.hp.csrd.patchcore.test.PatchCoreTest;

import java.net.URL;
import java.util.Properties;

import junit.framework.Test;
import junit.framework.TestSuite;

/**
 * PatchCore's runtime configuration is primarily controlled by the properties found
 * in /opt/ssa/services/patch/properties/environment.properties.  Most of them can overriden
 * or supplemented by other environment.properties files.
 *
 */

public class PropertiesHelperTest extends PatchCoreTest  {

    public final static String rcsHeader = "$Header: /PatchCore/src/com/hp/csrd/patchcore/util/properties/PropertiesHelperTest.java 18 2005/08/11 14:08:10 -0600 jdoe $";

    /**
     * Creates the test running the named method.
     */
    public PropertiesHelperTest(String name) {
        super(name);
    }


    /**
     * Asserts only that a result exists; stripping dev.ffs. should leave the single entry
     * path=/test_files/, which is printed but not checked.
     */
    public void convertProperties() {
        Properties origP = new Properties();
        origP.setProperty("dev.ffs.path","/test_files/");
        Properties newP = PropertiesHelper.removePrefix(origP,"dev.ffs.");

        System.out.println("STARTING TEST: ConfertPropertiesTest");
        System.out.println("original properties: " + origP.toString());
        assertNotNull(newP);
        if (newP != null) {
            System.out.println("new properties = " + newP.toString());
        } else {
            System.out.println("new properties = null");
        }
        System.out.println("ENDING TEST: ConvertPropertiesTest");
    }

    public void getAsURLParameters() {
        Properties origP = new Properties();
        origP.setProperty("dev.ffs.path","/test_files/");
        origP.setProperty("foo","foo value");
        origP.setProperty("bar","bar value");
        String s = PropertiesHelper.getAsURLParameters(origP);
        System.out.println(s);
        // The expected order follows the Hashtable enumeration of Properties.keys(), not insertion
        // order, and the encoder turns / into %2F and spaces into +.
        assertEquals("dev.ffs.path=%2Ftest_files%2F&bar=bar+value&foo=foo+value",s);
    }

    public void addAsURLParameters() throws Exception {
        URL url = new URL("http://patches.example/patch/build.do?page=foo&renderer=html");
        Properties origP = new Properties();
        origP.setProperty("foo","foo value");
        origP.setProperty("bar","bar value");
        // The URL already has a query, so the parameters are joined with & rather than ?.
        URL newUrl = PropertiesHelper.addAsURLParameters(url,origP);
        System.out.println(newUrl.toString());
        assertEquals(url.toString() + "&bar=bar+value&foo=foo+value",newUrl.toString());

         url = new URL("http://patches.example/patch/build.do");
        // With no query, addAsURLParameters starts the parameter list with ?.
        newUrl = PropertiesHelper.addAsURLParameters(url,origP);
        System.out.println(newUrl.toString());
        assertEquals(url.toString() + "?bar=bar+value&foo=foo+value",newUrl.toString());
    }



    /**
     * test suite.
     *
     * @return the test
     */
    public static Test suite() {
        // Each name passed below must match a public no-argument method, or that test fails when
        // it runs.
        TestSuite suite = new TestSuite();

        suite.addTest (new PropertiesHelperTest("convertProperties"));
        suite.addTest (new PropertiesHelperTest("getAsURLParameters"));
        suite.addTest (new PropertiesHelperTest("addAsURLParameters"));

        return suite;
    }


}
