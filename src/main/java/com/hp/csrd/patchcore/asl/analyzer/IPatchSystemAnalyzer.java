package com.hp.csrd.patchcore.asl.analyzer;

import com.hp.csrd.patchcore.common.analysis.AnalysisResults;
import com.hp.csrd.patchcore.common.id.IIdentified;
import com.hp.csrd.patchcore.common.system.IPatchSystem;
import com.hp.csrd.patchcore.common.target.TargetSystem;
import com.hp.csrd.patchcore.exception.PatchException;
import com.hp.csrd.patchcore.util.Pair;

import java.util.Vector;

/**
 * The IPatchSystemAnalyzer interface defines the methods to by an analyzer,
 * to determine which patches will need to be recommended to the CSO as a result
 * of interacting with a patch system and a target system.
 */

public interface IPatchSystemAnalyzer extends IIdentified {

    /**
     * holds rcsheader information
     */
    public final static String rcsHeader =
        "$Header: /PatchCore/src/com/hp/csrd/patchcore/asl/analyzer" +
        "/IPatchSystemAnalyzer.java 16 2005/11/01 16:30:04 -0700 devuser $";


    /**
     * Perform analysis of the specified patch system with respect to
     * the specified target system and return analysis results.
     *
     * @param canSeeAllpatches whether authorized to see all patches
     * @param ps the patch system to validate
     * @param target the target system
     * @return a Vector containing the analysis results.
     * @throws PatchException if an error occurs within this type
     */
    public Vector analyze(boolean canSeeAllpatches, IPatchSystem ps,
                          TargetSystem target)
            throws PatchException;

    /**
     * Build report of details relating to patches which match the
     * context of the target system.
     *
     * @param canSeeAllPatches whether can see all of the patches
     * @param ps the patch system to validate
     * @param target the target system
     * @param deps the patch dependencies of final install set
     * @return A pair containing the report header and the report
     *         details for this analyzer
     * @throws PatchException if an error occurs while collecting details
     */
    public Pair reportDetails(boolean canSeeAllPatches, IPatchSystem ps,
                              TargetSystem target, AnalysisResults deps)
            throws PatchException;
}
