/*
 * Reports the recommended quality pack bundles for the system's OS that are not installed, and the
 * patches with warnings inside them. analyze returns issue objects: one RecAggrNotInstalled for
 * each missing bundle, followed by a RecAggrHasWarning for each patch in that bundle where neither
 * the patch nor a successor is installed and the patch has warnings. reportDetails walks the same
 * bundles again, sorted by id, and matches each such patch against the recommendations in the
 * AnalysisResults. It checks patch recommendations first and then recommended bundles, and builds
 * text sections from the results. Both methods create new CBOs on each call, keep no state between
 * calls, and rethrow RemoteException as WrappedException.
 */
package com.hp.csrd.patchcore.asl.analyzer;

import com.hp.csrd.patchcore.cbo.bean.aggr.AggregateCBO;
import com.hp.csrd.patchcore.cbo.bean.aggr.AggregateCBOHelper;
import com.hp.csrd.patchcore.cbo.bean.aggr.IAggregateCBO;
import com.hp.csrd.patchcore.cbo.bean.patch.IPatchCBO;
import com.hp.csrd.patchcore.cbo.bean.patch.PatchCBO;
import com.hp.csrd.patchcore.cbo.bean.patch.PatchCBOHelper;
import com.hp.csrd.patchcore.cbo.data.CBOSearchResult;
import com.hp.csrd.patchcore.common.aggr.AggrContent;
import com.hp.csrd.patchcore.common.aggr.HPUXPatchBundle;
import com.hp.csrd.patchcore.common.aggr.HPUXPatchBundleId;
import com.hp.csrd.patchcore.common.analysis.AnalysisResults;
import com.hp.csrd.patchcore.common.analysis.AnalyzerHelper;
import com.hp.csrd.patchcore.common.analysis.PatchAnalyzerId;
import com.hp.csrd.patchcore.common.analysis.issue.RecAggrHasWarning;
import com.hp.csrd.patchcore.common.analysis.issue.RecAggrNotInstalled;
import com.hp.csrd.patchcore.common.context.OSId;
import com.hp.csrd.patchcore.common.id.IDComparator;
import com.hp.csrd.patchcore.common.id.IdentifiedComparator;
import com.hp.csrd.patchcore.common.id.IdentifiedHelper;
import com.hp.csrd.patchcore.common.patch.Patch;
import com.hp.csrd.patchcore.common.system.IPatchSystem;
import com.hp.csrd.patchcore.common.target.TargetSystem;
import com.hp.csrd.patchcore.exception.PatchException;
import com.hp.csrd.patchcore.exception.WrappedException;
import com.hp.csrd.patchcore.util.Pair;
import com.hp.csrd.patchcore.util.log.PatchLog;
import com.hp.csrd.patchcore.util.xml.XMLHelper;

import java.rmi.RemoteException;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

/**
 * A QualityPackAnalyzer object is a PatchSystemAnalyzer implementation.
 * A QualityPackAnalyzer reports the recommended quality pack bundles that
 * are not installed, together with the patches within those bundles that
 * are not installed and have warnings.  It also finds recommendations for
 * these patches if any.
 */
public class QualityPackAnalyzer extends PatchSystemAnalyzerBase {
    /** Header string for source control. */
    public static final String rcsHeader = "$Header: /PatchCore/src/com/hp/csrd/patchcore/asl/analyzer/QualityPackAnalyzer.java 45 2006/11/09 15:10:59 -0700 rroe $";

    // message snippets.

    private static final String PATCH_WITH = "Patch with";

    /**
     * Placed before CRITICAL_WARN with no space, so a non-critical patch reads "noncritical
     * warning" and a critical one reads "critical warning".
     */
    private static final String NON = "non";

    private static final String CRITICAL_WARN = "critical warning";

    /**
     * Used when the OS has no recommended bundle list; it is followed by the OS id's getHWOS
     * value.
     */
    private static final String NO_REC_AGGRS = "No bundles are recommended for context";

    private static final String LATEST_QPK_BUNDLE = "Latest quality pack patch bundle";

    private static final String IN_BUNDLE = "in bundle";

    private static final String IS_NOT_INSTALLED = "is not installed";

    private static final String REC_SUMMARY = "Patches recommended by QualityPackAnalyzer (summary):";

    /**
     * Constructs a QualityPackAnalyzer with the quality pack analyzer id.
     */
    public QualityPackAnalyzer() {
        // The id comes from the factory constant, so getId on this analyzer equals
        // QUALITY_PACK_ANALYZER.
        super(PatchSystemAnalyzerFactory.QUALITY_PACK_ANALYZER);
    }

