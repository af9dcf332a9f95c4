package com.hp.csrd.patchcore.asl.analyzer;

import com.hp.csrd.patchcore.asl.recommend.Recommendor;
import com.hp.csrd.patchcore.asl.report.PatchReportHelper;
import com.hp.csrd.patchcore.cbo.bean.context.ContextCBO;
import com.hp.csrd.patchcore.cbo.bean.context.IContextCBO;
import com.hp.csrd.patchcore.cbo.bean.patch.IPatchCBO;
import com.hp.csrd.patchcore.cbo.bean.patch.PatchCBO;
import com.hp.csrd.patchcore.cbo.chain.IChainAlgorithm;
import com.hp.csrd.patchcore.cbo.data.CBOSearchResult;
import com.hp.csrd.patchcore.cbo.strategy.PatchStrategy;
import com.hp.csrd.patchcore.cbo.strategy.PatchStrategyFactory;
import com.hp.csrd.patchcore.common.aggr.AggrContentId;
import com.hp.csrd.patchcore.common.analysis.Analysis;
import com.hp.csrd.patchcore.common.analysis.AnalysisResults;
import com.hp.csrd.patchcore.common.analysis.AnalyzerHelper;
import com.hp.csrd.patchcore.common.analysis.PatchAnalyzerId;
import com.hp.csrd.patchcore.common.analysis.issue.IgnoreFilter;
import com.hp.csrd.patchcore.common.analysis.issue.PatchIssue;
import com.hp.csrd.patchcore.common.context.OSId;
import com.hp.csrd.patchcore.common.doc.Doc;
import com.hp.csrd.patchcore.common.doc.DocId;
import com.hp.csrd.patchcore.common.doc.SimpleSectionedDocImpl;
import com.hp.csrd.patchcore.common.fileset.SoftwareSpec;
import com.hp.csrd.patchcore.common.i18n.LText;
import com.hp.csrd.patchcore.common.id.IDComparator;
import com.hp.csrd.patchcore.common.id.IdentifiedComparator;
import com.hp.csrd.patchcore.common.id.IdentifiedHelper;
import com.hp.csrd.patchcore.common.id.Identifier;
import com.hp.csrd.patchcore.common.property.ApplicationProperty;
import com.hp.csrd.patchcore.common.strategy.StrategyId;
import com.hp.csrd.patchcore.common.system.IPatchSystem;
import com.hp.csrd.patchcore.common.system.PatchSystemDescription;
import com.hp.csrd.patchcore.common.target.TargetSystem;
import com.hp.csrd.patchcore.exception.InvalidFieldException;
import com.hp.csrd.patchcore.exception.ObjectNotLocatedException;
import com.hp.csrd.patchcore.exception.PatchException;
import com.hp.csrd.patchcore.exception.RequiredBundleNotInstalledException;
import com.hp.csrd.patchcore.exception.WrappedException;
import com.hp.csrd.patchcore.util.Pair;
import com.hp.csrd.patchcore.util.log.PatchLog;
import com.hp.csrd.patchcore.util.properties.PropertiesHelper;
import com.hp.csrd.patchcore.util.xml.XMLHelper;

import java.rmi.RemoteException;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;
import java.util.Vector;

/**
 * AnalystHelper is a helper that assists in the analysis of the patch software
 * so that the other parts of the code do not have to understand how to use the
 * different concrete classes.
 */

public class AnalystHelper {
	public static final String rcsHeader = "$Header: /PatchCore/src/com/hp/csrd/patchcore/asl/analyzer/AnalystHelper.java 43 2006/10/25 14:45:45 -0600 devuser $";

	/**
	 * Report header for the <b>Patch Assessment Report</b> (assessSystem).
	 */
	public static String PATCH_TX_PATCH_ASSESS_REPORT_HEADER = "patch.title.patchAssessReport";
	/**
	 * Report title for the <b>Patch Assessment Report</b> (assessSystem).
	 */
	public static String PATCH_TX_PATCH_ASSESS_REPORT_TITLE = "patch.browserTitle.patchAssessReport";
	/**
	 * Field name for the system inventory OS.
	 */
	public static String INVENTORY_OS = "Inventory OS";

	// Cached Class object of this class, used for logging
	static Class analystHelperClass;

