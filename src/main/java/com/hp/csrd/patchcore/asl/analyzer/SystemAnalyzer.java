package com.hp.csrd.patchcore.asl.analyzer;

import com.hp.csrd.patchcore.cbo.bean.context.ContextCBO;
import com.hp.csrd.patchcore.common.analysis.AnalysisResults;
import com.hp.csrd.patchcore.common.analysis.PatchAnalyzerId;
import com.hp.csrd.patchcore.common.analysis.issue.OldCollection;
import com.hp.csrd.patchcore.common.system.IPatchSystem;
import com.hp.csrd.patchcore.common.target.TargetSystem;
import com.hp.csrd.patchcore.exception.PatchException;
import com.hp.csrd.patchcore.util.Pair;
import com.hp.csrd.patchcore.util.log.PatchLog;
import com.hp.csrd.patchcore.util.xml.XMLHelper;

import java.util.Vector;

/** This analyzer looks for problems with the target system configuration.
  * It detects when the collection script is out of date and
  * the user should upgrade.
  */
public class SystemAnalyzer extends PatchSystemAnalyzerBase {

    /** RCS revision info                                       */
    public static final String rcsHeader =
        "$Header: /PatchCore/src/com/hp/csrd/patchcore/asl/analyzer/SystemAnalyzer.java 16 2006/02/28 14:08:35 -0700 devuser $";

/** Constructor - simply call super with the ID.
    */
    public SystemAnalyzer()
   {
        // The factory ID becomes this analyzer's id, which analyze later casts to PatchAnalyzerId
        // for the issue.
        super(PatchSystemAnalyzerFactory.SYSTEM_ANALYZER);
    }

/**
 * Analyze a system with configuration information against a target tool
 * to determine if there is a configuration problem
 *
 * @param canSeeAllPatches are we scanning for all patches?
 * @param ps the system being analyzed
 * @param target the specific target for the analysis
 * @return Vector list of patchIssues found related to the configuration
 * @exception PatchException an unexpected error occurred
 */
    public Vector analyze( boolean        canSeeAllPatches,
                           IPatchSystem   ps,
                           TargetSystem   target  )
        throws PatchException
    {
        PatchLog.logDebug(this, "SystemAnalyzer:analyze");
        // An empty result means no configuration problem was found.
        Vector result = new Vector();

        // This chunk of code will indicate if the collection script is
        // out of date.
        String currCollVers = null;
        String loc = ps.getCollScript();
        // The current version is looked up by the script name the system reports, so each script
        // has its own current version.
        currCollVers = ContextCBO.getCurrCollVersion(loc);
        String collVersUsed = ps.getCollVers();
        // If either version is unknown, no issue is raised.
        if ( collVersUsed != null
             && currCollVers != null
            ) {
                // This is a plain String comparison, not a numeric one. For example, "A.03.08" vs
                // "A.03.39" first differ at '0' vs '3', so the result is negative and an issue is
                // raised. An equal or newer version gives no issue.
                int cmpResult = collVersUsed.compareTo(currCollVers);

                if (cmpResult < 0) {
                    // At most one OldCollection is added per call.
                    result.addElement(
                         new OldCollection( (PatchAnalyzerId) getId() ));
                }
        }

        return result;
    }

/** Generate details describing this analyzers output
 * @param canSeeAllPatches are we scanning for all patches?
 * @param ps the system being analyzed
 * @param target the specific target for the analysis
 * @param deps the analysis results
 * @return Pair of Strings first being the description,
 *                     second being the Details
 * @exception PatchException an unexpected error occurred
 */
    public Pair reportDetails( boolean        canSeeAllPatches,
                               IPatchSystem   ps,
                               TargetSystem   target,
                               AnalysisResults deps )
        throws PatchException
    {
        PatchLog.logDebug(this, "SystemAnalyzer:reportDetails");
        StringBuffer sb = new StringBuffer();

        // add the system details
        sb.append("System specification collected with version "
                + ps.getCollVers() + " of the script "
                + ps.getCollScript() + XMLHelper.NL);

        // combine the description and the system details
        return new Pair("System Analyzer Details" + XMLHelper.NL,
                sb.toString() + XMLHelper.NL);
    }

}  // SystemAnalyzer
