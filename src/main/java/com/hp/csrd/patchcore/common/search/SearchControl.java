package com.hp.csrd.patchcore.common.search;

import com.hp.csrd.patchcore.common.selections.Selections;
import com.hp.csrd.patchcore.common.strategy.StrategyId;

import java.io.Serializable;

/**
 * Encapsulates search criteria.
*/
public class SearchControl implements Serializable {
    
    public static final String rcsHeader = "$Header: /PatchCore/src/com/hp/csrd/patchcore/common/search/SearchControl.java 39 2006/01/11 12:48:36 -0700 devuser $";
    /**
     * This is the page size used by the constructors that take no page arguments; those
     * constructors also start at page 0.
     */
    public static final int DEFAULT_PAGE_LENGTH = 25;
    /** the selections to search for */
    private Selections selections = null;
    /** the type of search to perform: [ Browse | ByID | Keyword ] */
    private Integer searchType = SearchControl.BYID;
    
    /** search user input using this */
    private SearchStringFilter searchStringFilter = null;
    
    //----- Search types
    public static final Integer BROWSE  = new Integer(0);
    /**
     * Search types are compared with equals, so any Integer with the same value matches, not only
     * these instances.
     */
    public static final Integer BYID    = new Integer(1);
    public static final Integer KEYWORD = new Integer(2);
    
    //----- String Definitions (properties file)
    public static final String PATCH_TX_SEARCH_TYPE_BROWSE  ="patch.text.searchTypeBrowse";
    /**
     * These are properties-file keys. getSearchTypeStr and setSearchTypeByStr map them to and from
     * the Integer types, so changing a key changes what the string constructors accept.
     */
    public static final String PATCH_TX_SEARCH_TYPE_BYID    ="patch.text.searchTypeById";
    public static final String PATCH_TX_SEARCH_TYPE_KEYWORD ="patch.text.searchTypeKeyword";
    public static final String PATCH_TX_SEARCH_TYPE_NONE    ="patch.text.searchTypeNone";
    //----- String String translation
    public static final String BROWSE_STR  = PATCH_TX_SEARCH_TYPE_BROWSE;
    public static final String BYID_STR    = PATCH_TX_SEARCH_TYPE_BYID;
    public static final String KEYWORD_STR = PATCH_TX_SEARCH_TYPE_KEYWORD;
    /**
     * Returned only for an Integer type other than 0, 1 or 2. Read back through a string
     * constructor, it becomes BYID.
     */
    public static final String EMPTY_STR   = PATCH_TX_SEARCH_TYPE_NONE;
    
    /** the page number of the patches that will be returned, based on
       the specified page size. */
    private int pageNumber;
    
    /** max number of patches to return for each page. */
    private int pageSize;
    
    /** search strategy to use */
    private StrategyId strategyId;
        
    /**
       Construct a Search object with intialized selections and searchType,
       starting at page zero with the default page size.
       @param selections an object containing os and systems intialized
       @param searchType is an Integer value representing the type of search to perform
       @param searchStringFilter is the search string filter, kept only if the search type allows filtering
       @param strategyId is the search strategy to use.
    */
    public SearchControl(Selections selections, Integer searchType,
			 SearchStringFilter searchStringFilter,
			 StrategyId strategyId) {
	this(selections, searchType, searchStringFilter,
	     0, DEFAULT_PAGE_LENGTH,
	     strategyId);
    }
    
    /**
       Construct a Search object with intialized selections and searchType,
       starting at page zero with the default page size.
       @param selections an object containing os and systems intialized
       @param searchTypeStr is a String value representing the type of search to perform
       @param searchStringFilter is the search string filter, kept only if the search type allows filtering
       @param strategyId is the search strategy to use.
    */
    public SearchControl(Selections selections, String searchTypeStr,
			 SearchStringFilter searchStringFilter,
			 StrategyId strategyId) {
	this(selections, searchTypeStr, searchStringFilter,
	     0, DEFAULT_PAGE_LENGTH,
	     strategyId);
    }
    
    /**
       Construct a Search object with intialized selections, searchType,
       pageNumber and pageSize.
       @param selections an object containing os and systems intialized
       @param searchType is an Integer value representing the type of search to perform
       @param searchStringFilter is the search string filter, kept only if the search type allows filtering
       @param pageNumber is integer representing the page number of the patches returned
       @param pageSize is an integer representing the max number of patches to return for each page.
       @param strategyId is the search strategy to use.
    */
    public SearchControl(Selections selections,     Integer searchType,
			 SearchStringFilter searchStringFilter,
			 int pageNumber,                int pageSize,
			 StrategyId strategyId) {
	setSelections(selections);
	// The type must be set before allowFilter(), which reads it. A null type keeps the initial
	// BYID. A BROWSE type, or any other unrecognised Integer, drops the filter and leaves it null.
	setSearchType(searchType);
	if (allowFilter())
	    setSearchStringFilter(searchStringFilter);

	// Page number and page size are stored without range checks; negative values are kept.
	setPageNumber(pageNumber);
	setPageSize(pageSize);
	setStrategyId(strategyId);
    }
    
