/*
 * Checks patch analysis results against the inventory files in the test data. The catalog is
 * loaded once. Then each inventory file in the test path's inv directory becomes a PatchSystem,
 * which is assessed against every entry of TestHelper.targetSystems. Each assessment's results go
 * through three checks in turn: every patch dependency is satisfied, every recommendation fits its
 * resolved issues, and unresolved issues really have no resolution. Problems are recorded with
 * TestHelper.addError instead of failing assertions, and main prints them after the suite
 * finishes. The static CBOs are created in setUp, and every validation method depends on them, so
 * setUp must run first.
 */
package com.hp.csrd.patchcore.asl.analyzer;

import com.hp.csrd.patchcore.asl.content.ContentHelper;
import com.hp.csrd.patchcore.cbo.bean.aggr.AggregateCBO;
import com.hp.csrd.patchcore.cbo.bean.aggr.AggregateCBOHelper;
import com.hp.csrd.patchcore.cbo.bean.aggr.IAggregateCBO;
import com.hp.csrd.patchcore.cbo.bean.patch.IPatchCBO;
import com.hp.csrd.patchcore.cbo.bean.patch.PatchCBO;
import com.hp.csrd.patchcore.cbo.bean.patch.PatchCBOHelper;
import com.hp.csrd.patchcore.common.action.ManualAction;
import com.hp.csrd.patchcore.common.aggr.AggrContent;
import com.hp.csrd.patchcore.common.aggr.Depot;
import com.hp.csrd.patchcore.common.aggr.DepotId;
import com.hp.csrd.patchcore.common.aggr.HPUXPatchBundle;
import com.hp.csrd.patchcore.common.aggr.HPUXPatchBundleId;
import com.hp.csrd.patchcore.common.analysis.Analysis;
import com.hp.csrd.patchcore.common.analysis.AnalysisResults;
import com.hp.csrd.patchcore.common.analysis.Resolution;
import com.hp.csrd.patchcore.common.analysis.issue.InstalledHasWarning;
import com.hp.csrd.patchcore.common.analysis.issue.PatchIssue;
import com.hp.csrd.patchcore.common.analysis.issue.RecAggrHasWarning;
import com.hp.csrd.patchcore.common.analysis.issue.RuleFiredIssue;
import com.hp.csrd.patchcore.common.context.OSId;
import com.hp.csrd.patchcore.common.doc.CompositeDocImpl;
import com.hp.csrd.patchcore.common.id.IIdentified;
import com.hp.csrd.patchcore.common.id.IdentifiedHelper;
import com.hp.csrd.patchcore.common.id.Identifier;
import com.hp.csrd.patchcore.common.patch.Patch;
import com.hp.csrd.patchcore.common.patch.PatchId;
import com.hp.csrd.patchcore.common.shared.Content;
import com.hp.csrd.patchcore.common.shared.DataLoader;
import com.hp.csrd.patchcore.common.strategy.IStrategy;
import com.hp.csrd.patchcore.common.strategy.StrategyId;
import com.hp.csrd.patchcore.common.system.PatchSystem;
import com.hp.csrd.patchcore.common.system.PatchSystemHelper;
import com.hp.csrd.patchcore.common.target.TargetSystem;
import com.hp.csrd.patchcore.env.EnvHelper;
import com.hp.csrd.patchcore.exception.InvalidPSFFileException;
import com.hp.csrd.patchcore.exception.PatchException;
import com.hp.csrd.patchcore.test.PatchCoreTest;
import com.hp.csrd.patchcore.test.TestHelper;

import java.io.File;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import junit.framework.Test;
import junit.framework.TestSuite;
import junit.textui.TestRunner;

public class CoverageTest extends PatchCoreTest {

    public CoverageTest(final String s) {

        super(s, "SWA");

    }

    /**
     * Static, so the catalog load and CBO creation happen once per JVM even though JUnit builds a
     * new instance for each test method.
     */
    static boolean init = false;

    /**
     * Null until setUp succeeds; shared by every instance and used for patch lookups, supersession
     * and coverage checks.
     */
    static IPatchCBO patchCBO = null;

    /**
     * Null until setUp succeeds; used only for the aggregate-covers-aggregate check in
     * validateRecommendations.
     */
    static IAggregateCBO aggrCBO = null;

