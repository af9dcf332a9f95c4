package com.hp.csrd.patchcore.common.analysis;

import com.hp.csrd.patchcore.common.id.IDComparator;
import com.hp.csrd.patchcore.common.id.IIdentified;
import com.hp.csrd.patchcore.common.id.IdentifiedComparator;
import com.hp.csrd.patchcore.common.id.IdentifiedHelper;
import com.hp.csrd.patchcore.common.id.Identifier;
import com.hp.csrd.patchcore.common.id.IdentifierHelper;
import com.hp.csrd.patchcore.util.xml.XMLHelper;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

/**
 * AnalyzerHelper contains some methods that can be used
 * for generating the output of the analyzer.
 */
public class AnalyzerHelper {

	public static final String rcsHeader =
		"$Header: /PatchCore/src/com/hp/csrd/patchcore/common/analysis/AnalyzerHelper.java 29 2005/12/15 10:12:37 -0700 devuser $";

	// The maximum length of a generated line
	public static final int MAX_LEN = 80;

	// some strings that are common to several analyzers
	public static final String SUCCESSOR = "successor";
	public static final String FOUND_ON_SYS = "found on system";
	public static final String INSTALLED_NO_REC =
		"Installed patches with no recommended successor:";
	public static final String IS_INSTALLED =
		"is already installed on system";
	public static final String RECOMMENDED = "recommended";
	public static final String IN_REC_BUNDLE = "in recommended bundle";
	
	public static final String NOT_APPLICABLE="not applicable, no matching fileset and/or version";
	
	public static final String REC_BUNDLES =
		"Bundles recommended:";
	public static final String NO_REC_FOUND =
		"no recommendation found";
	public static final String NO_REC_FOUND_REM =
		AnalyzerHelper.NO_REC_FOUND
			+ ", posssibly removed during conflict resolution";
	public static final String NONE_RECOMMENDED = "* none recommended *";

	// list item separators
	public static final String DEFAULT_SEP = " ";

	/**
	 * This string is both the indent of every formatted line and the separator between products.
	 */
	public static final String PROD_SEP = "  ";

	/**
	 * Format a list of items (e.g. Recommendations, Patches, etc.)
	 * under the string buffer. The items are sorted with IdentifiedComparator.
	 * Items will be wrapped at the MAX_LEN line size.
	 *
	 * @param sb string buffer to append formatted output to 
	 * @param l list of items with IIdentified interface
	 *
	 */
	public static void formatItemIds(StringBuffer sb, List l) {
		// l must not be null. An empty list prints the "none recommended" line in place of an
		// empty indented line.
		if (l.size() == 0) {
			sb.append("  " + AnalyzerHelper.NONE_RECOMMENDED + XMLHelper.NL);
			return;
		}

		// weed out duplicates - obtain a unique list
		List u = IdentifiedHelper.unique(l);

		// now sort the items
		Collections.sort(u, new IdentifiedComparator());

		// Convert the list of identified items to
		// a list of strings
		Vector itemsAsStrs = new Vector();
		for (int i = 0; i < u.size(); i++) {
			IIdentified ii = (IIdentified) u.get(i);

			// Display strings are used here, while formatIDs uses the plain id text.
			String id = ii.getId().getDisplayString();

			itemsAsStrs.add(id);
		}

		formatItemBuffer(sb, itemsAsStrs, DEFAULT_SEP);
	}

	/**
	 * Format a list of Identifiers under the string buffer. 
	 * Unique Identifiers are handled. Items will be wrapped 
	 * at the MAX_LEN line size.
	 *
	 * @param sb string buffer to append formatted output to 
	 * @param l list of Identifiers
	 *
	 */
	public static void formatIDs(StringBuffer sb, List l) {

		// weed out duplicates - obtain a unique list
		List u = IdentifierHelper.unique(l);

		// now sort the items based on id
		Collections.sort(u, new IDComparator());

		// Convert the list of identified items to
		// a list of strings
		Vector itemsAsStrs = new Vector();
		Iterator it = u.iterator();
		while (it.hasNext()) {
			Identifier ident = (Identifier) it.next();

			String id = ident.getId().toString();
			itemsAsStrs.add(id);
		}

		formatItemBuffer(sb, itemsAsStrs, DEFAULT_SEP);
	}