	/**
	 * Validate a system before assessing it. The system must contain a known
	 * OS, and a system that is not a depot must have the required bundle
	 * installed when the bundle check is switched on.
	 * 
	 * @param ps
	 *            <code>IPatchSystem</code> being checked
	 */
	public static void validateSystemAssessmentPrerequisites(IPatchSystem ps) throws PatchException {
		IContextCBO ctxcbo = ContextCBO.create();

		// Check for a valid OS in the system
		String reqBundleSwitch = ""; // boolean switch that checks if required
										// bundle is installed
		OSId osid = ps.getOSId();
		// A null OS id is rejected by field name before the context lookup is attempted.
		InvalidFieldException.checkNotNull(INVENTORY_OS, osid);
		try {
			ctxcbo.getOS(osid);
		} catch (ObjectNotLocatedException e) {
			// An OS the context does not know is reported as a business error on the inventory OS
			// field. Remote failures below are reported as system errors.
			throw new InvalidFieldException("business", INVENTORY_OS, osid);
		} catch( RemoteException e) {
			throw new com.hp.csrd.patchcore.exception.WrappedException
			("system", "validateSystemAssessmentPrerequisites", e);
		}

		// Verifying that certain InstalledAggregates exist in a system
		// It is not necessary to check these for depots
		if (!ps.isDepot()) {
			// The depot exemption covers only the bundle check; depots still need a known OS.
			try {
				String[] phwos = osid.getPHWOS();
				reqBundleSwitch = ctxcbo.getApplicationParameter("check1123PiBundleSwitch");
				// The switch is compared case-insensitively with "On" as the receiver, so a
				// missing (null) switch counts as off instead of throwing. A null third PHWOS
				// element likewise counts as a mismatch. The bundle check only runs when both
				// conditions hold.
				if ("On".equalsIgnoreCase(reqBundleSwitch) && "11.23".equals	(phwos[2])) {
					String bundleStr = ctxcbo.getApplicationParameter("required1123BundleId");
					boolean isReqBundleInstalled = ps.doesAnInstalledAggStartWith(bundleStr);
					if (!isReqBundleInstalled){
						throw new RequiredBundleNotInstalledException("business", bundleStr);
					}	            
				}
			} catch( RemoteException e) {
				throw new com.hp.csrd.patchcore.exception.WrappedException
				("system", "validateSystemAssessmentPrerequisites", e);
			}



		} // end if depot check


	}

	/**
	 * locatePatchIssues identifies patch issues with the input system and
	 * target.
	 * 
	 * @param canSeeAllPatches -
	 *            based on GUEST/USER role.
	 * @param ps
	 *            The patch system
	 * @param target
	 *            The target system
	 * @return A vector of PatchIssue objects
	 */
	public static java.util.Vector locatePatchIssues(boolean canSeeAllPatches,IPatchSystem ps, 
			TargetSystem target)
			throws PatchException {
		// The Class object is loaded on first use and cached for later log calls. A missing class
		// surfaces as NoClassDefFoundError from loadClass.
		PatchLog.logDebug(analystHelperClass == null ? (analystHelperClass = 
			loadClass("com.hp.csrd.patchcore.asl.analyzer.AnalystHelper")) : 
				analystHelperClass, "locatePatchIssues");
		// Issues from each analyzer are appended in analyzer order with no merging, so the same
		// issue reported by two analyzers appears twice.
		Vector analyzers = getAnalyzersFromTarget(target);
		Vector patchIssues = new java.util.Vector();

		// Run each selected analyzer
		for (int i = 0; i < analyzers.size(); i++) {
			IPatchSystemAnalyzer psa;
			// Entries that are not PatchAnalyzerId are skipped silently rather than rejected.
			if (analyzers.get(i) instanceof PatchAnalyzerId) {
				PatchAnalyzerId pa = (PatchAnalyzerId) analyzers.get(i);
				psa = PatchSystemAnalyzerFactory.getInstance().create(pa);
				patchIssues.addAll(psa.analyze(canSeeAllPatches,ps, target));
			}
		}
		return patchIssues;
	}