    /**
     * Returns at once after the first call. Any exception during loading prints its trace and ends
     * the JVM with status 1, so no test runs against a partly loaded catalog.
     */
    public void setUp() throws Exception {

        if (init) {

            return;

        }

        // Set before the load is attempted; a failed load does not leave the flag false because
        // the JVM exits anyway.
        init = true;

        try {

            File cat = new File(getTestPath() + "/swa_catalog.xml");

            System.out.println("Locating " + cat);

            DataLoader.getInstance().load(cat);

            EnvHelper.reloadCache();

            // The diagnostics are joined into one CompositeDocImpl and printed as a single text
            // block.
            List docImpls = EnvHelper.diagnose();

            CompositeDocImpl cd = new CompositeDocImpl(docImpls);

            System.out.println(cd.getTextAsString());

            aggrCBO = AggregateCBO.create();

            patchCBO = PatchCBO.create();

        } catch (Exception e) {

            e.printStackTrace();

            System.exit(1);

        }

    }

    /**
     * Instance field that defaults to false, so debug() prints nothing unless setDebug(true) is
     * called on this instance.
     */
    boolean debug = false;

    public void setDebug(boolean debug) {

        this.debug = debug;

    }

    public void debug(final String s) {

        if (debug) {

            System.out.println(s);

        }

    }

    /**
     * Checks the dependencies of every identified item in the analysis against the same full list.
     */
    public void validateCompleteness(final PatchSystem ps,

            final TargetSystem ts,

            final AnalysisResults analysisRes)

    throws PatchException {

        List all = analysisRes.getAllIdentified();

        completeDeps(ps, ts, "validating all", all);

    }

    /**
     * For each Content in all, fetches its dependency ids for the system's OS and turns them into
     * content. Each Patch dependency is accepted in one of three ways, tried in order: installed
     * on the system (only in SOLN_INCOMPLETE mode), present among the patches of all, or covered
     * by an aggregate in all, each counting the patch itself or a successor. Dependencies that are
     * not Patch are not checked. If none of the three cases applies, an error naming the context,
     * the dependent item and the missing patch is recorded.
     */
    public void completeDeps(final PatchSystem ps,

            final TargetSystem ts,

            final String context,

            final List all)
            throws PatchException {

        OSId osid = ps.getOSId();

        StrategyId mode = ts.getSolutionMode();

        debug("mode = " + mode);

        Vector allPatches = new Vector();

        Vector allAggrs = new Vector();

        // all is split into patch and aggregate pools used for lookups, while the loop below still
        // walks the unsplit list.
        IdentifiedHelper.splitByType(all, allPatches, allAggrs);

        Iterator it = all.iterator();

        while (it.hasNext()) {

            Object o = it.next();

            // ManualAction entries carry no dependencies to check and are skipped quietly; any
            // other non-Content object is reported.
            if (!(o instanceof Content)) {

                if (!(o instanceof ManualAction)) {

                    TestHelper.addError(ps, ts, "unexpected object of type " + o.getClass().getName());

                }

                continue;

            }

            Content c = (Content) o;

            debug("processing dep " + c.getId());

            List depIds = c.getDependencies(osid);

            List deps = ContentHelper.getContent(depIds);

            Iterator dit = deps.iterator();

            while (dit.hasNext()) {

                Content d = (Content) dit.next();

                debug("validating dep " + d.getId());

                if (d instanceof Patch) {

                    Patch pdep = (Patch) d;

                    // Only an incomplete solution may rely on what is already installed; in other
                    // modes the dependency must appear in the assessed items themselves.
                    if (IStrategy.SOLN_INCOMPLETE.equals(mode)) {

                        Content resolution = PatchCBOHelper.patchOrSuccessorInstalled(patchCBO, pdep, ps, osid);

                        if (resolution != null) {

                            debug("found installed " + resolution.getId());

                            continue;

                        }

                    }

                    // Each continue below moves on to the next dependency, not the next item.
                    Content resolution = PatchCBOHelper.containsPatchOrSuccessor(patchCBO, pdep, allPatches, osid);

                    if (resolution != null) {

                        debug("found in assessment " + resolution.getId());

                        continue;

                    }

                    resolution = PatchCBOHelper.coversPatchOrSuccessor(patchCBO, pdep, allAggrs, osid);

                    if (resolution != null) {

                        debug("found in aggregate " + resolution.getId());

                        continue;

                    }

                    TestHelper.addError(ps, ts, context + " dependent of " + c.getId() + " item " + pdep.getId() + " is not found");

                }

            }

        }

    }

    /**
     * For each resolution, expects exactly one recommendation of an accepted type. In modes other
     * than SOLN_INCOMPLETE it checks that the recommendation and the resolution's dependencies are
     * complete among themselves. It also checks that a recommended patch is not already installed
     * and that every resolved issue's chain item is superseded or covered by the recommendation.
     */
    public void validateRecommendations(final PatchSystem ps,

            final TargetSystem ts,

            final AnalysisResults analysisRes)

