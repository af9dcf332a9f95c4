package com.hp.csrd.patchcore.common.analysis;

import com.hp.csrd.patchcore.common.related.IRelated;

import java.util.List;

/**
 * Resolution is the resolution of zero or more PatchIssues with associated recommendations,
 * dependencies and artifacts.
 *
*/
public class Resolution implements IRelated {
	
	/**
	 * The fields have package access, so classes in this package can reach them without the
	 * setters.
	 */
	List recommendations = null; // Vector<IIdentified>
	List dependencies = null; // Vector<IIdentified>
	List artifacts = null; // Vector<Artifact>
	
	List issues = null; // Vector<PatchIssue>

	/**
	 * Any of the four lists may be null. AnalysisResults and ResolutionCodec check each one before
	 * use. The setters keep the given list reference.
	 */
	public Resolution(
		List recommendations,     // Could be null  
		List dependencies,        // Could be null
		List artifacts,           // Could be null
		List issues               // Could be null
		)
	{
		setRecommendations(recommendations);
		setDependencies(dependencies);
		setArtifacts(artifacts);
		setIssues(issues);
	}

	/**
	 * @param recommendations The recommendations to set.
	 */
	public void setRecommendations(List recommendations) {
		this.recommendations = recommendations;
	}

	/**
	 * @return Returns the recommendations.
	 */
	public List getRecommendations() {
		return recommendations;
	}

	/**
	 * @param dependencies The dependencies to set.
	 */
	public void setDependencies(List dependencies) {
		this.dependencies = dependencies;
	}

	/**
	 * @return Returns the dependencies.
	 */
	public List getDependencies() {
		return dependencies;
	}

	/**
	 * @param artifacts The artifacts to set.
	 */
	public void setArtifacts(List artifacts) {
		this.artifacts = artifacts;
	}

	/**
	 * @return Returns the artifacts.
	 */
	public List getArtifacts() {
		return artifacts;
	}

	/**
	 * @param issues The issues to set.
	 */
	public void setIssues(List issues) {
		this.issues = issues;
	}

	/**
	 * @return Returns the issues.
	 */
	public List getIssues() {
		return issues;
	}
	
	/**
	 * Print out the four lists.
	 */
	public String toString() {
	    // A null list prints as nothing between the commas, while an empty list prints "[]".
	    // Example: "{[a],,,}".
	    return "{" + 
	    	((recommendations != null) ? recommendations.toString() : "") + "," + 
	    	((dependencies != null) ? dependencies.toString() : "") + "," + 
	    	((artifacts != null) ? artifacts.toString() : "") + "," + 
	    	((issues != null) ? issues.toString() : "") + 
	    	"}";
	}

}
