/*
 * Checks a list of explicitly requested patch IDs against a patch system and reports what keeps
 * each one from being satisfied. The protected analyze runs a fixed pipeline: look up the IDs with
 * no context, narrow them to the system's OS, find whether each patch or a successor is installed,
 * then test applicability of the rest, emitting one issue object per problem. The protected
 * reportDetails repeats the same pipeline but writes one text line per patch into category
 * buffers. It also matches applicable, uninstalled patches against patch and bundle
 * recommendations taken from other analysis results. The public overloads take the exact patch
 * list and applicability mode from the target and fix successors off and applicability enforced.
 */
package com.hp.csrd.patchcore.asl.analyzer;

import com.hp.csrd.patchcore.cbo.bean.context.ContextCBO;
import com.hp.csrd.patchcore.cbo.bean.patch.IPatchCBO;
import com.hp.csrd.patchcore.cbo.bean.patch.PatchCBO;
import com.hp.csrd.patchcore.cbo.bean.patch.PatchCBOHelper;
import com.hp.csrd.patchcore.cbo.data.CBOSearchResult;
import com.hp.csrd.patchcore.common.aggr.AggrContent;
import com.hp.csrd.patchcore.common.analysis.AnalysisResults;
import com.hp.csrd.patchcore.common.analysis.AnalyzerHelper;
import com.hp.csrd.patchcore.common.analysis.PatchAnalyzerId;
import com.hp.csrd.patchcore.common.analysis.issue.ExplicitBadContext;
import com.hp.csrd.patchcore.common.analysis.issue.ExplicitChainNotInstalled;
import com.hp.csrd.patchcore.common.analysis.issue.ExplicitNotApplicable;
import com.hp.csrd.patchcore.common.analysis.issue.ExplicitNotInstalled;
import com.hp.csrd.patchcore.common.analysis.issue.ExplicitUnrecognized;
import com.hp.csrd.patchcore.common.analysis.issue.ForcedExplicitNotInstalled;
import com.hp.csrd.patchcore.common.analysis.issue.InstalledSupersedesExplicit;
import com.hp.csrd.patchcore.common.context.OSId;
import com.hp.csrd.patchcore.common.id.IDComparator;
import com.hp.csrd.patchcore.common.id.IdentifiedComparator;
import com.hp.csrd.patchcore.common.id.IdentifiedHelper;
import com.hp.csrd.patchcore.common.patch.Patch;
import com.hp.csrd.patchcore.common.patch.PatchId;
import com.hp.csrd.patchcore.common.strategy.StrategyId;
import com.hp.csrd.patchcore.common.system.IPatchSystem;
import com.hp.csrd.patchcore.common.target.TargetSystem;
import com.hp.csrd.patchcore.exception.PatchException;
import com.hp.csrd.patchcore.util.Pair;
import com.hp.csrd.patchcore.util.log.PatchLog;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

/**
 * ExplicitPatchAnalyzer is a patch-system analyzer used for explicitly specified patches, rather than derived
 * recommendations.
 *
 * @see PatchSystemAnalyzerFactory
 */
public class ExplicitPatchAnalyzer extends PatchSystemAnalyzerBase {

    /**
     * CVS revision information
     */
    public static final String rcsHeader = "$Header"
        + ":"
        + " /PatchCore/src/com/hp/csrd/patchcore/asl/analyzer/ExplicitPatchAnalyzer.java 44 2006/06/29 17:18:46 -0600 jdoe $";

    /*
     * Recommendation details strings
     */

    private static final String REQUESTED_PATCH = "Requested patch";

    /**
     * Each of these fragments follows "Requested patch <id> " to form one report line.
     */
    private static final String NOT_APPLIC_TO_SYS = "not applicable to this system";

    private static final String NOT_APPROPRIATE_FOR_HWOS = "not appropriate for HW/OS";

    private static final String UNRECOGNIZED = "not recognized";