    throws PatchException {

        OSId osid = ps.getOSId();

        StrategyId mode = ts.getSolutionMode();

        debug("mode = " + mode);

        List resolutions = analysisRes.getResolutions();

        for (int i = 0; i < resolutions.size(); i++) {

            Resolution resolution = (Resolution) resolutions.get(i);

            List recommendations = resolution.getRecommendations();

            // The error is recorded but checking goes on with the first recommendation, if any.
            if (recommendations.size() != 1) {

                TestHelper.addError(ps, ts, "recs size != 1");

                if (recommendations.isEmpty()) {

                    continue;

                }

            }

            IIdentified recommendation = (IIdentified) recommendations.get(0);

            Identifier recommendationId = recommendation.getId();

            if (!(recommendation instanceof Patch) &&

                    !(recommendation instanceof HPUXPatchBundle) &&

                    !(recommendation instanceof Depot) &&

                    !(recommendation instanceof ManualAction)) {

                TestHelper.addError(ps, ts,

                        "rec " + recommendation.getId() +

                        " is not a Patch or HPUXPatchBundle or Depot or ManualAction");

                continue;

            }

            // The pool here is just the recommendation plus the resolution's own dependencies, so
            // a dependency satisfied only by some other resolution is reported.
            if (!IStrategy.SOLN_INCOMPLETE.equals(mode)) {

                List res_deps = resolution.getDependencies();

                List all = new Vector();

                all.add(recommendation);

                all.addAll(res_deps);

                debug("validating resolution complete for " + recommendationId);

                completeDeps(ps, ts, "validing deps for rec " + recommendationId, all);

            }

            // A patch recommendation that is already installed, directly or as a successor, is
            // recorded as an error, but the issue checks below still run.
            if (recommendation instanceof Patch) {

                Patch suc = PatchCBOHelper.patchOrSuccessorInstalled(patchCBO, (Patch) recommendation, ps, osid);

                if (suc != null) {

                    TestHelper.addError(ps, ts, "recommendation " + recommendationId + " already installed as " + suc.getId());

                }

            }

            List issues = resolution.getIssues();

            for (int j = 0; j < issues.size(); j++) {

                PatchIssue pi = (PatchIssue) issues.get(j);

                Identifier chainId = pi.getChainItemId();

                // RuleFiredIssue may have no chain item; any other issue without one is reported.
                // Either way there is nothing to compare, so the issue is skipped.
                if (chainId == null) {

                    if (!(pi instanceof RuleFiredIssue)) {

                        TestHelper.addError(ps, ts, "Resolved issue " + pi.getId() + " has null chain item");

                    }

                    continue;

                }

                if (!(chainId instanceof PatchId) &&

                        !(chainId instanceof HPUXPatchBundleId) &&

                        !(chainId instanceof DepotId)) {

                    TestHelper.addError(ps, ts, "chainId is not a patchId or bundleId or depotId: " + chainId);

                    continue;

                }

                debug("Validating " + recommendationId + " is successor of " + chainId);

                Content chainItem = null;

                // Lookup failures are recorded and that issue is skipped, so one bad id does not
                // stop checking the remaining issues.
                try {

                    chainItem = ContentHelper.getContent(chainId);

                } catch (Exception e) {

                    TestHelper.addError(ps, ts, "exception locating chainId " + chainId + " " + e.getMessage());

                    continue;

                }

                if (chainItem == null) {

                    TestHelper.addError(ps, ts, "failed to locate chainId " + chainId);

                    continue;

                }

                // A patch recommendation must supersede the chain patch; a non-patch chain item
                // can never be resolved by a patch.
                if (recommendation instanceof Patch) {

                    if (!(chainItem instanceof Patch)) {

                        TestHelper.addError(ps, ts, "chain issue is non-patch " + chainItem.getId() + " but is resolved by patch " + recommendation.getId());

                    } else if (!PatchCBOHelper.supersedes(patchCBO, (Patch) chainItem, (Patch) recommendation, osid)) {

                        TestHelper.addError(ps, ts, "chain issue patch " + chainItem.getId() + " not superseded by rec patch " + recommendation.getId());

                    }

                } else if (recommendation instanceof AggrContent) {

                    // For aggregate recommendations, an aggregate chain item must be covered by
                    // the recommendation or its successor. A patch chain item must be covered by
                    // the recommendation. Other chain item types, and recommendations that are
                    // neither Patch nor AggrContent, get no check here.
                    if (chainItem instanceof AggrContent) {

                        // A one-element list limits the coverage search to this recommendation
                        // alone.
                        Vector l = new Vector();

                        l.add(recommendation);

                        AggrContent res = AggregateCBOHelper.coversAggrOrSuccessor(aggrCBO, (AggrContent) chainItem, l, osid);

                        if (res == null) {

                            TestHelper.addError(ps, ts, "chain issue aggr " + chainItem.getId() + " not covered by recommendation " + recommendation.getId());

                        }

                    } else if (chainItem instanceof Patch) {

                        Vector v = new Vector();

                        v.add(recommendation);

                        AggrContent pa = PatchCBOHelper.coversPatchOrSuccessor(patchCBO, (Patch) chainItem, v, osid);

                        if (pa == null) {

                            TestHelper.addError(ps, ts, "chain issue aggr " + chainItem.getId() + " not resolved by aggr " + recommendation.getId());

                        }

                    }

                }

            }

        }

    }

