/*
 * Reports the security patch set for a patch system. Both public methods take the recommendation
 * strategy derived from canSeeAllPatches and the target, then fetch the set from PatchSetManager
 * as a Triple, using its second element (applicable patches) and, in reportDetails, its third
 * (non-applicable patches). analyze turns each applicable patch into an
 * InstalledMissingSecurityPatch issue. reportDetails sorts non-applicable patches into installed,
 * successor installed, or no matching fileset. It matches applicable patches against an earlier
 * analysis's recommendations, first as single patches and then through bundles, and writes each
 * outcome to its own text section before a closing summary. RemoteException from either method is
 * rethrown as WrappedException.
 */
package com.hp.csrd.patchcore.asl.analyzer;

import com.hp.csrd.patchcore.cbo.bean.patch.IPatchCBO;
import com.hp.csrd.patchcore.cbo.bean.patch.PatchCBO;
import com.hp.csrd.patchcore.cbo.bean.patch.PatchCBOHelper;
import com.hp.csrd.patchcore.cbo.strategy.PatchStrategy;
import com.hp.csrd.patchcore.common.aggr.AggrContent;
import com.hp.csrd.patchcore.common.aggr.HPUXPatchSetId;
import com.hp.csrd.patchcore.common.analysis.AnalysisResults;
import com.hp.csrd.patchcore.common.analysis.AnalyzerHelper;
import com.hp.csrd.patchcore.common.analysis.issue.InstalledMissingSecurityPatch;
import com.hp.csrd.patchcore.common.context.OSId;
import com.hp.csrd.patchcore.common.id.IdentifiedComparator;
import com.hp.csrd.patchcore.common.id.IdentifiedHelper;
import com.hp.csrd.patchcore.common.patch.Patch;
import com.hp.csrd.patchcore.common.system.IPatchSystem;
import com.hp.csrd.patchcore.common.target.TargetSystem;
import com.hp.csrd.patchcore.exception.PatchException;
import com.hp.csrd.patchcore.exception.WrappedException;
import com.hp.csrd.patchcore.util.Pair;
import com.hp.csrd.patchcore.util.Triple;
import com.hp.csrd.patchcore.util.xml.XMLHelper;

import java.rmi.RemoteException;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

/**
 * Analyzes a patch system against the security patch set and reports
 * the individual security patches of that set.
 */
