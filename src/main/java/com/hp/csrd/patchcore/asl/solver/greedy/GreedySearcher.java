package com.hp.csrd.patchcore.asl.solver.greedy;

import com.hp.csrd.patchcore.asl.data.ReasonStructure;
import com.hp.csrd.patchcore.asl.data.ReasonStructureHelper;
import com.hp.csrd.patchcore.cbo.bean.aggr.IAggregateCBO;
import com.hp.csrd.patchcore.cbo.bean.artifact.IArtifactCBO;
import com.hp.csrd.patchcore.cbo.bean.patch.IPatchCBO;
import com.hp.csrd.patchcore.cbo.bean.patch.PatchCBOHelper;
import com.hp.csrd.patchcore.cbo.chain.BestLikeMe;
import com.hp.csrd.patchcore.cbo.chain.IChainAlgorithm;
import com.hp.csrd.patchcore.cbo.data.CBOSearchResult;
import com.hp.csrd.patchcore.common.action.ManualAction;
import com.hp.csrd.patchcore.common.aggr.AggrContent;
import com.hp.csrd.patchcore.common.aggr.AggrContentId;
import com.hp.csrd.patchcore.common.analysis.AnalysisResults;
import com.hp.csrd.patchcore.common.analysis.issue.CandidateNotInstalled;
import com.hp.csrd.patchcore.common.analysis.issue.ExplicitChainNotInstalled;
import com.hp.csrd.patchcore.common.analysis.issue.ExplicitNotInstalled;
import com.hp.csrd.patchcore.common.analysis.issue.ForcedExplicitNotInstalled;
import com.hp.csrd.patchcore.common.analysis.issue.InstalledHasSuperseded;
import com.hp.csrd.patchcore.common.analysis.issue.InstalledHasWarning;
import com.hp.csrd.patchcore.common.analysis.issue.InstalledMissingCriticalPatch;
import com.hp.csrd.patchcore.common.analysis.issue.InstalledMissingDependent;
import com.hp.csrd.patchcore.common.analysis.issue.InstalledMissingPatchFromSet;
import com.hp.csrd.patchcore.common.analysis.issue.InstalledMissingSecurityPatch;
import com.hp.csrd.patchcore.common.analysis.issue.PatchIssue;
import com.hp.csrd.patchcore.common.analysis.issue.RecAggrHasWarning;
import com.hp.csrd.patchcore.common.analysis.issue.RecAggrNotInstalled;
import com.hp.csrd.patchcore.common.analysis.issue.RuleFiredIssue;
import com.hp.csrd.patchcore.common.artifact.Artifact;
import com.hp.csrd.patchcore.common.context.OSId;
import com.hp.csrd.patchcore.common.goal.ExactGoal;
import com.hp.csrd.patchcore.common.goal.IPatchGoal;
import com.hp.csrd.patchcore.common.goal.ManualActionGoal;
import com.hp.csrd.patchcore.common.goal.RequestedMinGoal;
import com.hp.csrd.patchcore.common.goal.RequestedReplaceGoal;
import com.hp.csrd.patchcore.common.goal.RequiredMinGoal;
import com.hp.csrd.patchcore.common.goal.RequiredMinIdGoal;
import com.hp.csrd.patchcore.common.id.IIdentified;
import com.hp.csrd.patchcore.common.id.IdentifiedHelper;
import com.hp.csrd.patchcore.common.id.Identifier;
import com.hp.csrd.patchcore.common.id.IdentifierHelper;
import com.hp.csrd.patchcore.common.patch.Patch;
import com.hp.csrd.patchcore.common.patch.PatchId;
import com.hp.csrd.patchcore.common.related.ObjectWithDependents;
import com.hp.csrd.patchcore.common.shared.Content;
import com.hp.csrd.patchcore.common.strategy.IStrategy;
import com.hp.csrd.patchcore.common.strategy.StrategyId;
import com.hp.csrd.patchcore.common.system.IPatchSystem;
import com.hp.csrd.patchcore.common.warning.conflict.DependentOfExplicitSupersedesExplicit;
import com.hp.csrd.patchcore.common.warning.conflict.DependentOfExplicitSupersedesSelf;
import com.hp.csrd.patchcore.common.warning.conflict.ExplicitHasNoValidDirectDependent;
import com.hp.csrd.patchcore.common.warning.conflict.ExplicitHasNoValidIndirectDependent;
import com.hp.csrd.patchcore.common.warning.conflict.ExplicitInExplicit;
import com.hp.csrd.patchcore.common.warning.conflict.ExplicitIsInstalled;
import com.hp.csrd.patchcore.common.warning.conflict.ExplicitPartOf;
import com.hp.csrd.patchcore.common.warning.conflict.ExplicitSupersedesExplicit;
import com.hp.csrd.patchcore.common.warning.conflict.InstalledMissingDependentConflict;
import com.hp.csrd.patchcore.common.warning.conflict.InstalledSupersedesExplicit;
import com.hp.csrd.patchcore.common.warning.recommendation.UseThisAndThese;
import com.hp.csrd.patchcore.exception.ConflictException;
import com.hp.csrd.patchcore.exception.OperationFailedException;
import com.hp.csrd.patchcore.exception.PatchException;
import com.hp.csrd.patchcore.exception.WrappedException;
import com.hp.csrd.patchcore.util.log.PatchLog;

import java.rmi.RemoteException;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;
import java.util.Vector;

/**
 * produces a set of actions and a set of installed items which are or are dependent on those from a set of goals, a patch system, and the required algorithm.  This is a complicated task and this starts by simply checking all paths and taking the action which seems the simplest.
 */
public class GreedySearcher {
	public static final String rcsHeader = "$Header: /PatchCore/src/com/hp/csrd/patchcore/asl/solver/greedy/GreedySearcher.java 67 2006/11/16 16:24:12 -0700 builduser $";
	/**
	 * Number of search iteration before throwing an error condition.
	 */
	public static final int MAX_ITERATIONS = 10000;
	/**
	 * general patch CBO to get access to basic methods.
	 */
	IPatchCBO patchCBO = null;
	/**
	 * aggr CBO to get access to basic methods.
	 */
	IAggregateCBO aggrCBO = null;
	/**
	 * artifact CBO to get access to basic methods.
	 */
	IArtifactCBO artCBO = null;
	/**
	 * algorithm for finding from each item the thing to reccommend in its place. required as in -- required by the goal state
	 */
	IChainAlgorithm requiredAlgorithm = null;
	/**
	 * algorithm for finding from each item the thing to reccommend in its place. requested as in a user requested an item be moved to the preferred state
	 */
	IChainAlgorithm requestedAlgorithm = null;
	/**
	 * the priviate instance of the best like me algorithm so we don't have multiples wandering around
	 */
	IChainAlgorithm bestLikeMe = new BestLikeMe();
	/**
	 * the mode to use when selecting solutions hopefully keep the system in the solution mode in which it started.
	 */
	StrategyId solnMode = null;
	/**
	 * fallback applicability of items to use for the patch system if there is no data in the installed patches records about them.
	 */
	StrategyId applicMode = null;
	/**
	 * data returned about conflicts from the last resolution
	 */
	List conflicts = new Vector();
	/**
	 * list of items which still need to be looked at
	 */
	LinkedList to_be_checked = new LinkedList();
	/**
	 * the current focused set of likely items and data from the calculation.
	 */
	ReasonStructure rs = new ReasonStructure();

