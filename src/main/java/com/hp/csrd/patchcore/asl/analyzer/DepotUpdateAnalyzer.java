/*
 * Turns the patches installed in a patch system into analysis issues and text reports about an
 * updated depot. analyze looks up the installed patch ids for the system's OS and emits a
 * DepotContainsPatch for each one found. Only when an installed aggregate name starts with QPK,
 * GOLDAPPS or GOLDBASE does it go on to emit a DepotContainsAggr for each recommended bundle and a
 * RecAggrHasWarning for each of that bundle's patches with warnings. reportDetails later compares
 * the same installed patches with the recommendations in an AnalysisResults, then appends the
 * bundle text built by createQPKBundleDetails. A RemoteException raised inside any of these
 * methods reaches callers as a WrappedException.
 */
package com.hp.csrd.patchcore.asl.analyzer;

import com.hp.csrd.patchcore.cbo.bean.aggr.AggregateCBO;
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
import com.hp.csrd.patchcore.common.analysis.issue.DepotContainsAggr;
import com.hp.csrd.patchcore.common.analysis.issue.DepotContainsPatch;
import com.hp.csrd.patchcore.common.analysis.issue.RecAggrHasWarning;
import com.hp.csrd.patchcore.common.context.OSId;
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
 * DepotUpdateAnalyzer looks at the installed patches on the system and reports
 * warnings on the bundles recommended.
 * 
 * This is intended to report which patches are already on the system.
 */
public class DepotUpdateAnalyzer extends PatchSystemAnalyzerBase
{
    public static final String rcsHeader = "$Header: /PatchCore/src/com/hp/csrd/patchcore/asl/analyzer/DepotUpdateAnalyzer.java 4 2006/05/18 19:13:47 -0600 devone $";

    private static final String REC_SUMMARY = "Patches recommended by DepotUpdateAnalyzer (summary):";
    /**
     * Prefixes of installed aggregate names that switch on the bundle stage in analyze and in
     * createQPKBundleDetails; a match on any one of the three is enough.
     */
    private static final String QPK_PREFIX = "QPK";
    private static final String GOLDBASE_PREFIX = "GOLDBASE";
    private static final String GOLDAPPS_PREFIX = "GOLDAPPS";
    private static final String QPK_BUNDLE_IN_ORIG_DEPOT = "bundle included because QPK bundle in original depot.";
    private static final String PATCH_WITH = "Patch with";
	/**
	 * Joined straight onto CRITICAL_WARN with no space, so a patch without critical warnings is
	 * described as a "noncritical warning".
	 */
	private static final String NON = "non";
	private static final String CRITICAL_WARN = "critical warning";
	private static final String IN_BUNDLE = "in bundle";
    /**
     * Sentence written after a patch id when the recommended entry is that very patch; the two
     * literals join into one string.
     */
    private static final String INCLUDED_IN_ORIG_DEPOT = "was inc" +
    "luded in the orginal depot and was carried forward.";
    private static final String FOUND_IN_ORIG_DEPOT = "found in original depot";

    public DepotUpdateAnalyzer()
    {
        // Passes the factory's depot-update id to the base class; each issue built below is
        // stamped with getId() cast to PatchAnalyzerId.
        super(PatchSystemAnalyzerFactory.DEPOT_UPDATE_ANALYZER);
    }

