package com.hp.csrd.patchcore.asl.analyzer;

import com.hp.csrd.patchcore.cbo.bean.patch.IPatchCBO;
import com.hp.csrd.patchcore.cbo.bean.patch.PatchCBO;
import com.hp.csrd.patchcore.cbo.bean.patch.PatchCBOHelper;
import com.hp.csrd.patchcore.cbo.chain.IChainAlgorithm;
import com.hp.csrd.patchcore.cbo.data.CBOSearchResult;
import com.hp.csrd.patchcore.cbo.strategy.PatchStrategy;
import com.hp.csrd.patchcore.common.aggr.AggrContent;
import com.hp.csrd.patchcore.common.analysis.AnalysisResults;
import com.hp.csrd.patchcore.common.analysis.AnalyzerHelper;
import com.hp.csrd.patchcore.common.analysis.PatchAnalyzerId;
import com.hp.csrd.patchcore.common.analysis.issue.InstalledHasWarning;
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

/** This analyzer reports all installed patches that have a critical warning.
 */
public class WarningCriticalPatchAnalyzer extends PatchSystemAnalyzerBase {
	/**
	 * RCS keyword string kept as a public constant; nothing in this class reads it.
	 */
	public static final String rcsHeader = "$Header: /PatchCore/src/com/hp/csrd/patchcore/asl/analyzer/WarningCriticalPatchAnalyzer.java 42 2006/03/10 12:46:48 -0700 devuser $" ;

	/**
	 * Every report line starts with this text, and WarningCriticalPatchAnalyzerTest matches body
	 * lines by it, so changing the wording breaks those assertions.
	 */
	private static final String CRIT_WARN_PATCH = "Installed patch with critical warning";
    private static final String REC_SUMMARY = "Patches recommended by WarningCriticalPatchAnalyzer (summary):";

    /**
      * WarningCriticalPatchAnalyzer default constructor.
      *
     */
    public WarningCriticalPatchAnalyzer() {
        // The factory constant becomes this analyzer's id, and getId() is later cast to
        // PatchAnalyzerId when issues are built.
        super(PatchSystemAnalyzerFactory.WARNING_CRITICAL_PATCH_ANALYZER);
    }
    
    /**
      * Analyze all issues.
      *
      * @param canSeeAllPatches ignored by this analysis.
      * @param ps IPatchSystem that is being analyzed.
      * @param target TargetSystem (which machine is the destination to which the patches
      * recommended are to be applied to).
      * @return Vector of InstalledHasWarning objects for the Patch System.
      * @exception PatchException thrown if there is a problem generating the data.
      *
     */
    public Vector analyze(boolean canSeeAllPatches, IPatchSystem ps,
        TargetSystem target) throws PatchException {
	PatchLog.logDebug(this,"WarningCriticalPatchAnalyzer:analyze");
	try {
            //get Vector of InstalledHasWarning for all installed patches with critical warnings
            Vector result = new Vector();
		
            //create patch CBO which will get all installed patches and lookup associated pd
            //generate PatchDescription for each patch, and then search through
            //the list of patches for those that have critical warnings
            IPatchCBO pcbo = PatchCBO.create();
		
            OSId osId = ps.getOSId();
            List pids = ps.getAllInstalledPatches();
            // Only ids located for this OS come back in getFound(), so installed patches not
            // located here are never checked or reported.
            CBOSearchResult cbosr = pcbo.locatePatchIdsStrict(pids,osId);
            List found = cbosr.getFound();
            // Replaces the located ids with Patch objects; the cast in the loop below relies on
            // that.
            found = pcbo.getPatches(found);
		
            //for all patches that are installed, check if they have critical warnings
            Iterator e = found.iterator();
		
            while (e.hasNext()) {
	    	Patch pd = (Patch) e.next();
		
                // Any critical warning qualifies, whether or not the patch also has noncritical
                // warnings.
                if (pd.hasCriticalWarnings()) {
                    result.addElement(new InstalledHasWarning(
                    (PatchAnalyzerId)getId(),pd ));
                }
            }
		
            return(result);
	} catch (RemoteException re) {
            // CBO lookups may throw RemoteException; it is rethrown wrapped with the method name
            // for context.
            throw new WrappedException("system","analyze",re);
	}
    }
    