    private static final String IS_NOT_INSTALLED = "is not installed";

    private static final String IS_NOT_APPLIC_BUT_MANDATORY = "is not applicable but mandatory";

    /**
     * Ends in a space because the installed patch's ID is appended directly after it.
     */
    private static final String IS_SUPERSEDED_BY_INSTALLED = "is superseded by installed patch ";

    /**
     * Passed as the summary label by the public reportDetails; it heads the list of recommended
     * patch IDs.
     */
    private static final String REC_SUMMARY = "Patches recommended by ExplicitPatchAnalyzer (summary):";

    private static final String HEADER_SUMMARY = "Explicit Patch Analyzer Details";

    /**
     * Creates the explicit patch analyzer.
     */
    public ExplicitPatchAnalyzer() {
        // The factory constant becomes this analyzer's ID; getId() is later cast to
        // PatchAnalyzerId and stored in every issue object this class creates.
        super(PatchSystemAnalyzerFactory.EXPLICIT_PATCH_ANALYZER);
    }

    /**
     * Each stage passes only its survivors to the next, so a patch yields at most one issue here,
     * and an installed patch that matches its request exactly yields none.
     */
    protected Vector analyze(IPatchSystem ps,
                             Vector pids,
                             boolean allowSuccessors,
                             boolean enforceApplic,
                             StrategyId applicMode) throws PatchException {

        PatchLog.logDebug(this, "ExplicitPatchAnalyzer:analyze");

        // The OS ID drives the narrowing lookup, the installed/successor check and the
        // applicability test below.
        OSId osId = ps.getOSId();

        Vector result = new Vector();

        // If no pids, then we cannot do anything
        if (pids == null) {
            // A null list returns an empty vector; an empty but non-null list still runs every
            // stage.
            return result;
        }

        try {
            ContextCBO.create();
            // The first locatePatchIds call passes a null context, so it separates IDs unknown in
            // any context from known ones before OS narrowing.
            IPatchCBO pcbo = PatchCBO.create();

            /*
             * Locate patches (unrecognized)
             */

            // locate patches
            CBOSearchResult cbosr = pcbo.locatePatchIds(pids, null);

            // check for patches that can't be found
            List notFound = cbosr.getNotFound();
            // IDs unknown in any context are reported as ExplicitUnrecognized, which holds only
            // the PatchId because no Patch record exists for them.
            if (notFound != null) {
                Iterator e = notFound.iterator();
                while (e.hasNext()) {
                    PatchId pid = (PatchId) e.next();
                    // Create the ExplicitUnrecognized constraint violation object
                    // for each not-found patch
                    result.addElement(new ExplicitUnrecognized((PatchAnalyzerId) getId(), pid));
                }
            }

            /*
             * Narrow patches (bad context)
             */
            // narrow patches
            cbosr = pcbo.locatePatchIds(cbosr.getFound(), osId);

            // check for patches that can't be found
            notFound = cbosr.getNotFound();
            // These IDs exist but not for this OS; they are turned into Patch objects first
            // because ExplicitBadContext takes a Patch.
            if (notFound != null) {
                List notFoundPatches = pcbo.getPatches(notFound);
                Iterator e = notFoundPatches.iterator();
                while (e.hasNext()) {
                    Patch patch = (Patch) e.next();
                    // Create the ExplicitBadContext constraint violation object for each mismatched patch
                    result.addElement(new ExplicitBadContext((PatchAnalyzerId) getId(), patch));
                }
            }

            /*
             * Locate equivalent installed patch (superseded)
             */
            Vector notInstalled = new Vector();
            // Only IDs that passed both lookups reach the installed check.
            List found = cbosr.getFound();
            if (found != null) {
                List foundPatches = pcbo.getPatches(found);
                Iterator e = foundPatches.iterator();
                while (e.hasNext()) {
                    Patch pd = (Patch) e.next();
                    PatchId pid = pd.getPatchId();

                    // Find installed patch (or a successor of this patch)
                    Patch installed = PatchCBOHelper.patchOrSuccessorInstalled(pcbo, pd, ps, osId);
                    // A null result means neither the patch nor any successor is installed, so the
                    // patch goes on to the applicability stage.
                    if (installed == null) {
                        // collect patches that are not installed
                        notInstalled.addElement(pd);
                    } else {
                        // Example: request A while successor B is installed; with allowSuccessors
                        // false this adds InstalledSupersedesExplicit(A, B), with true nothing is
                        // added. If A itself is installed, nothing is added either way.
                        if (!allowSuccessors && (!installed.getPatchId().equals(pid))) {
                            // violation if this patch is superseded, and no successors were intended
                            result.addElement(new InstalledSupersedesExplicit((PatchAnalyzerId) getId(), pd, installed));
                        }
                    }
                }
            }

            /*
             * Applicability
             */

            // check applicability for remaining patches (patches were not installed)
            cbosr = pcbo.locateApplicablePatches(notInstalled, osId, ps, applicMode);

            // check for not applicable
            notFound = cbosr.getNotFound();
            // The not-found list from the applicability check holds Patch objects, not IDs;
            // enforceApplic selects a hard not-applicable issue or a forced not-installed issue.
            if (notFound != null) {
                Iterator e = notFound.iterator();
                while (e.hasNext()) {
                    Patch patch = (Patch) e.next();
                    // Create issues for each inapplicable patch
                    if (enforceApplic) {
                        result.addElement(new ExplicitNotApplicable((PatchAnalyzerId) getId(), patch));
                    } else {
                        result.addElement(new ForcedExplicitNotInstalled((PatchAnalyzerId) getId(), patch));
                    }
                }
            }

            /*
             * Not installed (check successors for chain)
             */

            // check for not installed
            found = cbosr.getFound();
            // These patches are applicable but not installed; allowSuccessors chooses between
            // requiring the exact patch and requiring its chain.
            if (found != null) {
                Iterator e = found.iterator();
                while (e.hasNext()) {
                    Patch patch = (Patch) e.next();
                    // Create violations for each uninstalled patch, either successors disallowed, or chain must be
                    // installed
                    if (!allowSuccessors) {
                        result.addElement(new ExplicitNotInstalled((PatchAnalyzerId) getId(), patch));
                    } else {
                        result.addElement(new ExplicitChainNotInstalled((PatchAnalyzerId) getId(), patch));
                    }
                }
            }

        } catch (java.rmi.RemoteException re) {
            // Only RemoteException is wrapped here; PatchException from the lookups propagates
            // unchanged.
            throw new com.hp.csrd.patchcore.exception.WrappedException("system",
                "analyze from ExplicitPatchAnalyzer",
                re);
        }

        return result;
    }

