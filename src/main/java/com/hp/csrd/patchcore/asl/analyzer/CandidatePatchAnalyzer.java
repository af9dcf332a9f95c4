/*
 * Compares a system's installed patches with the applicable candidate patches and reports the
 * results as analysis issues or as a readable text report. Both analyze and reportDetails start
 * from getCandidates. That method browses the OS context through the "ResolveAlg" chain of the
 * recommendation strategy, collapses the rows into releases and locates the patches that apply to
 * the target. analyze returns issue objects: one for each installed patch that a candidate
 * supersedes, plus, when the target's "allApplicable" selection is set, one for each remaining
 * candidate. reportDetails checks candidates against the patch and bundle recommendations in the
 * caller's AnalysisResults and gathers text in nine buffers, joining them in a fixed order before
 * a summary. Any RemoteException is rethrown as a WrappedException naming the failing method.
 */
package com.hp.csrd.patchcore.asl.analyzer;

import com.hp.csrd.patchcore.cbo.bean.patch.IPatchCBO;
import com.hp.csrd.patchcore.cbo.bean.patch.PatchCBO;
import com.hp.csrd.patchcore.cbo.bean.patch.PatchCBOHelper;
import com.hp.csrd.patchcore.cbo.chain.DisplayControl;
import com.hp.csrd.patchcore.cbo.chain.IChainAlgorithm;
import com.hp.csrd.patchcore.cbo.data.CBOSearchResult;
import com.hp.csrd.patchcore.cbo.strategy.PatchStrategy;
import com.hp.csrd.patchcore.common.aggr.AggrContent;
import com.hp.csrd.patchcore.common.analysis.AnalysisResults;
import com.hp.csrd.patchcore.common.analysis.AnalyzerHelper;
import com.hp.csrd.patchcore.common.analysis.PatchAnalyzerId;
import com.hp.csrd.patchcore.common.analysis.issue.CandidateNotInstalled;
import com.hp.csrd.patchcore.common.analysis.issue.InstalledHasSuperseded;
import com.hp.csrd.patchcore.common.context.OSId;
import com.hp.csrd.patchcore.common.id.IDComparator;
import com.hp.csrd.patchcore.common.id.IdentifiedComparator;
import com.hp.csrd.patchcore.common.id.IdentifiedHelper;
import com.hp.csrd.patchcore.common.patch.Patch;
import com.hp.csrd.patchcore.common.patch.PatchId;
import com.hp.csrd.patchcore.common.related.ObjectRow;
import com.hp.csrd.patchcore.common.system.IPatchSystem;
import com.hp.csrd.patchcore.common.target.TargetSystem;
import com.hp.csrd.patchcore.exception.ObjectNotLocatedException;
import com.hp.csrd.patchcore.exception.PatchException;
import com.hp.csrd.patchcore.exception.WrappedException;
import com.hp.csrd.patchcore.util.Pair;
import com.hp.csrd.patchcore.util.log.PatchLog;
import com.hp.csrd.patchcore.util.xml.XMLHelper;

import java.rmi.RemoteException;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

/**
 * CandidatePatchAnalyzer reports patches recommended.
 */
public class CandidatePatchAnalyzer extends PatchSystemAnalyzerBase
{
    public static final String rcsHeader = "$Header: /PatchCore/src/com/hp/csrd/patchcore/asl/analyzer/CandidatePatchAnalyzer.java 42 2006/07/20 14:42:55 -0600 builder $";

    /**
     * Prefix shared by every per-patch line that reportDetails writes; the heading of the
     * explicitly recommended list uses CAND_PATCHES_REC instead.
     */
    private static final String CAND_PATCH = "Candidate patch";

    private static final String CAND_PATCHES_REC = "Candidate patches recommended:";

    private static final String SUCC_TO_INST_PATCH = "successor to installed patch";

    private static final String REC_SUMMARY = "Patches recommended by CandidatePatchAnalyzer (summary):";

    public CandidatePatchAnalyzer()
    {
        super(PatchSystemAnalyzerFactory.CANDIDATE_PATCH_ANALYZER);
    }