	/**
	 * Gets the recommendation strategy for the target. If there is no target,
	 * the factory is asked for a strategy with a null id.
	 * 
	 * @param canSeeAllPatches -
	 *            based on GUEST/USER role.
	 * @param target
	 *            the target system, which includes a
	 *            <code>StrategyId</code>
	 * @throws PatchException
	 */
	public static PatchStrategy getRecStrategy(boolean canSeeAllPatches,TargetSystem target) throws PatchException {
		StrategyId strategyId = null;
		// With a null target, the factory is called with a null strategy id.
		if (target != null) {
			strategyId = target.getStrategyId();
		}
		return PatchStrategyFactory.getInstance().create(strategyId,canSeeAllPatches);
	}

	/**
	 * assessSystemAgainstTarget implements the assessSystem call in the
	 * IPatchBasic
	 * 
	 * @param canSeeAllPatches -
	 *            based on GUEST/USER role.
	 * @param ps
	 *            PatchSystem - system to be assessed.
	 * @param target
	 *            TargetSystem - target to be used for assessment.
	 * @return Analysis
	 */
	public static Analysis assessSystemAgainstTarget(boolean canSeeAllPatches,IPatchSystem ps, 
			TargetSystem target )
			throws PatchException {
		return assessSystemAgainstTarget(canSeeAllPatches,ps, target , null);
	}

	/**
	 * assessSystemAgainstTarget implements the assessSystem call in the
	 * IPatchBasic
	 * 
	 * @param canSeeAllPatches -
	 *            based on GUEST/USER role.
	 * @param ps
	 *            PatchSystem - system to be assessed.
	 * @param target
	 *            TargetSystem - target to be used for assessment.
	 * @param filter
	 *            IgnoreFilter - filter to use for ignoring issues. Can be null.
	 * @return Analysis
	 */
	public static Analysis assessSystemAgainstTarget(boolean canSeeAllPatches,
			IPatchSystem ps, TargetSystem target,
			IgnoreFilter filter) throws PatchException {
		// The system is validated before any analyzer runs, so an unknown OS or a missing required
		// bundle stops the call before any analysis work.
		InvalidFieldException.checkNotNull("system", ps);
		InvalidFieldException.checkNotNull("target", target);
		validateSystemAssessmentPrerequisites(ps);

		Vector issues = locatePatchIssues(canSeeAllPatches,ps, target );

		// If the issue is to be filtered out, it's moved to a different list of
		// issues that
		// are not to be resolved.
		Vector nonFilteredIssues = new Vector();
		Vector filteredIssues = new Vector();
		if (filter != null && issues != null) {
			Iterator iter = issues.iterator();
			while (iter.hasNext()) {
				PatchIssue issue = (PatchIssue) iter.next();
				if (issue == null) {
					continue;
				}
				// Filtering is decided by the issue's identifier alone.
				Identifier iid = issue.getId();
				if (filter.isFiltered(iid)) {
					filteredIssues.add(issue);
					PatchLog.logDebug(analystHelperClass == null ? (analystHelperClass = loadClass("com.hp.csrd.patchcore.asl.analyzer.AnalystHelper")) : analystHelperClass,"Issue " + iid + " is filtered.");
				} else {
					nonFilteredIssues.add(issue);
					PatchLog.logDebug(analystHelperClass == null ? (analystHelperClass = loadClass("com.hp.csrd.patchcore.asl.analyzer.AnalystHelper")) : analystHelperClass,"Issue " + iid + " is NOT filtered.");
				}
			}
		} else {
			// With no filter, every issue goes to resolution, null entries included, and
			// filteredIssues stays empty. Null entries are only dropped on the filtering path
			// above.
			nonFilteredIssues = issues;
		}

		PatchLog.logDebug(analystHelperClass == null ? (analystHelperClass = loadClass("com.hp.csrd.patchcore.asl.analyzer.AnalystHelper")) : analystHelperClass,"Total issues: " + issues.size());
		PatchLog.logDebug(analystHelperClass == null ? (analystHelperClass = loadClass("com.hp.csrd.patchcore.asl.analyzer.AnalystHelper")) : analystHelperClass,"Non-Filtered issues: " + nonFilteredIssues.size());
		PatchLog.logDebug(analystHelperClass == null ? (analystHelperClass = loadClass("com.hp.csrd.patchcore.asl.analyzer.AnalystHelper")) : analystHelperClass,"Filtered issues: " + filteredIssues.size());

		// Need the OS.
		OSId osId = ps.getOSId();

		// Get recommendation strategy.
		PatchStrategy strategy = getRecStrategy(canSeeAllPatches,target);

		// Locate the right chaining algorithm
		IChainAlgorithm requiredAlgorithm = strategy
		.getChainAlg("CartDepAlg");
		// The strategy must supply both "CartDepAlg" and "ResolveAlg". A missing one fails here as
		// a system error before any resolution starts.
		if (requiredAlgorithm == null) {
			throw new InvalidFieldException("system", "required chain algorithm is null",requiredAlgorithm);
		}
		IChainAlgorithm requestedAlgorithm = strategy
		.getChainAlg("ResolveAlg");
		if (requestedAlgorithm == null) {
			throw new InvalidFieldException("system", "requested chain algorithm is null",requestedAlgorithm );
		}
		StrategyId solnMode = target.getSolutionMode();
		StrategyId applicMode = target.getApplicMode();
		AnalysisResults analysisRes = null;
		try {
			// Only issues that were not filtered are resolved. The filtered ones are attached to
			// the results afterwards, so they are still carried in the Analysis without driving
			// any recommendation.
			analysisRes = Recommendor.resolveIssues(osId, ps, nonFilteredIssues,
					requiredAlgorithm, requestedAlgorithm, solnMode, applicMode);
			// The results are created by resolveIssues before filtered issues are attached; a
			// RemoteException from resolution is wrapped as a system error.
			analysisRes.setFilteredIssues(filteredIssues);
		} catch (RemoteException e) {
			throw new WrappedException("system",
					"assessSystemAgainstTarget", e);
		}

		// The filter is kept in the Analysis as given and may be null.
		return new Analysis(osId, target, ps.getPatchSystemDescription(),
				analysisRes, filter);
	}