    /**
     * Fixed flags: allowSuccessors false and enforceApplic true, so any installed successor is
     * flagged as superseding and inapplicable patches become ExplicitNotApplicable.
     */
    public Vector analyze(boolean canSeeAllPatches,
                          IPatchSystem ps,
                          TargetSystem target) throws PatchException {
        Vector pids = target.getExactPatches();
        return analyze(ps, pids, false, true, target.getApplicMode());// checks mandatory applicability no successors
    }

    /**
     * Uses the same fixed flags as the public analyze, with this class's summary and header
     * strings for the report.
     */
    public Pair reportDetails(boolean canSeeAllPatches,
                              IPatchSystem ps,
                              TargetSystem target,
                              AnalysisResults deps) throws PatchException {
        Vector pids = target.getExactPatches();
        return reportDetails(ps,
            pids,
            deps,
            false,
            true,
            target.getApplicMode(), // checks mandatory applicability, no successors
            REC_SUMMARY,
            HEADER_SUMMARY);
    }

    /**
     * Generates some details on the recommendations from this analyzer.
     *
     * @param ps      Patch system under analysis.
     * @param pids    Patches to be considered for analysis.
     * @param deps    Analysis results whose recommendations are matched against the requested patches.
     * @param summary Summary text for the recommended patches (label is provided by caller).
     * @param header  Subject and header strings for the operation report.
     * @return Human-readable subject and details pair for the recommendation details.
     */
    protected Pair reportDetails(IPatchSystem ps,
                                 Vector pids,
                                 AnalysisResults deps,
                                 boolean allowSuccessors,
                                 boolean enforceApplic,
                                 StrategyId applicMode,
                                 String summary,
                                 String header) throws PatchException {

        // Follows the same stage order as analyze, but writes text lines rather than issue
        // objects. It returns a Pair of the header and the assembled details, each followed by a
        // newline.
        PatchLog.logDebug(this, "ExplicitPatchAnalyzer:reportDetails");

        StringBuffer sb = new StringBuffer();

        // One buffer per category lets lines be gathered in pipeline order but printed grouped in
        // the fixed order set at the end.
        StringBuffer unresolved = new StringBuffer();
        StringBuffer badContext = new StringBuffer();
        StringBuffer notApplicable = new StringBuffer();
        StringBuffer superseded = new StringBuffer();
        StringBuffer alreadyInstalled = new StringBuffer();
        StringBuffer mandatoryNotApplicable = new StringBuffer();

        // Applicable, uninstalled patches that appear, directly or through a successor, among the
        // patch recommendations from deps.
        StringBuffer notInstalledRecommended = new StringBuffer();
        StringBuffer successorRecommended = new StringBuffer();

        // Applicable, uninstalled patches covered, directly or through a successor, by a bundle
        // recommended in deps.
        StringBuffer inBundle = new StringBuffer();
        StringBuffer successorInBundle = new StringBuffer();

        try {
            // get patch CBO
            IPatchCBO pcbo = PatchCBO.create();

            OSId osId = ps.getOSId();

            // get system recommendations
            Vector patchRecs = new Vector();
            Vector aggrRecs = new Vector();

            // With null deps both recommendation lists stay empty, so every applicable,
            // uninstalled patch ends up in unresolved.
            if (deps != null) {

                List allRecs = deps.getAllRecommendations();
                // Splits the recommendations into individual patches and aggregates (bundles),
                // which are matched separately further down.
                IdentifiedHelper.splitByType(allRecs, patchRecs, aggrRecs);
            }

            // These collect the items that go into the closing summary lists.
            Vector explPatchRecs = new Vector();
            Vector explAggrRecs = new Vector();

            /*
             * Iterate through each step
             */

            CBOSearchResult cbosr = pcbo.locatePatchIds(pids, null);

            // unrecognized
            List notFound = cbosr.getNotFound();
            if (notFound != null) {
                // Sorts the lookup's not-found list in place so unrecognized IDs are printed in
                // comparator order.
                Collections.sort(notFound, new IDComparator());

                Iterator e = notFound.iterator();
                while (e.hasNext()) {
                    PatchId pid = (PatchId) e.next();

                    unresolved.append(REQUESTED_PATCH
                        + " "
                        + pid.getId()
                        + " "
                        + UNRECOGNIZED
                        + com.hp.csrd.patchcore.util.xml.XMLHelper.NL);
                }
            }

            // narrow patches
            cbosr = pcbo.locatePatchIds(cbosr.getFound(), osId);

            // narrow
            notFound = cbosr.getNotFound();
            // Here the bad-context entries are printed as bare PatchIds, without the Patch lookup
            // that analyze does.
            if (notFound != null) {
                Iterator e = notFound.iterator();
                while (e.hasNext()) {
                    PatchId pid = (PatchId) e.next();

                    badContext.append(REQUESTED_PATCH
                        + " "
                        + pid.getId()
                        + " "
                        + NOT_APPROPRIATE_FOR_HWOS
                        + com.hp.csrd.patchcore.util.xml.XMLHelper.NL);
                }
            }

            // find installed
            Vector notInstalled = new Vector();
            // Converted to Patch objects and sorted so the superseded and already-installed lines
            // come out ordered.
            List found = pcbo.getPatches(cbosr.getFound());
            if (found != null) {
                Collections.sort(found, new IdentifiedComparator());

                Iterator e = found.iterator();
                while (e.hasNext()) {
                    Patch pd = (Patch) e.next();
                    PatchId pid = pd.getPatchId();

                    Patch installed = PatchCBOHelper.patchOrSuccessorInstalled(pcbo, pd, ps, osId);

                    // locate
                    if (installed == null) {
                        notInstalled.addElement(pd);
                    } else {
                        // Unlike analyze, a superseding successor is reported whatever
                        // allowSuccessors is, and an exact installed match gets its own "already
                        // installed" line.
                        if (!installed.getPatchId().equals(pid)) {
                            superseded.append(REQUESTED_PATCH
                                + " "
                                + pid.getId()
                                + " "
                                + IS_SUPERSEDED_BY_INSTALLED
                                + installed.getPatchId().getId()
                                + com.hp.csrd.patchcore.util.xml.XMLHelper.NL);
                        } else {
                            alreadyInstalled.append(REQUESTED_PATCH
                                + " "
                                + pid.getId()
                                + " "
                                + "is already installed on system"
                                + com.hp.csrd.patchcore.util.xml.XMLHelper.NL);
                        }
                    }
                }
            }

            // narrow
            cbosr = pcbo.locateApplicablePatches(notInstalled, osId, ps, applicMode);

            // applicable
            found = cbosr.getFound();
            // Both lists are sorted in place so the applicability lines and recommendation matches
            // follow comparator order.
            Collections.sort(found, new IdentifiedComparator());

            notFound = cbosr.getNotFound();
            Collections.sort(notFound, new IdentifiedComparator());

            // not applicable
            Iterator e = notFound.iterator();
            while (e.hasNext()) {
                Patch pd = (Patch) e.next();

                // With enforceApplic false an inapplicable patch is still listed as recommended
                // and added to the explicit patch recommendations.
                if (enforceApplic) {
                    notApplicable.append(REQUESTED_PATCH
                        + " "
                        + pd.getId()
                        + " "
                        + NOT_APPLIC_TO_SYS
                        + com.hp.csrd.patchcore.util.xml.XMLHelper.NL);
                } else {// manual not applicable, so recommend even though not applicable
                    mandatoryNotApplicable.append(REQUESTED_PATCH
                        + " "
                        + pd.getId()
                        + " "
                        + IS_NOT_APPLIC_BUT_MANDATORY
                        + ", " + "recommended" + com.hp.csrd.patchcore.util.xml.XMLHelper.NL);
                    // add manual not applicable items to examine
                    explPatchRecs.add(pd);
                }
            }

            // not installed
            e = found.iterator();
            while (e.hasNext()) {
                Patch pd = (Patch) e.next();

                // recommended
                Patch suc = PatchCBOHelper.containsPatchOrSuccessor(pcbo, pd, patchRecs, osId);
                // containsPatchOrSuccessor gives either the requested patch itself or a successor
                // found among the patch recommendations. Equality picks the "recommended" line
                // over the "successor recommended" line. Either way the returned patch, not always
                // the requested one, is added to the summary list.
                if (suc != null) {
                    if (pd.equals(suc)) {
                        notInstalledRecommended.append(REQUESTED_PATCH
                            + " "
                            + pd.getId()
                            + " "
                            + IS_NOT_INSTALLED
                            + ", "
                            + "recommended"
                            + com.hp.csrd.patchcore.util.xml.XMLHelper.NL);
                    } else {
                        successorRecommended.append(REQUESTED_PATCH
                            + " "
                            + pd.getId()
                            + " "
                            + "successor"
                            + " "
                            + suc.getId()
                            + " "
                            + "recommended"
                            + com.hp.csrd.patchcore.util.xml.XMLHelper.NL);
                    }

                    explPatchRecs.add(suc);

                } else {
                    // bundle
                    boolean foundInBundle = false;

                    // The loop has no break, so every bundle is checked. If patches P1 and P2 are
                    // both covered by bundle X, X is added to explAggrRecs twice, and a patch
                    // covered by two bundles gets two lines.
                    for (int i = 0; i < aggrRecs.size(); i++) {
                        AggrContent aggr = (AggrContent) aggrRecs.elementAt(i);

                        suc = PatchCBOHelper.coversPatchOrSuccessor(pcbo, pd, aggr, osId);
                        if (suc != null) {
                            if (pd.equals(suc)) {
                                inBundle.append(REQUESTED_PATCH
                                    + " "
                                    + pd.getId()
                                    + " "
                                    + "in recommended bundle"
                                    + " "
                                    + aggr.getDisplayEN()
                                    + com.hp.csrd.patchcore.util.xml.XMLHelper.NL);
                            } else {
                                successorInBundle.append(REQUESTED_PATCH
                                    + " "
                                    + pd.getId()
                                    + " "
                                    + "successor"
                                    + " "
                                    + suc.getId()
                                    + " "
                                    + "in recommended bundle"
                                    + " "
                                    + aggr.getDisplayEN()
                                    + com.hp.csrd.patchcore.util.xml.XMLHelper.NL);
                            }

                            explAggrRecs.add(aggr);

                            foundInBundle = true;
                        }
                    }

                    // not found at all
                    if (!foundInBundle) {
                        // Shares the unresolved buffer with unrecognized IDs, so both kinds of
                        // line appear together at the top of the details.
                        unresolved.append(REQUESTED_PATCH
                            + " "
                            + pd.getId()
                            + " "
                            + "no recommendation found, posssibly removed during conflict resolution"
                            + com.hp.csrd.patchcore.util.xml.XMLHelper.NL);
                    }
                }

            }

            /*
             * Item details
             */

            // details
            sb.append(unresolved);
            // Section order is fixed: unresolved, bad context, not applicable, superseded, already
            // installed, mandatory but not applicable, then recommendation matches and bundle
            // matches.
            sb.append(badContext);
            sb.append(notApplicable);
            sb.append(superseded);
            sb.append(alreadyInstalled);
            sb.append(mandatoryNotApplicable);

            sb.append(notInstalledRecommended);
            sb.append(successorRecommended);

            sb.append(inBundle);
            sb.append(successorInBundle);

            // recommended
            sb.append(summary + com.hp.csrd.patchcore.util.xml.XMLHelper.NL);
            // Writes the IDs of the explicit patch recommendations gathered above under the
            // caller-supplied summary label.
            AnalyzerHelper.formatItemIds(sb, explPatchRecs);

            // The test is on aggrRecs, every bundle from deps, not on the matched ones. So the
            // "Bundles recommended" heading appears whenever deps held any bundle, even if none
            // covered a requested patch.
            if (aggrRecs != null && aggrRecs.size() > 0) {
                sb.append("Bundles recommended:" + com.hp.csrd.patchcore.util.xml.XMLHelper.NL);
                AnalyzerHelper.formatItemIds(sb, explAggrRecs);
            }

        } catch (java.rmi.RemoteException re) {
            // Only remote failures from the lookups are wrapped; the partial buffers are discarded
            // and no report is returned.
            throw new com.hp.csrd.patchcore.exception.WrappedException("system",
                "reportDetails from ExplicitPatchAnalyzer",
                re);
        }

        // generate report pair : details for full presentation, description for brief text
        return new Pair(header + com.hp.csrd.patchcore.util.xml.XMLHelper.NL,
            sb.toString() + com.hp.csrd.patchcore.util.xml.XMLHelper.NL);
    }

}