	/**
	 * constructor requiring all data to cache locally because this is so complicated
	 */
	public GreedySearcher(IPatchCBO patchCBO, IAggregateCBO aggrCBO, IArtifactCBO artCBO, IChainAlgorithm requiredAlgorithm, IChainAlgorithm requestedAlgorithm,
			StrategyId solnMode, StrategyId applicMode) {
		this.patchCBO = patchCBO;
		this.aggrCBO = aggrCBO;
		this.artCBO = artCBO;
		this.requiredAlgorithm = requiredAlgorithm;
		this.requestedAlgorithm = requestedAlgorithm;
		this.solnMode = solnMode;
		this.applicMode = applicMode;
		PatchLog.logDebug(this, "greedy searcher create. solnMode=" + solnMode + " applicMode=" + applicMode);
	};

	/**
	 * reset out conflicts and data this would be used to recalculate a second time.
	 */
	public void reset() {
		// New objects replace the old ones instead of being cleared. Lists and structures handed
		// out earlier by getConflicts or getRS keep their old contents.
		conflicts = new Vector();
		to_be_checked = new LinkedList();
		rs = new ReasonStructure();
	}

	/**
	 * get the conflicts dsicovered along the way which might be explanations of what more we shoudl consider or what went wrong.
	 */
	public List getConflicts() {
		// This is the live list, which later additions change. The next reset replaces it and
		// leaves this one behind.
		return conflicts;
	}

	/**
	 * use the algorithm to get the one-to-many replacement for this item.  For most things, this would be the one to one same item that was passed in, but for patches, it might also be a patchSet, or in the future, something else.
	 */
	private IIdentified locatePreferred(IIdentified min, IChainAlgorithm algorithm, OSId osId) {
		// find preferred which may be a different kettle of fish.
		IIdentified preferred = min;

		// Non-patches and calls without an algorithm get min back unchanged.
		if (min instanceof Patch && algorithm != null) {
			try {
				preferred = algorithm.locate(patchCBO, (Patch) min, osId);
			} catch (Exception exc) {
				PatchLog.logDataError(this, min.getId(), "Exception while shooting chain for " + min.getId() + " in os " + osId);
			}
			if (preferred == null) {
				PatchLog.logDebug(this, "Null returned shooting chain for " + min.getId() + " in os " + osId);
			}
		}
		// This is null when the algorithm itself returned null. Callers treat null as having no
		// preferred item.
		return preferred; /* fall back on the original requested thing */
	}

	/**
	 * utility to convert a list of mixed items into a list of "whatever was exactly requested as a goal".
	 */
	public static List getExplicit(List goals) {
		Vector res = new Vector();
		if (goals != null) {
			Iterator it = goals.iterator();
			while (it.hasNext()) {
				IPatchGoal pgi = (IPatchGoal) it.next();
				// Only exact goals contribute, and what is returned is their targets, not the
				// goals. A null list gives an empty result.
				if (pgi instanceof ExactGoal) {
					res.add(((ExactGoal) pgi).getIdentified());
				}
			}
		}
		return res;
	}

	/**
	 * utility to convert a list of owd items to those which were not goals. these are the final items in the list of items to install
	 */
	public static List filterOutGoals(List owds) {
		Vector res = new Vector();
		if (owds != null) {
			Iterator it = owds.iterator();
			while (it.hasNext()) {
				ObjectWithDependents owd = (ObjectWithDependents) it.next();
				// Goal objects are dropped, leaving only the items chosen to meet them.
				if (!(owd.getObject() instanceof IPatchGoal)) {
					res.add(owd);
				}
			}
		}
		return res;
	}

	/**
	 * if a system was supplied, we will do some additional processing but the intent here is that if any of those are missings, then we will create a "required item" to make sure that gets addressed.
	 */
	private List createSystemGoals(List unmet) {
		// Every element must be an InstalledMissingDependentConflict or the cast fails. Each one
		// becomes a RequiredMinGoal for the missing dependent, not for the installed patch.
		Vector res = new Vector();
		Iterator it = unmet.iterator();
		InstalledMissingDependentConflict confl = null;
		IIdentified thatItem = null;
		while (it.hasNext()) {
			confl = (InstalledMissingDependentConflict) it.next();
			confl.getThisItem();
			thatItem = confl.getThatItem();
			res.addElement(new RequiredMinGoal(thatItem));
		}
		return res;
	}

	/**
	 * main entry point to get the complete set of installed items necessary to satisfy the list of items.  Decisions are made w/in an osId contxt.  A requested list of items are put in the system.  If a system is provided, we will make sure that items are locally valid as well.
	 */
	public List locateDependencies(List identified, OSId osId, IPatchSystem system) throws ConflictException, PatchException {
		PatchLog.logDebug(this, "GreedySearcher::solve");
		reset();

		/* convert to exact goal list to trigger the search for all the various things to satisfy. */
		List goals = ExactGoal.toExactGoals(identified);
		rs.addExplicitObjects(goals);

		if (system != null) {
			// This must run after the requested goals are put into rs, because validateSystem
			// reads the exact goals back from rs. A missing dependent that an explicit patch or
			// aggregate already covers is not reported.
			List unmet = validateSystem(system, osId);
			conflicts.addAll(unmet);
			List systemGoals = createSystemGoals(unmet);
			rs.addExplicitObjects(systemGoals);
		}

		// now run all of the explicit stuff.
		solveAllGoals(osId, system);

		// Every unmet installed dependency found above was added to conflicts, so this throws
		// whenever the system had one, even though a RequiredMinGoal was also queued to fill it.
		if (!conflicts.isEmpty())
			throw new ConflictException("business", conflicts);
		else {
			// Only explicit objects are returned, each with its dependents.
			return filterOutGoals(rs.getExplicitObjectsWithDependents());
		}
	}