	/**
	 * Get properties relevant to the analysis of the system and target vs. a
	 * recommendation.
	 * 
	 * @return List of ApplicationProperty
	 */
	public static List getAnalysisAppProps() throws PatchException {
		List propsL = null;
		try {
			IContextCBO ctxcbo = ContextCBO.create();

			Properties props = ctxcbo.getApplicationParameters();
			props = PropertiesHelper.removePrefix(props, "analysis.");    
			propsL = ApplicationProperty.toApplicationPropertyList(props);
		} catch( RemoteException e) {
			throw new com.hp.csrd.patchcore.exception.WrappedException("system", "assessSystemAgainstTarget", e);
		}
		return propsL;
	}

	/*
	 * getAnalyzersFromTarget converts the target information into a list of
	 * analyzers.
	 */
	public static java.util.Vector getAnalyzersFromTarget(TargetSystem target) {
		// Get a list of all the analyzers that need to run
		java.util.Vector analyzers = new java.util.Vector();

		// These two analyzers are added for every target, ahead of the selectable ones, so the
		// list is never empty. The order of this list sets the order of the issues and of the
		// detail report sections.
		analyzers.add(PatchSystemAnalyzerFactory.INSTALLED_PATCH_ANALYZER);
		analyzers.add(PatchSystemAnalyzerFactory.SYSTEM_ANALYZER);

		if (target.getSelection("security")) {
			analyzers.add(PatchSystemAnalyzerFactory.RULES_ANALYZER);
			PatchLog.logDebug(analystHelperClass == null ? (analystHelperClass = loadClass("com.hp.csrd.patchcore.asl.analyzer.AnalystHelper")) : analystHelperClass, "Security");
		}

		if (target.getSelection("critical")) {
			analyzers.add(PatchSystemAnalyzerFactory.CRITICAL_SET_ANALYZER);
			PatchLog.logDebug(analystHelperClass == null ? (analystHelperClass = loadClass("com.hp.csrd.patchcore.asl.analyzer.AnalystHelper")) : analystHelperClass, "Critical");
		}

		// Selecting nonCriticalWarnings also adds the critical-warning analyzer, so "any warnings"
		// runs both warning analyzers while "criticalWarnings" alone runs just one.
		if (target.getSelection("criticalWarnings")
				|| target.getSelection("nonCriticalWarnings")) {
			analyzers
			.add(PatchSystemAnalyzerFactory.WARNING_CRITICAL_PATCH_ANALYZER);

			PatchLog.logDebug(analystHelperClass == null ? (analystHelperClass = loadClass("com.hp.csrd.patchcore.asl.analyzer.AnalystHelper")) : analystHelperClass, "Critical Warnings");
		}

		if (target.getSelection("nonCriticalWarnings")) {
			analyzers
			.add(PatchSystemAnalyzerFactory.WARNING_NONCRITICAL_PATCH_ANALYZER);
			PatchLog.logDebug(analystHelperClass == null ? (analystHelperClass = loadClass("com.hp.csrd.patchcore.asl.analyzer.AnalystHelper")) : analystHelperClass, "Non Critical Warnings");
		}

		if (target.getSelection("useQPK")) {
			analyzers.add(PatchSystemAnalyzerFactory.QUALITY_PACK_ANALYZER);
			PatchLog.logDebug(analystHelperClass == null ? (analystHelperClass = loadClass("com.hp.csrd.patchcore.asl.analyzer.AnalystHelper")) : analystHelperClass, "Quality Pack");
		}

		if (target.getSelection("update")
				|| target.getSelection("allApplicable")) {
			analyzers.add(PatchSystemAnalyzerFactory.CANDIDATE_PATCH_ANALYZER);
			PatchLog.logDebug(analystHelperClass == null ? (analystHelperClass = loadClass("com.hp.csrd.patchcore.asl.analyzer.AnalystHelper")) : analystHelperClass, "Candidate/Update");
		}

		// If patches are explicitly specified, run the explicit patch analyzers
		java.util.Vector v = target.getExactPatches();
		// A null list and an empty list both mean nothing was specified, so the analyzer is not
		// added.
		if (v != null && v.size() > 0) {
			analyzers.add(PatchSystemAnalyzerFactory.EXPLICIT_PATCH_ANALYZER);

			PatchLog.logDebug(analystHelperClass == null ? (analystHelperClass = loadClass("com.hp.csrd.patchcore.asl.analyzer.AnalystHelper")) : analystHelperClass, "Explicit");
		}
		v = target.getLowWaterPatches();
		if (v != null && v.size() > 0) {
			analyzers
			.add(PatchSystemAnalyzerFactory.EXPLICIT_PATCH_CHAIN_ANALYZER);

			PatchLog.logDebug(analystHelperClass == null ? (analystHelperClass = loadClass("com.hp.csrd.patchcore.asl.analyzer.AnalystHelper")) : analystHelperClass, "Explicit Chain");
		}

		// If forced patches are explicitly specified, run the forced patch
		// analyzer
		v = target.getForcedPatches();
		if (v != null && v.size() > 0) {
			analyzers.add(PatchSystemAnalyzerFactory.MANDATORY_PATCH_ANALYZER);
			PatchLog.logDebug(analystHelperClass == null ? (analystHelperClass = loadClass("com.hp.csrd.patchcore.asl.analyzer.AnalystHelper")) : analystHelperClass, "Forced Explicit");

		}

		// If patch sets are explicitly specified, run the PatchSet analyzer 
		v = target.getPatchSetIds();
		if (v != null && v.size() > 0) { 
			analyzers.add(PatchSystemAnalyzerFactory.PATCHSET_PATCH_ANALYZER);
			PatchLog.logDebug(analystHelperClass == null ? (analystHelperClass = loadClass("com.hp.csrd.patchcore.asl.analyzer.AnalystHelper")) : analystHelperClass, "IPatch Analyzer");
		}

		return analyzers;
	}