	/**
	 * Format a list of Products under the string buffer. Items will be wrapped
	 * at the MAX_LEN line size.
	 *
	 * @param sb string buffer to append formatted output to 
	 * @param l list of Strings
	 *
	 */
	public static void formatProducts(StringBuffer sb, List l) {
		formatItemBuffer(sb, l, PROD_SEP);
	}

	/**
	 * Format the contents of a list of strings 
	 * into a string buffer.
	 *
	 * @param sb string buffer that strItems will be appended to.
	 * @param strItems A List of Strings (already formatted)
	 * @param itemSep A string separator between each item in the List
	 */
	private static void formatItemBuffer(
		StringBuffer sb,
		List strItems,
		String itemSep) {

		// Every line starts with PROD_SEP as its indent. While len equals that length, nothing has
		// been placed on the current line yet.
		sb.append(AnalyzerHelper.PROD_SEP);
		int len = AnalyzerHelper.PROD_SEP.length();

		Iterator it = strItems.iterator();
		while (it.hasNext()) {
			String item = (String) it.next();
			int itemLen = item.length();

			// We need to break the line and start a new line
			if ((len != AnalyzerHelper.PROD_SEP.length())
				&& ((len + itemSep.length() + itemLen) > AnalyzerHelper.MAX_LEN)) {
				sb.append(XMLHelper.NL);
				sb.append(AnalyzerHelper.PROD_SEP);
				len = AnalyzerHelper.PROD_SEP.length();
			}

			if (len != AnalyzerHelper.PROD_SEP.length()) {
				sb.append(itemSep);
				len += itemSep.length();
			}

			sb.append(item);
			len += itemLen;
		}

		// The closing newline is always written, so an empty list still yields the indent and a
		// newline.
		sb.append(XMLHelper.NL);
	}
	
	/**
	 * This method will cut the string into lines if it 
	 * is longer than a certain value so that the newly 
	 * formed substrings are no longer than the value passed.
	 * 
	 * @param sb, StringBuffer which contains the string.
	 * @param bigStr, String which needs to be wrapped. 
	 * @param wrapLen, length of lines.
	 **/
	public static void wrapLine(StringBuffer sb,String bigStr, int wrapLen){
		// Check if wrapping needs to be done.
		if (wrapLen <= 0)
			return;
		// If the length of the String to be wrapped is not more than the wrapping 
		// length then just append the string to the string buffer.
		if (bigStr.length() <= wrapLen) {
			// An empty bigStr still gives one newline.
			sb.append(bigStr + XMLHelper.NL); 
			return;
		}
		String frontStr = new String();
		String remainingStr = new String(bigStr);
		
		// Cuts fall at fixed character positions, not word boundaries. Example: a 10-char string
		// with wrapLen 4 gives lines of 4, 4 and 2 chars, each ending in NL.
		int remainingStrLen = remainingStr.length();
		// Keep chopping till you finish the entire string.
		while(remainingStrLen > 0){
			// The string is longer than the specified length.
			if(remainingStrLen > wrapLen){
				// Get the string of length as specified by wrapping length from
				// the beginning.
				frontStr = remainingStr.substring(0,wrapLen);
				// Get the substring of the string starting from the index 
				// one after the end index of front string.
				remainingStr = remainingStr.substring(wrapLen);
				// Decrease the length of the entire string by reducing the 
				// length of the string we cut out.
				remainingStrLen = remainingStrLen - wrapLen;
				// Add the break in the string after the front string.
				sb.append(frontStr+XMLHelper.NL);
			} else{
				// The remaining string is not longer than the specified wrapping length.
				// We can safely add the string here.
				remainingStrLen = 0;
				sb.append(remainingStr+XMLHelper.NL);
			}
		}
	}
}
