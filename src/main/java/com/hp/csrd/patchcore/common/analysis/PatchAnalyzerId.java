package com.hp.csrd.patchcore.common.analysis;

import com.hp.csrd.patchcore.common.id.Identifier;

/**
 * The PatchAnalyzerId identifies a PatchAnalyzer.
 */
public class PatchAnalyzerId extends Identifier {

	public static final String rcsHeader =
		"$Header: /PatchCore/src/com/hp/csrd/patchcore/common/analysis/PatchAnalyzerId.java 8 2005/03/08 11:00:46 -0700 devuser $";

	/**
	 * PatchAnalyzerId, stored in lower case
	 */
	public PatchAnalyzerId(String analyzer) {
		// toLowerCase uses the default locale. A null name is passed on unchanged.
		super(
			(analyzer != null) ? analyzer.toLowerCase() : null);
	}
}
