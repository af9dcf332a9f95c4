/*
 * Tests AggrContent.contains, which looks first in the ids taken from containsWithReps and then in
 * the separately set realContains list. testOne builds content from two pairs with null
 * replacements and puts three patch ids in realContains. It checks that all five ids are found
 * while getContains still holds only the two first elements of the pairs.
 */
package com.hp.csrd.patchcore.common.aggr;

import com.hp.csrd.patchcore.common.patch.PatchId;
import com.hp.csrd.patchcore.test.PatchCoreTest;
import com.hp.csrd.patchcore.util.Pair;

import java.util.List;
import java.util.Vector;

import junit.framework.Test;
import junit.framework.TestSuite;
import junit.textui.TestRunner;

/**
 * AggrContentTest is a test case for AggrContent.
 *
 */
public class AggrContentTest extends PatchCoreTest
{

    /** Construct a new AggrContentTest for the given test case name. */
	public AggrContentTest(String name) 
	{
		super(name);
	}

	public void setUp() throws Exception
	{    
		super.setUp();
	}

	/**
	 *  Test that contains() checks both the contained and the real contained ids.
	 */ 
	public void testOne()
	{
		try
		{
			DepotId did1 = new DepotId("depot1");
			DepotId did2 = new DepotId("depot2");

			Vector v = new Vector();
			// Only each pair's first element feeds contains. A null second element means no item
			// replacement.
			v.add(new Pair(did1, null));
			v.add(new Pair(did2, null));
			
			AggrContent ac = new AggrContent (new
					AggrContentId ("test"), v,null);
			PatchId p1 = new PatchId("patch1");
			PatchId p2 = new PatchId("patch2");
			PatchId p3 = new PatchId("patch3");

			Vector patches = new Vector();
			patches.add(p1);
			patches.add(p2);
			patches.add(p3);

			// realContains is kept apart from contains, so setting it leaves getContains
			// unchanged.
			ac.setRealContains(patches);

			assertTrue(ac.contains(did1));
			assertTrue(ac.contains(did2));
			assertTrue(ac.contains(p1));
			assertTrue(ac.contains(p2));
			assertTrue(ac.contains(p3));
			
			List l = ac.getContains();
			// The size is 2, not 5, because the realContains ids are not merged into the list that
			// getContains returns.
			assertTrue (l.size() == 2);
		}
		catch (Exception e)
		{
			e.printStackTrace();
			// Any exception fails the test with its message rather than being reported by JUnit as
			// an error.
			fail("Unexpected Exception: " + e.getMessage());
		}
	}

	public static Test suite()
	{
	    TestSuite suite = new TestSuite();
	    suite.addTest( new AggrContentTest("testOne") );
	    return suite;
	}

   public static void main (String[] args) 
	{
        TestRunner.run( suite());
	}

}
