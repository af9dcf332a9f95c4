/*
 * Exercises the assessment and recommendation path on the sample system and the first target. It
 * covers filtered and detailed assessments, locating a patch's install set, turning issues into
 * recommendations, resolving a conflict, picking an OS, writing a patch report and the strategy
 * factory. setUp builds the system, target and recommended strategy afresh before each test.
 * locateDependencies uses the same chain algorithms and modes as the resolve test.
 */
package com.hp.csrd.patchcore;

import com.hp.csrd.patchcore.asl.analyzer.AnalystHelper;
import com.hp.csrd.patchcore.asl.recommend.Recommendor;
import com.hp.csrd.patchcore.asl.report.PatchReportHelper;
import com.hp.csrd.patchcore.cbo.bean.patch.PatchCBO;
import com.hp.csrd.patchcore.cbo.strategy.PatchStrategy;
import com.hp.csrd.patchcore.cbo.strategy.PatchStrategyFactory;
import com.hp.csrd.patchcore.cbo.strategy.SingularExternalStrategy;
import com.hp.csrd.patchcore.cbo.strategy.SingularInternalStrategy;
import com.hp.csrd.patchcore.common.aggr.DepotId;
import com.hp.csrd.patchcore.common.aggr.HPUXPatchBundleId;
import com.hp.csrd.patchcore.common.analysis.AnalysisResults;
import com.hp.csrd.patchcore.common.analysis.issue.IgnoreFilter;
import com.hp.csrd.patchcore.common.analysis.issue.PatchIssue;
import com.hp.csrd.patchcore.common.context.OSId;
import com.hp.csrd.patchcore.common.id.Identifier;
import com.hp.csrd.patchcore.common.patch.Patch;
import com.hp.csrd.patchcore.common.patch.PatchId;
import com.hp.csrd.patchcore.common.related.Cart;
import com.hp.csrd.patchcore.common.related.ObjectSet;
import com.hp.csrd.patchcore.common.selections.Selections;
import com.hp.csrd.patchcore.common.shared.SystemCodec;
import com.hp.csrd.patchcore.common.strategy.IStrategy;
import com.hp.csrd.patchcore.common.strategy.StrategyId;
import com.hp.csrd.patchcore.common.system.PatchSystem;
import com.hp.csrd.patchcore.common.target.TargetSystem;
import com.hp.csrd.patchcore.common.warning.conflict.ExplicitSupersedesExplicit;
import com.hp.csrd.patchcore.common.warning.conflict.PatchConflict;
import com.hp.csrd.patchcore.common.warning.recommendation.Recommendation;
import com.hp.csrd.patchcore.exception.ConflictException;
import com.hp.csrd.patchcore.exception.ObjectNotLocatedException;
import com.hp.csrd.patchcore.util.codec.CodecParser;

import java.io.File;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import junit.framework.Test;
import junit.framework.TestSuite;

/**
 * Assessment, install sets, resolution, OS suggestions, the patch report and the strategies.
 */
public class AssessmentTest extends SampleCatalogTest {
    /**
     * The OS context passed to every lookup, resolve and report call below.
     */
    static final OSId HPUX1111 = new OSId("hpux:11.11");
    PatchSystem system;
    TargetSystem target;
    PatchStrategy strategy;

    public AssessmentTest(String name) {
        super(name);
    }

    protected void setUp() throws Exception {
        // The superclass setup runs first, and system is its helper, used here on system.psf. The
        // strategy is derived from the target, so the target must be read before it.
        super.setUp();
        system = system("system.psf");
        target = (TargetSystem) ((List) CodecParser.deserialize(new File("example/targets.xml"), new SystemCodec())).get(0);
        strategy = AnalystHelper.getRecStrategy(false, target);
    }