	/**
	 * Returns one InstalledMissingDependentConflict for each missing applicable dependent of an
	 * installed patch that applies to osId. A dependent counts as met if it or a successor is
	 * installed, among the explicit patches, or covered by an explicit aggregate.
	 */
	private List validateSystem(IPatchSystem system, OSId osId) throws PatchException {
		Vector sysConfl = new Vector();

		// SysConflicts if there are any reported, there will not be an incremental add that will satisfy, so just report them and get out.
		List installedPids = system.getAllInstalledPatches();
		List goals = rs.getAllObjectsOfType(IPatchGoal.class);
		List explicits = getExplicit(goals);
		List explicitPatches = new Vector();
		List explicitAggrs = new Vector();
		IdentifiedHelper.splitByType(explicits, explicitPatches, explicitAggrs);

		// map all of the installed patches to their respective levels.
		List installedPatches = null;
		CBOSearchResult cbosr = null;
		try {
			cbosr = patchCBO.locatePatchIds(installedPids, null);
			installedPatches = patchCBO.getPatches(cbosr.getFound());
		} catch (RemoteException re) {
			throw new WrappedException("system", "GreedySearcher::validateSystem", re);
		}
		Iterator p_en = installedPatches.iterator();
		while (p_en.hasNext()) {
			Patch installedPatch = (Patch) p_en.next();
			// Installed patches that do not apply to this OS add no dependency checks.
			if (!installedPatch.applies(osId)) {
				continue;
			}
			PatchLog.logDebug(this, "checking deps of installed patch " + installedPatch.getId());
			List patchDeps = installedPatch.getDependencies(osId);
			try {
				patchDeps = patchCBO.getPatches(patchDeps);
			} catch (RemoteException re) {
				throw new WrappedException("system", "GreedySearcher::validateSystem", re);
			}
			if (patchDeps == null) {
				continue;
			}
			Iterator d_en = patchDeps.iterator();
			while (d_en.hasNext()) {
				Patch dependent = (Patch) d_en.next();
				PatchLog.logDebug(this, "checking for " + dependent.getId());
				Patch installed = PatchCBOHelper.patchOrSuccessorInstalled(patchCBO, dependent, system, osId);
				if (installed != null) {
					continue;
				}
				Patch explicitDesc = PatchCBOHelper.containsPatchOrSuccessor(patchCBO, dependent, explicitPatches, osId);
				if (explicitDesc != null) {
					continue;
				}
				AggrContent explicitAggr = PatchCBOHelper.coversPatchOrSuccessor(patchCBO, dependent, explicitAggrs, osId);
				if (explicitAggr != null) {
					continue;
				}

				try {
					// Dependents that the system cannot take under applicMode are not reported.
					if (patchCBO.isApplicable(dependent, osId, system, applicMode)) {
						sysConfl.add(new InstalledMissingDependentConflict(installedPatch, dependent));
					}
				} catch (RemoteException re) {
					throw new WrappedException("system", "GreedySearcher::validateSystem", re);
				}
			}
		}
		return sysConfl;
	}

	/**
	 * Debug utility to print the list of items left to check.
	 */
	private String toCheckString(Collection l) {
		String toCheckStr = "{";
		Iterator i = l.iterator();
		for (; i.hasNext();) {
			IIdentified ii = (IIdentified) i.next();
			// only separate once something follows the opening brace
			if (toCheckStr.length() > 1)
				toCheckStr += ", ";
			if (ii == null) {
				toCheckStr += "null";
			} else {
				toCheckStr += ii.getId().toString();
			}
		}
		toCheckStr += "}";
		return toCheckStr;
	}

	/**
	 * handle the addition of a required minimum
	 */
	private void processRequiredMinGoal(IPatchSystem system, RequiredMinGoal mg, OSId osId) throws PatchException {
		PatchLog.logDebug(this, "Processing required minimum goal " + mg.getId());
		IIdentified min = mg.getIdentified();
		// Goals naming anything other than a patch are skipped.
		if (!(min instanceof Patch)) {
			/* cannot process those yet at the top */
			PatchLog.logDebug(this, "Not a patch! ignoring goal for now " + mg.getId());
			return;
		}
		Patch patch = (Patch) min;
		IIdentified preferred = locatePreferred(min, requiredAlgorithm, osId);
		addExplicitItem(system, mg, patch, preferred, osId);
	}

	/**
	 * handle the addition of a required minimum
	 */
	private void reprocessRequiredMinGoal(IPatchSystem system, RequiredMinGoal mg, OSId osId) throws PatchException {
		PatchLog.logDebug(this, "reprocessing required minimum goal " + mg.getId());
		IIdentified min = mg.getIdentified();
		if (!(min instanceof Patch)) {
			/* cannot process those yet at the top */
			PatchLog.logDebug(this, "Not a patch! ignoring goal for now " + mg.getId());
			return;
		}
		Patch patch = (Patch) min;
		retryExplicitItem(system, mg, patch, osId);
	}

	/**
	 * handle the addition of a requested minimum
	 */
	private void processRequestedMinGoal(IPatchSystem system, RequestedMinGoal mg, OSId osId) throws PatchException {
		PatchLog.logDebug(this, "Processing requested minimum goal " + mg.getId());
		IIdentified min = mg.getIdentified();
		if (!(min instanceof Patch)) {
			/* cannot process those yet at the top */
			PatchLog.logDebug(this, "Not a patch! ignoring goal for now " + mg.getId());
			return;
		}
		Patch patch = (Patch) min;
		IIdentified preferred = locatePreferred(min, requestedAlgorithm, osId);
		addExplicitItem(system, mg, patch, preferred, osId);
	}

	/**
	 * handle the addition of a requested minimum
	 */
	private void reprocessRequestedMinGoal(IPatchSystem system, RequestedMinGoal mg, OSId osId) throws PatchException {
		PatchLog.logDebug(this, "reprocessing requested minimum goal " + mg.getId());
		IIdentified min = mg.getIdentified();
		if (!(min instanceof Patch)) {
			/* cannot process those yet at the top */
			PatchLog.logDebug(this, "Not a patch! ignoring goal for now " + mg.getId());
			return;
		}
		Patch patch = (Patch) min;
		retryExplicitItem(system, mg, patch, osId);
	}

	/**
	 * handle the addition of a requested replace
	 */
	private void processRequestedReplaceGoal(IPatchSystem system, RequestedReplaceGoal rrg, OSId osId) throws PatchException {
		PatchLog.logDebug(this, "Processing requested replace goal " + rrg.getId());
		IIdentified replace = rrg.getIdentified();
		if (!(replace instanceof Patch)) {
			/* cannot process those yet at the top */
			PatchLog.logDebug(this, "Not a patch! ignoring goal for now " + rrg.getId());
			return;
		}
		Patch patch = (Patch) replace;
		Patch suc = null;
		try {
			// A lookup that throws is treated like a missing replacement. In both cases the goal
			// is silently left unprocessed.
			suc = patchCBO.getReplacement(patch, osId);
		} catch (Exception e) {
			//catch any exception and return as it is normal to get a null for the super 
			//patch of some patches...
		}
		if (suc == null)
			return;
		// The chain algorithm starts from the replacement, not from the patch the goal names.
		IIdentified preferred = locatePreferred(suc, requestedAlgorithm, osId);
		addExplicitItem(system, rrg, suc, preferred, osId);
	}

