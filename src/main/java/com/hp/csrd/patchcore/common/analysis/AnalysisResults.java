package com.hp.csrd.patchcore.common.analysis;

import com.hp.csrd.patchcore.common.id.IdentifiedHelper;

import java.io.Serializable;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

/**
 * This is a collection of resolutions and unresolved issues of an analysis.
 *
 */
public class AnalysisResults implements
	Serializable {

	public static final String rcsHeader =
		"$Header: /PatchCore/src/com/hp/csrd/patchcore/common/analysis/AnalysisResults.java 22 2006/10/06 12:38:47 -0600 devuser $";

	/**
	 * getAllRecommendations and getAllIdentified iterate this list with no null check. The count
	 * methods accept null.
	 */
	private List resolutions = null; // Vector<Resolution>
	private List unresolvedIssues = null; // Vector<PatchIssue>
	private List filteredIssues = null; // list of ignored issues

	/**
	 * These lists are transient, so they are null again after deserialization and are rebuilt on
	 * first use.
	 */
	private transient List allRecs = null; // Vector<Identifiable>
	private transient List allIdentified = null;

	/**
	 * AnalysisResults 
	 */
	public AnalysisResults(
		List resolutions,
		List unresolvedIssues) {
		// filteredIssues starts out null, so getTotalNumFilteredIssues returns 0 until
		// setFilteredIssues is called.
		this(resolutions, unresolvedIssues, null);
	}

	/**
	 * AnalysisResults 
	 */
	public AnalysisResults(
		List resolutions,
		List unresolvedIssues,
		List filteredIssues) {
		// Note: resolutions cannot be null
		this.resolutions = resolutions;
		this.unresolvedIssues = unresolvedIssues;
		this.filteredIssues = filteredIssues;
	}

	/**
	 * Return the number of resolutions
	 */
	public int getTotalNumRecs() {
		int res = 0;

		if (this.resolutions != null) {
			res = this.resolutions.size();
		}

		return res;
	}

	/**
	 * Return the total number of issues (resolved and unresolved)
	 */
	public int getTotalNumIssues() {
		// Counts the issues of every resolution plus the unresolved ones. Filtered issues are left
		// out. Example: resolutions with 2 and 3 issues plus 1 unresolved give 6. An issue shared
		// by two resolutions is counted twice.
		int res = 0;

		if (this.resolutions != null) {
			Iterator it = this.resolutions.iterator();
			while (it.hasNext()) {
				Resolution resolution = (Resolution) it.next();
				List issues = resolution.getIssues();
				if (issues != null) {
					res += issues.size();
				}
			}
		}

		if (this.unresolvedIssues != null) {
			res += this.unresolvedIssues.size();
		}

		return res;
	}

	/**
	 * Retrieve all of the recommendation items from
	 * within this analysis result.
	 * 
	 * @return duplicate free list of Identifiable items
	 */
	public List getAllRecommendations() {
		if (this.allRecs != null) {
			return this.allRecs;
		}

		// Recommendations from all resolutions are gathered in resolution order before duplicates
		// are removed.
		this.allRecs = new Vector();

		Iterator it = this.resolutions.iterator();
		while (it.hasNext()) {
			Resolution resolution = (Resolution) it.next();
			List recs = resolution.getRecommendations();
			if (recs != null) {
				this.allRecs.addAll(recs);
			}
		}

		// different resolutions may recommend the same item
		this.allRecs = IdentifiedHelper.unique(this.allRecs);
		return this.allRecs;
	}

	public List getResolutions() {
		return resolutions;
	}

	public List getUnresolvedIssues() {
		return unresolvedIssues;
	}

	/**
	 * Setter for the list of filtered issues - issues that were not
	 * resolved because they were filtered out.
	 *
	 */
	public void setFilteredIssues(List filteredIssues) {
		this.filteredIssues = filteredIssues;
	}

	/**
	 * @return Vector of PatchIssues
	 */
	public List getFilteredIssues() {
		return filteredIssues;
	}

	/**
	 * @return Total number of filtered issues.
	 */
	public int getTotalNumFilteredIssues() {
		int res = 0;

		if (this.filteredIssues != null) {
			res = this.filteredIssues.size();
		}

		return res;
	}

	/**
	 * @return Identifiable objects referred to from these
	 * 	       AnalysisResults. This includes the recommendations
	 *         and their dependencies. 
	 */
	public List getAllIdentified() {
		if (this.allIdentified != null) {
			return this.allIdentified;
		}

		List allIdentified = new Vector();

		Iterator it = this.resolutions.iterator();
		while (it.hasNext()) {
			Resolution res = (Resolution) it.next();
			List l = res.getRecommendations();
			if (l != null) {
				allIdentified.addAll(l);
			}
			l = res.getDependencies();
			if (l != null) {
				allIdentified.addAll(l);
			}
		}

		// remove duplicates
		allIdentified = IdentifiedHelper.unique(allIdentified);
		return allIdentified;
	}
    /**
     * filteredIssues is not part of this text.
     */
    public String toString(){
        String res = "AnalysisResults = {";
        res += "resolutions = " + this.resolutions;
        res += ", unresolvedIssues = " + this.unresolvedIssues;
        res += "}";
        return res;
    }
}
