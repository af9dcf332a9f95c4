package com.hp.csrd.patchcore.common.warning.recommendation;

import com.hp.csrd.patchcore.common.warning.WarningBase;

/**
 * Base class for warning recommendations.
 * 
 * Each subclass sets a localized text and a request string that is built
 * from the prefixes defined here.
 */
public class Recommendation extends WarningBase {

	public final static String rcsHeader = "$Header: /PatchCore/src/com/hp/csrd/patchcore/common/warning/recommendation/Recommendation.java 17 2006/01/11 12:48:47 -0700 devuser $";

	private boolean best = false;

	private String request = null;

	/**
	 * Each prefix already ends in SEP, so a single request is prefix plus typed id. Subclasses
	 * join several requests with commas.
	 */
	public static final String SEP = "|";
	public static final String IGNORE = "ignore|";
	public static final String REPLACE = "replaceThisWith|";
	public static final String ADD = "add|";


	public boolean isBest() {
		return best;
	}

	public void setBest(boolean newBest) {
		best = newBest;
	}
	
	/**
	 * Never returns null. An unset request reads as the empty string.
	 */
	public String getRequest() {
		if (request == null) {
			return "";
		}
		return request;
	}
	
	public void setRequest(String request) {
		this.request = request;
	}
	
	public String toString() {
	 	StringBuffer sb =
	 		new StringBuffer(super.toString());
	 	
	 	// " (Best)" is appended to the base text only when the best flag is set.
	 	if (isBest()) {
	 		sb.append(" (Best)");
	 	}
	 	return sb.toString(); 
	}

}
