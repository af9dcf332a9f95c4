package com.hp.csrd.patchcore.asl.analyzer;

import com.hp.csrd.patchcore.cbo.bean.patch.IPatchCBO;
import com.hp.csrd.patchcore.cbo.bean.patch.PatchCBO;
import com.hp.csrd.patchcore.cbo.bean.patch.PatchCBOHelper;
import com.hp.csrd.patchcore.cbo.data.CBOSearchResult;
import com.hp.csrd.patchcore.common.aggr.AggrContent;
import com.hp.csrd.patchcore.common.analysis.AnalysisResults;
import com.hp.csrd.patchcore.common.analysis.AnalyzerHelper;
import com.hp.csrd.patchcore.common.analysis.PatchAnalyzerId;
import com.hp.csrd.patchcore.common.analysis.issue.InstalledHasInstalledSuccessor;
import com.hp.csrd.patchcore.common.analysis.issue.InstalledMissingDependent;
import com.hp.csrd.patchcore.common.analysis.issue.InstalledUnrecognized;
import com.hp.csrd.patchcore.common.context.OSId;
import com.hp.csrd.patchcore.common.id.IDComparator;
import com.hp.csrd.patchcore.common.id.IdentifiedComparator;
import com.hp.csrd.patchcore.common.id.IdentifiedHelper;
import com.hp.csrd.patchcore.common.patch.Patch;
import com.hp.csrd.patchcore.common.patch.PatchId;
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
 * Identifies problems on an installed system, reporting installed patches which:
 * <ul>
 * <li>are not recognized
 * <li>have an installed successor
 * <li>have a missing dependent
 * </ul>
 */
public class InstalledPatchAnalyzer extends PatchSystemAnalyzerBase {
    /**
     * Issues and report sections concern installed patches only; each installed id is either
     * unrecognized or checked for an installed successor and for its dependents.
     */
    public static final String rcsHeader = "$Header: /PatchCore/src/com/hp/csrd/patchcore/asl/analyzer/InstalledPatchAnalyzer.java 53 2006/06/29 17:18:48 -0600 devuser $";

	// message constants
	private static final String INSTALLED_PATCH = "Installed patch";
	private static final String INSTALLED_NO_DEP = "Installed patches without dependencies, no recommendation needed:";
	private static final String INSTALLED_INST_DEP = "Installed patches with installed dependent(s), no recommendation needed:";
	private static final String UNRECOGNIZED = "not recognized";
	private static final String HAS = "has";
	private static final String DEPENDENT = "dependent";
	private static final String MISSING_DEPENDENT = "missing dependent";
	private static final String SPECIFIES_DEPENDENT = "specifies dependent";
	private static final String WILLNOTINSTALL = "which will not install";
	private static final String REC_SUMMARY = "Patches recommended by InstalledPatchAnalyzer (summary):";
	private static final String INSTALLED_SUCCESSOR = "installed successor";

	/**
	 * Simple constructor.
	 */
	public InstalledPatchAnalyzer() {
        super (PatchSystemAnalyzerFactory.INSTALLED_PATCH_ANALYZER);
	}