	/**
	 * handle the addition of a requested replace
	 */
	private void reprocessRequestedReplaceGoal(IPatchSystem system, RequestedReplaceGoal rrg, OSId osId) throws PatchException {
		// Only the replacement is retried; as on the first pass, a replace goal with no
		// replacement is left alone.
		PatchLog.logDebug(this, "Processing requested replace goal " + rrg.getId());
		IIdentified replace = rrg.getIdentified();
		if (!(replace instanceof Patch)) {
			/* cannot process those yet at the top */
			PatchLog.logDebug(this, "Not a patch! ignoring goal for now " + rrg.getId());
			return;
		}
		Patch patch = (Patch) replace;
		Patch suc = null;
		try {
			suc = patchCBO.getReplacement(patch, osId);
		} catch (Exception e) {
			//catch any exception and return as it is normal to get a null for the super 
			//patch of some patches...
		}
		if (suc == null)
			return;
		retryExplicitItem(system, rrg, suc, osId);
	}

	/**
	 * handle the addition of an explicit goal which is being requested to be put in place.  explicit goals are a special category of goal that have a notion of "successors" and of "already satisfied", "choose the best successor to actually satisfy that goal for me".
	 */
	private boolean retryExplicitItem(IPatchSystem system, IIdentified original, IIdentified exact, OSId osId) throws PatchException {
		if (!(exact instanceof AggrContent || exact instanceof Patch)) {
			PatchLog.logDebug(this, "Not a recognized type! " + exact.getId());
			return false;
		}

		// Unlike addExplicitItem, this ignores installed items and the preferred item and raises
		// no conflicts.
		IIdentified sucItem = ReasonStructureHelper.itemOrSuccessorCoveredInRS(patchCBO, aggrCBO, rs, exact, osId);
		if (sucItem != null) {
			PatchLog.logDebug(this, "retryExplicitItem satisfied with item " + sucItem.getId());
			rs.addReason(sucItem, original);
			if (!rs.isExplicit(sucItem)) {
				rs.addExplicitObject(sucItem);
			}
			return true;
		}
		return false;
	}

	/**
	 * handle the addition of an explicit goal which is being requested to be put in place.  explicit goals are a special category of goal that have a notion of "successors" and of "already satisfied", "choose the best successor to actually satisfy that goal for me".
	 */
	private boolean addExplicitItem(IPatchSystem system, IIdentified original, IIdentified min, IIdentified preferred, OSId osId) throws PatchException {
		if (!(min instanceof AggrContent || min instanceof Patch)) {
			PatchLog.logDebug(this, "Not a recognized type! " + min.getId());
			return false;
		}

		IIdentified sucItem = ReasonStructureHelper.itemOrSuccessorCoveredInRS(patchCBO, aggrCBO, rs, min, osId);
		if (sucItem != null) {
			PatchLog.logDebug(this, "min " + min.getId() + " already satisfied with item " + sucItem.getId());
			rs.addReason(sucItem, original);
			if (!rs.isExplicit(sucItem)) {
				rs.addExplicitObject(sucItem);
			} else {
				// processExactGoal passes the same object as min and preferred, so exact goals
				// take the else branch and raise a conflict when a different explicit item already
				// covers them. For min goals the preferred item may differ, and the earlier
				// selection is kept with only a debug note.
				if (min != preferred) {
					if (preferred == sucItem) {
						// that's fine
					} else {
						// probably something of more significance
						String prefId = "null";
						if (preferred != null)
							prefId = preferred.getId().toString();
						PatchLog.logDebug(this, "using previously selectied " + sucItem.getId() + " rather than preferred " + prefId);
					}
				} else {
					if (sucItem == min) {
						// that's fine
					} else if (min instanceof Patch && sucItem instanceof AggrContent && ((AggrContent) sucItem).contains(((Patch) min).getPatchId())) {
						conflicts.add(new ExplicitInExplicit(min, sucItem));
					} else {
						conflicts.add(new ExplicitSupersedesExplicit(sucItem, min));
					}
				}

			}
			return true;
		}

		IIdentified exact = null;
		if (min instanceof Patch && system != null) {
			Patch patch = (Patch) min;
			Patch installed = PatchCBOHelper.patchOrSuccessorInstalled(patchCBO, patch, system, osId);
			if (installed != null) {
				PatchLog.logDebug(this, "min " + patch.getId() + " success already installed " + installed.getId());
				// SOLN_INCOMPLETE leaves the installed item alone: it records a conflict and
				// returns true without adding anything. SOLN_MINCHANGE keeps the installed
				// version. Any other mode uses the preferred one.
				if (IStrategy.SOLN_INCOMPLETE.equals(solnMode)) {
					if (installed.equals(min)) {
						conflicts.add(new ExplicitIsInstalled(installed));
					} else {
						conflicts.add(new InstalledSupersedesExplicit(installed, patch));
					}
					return true;
				} else if (IStrategy.SOLN_MINCHANGE.equals(solnMode)) {
					exact = installed; // go with the installed version
				} else {
					exact = preferred; // go with the prefered version
				}
			}
		}

		// preferred is null when the chain algorithm returned null. In that case nothing is added
		// and false is returned.
		if (exact == null) { // use the preferred version
			exact = preferred;
		}
		if (exact == null) {
			return false;
		} else if (exact instanceof Content) {
			// Content that is part of an aggregate is swapped for its container, so the aggregate
			// is what gets installed. The swap is recorded as an ExplicitPartOf conflict.
			Identifier partOf = ((Content) exact).getPartOf();
			if (partOf != null) {
				if (!(partOf instanceof AggrContentId)) {
					PatchLog.logDataError(this, exact.getId(), "partOf id not an AggrContextId for " + exact.getId());
					return false;
				} else {
					AggrContent container = getAggrContent((AggrContentId) partOf);
					conflicts.add(new ExplicitPartOf(exact, container));
					exact = container;
				}
			}
		}
		PatchLog.logDebug(this, "Adding explicit item " + exact.getId() + " for min " + min.getId() + " reason " + original.getId());

		// exact is made explicit, given its reason and queued before predecessors are folded into
		// it. normalizeOut then moves the predecessors' reasons onto an item that is already in
		// rs.
		rs.addExplicitObject(exact);
		rs.addReason(exact, original);
		to_be_checked.addLast(exact);

		List predVec = ReasonStructureHelper.predecessorCoveredInRS(patchCBO, aggrCBO, rs, exact, osId);
		if (predVec.size() > 0) { // there are some predecessors...
			for (Iterator pe = predVec.iterator(); pe.hasNext();) {
				IIdentified pred = (IIdentified) pe.next();
				// An explicit predecessor is still normalized out after its conflict is recorded,
				// so only the newer item stays in rs.
				if (rs.isExplicit(pred)) {
					if (pred instanceof Patch && exact instanceof AggrContent && ((AggrContent) exact).contains(((Patch) pred).getPatchId())) {
						conflicts.add(new ExplicitInExplicit(pred, exact));
					} else {
						conflicts.add(new ExplicitSupersedesExplicit(exact, pred));
					}
				}
				PatchLog.logDebug(this, "Normalizing out predecessor " + pred.getId() + " with explicit item " + exact.getId());
				rs.normalizeOut(pred, exact);
			}
		}
		return true;
	}

