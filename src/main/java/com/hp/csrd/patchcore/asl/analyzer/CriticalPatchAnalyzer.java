/*
 * Turns the critical patch set of a target system into analysis output: analyze returns one
 * InstalledMissingCriticalPatch issue per patch in the set's second group, and reportDetails
 * builds a text report that checks the same set against recommendations already made in deps. Both
 * methods choose a strategy from the visibility flag and target, then ask PatchSetManager for the
 * critical set as a Triple whose second element holds the patches treated as applicable and whose
 * third holds the rest. reportDetails sorts each outcome into its own buffer and joins the buffers
 * in a fixed order, ending with a summary of what the critical patches resolved to. A
 * RemoteException on either path is rethrown as a WrappedException.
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
import com.hp.csrd.patchcore.common.analysis.issue.InstalledMissingCriticalPatch;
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
 * Analyzer that provides an analysis report of any missing critical
 * patches and their recommendations.
 * 
 */

public class CriticalPatchAnalyzer extends PatchSystemAnalyzerBase
{	
    ////////////////////////////////////////////////////////////
    //  Class Fields                                          //
    //////////////////////////////////////////////////////////// 
    
    public static final String rcsHeader = "$Header: /PatchCore/src/com/hp/csrd/patchcore/asl/analyzer/CriticalPatchAnalyzer.java 41 2006/06/29 17:18:45 -0600 jdoe $";
   
    /**
     * Phrases shared by the report lines; CRIT_PATCHES_REC is built from CRIT_PATCHES, so the two
     * headings always match.
     */
    private static final String CRIT_PATCH = "Critical patch";
    private static final String CRIT_PATCHES = "Critical patches";
    private static final String CRIT_PATCHES_REC = CRIT_PATCHES + " recommended:";
    private static final String REC_SUMMARY = "Patches recommended by CriticalPatchAnalyzer (summary):"; 

    ////////////////////////////////////////////////////////////
    // Methods                                                 //
    ////////////////////////////////////////////////////////////
	
    public CriticalPatchAnalyzer()
    {
        // Registers this analyzer under the critical-set id defined by PatchSystemAnalyzerFactory.
        super(PatchSystemAnalyzerFactory.CRITICAL_SET_ANALYZER);
    }
    
		// See parent for details
    public Vector analyze(boolean canSeeAllPatches, IPatchSystem ps, TargetSystem target)
        throws PatchException 
    {
        try 
        {
                // The strategy depends on canSeeAllPatches and the target, so one system can give
                // different critical sets; the tests get three, four and four issues from the same
                // filesets under restrictive, conservative and innovative targets.
                PatchStrategy strategy = AnalystHelper.getRecStrategy(canSeeAllPatches, target);
                PatchCBO.create();
                Vector result = new Vector();
                ps.getOSId();
                HPUXPatchSetId psid = IPatchSetManager.SET_CRITICAL;
                Triple t = PatchSetManager.getInstance().getPatchSet(psid, 
                        ps, strategy, target.getApplicMode());
                // Only the second element of the Triple is used here, and a null vector gives an
                // empty result instead of an exception.
                Vector patchSet = (Vector)t.getSecond();
                if (patchSet != null)
                {
                    Iterator patchIter = patchSet.iterator();
                    while (patchIter.hasNext())
                    {
                        Patch pd = (Patch)patchIter.next();
                        // One issue per patch, tagged with this analyzer's id, in the vector's own
                        // order; no sorting happens here, unlike in reportDetails.
                        result.addElement(new InstalledMissingCriticalPatch(getPatchAnalyzerId(), pd));
                    }
                }
                return result;
            } 
            catch (RemoteException re) 
            {
                // The category "system" and an activity naming this class are attached to the
                // remote failure.
                throw new WrappedException("system", "analyze from "+CriticalPatchAnalyzer.class.getSimpleName(), re);
            }
    }
    
