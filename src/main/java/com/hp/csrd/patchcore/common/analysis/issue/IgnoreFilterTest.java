/*
 * JUnit checks for IgnoreFilter, run through suite() or main. Two tests load the "filters" file
 * under the test path and check the stored patterns and which ids they hide. Another checks the
 * exceptions the constructors raise for null, empty, missing and directory paths, and the last
 * checks that an invalid pattern is skipped instead of failing. The expected count and matches
 * depend on that file's contents.
 */
package com.hp.csrd.patchcore.common.analysis.issue;

import com.hp.csrd.patchcore.exception.InvalidFieldException;
import com.hp.csrd.patchcore.exception.ObjectNotLocatedException;
import com.hp.csrd.patchcore.test.PatchCoreTest;

import java.io.File;
import java.util.Iterator;
import java.util.List;

import junit.framework.Test;
import junit.framework.TestSuite;
import junit.textui.TestRunner;

public class IgnoreFilterTest
	extends PatchCoreTest
{

	public IgnoreFilterTest( String aString )
	{
		super( aString );
	}

	public void setUp()
		throws Exception
	{
		super.setUp();
	}

	public void testReadFilters()
	{
		try
		{
	
			File filterFile = new File( getTestPath() + "/filters" );
	
			IgnoreFilter filterSet = new IgnoreFilter( filterFile );
	
			// getFilters is used without a null check, so the file must yield at least one
			// pattern.
			List filters = filterSet.getFilters();
	
			Iterator iter = filters.iterator();
			while(iter.hasNext())
			{
				String filter = (String) iter.next();
				System.out.println( "filter: " + filter );
				assertTrue( filter != null );
				// make sure spaces are trimmed
				assertTrue( filter.equals( filter.trim() ) );
				// make sure comments are removed
				assertTrue( filter.indexOf( "#" ) == -1 );
			}
	
			// 6 lines
			assertTrue( filters.size() == 6 );
		}
		catch(Exception e)
		{
			e.printStackTrace();
			fail("Unexpected Exception: " + e.getMessage());
		}
	}

	public void testFilterApplies()
	{
		try
		{
			File filterFile = new File( getTestPath() + "/filters" );
	
			IgnoreFilter filterSet = new IgnoreFilter( filterFile );
	
			filterSet.getFilters();
			
			// Matching covers the whole id, so "SEC:00211" can stay visible while "SEC:00211:1" is
			// hidden; "OTHER" against "OTHER:" shows the same effect for one trailing colon.
			boolean result = filterSet.isFiltered( new IssueId( "SEC:" ) );
			assertTrue( !result );
			result = filterSet.isFiltered( new IssueId( "SEC:00211" ) );
			assertTrue( !result );
			result = filterSet.isFiltered( new IssueId( "SEC:00211:1" ) );
			assertTrue( result );
			result = filterSet.isFiltered( new IssueId( "OTHER" ) );
			assertTrue( !result );
			result = filterSet.isFiltered( new IssueId( "OTHER:" ) );
			assertTrue( result );
			result = filterSet.isFiltered( new IssueId( "test3:001:002" ) );
			assertTrue( result );
			
		}
		catch(Exception e)
		{
			e.printStackTrace();
			fail("Unexpected Exception: " + e.getMessage());
		}

	}
	public void testExceptions()
	{
		try
    	{
			// A null File is allowed and builds an empty filter, so no exception is expected.
			new IgnoreFilter( (File)null );
		}
		catch(Exception e)
		{
			e.printStackTrace();
			fail("Unexpected Exception: " + e.getMessage());
		}
    	
		try
    	{
			// An empty path does not exist, so readItems throws ObjectNotLocatedException before
			// opening anything.
			new IgnoreFilter( new File( "" ) );
    		fail( "Expected Exception" );
		}
		catch(ObjectNotLocatedException e1)
		{}
		catch(Exception e)
		{
			e.printStackTrace();
			fail("Unexpected Exception: " + e.getMessage());
		}

		try
    	{
			new IgnoreFilter( new File( "bogus" ) );
    		fail( "Expected Exception" );
		}
		catch(ObjectNotLocatedException e1)
		{}
		catch(Exception e)
		{
			e.printStackTrace();
			fail("Unexpected Exception: " + e.getMessage());
		}

		try
    	{
			// "." exists but is a directory, which readItems rejects with InvalidFieldException.
			new IgnoreFilter( new File( "." ) );
			fail( "Expected Exception" );
		}
		catch(InvalidFieldException e)
		{}
		catch(Exception e)
		{
			e.printStackTrace();
			fail("Unexpected Exception: " + e.getMessage());
		}
	}
	
	public void testBadFilter()
	{
		try
		{
			IgnoreFilter ig = new IgnoreFilter();
			// The unbalanced "(" makes Pattern.compile throw; isFiltered swallows that and moves
			// on, so nothing matches.
			ig.addFilter( "bogusRE(" );
			assertFalse( ig.isFiltered( new IssueId( "bogusRE" ) ) );
		}
		catch(Exception e)
		{
			e.printStackTrace();
			fail("Unexpected Exception: " + e.getMessage());
		}
	}
	
	/**
	 * Runs testBadFilter first, then the two file-based tests, then the exception checks.
	 */
	public static Test suite()
	{
		TestSuite suite = new TestSuite();

		suite.addTest( new IgnoreFilterTest( "testBadFilter" ) );
		suite.addTest( new IgnoreFilterTest( "testReadFilters" ) );
		suite.addTest( new IgnoreFilterTest( "testFilterApplies" ) );
		suite.addTest( new IgnoreFilterTest( "testExceptions" ) );
		return suite;
	}

	public static void main( String[] args )
	{
		TestRunner.run( suite() );
	}
}