	/**
	 * add the manual action to the reason structure so it gets included in the analysis results
	 */
	private void processManualActionGoal(IPatchSystem system, ManualActionGoal mag, OSId osId) throws PatchException {
		PatchLog.logDebug(this, "Process Manual Action Goal: " + mag.getId());
		ManualAction ma = mag.getManualAction();
		Identifier id = ma.getId();
		// A manual action already in rs under the same id is reused, so repeated goals for one
		// action share a single object.
		IIdentified iid = rs.getObject(id); // fall back to this action object
		if (iid == null) {
			iid = ma;
		} else {
			PatchLog.logDebug(this, "Manual action " + id + " already in RS");
		}
		// The action is made explicit even when it was already in rs, so its goal always shows up
		// as a reason for it.
		rs.addExplicitObject(iid);
		rs.addReason(iid, mag);
	}

	/**
	 * handle the addition of an explicit goal which is being requested to be put in place.  explicit goals are a special category of goal that have a notion of "successors" and of "already satisfied", "choose the best successor to actually satisfy that goal for me".
	 */
	private void processExactGoal(IPatchSystem system, ExactGoal eg, OSId osId) throws PatchException {
		PatchLog.logDebug(this, "Process Exact Goal: " + eg.getId());
		IIdentified exact = eg.getIdentified();
		/* which one should come back when there are successors? */
		addExplicitItem(system, eg, exact, exact, osId);
	}

	private void reprocessExactGoal(IPatchSystem system, ExactGoal eg, OSId osId) throws PatchException {
		PatchLog.logDebug(this, "Reprocess Exact Goal: " + eg.getId());
		IIdentified exact = eg.getIdentified();
		retryExplicitItem(system, eg, exact, osId);
	}

	/**
	 * given a patch and a patchset which it depends upon, create the reccommend list for that patch, but course recurring down patchSets and down to explicits because if there are successors for newly added items, this will all get at the correct stuff elsewhere.
	 */

	private List computeBestLikeMeRec(Patch explicit, OSId osId) throws PatchException {
		PatchLog.logDebug(this, "Computing best like me rec for " + explicit.getId());

		List r_deps = new Vector();
		List e_deps = explicit.getDependencies(osId);
		try {
			e_deps = patchCBO.getPatches(e_deps);
		} catch (RemoteException re) {
			throw new WrappedException("system", "GreedySearcher::computeBestLikeMeRec", re);
		}
		if (e_deps != null) {
			Iterator e = e_deps.iterator();
			while (e.hasNext()) { // for every explicit dependent of the explicitive patch
				Patch e_dep = (Patch) e.next();
				Patch r_dep = null;
				String DEBUG = "For " + explicit.getId() + ", explicit dep " + e_dep.getId();
				// An explicit successor already chosen in rs is recommended over a fresh
				// best-like-me result, so the advice matches what the solution already holds.
				Patch e_suc = ReasonStructureHelper.patchOrSuccessorInRS(patchCBO, rs, e_dep, osId);
				if (e_suc != null && rs.isExplicit(e_suc)) {
					/* use that guy as the recommendation instead! */
					PatchLog.logDebug(this, DEBUG + ", explicit successor already in RS " + e_suc.getPatchId());
					r_dep = e_suc;
				}
				if (r_dep == null) { // then use the recommendation
					r_dep = bestLikeMe.locate(patchCBO, e_dep, osId);
					PatchLog.logDebug(this, DEBUG + " locating best_like " + r_dep.getPatchId());
				}
				// Each recommended patch appears once, even when several dependencies lead to it.
				// The result list always holds exactly one UseThisAndThese.
				if (!r_deps.contains(r_dep)) {
					r_deps.add(r_dep);
				}
			}
		}
		PatchLog.logDebug(this, "Explicit patches for " + explicit.getId() + " is " + Identifier.toString(r_deps));

		List v = new Vector();
		v.add(new UseThisAndThese(explicit, r_deps));
		return v;
	}