    /**
     * Turns the ids into PatchIds and asks Recommendor for their dependencies under the strategy's
     * CartDepAlg and ResolveAlg chain algorithms and the target's solution and applic modes. It
     * returns only the found part. It reads the strategy and target fields, so it works only after
     * setUp, and conflicting ids throw ConflictException.
     */
    private List locateDependencies(String[] ids) throws Exception {
        List pids = new Vector();
        for (int i = 0; i < ids.length; i++) pids.add(new PatchId(ids[i]));
        return Recommendor.locateDependencies(HPUX1111, pids, strategy.getChainAlg("CartDepAlg"),
            strategy.getChainAlg("ResolveAlg"), target.getSolutionMode(), target.getApplicMode()).getFound();
    }

    public void testAssessWithIgnoreFilter() throws Exception {
        IgnoreFilter filter = new IgnoreFilter();
        // The pattern is a regular expression, so any issue whose id contains PHSS_30002 is
        // filtered. The loop checks that both filtered issues carry it.
        filter.addFilter(".*PHSS_30002.*");
        AnalysisResults results = AnalystHelper.assessSystemAgainstTarget(false, system, target, filter).getAnalysisResults();
        assertEquals(2, results.getFilteredIssues().size());
        for (Iterator it = results.getFilteredIssues().iterator(); it.hasNext();) {
            assertTrue(((PatchIssue) it.next()).getId().toString().indexOf("PHSS_30002") > -1);
        }
        // These are the same recommended ids as in testResolveIssuesIntoRecommendations, so
        // dropping these two issues leaves the recommendations unchanged.
        assertEquals("BUNDLE1:B.11.11.0612, PHKL_10002, PHNE_40001", Identifier.toString(results.getAllIdentified()));
    }

    public void testDetailedReport() throws Exception {
        String report = AnalystHelper.assessSystemAgainstTargetDetailed(false,
            system.getPatchSystemDescription(), system, target).getTextAsString();
        assertTrue(report, report.indexOf("System: demo-host") > -1);
        assertTrue(report, report.indexOf("Candidate patch PHKL_10002, successor to installed patch PHKL_10001, recommended") > -1);
        assertTrue(report, report.indexOf("* [OS] patch set:") > -1);
        // the caller's target keeps its patch sets, so a second assessment checks them again
        assertEquals("[OS, Ethernet]", target.getPatchSetIds().toString());
    }

    public void testLocateInstallSet() throws Exception {
        // The cart sees only the requested PHKL_10002 as explicit, while PHCO_20001 shows up as an
        // extra dependency pulled in to satisfy it.
        ObjectSet set = new ObjectSet(new Selections(HPUX1111), locateDependencies(new String[] {"PHKL_10002"}), null);
        assertEquals("[PHKL_10002]", new Cart(set).getExplicitIds(new Selections(HPUX1111)).toString());
        assertEquals("[PHCO_20001]", ids(set.getExtraDependencies(Patch.class)));
        try {
            // PHKL_10002 replaces PHKL_10001 in the catalog, so requesting both is a conflict in
            // which one explicit patch supersedes another.
            locateDependencies(new String[] {"PHKL_10001", "PHKL_10002"});
            fail("a patch requested with its own successor");
        } catch (ConflictException e) {
            assertTrue(e.getConflicts().get(0) instanceof ExplicitSupersedesExplicit);
        }
    }

    public void testResolveIssuesIntoRecommendations() throws Exception {
        // Issues are located first and then resolved with the same algorithms and modes as
        // locateDependencies.
        AnalysisResults results = Recommendor.resolveIssues(HPUX1111, system,
            AnalystHelper.locatePatchIssues(false, system, target), strategy.getChainAlg("CartDepAlg"),
            strategy.getChainAlg("ResolveAlg"), target.getSolutionMode(), target.getApplicMode());
        assertEquals("BUNDLE1:B.11.11.0612, PHKL_10002, PHNE_40001", Identifier.toString(results.getAllIdentified()));
        try {
            locateDependencies(new String[] {"PHKL_10001", "PHKL_10002"});
            fail("conflict");
        } catch (ConflictException e) {
            // makeRecommendations fills in the recommendations on the conflicts. The first one on
            // the first conflict is marked best and keeps the successor, PHKL_10002.
            Recommendor.makeRecommendations(e.getConflicts(), strategy, HPUX1111);
            Recommendation best = (Recommendation) ((PatchConflict) e.getConflicts().get(0)).getRecommendations().get(0);
            assertTrue(best.isBest());
            assertEquals("PHKL_10002", best.getThisItem().getId().toString());
        }
    }