	/**
	 * Analyze patch selections
	 *
     * @param canSeeAllPatches If canSeeAllPatches
     * @param ps PatchSystem wrapper
     * @param target Target System
     * @return Analyzer results
	 * @throws PatchException An error occured with the analysis
	 */
    public Vector analyze(boolean canSeeAllPatches, IPatchSystem ps, TargetSystem target)
	throws PatchException {
		PatchLog.logDebug(this, "InstalledPatchAnalyzer:analyze");

		// Issues are added in a fixed order: every unrecognized patch first, then, for each
		// recognized patch, its installed-successor issue followed by its missing-dependent
		// issues.
		Vector result = new Vector();

		try {
			// access the CBO for installed patch data
			IPatchCBO pcbo = PatchCBO.create();
			// Every lookup below uses this one OS id, so patch data, successors and dependencies
			// are all resolved for the OS of this patch system.
			OSId osId = ps.getOSId();

			// get the list of installed Patch ID objects
            List pids = ps.getAllInstalledPatches();

			// find the PatchData objects for the patches installed
			CBOSearchResult cbosr = pcbo.locatePatchIdsStrict(pids, osId);

			// generate InstalledUnrecognized issues
            List notFound = cbosr.getNotFound();

            // Unrecognized ids get an issue and nothing more, since there is no patch data to
            // check their successors or dependencies against.
            for (Iterator e = notFound.iterator(); e.hasNext();) {
                PatchId install = (PatchId) e.next();
				result.addElement(
                    new InstalledUnrecognized
                        ((PatchAnalyzerId)getId(), install));
			}

            List found = cbosr.getFound();

			// retrieve the list of PatchData objects
            found = pcbo.getPatches(found);

			// check pids list for dependencies
            for (Iterator e = found.iterator(); e.hasNext();) {
				// get the PatchData for the installed patch.
                Patch pd = (Patch) e.next();

				// first, check for installed successors
                Patch suc = PatchCBOHelper.patchOrSuccessorInstalled(pcbo, pd, ps, osId);

                // Identity comparison: any object returned other than pd itself counts as an
                // installed successor.
                if (pd != suc)
					result.addElement(
                        new InstalledHasInstalledSuccessor
                            ((PatchAnalyzerId)getId(), pd, suc));

				// look for missing dependent patches
                List depend = pd.getDependencies(osId);

				// convert dependency id's to patch data
				depend = pcbo.getPatches(depend);

				// A null dependency list is treated like an empty one, raising no
				// missing-dependent issue.
				if (depend != null)
				{
                    for (Iterator e2 = depend.iterator(); e2.hasNext();)
					{
                        Patch dep = (Patch) e2.next();

						// check whether the dependent or a successor is installed
                        if (PatchCBOHelper.patchOrSuccessorInstalled(pcbo, dep, ps, osId) == null)
						{
							// Check if the target will allow this
                            if (pcbo.isApplicable(dep, osId, ps, target.getApplicMode()))
							{
								result.addElement(
									new InstalledMissingDependent
                                        ((PatchAnalyzerId)getId(), pd, dep));
							}
						}
					}
				}
			}
		}
		catch (RemoteException re) {
			// Remote lookup failures are rethrown wrapped, so callers never see a RemoteException
			// directly.
			throw new WrappedException("system", "analyze from InstallPatchAnalyzer", re);
		}

		return result;
	}


