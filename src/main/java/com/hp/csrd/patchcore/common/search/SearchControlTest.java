/*
 * Checks SearchControl's constructors, which search types keep a search string filter, and the
 * mapping between search type strings and Integer constants, including the fallback for unknown
 * strings. Each test builds new controls from the same selections and boolean-mode filter and
 * compares the getters with expected values.
 */
package com.hp.csrd.patchcore.common.search;

import com.hp.csrd.patchcore.common.context.OSId;
import com.hp.csrd.patchcore.common.selections.Selections;
import com.hp.csrd.patchcore.common.strategy.IStrategy;
import com.hp.csrd.patchcore.common.system.SystemId;
import com.hp.csrd.patchcore.test.PatchCoreTest;

import junit.framework.Test;
import junit.framework.TestSuite;

/**
 * Tests SearchControl.
 */

public class SearchControlTest extends PatchCoreTest {

	public static final String rcsHeader="$Header: /PatchCore/src/com/hp/csrd/patchcore/common/search/SearchControlTest.java 1 2006/12/04 11:21:47 -0700 devuser $";
		
	/**
	 * Fixtures passed to every constructor; being instance fields, they are rebuilt for each test
	 * instance.
	 */
	Selections sel = new Selections(new OSId("hpux:11.11"), new SystemId("0"));
	SearchStringFilter ssf = new SearchStringFilter("A Search String", SearchStringFilter.SEARCH_BOOLEAN);

	public SearchControlTest(String name) {
		super(name);
	}

	/**
	 * Test the constructors and their getters.
	 */
	public void testConstructor() {
		// The filter is kept here because allowFilter runs after the type is set. With BROWSE it
		// would stay null and the filter assertion would fail.
		SearchControl sc = new SearchControl(sel, SearchControl.KEYWORD, ssf, 3, 19, IStrategy.RECOMMENDED);
		assertEquals(sel, sc.getSelections());
		assertEquals(SearchControl.KEYWORD, sc.getSearchType());
		assertEquals(ssf, sc.getSearchStringFilter());
		assertEquals(3, sc.getPageNumber());
		assertEquals(19, sc.getPageSize());
		assertEquals(IStrategy.RECOMMENDED, sc.getStrategyId());
		System.out.println(sc.toString());

		sc = new SearchControl(sel, SearchControl.KEYWORD_STR, ssf, 3, 19, IStrategy.RECOMMENDED);
		assertEquals(sel, sc.getSelections());
		assertEquals(SearchControl.KEYWORD, sc.getSearchType());
		assertEquals(ssf, sc.getSearchStringFilter());
		assertEquals(3, sc.getPageNumber());
		assertEquals(19, sc.getPageSize());
		assertEquals(IStrategy.RECOMMENDED, sc.getStrategyId());
		System.out.println(sc.toString());

		// The four-argument constructors delegate with page 0 and DEFAULT_PAGE_LENGTH, which is
		// 25.
		sc = new SearchControl(sel, SearchControl.KEYWORD, ssf, IStrategy.RECOMMENDED);
		assertEquals(0, sc.getPageNumber());
		assertEquals(SearchControl.DEFAULT_PAGE_LENGTH, sc.getPageSize());

		sc = new SearchControl(sel, SearchControl.KEYWORD_STR, ssf, IStrategy.RECOMMENDED);
		assertEquals(0, sc.getPageNumber());
		assertEquals(SearchControl.DEFAULT_PAGE_LENGTH, sc.getPageSize());

		// Both copy constructors rebuild through getSearchTypeStr and the String constructor, so
		// these calls run the string mapping on a KEYWORD control with default paging.
		sc = new SearchControl(sc, sel);

        sc = new SearchControl(sc);
	}
  
	/**
	 * Test which search types allow filtering.
	 */
	public void testAllowFilter () {
	    // BROWSE makes allowFilter false, so the constructor leaves the filter unset.
	    SearchControl sc = new SearchControl(sel, SearchControl.BROWSE, ssf, IStrategy.RECOMMENDED);
	    assertEquals(false, sc.allowFilter());

	    sc = new SearchControl(sel, SearchControl.BYID, ssf, IStrategy.RECOMMENDED);
	    assertEquals(true, sc.allowFilter());

	    sc = new SearchControl(sel, SearchControl.KEYWORD, ssf, IStrategy.RECOMMENDED);
	    assertEquals(true, sc.allowFilter());
	}

	/**
	 * Test the mapping between search type strings and values.
	 */
	public void testSearchType () {
	    SearchControl sc = new SearchControl(sel, SearchControl.BROWSE_STR, ssf, IStrategy.RECOMMENDED);
	    assertEquals(SearchControl.BROWSE, sc.getSearchType());
	    assertEquals(SearchControl.BROWSE_STR, sc.getSearchTypeStr());

	    sc = new SearchControl(sel, SearchControl.BYID_STR, ssf, IStrategy.RECOMMENDED);
	    assertEquals(SearchControl.BYID, sc.getSearchType());
	    assertEquals(SearchControl.BYID_STR, sc.getSearchTypeStr());

	    sc = new SearchControl(sel, SearchControl.KEYWORD_STR, ssf, IStrategy.RECOMMENDED);
	    assertEquals(SearchControl.KEYWORD, sc.getSearchType());
	    assertEquals(SearchControl.KEYWORD_STR, sc.getSearchTypeStr());

	    // EMPTY_STR is what getSearchTypeStr returns for an unknown Integer. Read back as a
	    // string, it matches none of the known strings and falls to BYID, so this value does not
	    // map back to itself.
	    sc = new SearchControl(sel, SearchControl.EMPTY_STR, ssf, IStrategy.RECOMMENDED);
	    assertEquals(SearchControl.BYID, sc.getSearchType());
	    assertEquals(SearchControl.BYID_STR, sc.getSearchTypeStr());

	    // The cast selects the String constructor, since a bare null fits both the Integer and
	    // String overloads and would not compile. Null then falls back to BYID.
	    sc = new SearchControl(sel, (String) null, ssf, IStrategy.RECOMMENDED);
	    assertEquals(SearchControl.BYID, sc.getSearchType());
	    assertEquals(SearchControl.BYID_STR, sc.getSearchTypeStr());

	    // Any unknown string, here "bogus", also yields BYID and therefore BYID_STR.
	    sc = new SearchControl(sel, "bogus", ssf, IStrategy.RECOMMENDED);
	    assertEquals(SearchControl.BYID, sc.getSearchType());
	    assertEquals(SearchControl.BYID_STR, sc.getSearchTypeStr());
	}

	/**
	 * Establish a testcase environment.
	 */
	public static Test suite() {
		/** The test cases to execute. */
		TestSuite suite= new TestSuite();
		suite.addTest(new SearchControlTest("testConstructor"));
		suite.addTest(new SearchControlTest("testAllowFilter"));
		suite.addTest(new SearchControlTest("testSearchType"));
		return suite;
	}
}