	/**
	 * Add a patch which is a dependency of another thing, and do all of the appropriate follow on.
	 * @return true if successful. false if it cannot be added.
	 */
	private boolean addImplicitPatch(IPatchSystem system, IIdentified original, Patch min, Patch preferred, OSId osId) throws PatchException {
		PatchLog.logDebug(this, "addImplicitPatch min of " + min.getId() + " dependent of " + original.getId());
		String DEBUG = "addImplicitPatch " + min.getId();
		IIdentified sucItem = ReasonStructureHelper.itemOrSuccessorCoveredInRS(patchCBO, aggrCBO, rs, min, osId);
		if (sucItem != null) {
			PatchLog.logDebug(this, DEBUG + " successor already in RS " + sucItem.getId());
			rs.addReason(sucItem, original);
			return true;
		}
		Patch exact = null;
		if (system != null) {
			Patch installed = PatchCBOHelper.patchOrSuccessorInstalled(patchCBO, min, system, osId);
			if (installed != null) {
				PatchLog.logDebug(this, DEBUG + " successor already installed " + installed.getPatchId());
				// For an implicit dependent, an installed successor under SOLN_INCOMPLETE counts
				// as success and adds nothing.
				if (IStrategy.SOLN_INCOMPLETE.equals(solnMode)) {
					/* do nothing.... */
					return true;
				} else if (IStrategy.SOLN_MINCHANGE.equals(solnMode)) {
					exact = installed; // go with the installed version
				} else {
					exact = preferred; // go with the prefered version
				}
			}
		}
		if (exact == null) // the preferred version
			exact = preferred;
		// false is returned only when no preferred item exists. processDepends then drops the
		// explicit items that led here.
		if (exact == null)
			return false;
		PatchLog.logDebug(this, DEBUG + " adding dependent " + exact.getId() + " to " + original.getId());

		// Implicit items enter rs only through addReason and are never marked explicit.
		// processDepends can then drop them without touching the goals.
		rs.addReason(exact, original);
		to_be_checked.addLast(exact);

		List predVec = ReasonStructureHelper.predecessorInRS(patchCBO, rs, exact, osId);
		if (predVec.size() > 0) { // there are some predecessors...
			PatchLog.logDebug(this, DEBUG + " predecessors found " + Identifier.toString(predVec));
			// errorExplicit is the first explicit patch reason of original that is not itself a
			// predecessor. If every such reason is a predecessor, it falls back to the first one.
			// It stays null when original has no explicit patch reasons, and then no conflict is
			// recorded.
			Patch origNonPred = null;
			List originalExplicitReasons = rs.findAllExplicitReasonsOfType(original, com.hp.csrd.patchcore.common.patch.Patch.class);
			PatchLog.logDebug(this, DEBUG + " original explicit reasons = " + Identifier.toString(originalExplicitReasons));
			for (Iterator pe = originalExplicitReasons.iterator(); pe.hasNext();) {
				Patch orig = (Patch) pe.next();
				if (!predVec.contains(orig)) { // use the first one
					origNonPred = orig;
					PatchLog.logDebug(this, DEBUG + " origNonPred = " + origNonPred.getId());
					break;
				}
			}
			Patch errorExplicit = origNonPred;
			if (errorExplicit == null && originalExplicitReasons.size() > 0) // fall back to something
				errorExplicit = (Patch) originalExplicitReasons.get(0);

			for (Iterator pe = predVec.iterator(); pe.hasNext();) { // non explicit ones, normalize out...
				Patch pred = (Patch) pe.next();
				// Earlier normalizeOut calls in this same loop may already have removed a listed
				// predecessor.
				if (!rs.containsObject(pred)) {
					PatchLog.logDebug(this, "predecessor no longer in RS " + pred.getId().toString());
					continue;
				}
				if (pred == exact) { // the same...
					continue;
				}
				if (!rs.isExplicit(pred)) { // not explicit, this is fine
					PatchLog.logDebug(this, "Normalizing out predecessor " + pred.getId() + " to " + exact.getId());
					rs.normalizeOut(pred, exact);
					continue;
				} else { // ok, so this is explicit, not just a matter of upgrade.
					PatchLog.logDebug(this, "Explicit predecessor of " + exact.getId() + " already in RS " + pred.getId());
					// - remove the one that caused the addition of this item
					// in the first place, and change its reason to the super
					// item.
					if (errorExplicit != null) {
						// Identity compare. The explicit that pulled in this dependency is itself
						// superseded by it. Best-like-me recommendations go with the conflict.
						if (errorExplicit == pred) {
							DependentOfExplicitSupersedesSelf conflict = new DependentOfExplicitSupersedesSelf(pred, exact, null);
							// then a INTRODUCED_DEPENDS_ON chain has occured--- this is suspicious, suggest a fix.  RISKY
							List recs = computeBestLikeMeRec(pred, osId);
							conflict.addRecommendations(recs);
							conflicts.add(conflict);
						} else {
							conflicts.add(new DependentOfExplicitSupersedesExplicit(errorExplicit, pred, exact));
						}
					}
					PatchLog.logDebug(this, "Normalizing out predecessor " + pred.getId() + " to " + exact.getId());
					rs.normalizeOut(pred, exact);
				}
			}
			// Both paths return true: once a preferred or installed item is chosen, the dependent
			// counts as added whether or not predecessors were folded in.
			return true;
		}
		return true;
	}

	/**
	 * process the artifacts delivered by a content item.
	 */
	private void processDelivers(Content content, OSId osId) throws PatchException {
		List deliversIds = content.getDelivers();
		if (deliversIds == null)
			return; // nothing to do

		List delivers = null;
		try {
			delivers = artCBO.getArtifacts(deliversIds);
		} catch (RemoteException re) {
			throw new WrappedException("system", "GreedySearcher::processDepends", re);
		}
		if (delivers == null) {
			return;
		} else {
			for (Iterator it = delivers.iterator(); it.hasNext();) {
				Artifact a = (Artifact) it.next();
				// This stops adding artifacts once content has left rs. Artifacts added before
				// that point stay.
				if (!rs.containsObject(content)) {
					PatchLog.logDebug(this, "item no longer in RS " + content.getId());
					return; // if we've shelted it all, then no more work to be done
				}
				PatchLog.logDebug(this, "Adding artifact " + a.getId() + " for " + content.getId());
				rs.addReason(a, content);
				to_be_checked.addLast(a);
			}
		}
	}

	/**
	 * process the dependencies of a particular patch (if any).
	 */
	private void processDepends(IPatchSystem system, Patch patch, OSId osId) throws PatchException {

		List ids = patch.getDependencies(osId);
		Vector patchIds = new Vector();
		Vector aggrIds = new Vector();
		IdentifierHelper.splitByType(ids, patchIds, aggrIds);

		List patchDeps = null;
		try {
			patchDeps = patchCBO.getPatches(patchIds);
		} catch (RemoteException re) {
			throw new WrappedException("system", "GreedySearcher::processDepends", re);
		}
		if (patchDeps == null) {
			PatchLog.logDebug(this, "Null patchDeps processing patch " + patch.getId());
			return;
		} else {
			PatchLog.logDebug(this, "Processing item " + patch.getId() + " num patchDeps = " + patchDeps.size());
			// resolve the dependencies
			//			from normals depend on the best_like_me
			for (Iterator it = patchDeps.iterator(); it.hasNext();) {
				Patch dependent = (Patch) it.next();
				// The check runs on every pass because addImplicitPatch can normalize out or
				// remove this patch while its dependencies are being walked.
				if (!rs.containsObject(patch)) {
					PatchLog.logDebug(this, "item no longer in RS " + patch.getId());
					return; // if we've shelted it all, then no more work to be done
				}

				Patch preferred = (Patch) locatePreferred(dependent, requiredAlgorithm, osId);
				boolean added = addImplicitPatch(system, patch, dependent, preferred, osId);

				// dependent was not added. clean up its explicit dependents.
				if (!added) {
					// this really has nothing to do with source of dependent but rather with the item which caused it to be added.  so
					// the assumption is that the "original" is then the cause of all this trouble.  find the "first" one
					// where the original is a patch.
					List originalExplicitReasons = rs.findAllExplicitReasonsOfType(patch, com.hp.csrd.patchcore.common.patch.Patch.class);
					PatchLog.logDebug(this, " original explicit reasons for " + patch.getId() + " are " + Identifier.toString(originalExplicitReasons));
					for (Iterator it2 = originalExplicitReasons.iterator(); it2.hasNext();) {
						IIdentified explicit = (IIdentified) it2.next();
						if (explicit != null) {
							// Identity compare. A match means the patch lacking a dependent is the
							// explicit one itself, so the conflict is direct. Otherwise it is
							// indirect.
							if (explicit == patch) {
								conflicts.add(new ExplicitHasNoValidDirectDependent((Patch) explicit, dependent));
							} else {
								conflicts.add(new ExplicitHasNoValidIndirectDependent((Patch) explicit, patch, dependent));
							}
							PatchLog.logDebug(this, "Cannot add dependent " + dependent.getId() + " removing explict patch from RS " + explicit.getId());
							// The reasons are read before removeObject, which would otherwise take
							// them away with the object.
							Set reasons = rs.getReasonsOfType(explicit, com.hp.csrd.patchcore.common.patch.Patch.class);
							rs.removeObject(explicit);
							PatchLog.logDebug(this, "Rescheduling reasons " + toCheckString(reasons));
							// Requeued reasons are processed again only if they are content still
							// held in rs when the queue reaches them.
							to_be_checked.addAll(reasons);
						}
					}
					return; // do not continue with any of the other deps
				}
			}
		}
	}

