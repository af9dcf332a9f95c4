/*
 * An abstract base for system analyzers that stores the analyzer id they are created with. It
 * derives a report section title from that id's display string. It supplies a default
 * reportDetails that returns the title and a placeholder text. PatchSetAnalyzer passes its own id
 * through the constructor and overrides reportDetails.
 */
package com.hp.csrd.patchcore.asl.analyzer;

import com.hp.csrd.patchcore.common.analysis.AnalysisResults;
import com.hp.csrd.patchcore.common.analysis.PatchAnalyzerId;
import com.hp.csrd.patchcore.common.id.Identifier;
import com.hp.csrd.patchcore.common.system.IPatchSystem;
import com.hp.csrd.patchcore.common.target.TargetSystem;
import com.hp.csrd.patchcore.exception.PatchException;
import com.hp.csrd.patchcore.util.Pair;
import com.hp.csrd.patchcore.util.xml.XMLHelper;

public abstract class PatchSystemAnalyzerBase implements IPatchSystemAnalyzer {
    public static final String rcsHeader = "$Header: /PatchCore/src/com/hp/csrd/patchcore/asl/analyzer/PatchSystemAnalyzerBase.java 24 2006/01/11 12:48:24 -0700 devuser $";

	
	private PatchAnalyzerId aid = null;
	
	/**
	 * The id goes through the setter, so getId and getPatchAnalyzerId both return it from then on.
	 */
	public PatchSystemAnalyzerBase(PatchAnalyzerId aid) {
		setPatchAnalyzerId(aid);
	}
	
	public Identifier getId() {
		return aid;
	}
	
	/**
	 * For example, an id whose display string is "X" gives the title "X:" followed by a newline.
	 */
	public String getSectionTitle() {
		return getId().getDisplayString()+":"+XMLHelper.NL;
	}
	
	public PatchAnalyzerId getPatchAnalyzerId() {
		return aid;
	}
	
	protected void setPatchAnalyzerId(PatchAnalyzerId analyzerId) {
		aid = analyzerId;
	}
	
	public Pair reportDetails(boolean canSeeAllPatches, IPatchSystem ps, TargetSystem target,
	 AnalysisResults deps) throws PatchException {
		// The default returns the section title paired with a fixed placeholder and ignores all of
		// its arguments.
		return new Pair(
			getSectionTitle(),
		    "No details available."+XMLHelper.NL+XMLHelper.NL
			);
	}
	
}