    /**
     * Returns whatever the search result's getFound() yields, so callers get the applicable
     * patches for this OS, target and applicability mode; the Vector created first is replaced on
     * the normal path.
     */
    private List getCandidates(boolean canSeeAllPatches, IPatchSystem ps, TargetSystem target, IPatchCBO pcbo) throws PatchException
    {
        PatchLog.logDebug(this,"CandidatePatchAnalyzer:getCandidates");
        List newPatches = new Vector();

        try
        {
            OSId osId = ps.getOSId();

            // Which strategy is used depends on both the visibility flag and the target's
            // selections; only its "ResolveAlg" chain is used below.
            PatchStrategy strategy = AnalystHelper.getRecStrategy(canSeeAllPatches,target);
            /* use the recommendation chain. */
            IChainAlgorithm ca = strategy.getChainAlg("ResolveAlg");
            DisplayControl dctl = new DisplayControl(new IChainAlgorithm[]
            { ca }, true);
            // A caller that cannot see all patches browses only visible entries, so hidden patches
            // never become candidates.
            boolean visibleOnly = !canSeeAllPatches;
            List rows = pcbo.browseContext(osId, dctl, visibleOnly);
            // Collapsing turns the browsed rows into the release list that locateApplicablePatches
            // expects; the null check before logging suggests the result may be null.
            List collapsed = ObjectRow.collapse(rows);
            if ( collapsed!=null ) PatchLog.logDebug(this, "release count " + collapsed.size());

            // fetch all applicable patches
            CBOSearchResult cbosr = pcbo.locateApplicablePatches(collapsed, osId, ps, target
                    .getApplicMode());
            newPatches = cbosr.getFound();
            if ( newPatches!=null ) PatchLog.logDebug(this, "applicable count " + newPatches.size());
        } catch (RemoteException re)
        {
            throw new WrappedException("system", "getCandidates", re);
        }
        return newPatches;
    }

    /**
     * Analyze patches, return analysis results.
     * 
     * @param ps
     *            PatchSystem
     * @param target
     *            TargetSystem (selections)
     * @return Vector of the issues this analyzer found.
     */
    public Vector analyze(boolean canSeeAllPatches, IPatchSystem ps, TargetSystem target)
            throws PatchException
    {
        PatchLog.logDebug(this,"CandidatePatchAnalyzer:analyze");
        // When the "allApplicable" selection is set, candidates that supersede nothing installed
        // are reported too, not only successors of installed patches.
        boolean all = target.getSelection("allApplicable");
        Vector result = new Vector();
        try
        {
        IPatchCBO pcbo = PatchCBO.create();
        OSId osId = ps.getOSId();
        PatchLog.logDebug(this, "Candidate Patch Analyzer ctx=" + osId.toString());
        List newPatches = getCandidates(canSeeAllPatches, ps, target, pcbo);

        // Collects each successor already reported as superseding an installed patch, so the later
        // loop does not report it again as CandidateNotInstalled.
        HashSet updates = new HashSet();
        List pids = ps.getAllInstalledPatches();
        for (Iterator e = pids.iterator(); e.hasNext();)
        {
            PatchId install = (PatchId) e.next();
            PatchLog.logDebug(this, "searching for successors of " + install.toString());
            Patch pd = null;
            try
            {
                // An installed id that the patch store can no longer locate is skipped rather than
                // failing the whole analysis.
                pd = pcbo.getPatch(install);
            } catch (ObjectNotLocatedException onle)
            {
                continue;
                // this installed patch has left the system
            }
            // The result is null when neither pd nor a successor is among the candidates; when it
            // is the same object as pd, the installed patch is itself a candidate and no
            // supersession is reported.
            Patch suc = PatchCBOHelper.containsPatchOrSuccessor(pcbo, pd, newPatches, osId);
            if (suc != null)
            {
                if (suc != pd)
                {
                    result.addElement(new InstalledHasSuperseded((PatchAnalyzerId)getId(), pd, suc));
                    updates.add(suc);
                }                
            }
        }
        // find --allapplic candidates
        if (all)
        {
            for (Iterator e = newPatches.iterator(); e.hasNext();)
            {
                Patch pd = (Patch) e.next();
                // Only successors recorded in updates are excluded here; every other candidate,
                // found by reference-free set lookup, yields a CandidateNotInstalled issue.
                if (!updates.contains(pd))
                    result.addElement(new CandidateNotInstalled((PatchAnalyzerId)getId(), pd));
            }
        }

        } catch (RemoteException re) {
            throw new WrappedException("system","analyze",re);
        }
        return result;
    }
    
