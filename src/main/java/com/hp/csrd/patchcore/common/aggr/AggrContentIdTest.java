/*
 * JUnit tests check that AggrContentId reports the type "bundle" and that its typed id joins the
 * type and the value with a colon, for two sample values. suite() adds each test method by name,
 * so main runs a new test method only after it is added there.
 */
package com.hp.csrd.patchcore.common.aggr;

import com.hp.csrd.patchcore.test.PatchCoreTest;

import junit.framework.Test;
import junit.framework.TestSuite;
import junit.textui.TestRunner;

/**
 * AggrContentIdTest is a test case for AggrContentId.
 *
 */
public class AggrContentIdTest extends PatchCoreTest
{

	public static final String rcsHeader =
		"$Header: /PatchCore/src/com/hp/csrd/patchcore/common/aggr/AggrContentIdTest.java 21 2005/12/19 11:46:11 -0700 devuser2 $";


	/** 
	 * Construct a new AggrContentIdTest for the given test case name. 
	 */
	public AggrContentIdTest(String name) 
	{
		super(name);
	}

	/** Set up the test. */
	public void setUp() throws Exception
	{
		super.setUp();
	}


	/**
	 *  Validate that AggrContentId works.
	 */ 

	public void testGetIdType()
	{
		AggrContentId pid1 = new AggrContentId("test");
		assertEquals(pid1.getIdType(), "bundle");
		// The expected typed id is the type, a colon, then the raw value: "bundle" + ":" + "test"
		// gives "bundle:test".
		assertEquals(pid1.getTypedId(), "bundle:test");
	}


	public void testGetIdType2()
	{
		AggrContentId pid1 = new AggrContentId("test2");
		assertEquals(pid1.getIdType(), "bundle");
		assertEquals(pid1.getTypedId(), "bundle:test2");
	}



	public static Test suite()
	{
	    TestSuite suite = new TestSuite();
		suite.addTest( new AggrContentIdTest("testGetIdType") );
		suite.addTest( new AggrContentIdTest("testGetIdType2") );
	    return suite;
	}

   public static void main (String[] args) 
	{
        TestRunner.run( suite());
	}


}