    /**
     * Issues come back in a fixed order: first all DepotContainsPatch entries, then, for each
     * recommended bundle, its DepotContainsAggr followed by that bundle's RecAggrHasWarning
     * entries.
     */
    public Vector analyze(boolean canSeeAllPatches, IPatchSystem ps,
            TargetSystem target) throws PatchException
    {
        PatchLog.logDebug(this,"DepotUpdateAnalyzer:analyze");
        Vector result = new Vector();
        try
        {
            // start by noting all patches that we have an updated depot
            OSId osId = ps.getOSId();
            IPatchCBO pcbo = PatchCBO.create();
            List pids = ps.getAllInstalledPatches();
            // A strict lookup scoped to the system's OS; only the ids returned by getFound() are
            // turned into Patch objects, so installed ids that are not located produce no issue.
            CBOSearchResult cbosr = pcbo.locatePatchIdsStrict(pids,osId);
            List found = cbosr.getFound();
            // Replaces the id list with full Patch objects, which the loop below casts element by
            // element.
            found = pcbo.getPatches(found);
            Iterator iter = found.iterator();
            while (iter.hasNext())
            {
                Patch pd = (Patch)iter.next();
                result.addElement(new DepotContainsPatch((PatchAnalyzerId)getId(),
                        pd));
            }
            // only run for box with QPK bundle installed
            boolean qpkInstalled = ps.doesAnInstalledAggStartWith(QPK_PREFIX)
                    || ps.doesAnInstalledAggStartWith(GOLDAPPS_PREFIX)
                    || ps.doesAnInstalledAggStartWith(GOLDBASE_PREFIX);
            // With none of the three prefixes installed, the result holds only the per-patch
            // issues.
            if (!qpkInstalled)
            {
                return result;
            }
            // and note the recommended bundles
            IAggregateCBO aggrCBO = AggregateCBO.create();
            List recAggrs = aggrCBO.getRecHPUXPatchBundlesForOS(osId);
            // If no bundles are recommended for this OS, only what has been collected so far is
            // returned.
            if (recAggrs == null)
            {
                return result;
            }
            Iterator aggrIter = recAggrs.iterator();
            while (aggrIter.hasNext())
            {
                HPUXPatchBundleId bundleId = (HPUXPatchBundleId)aggrIter.next();
                // Fetches the full bundle for each recommended id; its getContains() list supplies
                // the patch ids that are checked for warnings.
                HPUXPatchBundle aggr = aggrCBO.getHPUXPatchBundle(bundleId);
                result.addElement(new DepotContainsAggr((PatchAnalyzerId)getId(),
                        aggr));
                // and patches of the bundle that have warnings
                List aggrPids = aggr.getContains();
                // Uses the same strict, OS-scoped lookup as for the installed patches, so bundle
                // members that are not located are never checked.
                CBOSearchResult sr = pcbo.locatePatchIdsStrict(aggrPids,osId);
                List pidsFound = sr.getFound();
                List descs = pcbo.getPatches(pidsFound);
                // A null patch list skips only the warning scan; the bundle's DepotContainsAggr
                // has already been added.
                if (descs != null)
                {
                    Iterator patchIter = descs.iterator();
                    while (patchIter.hasNext())
                    {
                        Patch pd = (Patch)patchIter.next();
                        if (pd.hasWarnings())
                        {
                            // Each issue pairs the bundle with the warned patch, so a patch that
                            // sits in two recommended bundles is reported twice.
                            result.addElement(new RecAggrHasWarning((PatchAnalyzerId)getId(),
                                    aggr,pd));
                        }
                    }
                }
            }
            return result;
        }
        catch(RemoteException re)
        {
            // Remote failures reach callers as a WrappedException carrying a fixed context string.
            throw new WrappedException("system",
                    "analyze from DepotUpdateAnalyzer", re);
        }
    }