    /**
     * Inverts the installed-to-successor map built in reportDetails: for example, with A→C, B→C
     * and D→E and succ C, it returns the ids of A and B sorted by IDComparator, one report line
     * per predecessor.
     */
    private Vector getPredecessors( Patch succ, Hashtable inst2Cand ) throws PatchException
    {
    	PatchLog.logDebug(this,"CandidatePatchAnalyzer:getPredecessors");
    	Vector predPids = new Vector();
    	Enumeration e = inst2Cand.keys();
    	while (e.hasMoreElements()) 
    	{
    	    Patch myInstKey = (Patch)e.nextElement();
    	    Patch mySucc = (Patch) inst2Cand.get(myInstKey);
    	    if (succ.equals(mySucc))
    	    {
    	        // Keys are Patch objects, but only their ids are returned, cast to PatchId.
    	        predPids.add((PatchId)myInstKey.getId());
    	    }    		
    	}
    	Collections.sort(predPids, new IDComparator());
    	return predPids;
    }

    /**
     * Report details from analysis.
     * 
     * @param ps
     *            PatchSystem
     * @param target
     *            TargetSystem (selections)
     * @param deps
     *            AnalysisResults (from caller, sometimes null)
     * @return Pair of String with readable analysis result
     */
    public Pair reportDetails(boolean canSeeAllPatches, IPatchSystem ps, TargetSystem target,
            AnalysisResults deps) throws PatchException {
    	PatchLog.logDebug(this,"CandidatePatchAnalyzer:reportDetails");
        boolean all = target.getSelection("allApplicable");
		// sb collects the final text; sb0 to sb8 each hold one category of line and are joined
		// into sb in numeric order near the end, so a category's place in the report does not
		// depend on when its lines were found.
		StringBuffer sb = new StringBuffer();
		StringBuffer sb0 = new StringBuffer();
		StringBuffer sb1 = new StringBuffer();
		StringBuffer sb2 = new StringBuffer();
		StringBuffer sb3 = new StringBuffer();
		StringBuffer sb4 = new StringBuffer();
		StringBuffer sb5 = new StringBuffer();
		StringBuffer sb6 = new StringBuffer();
		StringBuffer sb7 = new StringBuffer();
		StringBuffer sb8 = new StringBuffer();

		// Maps each installed Patch to its candidate successor; several installed patches can
		// share one successor, which is why getPredecessors scans all entries.
		Hashtable inst2Cand = new Hashtable();
		Vector recommended = new Vector();
		List successors = new Vector();
		Vector nonSuccessors = new Vector();
		Vector candPatchRecs = new Vector();
		Vector candAggrRecs = new Vector();
		
    	try {
	        IPatchCBO pcbo = PatchCBO.create();
	        OSId osId = ps.getOSId();
	        List candidates = getCandidates(canSeeAllPatches, ps, target, pcbo);	        
	        // Sorting candidates by identity makes the report order stable between runs.
	        Collections.sort(candidates,new IdentifiedComparator());

	        List instPids = ps.getAllInstalledPatches();
	        // Installed ids are resolved strictly and then loaded as full Patch objects, because
	        // the successor checks below work on Patch, not on ids.
	        CBOSearchResult cbosr = pcbo.locatePatchIdsStrict(instPids,osId);
	        List found = cbosr.getFound();
	        found = pcbo.getPatches(found);
	        Collections.sort(found,new IdentifiedComparator());

	        Vector patchRecs = new Vector();
	        Vector aggrRecs = new Vector();		

	        // With no dependency results, patchRecs and aggrRecs stay empty, so the bundle loops
	        // do nothing and unmatched candidates end up under "no recommendation found".
	        if ( deps!=null ) {
	            List allRecs = deps.getAllRecommendations();
	            IdentifiedHelper.splitByType(allRecs, patchRecs, aggrRecs);
	        }

	        // find successors of installed to candidates.
			for (Iterator e = found.iterator(); e.hasNext();)
			{
				Patch pd = (Patch) e.next();
				Patch suc = PatchCBOHelper.containsPatchOrSuccessor(pcbo,pd,candidates,osId);
		    	// Unlike analyze, this uses equals, so an installed patch whose match is an equal
		    	// object is not treated as superseded.
		    	if (suc!=null && !pd.equals(suc))
		    	{
		    		successors.add(suc);
		    		inst2Cand.put(pd,suc);
		    	}
			}
	        // Duplicates arise when several installed patches lead to the same successor;
	        // uniqueness keeps one report block per successor.
	        successors = IdentifiedHelper.unique(successors);
	    	Collections.sort(successors, new IdentifiedComparator());
	    	// successors of installed is a subset of candidates.
	    	
	    	// just find notinstalled candidates.
	        for (Iterator e = candidates.iterator(); e.hasNext();)
			{
				Patch pd = (Patch) e.next();
				// Non-successors include candidates that are already installed themselves, since
				// those were not added to successors.
				if (!successors.contains(pd))
				{
				    nonSuccessors.add(pd);
				}
			}

	        // Candidates unrelated to installed patches are explained only when all applicable
	        // patches were requested.
	        if ( all && nonSuccessors.size()>0 ) {

	            // find explicit candidate/recommended patches.
		        for (Iterator e = nonSuccessors.iterator(); e.hasNext();)
				{
					Patch pd = (Patch) e.next();
			        Patch suc = PatchCBOHelper.containsPatchOrSuccessor(pcbo,pd,patchRecs,osId);
			        if ( suc!=null )
			        {
			            // An equal result means the candidate itself is explicitly recommended;
			            // otherwise a newer successor is, and a successor line is written instead.
			            if (pd.equals( suc ) )
			            {
			            	// recommended patch
					        recommended.add(suc);
			            } else {
					        sb2.append(
					                CAND_PATCH + " " + 
					                pd.getId() + " " +
					                "successor" + " " + 
					                suc.getId() + " " +
					                "recommended" + XMLHelper.NL
					        );
			            }              
			        	// Both cases count the recommended patch, not the candidate, in the
			        	// summary list.
			        	candPatchRecs.add(suc);
			        } else {
			            // search bundles
			            boolean foundInBundle = false;
			            // Every bundle is checked without stopping at the first match, so a
			            // candidate covered by several bundles gets one line per bundle and each
			            // bundle is added to candAggrRecs.
			            for (int i=0; i<aggrRecs.size(); i++)
			            {
			                AggrContent aggr = (AggrContent) aggrRecs.elementAt(i);
				            suc = PatchCBOHelper.coversPatchOrSuccessor(pcbo,pd,aggr,osId);
				            if ( suc!=null )
				            {
				            	if (pd.equals(suc))
				            	{
			            			// recommended patch
							        sb3.append(
							                CAND_PATCH + " " +
							                pd.getId() + " " +
							                "in recommended bundle" + " " +
							                aggr.getDisplayEN() + XMLHelper.NL
							        );
				            	} else {
						            sb4.append(
						                    CAND_PATCH + " " +
						                    pd.getId() + " " +
						                    "successor" + " " +
						                    suc.getId() + " " +
						                    "in recommended bundle" + " " +
							                aggr.getDisplayEN() + XMLHelper.NL
						            );
				            	}
					            candAggrRecs.add(aggr);				                
				            	foundInBundle = true;
				            }			                
			            }
			            // Reached only when no explicit recommendation and no bundle covers the
			            // candidate or a successor.
			            if ( !foundInBundle ) {
					        sb0.append(
					                CAND_PATCH + " " + 
					                pd.getId() + " " +
					                "no recommendation found" + XMLHelper.NL
					        );		                
			            }
			        }
				}
	        }

	        // find successors of installed explicitly recommended.
		    for (Iterator iter = successors.iterator(); iter.hasNext();)
		    {
		        Patch pd = (Patch) iter.next();
		        Patch suc = PatchCBOHelper.containsPatchOrSuccessor(pcbo,pd,patchRecs,osId);
		        if ( suc!=null )
		        {
		            // Each installed predecessor of this successor gets its own line, so a
		            // successor shared by two installed patches appears twice.
		            Vector predPids = getPredecessors(pd,inst2Cand);
		            
		            if (pd.equals( suc ) )
		            {
		            	for (int i=0; i<predPids.size(); i++)
		            	{
		            		PatchId myPred = (PatchId)predPids.elementAt(i);
						    sb5.append(
						    	    CAND_PATCH + " " + 
								    pd.getId() + ", " + 
								    SUCC_TO_INST_PATCH + " " +
								    myPred.getId() + ", " +
						    	    "recommended" + XMLHelper.NL
						    );			            		
		            	}
		            } else {
		            	for (int i=0; i<predPids.size(); i++)
		            	{
		            		PatchId myPred = (PatchId)predPids.elementAt(i);
					        String toWrap = 
								    CAND_PATCH + " " + 
								    pd.getId() + ", " + 
								    SUCC_TO_INST_PATCH + " " +
								    myPred.getId() + ", " +
								    "successor" + " " + 
								    suc.getId() + " " +
								    "recommended";
					        // These lines hold two patch ids and a successor id, so they are
					        // wrapped to MAX_LEN; the shorter sb5 lines are appended as they are.
					        AnalyzerHelper.wrapLine(sb6, toWrap, AnalyzerHelper.MAX_LEN);		            		
		            	}	            
		            }
		            candPatchRecs.add(suc);
		        } else {
		            // search successors' bundles
		            boolean foundInBundle = false;
		            for (int i=0; i<aggrRecs.size(); i++)
		            {
		                AggrContent aggr = (AggrContent) aggrRecs.elementAt(i);
			            suc = PatchCBOHelper.coversPatchOrSuccessor(pcbo,pd,aggr,osId);
			            if ( suc!=null)
			            {
			                // Predecessors are looked up again for each matching bundle, because
			                // this branch is not reached when an explicit recommendation exists.
			                Vector predPids = getPredecessors(pd,inst2Cand);
			            	if (pd.equals(suc))
			            	{
			            		for (int j=0; j<predPids.size(); j++)
			            		{
			            			PatchId myPred = (PatchId)predPids.elementAt(j);
			        		        String toWrap = 
			        				    CAND_PATCH + " " + 
			        				    pd.getId() + ", " + 
			        				    SUCC_TO_INST_PATCH + " " +
			        				    myPred.getId() + ", " +
			        				    "in recommended bundle" + " " +
							            aggr.getDisplayEN();
			        		        AnalyzerHelper.wrapLine(sb7, toWrap, AnalyzerHelper.MAX_LEN);			            			
			            		}
			            	} else {
			            		for (int j=0; j<predPids.size(); j++)
			            		{
			            			PatchId myPred = (PatchId)predPids.elementAt(j);
			        		        String toWrap = 
									    CAND_PATCH + " " + 
									    pd.getId() + ", " + 
									    SUCC_TO_INST_PATCH + " " +
									    myPred.getId() + ", " +
									    "successor" + " " + 
									    suc.getId() + " " +
					        		    "in recommended bundle" + " " +
						                aggr.getDisplayEN();
			        		        AnalyzerHelper.wrapLine(sb8, toWrap, AnalyzerHelper.MAX_LEN);			            			
			            		}		            		
			            	}
				            candAggrRecs.add(aggr);
			                foundInBundle = true;
			            }					
			        } // bundles list
		            // Same fallback as for non-successors: the installed patch's successor has
		            // neither an explicit nor a bundle recommendation.
		            if ( !foundInBundle ) {
				        sb0.append(
				               CAND_PATCH + " " +
				               pd.getId() + " " +
				               "no recommendation found" + XMLHelper.NL
				        );		                
		            }
		        }
		    }
	        
	        // The heading and the id list for explicitly recommended candidates are written only
	        // if at least one exists.
	        if ( recommended.size()>0 ) {
		        sb1.append(
		            CAND_PATCHES_REC + XMLHelper.NL
		        );
		        AnalyzerHelper.formatItemIds(sb1, recommended);	        	
	        }
	        
	        sb.append(sb0);  // no recommendations found
	        sb.append(sb1);  // explicit recommended installed
	        sb.append(sb2);  // explicit installed successor recommended
	        sb.append(sb3);  // bundle recommended installed
	        sb.append(sb4);  // bundle installed successor recommended
	        sb.append(sb5);  // explicit installed's successor is recommended
	        sb.append(sb6);  // explicit installed and installed's successor is recommended
	        sb.append(sb7);  // installed's successor is in bundle recommended
	        sb.append(sb8);  // installed and installed's successor is in bundle recommended

	        // summary
	        sb.append(
		        REC_SUMMARY + XMLHelper.NL
	        );
	        // The summary lists the explicitly recommended patches collected from both loops.
	        AnalyzerHelper.formatItemIds(sb, candPatchRecs);

	        // The heading depends on aggrRecs, the bundles from deps, not on candAggrRecs, so it
	        // appears whenever deps held bundle recommendations even if no candidate matched one;
	        // aggrRecs is never null here.
	        if ( aggrRecs!=null && aggrRecs.size()>0 ) {
		        sb.append(
			        "Bundles recommended:" + XMLHelper.NL
		        );
		        AnalyzerHelper.formatItemIds(sb, candAggrRecs);
	        }
        		        
    	} catch (RemoteException re)
		{
			throw new WrappedException("system","reportDetails",re);
		}
        // The first element is the section title and the second is the report body, each ending
        // with a newline.
        return new Pair("Candidate Patch Analyzer Details" + XMLHelper.NL, sb.toString()+XMLHelper.NL);
    }    
}