	/*
	 * Gets detailed system information. Returns a pair with the title of the
	 * section first and the text of the section second.
	 */
	private static Pair getDetailedSystemInfo(IPatchSystem ps,
			PatchSystemDescription psd) throws PatchException {
		InvalidFieldException.checkNotNull("ps", ps);
		InvalidFieldException.checkNotNull("psd", psd);
		return PatchReportHelper.createSystemReport(ps, psd);
	}

	/*
	 * Returns a line describing a certain option for a target profile.
	 */
	private static String optionLine(boolean chosen, String desc)
	throws PatchException {
		// Example: chosen true with "critical fixes" gives "  [X] critical fixes" plus NL. Chosen
		// false with a null desc gives "  [ ] " plus NL.
		char checkChar = ' ';
		if (chosen) {
			checkChar = 'X';
		}

		if (desc == null) {
			desc = "";
		}

		return "  [" + checkChar + "] " + desc + XMLHelper.NL;
	}

	/*
	 * Gets detailed target information. Returns a pair with the title of the
	 * section first and the text of the section second.
	 */
	private static Pair getDetailedTargetInfo(TargetSystem target)
	throws PatchException {
		InvalidFieldException.checkNotNull("target", target);
		StringBuffer sb = new StringBuffer();
		final String NONE_SPECIFIED = "  * none specified *";

		String tsName = target.getDisplayString();
		String desc = target.getDescription();
		if (desc == null) {
			desc = "";
		}
		StrategyId strategyId = target.getStrategyId();
		// A missing strategy id or solution mode prints as an empty string instead of "null".
		String strategyIdStr = (strategyId == null) ? "" : strategyId
				.toString();
		StrategyId solnMode = target.getSolutionMode();
		String solnModeStr = (solnMode == null) ? "" : solnMode
				.toString();

		java.util.Vector exact = target.getExactPatches();
		java.util.Vector chain = target.getLowWaterPatches();
		java.util.Vector forced = target.getForcedPatches();
		java.util.Vector patchSetIds = target.getPatchSetIds();

		sb.append("Profile name: " + tsName + XMLHelper.NL);
		sb.append("Description: " + desc + XMLHelper.NL);
		sb.append("Patch strategy: " + strategyIdStr + XMLHelper.NL);
		sb.append("Patch options: " + XMLHelper.NL);

		sb.append(optionLine(target.getSelection("security"),"security patches"));
		sb.append(optionLine(target.getSelection("useQPK"),"latest quality pack patch bundle"));
		sb.append(optionLine(target.getSelection("criticalWarnings"),"replacements for installed patches with critical warnings"));
		sb.append(optionLine(target.getSelection("nonCriticalWarnings"),"replacements for installed patches with any warnings"));
		sb.append(optionLine(target.getSelection("critical"),"critical fixes"));
		sb.append(optionLine(target.getSelection("update"),"updates for the patches already installed"));
		sb.append(optionLine(target.getSelection("allApplicable"),"all applicable patches"));

		sb.append("Specific patches:" + XMLHelper.NL);
		if (exact != null && exact.size() > 0) {
			AnalyzerHelper.formatIDs(sb, exact);
		} else {
			sb.append(NONE_SPECIFIED + XMLHelper.NL);
		}

		sb.append("Specific patch chains:" + XMLHelper.NL);
		if (chain != null && chain.size() > 0) {
			AnalyzerHelper.formatIDs(sb, chain);
		} else {
			sb.append(NONE_SPECIFIED + XMLHelper.NL);
		}

		sb.append("Specific mandatory patches:" + XMLHelper.NL);
		if (forced != null && forced.size() > 0) {
			AnalyzerHelper.formatIDs(sb, forced);
		} else {
			sb.append(NONE_SPECIFIED + XMLHelper.NL);
		}

		sb.append("Specific patch sets:" + XMLHelper.NL);
		if (patchSetIds != null && patchSetIds.size() > 0) {
			AnalyzerHelper.formatIDs(sb, patchSetIds);
		} else {
			sb.append(NONE_SPECIFIED + XMLHelper.NL);
		}

		// The pair is title first, text second. The trailing NL leaves a blank line before the
		// next section.
		return new Pair("ASSESSMENT PROFILE" + XMLHelper.NL, sb.toString()
				+ XMLHelper.NL);
	}

