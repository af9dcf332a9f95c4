package com.hp.csrd.patchcore.common.aggr;

import com.hp.csrd.patchcore.common.shared.SystemCodecTest;

import junit.framework.Test;
import junit.framework.TestSuite;
import junit.textui.TestRunner;

/**
 * AggrContentCodecTest is a test case for AggrContentCodec.
 *
 */
public class AggrContentCodecTest extends SystemCodecTest
{
  
  	public static final String rcsHeader =
		"$Header: /PatchCore/src/com/hp/csrd/patchcore/common/aggr/AggrContentCodecTest.java 4 2005/12/20 13:08:59 -0700 devuser2 $";

  /** Construct a new AggrContentCodecTest for the given test case name. */
	public AggrContentCodecTest(String name) 
	{
		super(name);
	}


	/**
	 *  Test the ability to round trip:
	 *    serialize;deserialize
	 */ 
	public void testSerializeDeserialize()
	{
	    // Runs the round trip through the helper inherited from SystemCodecTest on this fixture
	    // file.
	    testSerializeDeserialize("hpuxaggregate.xml");
	}

	public static Test suite()
	{
	    TestSuite suite = new TestSuite();
	    // Only the cases added here run when the suite is used.
	    suite.addTest( new AggrContentCodecTest("testSerializeDeserialize") );
	    return suite;
	}

   public static void main (String[] args) 
	{
        TestRunner.run( suite());
	}



}
