package com.hp.csrd.patchcore.asl.analyzer;

import com.hp.csrd.patchcore.common.analysis.AnalysisResults;
import com.hp.csrd.patchcore.common.system.IPatchSystem;
import com.hp.csrd.patchcore.common.target.TargetSystem;
import com.hp.csrd.patchcore.exception.PatchException;
import com.hp.csrd.patchcore.util.Pair;
import com.hp.csrd.patchcore.util.log.PatchLog;

import java.util.Vector;

/**
 * The mandatory explicit analyzer determines which explicitly identified
 * mandatory (forced) patches are missing from the patch system.
 */

public class ForcedExplicitPatchAnalyzer
        extends ExplicitPatchAnalyzer {

    /* Contains RCS version info */
    public static final String rcsHeader = "$Header: " +
        "/PatchCore/src/com/hp/csrd/patchcore/asl/analyzer/" +
        "ForcedExplicitPatchAnalyzer.java 19 2006/06/29 17:18:47 " +
        "-0600 devuser $";

    /**
     * HEADER_SUMMARY is matched as exact text by ForcedExplicitPatchAnalyzerTest. Changing its
     * wording breaks that test.
     */
    private static final String REC_SUMMARY =
        "Patches recommended by MandatoryExplicitPatchAnalyzer (summary):";
    private static final String HEADER_SUMMARY =
        "Mandatory Explicit Patch Analyzer Details";

    /**
     * Constructor.
     */
    public ForcedExplicitPatchAnalyzer() {
        setPatchAnalyzerId(PatchSystemAnalyzerFactory.MANDATORY_PATCH_ANALYZER);
    }

    /**
     * Perform analysis of explicit patch requests from the Target System (its
     * placement in the ForcedPatches property) and return results
     * specific to Explicit patch request analysis.
     *
     * @param ps           the patch system to validate
     * @param target       the target system
     * @param canSeeAllPatches whether can see all of the patches.
     *
     * @return a Vector of analysis results for the patch system relative
     *         to the current target system.
     *
     * @throws PatchException if an error occurs during the analysis
     */
    public Vector analyze(boolean canSeeAllPatches, IPatchSystem ps,
                          TargetSystem target) throws PatchException {

        // The result does not depend on canSeeAllPatches. The requests come from the forced list,
        // not the low-water list.
        PatchLog.logDebug(this, "ForcedExplicitPatchAnalyzer:analyze");

        // get the forced patches requested by the target system
        Vector patchIds = target.getForcedPatches();

        // The same two false flags and applic mode are passed in reportDetails. If they differ,
        // the report no longer matches the analysis.
        return analyze(ps, patchIds, false, false, target.getApplicMode());
   }

    /**
     * Build report of recommended item for the forced patches requested
     * by the target system.
     *
     * @param canSeeAllPatches whether can see all of the patches
     * @param ps         the patch system to validate
     * @param target     the target system
     * @param deps the patch dependencies of final install set
     * @return A pair containing the report header and the report
     *         details for this analyzer
     * @throws PatchException if an error occurs while collecting details
     */
    public Pair reportDetails(boolean canSeeAllPatches, IPatchSystem ps,
                              TargetSystem target, AnalysisResults deps)
       throws PatchException {

       // deps may be null here; ForcedExplicitPatchAnalyzerTest calls this with null.
       PatchLog.logDebug(this, "ForcedExplicitPatchAnalyzer:reportDetails");

       // get the forced patches requested by the target system
       Vector patchIds = target.getForcedPatches();

       // The request list and flags are the same as in analyze, so the report covers exactly the
       // analyzed patches.
       return reportDetails(ps, patchIds, deps, false, false, target.getApplicMode(),
                REC_SUMMARY, HEADER_SUMMARY);
   }
}
