/*
 * Fires patch rules for one system and reports what they recommend. Both public methods fetch
 * every rule for the system's OS id, then narrow the patch ids named by patch-applies triggers to
 * those applicable under the target's applicability mode. The result is kept as a set for
 * evaluateTriggers to test against. analyze turns each fired rule into an issue. reportDetails
 * instead walks the goals of fired rules, writing manual actions and checking each required
 * minimum patch against the recommendations in the given dependency results, directly or through a
 * recommended bundle.
 */
package com.hp.csrd.patchcore.asl.analyzer;

import com.hp.csrd.patchcore.cbo.bean.patch.IPatchCBO;
import com.hp.csrd.patchcore.cbo.bean.patch.PatchCBO;
import com.hp.csrd.patchcore.cbo.bean.patch.PatchCBOHelper;
import com.hp.csrd.patchcore.cbo.bean.rule.IRuleCBO;
import com.hp.csrd.patchcore.cbo.bean.rule.RuleCBO;
import com.hp.csrd.patchcore.cbo.data.CBOSearchResult;
import com.hp.csrd.patchcore.common.action.ManualAction;
import com.hp.csrd.patchcore.common.aggr.AggrContent;
import com.hp.csrd.patchcore.common.analysis.AnalysisResults;
import com.hp.csrd.patchcore.common.analysis.PatchAnalyzerId;
import com.hp.csrd.patchcore.common.analysis.issue.PatchIssue;
import com.hp.csrd.patchcore.common.context.OSId;
import com.hp.csrd.patchcore.common.goal.ManualActionGoal;
import com.hp.csrd.patchcore.common.goal.RequiredMinIdGoal;
import com.hp.csrd.patchcore.common.id.IdentifiedHelper;
import com.hp.csrd.patchcore.common.id.Identifier;
import com.hp.csrd.patchcore.common.patch.Patch;
import com.hp.csrd.patchcore.common.patch.PatchId;
import com.hp.csrd.patchcore.common.rule.FSInstalledTrigger;
import com.hp.csrd.patchcore.common.rule.PatchAppliesTrigger;
import com.hp.csrd.patchcore.common.rule.Rule;
import com.hp.csrd.patchcore.common.rule.RuleTrigger;
import com.hp.csrd.patchcore.common.shared.Detail;
import com.hp.csrd.patchcore.common.strategy.StrategyId;
import com.hp.csrd.patchcore.common.system.IPatchSystem;
import com.hp.csrd.patchcore.common.target.TargetSystem;
import com.hp.csrd.patchcore.exception.PatchException;
import com.hp.csrd.patchcore.exception.WrappedException;
import com.hp.csrd.patchcore.util.Pair;
import com.hp.csrd.patchcore.util.log.PatchLog;
import com.hp.csrd.patchcore.util.xml.XMLHelper;

import java.rmi.RemoteException;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

public class RulesAnalyzer extends PatchSystemAnalyzerBase
{
	public static final String rcsHeader = "$Header: /PatchCore/src/com/hp/csrd/patchcore/asl/analyzer/RulesAnalyzer.java 12 2006/08/18 12:36:07 -0600 devuser $";

	private static final String SEC_PATCH = "Security patch";
	private static final String REC_SUMMARY = "Patches recommended by RulesAnalyzer";
	private static final String REQUIRE_MIN_FIRED = " (Require minimum patch rule fired)";
	private static final String FILESET_INSTALLED_FIRED = " (Fileset installed rule fired)";

	//-------------------------------------------------------------
	// constructor
	//-------------------------------------------------------------
	public RulesAnalyzer()
	{
		// Registers under the factory's rules analyzer id, which analyze later casts to
		// PatchAnalyzerId when building issues.
		super(PatchSystemAnalyzerFactory.RULES_ANALYZER);
	}