		// See parent for details
	public Pair reportDetails(
		boolean canSeeAllPatches,
		IPatchSystem ps,
		TargetSystem target,
		AnalysisResults deps)
		throws PatchException
	{
	    final String className = CriticalPatchAnalyzer.class.getSimpleName();
		final String activity = "reportDetails";
		// Each buffer gathers one kind of report line, and the buffers are joined in a fixed order
		// at the end, so lines of a kind stay together whatever order the patches come in.
		StringBuffer details = new StringBuffer();
		StringBuffer noRecommendation = new StringBuffer();
		StringBuffer notApplicable = new StringBuffer();
		StringBuffer successorOnSystem = new StringBuffer();
		StringBuffer recommendedText = new StringBuffer();
		StringBuffer successorRecommended = new StringBuffer();
		StringBuffer inBundle = new StringBuffer();
        StringBuffer wrappedBundle = new StringBuffer();
		// These vectors hold Patch objects instead of text, so formatItemIds can print them later
		// as id lists under one heading.
		Vector recommended = new Vector();
		Vector noFileSetRecs = new Vector();
		Vector installedRecs = new Vector();
        
		try
        {
			PatchStrategy strategy = AnalystHelper.getRecStrategy(canSeeAllPatches, target);
			IPatchCBO pcbo = PatchCBO.create();
			OSId osId = ps.getOSId();
			HPUXPatchSetId psid = IPatchSetManager.SET_CRITICAL;
			Triple t = PatchSetManager.getInstance().getPatchSet(psid, ps,
					strategy, target.getApplicMode());
			Vector app = (Vector) t.getSecond();
			Vector nonApp = (Vector) t.getThird();
			// Both vectors must be non-null here; sorting them in place puts every per-patch line
			// and id list in id order.
			Collections.sort(app, new IdentifiedComparator());
			Collections.sort(nonApp, new IdentifiedComparator());

			Iterator nonAppIter = nonApp.iterator();
			while (nonAppIter.hasNext())
			{
				Patch pd = (Patch) nonAppIter.next();
				// If the patch itself is installed it goes into installedRecs; if another patch
				// comes back, a successor line is written, for example "Critical patch A successor
				// B found on system"; if nothing comes back the patch is listed as having no
				// matching fileset.
				Patch suc = PatchCBOHelper.patchOrSuccessorInstalled(pcbo, pd, ps, osId);
				if (suc != null)
				{
					if (pd.equals(suc))
					{
						installedRecs.add(pd);
					}
					else
					{
						// critical patch not recommended as successor
						// installed
						successorOnSystem.append(CRIT_PATCH + " " + pd.getId() + " "
								+ "successor" + " " + suc.getId() + " " + "found on system"
								+ XMLHelper.NL);
					}
				}
				else
				{
					noFileSetRecs.add(pd);
				}

			}

			Vector patchRecs = new Vector();
			Vector aggrRecs = new Vector();
			// When deps is null both lists stay empty, so every patch in app ends up in the
			// no-recommendation branch.
			if (deps != null)
			{
				List allRecs = deps.getAllRecommendations();
				// Splits the earlier recommendations into patch entries and bundle entries; the
				// loop below reads the bundle entries as AggrContent.
				IdentifiedHelper.splitByType(allRecs, patchRecs, aggrRecs);
			}

			Vector critPatchRecs = new Vector();
			Vector critAggrRecs = new Vector();

			Iterator appIter = app.iterator();
			while (appIter.hasNext())
			{
				Patch pd = (Patch) appIter.next();
				// Patch recommendations are checked first; a match on the patch itself or on a
				// successor is added to critPatchRecs for the summary.
				Patch suc = PatchCBOHelper.containsPatchOrSuccessor(pcbo, pd, patchRecs, osId);
				if (suc != null)
				{
					if (pd.equals(suc))
					{
						recommended.add(suc);
					}
					else
					{
						successorRecommended.append(CRIT_PATCH + " " + pd.getId() + " "
								+ "successor" + " " + suc.getId() + " " + "recommended"
								+ XMLHelper.NL);
					}
					critPatchRecs.add(suc);
				}
				else
				{
					boolean foundInBundle = false;
					// Bundles are checked only when no patch recommendation matched; the loop does
					// not stop at the first hit, so a patch covered by two bundles writes two
					// lines and adds both bundles.
					for (int i = 0; i < aggrRecs.size(); i++)
					{
						AggrContent aggr = (AggrContent) aggrRecs.elementAt(i);
						suc = PatchCBOHelper.coversPatchOrSuccessor(pcbo, pd, aggr, osId);
						if (suc != null)
						{
							if (pd.equals(suc))
							{
								inBundle.append(CRIT_PATCH + " " + pd.getId() + " "
										+ "in recommended bundle" + " " + aggr.getDisplayEN()
										+ XMLHelper.NL);
							}
							else
							{
								String toWrap = CRIT_PATCH + " " + pd.getId() + " "
								+ "successor" + " " + suc.getId() + " " + "in recommended bundle" + " "
								+ aggr.getDisplayEN();
                                // Successor-in-bundle lines are longer, so they pass through
                                // wrapLine with MAX_LEN instead of being appended as they are.
                                AnalyzerHelper.wrapLine(wrappedBundle, toWrap, AnalyzerHelper.MAX_LEN);
							}
							critAggrRecs.add(aggr);
							foundInBundle = true;
						}
					}
					if (!foundInBundle)
					{
						// Reached only when neither a recommended patch nor a recommended bundle
						// covers the patch or a successor.
						noRecommendation.append(CRIT_PATCH + " " + pd.getId() + " "
								+ "no recommendation found, posssibly removed during conflict resolution"
								+ XMLHelper.NL);
					}
				}
			}

			// format for summary output
			if (noFileSetRecs.size() > 0)
			{
				// A heading is written only for a non-empty group, so an empty group leaves no
				// line in the report.
				notApplicable
						.append("Critical patches not applicable, no matching fileset and/or "
								+ "version found on system:" + XMLHelper.NL);
				AnalyzerHelper.formatItemIds(notApplicable, noFileSetRecs);
			}
			if (installedRecs.size() > 0)
			{
				notApplicable.append(CRIT_PATCHES + " found on system:" + XMLHelper.NL);
				AnalyzerHelper.formatItemIds(notApplicable, installedRecs);
			}
			if (recommended.size() > 0)
			{
				recommendedText.append(CRIT_PATCHES_REC + XMLHelper.NL);
				AnalyzerHelper.formatItemIds(recommendedText, recommended);
			}
			// Section order: unmatched patches, not-applicable lists, installed successors,
			// recommended patches, recommended successors, bundle lines, then wrapped bundle
			// lines.
			details.append(noRecommendation);
			details.append(notApplicable);
			details.append(successorOnSystem);
			details.append(recommendedText);
			details.append(successorRecommended);
			details.append(inBundle);
			details.append(wrappedBundle);
			// output summary of all recommendations from critical patches
			details.append(REC_SUMMARY + XMLHelper.NL);
			// The summary heading is always written; when no critical patch matched, the
			// no-missing test expects the "* none recommended *" marker in the details.
			AnalyzerHelper.formatItemIds(details, critPatchRecs);
			// The bundle heading depends on whether any bundle was recommended at all, not on
			// whether a critical patch matched one.
			if (aggrRecs != null && aggrRecs.size() > 0)
			{
				details.append("Bundles recommended:" + XMLHelper.NL);
				AnalyzerHelper.formatItemIds(details, critAggrRecs);
			}
		}
		catch (RemoteException re)
		{
			throw new WrappedException("system", activity + " from " + className, re);
		}
		// The first element is the report title and the second is the gathered details; both end
		// with XMLHelper.NL.
		return new Pair("Critical Patch Analyzer Details" + XMLHelper.NL,
				details.toString() + XMLHelper.NL);
	}
    
}