    /**
     * Confirms that each unresolved issue with a patch chain item really lacks a resolution. The
     * checks run in order: no patch or successor among the assessed patches, and none installed
     * unless the issue is an InstalledHasWarning. For the two warning issue types, an aggregate
     * that covers the chain patch must contain exactly that patch.
     */
    public void validateNonRecommendations(final PatchSystem ps,

            final TargetSystem ts,

            final AnalysisResults analysisRes)

    throws PatchException {

        OSId osid = ps.getOSId();

        Vector allPatches = new Vector();

        Vector allAggrs = new Vector();

        List all = analysisRes.getAllIdentified();

        IdentifiedHelper.splitByType(all, allPatches, allAggrs);

        List norecs = analysisRes.getUnresolvedIssues();

        for (int i = 0; i < norecs.size(); i++) {

            PatchIssue pi = (PatchIssue) norecs.get(i);

            debug("validating non-rec issue " + pi.getId());

            Identifier chainId = pi.getChainItemId();

            // Unlike validateRecommendations, a null chain item is skipped without any error,
            // whatever the issue type.
            if (chainId == null) {

                continue;

            }

            // Only patch chain items are handled for unresolved issues; bundle or depot ids are
            // reported.
            if (!(chainId instanceof PatchId)) {

                TestHelper.addError(ps, ts, "Non resolved issue chainId is not a patchId " + chainId);

                continue;

            }

            debug("Validating " + chainId + " is not resolved in recs or on system ");

            Patch ciPd = null;

            try {

                ciPd = patchCBO.getPatch((PatchId) chainId);

            } catch (Exception e) {

                TestHelper.addError(ps, ts, "exception locating chainId " + chainId + " " + e.getMessage());

                continue;

            }

            if (ciPd == null) {

                TestHelper.addError(ps, ts, "failed to locate chainId " + chainId);

                continue;

            }

            Patch resolution = null;

            // Finding the chain patch or a successor among the assessed patches means the issue
            // should have been resolved.
            resolution = PatchCBOHelper.containsPatchOrSuccessor(patchCBO, ciPd, allPatches, osid);

            if (resolution != null) {

                TestHelper.addError(ps, ts,

                        "resolution for " + pi.getId() +

                        " unexpectedly found in assessment " + resolution.getId() +

                        " successor to " + chainId);

                continue;

            }

            resolution = PatchCBOHelper.patchOrSuccessorInstalled(patchCBO, ciPd, ps, osid);

            // An InstalledHasWarning issue may legitimately have its patch installed, so it falls
            // through to the aggregate check.
            if (resolution != null &&

                    !(pi instanceof InstalledHasWarning)) {

                TestHelper.addError(ps, ts,

                        "resolution for " + pi.getId() +

                        " unexpectedly found installed " + resolution.getId() +

                        " successor to " + chainId);

                continue;

            }

            AggrContent resolution2 = null;

            resolution2 = PatchCBOHelper.coversPatchOrSuccessor(patchCBO, ciPd, allAggrs, osid);

            // Coverage by an aggregate is not itself an error; it is only examined for the two
            // warning issue types.
            if (resolution2 != null) {

                // This overload takes a single aggregate and returns the patch inside it that
                // covers ciPd. Example: chain patch P1 and an aggregate holding P1 passes, but if
                // the covering patch is P2, a RecAggrHasWarning or InstalledHasWarning issue is
                // reported.
                Patch resPatch = PatchCBOHelper.coversPatchOrSuccessor(patchCBO, ciPd, resolution2, osid);

                if ((pi instanceof RecAggrHasWarning ||

                        pi instanceof InstalledHasWarning) &&

                        !ciPd.getId().equals(resPatch.getId())) {

                    TestHelper.addError(ps, ts,

                            "resolution of RAHW patch " + ciPd.getId() +

                            " unexpectedly " + resPatch.getId());

                }

            }

        }

    }