	//-------------------------------------------------------------
	// return a triggered RuleTrigger or null
	//-------------------------------------------------------------	
	private RuleTrigger evaluateTriggers(IPatchSystem ps, List triggers, HashSet applicSet) throws PatchException {
		//-- A patch applies trigger fires only if its patch is in the
                // set of patches applicable to this system.
		ps.getOSId();
		Iterator iter = triggers.iterator();
		while (iter.hasNext())
		{
		    RuleTrigger trigger = (RuleTrigger)iter.next();
		    if (trigger instanceof PatchAppliesTrigger) {
				PatchAppliesTrigger patchAppliesTrigger = (PatchAppliesTrigger)trigger;
				PatchId patchId = patchAppliesTrigger.getPatchId();
				// Set lookup relies on PatchId equality; the set holds only trigger patch ids
				// already found applicable to this system.
				if (applicSet!=null && applicSet.contains(patchId))
				    return trigger;
			    } else {
				if (trigger instanceof FSInstalledTrigger) {
				    FSInstalledTrigger fsInstalledTrigger = (FSInstalledTrigger)trigger;
				    if (fsInstalledTrigger.evalTrigger(ps))
					return trigger;
				  }
			    }
		    }
		return null;
	} 

	//-------------------------------------------------------------
	// Return an issue for each fired rule
	//-------------------------------------------------------------
	public Vector analyze(boolean canSeeAllPatches, IPatchSystem ps, TargetSystem target) throws PatchException
	{
		PatchLog.logDebug(this, "RulesAnalyzer:analyze");
		Vector result = new Vector();
		try
		{
			IRuleCBO rcbo = RuleCBO.create();
			IPatchCBO pcbo = PatchCBO.create();
			OSId osid = ps.getOSId();
			StrategyId applicMode = target.getApplicMode();
			List rules = rcbo.getAllRules(osid);
			List triggerPids = rcbo.getAllPatchAppliesTriggersPatchIds(osid);
			// Done once before the rule loop so that each patch-applies trigger check becomes a
			// set lookup instead of a separate search.
			CBOSearchResult cbosr = pcbo.locateApplicablePatchIds(triggerPids, osid, ps, applicMode);
		       	HashSet applicSet = new HashSet();
			List applicList = cbosr.getFound();
			applicSet.addAll(applicList);
			Iterator iter = rules.iterator();
			while (iter.hasNext())
			{
				Rule rule = (Rule)iter.next();
				RuleTrigger trigger = null;
				List triggers = rule.getTriggers();
				if (triggers != null) {
				    trigger = evaluateTriggers(ps, triggers, applicSet);
				    if (trigger==null)
					continue;
				  }
				PatchIssue issue = rule.getRuleFiredIssue((PatchAnalyzerId)getId());
				result.addElement(issue);
			}
		}
		catch (RemoteException re)
		{
			// Remote failures from the CBO calls surface as a PatchException subtype, matching the
			// declared throws clause.
			throw new WrappedException("system", "analyze from RulesAnalyzer", re);
		}
		return result;
	}

