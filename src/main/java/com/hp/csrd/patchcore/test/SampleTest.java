/*
 * Minimal example of a PatchCoreTest subclass: its suite runs the single testOne, which only
 * prints. Calling super.setUp keeps the environment setup and session id in place.
 */
package com.hp.csrd.patchcore.test;

import junit.framework.Test;
import junit.framework.TestSuite;

public class SampleTest extends PatchCoreTest 
{

	public SampleTest(String name) 
	{
		super(name);
	}
	public void setUp() throws Exception 
	{
		super.setUp();
	}

	public void testOne() 
	{
	    try
	    {	
				System.out.println("testOne!");
	    }
	    catch (Exception e) 
	    {
		e.printStackTrace();
		fail("Unexpected Exception: " + e.getMessage());
	    }
	}

       public static Test suite()
       {
		TestSuite suite = new TestSuite();

		suite.addTest(new SampleTest("testOne"));

		return suite;
       }
 }