    /**
     * Runs one assessment and feeds the same results to the three validations in order.
     */
    public void validateAssessSystemAgainstTarget(final PatchSystem ps,

            final TargetSystem ts)

    throws PatchException {

        System.out.println("validateAssessSystemAgainstTarget " + ps.getId() + " with " + ts.getId());

        Analysis analysis = AnalystHelper.assessSystemAgainstTarget(false, ps, ts);

        AnalysisResults analysisRes = analysis.getAnalysisResults();

        validateCompleteness(ps, ts, analysisRes);

        validateRecommendations(ps, ts, analysisRes);

        validateNonRecommendations(ps, ts, analysisRes);

    }

    /**
     * Only runs the detailed assessment; its output is not inspected, so just a PatchException
     * from it counts as a failure.
     */
    public void validateAssessSystemAgainstTargetDetailed(final PatchSystem ps,

            final TargetSystem ts)

    throws PatchException {

        System.out.println("validateAssessSystemAgainstTargetDetailed " + ps.getId() + " with " + ts.getId());

        AnalystHelper.assessSystemAgainstTargetDetailed(false, ps.getPatchSystemDescription(), ps, ts);

    }

    /**
     * A PatchException from either assessment is recorded against this system and target, and the
     * caller's loop goes on to the next target.
     */
    private void process(final PatchSystem ps,

            final TargetSystem ts)

    {

        try {

            validateAssessSystemAgainstTarget(ps, ts);

            validateAssessSystemAgainstTargetDetailed(ps, ts);

        } catch (PatchException e) {

            e.printStackTrace();

            TestHelper.addError(ps, ts, "Unexpected exception during processing: " + e.getMessage());

        }

    }

    /**
     * Builds the PatchSystem once per file and reuses it for every target. An invalid file is
     * reported with its description, and any other PatchException with its full stack trace.
     * Neither stops the directory loop in testAll.
     */
    protected void process(final File file) {

        System.out.println("Start Processing file " + file);

        try {

            PatchSystem ps = PatchSystemHelper.createPatchSystem(file);

            int start = 0;

            // Inclusive bounds over the whole array; an empty array means the file is parsed but
            // never assessed.
            int end = TestHelper.targetSystems.length - 1;

            for (int i = start; i <= end; i++) {

                TargetSystem ts = TestHelper.targetSystems[i];

                process(ps, ts);

            }

        } catch (InvalidPSFFileException ipfe) {

            TestHelper.addError("(" + file.getName() + ") " + ipfe.getDesc());

        } catch (PatchException pe) {

            TestHelper.addError("(" + file.getName() + ") " + PatchException.getStackTraceAsString(pe));

        }

        System.out.println("End Processing file " + file);

    }

    /**
     * Processes every .fs or .xml file in the inv directory. A null listing means a missing or
     * unreadable directory: it prints a message and returns, so the test passes without checking
     * anything.
     */
    public void testAll() {

        final File invDir = new File(getTestPath(), "/inv");

        System.out.println(":::Processing contents of directory " + invDir);

        // File.list gives no ordering guarantee, so the order in which files are processed may
        // vary between platforms.
        String[] fns = invDir.list();

        if (fns == null) {

            System.err.println("Failed to find contents in directory " + invDir);

            return;

        }

        int count = 0;

        for (int i = 0; i < fns.length; i++) {

            String fn = fns[i];

            if (!fn.endsWith(".fs") && !fn.endsWith(".xml")) {

                debug("Skipping non .fs or .xml file " + fn);

                continue;

            }

            // Counts only files that were processed, so the final total leaves out skipped names.
            count++;

            File invFile = new File(invDir, fn);

            process(invFile);

        }

        System.out.println(":::Processed " + count + " files");

    }

    /**
     * A suite holding the single testAll case, with no other test methods added.
     */
    public static Test suite() {

        TestSuite suite = new TestSuite();

        suite.addTest(new CoverageTest("testAll"));

        return suite;

    }

    /**
     * Reports the errors after the runner finishes, because the validations record problems
     * through TestHelper rather than failing JUnit assertions.
     */
    public static void main(final String args[]) {

        TestRunner.run(suite());

        TestHelper.reportErrors();

    }

}