	/*
	 * Gets detailed information about what is installed on the system.
	 */
	private static Pair getDetailedInstalledInfo(IPatchSystem ps)
	throws PatchException {
		InvalidFieldException.checkNotNull("ps", ps);
		final String NONE_SPECIFIED = "  * none specified *";
		StringBuffer sb = new StringBuffer();

		List pids = ps.getAllInstalledPatches();
		List bids = ps.getAllInstalledAggregates();
		List fids = ps.getAllInstalledFilesets();
		// Bundles are ordered with IDComparator. Filesets use natural ordering, so their elements
		// must be Comparable.
		Collections.sort(bids, new IDComparator());
		Collections.sort(fids);

		sb.append("Patches:" + XMLHelper.NL);
		if (pids != null && pids.size() > 0) {
			AnalyzerHelper.formatIDs(sb, pids);
		} else {
			sb.append(NONE_SPECIFIED + XMLHelper.NL);
		}

		sb.append("Bundles:" + XMLHelper.NL);
		if (bids != null && bids.size() > 0) {
			for (int i = 0; i < bids.size(); i++) {
				AggrContentId bid = (AggrContentId) bids.get(i);

				sb.append("  " + bid.getDisplayString() + XMLHelper.NL);
			}
		} else {
			sb.append(NONE_SPECIFIED + XMLHelper.NL);
		}

		sb.append("Filesets:" + XMLHelper.NL);
		if (fids != null && fids.size() > 0) {
			java.util.Vector products = new java.util.Vector();
			for (int i = 0; i < fids.size(); i++) {
				SoftwareSpec spec = (SoftwareSpec) fids.get(i);
				String specInfo = "";
				// A null fileset spec becomes an empty string, so products keeps one entry per
				// fileset.
				if (spec != null) {
					specInfo = spec.getSpec();
				}
				products.add(specInfo);
			}

			AnalyzerHelper.formatProducts(sb, products);
		} else {
			sb.append(NONE_SPECIFIED + XMLHelper.NL);
		}

		return new Pair("CURRENTLY INSTALLED ON SYSTEM" + XMLHelper.NL, sb
				.toString()
				+ XMLHelper.NL);
	}