	/**
	 * retry those explicitly requested goals that are retryable (errored out but might have found a replacement this time around).
	 */
	private void retryUnresolvedGoals(IPatchSystem system, OSId osId) throws PatchException {
		// A retry only links a goal to an item or successor already in rs and marks that item
		// explicit. It never adds new items or runs the queue again, so a goal with no covering
		// item stays unresolved.
		List goals = ReasonStructureHelper.getAllUnresolvedGoals(rs);
		PatchLog.logDebug(this, "Retrying goals " + Identifier.toString(goals));
		for (Iterator e = goals.iterator(); e.hasNext();) {
			IPatchGoal pgi = (IPatchGoal) e.next();
			/* which one should come back when there are successors? */
			if (pgi instanceof ExactGoal) {
				reprocessExactGoal(system, (ExactGoal) pgi, osId);
			}
			if (pgi instanceof RequiredMinGoal) {
				reprocessRequiredMinGoal(system, (RequiredMinGoal) pgi, osId);
			}
			if (pgi instanceof RequestedMinGoal) {
				reprocessRequestedMinGoal(system, (RequestedMinGoal) pgi, osId);
			}
			if (pgi instanceof RequestedReplaceGoal) {
				reprocessRequestedReplaceGoal(system, (RequestedReplaceGoal) pgi, osId);
			}
		}
	}

	/**
	 * go through all of the goals in the reason structure and attempt to resolve them or pull things in as necessary to make these fail.
	 */
	private void resolvePatchAnalysisResults(IPatchSystem system, OSId osId) throws PatchException {
		int loop_count = 0;

		while (!to_be_checked.isEmpty()) {
			/*
			 * While there are still things in the list to check
			 */
			if (++loop_count > MAX_ITERATIONS) {
				throw new OperationFailedException("system", "Failed to find a solution within " + MAX_ITERATIONS + " iterations.");
			}

			IIdentified i = (IIdentified) to_be_checked.removeFirst();
			if (i == null)
				continue;
			PatchLog.logDebug(this, "Processing (" + i.getId() + ")");

			// Items can leave rs after they were queued, through normalizeOut or removeObject.
			// Stale entries are skipped here rather than removed from the queue when the item is
			// dropped.
			if (!rs.containsObject(i)) {
				PatchLog.logDebug(this, "item no longer in RS " + i.getId().toString());
				continue;
			}

			if (i instanceof Content) {
				// Artifacts are queued for every content item, but only patches have their
				// dependencies followed. The queue also ignores anything that is not content.
				processDelivers((Content) i, osId);
				if (i instanceof Patch) {
					processDepends(system, (Patch) i, osId);
				}
			} else {
				PatchLog.logDebug(this, "Ignoring item for now " + i.getId());
			}
		}
	}

	/**
	 * workhorse of the searcher. Given all of the goals in the reason structure, maximize the progress to reach all those goals the non blocked way possible. back at the layer above, everything will be made consistent. for right now, the libraries do nothing sophisticated like cores and alternative to dialog with the user but rather the moment that a single conflict manifests, an exception will be thrown.
	 */
	public void solveAllGoals(OSId osId, IPatchSystem system) throws PatchException {
		PatchLog.logDebug(this, "GreedySearch::solve in context " + osId);
		// put the ones on here that the client initially requested, i.e. the things we are most certain of.
		to_be_checked = new LinkedList();
		List goals = rs.getAllObjectsOfType(IPatchGoal.class);
		PatchLog.logDebug(this, "All goals = " + Identifier.toString(goals));

		// handle all of the manual actions first
		for (Iterator e = goals.iterator(); e.hasNext();) {
			IPatchGoal pgi = (IPatchGoal) e.next();
			if (pgi instanceof ManualActionGoal) {
				processManualActionGoal(system, (ManualActionGoal) pgi, osId);
			}
		}
		/*
		 * Process the goals lister here for each type of goal in order of precedence. An additional optimization would be explicits then requireds, then  requesteds but this is not yet necessary.  the overhead on process above and below will seem balanced anyway.
		 */
		/* process the explicits first */
		for (Iterator e = goals.iterator(); e.hasNext();) {
			IPatchGoal pgi = (IPatchGoal) e.next();
			/* which one should come back when there are successors? */
			if (pgi instanceof ExactGoal) {
				processExactGoal(system, (ExactGoal) pgi, osId);
			}
		}
		for (Iterator e = goals.iterator(); e.hasNext();) {
			IPatchGoal pgi = (IPatchGoal) e.next();
			if (pgi instanceof RequiredMinGoal) {
				processRequiredMinGoal(system, (RequiredMinGoal) pgi, osId);
			}
		}
		for (Iterator e = goals.iterator(); e.hasNext();) {
			IPatchGoal pgi = (IPatchGoal) e.next();
			if (pgi instanceof RequestedMinGoal) {
				processRequestedMinGoal(system, (RequestedMinGoal) pgi, osId);
			} else if (pgi instanceof RequestedReplaceGoal) {
				processRequestedReplaceGoal(system, (RequestedReplaceGoal) pgi, osId);
			}
		}

		/* Loop and check all the explicit stuff to determine how it can be satisfied */
		resolvePatchAnalysisResults(system, osId);
		retryUnresolvedGoals(system, osId);
	}

	/**
	 * return the appropriate patch id for this BID.
	 */
	private Patch getPatch(PatchId pid) throws PatchException {
		Patch patch = null;
		try {
			patch = patchCBO.getPatch(pid);
		} catch (RemoteException re) {
			throw new WrappedException("system", "GreedySearcher::getPatch", re);
		}
		return patch;
	}

	/**
	 * return the appropriate aggrcontent for this BID.
	 */
	private AggrContent getAggrContent(AggrContentId bid) throws PatchException {
		AggrContent aggr = null;
		try {
			aggr = aggrCBO.getAggrContent(bid);
		} catch (RemoteException re) {
			throw new WrappedException("system", "GreedySearcher::getAggrContent", re);
		}
		return aggr;
	}

	/**
	 * add the exact goal to the structure, and link it to the reason.
	 */
	public void addExplicitGoal(IPatchGoal goal, PatchIssue pi) {
		rs.addExplicitObject(goal);
		rs.addReason(goal, pi);
	}