    /**
      * Generate report details.
      *
      * @param canSeeAllPatches passed on when looking up the recommendation strategy.
      * @param ps The IPatchSystem being analyzed.
      * @param target The TargetSystem, which is the destination machine to which
      * patches will be applied to.
      * @param deps AnalysisResults for the patch system
      *
      * @return Pair containing the report details for WarningCriticalPatchAnalyzer.
      * First item in Pair is the title, second item contains the body.
      * @exception PatchException thrown if there is a problem handling the data.
      *
      */
    public Pair reportDetails(boolean canSeeAllPatches, IPatchSystem ps, TargetSystem target,
	AnalysisResults deps) throws PatchException
	{
	    // sb is the final body. The sections are filled per case: sb0 no recommendation, sb1
	    // possibly removed in conflict resolution, sb2 patch itself recommended, sb3 successor
	    // recommended, sb4 successor in a recommended bundle.
	    StringBuffer sb = new StringBuffer();
	    StringBuffer sb0 = new StringBuffer();
	    StringBuffer sb1 = new StringBuffer();
	    StringBuffer sb2 = new StringBuffer();
	    StringBuffer sb3 = new StringBuffer();
	    StringBuffer sb4 = new StringBuffer();
	    Vector patchesReported = new Vector();
	
	    try {
		PatchStrategy strategy = AnalystHelper.getRecStrategy(canSeeAllPatches,target);

                IPatchCBO pcbo = PatchCBO.create();
                OSId osId = ps.getOSId();

                List pids = ps.getAllInstalledPatches();
                CBOSearchResult cbosr = pcbo.locatePatchIdsStrict(pids,osId);
                List found = cbosr.getFound();
                found = pcbo.getPatches(found);

                //go through the PatchSystem and see which patches have warnings
                Vector bad = new Vector();
                // Patches are collected and then sorted by id, so each section lists them in id
                // order.
                Iterator e = found.iterator();
                while (e.hasNext()) {
                    Patch pd = (Patch) e.next();
                    if (pd.hasCriticalWarnings()) { bad.addElement(pd); }
                }
                
                // Sort patches by ID
                Collections.sort(bad, new IdentifiedComparator());
		
                //get all of the recommended patches from deps (if any) and split
                //them by type (patch, aggr).  These become recommendation input vectors
                Vector patchRecs = new Vector();
                Vector aggrRecs = new Vector();
                // With no deps both recommendation vectors stay empty, so every flagged patch
                // falls through to the strategy check.
                if (deps != null) {
                    List allRecs = deps.getAllRecommendations();
                    IdentifiedHelper.splitByType(allRecs,patchRecs,aggrRecs);
                }

                //create output vectors to contain final output patch and aggr recs
                Vector cwPatchRecs = new Vector();
                Vector cwAggrRecs = new Vector();

                //go through all of the patches with critical warnings, and determine if they
                //are in the patchRecs, aggrRecs, or neither.
                Iterator e1 = bad.iterator();
                while (e1.hasNext()) {
                    Patch pd = (Patch) e1.next();
                
                    //see if the patch AnalysisResult contains either this patch or a successor
                    Patch suc = PatchCBOHelper.containsPatchOrSuccessor(pcbo,pd,patchRecs,osId);
                    if (suc != null) {
                        // If suc equals pd, the installed patch itself is recommended; otherwise a
                        // later patch replaces it.
                        if (pd.equals(suc)) {
                            String msg = CRIT_WARN_PATCH+" "+pd.getId()+" "+
                                "recommended"+XMLHelper.NL;
                            sb2.append(msg);
                        } else {
                            String msg = CRIT_WARN_PATCH+" "+pd.getId()+" "+
                                "successor"+" "+
                                suc.getId()+" "+
                                "recommended"+XMLHelper.NL;
                            sb3.append(msg);
                        }
                        //remember the recommended pd for reporting purposes
                        cwPatchRecs.add(suc);
                        // The recommended patch, or its successor, is added to the summary list
                        // once per flagged patch, so two patches sharing a successor list it
                        // twice.
                        continue;
                    }

                    //at this point, we know that the patch with critical warning doesn't
                    //have a recommended patch or a patch recommended. Now we have to
                    //determine if it's in a recommended bundle
                    boolean foundInBundle = false;
                    // Every bundle is checked without stopping at the first match, so one patch
                    // can add a line for each bundle that covers it.
                    for (int i=0; i<aggrRecs.size(); i++) {
                        AggrContent aggr = (AggrContent) aggrRecs.elementAt(i);
                        suc = PatchCBOHelper.coversPatchOrSuccessor(pcbo,pd,aggr,osId);
                        if (suc != null) {
                            if (pd.equals(suc)) {
                                String msg = CRIT_WARN_PATCH+" "+pd.getId()+" "+
                                    "no recommendation found"+XMLHelper.NL;
                                sb0.append(msg);
                            } else {
                                String msg = CRIT_WARN_PATCH+" "+
                                        pd.getId()+" "+
                                        "successor"+" "+suc.getId()+" "+
                                        "in recommended bundle"+" "+
                                        aggr.getDisplayEN();
                                // Bundle lines are wrapped at 80 columns by wrapLine, unlike the
                                // other sections, which append one line ending in XMLHelper.NL.
                                AnalyzerHelper.wrapLine(sb4,msg,AnalyzerHelper.MAX_LEN);
                                //remember the bundle for reporting
                                cwAggrRecs.add(aggr);
                            }
                            // Any covering bundle, even one where suc equals pd, skips the
                            // strategy check below.
                            foundInBundle = true;
                        }
                    } 
                    if (foundInBundle) { continue; }

                    //if we get here, we know that our patch is currently not
                    //recommended or in a bundle that is recommended.
                    //Check the recommendation strategy to see if it would
                    //get recommended.
                    IChainAlgorithm recommended = strategy.getChainAlg("ResolveAlg");
                    // A null result means the "ResolveAlg" chain of the current strategy would not
                    // recommend anything for this patch.
                    Patch recPd = recommended.locate(pcbo,pd,osId);
                    if (recPd == null) {
                        String msg = CRIT_WARN_PATCH+" "+pd.getId()+" "+
                                "no recommendation found"+XMLHelper.NL;
                        sb0.append(msg);
                        continue;
                    } 

                    //if we get here, the recommendation strategy would locate a
                    //recommendation for the pd, yet none was made, so the pd was
                    //possibly removed during conflict resolution.
                    String msg = CRIT_WARN_PATCH+" "+pd.getId()+" "+
                        "no recommendation found"+", "+
                        "posssibly removed during conflict resolution"+XMLHelper.NL;
                    // Reached only when the strategy would recommend something but deps did not
                    // contain it.
                    sb1.append(msg);
            } //done going through all bad patches
		
            // Sections are joined in a fixed order, sb0 through sb4, whatever order the patches
            // were found in.
            sb.append(sb0);
            sb.append(sb1);
            sb.append(sb2);
            sb.append(sb3);
            sb.append(sb4);
		
            sb.append(REC_SUMMARY+XMLHelper.NL);
            // The summary keeps the order recommendations were added; the test expects "PHCO_90003
            // PHCO_90004" here.
            AnalyzerHelper.formatItemIds(sb,cwPatchRecs);
		
            // The bundle heading depends on whether deps carried any bundle recommendation, not on
            // whether any bundle was matched.
            if ((aggrRecs != null) && (aggrRecs.size() > 0)) {
		sb.append("Bundles recommended:"+XMLHelper.NL);
                AnalyzerHelper.formatItemIds(sb,cwAggrRecs);
            }
		
	} catch (RemoteException re) {
		throw new WrappedException("system","reportDetails",re);
	}
		
	// The title comes first and the body second; the test expects the title to begin at index 0
	// with this header.
	return new Pair("Warning Critical Patch Analyzer Details"+XMLHelper.NL,
					sb.toString()+XMLHelper.NL);

	}
}