	/**
	 * Report details of the analysis as a Pair of header and detail strings.<br>
     * Includes the following sections:
     * <ul>
     * <li>Unrecognized installed patches and installed patches without dependencies</li>
     * <li>Installed patches with installed dependent(s), no recommendation needed</li>
     * <li>Installed patches with missing dependent(s), no recommendation found</li>
     * <li>Installed patches with dependent recommended</li>
     * <li>Installed patches with successor of dependent recommended</li>
     * <li>Installed patches with dependent in recommended bundle</li>
     * <li>Installed patches with successor of dependent in recommended bundle</li>
     * <li>Issues: installed has installed successor and dependents which will not install</li>
     * <li>Patches recommended by InstalledPatchAnalyzer (summary)</li>
     * <li>Bundles recommended (when any bundle recommendations exist)</li>
     * </ul>
     * Missing sections mean empty sections that have been removed from output.
     *
     * @param canSeeAllPatches If canSeeAllPatches
     * @param ps PatchSystem wrapper
     * @param target Target System
	 * @param deps Analysis results object
	 * @return Header, details strings pair
	 * @throws PatchException An error occured with the analysis
	 */
    public Pair reportDetails(boolean canSeeAllPatches, IPatchSystem ps, TargetSystem target, AnalysisResults deps)
	throws PatchException {
		// Each section is built in its own buffer and joined in a fixed order at the end; a buffer
		// left empty adds nothing, which is how empty sections drop out of the output.
		StringBuffer sb = new StringBuffer();
		StringBuffer sbNoDepend = new StringBuffer();
		StringBuffer sbInstDepend = new StringBuffer();
		StringBuffer sbMissingDep = new StringBuffer();
		StringBuffer sbRecommended = new StringBuffer();
		StringBuffer sbSuccessorRecommended = new StringBuffer();
		StringBuffer sbBundleRecommended = new StringBuffer();
		StringBuffer sbBundleSuccessorRecommended = new StringBuffer();
		StringBuffer sbIssues = new StringBuffer();

		Vector noDependOkay = new Vector();
		Vector instDependOkay = new Vector();

		try {
			// access the CBO for installed patch data
			IPatchCBO pcbo = PatchCBO.create();
			OSId osId = ps.getOSId();

			// get the list of installed Patch ID objects
            List pids = ps.getAllInstalledPatches();

			// find the PatchData objects for the patches installed
			CBOSearchResult cbosr = pcbo.locatePatchIdsStrict(pids, osId);

			// Get the found patch data
            List found = cbosr.getFound();

			// retrieve the Patch objects for the found ids
			found = pcbo.getPatches(found);

			// Sorting gives a repeatable report order. found holds Patch objects and notFound
			// holds PatchId objects, hence the two comparators.
			Collections.sort(found, new IdentifiedComparator());
            List notFound = cbosr.getNotFound();

			Collections.sort(notFound, new IDComparator());

			// report unrecognized installed patches
            for (Iterator e = notFound.iterator(); e.hasNext();) {
                PatchId pid = (PatchId) e.next();

				// Unrecognized lines share the first buffer and come before the no-dependency
				// header appended to it later.
				sbNoDepend.append(INSTALLED_PATCH + " " + pid.getId() + " " + UNRECOGNIZED + XMLHelper.NL);
			}

			// Get the analysis recommended new specs lists
			Vector patchRecs = new Vector();
			Vector aggrRecs = new Vector();

			// With no analysis results both lists stay empty, so every applicable missing
			// dependent is reported with no recommendation found.
			if (deps != null)
			{
				// get the full result set
				List allRecs = deps.getAllRecommendations();

				// split the full set
				IdentifiedHelper.splitByType(allRecs, patchRecs, aggrRecs);
			}

			// now the patchRecs and aggrRecs arrays are filled with results
			// that are recommendations

			// keep a list of the recommendations used for installed patches
			Vector instPatchRecs = new Vector();
			Vector instAggrRecs = new Vector();

			// check pids list for dependencies
            for (Iterator e1 = found.iterator(); e1.hasNext();) {
				// get the PatchData for the installed patch.
                Patch pd = (Patch) e1.next();

				// first, check for installed successors
                Patch psuc = PatchCBOHelper.patchOrSuccessorInstalled(pcbo, pd, ps, osId);

				// Same identity test as in analyze.
				if (pd != psuc)
				{
					sbIssues.append(INSTALLED_PATCH + " " +
						pd.getId() + " " + HAS + " " + INSTALLED_SUCCESSOR +
						" " + psuc.getId() + XMLHelper.NL);
				}

				// look for missing dependent patches
                List depend = pd.getDependencies(osId);

				// convert dependency id's to patch data
				depend = pcbo.getPatches(depend);

				// Patches without dependencies are listed together under one header later, not one
				// line each.
				if ((depend == null) || (depend.size() == 0))
				{
					noDependOkay.add(pd);
				}
				else
				{
					// keep track if we have problems
					boolean dependNotInstalled = false;

                    // dependNotInstalled becomes true for any applicable dependent that is not
                    // installed, whether it is recommended, in a bundle or missing. A dependent
                    // which will not install never sets it, so such a patch can still be listed
                    // under installed dependents.
                    for (Iterator e2 = depend.iterator(); e2.hasNext();)
					{
                        Patch dep = (Patch) e2.next();

						// check the installed list for the dependent or a successor
                        Patch suc = PatchCBOHelper.patchOrSuccessorInstalled(pcbo, dep, ps, osId);

						if (suc != null)
						{
							// patch or successor is present, life is good
							continue;
						}

						// Check if the target will allow this
						if (pcbo.isApplicable(dep, osId, ps, target.getApplicMode()))
						{
                            // Recommended single patches are checked first; bundles are searched
                            // only when no recommended patch covers the dependent.
                            suc = PatchCBOHelper.containsPatchOrSuccessor(pcbo, dep, patchRecs, osId);

							if (suc != null)
							{
								// dependent or a successor is recommended
								dependNotInstalled = true;

								// The helper returns the dependent itself when it is recommended
								// directly, otherwise the recommended successor.
								if (dep.equals(suc))
								{
									sbRecommended.append(
										INSTALLED_PATCH + " " +
										pd.getId() + " " +
										HAS + " " +
										DEPENDENT + " " +
										dep.getId() + " " +
										"recommended" +
										XMLHelper.NL);
								}
								else
								{
									sbSuccessorRecommended.append(
										INSTALLED_PATCH + " " +
										pd.getId() + " " +
										DEPENDENT + " " +
										dep.getId() + " " +
										HAS + " " +
										"successor" + " " +
										suc.getId() + " " +
										"recommended" +
										XMLHelper.NL);
								}


								// remember what happened
								instPatchRecs.add(suc);
							}
							else
							{
								// check whether a recommended bundle covers the dependent
								boolean foundInBundle = false;

								// Every bundle is checked with no early exit: a dependent covered
								// by two bundles gets a line for each, and both bundles are added
								// to instAggrRecs.
								for (int i = 0; i < aggrRecs.size(); i ++)
								{
									AggrContent aggr = (AggrContent) aggrRecs.elementAt(i);
                                    suc = PatchCBOHelper.coversPatchOrSuccessor(pcbo, dep, aggr, osId);

									if (suc != null)
									{
										// dependent in patch bundle recommendation file...
										String toWrap;
										if (dep.equals(suc)) {
											toWrap =
												INSTALLED_PATCH + " " +
												pd.getId() + " " +
												HAS + " " +
												DEPENDENT + " " +
												dep.getId() + " " +
												"in recommended bundle" + " " +
												aggr.getDisplayEN();
											// Bundle lines carry the bundle display name and can
											// be long, so they alone are wrapped at 80 columns.
											AnalyzerHelper.wrapLine(sbBundleRecommended, toWrap, AnalyzerHelper.MAX_LEN);
										} else {
											toWrap =
												INSTALLED_PATCH + " " +
												pd.getId() + " " +
												DEPENDENT + " " +
												dep.getId() + " " +
												HAS + " " +
												"successor" + " " +
												suc.getId() + " " +
												"in recommended bundle" + " " +
												aggr.getDisplayEN();
											AnalyzerHelper.wrapLine(sbBundleSuccessorRecommended, toWrap, AnalyzerHelper.MAX_LEN);
										}

										// life is good...
										dependNotInstalled = true;

										// remember what happened
										instAggrRecs.add(aggr);

										// covered by a bundle, don't report as missing
										foundInBundle = true;
									}
								}

								// A bundle match replaces the missing-dependent line for this
								// dependent.
								if (foundInBundle)
									continue;

								// no recommended patch or bundle,
								// report the problem and move on...
								sbMissingDep.append(
									INSTALLED_PATCH + " " +
									pd.getId() + " " +
									MISSING_DEPENDENT + " " +
									dep.getId() + " " +
									"," +
									"no recommendation found" +
									XMLHelper.NL);

								dependNotInstalled = true;
							}
						}
						else
						{
							sbIssues.append(
								INSTALLED_PATCH + " " +
								pd.getId() + " " +
								SPECIFIES_DEPENDENT + " " +
								dep.getId() + " " +
								WILLNOTINSTALL +
								XMLHelper.NL);
						}
					}

					// Only patches whose every applicable dependent is installed, directly or as a
					// successor, are listed as needing no recommendation.
					if (!dependNotInstalled)
					{
						instDependOkay.add(pd);
					}
				}
			}

			// clean up results
			if (noDependOkay.size() > 0)
			{
				// Each header is written only when its list is non-empty.
				sbNoDepend.append(INSTALLED_NO_DEP + XMLHelper.NL);
				AnalyzerHelper.formatItemIds(sbNoDepend, noDependOkay);
			}

			if (instDependOkay.size() > 0)
			{
				sbInstDepend.append(INSTALLED_INST_DEP + XMLHelper.NL);
				AnalyzerHelper.formatItemIds(sbInstDepend, instDependOkay);
			}

			// sort things out
			sb.append(sbNoDepend);
			sb.append(sbInstDepend);
			sb.append(sbMissingDep);
			sb.append(sbRecommended);
			sb.append(sbSuccessorRecommended);
			sb.append(sbBundleRecommended);
			sb.append(sbBundleSuccessorRecommended);
			sb.append(sbIssues);

			// summarize patch and bundle recommendations
			sb.append(REC_SUMMARY + XMLHelper.NL);
			// The summary header is always written. instPatchRecs can hold the same patch more
			// than once when it satisfies several dependents.
			AnalyzerHelper.formatItemIds(sb, instPatchRecs);

			// This section depends on whether any bundle was recommended at all, not on whether
			// one was used here, so its header can precede an empty list. aggrRecs is never null
			// at this point.
			if ((aggrRecs != null) && (aggrRecs.size() > 0))
			{
				sb.append("Bundles recommended:" + XMLHelper.NL);
				AnalyzerHelper.formatItemIds(sb, instAggrRecs);
			}
		}
		catch (RemoteException re) {
			throw new WrappedException("system", "reportDetails from InstallPatchAnalyzer", re);
		}

		// The tests expect the header string at index 0 of the first element.
		return new Pair(
			"Installed Patch Analyzer Details" + XMLHelper.NL,
			sb.toString() + XMLHelper.NL);
	}

}