public class SecurityPatchAnalyzer extends PatchSystemAnalyzerBase {

public final static String rcsHeader = "$Header: /PatchCore/src/com/hp/csrd/patchcore/asl/analyzer/SecurityPatchAnalyzer.java 36 2006/06/29 17:18:51 -0600 devuser $";

/**
 * Labels used to build the report lines in reportDetails.
 */
private final static String SEC_PATCH = "Security patch";
private final static String SEC_PATCHES = "Security patches";
private final static String SEC_PATCHES_REC = SEC_PATCHES + " recommended:";

private final static String REC_SUMMARY = "Patches recommended by " + 
  "SecurityPatchAnalyzer (summary):";

/////////////////////////////////////////////////////////////////////////////
// constructors
/////////////////////////////////////////////////////////////////////////////

public SecurityPatchAnalyzer() {
    // The factory id passed here is what getPatchAnalyzerId returns when each issue is tagged.
    super(PatchSystemAnalyzerFactory.SECURITY_SET_ANALYZER);
}
	
/////////////////////////////////////////////////////////////////////////////
// PatchSystemAnalyzer methods
/////////////////////////////////////////////////////////////////////////////

/** 
 * Returns vector of InstalledMissingSecurityPatch issues.
 */
public Vector analyze(boolean canSeeAllPatches, 
                      IPatchSystem ps, TargetSystem target) 
				                throws PatchException {
	
	
    try {

        // The same strategy derivation is used in reportDetails, so both methods see the same
        // patch set.
        PatchStrategy strategy = 
                AnalystHelper.getRecStrategy( canSeeAllPatches, target );

		PatchCBO.create();
		
        Vector result = new Vector();
		ps.getOSId();

        HPUXPatchSetId psid = IPatchSetManager.SET_SECURITY;
        // Only the Triple's second element is used here, as a Vector of Patch.
        Triple t = PatchSetManager.getInstance().
          getPatchSet(psid, ps, strategy, target.getApplicMode());

        Vector patchSet = (Vector) t.getSecond();
        // A null set yields an empty result rather than an exception.
        if (patchSet != null) {
            for (Iterator e = patchSet.iterator(); e.hasNext(); ) {
                Patch pd = (Patch) e.next();
                // One issue per patch, in the order the set gives them.
                result.addElement(
                    new InstalledMissingSecurityPatch(getPatchAnalyzerId(),pd));
            }
        }
        return result;
    } catch (RemoteException re) {
        // Only RemoteException is wrapped; PatchException from the calls above propagates
        // unchanged.
        throw new WrappedException("system",
                                   "analyze from " +
                                   "SecurityPatchAnalyzer",
                                   re);
    }
}
    
///////////////////////////////////////////////////////////////////////////////
//PatchSystemAnalyzer methods
/////////////////////////////////////////////////////////////////////////////

public Pair reportDetails(boolean canSeeAllPatches, 
                                     IPatchSystem ps, 
                                     TargetSystem target, 
                                     AnalysisResults deps) 
    throws PatchException {

    // output
    StringBuffer sb  = new StringBuffer();
    // Section buffers in final output order: sb0 unmatched patches, sb1 not-applicable and
    // installed lists, sb2 installed successors, sb3 exact recommendations, sb4 recommended
    // successors, sb5 patches in bundles, sb6 successors in bundles.
    StringBuffer sb0 = new StringBuffer();
    StringBuffer sb1 = new StringBuffer();
    StringBuffer sb2 = new StringBuffer();
    StringBuffer sb3 = new StringBuffer();
    StringBuffer sb4 = new StringBuffer();
    StringBuffer sb5 = new StringBuffer();
    StringBuffer sb6 = new StringBuffer();

    // patches in future APPLICABLE
    Vector recommended = new Vector();

    // false positives
    Vector noFileSetRecs = new Vector();

    // patches currently INSTALLED on system
    Vector installedRecs = new Vector();

    try {
        PatchStrategy strategy = 
                AnalystHelper.getRecStrategy( canSeeAllPatches, target );

        IPatchCBO pcbo = PatchCBO.create();
		Vector aggrRecs = new Vector();
		OSId osId = ps.getOSId();
    
        HPUXPatchSetId psid = IPatchSetManager.SET_SECURITY;
        Triple t = PatchSetManager.getInstance().
          getPatchSet(psid, ps, strategy, target.getApplicMode());

        Vector app = (Vector) t.getSecond();
        Vector nonApp = (Vector) t.getThird();

        // Sorting both lists in place by identifier fixes the order of every section built from
        // them.
        Collections.sort(app, new IdentifiedComparator());
        Collections.sort(nonApp, new IdentifiedComparator());

        // show false positives first
        for (Iterator e = nonApp.iterator(); e.hasNext(); ) {
            Patch pd = (Patch) e.next();
            // The helper's result decides the branch: the patch itself means it is installed,
            // another patch means a successor is installed, and null means neither.
            Patch suc = 
              PatchCBOHelper.patchOrSuccessorInstalled(pcbo, pd, ps,osId);
            if (suc != null) {
                if (pd.equals(suc)) {
                    // installed
                    installedRecs.add(pd);
                } else {
                    // successor installed
                    sb2.append(SEC_PATCH + " " + 
                               pd.getId() + " " +
                               "successor" + " " + 
                               suc.getId() + " " +
                               "found on system" +
                               XMLHelper.NL);
                }
            } else {
                // no fs and/or version found
                noFileSetRecs.add(pd);
            }
        }

        // get right items for future portion of test
        Vector patchRecs = new Vector();

        // Without earlier results both recommendation lists stay empty, so every applicable patch
        // ends up in sb0 as having no recommendation.
        if (deps != null) {
            List allRecs = deps.getAllRecommendations();
            // Splits the earlier recommendations into single patches and aggregate bundles.
            IdentifiedHelper.splitByType(allRecs, patchRecs, aggrRecs);
        }

        Vector secPatchRecs = new Vector();
        Vector secAggrRecs = new Vector();

        for (Iterator e = app.iterator(); e.hasNext(); ) {
            Patch pd = (Patch) e.next();

            // A direct patch match is checked before any bundle; both an exact match and a
            // successor go into the summary list.
            Patch suc = PatchCBOHelper.containsPatchOrSuccessor(
                pcbo, pd, patchRecs, osId);
            if (suc != null) {
                if (pd.equals(suc)) {
                    recommended.add(suc);
                } else {
                    sb4.append(SEC_PATCH + " " + 
                               pd.getId() + " " +
                               "successor" + " " + 
                               suc.getId() + " " +
                               "recommended" +
                               XMLHelper.NL);
                }
                secPatchRecs.add(suc);
            } else {
                // look in bundles/aggregates
                boolean foundInBundle = false;

                // The loop does not stop at a match, so a patch covered by two bundles gets a line
                // for each one, and a bundle is added once for every security patch it covers.
                for (int i = 0; i < aggrRecs.size(); i++) {
                    AggrContent aggr = (AggrContent) aggrRecs.elementAt(i);
                    suc = PatchCBOHelper.coversPatchOrSuccessor(pcbo, pd, aggr, osId);
                    if (suc != null) {
                        if (pd.equals(suc)) {
                            sb5.append(SEC_PATCH + " " + 
                                       pd.getId() + " " +
                                       "in recommended bundle" + " " +
                                       aggr.getDisplayEN() +
                                       XMLHelper.NL);
                        } else {
                            // wrap lines for bundle output
                            String toWrap = 
                                SEC_PATCH + " " + 
                                pd.getId() + " " +
                                "successor" + " " + 
                                suc.getId() + " " +
                                "in recommended bundle" + " " +
                                aggr.getDisplayEN();

                            // Only successor-in-bundle lines are wrapped to the helper's maximum
                            // length; the other lines are appended whole.
                            AnalyzerHelper.wrapLine(sb6, toWrap, AnalyzerHelper.MAX_LEN);
                        }
                        secAggrRecs.add(aggr);
                        foundInBundle = true;
                    }
                }
                if (!foundInBundle) {
                    sb0.append(SEC_PATCH + " " + 
                               pd.getId() + " " +
                               "no recommendation found" + 
                               XMLHelper.NL);
                }
            }
        }
        
        // sb1 results
        if (! (noFileSetRecs.size() > 0) ) {
            // don't show anything
        } else {
            // The not-applicable heading and list appear only when at least one patch had no
            // matching fileset or version.
            sb1.append(SEC_PATCHES + 
                       " not applicable, no matching fileset " +
                       "and/or version found on system:" +
                       XMLHelper.NL);
            AnalyzerHelper.formatItemIds( sb1, noFileSetRecs);
        }

        if (! (installedRecs.size() > 0) ) {
            // don't show anything
        } else {
            // Installed security patches go in the same buffer, after the not-applicable list.
            sb1.append(SEC_PATCHES + " found on system:" + XMLHelper.NL);
			AnalyzerHelper.formatItemIds( sb1, installedRecs );
		}

        // sb3 results
        if (recommended.size() > 0) {
            sb3.append(SEC_PATCHES_REC + XMLHelper.NL);
            AnalyzerHelper.formatItemIds( sb3, recommended );
        }

        // append results
        sb.append(sb0);
        sb.append(sb1);
        sb.append(sb2);
        sb.append(sb3);
        sb.append(sb4);
        sb.append(sb5);
        sb.append(sb6);
        // The summary heading is always written, even when no security patch was matched.
        sb.append(REC_SUMMARY + XMLHelper.NL);
        AnalyzerHelper.formatItemIds( sb, secPatchRecs );
        // The bundle heading depends on whether any bundle was recommended at all, but it lists
        // only bundles that covered a security patch.
        if ((aggrRecs != null) && (aggrRecs.size() > 0)) {
            sb.append("Bundles recommended:" + XMLHelper.NL);
            AnalyzerHelper.formatItemIds( sb, secAggrRecs );
        }
    } catch (RemoteException re) {
        throw new WrappedException("system",
                                   "reportDetails from " +
                                   "SecurityPatchAnalyzer",
                                   re);
    }

    // First element is the title and second the body, each ending with a newline.
    return new Pair("Security Patch Analyzer Details" + XMLHelper.NL,
                    sb.toString() + XMLHelper.NL);
}
}