    /**
     * This analyzer is not a recommending analyzer.
     *
     * @see com.hp.csrd.patchcore.asl.analyzer.PatchSystemAnalyzerBase#analyze(
     *     boolean, IPatchSystem, com.hp.csrd.patchcore.common.target.TargetSystem)
     */
    public Vector analyze(boolean canSeeAllPatches,
                          IPatchSystem ps,
                          TargetSystem target)
    throws PatchException {
        // Results are appended in bundle order, and each RecAggrNotInstalled comes directly before
        // the warning issues for its own bundle.
        PatchLog.logDebug(this, "QualityPackAnalyzer:analyze");
        Vector result = new Vector();

        try
        {

            // get OS id
            OSId osId = ps.getOSId();

            // get all recommended bundles for OS
            IPatchCBO pcbo = PatchCBO.create();
            IAggregateCBO aggrCBO = AggregateCBO.create();

            // A null list means there are no recommendations for this OS, and analyze returns an
            // empty Vector.
            List recAggrs = aggrCBO.getRecHPUXPatchBundlesForOS(osId);
            if (recAggrs == null)
            {
                return result;
            }

            Iterator bundleIter = recAggrs.iterator();
            while( bundleIter.hasNext() )
            {
                // Elements are cast to HPUXPatchBundleId, so the CBO must return bundle ids here,
                // not bundle objects.
                HPUXPatchBundleId bundleId = (HPUXPatchBundleId) bundleIter.next();

                // only interested if not installed
                if( !ps.isAggregateInstalled(bundleId) )
                {
                    // The bundle's contained patch ids are resolved only for bundles that are not
                    // installed; installed bundles add nothing to the result.
                    HPUXPatchBundle aggr = aggrCBO.getHPUXPatchBundle(bundleId);
                    List pids = aggr.getContains();

                    // Added even when none of the bundle's patches have warnings, so a missing
                    // bundle always produces at least this one issue.
                    result.addElement(new RecAggrNotInstalled((PatchAnalyzerId)getId(), aggr));

                    // get descriptions for patches in bundle
                    CBOSearchResult cbosr = pcbo.locatePatchIdsStrict(pids, osId);
                    // Only patch ids found by the strict locate are looked up; any ids not found
                    // are left out without a message.
                    List found = cbosr.getFound();

                    List descs = pcbo.getPatches(found);
                    if(descs != null)
                    {

                        // look for warnings
                        Iterator patchIter = descs.iterator();
                        while( patchIter.hasNext() )
                        {
                            Patch pd = (Patch) patchIter.next();

                            // see if installed
                            Patch installed = PatchCBOHelper.patchOrSuccessorInstalled(pcbo, pd, ps, osId);
                            // A patch counts as handled when it or a successor is installed, so
                            // only missing patches can raise a warning issue.
                            if( installed == null )
                            {
                                if( pd.hasWarnings() )
                                {
                                    // hasWarnings covers both critical and non-critical warnings;
                                    // reportDetails tells the two apart.
                                    result.addElement(new RecAggrHasWarning((PatchAnalyzerId)getId(), aggr, pd));
                                }
                            }
                        }
                    }
                }
            }

        }
        catch (RemoteException re)
        {
            // The WrappedException keeps the RemoteException as its cause.
            throw new WrappedException("system", "analyze from QualityPackAnalyzer", re);
        }

        return result;
    }