    /**
     * reportDetails
     * after the fact report on how the patches of the original depot relate
     * to the recommended patches and bundles
     */
    public Pair reportDetails(boolean canSeeAllPatches, IPatchSystem ps,
            TargetSystem target, AnalysisResults deps) throws PatchException
    {
        // sb0 gathers patch-level matches, sb1 bundle-level matches and sb2 the QPK bundle text;
        // they are joined in that order, so every patch line comes before every bundle line.
        StringBuffer sb = new StringBuffer();
        StringBuffer sb0 = new StringBuffer();
        StringBuffer sb1 = new StringBuffer();
        StringBuffer sb2 = new StringBuffer();
        try
        {
            OSId osId = ps.getOSId();
            IPatchCBO pcbo = PatchCBO.create();
            List pids = ps.getAllInstalledPatches();
            CBOSearchResult cbosr = pcbo.locatePatchIdsStrict(pids,osId);
            List found = cbosr.getFound();
            found = pcbo.getPatches(found);
            Vector patchRecs = new Vector();
            Vector aggrRecs = new Vector();
            // With deps null, both recommendation lists stay empty, so no installed patch is
            // matched and only the QPK section can produce text.
            if (deps != null)
            {
                // split the recommendations into patches and bundles
                List allRecs = deps.getAllRecommendations();
                // Fills patchRecs and aggrRecs from one list; the later cast to AggrContent
                // depends on aggrRecs holding only bundle entries.
                IdentifiedHelper.splitByType(allRecs, patchRecs, aggrRecs);
            }
            Iterator iter = found.iterator();
            while (iter.hasNext())
            {
                Patch pd = (Patch)iter.next();
                // A null result writes nothing; a result equal to pd means the patch itself is
                // recommended, and any other result is reported as its recommended successor.
                Patch patchOrSucc = PatchCBOHelper.containsPatchOrSuccessor(pcbo,pd,
                    patchRecs,osId);
                if (patchOrSucc != null)
                {
                    if (pd.equals(patchOrSucc))
                    {
                        sb0.append(pd.getId() + " " +
                            INCLUDED_IN_ORIG_DEPOT + XMLHelper.NL);
                    }
                    else
                    {
                        sb0.append(pd.getId() + " " +
                            FOUND_IN_ORIG_DEPOT + "; " +
                            "successor" + " " +
                            patchOrSucc.getId() + " " +
                            "recommended" +
                            XMLHelper.NL);
                    }
                }
                boolean foundInBundle = false;
                // Every recommended bundle is tested against every installed patch, so one patch
                // can add several sb1 lines, one for each covering bundle.
                Iterator recIter = aggrRecs.iterator();
                while (recIter.hasNext())
                {
                    AggrContent aggr = (AggrContent)recIter.next();
                    patchOrSucc = PatchCBOHelper.coversPatchOrSuccessor(pcbo,pd,aggr,osId);
                    if (patchOrSucc != null)
                    {
                        // matches or not...
                        if (pd.equals(patchOrSucc))
                        {
                            sb1.append(pd.getId() + " " +
                                    FOUND_IN_ORIG_DEPOT +
                                    " " +
                                    "in recommended bundle" + " " +
                                    aggr.getDisplayEN() + XMLHelper.NL);
                        }
                        else
                        {
                            sb1.append(pd.getId() + " " +
                                    "successor" + " " +
                                    patchOrSucc +
                                    " " +
                                    "in recommended bundle" + " " +
                                    aggr.getDisplayEN() + XMLHelper.NL);
                        }
                    }
                }
            }
            // The bundle details are rebuilt from the patch system and the split recommendation
            // lists, separately from the installed-patch loop above.
            sb2 = createQPKBundleDetails(ps, patchRecs, aggrRecs);
            sb.append(sb0);
            sb.append(sb1);
            sb.append(sb2);
        }
        catch(RemoteException re)
        {
            throw new WrappedException("system",
                    "analyze from DepotUpdateAnalyzer", re);
        }
        // The Pair holds a fixed heading and the joined text, and each of the two ends with
        // XMLHelper.NL.
        return new Pair("Depot Update Analyzer Details" + XMLHelper.NL,sb
                .toString()
                + XMLHelper.NL);
    }

