/*
 * Holds one analysis of a target system: the OS id, the target, the patch system description, the
 * analysis results and an ignore filter. All five are set once by the constructor and read back
 * through getters, and there are no setters. AnalysisCodec reads these getters to write the XML
 * form.
 */
package com.hp.csrd.patchcore.common.analysis;

import com.hp.csrd.patchcore.common.analysis.issue.IgnoreFilter;
import com.hp.csrd.patchcore.common.context.OSId;
import com.hp.csrd.patchcore.common.system.PatchSystemDescription;
import com.hp.csrd.patchcore.common.target.TargetSystem;

import java.io.Serializable;

/**
 * Analysis is an encapsulation class for the result of an analysis of a target system.
 *
 */
public class Analysis implements Serializable {

	private OSId osId;
	private TargetSystem targetSystem;
	private PatchSystemDescription patchSystemDescription;
		
	private AnalysisResults results;

	private IgnoreFilter filter;
	
	/**
	 * Stores each argument as given, with no null checks; AnalysisCodecTest builds one with null
	 * results and a null filter.
	 */
	public Analysis(OSId osId, TargetSystem targetSystem, PatchSystemDescription patchSystemDescription, AnalysisResults results,
			IgnoreFilter filter) {
	this.osId = osId;
		this.targetSystem = targetSystem;
		this.patchSystemDescription = patchSystemDescription;
		this.results = results;
		this.filter = filter;
	}

	public OSId getOSId() {
		return this.osId;
	}

	public TargetSystem getTargetSystem() {
		return this.targetSystem;
	}

	public PatchSystemDescription getPatchSystemDescription() {
		return this.patchSystemDescription;
	}

	public AnalysisResults getAnalysisResults() {
		return this.results;
	}

	public IgnoreFilter getFilter() {
		return this.filter;
	}

}
