package com.hp.csrd.patchcore.common.search;

import java.io.Serializable;

/**
 * A class to hold everything necessary to represent a search string and the type of search to perform,
 *
 */
public class SearchStringFilter implements Serializable{    
    public static final String rcsHeader = "$Header: /PatchCore/src/com/hp/csrd/patchcore/common/search/SearchStringFilter.java 11 2005/03/08 11:01:37 -0700 devuser $";
    
    /** raw search string */
    private String searchString;
    
    /** the type of search to perform: Any, All, Exact, Bool */
    private int searchType;
    
    /** search for any element of query */
    public static final int SEARCH_ANY          = 0;     
    
    /** search for all elements of query */
    public static final int SEARCH_ALL          = 1;    
    
    /** search for entire string as an unbroken sequence */
    public static final int SEARCH_EXACT_PHRASE = 2;
    
    /** boolean search */
    public static final int SEARCH_BOOLEAN      = 3;
    
    //----- Search Filter Type Strings
    public static final String PATCH_TX_SEARCH_FILTER_TYPE_ALL   = "patch.text.searchFilterTypeAll";
    public static final String PATCH_TX_SEARCH_FILTER_TYPE_ANY   = "patch.text.searchFilterTypeAny";
    public static final String PATCH_TX_SEARCH_FILTER_TYPE_BOOL  = "patch.text.searchFilterTypeBool";
    public static final String PATCH_TX_SEARCH_FILTER_TYPE_EXACT = "patch.text.searchFilterTypeExact";
    
    /**
     * These are properties-file keys. setSearchTypeByStr and getSearchTypeStr map them to and from
     * the int constants.
     */
    public static final String SEARCH_ANY_STR          = PATCH_TX_SEARCH_FILTER_TYPE_ANY  ;
    public static final String SEARCH_ALL_STR          = PATCH_TX_SEARCH_FILTER_TYPE_ALL  ;    
    public static final String SEARCH_EXACT_PHRASE_STR = PATCH_TX_SEARCH_FILTER_TYPE_EXACT;    
    public static final String SEARCH_BOOLEAN_STR      = PATCH_TX_SEARCH_FILTER_TYPE_BOOL ;
    
    /**
       Construct a SearchStringFilter object with the given search string and search type.
    */
    public SearchStringFilter(String searchString, int searchType) {
	setSearchString(searchString);
	// The type is stored without a check, so values outside 0 to 3 are kept as given.
	setSearchType(searchType);
    }

    /**
       Construct a SearchStringFilter object with default values.
    */
    public SearchStringFilter() {
	// With no arguments the filter holds an empty query with SEARCH_ALL. The string constructor
	// falls back to SEARCH_ANY instead.
	setSearchString("");
	setSearchType(SEARCH_ALL);
    }

    /**
       Construct a SearchStringFilter object with the given search string and search type string.
    */
    public SearchStringFilter(String searchString, String searchTypeStr) {
	setSearchString(searchString);
	// A null or unknown type string gives SEARCH_ANY.
	setSearchTypeByStr(searchTypeStr);
    }

    /**
       Update the search string
       @param searchString the search string, set as passed in.
    */
    private void setSearchString(String searchString) {
	this.searchString = searchString;
    }

    /**
       get the String version of the search
    */
    public String getSearchString () {
	return searchString;
    }

    /**
       Update the search type used
       @param searchType one of the SEARCH_* values
       e.g. in a keyword search, this job is to let know how to interpret the
       query.  For example: if the query has space between the words, "and" or "or",
       what meanings we should take to find the search result.
    */
    private void setSearchType(int searchType) {
	this.searchType = searchType;
    }

    /**
       get the type of search
       @return the type of seach you should perform
    */
    public int  getSearchType () {
	return this.searchType;
    }

    /**
       Update the search type used from its string form.
       null and unknown strings are converted to SEARCH_ANY
    */
    private void setSearchTypeByStr(String searchType) {
	int searchTypeInt = SEARCH_ANY;
	// The empty branch keeps a null argument away from the equals calls below and leaves
	// SEARCH_ANY.
	if (searchType == null) {
	} else if (searchType.equals(SEARCH_ANY_STR)) {
	    searchTypeInt = SEARCH_ANY;
	} else if (searchType.equals(SEARCH_ALL_STR)) {
	    searchTypeInt = SEARCH_ALL;
	} else if (searchType.equals(SEARCH_EXACT_PHRASE_STR)) {
	    searchTypeInt = SEARCH_EXACT_PHRASE;
	} else if (searchType.equals(SEARCH_BOOLEAN_STR)) {
	    searchTypeInt = SEARCH_BOOLEAN;
	}
	setSearchType(searchTypeInt);
    }

    /**
       get the type of search
       @return the type of seach you should perform
    */
    public String getSearchTypeStr () {
	// Values outside the four constants report SEARCH_BOOLEAN_STR. For example, type 7 gives the
	// boolean key, and that key read back through the string constructor gives 3, not 7.
	String res = SEARCH_ANY_STR;
	switch (searchType) {
	case SEARCH_ANY:
	    res = SEARCH_ANY_STR;
	    break;
	case SEARCH_ALL:
	    res = SEARCH_ALL_STR;
	    break;
	case SEARCH_EXACT_PHRASE:
	    res = SEARCH_EXACT_PHRASE_STR;
	    break;
	case SEARCH_BOOLEAN:
	    res = SEARCH_BOOLEAN_STR;
	    break;
	default:
	    res = SEARCH_BOOLEAN_STR;
	}
	return res;
    }

    /** String representation starting from
	the search string string and type of search */
    public String toString() {
	String res = "(";
	res+="searchString=";
	if (searchString != null) {
	    res+=searchString;
	} else {
	    res+="null";
	}
	res+=", ";
	res+="searchType=";
	// The type appears as its property key, so an out-of-range type shows as the boolean key.
	res += getSearchTypeStr();
	res += ")";
	return res;
    }

}