    public void testSuggestOS() throws Exception {
        // Given the top-level id, the suggested base is hpux:11.23, while a patch yields its own
        // OS. The top-level suggestion is hpux with or without a child id. An OS absent from the
        // catalog is refused.
        assertEquals("hpux:11.23", Recommendor.suggestBaseOS(new OSId("hpux")).getId().toString());
        assertEquals("hpux:11.11", Recommendor.suggestBaseOS(PatchCBO.create().getPatch(new PatchId("PHNE_40001"))).getId().toString());
        assertEquals("hpux", Recommendor.suggestTopLevelOS().getId().toString());
        assertEquals("hpux", Recommendor.suggestTopLevelOS(HPUX1111).getId().toString());
        try {
            Recommendor.suggestBaseOS(new OSId("hpux:11.31"));
            fail("unknown OS");
        } catch (ObjectNotLocatedException e) {
        }
    }

    public void testPatchReport() throws Exception {
        // Two patches and two aggregates, a bundle and a depot, go into the report. Each expected
        // line traces a patch to the aggregate that contains it.
        String report = PatchReportHelper.generateReport(HPUX1111,
            new Vector(Arrays.asList(new PatchId[] {new PatchId("PHKL_10002"), new PatchId("PHSS_30002")})),
            new Vector(Arrays.asList(new Identifier[] {new HPUXPatchBundleId("BUNDLE1:B.11.11.0612"),
                new DepotId("GOLDQPK11i:B.11.11.0612")})),
            system, system.getPatchSystemDescription()).getTextAsString();
        assertTrue(report, report.indexOf("PHKL_10002: PHCO_20001 (contained in bundle BUNDLE1(B.11.11.0612))") > -1);
        assertTrue(report, report.indexOf("Patch PHCO_20002 (contained in depot GOLDQPK11i:B.11.11.0612) has a Warning") > -1);
        assertTrue(report, report.indexOf("PATCH LIST") > -1);
    }

    public void testStrategies() throws Exception {
        PatchStrategyFactory factory = PatchStrategyFactory.getInstance();
        // The boolean picks the Internal or the External class of a strategy type. Repeated calls
        // with the same arguments return the same instance, as assertSame checks.
        assertTrue(factory.create(IStrategy.SINGULAR, true) instanceof SingularInternalStrategy);
        assertTrue(factory.create(IStrategy.SINGULAR, false) instanceof SingularExternalStrategy);
        assertSame(factory.create(IStrategy.SINGULAR, true), factory.create(IStrategy.SINGULAR, true));
        StrategyId[] types = {IStrategy.RECOMMENDED, IStrategy.CONSERVATIVE, IStrategy.RESTRICTIVE, IStrategy.INNOVATIVE};
        // Names line up with types by index. CONSERVATIVE maps to the Recommended classes, so at i
        // = 1 the expected names are RecommendedInternalStrategy and RecommendedExternalStrategy.
        String[] names = {"Recommended", "Recommended", "Restrictive", "Innovative"};
        for (int i = 0; i < types.length; i++) {
            assertEquals(names[i] + "InternalStrategy", factory.create(types[i], true).getClass().getSimpleName());
            assertEquals(names[i] + "ExternalStrategy", factory.create(types[i], false).getClass().getSimpleName());
        }
    }

    public static Test suite() {
        return new TestSuite(AssessmentTest.class);
    }
}
