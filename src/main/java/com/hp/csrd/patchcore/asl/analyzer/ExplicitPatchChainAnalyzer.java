package com.hp.csrd.patchcore.asl.analyzer;

import com.hp.csrd.patchcore.common.analysis.AnalysisResults;
import com.hp.csrd.patchcore.common.system.IPatchSystem;
import com.hp.csrd.patchcore.common.target.TargetSystem;
import com.hp.csrd.patchcore.exception.PatchException;
import com.hp.csrd.patchcore.util.Pair;
import com.hp.csrd.patchcore.util.log.PatchLog;

import java.util.Vector;

/**
<p>ExplicitPatchChainAnalyzer analyzes the low water patches requested for the target.</p>
 */
public class ExplicitPatchChainAnalyzer extends ExplicitPatchAnalyzer
{
   public static final String rcsHeader = "$Header: /PatchCore/src/com/hp/csrd/patchcore/asl/analyzer/ExplicitPatchChainAnalyzer.java 23 2006/06/29 17:18:46 -0600 devuser $";

   /**
    * These labels are passed to the shared reportDetails, so the chain report carries its own
    * header and summary title.
    */
   private static final String REC_SUMMARY = "Patches recommended by ExplicitPatchChainAnalyzer (summary):";
   private static final String HEADER_SUMMARY = "Explicit Patch Chain Analyzer Details";

   /**
    * Default constructor -- sets analyzer id.
    */
   public ExplicitPatchChainAnalyzer()
   {
      // This id replaces the one the parent constructor would set.
      setPatchAnalyzerId(PatchSystemAnalyzerFactory.EXPLICIT_PATCH_CHAIN_ANALYZER);
   }

   /**
    * Analyze target for conflicts. Return list of Issues.
    * @param canSeeAllPatches true for analysis with complete knowledge, false for simulation
    * @param ps the patch system
    * @param target the target system
    */
   public Vector analyze(boolean canSeeAllPatches, IPatchSystem ps, TargetSystem target) throws PatchException
   {
      PatchLog.logDebug(this, "ExplicitPatchChainAnalyzer:analyze");
      // Uses the target's low-water patches rather than its exact patches. canSeeAllPatches is not
      // passed on, so the result depends only on this list and the applic mode.
      Vector patchIds = target.getLowWaterPatches();
      return analyze(ps, patchIds, true, true, target.getApplicMode());
   }
   
   /**
    * Return the detailed report from the perspective of this analyzer.
    * @param canSeeAllPatches true for analysis with complete knowledge, false for simulation
    * @param ps the patch system
    * @param target the target system
    * @param deps the resolution dependencies, or null if none
    */
   public Pair reportDetails(boolean canSeeAllPatches, IPatchSystem ps, TargetSystem target, 
                             AnalysisResults deps) 
      throws PatchException
   {
      PatchLog.logDebug(this, "ExplicitPatchChainAnalyzer:reportDetails");
      // Same list and flags as analyze, so the report describes the same analysis.
      Vector patchIds = target.getLowWaterPatches();
      return reportDetails(ps, patchIds, deps, true, true, target.getApplicMode(), 
                                 REC_SUMMARY, HEADER_SUMMARY);
   }

} /* End of class ExplicitPatchChainAnalyzer */