	/**
	 * Function to create the assessment details section. This section contains
	 * the detailed report of each analyzer selected by the target.
	 * 
	 * @param canSeeAllPatches -
	 *            based on GUEST/USER role.
	 * @param ps
	 * @param target
	 * @param strategy
	 * @param analysisRes
	 * @return
	 * @throws PatchException
	 */
	public static Vector createAssessmentDetails(boolean canSeeAllPatches,
			IPatchSystem ps, TargetSystem target,
			PatchStrategy strategy, AnalysisResults analysisRes)
			throws PatchException {
		Vector res = new Vector();

		// Get a list of all the analyzers that need to run
		java.util.Vector analyzers = getAnalyzersFromTarget(target);
		// The header is added before the per-analyzer sections. Because getAnalyzersFromTarget
		// always adds two analyzers, this header is always present.
		if (analyzers != null && analyzers.size() > 0) {
			res.add(new Pair("DETAILED RESULTS FOR ALL ANALYZERS RUN",
					XMLHelper.NL));
		}

		// Run each selected analyzer
		for (int i = 0; i < analyzers.size(); i++) {
			if (analyzers.get(i) instanceof PatchAnalyzerId) {
				PatchAnalyzerId pa = (PatchAnalyzerId) analyzers.get(i);
				IPatchSystemAnalyzer psa = PatchSystemAnalyzerFactory
				.getInstance().create(pa);
				res.add(psa.reportDetails(canSeeAllPatches,ps, target, analysisRes));
			}
		}

		return res;
	}

