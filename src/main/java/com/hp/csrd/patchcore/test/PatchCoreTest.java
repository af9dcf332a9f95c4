/*
 * Base class for the JUnit tests. It builds test-data and temp paths under the directory named by
 * the ssaRoot system property, installs the test environment once per JVM before the first test,
 * and gives each test a fresh session id in setUp. Subclasses pick a data directory through the
 * constructor or setTestDir and supply their own suite.
 */
package com.hp.csrd.patchcore.test;

import com.hp.csrd.patchcore.env.EnvHelper;
import com.hp.csrd.patchcore.util.SessionIdHelper;

import java.io.File;
import java.net.URL;

import junit.framework.Test;
import junit.framework.TestCase;
import junit.framework.TestSuite;
import junit.textui.TestRunner;

public class PatchCoreTest extends TestCase 
{
   public static final String rcsHeader = "$Header: /PatchCore/src/com/hp/csrd/patchcore/test/PatchCoreTest.java 10 2006/12/13 16:38:38 -0700 devuser $";
   private String testDir = "Default";
   private String testBase = "test_files";
   private String tempBase = "temp";
   /**
    * If the property is unset, the paths start with "null/".
    */
   private String appBase = System.getProperty("ssaRoot"); 

   public String getTestPath() {
       return appBase + "/" +  testBase + "/" + testDir;
   }

   public String getTempPath() {
      return appBase + "/" +  tempBase + "/" + testDir;
   }

    public static boolean b_envSetUp = false;

    String sessionId = null;
    
    protected void envSetUp() 
    {
	System.out.println("Patch Core Test Environment Setup!");
	EnvHelper.installTestEnvironment(this.getTestPath());
    }

    public void setUp() throws Exception 
    {
	// Because the flag is static, only the first test to run installs an environment, from its own
	// test path; later tests with another testDir reuse it.
	if (!b_envSetUp) {
		envSetUp();
		b_envSetUp = true;
	}
        sessionId = SessionIdHelper.constructUniqueSessionID();
    }

    public PatchCoreTest( String name)
    {
		super( name );
    }

    public PatchCoreTest( String name, String testDir)
    {
		super( name );
		setTestDir(testDir);
    }

    public void setTestDir(String testDir)
    {
    	this.testDir = testDir;
    }

	public URL getTestURL()
	{
		try
		{
			File f = new File(getTestPath());
			return f.toURL();
		}
		catch (Exception e)
		{
			// Any failure converting the path yields null rather than an exception.
			return null;
		}
	}

    public String getSessionId() {
        return sessionId;
    }
    
    public static Test suite()
    {
		TestSuite suite = new TestSuite();
		return suite;
    }

    public static void main( String args[] )
    {
		TestRunner.run( suite() );
    }
}
