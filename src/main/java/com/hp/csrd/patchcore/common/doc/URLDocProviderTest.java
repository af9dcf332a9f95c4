/*
 * Exercises URLDocProvider against a four-entry search list that setUp builds from an HTTP base,
 * an FTP base, a local test URL and a bare FTP server root. Each test gets its own provider from
 * setUp, so the last fetched URL starts empty every time. The getDoc tests open TEST_DOCID and
 * TEST_PATH, either by searching the list in order or from one named base, and pass only if some
 * base serves the document; any exception fails the test. getPreferredDocLocation is checked
 * against the first list entry.
 */
package com.hp.csrd.patchcore.common.doc;

import com.hp.csrd.patchcore.test.PatchCoreTest;
import com.hp.csrd.patchcore.util.log.PatchLog;

import java.io.InputStream;
import java.net.URL;
import java.util.Properties;

import junit.framework.Test;
import junit.framework.TestSuite;
import junit.textui.TestRunner;

/**
 * This class tests the URLDocProvider class
 */
public class URLDocProviderTest extends PatchCoreTest
{
    public static final String rcsHeader = "$Header: /PatchCore/src/com/hp/csrd/patchcore/common/doc/URLDocProviderTest.java 16 2006/01/23 13:48:27 -0700 devuser $";

    // ftp url pointing to os.xml on the ftp server
    String FTP_SERVER = "ftp-host.example";
    String HTTP_SERVER = "http-host.example";
    String FTP_DIR = "export/patches.6.test";
    String HTTP_DIR = "export/patches";

    String REMOTE_FTP_URL = "ftp://" + FTP_SERVER + "/" + FTP_DIR + "/";
    String REMOTE_HTTP_URL = "http://" + HTTP_SERVER + "/" + HTTP_DIR + "/";
    String LOCAL_FILE_URL = getTestURL().toString();
    String FTP_SERVER_ONLY_URL = "ftp://" + HTTP_SERVER + "/";

    String TEST_FILE = "os.xml";
    String TEST_PATH = "openvms_patches/alpha/V6.2X/ALPTRAC02_062.txt";
    DocId TEST_DOCID = new DocId(TEST_FILE);

    URLDocProvider uDocProvider = null;

    /**
     * setURLList splits on commas and trims, which removes the spaces after each ", "; the HTTP
     * entry comes first, and both the search order and getPreferredDocLocation depend on that.
     */
    String URL_LIST = REMOTE_HTTP_URL + ", " + REMOTE_FTP_URL + ", " + LOCAL_FILE_URL + ", " + FTP_SERVER_ONLY_URL;

    /**
     * Constructor for URLDocProviderTest.
     * 
     * @param name
     */
    public URLDocProviderTest(String name)
    {
        super(name);
    }

    /**
     * setup method for the JUnit tests
     */
    public void setUp()
            throws Exception
    {

        super.setUp();

        Properties p = new Properties();

        p.setProperty("docurl", URL_LIST);

        // JUnit runs setUp before each test method, so no test sees the workingURL left by
        // another.
        uDocProvider = new URLDocProvider(p);
    }

    /**
     * main method for this class
     * 
     * @param args  java command line args
     */
    public static void main(String[] args)
    {
        TestRunner.run(suite());
    }

    /**
     * test for getDoc(DocId)
     */
    public void testGetDoc()
    {
        try
        {
            // No getDoc has run on this new provider, so workingURL is still null.
            assertTrue(uDocProvider.getDocURL() == null);

            InputStream is = uDocProvider.getDoc(TEST_DOCID);
            assertTrue(is != null);
            is.close();

            // Logs whichever base answered first, since getDoc(String) returns on the first URL
            // whose stream opens.
            PatchLog.logDebug(this, "getDocURL = " + uDocProvider.getDocURL());

            is = uDocProvider.getDoc(TEST_PATH);
            assertTrue(is != null);
            is.close();

            PatchLog.logDebug(this, "getDocURL = " + uDocProvider.getDocURL());
        }
        catch (Exception e)
        {
            e.printStackTrace();
            fail("unexpected exception : " + e.getMessage());
        }
    }

    /**
     * test for getDoc with URL and DocId/documentPath
     */
    public void testGetDocWithURL()
    {
        try
        {
            InputStream is = uDocProvider.getDoc(new URL(REMOTE_FTP_URL), TEST_DOCID);
            assertTrue(is != null);
            is.close();

            is = uDocProvider.getDoc(new URL(LOCAL_FILE_URL), TEST_DOCID);
            assertTrue(is != null);
            is.close();

            is = uDocProvider.getDoc(new URL(FTP_SERVER_ONLY_URL), TEST_PATH);
            // TEST_PATH is resolved from the server root here, because this base has no directory
            // part.
            assertTrue(is != null);
            is.close();
        }
        catch (Exception e)
        {
            e.printStackTrace();
            fail("unexpected exception : " + e.getMessage());
        }
    }

    /**
     * test for getDoc(DocId) and getDocInfo
     */
    public void testGetDocInfo()
    {
        Properties props = null;

        try
        {
            props = uDocProvider.getDocInfo();
            assertTrue(props != null);
            String loc = props.getProperty("DOC_LOCATION");
            assertTrue(loc != null);
            // getDocInfo reports "unknown" until a successful fetch has set workingURL.
            assertEquals(loc, "unknown");

            InputStream is = uDocProvider.getDoc(TEST_DOCID);
            assertTrue(is != null);
            is.close();

            props = uDocProvider.getDocInfo();
            assertTrue(props != null);
            loc = props.getProperty("DOC_LOCATION");
            assertTrue(loc != null);

            PatchLog.logDebug(this, "DOC_LOCATION = " + loc);

            is = uDocProvider.getDoc(new URL(LOCAL_FILE_URL), TEST_DOCID);
            assertTrue(is != null);
            is.close();

            // The direct getDoc(URL, DocId) call also sets workingURL, so this location now
            // reflects the local file URL rather than the earlier search result.
            props = uDocProvider.getDocInfo();
            assertTrue(props != null);
            loc = props.getProperty("DOC_LOCATION");
            assertTrue(loc != null);

            PatchLog.logDebug(this, "DOC_LOCATION = " + loc);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            fail("unexpected exception : " + e.getMessage());
        }
    }

    /**
     * test for getPreferredDocLocation
     */
    public void testGetPreferredDocLocation()
    {
        try
        {
            String S = "Hello.txt";
            URL u = uDocProvider.getPreferredDocLocation(S);

            assertEquals(u.toString(), REMOTE_HTTP_URL + S);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            fail("unexpected exception : " + e.getMessage());
        }
    }

    /**
     * Standard test suite "packager" for this class.
     * Called by the JUnit test runner.
     * 
     * @return test suite
     */
    public static Test suite()
    {
        TestSuite suite = new TestSuite();

        // Tests are added by method name, so a new test method runs from main only if it is also
        // added here.
        suite.addTest(new URLDocProviderTest("testGetDoc"));
        suite.addTest(new URLDocProviderTest("testGetDocWithURL"));
        suite.addTest(new URLDocProviderTest("testGetDocInfo"));
        suite.addTest(new URLDocProviderTest("testGetPreferredDocLocation"));

        return suite;
    }
}