    /**
     * @see com.hp.csrd.patchcore.asl.analyzer.IPatchSystemAnalyzer#reportDetails(
     *     boolean, IPatchSystem, com.hp.csrd.patchcore.common.target.TargetSystem,
     *     com.hp.csrd.patchcore.common.analysis.AnalysisResults)
     */
    public Pair reportDetails(boolean canSeeAllPatches,
                              IPatchSystem ps,
                              TargetSystem target,
                              AnalysisResults deps)
    throws PatchException{

        // The sections are built separately and joined in a fixed order at the end, so each
        // section's lines stay together regardless of which bundle they came from.
        StringBuffer details = new StringBuffer();

        // message sections to be reported
        StringBuffer bundleMessages = new StringBuffer();
        StringBuffer notInstalledMessages = new StringBuffer();
        StringBuffer patchRecMessages = new StringBuffer();
        StringBuffer noRecMessages = new StringBuffer();
        StringBuffer aggrRecMessages = new StringBuffer();

        // The patch and bundle recommendations collected here feed the two summary lists at the
        // end of the report.
        Vector qpkPatchRecs = new Vector();
        Vector qpkAggrRecs = new Vector();
        Vector obsoletedPatches = new Vector();

        // Holds "" for a critical warning or NON for a non-critical one, and is set again for each
        // patch before it is used.
        String critNot = new String();


        try
        {
            List descs = new Vector();

            // Created once and reused for every bundle and patch lookup in this report.
            IPatchCBO pcbo = PatchCBO.create();

            // get OS id
            OSId osId = ps.getOSId();

            // get all recommended bundles for OS
            IAggregateCBO aggrCBO = AggregateCBO.create();

            List recAggrs = aggrCBO.getRecHPUXPatchBundlesForOS(osId);
            if (recAggrs != null)
            {
                // The sort puts bundles in id order, so the report lists them the same way on
                // every run.
                Collections.sort(recAggrs, new IDComparator());
            }
            Vector patchRecs = new Vector();
            Vector aggrRecs = new Vector();
            if (deps != null)
            {
                // Recommendations from the earlier analysis are split by type: single patches go
                // into patchRecs and bundles into aggrRecs. When deps is null, both lists stay
                // empty and every warned patch ends up under "no recommendation found".
                List allRecs = deps.getAllRecommendations();
                IdentifiedHelper.splitByType(allRecs, patchRecs, aggrRecs);
            }


            if (recAggrs == null)
            {
                // Written only when the bundle list is null; no per-bundle sections are built in
                // that case.
                bundleMessages.append(NO_REC_AGGRS + " " + osId.getHWOS() + XMLHelper.NL);
            }
            else
            {
                Iterator bundleIter = recAggrs.iterator();
                while( bundleIter.hasNext() )
                {
                    HPUXPatchBundleId bundleId = (HPUXPatchBundleId) bundleIter.next();
                    HPUXPatchBundle bundle = aggrCBO.getHPUXPatchBundle(bundleId);
                    String bundleStr = bundle.getDisplayEN();

                    if( ps.isAggregateInstalled(bundleId) )
                    {
                        // An installed bundle gets this one line; its patches are not examined.
                        bundleMessages.append(LATEST_QPK_BUNDLE + " " + bundleStr + " " + "is already installed on system" + XMLHelper.NL);
                    }
                    else
                    {
                        notInstalledMessages.append(LATEST_QPK_BUNDLE + " " + bundleStr + " " + IS_NOT_INSTALLED + XMLHelper.NL);

                        IAggregateCBO acbo = AggregateCBO.create();
                        // If one of the recommended aggregates covers this bundle or a successor,
                        // that aggregate goes into the bundle summary list.
                        AggrContent recAggr = AggregateCBOHelper.coversAggrOrSuccessor(
                            acbo, bundle, aggrRecs, osId);
                        if (recAggr != null)
                        {
                            qpkAggrRecs.add(recAggr);
                        }

                        // get content for bundle
                        List pids = bundle.getContains();

                        // get descriptions for patches in bundle
                        CBOSearchResult cbosr = pcbo.locatePatchIdsStrict(pids, osId);
                        List found = cbosr.getFound();

                        descs = pcbo.getPatches(found);
                        // When no patch descriptions come back, only the "not installed" line is
                        // reported for this bundle.
                        if (descs == null)
                        {
                            continue;
                        }
                        // The patches are sorted so that the messages within each bundle appear in
                        // a stable order.
                        Collections.sort(descs, new IdentifiedComparator());

                        // look for warnings
                        Iterator patchIter = descs.iterator();
                        // The label lets the inner loop over recommended bundles jump straight to
                        // the next patch once it has written a message.
                        nextPatch:
                        while( patchIter.hasNext() )
                        {
                            Patch pd = (Patch) patchIter.next();

                            // see if installed
                            Patch installed = PatchCBOHelper.patchOrSuccessorInstalled(pcbo, pd, ps, osId);
                            if( installed == null )
                            {
                                // Critical warnings are checked first, so a patch with both kinds
                                // of warning is reported as critical.
                                if( pd.hasCriticalWarnings() )
                                {
                                    critNot = "";
                                }
                                else if( pd.hasNonCriticalWarnings() )
                                {
                                    critNot = NON;
                                }
                                else
                                {
                                    // A missing patch with no warnings is not reported.
                                    continue;
                                }

                                // Looks in patchRecs for this patch or one of its successors.
                                Patch suc =
                                    PatchCBOHelper.containsPatchOrSuccessor(pcbo, pd, patchRecs, osId);
                                if (suc != null)
                                {
                                    // skip when the patch itself is the recommendation
                                    if (pd.equals(suc))
                                    {
                                        // The patch is itself one of the recommendations, so no
                                        // message is written and the recommended bundles are not
                                        // searched.
                                        continue;
                                    }

                                    // add to patch rec list
                                    String toWrap = PATCH_WITH + " " + critNot + CRITICAL_WARN + " " +
                                        pd.getId() + " " + IN_BUNDLE + " " + bundleStr + ", " +
                                        "successor" + " " + suc.getId() + " " + "recommended";
                                    // For example, for patch P1 in bundle B with recommended
                                    // successor P2, the line reads "Patch with noncritical warning
                                    // P1 in bundle B, successor P2 recommended", wrapped at
                                    // MAX_LEN.
                                    AnalyzerHelper.wrapLine(patchRecMessages, toWrap, AnalyzerHelper.MAX_LEN);

                                    // save recommended patch for summary report
                                    qpkPatchRecs.add(suc);
                                }
                                else
                                {
                                    // none found, look for patch in recommended bundles
                                    boolean foundInBundle = false;
                                    // This runs only when no patch recommendation matched; the
                                    // recommended bundles are tried in the order they appear in
                                    // aggrRecs.
                                    for (int i = 0; i < aggrRecs.size(); i++)
                                    {
                                        AggrContent aggr = (AggrContent) aggrRecs.elementAt(i);

                                        suc = PatchCBOHelper.coversPatchOrSuccessor(pcbo, pd, aggr, osId);
                                        if (suc != null)
                                        {
                                            if (pd.equals(suc))
                                            {
                                                // This continue moves on to the next recommended
                                                // bundle, not the next patch. If the only matches
                                                // are the patch itself, the loop ends and the "no
                                                // recommendation found" line below is written.
                                                continue;
                                            }

                                            // add to bundle rec list
                                            String toWrap = PATCH_WITH + " " + critNot + CRITICAL_WARN + " " +
                                                pd.getId() + " " + IN_BUNDLE + " " + bundleStr + ", " +
                                                "successor" + " " + suc.getId() + " " + "in recommended bundle" + " " +
                                                aggr.getDisplayEN();
                                            AnalyzerHelper.wrapLine(aggrRecMessages, toWrap, AnalyzerHelper.MAX_LEN);

                                            // save recommended bundle for summary report
                                            qpkAggrRecs.add(aggr);

                                            // go to next patch in loop
                                            foundInBundle = true;
                                            // Skips the "no recommendation found" message below
                                            // for this patch.
                                            continue nextPatch;
                                        }
                                    }

                                    // no recommendation found
                                    String toWrap = PATCH_WITH + " " + critNot + CRITICAL_WARN + " " +
                                        pd.getId() + " " + IN_BUNDLE + " " + bundleStr + ", " +
                                        "no recommendation found";
                                    // Reached when no patch recommendation matched and the loop
                                    // over recommended bundles finished without finding a
                                    // successor other than the patch itself.
                                    AnalyzerHelper.wrapLine(noRecMessages, toWrap, AnalyzerHelper.MAX_LEN);
                                }
                            }
                        }
                    }
                }
            }

            // add component messages to details

            details.append(bundleMessages);
            // Final order: bundles already installed, bundles not installed, patches with a
            // recommended successor, patches with no recommendation, then patches covered by a
            // recommended bundle.
            details.append(notInstalledMessages);
            details.append(patchRecMessages);
            details.append(noRecMessages);
            details.append(aggrRecMessages);

            // add summary of patch recs from QPK Analyzer
            details.append(REC_SUMMARY + XMLHelper.NL );
            // The heading is always written; qpkPatchRecs may be empty or may hold the same
            // successor more than once.
            AnalyzerHelper.formatItemIds(details, qpkPatchRecs);

            // add summary of bundle recs from QPK Analyzer
            if( aggrRecs != null && aggrRecs.size() > 0 )
            {
                // This block depends on aggrRecs, the bundle recommendations taken from deps, so
                // it is left out when deps is null or holds no bundle recommendations.
                details.append("Bundles recommended:" + XMLHelper.NL );
                AnalyzerHelper.formatItemIds(details, qpkAggrRecs);
            }

        }
        catch (RemoteException re)
        {
            throw new WrappedException("system", "reportDetails from QualityPackAnalyzer", re);
        }

        // The first element of the Pair is the section title and the second is the report body;
        // both end with XMLHelper.NL.
        return new Pair("Quality Pack Analyzer Details" + XMLHelper.NL,
                        details.toString() + XMLHelper.NL);
    }
}