    /**
    Construct a Search object with intialized selections, searchType,
    pageNumber and pageSize.
    @param selections an object containing os and systems intialized
    @param searchTypeStr is a String value representing the type of search to perform
    @param searchStringFilter is the search string filter, kept only if the search type allows filtering
    @param pageNumber is an int indicating the current page of results to show.
    @param pageSize is an int indicating the number of results to show on a page.
    @param strategyId is the search strategy to use.
    */
    public SearchControl(Selections selections, String searchTypeStr,
			 SearchStringFilter searchStringFilter,
			 int pageNumber,              int pageSize,
			 StrategyId strategyId) {
	setSelections(selections);
	// Null or unknown strings give BYID before the filter check runs.
	setSearchTypeByStr(searchTypeStr);
	if (allowFilter())
	    setSearchStringFilter(searchStringFilter);
	
	setPageNumber(pageNumber);
	setPageSize(pageSize);
	setStrategyId(strategyId);
    }
    
    /**
       Construct a Search object using old search info but new selections.
       @param orig the search whose settings are copied
       @param selections an object containing os and systems intialized
    */
    public SearchControl(SearchControl orig, Selections selections) {
	// Copies go through the string form of the type, so the three known types survive but any
	// other Integer becomes BYID. Selections, filter and strategy are the same objects as in orig.
	// A filter set on a BROWSE search through setSearchStringFilter is dropped in the copy.
	this(selections,          orig.getSearchTypeStr(),
	     orig.getSearchStringFilter(),
	     orig.getPageNumber(),orig.getPageSize(),
	     orig.getStrategyId());
    }

    /**
       Construct a Search object from the original.
       @param orig the search whose settings are copied
    */
    public SearchControl(SearchControl orig) {
	// Same rules as the copy above, keeping the original's selections.
	this(orig.getSelections(), orig.getSearchTypeStr(),
	     orig.getSearchStringFilter(),
	     orig.getPageNumber(),orig.getPageSize(),
	     orig.getStrategyId());
    }
    
    /** Update the selections */
    public void setSelections(Selections selections) { this.selections = selections; }
    
    /** Get the selections */
    public Selections getSelections() { return selections; }
    
    /** update search type; null keeps the current one */
    private void setSearchType(Integer searchType) { 
	// Ignoring null keeps searchType non-null, which allowFilter and getSearchTypeStr rely on.
	if (searchType != null)
	    this.searchType = searchType; 
    }
    
    /** get SearchType object */
    public Integer getSearchType() { return searchType; }
    
    /**
       Does the search type allow for additional filtering?
     * @return true for keyword and by-id searches
     */
    public boolean allowFilter() {
	Integer type = getSearchType();
	// BROWSE and any unrecognised Integer value return false.
	return (type.equals(KEYWORD) || type.equals(BYID));
    }
    
    /** update search type; unknown or null strings fall back to BYID */
    private void setSearchTypeByStr(String searchType) {
	// This default covers null, EMPTY_STR and any unknown string.
	Integer searchTypeInt = BYID;
	if (searchType != null) {
	    if (searchType.equals(BROWSE_STR)) {
		searchTypeInt = BROWSE;
	    } else if (searchType.equals(BYID_STR)) {
		searchTypeInt = BYID;
	    } else if (searchType.equals(KEYWORD_STR)) {
		searchTypeInt = KEYWORD;
	    }
	}
	setSearchType(searchTypeInt);	  
    }
    
    /** get SearchType String to be passed to the backend */
    public String getSearchTypeStr() {
	String res = EMPTY_STR;
	// For example, new Integer(1) maps to BYID_STR through equals even though it is not the BYID
	// instance.
	if (searchType.equals(BROWSE)) {
	    res = BROWSE_STR;
	} else if (searchType.equals(BYID)) {
	    res = BYID_STR;
	} else if (searchType.equals(KEYWORD)) {
	    res = KEYWORD_STR;
	} // else -- return EMPTY_STR
	return res;
    }
    
    
    /**
       Update the search string filter
       @param searchStringFilter the search string filter, set as passed in.
       e.g. in a keyword search, this job is to let know how to interpret the
       query.  For example: if the query has space between the words, "and" or "or",
       what meanings we should take to find the search result.
    */
    public void setSearchStringFilter(SearchStringFilter searchStringFilter) { 
	// This public setter does not check allowFilter, so a BROWSE search can hold a filter after
	// construction.
	this.searchStringFilter = searchStringFilter;
    }
    
    /**
       get the search string filter
    */
    public SearchStringFilter getSearchStringFilter() { 
	return searchStringFilter;
    }
    
    /** the page of results we want to return to the caller */
    public int getPageNumber() { return pageNumber;  }
    
    /** Set the page of results we want to return to the caller */
    public void setPageNumber(int pageNo) { pageNumber = pageNo; }
    
    /** the number of results that should be on a single page */
    public int getPageSize() { return pageSize;  }
    
    /** Set the number of results that should be on a single page */
    public void setPageSize(int length) { pageSize = length; }
    
    /** which search technique should we use? */
    public StrategyId getStrategyId() { return strategyId;  }
    
    /** Set which search technique should we use? */
    public void setStrategyId(StrategyId strategy) { strategyId = strategy; }
    
    /** return a string representation */
    public String toString() {
	// The type is shown as its property key, not as its number.
	StringBuffer sb = new StringBuffer("(");
	sb.append("selections=");
	sb.append(selections);
	sb.append(", ");
	sb.append("searchType=");
	sb.append(getSearchTypeStr());
	sb.append(", ");
	sb.append("searchStringFilter=");
	sb.append(searchStringFilter);
	sb.append(", ");
	sb.append("strategyId=");
	sb.append(strategyId);
	sb.append(", ");
	sb.append("pageNumber=");
	sb.append(getPageNumber());
	sb.append(", ");
	sb.append("pageSize=");
	sb.append(getPageSize());
	sb.append(")");
	return sb.toString();
    }

}