    /**
     * createQPKBundleDetails
     * 
     * Describes the recommended bundles included because a QPK, GOLDAPPS or
     * GOLDBASE bundle was in the original depot, and the patches with warnings
     * in them whose successors are recommended.
     */
    private StringBuffer createQPKBundleDetails(IPatchSystem ps, List patchRecs,
            List aggrRecs) throws PatchException
    {
        String toWrap;
        StringBuffer sb = new StringBuffer();
        StringBuffer sb0 = new StringBuffer();
        StringBuffer sb1 = new StringBuffer();
        StringBuffer sb2 = new StringBuffer();
        OSId osId = ps.getOSId();
        try
        {
            // only run for box with QPK bundle installed
            boolean qpkInstalled = ps.doesAnInstalledAggStartWith(QPK_PREFIX)
                    || ps.doesAnInstalledAggStartWith(GOLDAPPS_PREFIX)
                    || ps.doesAnInstalledAggStartWith(GOLDBASE_PREFIX);
            IAggregateCBO aggrCBO = AggregateCBO.create();
            List recAggrs = aggrCBO.getRecHPUXPatchBundlesForOS(osId);
            // When no matching aggregate is installed or nothing is recommended, the method
            // returns an empty buffer, which adds nothing to the report.
            if (qpkInstalled &&
            // and what we recommend...
                    recAggrs != null)
            {
                IPatchCBO pcbo = PatchCBO.create();
                Iterator aggrIter = recAggrs.iterator();
                while (aggrIter.hasNext())
                {
                    HPUXPatchBundleId bundleId = (HPUXPatchBundleId)aggrIter
                            .next();
                    HPUXPatchBundle aggr = aggrCBO.getHPUXPatchBundle(bundleId);
                    // init details with reference to bundle
                    sb0.append(aggr.getDisplayEN() + " " +
                            QPK_BUNDLE_IN_ORIG_DEPOT + XMLHelper.NL);
                    List aggrPids = aggr.getContains();
                    CBOSearchResult sr = pcbo
                            .locatePatchIdsStrict(aggrPids,osId);
                    List pidsFound = sr.getFound();
                    List descs = pcbo.getPatches(pidsFound);
                    if (descs != null)
                    {
                        // Sorts the bundle's patches with IdentifiedComparator, so its warning
                        // lines follow that comparator's order rather than the order the store
                        // returned.
                        Collections.sort(descs, new IdentifiedComparator());
                        Iterator patchIter = descs.iterator();
                        while (patchIter.hasNext())
                        {
                            Patch pd = (Patch)patchIter.next();
                            // only patches of the bundle with warnings
                            if (pd.hasWarnings())
                            {
                                // report if a successor exists in the
                                // recommended patches
                                Patch patchOrSucc = PatchCBOHelper.containsPatchOrSuccessor(pcbo,pd,
                                    patchRecs,osId);
                                // A line is written only when a different, recommended successor
                                // exists; if the warned patch is itself recommended, nothing is
                                // written.
                                if ((patchOrSucc != null) &&
                                        !pd.equals(patchOrSucc))
                                {
                                    // Example: a patch with only non-critical warnings gives
                                    // "Patch with noncritical warning <id> in bundle <bundle id>;
                                    // successor <id> recommended".
                                    toWrap =
                                        PATCH_WITH + " " + (pd.hasCriticalWarnings()? "" : NON) +
                                                CRITICAL_WARN + " " + pd.getId() + " "  +     
                                                IN_BUNDLE + " " +
                                                aggr.getId() + "; " + // reminder that this IS an aggr
                                                "successor"
                                                + " " +
                                                patchOrSucc.getId() + " " +
                                                "recommended";
                                    // Appends the sentence to sb1 through AnalyzerHelper.wrapLine,
                                    // with AnalyzerHelper.MAX_LEN as the width limit.
                                    AnalyzerHelper.wrapLine(sb1,toWrap,AnalyzerHelper.MAX_LEN);
                                }
                                boolean foundInBundle = false;
                                Iterator recIter = aggrRecs.iterator();
                                while (recIter.hasNext())
                                {
                                    AggrContent bundle = (AggrContent)recIter
                                            .next();
                                    // Checks every recommended bundle for the warned patch or a
                                    // successor; unlike the line above, this message names both
                                    // bundles and the successor by their display text.
                                    patchOrSucc = PatchCBOHelper.coversPatchOrSuccessor(pcbo,pd,bundle,osId);
                                    if ((patchOrSucc != null) &&
                                            !pd.equals(patchOrSucc))
                                    {
                                        toWrap = PATCH_WITH + " " + (pd.hasCriticalWarnings()? "" : NON) + 
                                                CRITICAL_WARN + " " + pd.getId() + " "  +     
                                                IN_BUNDLE + " " +
                                                aggr.getDisplayEN() + "; " + 
                                        "successor"
                                                + " " +
                                                patchOrSucc.getDisplayEN() + " " +
                                                "in recommended bundle" + " " +
                                                bundle.getDisplayEN();
                                        AnalyzerHelper.wrapLine(sb1,toWrap,AnalyzerHelper.MAX_LEN);
                                    }
                                }
                            }
                        }
                    }
                }
                // sb0 lists every recommended bundle first, and sb1 then holds the warning lines
                // for all the bundles together.
                sb.append(sb0);
                sb.append(sb1);
                sb.append(sb2);
            }
        }
        catch(RemoteException re)
        {
            throw new WrappedException("system",
                    "analyze from DepotUpdateAnalyzer", re);
        }
        return sb;
    }
}