	/**
	 * add an exact goal and link it to the issue
	 */
	public void addExactGoal(PatchIssue pi, PatchId pid) throws PatchException {
		Patch patch = getPatch(pid);
		ExactGoal eg = new ExactGoal(patch);
		addExplicitGoal(eg, pi);
	}

	/**
	 * add an exact goal and link it to the issue
	 */
	public void addExactGoal(PatchIssue pi, AggrContentId bid) throws PatchException {
		AggrContent aggr = getAggrContent(bid);
		ExactGoal eg = new ExactGoal(aggr);
		addExplicitGoal(eg, pi);
	}

	/**
	 * add a required minimum goal for the patch id, and link it to the issue.
	 */
	public void addRequiredMinGoal(PatchIssue pi, PatchId pid) throws PatchException {
		Patch patch = getPatch(pid);
		RequiredMinGoal mg = new RequiredMinGoal(patch);
		addExplicitGoal(mg, pi);
	}

	/**
	 * add a requested minimum goal for the patch id, and link it to the issue.
	 */
	public void addRequestedMinGoal(PatchIssue pi, PatchId pid) throws PatchException {
		Patch patch = getPatch(pid);
		RequestedMinGoal mg = new RequestedMinGoal(patch);
		addExplicitGoal(mg, pi);
	}

	/**
	 * add a requested replace goal for the patch id, and link it to the issue.
	 */
	public void addRequestedReplaceGoal(PatchIssue pi, PatchId pid) throws PatchException {
		Patch patch = getPatch(pid);
		RequestedReplaceGoal rrg = new RequestedReplaceGoal(patch);
		addExplicitGoal(rrg, pi);
	}

	/**
	 * add the genericized goal, break out by specific type, and link to the issue.
	 */
	public void addGoal(PatchIssue pi, IPatchGoal goal) throws PatchException {
		// A null issue or goal is ignored.
		if (pi == null || goal == null)
			return;

		// Id-only required goals are looked up and rebuilt as RequiredMinGoal. Refs that are not
		// PatchId are dropped without notice.
		if (goal instanceof RequiredMinIdGoal) {
			Identifier id = ((RequiredMinIdGoal) goal).getRef();
			if (id instanceof PatchId) {
				addRequiredMinGoal(pi, (PatchId) id);
			}
		} else {
			addExplicitGoal(goal, pi);
		}
	}

	/**
	 * add the goals associated with this issue.
	 */
	public void addGoals(PatchIssue pi, List goals) throws PatchException {
		if (goals == null)
			return;
		Iterator it = goals.iterator();
		while (it.hasNext()) {
			IPatchGoal goal = (IPatchGoal) it.next();
			addGoal(pi, goal);
		}
	}

	/**
	 * convert from a list of issues to a list of goals, and use that
	 * @param patchIssues
	 * @param osId
	 * @param system
	 * @return the analysis results built from the reason structure
	 * @throws PatchException
	 */
	public AnalysisResults resolveIssues(List patchIssues, OSId osId, IPatchSystem system) throws PatchException {
		reset();
		// Each issue becomes an explicit object in rs, and every goal it yields lists the issue as
		// its reason. patchIssues must not be null.
		Iterator e = patchIssues.iterator();
		while (e.hasNext()) {
			PatchIssue pi = (PatchIssue) e.next();
			rs.addExplicitObject(pi);

			/* which goals get added depend on the issues */
			/* which one should come back when there are successors? */
			if (pi instanceof ExplicitNotInstalled) {
				PatchId pid = ((ExplicitNotInstalled) pi).getPatchId();
				addExactGoal(pi, pid);
			}
			// This if/else chain runs separately from the ExplicitNotInstalled check above, and
			// the ExplicitChainNotInstalled and RuleFiredIssue checks below are separate again. An
			// issue adds goals from every chain whose type it matches.
			if (pi instanceof ForcedExplicitNotInstalled) {
				PatchId pid = ((ForcedExplicitNotInstalled) pi).getPatchId();
				addExactGoal(pi, pid);
			} else if (pi instanceof CandidateNotInstalled) {
				PatchId candidate = ((CandidateNotInstalled) pi).getPatchId();
				addExactGoal(pi, candidate);
			} else if (pi instanceof InstalledHasSuperseded) {
				PatchId candidate = ((InstalledHasSuperseded) pi).getPatchId2();
				addExactGoal(pi, candidate);
			} else if (pi instanceof InstalledMissingPatchFromSet) {
				PatchId missing = ((InstalledMissingPatchFromSet) pi).getPatchId();
				addExactGoal(pi, missing);
			} else if (pi instanceof RecAggrNotInstalled) {
				// The content id of this issue must be an AggrContentId, or the cast fails.
				AggrContentId bid = (AggrContentId) ((RecAggrNotInstalled) pi).getContentId();
				addExactGoal(pi, bid);
			} else if (pi instanceof InstalledHasWarning) {
				PatchId installed = ((InstalledHasWarning) pi).getPatchId();
				addRequestedReplaceGoal(pi, installed);
			} else if (pi instanceof RecAggrHasWarning) {
				PatchId aggrPid = ((RecAggrHasWarning) pi).getPatchId2();
				addRequestedReplaceGoal(pi, aggrPid);
			} else if (pi instanceof InstalledMissingCriticalPatch) {
				PatchId missing = ((InstalledMissingCriticalPatch) pi).getPatchId();
				addRequestedMinGoal(pi, missing);
			}

			if (pi instanceof ExplicitChainNotInstalled) {
				PatchId explicit = ((ExplicitChainNotInstalled) pi).getPatchId();
				addRequiredMinGoal(pi, explicit);
			}
			if (pi instanceof RuleFiredIssue) {
				List goals = ((RuleFiredIssue) pi).getGoals();
				addGoals(pi, goals);
			} else if (pi instanceof InstalledMissingDependent) {
				PatchId missing = ((InstalledMissingDependent) pi).getMissingPatchId();
				addRequiredMinGoal(pi, missing);
			} else if (pi instanceof InstalledMissingSecurityPatch) {
				PatchId missing = ((InstalledMissingSecurityPatch) pi).getPatchId();
				addRequiredMinGoal(pi, missing);
			}
		}
		// Unlike locateDependencies, conflicts here do not throw. The results are built from rs as
		// it stands.
		solveAllGoals(osId, system);
		AnalysisResults result = ReasonStructureHelper.getAnalysisResults(rs);
		return result;
	}

	/**
	 * this wasn't designed to give this out, but is exposed in the interests of not breaking callers that still need the structure.
	 */
	public ReasonStructure getRS() {
		// reset swaps in a new structure, so a reference kept from before a later
		// locateDependencies or resolveIssues call no longer shows the current state.
		return rs;
	}
}
