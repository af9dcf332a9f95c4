/*
 * JUnit tests that load catalog XML files from the HPUX_11X test directory into the shared
 * DataLoader and check what it holds. The first test checks that the OS, patch, fileset, artifact,
 * release and bundle lists are all non-empty. Two tests check the catalog date, URL and version
 * read from small metadata files. One test round-trips old_catalog.xml through the inherited
 * SystemCodec helper. Because DataLoader.getInstance hands out one shared loader, every loading
 * test clears it first, and suite() fixes the run order.
 */
package com.hp.csrd.patchcore.common.shared;

import com.hp.csrd.patchcore.util.xml.XMLHelper;

import java.io.File;
import java.net.URL;
import java.util.Date;
import java.util.List;

import junit.framework.Test;
import junit.framework.TestSuite;
import junit.textui.TestRunner;

//*****************************************************************************************
// This is a test of functionality within the integrated system. 
//*****************************************************************************************
public class SingleCatalogTest extends SystemCodecTest {
    
    public SingleCatalogTest (String name) {
        // Uses HPUX_11X as the test directory instead of the "Codec" DEF_TEST_DIR that the
        // one-argument parent constructor supplies.
        super(name, "HPUX_11X");
    };
    
    public void setUp () throws Exception {
        super.setUp();
    };

    //*****************************************************************************************
    // testDataLoad
    //*****************************************************************************************
    public void testDataLoad () {

        DataLoader dl = DataLoader.getInstance();
        // Without clear, data from a loader filled by an earlier test would remain and could make
        // the size checks pass falsely.
        dl.clear();

        try {
            File original   = new File(getTestPath() + "/" + "swa_catalog.xml");
            URL url = original.toURL();
            dl.load(url);

            // The diagnose output is only printed for a person to read; nothing asserts on it.
            System.out.println(dl.diagnose());

            // now query things and see if they are here...
            List list = dl.getAllOS();
            // Each category gets a non-null and a size > 0 check, so a catalog that loads but
            // fills no entries of one kind still fails here.
            assertTrue(list != null);
            assertTrue(list.size() > 0);

            list = dl.getAllPatches();
            assertTrue(list != null);
            assertTrue(list.size() > 0);

            list = dl.getAllFilesets();
            assertTrue(list != null);
            assertTrue(list.size() > 0);

            list = dl.getAllArtifacts();
            assertTrue(list != null);
            assertTrue(list.size() > 0);

            list = dl.getAllHpuxReleases();
            assertTrue(list != null);
            assertTrue(list.size() > 0);

            list = dl.getAllHpuxPatchBundles();
            assertTrue(list != null);
            assertTrue(list.size() > 0);

        } catch (Exception e) {
            e.printStackTrace();
            // Any exception from loading or querying becomes a test failure carrying its message,
            // after the stack trace is printed.
            fail(e.getMessage());
        };

    };    

    public void testOne () {
        try {
            // Passes only if the first re-serialized copy matches the second and also matches
            // old_catalog.xml under FileUtil.filesAreSame. The helper catches its own exceptions
            // and calls fail itself.
            testSerializeDeserialize("old_catalog.xml");
        } catch (Exception e) {
            e.printStackTrace();
            fail("Unexpected Exception: " +e.getMessage());
        };
    }

    public void testMetaData1 () {

        DataLoader dl = DataLoader.getInstance();
        dl.clear();

        try {
            File original   = new File(getTestPath() + "/" + "meta1.xml");
            URL url = original.toURL();
            dl.load(url);

            // Date equality compares instants in milliseconds, so the loaded date only has to
            // denote the same moment, whatever its offset form.
            Date expectedDate = XMLHelper.toDateTime("2006-11-30T23:03:36+0000");
            
            assertEquals(expectedDate, dl.getCatalogDate());
            // The loader must report back the same URL it was given, built here by a second toURL
            // call on the same File.
            assertEquals(original.toURL(), dl.getCatalogURL());
            assertEquals("1.0", dl.getCatalogVersion());
            
        } catch (Exception e) {
            e.printStackTrace();
            fail("Unexpected Exception: " +e.getMessage());
        };

    }

    public void testMetaData2 () {

        DataLoader dl = DataLoader.getInstance();
        dl.clear();

        try {
            
            File original   = new File(getTestPath() + "/" + "meta2.xml");
            URL url = original.toURL();
            dl.load(url);

            Date expectedDate = XMLHelper.toDateTime("2006-11-30T23:03:36+0000");
            
            assertEquals(expectedDate, dl.getCatalogDate());
            assertEquals(original.toURL(), dl.getCatalogURL());
            // Same checks as testMetaData1 except the expected version, so the two files together
            // show that the version is read from the data.
            assertEquals("2.0", dl.getCatalogVersion());
            
        } catch (Exception e) {
            e.printStackTrace();
            fail("Unexpected Exception: " +e.getMessage());
        };

    }

    
    // suite of test methods executed at testrunner
    public static Test suite() {
    
        // Tests are added in this order and run in this order. All of them share the DataLoader
        // singleton, and each one that loads clears it first.
        TestSuite suite = new TestSuite();
        suite.addTest(new SingleCatalogTest("testDataLoad"));
        suite.addTest(new SingleCatalogTest("testOne"));
        suite.addTest(new SingleCatalogTest("testMetaData1"));
        suite.addTest(new SingleCatalogTest("testMetaData2"));
        return suite;
    }            

    public static void main (String[] args) {
        // Runs the suite with the text runner.
        TestRunner.run(suite());
    };
    
};