	/**
	 * assessSystemAgainstTarget implements the assessSystem call in the
	 * IPatchBasic which is a more detailed report
	 * 
	 * @param canSeeAllPatches -
	 *            based on GUEST/USER role.
	 * @param psd
	 *            PatchSystemDescription for the system to be assessed
	 * @param ps
	 *            PatchSystem - system to be assessed.
	 * @param target
	 *            TargetSystem - target to be used for assessment.
	 * @return Doc containing text representation of the assessment report.
	 */
	public static Doc assessSystemAgainstTargetDetailed(boolean canSeeAllPatches,
			PatchSystemDescription psd, IPatchSystem ps,
			TargetSystem target) throws PatchException {
		final String BUNDLE_SECTION_TITLE = "RECOMMENDED BUNDLES";
		final String PATCH_SECTION_TITLE = "RECOMMENDED PATCHES";

		InvalidFieldException.checkNotNull("system", ps);
		InvalidFieldException.checkNotNull("systemDescription", psd);
		InvalidFieldException.checkNotNull("target", target);
		validateSystemAssessmentPrerequisites(ps);

		// Get recommendation strategy.
		PatchStrategy strategy = getRecStrategy(canSeeAllPatches,target);

		Vector sections = new Vector();

		PatchLog.logDebug(analystHelperClass == null ? (analystHelperClass = loadClass("com.hp.csrd.patchcore.asl.analyzer.AnalystHelper")) : analystHelperClass,"assessSystemAgainstTargetDetailed " + ps.getId()
				+ " against " + target.getId());

		// Add the system information
		Pair sysInfo = getDetailedSystemInfo(ps, psd);
		// Report sections appear in the order they are added: system, profile, installed software,
		// analyzer details, summary header, bundles, patches, dependencies, warnings, legend,
		// divider, patch list.
		sections.add(sysInfo);
		Pair targInfo = getDetailedTargetInfo(target);
		sections.add(targInfo);
		Pair currentlyOnSys = getDetailedInstalledInfo(ps);
		sections.add(currentlyOnSys);

		// Do the actual analysis
		Analysis analysis = assessSystemAgainstTarget(canSeeAllPatches,ps, target);
		AnalysisResults results = analysis.getAnalysisResults();

		// Add the detailed assessment
		Vector assessDet = createAssessmentDetails(canSeeAllPatches,ps, target,
				strategy, results);
		sections.addAll(assessDet);

		sections.add(new Pair("SUMMARY OF RECOMMENDATIONS AND DEPENDENCIES",
				XMLHelper.NL));

		OSId osId = ps.getOSId();
		List installedPids = ps.getAllInstalledPatches();
		ps.getAllInstalledAggregates();
		List installedPds = new java.util.Vector();
		try {
			IPatchCBO patchCBO = PatchCBO.create();
			// Installed patch ids are looked up strictly against the system's OS, and only the ids
			// that were found become descriptors. Ids that are not found drop out of the
			// dependency and warning sections below.
			CBOSearchResult cbosr = patchCBO.locatePatchIdsStrict(installedPids, osId);	
			installedPds = patchCBO.getPatches(cbosr.getFound());

		} catch( RemoteException e) {
			throw new com.hp.csrd.patchcore.exception.WrappedException
			("system", "executeAssessSystemsDetailedRequest", e);
		}

		// Split the recommendations into patches and aggregates
		Vector patchRecs = new Vector();
		Vector aggrRecs = new Vector();
		// With no results, both recommendation lists stay empty and the report sections below are
		// built from empty lists.
		if (results != null) {
			List allRecs = results.getAllIdentified();
			IdentifiedHelper.splitByType(allRecs, patchRecs, aggrRecs);
		}

		// Sort the recommendations.
		Collections.sort(patchRecs, new IdentifiedComparator());

		// The bundle section is left out when there are no aggregate recommendations. The patch
		// section is always added, even when patchRecs is empty.
		if (aggrRecs != null && aggrRecs.size() > 0) {
			Pair aggrSection = PatchReportHelper.createAggregateReport(
					aggrRecs, osId, BUNDLE_SECTION_TITLE);
			sections.add(aggrSection);
		}
		Pair patchSection = PatchReportHelper.createPatchReport(patchRecs,
				osId, PATCH_SECTION_TITLE);
		sections.add(patchSection);
		Pair depSection = PatchReportHelper.createDependencyReport(patchRecs,
				aggrRecs, osId, installedPds, null);
		sections.add(depSection);

		// Add list of warnings generated from analyzers in Analysis into the
		// assessment report. 
		Pair warnSection = PatchReportHelper.createWarningReport(patchRecs,
				aggrRecs, osId, installedPds);
		sections.add(warnSection);

		// Report legend
		Pair legendSection = PatchReportHelper.createReportLegend(osId);
		sections.add(legendSection);

		// Add divider.
		Pair divSection = PatchReportHelper.createDivider();
		sections.add(divSection);

		Pair patchListSection = PatchReportHelper.createPatchList(patchRecs);
		sections.add(patchListSection);

		SimpleSectionedDocImpl sectionalDoc = new SimpleSectionedDocImpl(
				sections);

		// Header Title
		LText header = new LText(PATCH_TX_PATCH_ASSESS_REPORT_HEADER, null);

		// Browser Title
		LText title = new LText(PATCH_TX_PATCH_ASSESS_REPORT_TITLE, null);

		// Create the Document instance.
		Doc dd = new Doc(new DocId("Patch Assessment Report"),
				"Report", "txt", false, // Is PI
				header, title, null, sectionalDoc);

		return dd;
	}
	    
	// Retrieve the Class object for named class
	static Class loadClass(String className) {
		Class theClass = null;
		try
		{
			// ClassNotFoundException is rethrown as an Error, so callers of loadClass need no
			// checked exception handling.
			theClass = Class.forName(className);
		}
		catch (ClassNotFoundException e)
		{
			throw new NoClassDefFoundError(e.getMessage());
		}
		return theClass;
	}   
}