	//-------------------------------------------------------------
	// Report details of fired rules and recommended rule patches
	//-------------------------------------------------------------
	public Pair reportDetails(boolean canSeeAllPatches, IPatchSystem ps, TargetSystem target, AnalysisResults deps) throws PatchException
	{
		PatchLog.logDebug(this, "RulesAnalyzer:reportDetails");
		StringBuffer sb = new StringBuffer();
		StringBuffer sb0 = new StringBuffer();
		StringBuffer sb1 = new StringBuffer();
		Vector patchRecs = new Vector();
		Vector aggrRecs = new Vector();
		List requiredMins = new Vector();
		try {
			IRuleCBO rcbo = RuleCBO.create();
			IPatchCBO pcbo = PatchCBO.create();
			OSId osid = ps.getOSId();
			StrategyId applicMode = target.getApplicMode();
			List rules = rcbo.getAllRules(osid);
			List triggerPids = rcbo.getAllPatchAppliesTriggersPatchIds(osid);
			CBOSearchResult cbosr = pcbo.locateApplicablePatchIds(triggerPids, osid, ps, applicMode);
			HashSet applicSet = new HashSet();
			List applicList = cbosr.getFound();
			applicSet.addAll(applicList);
			Iterator iter = rules.iterator();
			while (iter.hasNext()) {
				Rule rule = (Rule)iter.next();
				List triggers = rule.getTriggers();
				if (triggers==null)
				    continue;
				RuleTrigger trigger = evaluateTriggers(ps, triggers, applicSet);
				if (trigger==null) 
				    continue;
				List goals = rule.getGoals();
				if (goals!=null) {
					Iterator recIter = goals.iterator();
					while (recIter.hasNext()) {
						Object goal = recIter.next();
						// Required minimum goals are only collected here and resolved after the
						// loop, once the recommendation lists from deps are known; goals of other
						// kinds are ignored.
						if (goal instanceof RequiredMinIdGoal) 
						    requiredMins.add(goal);
						else {
						    if (goal instanceof ManualActionGoal) {
						        ManualAction manualAction = ((ManualActionGoal)goal).getManualAction();
							String desc = manualAction.getDescriptionEN();
							List details = manualAction.getDetails();
							StringBuffer detailsStr = new StringBuffer();
							if (details!=null) {
							    Iterator detailIter = details.iterator();
							    while (detailIter.hasNext()) {
								Detail detail = (Detail)detailIter.next();
								String valueStr = detail.getValue();
								if (valueStr!=null)
								    detailsStr.append(valueStr);
							    }
							}
							// Detail values are joined with no separator, and null values are
							// dropped.
							sb0.append("Manual action recommended: " + desc + " " + detailsStr.toString() + XMLHelper.NL);
						    }
					}
				  }
			    }
		    }
			OSId os = ps.getOSId();
			if (deps!=null) {
				List allRecs = deps.getAllRecommendations();
                                // Splits the recommendations into single patches and bundles,
                                // which feed the direct check and the bundle check below.
                                IdentifiedHelper.splitByType(allRecs, patchRecs, aggrRecs);
			 }
			iter = requiredMins.iterator();
			while (iter.hasNext()) {
				RequiredMinIdGoal requiredMin = (RequiredMinIdGoal)iter.next();
				Identifier id = requiredMin.getRef();
				PatchId patchId = (PatchId)id;
				List pids = new Vector();
				pids.add(patchId);
				CBOSearchResult cbosr1 = pcbo.locatePatchIds(pids, os);
				List found = cbosr1.getFound();
				// A required patch unknown for this OS id is skipped silently, with no line
				// written.
				if (found==null || found.size()==0)
					continue;
				found = pcbo.getPatches(found);
				// Only the first patch returned is checked, even if the lookup found more than
				// one.
				Patch pd = (Patch)found.get(0);
				Patch patchOrSuc = PatchCBOHelper.containsPatchOrSuccessor(pcbo, pd, patchRecs, os);
				if (patchOrSuc!=null)
				    if (pd.equals(patchOrSuc))
					sb1.append(SEC_PATCH + " " + pd.getId() + " " + "recommended" + REQUIRE_MIN_FIRED + XMLHelper.NL);
				    else
					sb1.append(SEC_PATCH + " " + pd.getId() + " " + "successor" + " " + patchOrSuc.getId() + " " + "recommended" + REQUIRE_MIN_FIRED + XMLHelper.NL);
				else {
				    //-- look in bundles
				    boolean foundInBundle = false;
				    // Reached only when no directly recommended patch covers it. One line is
				    // appended for each recommended bundle that covers the patch or a successor,
				    // so two covering bundles produce two lines.
				    for (int i=0; i < aggrRecs.size();i++) {
					AggrContent aggr = (AggrContent)aggrRecs.elementAt(i);
					patchOrSuc = PatchCBOHelper.coversPatchOrSuccessor(pcbo, pd, aggr, os);
					if (patchOrSuc!=null) {
					    if (pd.equals(patchOrSuc))
						sb1.append(SEC_PATCH + " " + pd.getId() + " " + "in recommended bundle" + " " + "recommended" + REQUIRE_MIN_FIRED + XMLHelper.NL);
					    else
						sb1.append(SEC_PATCH + " " + pd.getId() + " " + "successor" + " " + patchOrSuc.getId() + " " + "in recommended bundle" + " " + "recommended" + REQUIRE_MIN_FIRED + XMLHelper.NL);
					  }
				      }
				  }
			}
			// The order here fixes the layout of the report: manual actions, then required minimum
			// lines, then the summary.
			sb.append(sb0);
			sb.append(sb1);
			sb.append(REC_SUMMARY);
		} catch (RemoteException re) {
			throw new WrappedException("system", "analyze from RulesAnalyzer", re);
		}
		return new Pair("Rules Patch Analyzer (Security) Details" + XMLHelper.NL, sb.toString() + XMLHelper.NL);
	}

}
