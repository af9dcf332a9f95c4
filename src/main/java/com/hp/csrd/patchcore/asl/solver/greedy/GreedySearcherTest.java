/*
 * Tests how a GreedySearcher finds the dependents of explicitly requested patches and patch
 * bundles, and which conflicts it reports, using cached patch, aggregate and artifact data. setUp
 * loads each of the three data caches only while its static field is still null, so every test
 * instance in the JVM shares them. It then builds two fresh searchers for each test: one wired
 * with the external best and recommended chain algorithms and one with the internal ones. Each
 * test builds a list of explicit items, and sometimes an installed system, then calls
 * locateDependencies. It checks either the returned ObjectWithDependents entries or the conflicts
 * carried by the ConflictException. suite() fixes the tests that main runs and their order; the
 * goal-solving test that only prints its results is not in it.
 */
package com.hp.csrd.patchcore.asl.solver.greedy;

import com.hp.csrd.patchcore.asl.data.ReasonStructure;
import com.hp.csrd.patchcore.cbo.bean.aggr.AggregateCBO;
import com.hp.csrd.patchcore.cbo.bean.aggr.IAggregateCBO;
import com.hp.csrd.patchcore.cbo.bean.artifact.ArtifactCBO;
import com.hp.csrd.patchcore.cbo.bean.artifact.IArtifactCBO;
import com.hp.csrd.patchcore.cbo.bean.context.IContextCBO;
import com.hp.csrd.patchcore.cbo.bean.patch.IPatchCBO;
import com.hp.csrd.patchcore.cbo.bean.patch.PatchCBO;
import com.hp.csrd.patchcore.cbo.chain.BestExternal;
import com.hp.csrd.patchcore.cbo.chain.BestInternal;
import com.hp.csrd.patchcore.cbo.chain.IChainAlgorithm;
import com.hp.csrd.patchcore.cbo.chain.RecommendedExternal;
import com.hp.csrd.patchcore.cbo.chain.RecommendedInternal;
import com.hp.csrd.patchcore.cbo.data.CBOSearchResult;
import com.hp.csrd.patchcore.common.aggr.HPUXPatchBundleId;
import com.hp.csrd.patchcore.common.context.OSId;
import com.hp.csrd.patchcore.common.fileset.SoftwareSpec;
import com.hp.csrd.patchcore.common.goal.ExactGoal;
import com.hp.csrd.patchcore.common.id.IIdentified;
import com.hp.csrd.patchcore.common.patch.Patch;
import com.hp.csrd.patchcore.common.patch.PatchId;
import com.hp.csrd.patchcore.common.related.ObjectWithDependents;
import com.hp.csrd.patchcore.common.shared.DataLoader;
import com.hp.csrd.patchcore.common.strategy.IStrategy;
import com.hp.csrd.patchcore.common.system.SimplePatchSystem;
import com.hp.csrd.patchcore.common.warning.conflict.DependentOfExplicitSupersedesExplicit;
import com.hp.csrd.patchcore.common.warning.conflict.DependentOfExplicitSupersedesSelf;
import com.hp.csrd.patchcore.common.warning.conflict.ExplicitInExplicit;
import com.hp.csrd.patchcore.common.warning.conflict.ExplicitIsInstalled;
import com.hp.csrd.patchcore.common.warning.conflict.ExplicitSupersedesExplicit;
import com.hp.csrd.patchcore.common.warning.conflict.InstalledMissingDependentConflict;
import com.hp.csrd.patchcore.common.warning.conflict.InstalledSupersedesExplicit;
import com.hp.csrd.patchcore.common.warning.conflict.PatchConflict;
import com.hp.csrd.patchcore.exception.ConflictException;
import com.hp.csrd.patchcore.exception.PatchException;
import com.hp.csrd.patchcore.test.PatchCoreTest;

import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import junit.framework.Test;
import junit.framework.TestSuite;
import junit.textui.TestRunner;

/**
 * Simple test for the functionality specific to GreedySearcher.
 * 
 */
public class GreedySearcherTest extends PatchCoreTest {
    public static final String rcsHeader = "$Header: /PatchCore/src/com/hp/csrd/patchcore/asl/solver/greedy/GreedySearcherTest.java 50 2006/11/09 15:00:51 -0700 jdoe $";

    /**
     * Static so that JUnit's one-instance-per-test-method model does not reload bundle data for
     * every test; setUp fills it once and every later test reuses the same cached instance.
     */
    static IAggregateCBO aggrCBO = null;

    /**
     * No assignment to this field appears in the code shown here.
     */
    static IContextCBO contextCBO = null;

    /**
     * Shared patch data cache, loaded by the first setUp that finds it null; the tests use it to
     * turn PatchId values into Patch objects.
     */
    static IPatchCBO patchCBO = null;

    /**
     * Artifact cache passed to both searchers' constructors; no test reads it directly.
     */
    static IArtifactCBO artCBO = null;

    /**
     * Rebuilt in every setUp, so any state one test leaves behind (its reason structure or
     * conflicts) does not carry into the next test; nearly every test uses this searcher.
     */
    GreedySearcher gsExternal = null; // searchers to operate with external
                                      // patch bases

    GreedySearcher gsInternal = null; // searchers to operate with internal
                                      // patch bases

    GreedySearcher gsAllApplic = null; // searcher to operate with all
                                        // applicabilities

    IChainAlgorithm bestExternal = new BestExternal();

    /**
     * Each test instance creates its own chain algorithm objects; the two internal ones are passed
     * together to the internal searcher.
     */
    IChainAlgorithm bestInternal = new BestInternal();

    /**
     * Paired with bestExternal in the external searcher's constructor.
     */
    IChainAlgorithm recommendedExternal = new RecommendedExternal();

    /**
     * Paired with bestInternal; only the internal searcher uses it.
     */
    IChainAlgorithm recommendedInternal = new RecommendedInternal();

    /**
     * Built when the class is initialised; if the ssaRoot property is unset, getProperty returns
     * null and string concatenation yields the literal text "null/test_files".
     */
    public static String testPath = System.getProperty("ssaRoot")
            + "/test_files";

    // test patches
    SoftwareSpec fs00 = new SoftwareSpec("TEST.TEST_PHCO_92400"
            + ",fr=B.11.00,fa=HP-UX_B.11.00_32/64,v=HP");

    /**
     * Every spec in this series follows the same pattern: a TEST product name ending in the patch
     * name, followed by the same release, architecture and vendor attributes.
     */
    SoftwareSpec fs01 = new SoftwareSpec("TEST.TEST_PHCO_92401"
            + ",fr=B.11.00,fa=HP-UX_B.11.00_32/64,v=HP");

    SoftwareSpec fs02 = new SoftwareSpec("TEST.TEST_PHCO_92402"
            + ",fr=B.11.00,fa=HP-UX_B.11.00_32/64,v=HP");

    SoftwareSpec fs03 = new SoftwareSpec("TEST.TEST_PHCO_92403"
            + ",fr=B.11.00,fa=HP-UX_B.11.00_32/64,v=HP");

    SoftwareSpec fs04 = new SoftwareSpec("TEST.TEST_PHCO_92404"
            + ",fr=B.11.00,fa=HP-UX_B.11.00_32/64,v=HP");

    SoftwareSpec fs05 = new SoftwareSpec("TEST.TEST_PHCO_92405"
            + ",fr=B.11.00,fa=HP-UX_B.11.00_32/64,v=HP");

    SoftwareSpec fs06 = new SoftwareSpec("TEST.TEST_PHCO_92406"
            + ",fr=B.11.00,fa=HP-UX_B.11.00_32/64,v=HP");

    SoftwareSpec fs07 = new SoftwareSpec("TEST.TEST_PHCO_92407"
            + ",fr=B.11.00,fa=HP-UX_B.11.00_32/64,v=HP");

    SoftwareSpec fs08 = new SoftwareSpec("TEST.TEST_PHCO_92408"
            + ",fr=B.11.00,fa=HP-UX_B.11.00_32/64,v=HP");

    SoftwareSpec fs09 = new SoftwareSpec("TEST.TEST_PHCO_92409"
            + ",fr=B.11.00,fa=HP-UX_B.11.00_32/64,v=HP");

    SoftwareSpec fs10 = new SoftwareSpec("TEST.TEST_PHCO_92410"
            + ",fr=B.11.00,fa=HP-UX_B.11.00_32/64,v=HP");

    /**
     * Patch identifiers whose names match, one for one, the patch names embedded in the specs
     * above.
     */
    PatchId patch00 = new PatchId("PHCO_92400");

    PatchId patch01 = new PatchId("PHCO_92401");

    PatchId patch02 = new PatchId("PHCO_92402");

    PatchId patch03 = new PatchId("PHCO_92403");

    PatchId patch04 = new PatchId("PHCO_92404");

    PatchId patch05 = new PatchId("PHCO_92405");

    PatchId patch06 = new PatchId("PHCO_92406");

    PatchId patch07 = new PatchId("PHCO_92407");

    PatchId patch08 = new PatchId("PHCO_92408");

    PatchId patch09 = new PatchId("PHCO_92409");

    PatchId patch10 = new PatchId("PHCO_92410");

    // aggregates
    HPUXPatchBundleId aggr1_Id = new HPUXPatchBundleId("TEST1:01.01");

    /**
     * Second bundle id; the supersession tests expect this bundle to supersede aggr1_Id.
     */
    HPUXPatchBundleId aggr1A_Id = new HPUXPatchBundleId("TEST1:02.02");

    /**
     * Create the GreedySearchers for testing.
     */
    public void setUp() throws Exception {
        // Runs the base class fixture first, so that its setup exists before any data is loaded.
        super.setUp();
        try {
            // DataLoader.load has to run before create and reloadCache for each kind of data; the
            // null check means only the first test in the JVM pays the loading cost.
            if (patchCBO == null) {
                DataLoader.load(IPatchCBO.LOAD);
                patchCBO = PatchCBO.create();
                patchCBO.reloadCache();
            }
            // Same load, create, then reload order as for patches, applied to bundle data.
            if (aggrCBO == null) {
                DataLoader.load(IAggregateCBO.LOAD);
                aggrCBO = AggregateCBO.create();
                aggrCBO.reloadCache();
            }
            // Same pattern for artifact data, which both searchers need as their third constructor
            // argument.
            if (artCBO == null) {
                DataLoader.load(IArtifactCBO.LOAD);
                artCBO = ArtifactCBO.create();
                artCBO.reloadCache();
            }

            // External searcher: best and recommended external chains, incomplete solutions
            // allowed, and every applicability considered.
            gsExternal = new GreedySearcher(patchCBO, aggrCBO, artCBO,
                    bestExternal, recommendedExternal,
                    IStrategy.SOLN_INCOMPLETE, IStrategy.APPLIC_ALL);
            // Same settings as the external searcher except for the chain algorithms; the reason
            // chains the two produce differ in the set-patches tests.
            gsInternal = new GreedySearcher(patchCBO, aggrCBO, artCBO,
                    bestInternal, recommendedInternal,
                    IStrategy.SOLN_INCOMPLETE, IStrategy.APPLIC_ALL);

        } catch (Exception e) {
            System.err.println(e);
            e.printStackTrace();
            // Turns any loading or construction error into a test failure that carries the
            // exception message, after printing the stack trace.
            fail("setUp unexpected error: " + e.getMessage());
        }
    }

    /**
     * Constructor
     * 
     * @param name
     */
    public GreedySearcherTest(String name) {
        // JUnit 3 uses this name to pick, by reflection, the test method to run; suite() depends
        // on this.
        super(name);
    }

    /**
     * Test case load one aggregate using local dependencies.
     * 
     */
    public void testAggr0() throws PatchException {
        try {
            // This context is used by most of the bundle tests; the explicit-in-explicit test uses
            // a different one.
            OSId cid = new OSId("hpux:11.20");
            Vector items = new Vector();
            Object x = aggrCBO.getHPUXPatchBundle(aggr1_Id);
            items.add(x);
            // A null system means no installed patches are considered; only the explicit items and
            // their dependents are examined.
            List v = gsExternal.locateDependencies(items, cid, null);
            // One explicit item with no conflicts gives exactly one result entry.
            assertEquals(1, v.size());
            ObjectWithDependents owd = (ObjectWithDependents) v.get(0);
            // The entry has to wrap the same bundle object the test passed in, compared with
            // equals.
            assertEquals(owd.getObject(), x);
        } catch (Exception pe) {
            pe.printStackTrace();
            fail(pe.getMessage());
        }
    }

    /**
     * load aggregate and patch with no conflicts.
     * 
     */
    public void testAggr1() throws PatchException {
        try {
            OSId cid = new OSId("hpux:11.20");
            Vector items = new Vector();
            Object aggr = aggrCBO.getHPUXPatchBundle(aggr1_Id);
            items.add(aggr);
            Vector patchIds = new Vector();
            // This patch is expected to be covered by the bundle, so the bundle becomes its only
            // dependent of Content type.
            PatchId pid = new PatchId("PHCO_92700");
            patchIds.add(pid);
            List patches = patchCBO.getPatches(patchIds);
            items.addAll(patches);

            List v = gsExternal.locateDependencies(items, cid, null);
            // Printed so the full result is visible when a later assertion fails.
            System.out.println("v = " + v);
            // One entry for each explicit item: the bundle and the single patch.
            assertEquals(2, v.size());
            Iterator it = v.iterator();
            while (it.hasNext()) {
                Object o = it.next();
                // Checks every entry's type before the cast, so a wrong type fails with an
                // assertion rather than a ClassCastException.
                assertTrue(o instanceof ObjectWithDependents);
                ObjectWithDependents owd = (ObjectWithDependents) o;
                // Compared by reference, because the bundle object was fetched once and placed
                // into the input list.
                if (aggr == owd.getObject()) {
                    // The ternary resolves the Content class on first use and stores it in the
                    // static contentClass field; later calls reuse the stored value.
                    List deps = owd
                            .getDependentsOfType(contentClass == null ? (contentClass = classForName("com.hp.csrd.patchcore.common.shared.Content"))
                                    : contentClass);
                    // The bundle itself has no Content-type dependents in this case.
                    assertEquals(deps.size(), 0);
                } else if (owd.getObject().getId().equals(pid)) {
                    List deps = owd
                            .getDependentsOfType(contentClass == null ? (contentClass = classForName("com.hp.csrd.patchcore.common.shared.Content"))
                                    : contentClass);
                    // The patch's only Content dependent has to be the bundle itself, which shows
                    // the patch is satisfied through the bundle.
                    assertEquals(deps.size(), 1);
                    assertEquals(deps.get(0), aggr);
                } else {
                    // Any entry that is neither the bundle nor the patch means the searcher added
                    // an item it should not have.
                    fail("Result is incorrect");
                }
            }
        } catch (Exception pe) {
            pe.printStackTrace();
            fail(pe.getMessage());
        }
    }

    /**
     * Aggr expl and patch expl in asl
     * 
     * @throws PatchException
     */
    public void testAggr_Conf_E_in_E() throws PatchException {
        PatchId pid = new PatchId("PHCO_92702");
        // This test uses a different OS context from the other bundle tests.
        OSId cid = new OSId("hpux:11.00");
        Vector items = new Vector();
        try {
            Object aggr = aggrCBO.getHPUXPatchBundle(aggr1_Id);
            items.add(aggr);
            Vector patchIds = new Vector();
            patchIds.add(pid);
            List patches = patchCBO.getPatches(patchIds);
            items.addAll(patches);
            List v = gsExternal.locateDependencies(items, cid, null);
            System.out.println("v = " + v);
            // Reached only if no ConflictException was thrown. fail throws a JUnit Error, which
            // the catch (Exception) below does not catch.
            fail("Should have thrown ConflictException");
        } catch (ConflictException ce) {
            List v = ce.getConflicts();
            assertEquals(1, v.size());
            PatchConflict pconf = (PatchConflict) v.get(0);
            // Exactly one conflict is expected, of type ExplicitInExplicit: the patch is this item
            // and the bundle is that item.
            assertTrue(pconf instanceof ExplicitInExplicit);
            ExplicitInExplicit imd = (ExplicitInExplicit) pconf;
            assertEquals(imd.getThisItem().getId(), pid);
            assertEquals(imd.getThatItem().getId(), aggr1_Id);
        } catch (Exception pe) {
            // Any other exception, including a failed data lookup or cast, is reported as a test
            // failure.
            pe.printStackTrace();
            fail(pe.getMessage());
        }
    }

    /**
     * Patch explicit in ASL superseded by aggr also in ASL
     * 
     * @throws PatchException
     */
    public void testAggr_Conf_PSuc_in_A_1() throws PatchException {
        OSId cid = new OSId("hpux:11.20");
        // A patch that the bundle aggr1_Id is expected to supersede.
        PatchId pid = new PatchId("PHCO_92704");
        try {
            Vector items = new Vector();
            Object aggr = aggrCBO.getHPUXPatchBundle(aggr1_Id);
            items.add(aggr);
            Vector patchIds = new Vector();
            patchIds.add(pid);
            List patches = patchCBO.getPatches(patchIds);
            items.addAll(patches);
            List v = gsExternal.locateDependencies(items, cid, null);
            System.out.println("v = " + v);
            fail("Should have thrown ConflictException");
        } catch (ConflictException ce) {
            List v = ce.getConflicts();
            assertEquals(1, v.size());
            PatchConflict pconf = (PatchConflict) v.get(0);
            // The superseding bundle is this item and the superseded patch is that item.
            assertTrue(pconf instanceof ExplicitSupersedesExplicit);
            ExplicitSupersedesExplicit imd = (ExplicitSupersedesExplicit) pconf;
            assertEquals(imd.getThisItem().getId(), aggr1_Id);
            assertEquals(imd.getThatItem().getId(), pid);
        } catch (Exception pe) {
            pe.printStackTrace();
            fail(pe.getMessage());
        }
    }

    /**
     * Patch explicit in ASL superseded by aggr also in ASL, with the patch
     * given before the aggr.
     * 
     * @throws PatchException
     */
    public void testAggr_Conf_PSuc_in_A_2() throws PatchException {
        // Same items as the previous test in reverse order; the expected conflict roles are
        // unchanged, so role assignment must not depend on input order.
        OSId cid = new OSId("hpux:11.20");
        PatchId pid = new PatchId("PHCO_92704");
        try {
            Vector items = new Vector();
            Vector patchIds = new Vector();
            patchIds.add(pid);
            List patches = patchCBO.getPatches(patchIds);
            items.addAll(patches);
            Object aggr = aggrCBO.getHPUXPatchBundle(aggr1_Id);
            items.add(aggr);
            List v = gsExternal.locateDependencies(items, cid, null);
            System.out.println("v = " + v);
            fail("Should have thrown ConflictException");
        } catch (ConflictException ce) {
            List v = ce.getConflicts();
            assertEquals(1, v.size());
            PatchConflict pconf = (PatchConflict) v.get(0);
            assertTrue(pconf instanceof ExplicitSupersedesExplicit);
            ExplicitSupersedesExplicit imd = (ExplicitSupersedesExplicit) pconf;
            // Even though the patch was listed first, the bundle is still expected as this item.
            assertEquals(imd.getThisItem().getId(), aggr1_Id);
            assertEquals(imd.getThatItem().getId(), pid);
        } catch (Exception pe) {
            pe.printStackTrace();
            fail(pe.getMessage());
        }
    }

    /**
     * Aggregate A in ASL superseded by aggregate B also in ASL
     * 
     * @throws PatchException
     */
    public void testAggr_Conf_A_Suc_A_1() throws PatchException {
        try {
            OSId cid = new OSId("hpux:11.20");
            Vector items = new Vector();
            Object aggr1 = aggrCBO.getHPUXPatchBundle(aggr1_Id);
            Object aggr1A = aggrCBO.getHPUXPatchBundle(aggr1A_Id);
            // The older bundle comes first here; the next test reverses the order.
            items.add(aggr1);
            items.add(aggr1A);
            List v = gsExternal.locateDependencies(items, cid, null);
            System.out.println("v = " + v);
            fail("Should have thrown ConflictException");
        } catch (ConflictException ce) {
            List v = ce.getConflicts();
            assertEquals(1, v.size());
            PatchConflict pconf = (PatchConflict) v.get(0);
            assertTrue(pconf instanceof ExplicitSupersedesExplicit);
            ExplicitSupersedesExplicit imd = (ExplicitSupersedesExplicit) pconf;
            // The newer bundle aggr1A_Id has to be reported as the superseding item whatever the
            // input order.
            assertEquals(imd.getThisItem().getId(), aggr1A_Id);
            assertEquals(imd.getThatItem().getId(), aggr1_Id);
        } catch (Exception pe) {
            pe.printStackTrace();
            fail(pe.getMessage());
        }
    }

    /**
     * Aggregate A in ASL superseded by aggregate B also in ASL
     * 
     * @throws PatchException
     */
    public void testAggr_Conf_A_Suc_A_2() throws PatchException {
        try {
            OSId cid = new OSId("hpux:11.20");
            Vector items = new Vector();
            Object aggr1 = aggrCBO.getHPUXPatchBundle(aggr1_Id);
            Object aggr1A = aggrCBO.getHPUXPatchBundle(aggr1A_Id);
            // Input order is reversed from the previous test while the expected conflict stays the
            // same.
            items.add(aggr1A);
            items.add(aggr1);
            List v = gsExternal.locateDependencies(items, cid, null);
            System.out.println("v = " + v);
            fail("Should have thrown ConflictException");
        } catch (ConflictException ce) {
            List v = ce.getConflicts();
            assertEquals(1, v.size());
            PatchConflict pconf = (PatchConflict) v.get(0);
            assertTrue(pconf instanceof ExplicitSupersedesExplicit);
            ExplicitSupersedesExplicit imd = (ExplicitSupersedesExplicit) pconf;
            assertEquals(imd.getThisItem().getId(), aggr1A_Id);
            assertEquals(imd.getThatItem().getId(), aggr1_Id);
        } catch (Exception pe) {
            pe.printStackTrace();
            fail(pe.getMessage());
        }
    }

    // test invocations passing in system argument
    /**
     * Test case load no patches into system with an installed patch missing
     * its dependent.
     * 
     */
    public void testBySystemLocDep1() throws PatchException {
        // Installed set for the system-based tests; each later test extends this list to change
        // the outcome.
        Vector patches = new Vector();
        patches.add(new PatchId("PHCO_90200"));
        patches.add(new PatchId("PHCO_90201"));
        patches.add(new PatchId("PHCO_90202"));
        patches.add(new PatchId("PHCO_90207"));
        patches.add(new PatchId("PHCO_90210"));
        patches.add(new PatchId("PHCO_90211"));
        patches.add(new PatchId("PHCO_90212"));
        patches.add(new PatchId("PHCO_90213"));
        patches.add(new PatchId("PHCO_90214"));

        OSId cid = new OSId("hpux:800:10.20");
        // Wraps the installed patch ids and the context so locateDependencies can check them
        // against new items.
        SimplePatchSystem system = new SimplePatchSystem(patches, cid);
        // Empty on purpose: the conflict has to come from the installed set alone, not from any
        // new item.
        Vector newPatches = new Vector();
        try {
            // There is no generic catch here, so any exception other than ConflictException leaves
            // the test and JUnit reports it as an error.
            gsExternal.locateDependencies(newPatches, cid, system);
            fail("Should have Installed missing dependent conflict");
        } catch (ConflictException ce) {
            List v = ce.getConflicts();
            assertEquals(1, v.size());
            PatchConflict pconf = (PatchConflict) v.get(0);
            assertTrue(pconf instanceof InstalledMissingDependentConflict);
            InstalledMissingDependentConflict imd = (InstalledMissingDependentConflict) pconf;
            // PHCO_90214 is installed but its dependent PHCO_90215 is not, which gives exactly one
            // missing-dependent conflict.
            assertEquals(imd.getThisItem().getId().toString(), "PHCO_90214");
            assertEquals(imd.getThatItem().getId().toString(), "PHCO_90215");
        }

    }

    /**
     * Test case load inst patch with dependent in load set.
     * 
     */
    public void testBySystemLocDep2() throws PatchException {

        Vector patches = new Vector();
        patches.add(new PatchId("PHCO_90200"));
        patches.add(new PatchId("PHCO_90201"));
        patches.add(new PatchId("PHCO_90202"));
        patches.add(new PatchId("PHCO_90207"));
        patches.add(new PatchId("PHCO_90210"));
        patches.add(new PatchId("PHCO_90211"));
        patches.add(new PatchId("PHCO_90212"));
        patches.add(new PatchId("PHCO_90213"));
        patches.add(new PatchId("PHCO_90214"));

        OSId cid = new OSId("hpux:800:10.20");
        Vector newPatchIds = new Vector();
        // Supplying the dependent that was missing in the previous test removes that conflict.
        newPatchIds.add(new PatchId("PHCO_90215"));

        SimplePatchSystem system = new SimplePatchSystem(patches, cid);
        try {
            List newPatches = patchCBO.getPatches(newPatchIds);
            List v = gsExternal.locateDependencies(newPatches, cid, system);

            System.out.println("Solution = " + v);
            assertEquals(1, v.size());
            ObjectWithDependents pwd = (ObjectWithDependents) v.get(0);
            // The single explicit entry is expected to carry two dependents.
            assertEquals(2, pwd.getDependents().size());

        } catch (Exception e) {
            e.printStackTrace();
            fail("Unexpected Exception " + e.getMessage());
        }
    }

    /**
     * Test case load patch superseded by an installed patch.
     * 
     */
    public void testBySystemLocDep3() throws PatchException {

        Vector patches = new Vector();
        patches.add(new PatchId("PHCO_90200"));
        patches.add(new PatchId("PHCO_90201"));
        patches.add(new PatchId("PHCO_90202"));
        patches.add(new PatchId("PHCO_90207"));
        patches.add(new PatchId("PHCO_90210"));
        patches.add(new PatchId("PHCO_90211"));
        patches.add(new PatchId("PHCO_90212"));
        patches.add(new PatchId("PHCO_90213"));
        patches.add(new PatchId("PHCO_90214"));
        patches.add(new PatchId("PHCO_90215"));
        patches.add(new PatchId("PHCO_90216"));
        // PHCO_90215 through PHCO_90217 are now installed, so the installed set has no missing
        // dependent left to report.
        patches.add(new PatchId("PHCO_90217"));

        OSId cid = new OSId("hpux:800:10.20");
        Vector newPatchIds = new Vector();
        // An older patch that an installed patch supersedes.
        newPatchIds.add(new PatchId("PHCO_90208"));

        SimplePatchSystem system = new SimplePatchSystem(patches, cid);
        try {
            List newPatches = patchCBO.getPatches(newPatchIds);
            gsExternal.locateDependencies(newPatches, cid, system);
            fail("Should have Installed superseding explicit conflict");
        } catch (ConflictException ce) {
            List v = ce.getConflicts();
            assertEquals(1, v.size());
            PatchConflict pconf = (PatchConflict) v.get(0);
            assertTrue(pconf instanceof InstalledSupersedesExplicit);
            InstalledSupersedesExplicit imd = (InstalledSupersedesExplicit) pconf;
            // The installed PHCO_90211 is this item and the requested PHCO_90208 is that item.
            assertEquals(imd.getThisItem().getId().toString(), "PHCO_90211");
            assertEquals(imd.getThatItem().getId().toString(), "PHCO_90208");

        } catch (Exception e) {
            e.printStackTrace();
            fail("Unexpected Exception " + e.getMessage());

        }
    }

    /**
     * Test case load patch into system without needing further dependents.
     * 
     */
    public void testBySystemLocDep4() throws PatchException {

        Vector patches = new Vector();
        patches.add(new PatchId("PHCO_90200"));
        patches.add(new PatchId("PHCO_90201"));
        patches.add(new PatchId("PHCO_90202"));
        patches.add(new PatchId("PHCO_90207"));
        patches.add(new PatchId("PHCO_90210"));
        patches.add(new PatchId("PHCO_90211"));
        patches.add(new PatchId("PHCO_90212"));
        patches.add(new PatchId("PHCO_90213"));
        patches.add(new PatchId("PHCO_90214"));
        patches.add(new PatchId("PHCO_90215"));
        patches.add(new PatchId("PHCO_90216"));
        patches.add(new PatchId("PHCO_90217"));
        // Adding this installed patch lets the new patch below resolve with nothing more to load.
        patches.add(new PatchId("PHCO_90011"));

        OSId cid = new OSId("hpux:800:10.20");
        Vector newPatchIds = new Vector();
        newPatchIds.add(new PatchId("PHCO_90004"));

        SimplePatchSystem system = new SimplePatchSystem(patches, cid);
        try {
            List newPatches = patchCBO.getPatches(newPatchIds);
            List v = gsExternal.locateDependencies(newPatches, cid, system);

            assertEquals(1, v.size());
            ObjectWithDependents pwd = (ObjectWithDependents) v.get(0);
            // Zero dependents: everything the new patch needs is already installed.
            assertEquals(0, pwd.getDependents().size());
            System.out.println(pwd.getDependents());

        } catch (Exception e) {
            e.printStackTrace();
            fail("Unexpected Exception " + e.getMessage());

        }
    }

    /**
     * test locate dependencies
     */
    public void testLocateDependencies() throws PatchException {
        Vector patchIds = new Vector();
        // First of three phases that reuse one id vector, clearing it with removeAllElements
        // between phases.
        patchIds.add(new PatchId("PHCO_90200"));

        OSId cid = new OSId("hpux:800:10.20");
        try {
            List patches = patchCBO.getPatches(patchIds);
            List v = gsExternal.locateDependencies(patches, cid, null);

            assertEquals(1, v.size());
            ObjectWithDependents pwd = (ObjectWithDependents) v.get(0);
            // With no installed system, this one patch gathers 11 dependents.
            assertEquals(11, pwd.getDependents().size());
        } catch (Exception e) {
            e.printStackTrace();
            fail("Unexpected Exception " + e.getMessage());
        }

        patchIds.removeAllElements();
        patchIds.add(new PatchId("PHCO_90900"));
        patchIds.add(new PatchId("PHCO_90902"));
        patchIds.add(new PatchId("PHCO_90903"));

        try {
            List patches = patchCBO.getPatches(patchIds);
            gsExternal.locateDependencies(patches, cid, null);
            fail("Didn't get proper exception");
        } catch (ConflictException ce) {
            // The cast assumes the first conflict is DependentOfExplicitSupersedesExplicit; any
            // other type raises ClassCastException, which the generic catch turns into a failure.
            IIdentified pd = ((DependentOfExplicitSupersedesExplicit) ce
                    .getConflicts().get(0)).getThisItem();
            String pName = pd.getId().toString();
            System.out.println("XXXXXXXX: " + pName);
            // Any of the three explicit patches is accepted as this item, because the test does
            // not fix which one the searcher reports.
            if (!pName.equals("PHCO_90902") && !pName.equals("PHCO_90903")
                    && !pName.equals("PHCO_90900")) {
                fail("incorrect this patch 1 : " + pName);
            }
        } catch (Exception e) {
            e.printStackTrace();
            fail("Unexpected Exception " + e.getMessage());
        }

        patchIds.removeAllElements();
        patchIds.add(new PatchId("PHCO_90800"));

        try {
            List patches = patchCBO.getPatches(patchIds);
            gsExternal.locateDependencies(patches, cid, null);
            fail("Didn't get proper exception");
        } catch (ConflictException ce) {
            // A patch whose dependent chain supersedes the patch itself; the patch has to be
            // reported as this item.
            IIdentified pd = ((DependentOfExplicitSupersedesSelf) ce
                    .getConflicts().get(0)).getThisItem();
            String pName = pd.getId().toString();
            System.out.println("XXXXXXXX: " + pName);
            if (!pName.equals("PHCO_90800")) {
                fail("incorrect this patch 2 : " + pName);
            }
        } catch (Exception e) {
            e.printStackTrace();
            fail("Unexpected Exception " + e.getMessage());
        }
    }

    /**
     * test locate dependencies with a conflict
     */
    public void testLocateDependenciesWithConflicts() throws PatchException {
        Vector patchIds = new Vector();
        // PHCO_90800 alone already gives a self-supersession conflict in the previous test; here
        // only the conflict count is checked.
        patchIds.add(new PatchId("PHCO_90800"));
        patchIds.add(new PatchId("PHCO_90802"));

        OSId cid = new OSId("hpux:800:10.20");
        try {
            List patches = patchCBO.getPatches(patchIds);
            gsExternal.locateDependencies(patches, cid, null);
        } catch (ConflictException ce) {
            assertEquals(1, ce.getConflicts().size());
            // Returning here skips the final fail, which is reached only when locateDependencies
            // completes without a conflict.
            return;
        } catch (Exception e) {
            e.printStackTrace();
            fail("Unexpected Exception " + e.getMessage());
        }
        fail("Should raise ConflictException");
    }

    /**
     * test that patches get properly set.
     */
    public void testSetPatches() throws PatchException {
        try {
            OSId cid = new OSId("hpux:11.00");
            Vector pids = new Vector();
            PatchId pid = new PatchId("PHCO_91008");
            pids.add(pid);
            System.out.println("num pids: " + pids.size());
            // locatePatchIds splits the ids into found and not found for this context; only the
            // found ones are passed on.
            CBOSearchResult cbosr = patchCBO.locatePatchIds(pids, cid);
            System.out.println("num found: " + cbosr.getFound().size());
            System.out.println("num not found: " + cbosr.getNotFound().size());
            List pds = patchCBO.getPatches(cbosr.getFound());
            //Note: assuming locate is correct, no need to redo right here.
            List res = null;
            try {
                // Conflicts are printed instead of failing the test, because the checks below look
                // only at the reason structure.
                res = gsExternal.locateDependencies(pds, cid, null);
            } catch (ConflictException ce) {
                List conflicts = ce.getConflicts();
                System.out.println("num conflicts: " + conflicts.size());
                Iterator en = conflicts.iterator();
                while (en.hasNext()) {
                    Object obj = en.next();
                    System.out.println(obj.toString());

                }

            }

            if (res != null) {
                Iterator it = res.iterator();
                while (it.hasNext()) {
                    System.out.println("res = " + it.next());
                }
            }
            // Reads the reason structure that the locateDependencies call above filled in.
            ReasonStructure rs = gsExternal.getRS();
            Patch p08 = patchCBO.getPatch(new PatchId("PHCO_91008"));
            Patch p02 = patchCBO.getPatch(new PatchId("PHCO_91002"));
            Patch p04 = patchCBO.getPatch(new PatchId("PHCO_91004"));
            Patch p13 = patchCBO.getPatch(new PatchId("PHCO_91013"));
            Patch p10 = patchCBO.getPatch(new PatchId("PHCO_91010"));
            // A null reason marks PHCO_91008 as explicit. The expected chains are 08 to 10, and 08
            // to 02 to 04 to 13, each later patch having the earlier one as its reason.
            assertTrue("bad patch reason for 08", rs.isReason(p08, null));
            assertTrue("bad patch reason for 10", rs.isReason(p10, p08));
            assertTrue("bad patch reason for 02", rs.isReason(p02, p08));
            assertTrue("bad patch reason for 04", rs.isReason(p04, p02));
            assertTrue("bad patch reason for 13", rs.isReason(p13, p04));
        } catch (Exception e) {
            e.printStackTrace();
            fail("Unexpected Exception " + e.getMessage());
        }
    }

    /**
     * test that patches get properly set using the internal chain algorithms.
     */
    public void testSetPatchesInvisible() throws PatchException {
        try {
            OSId cid = new OSId("hpux:11.00");
            Vector pids = new Vector();
            PatchId pid = new PatchId("PHCO_91008");
            pids.add(pid);
            System.out.println("num pids: " + pids.size());
            CBOSearchResult cbosr = patchCBO.locatePatchIds(pids, cid);
            System.out.println("num found: " + cbosr.getFound().size());
            System.out.println("num not found: " + cbosr.getNotFound().size());
            List pds = patchCBO.getPatches(cbosr.getFound());
            //Note: assuming locate is correct, no need to redo right here.
            List res = null;
            try {
                // Same input as the previous test, but run with the internal chain algorithms.
                res = gsInternal.locateDependencies(pds, cid, null);
            } catch (ConflictException ce) {
                List conflicts = ce.getConflicts();
                System.out.println("num conflicts: " + conflicts.size());
                Iterator en = conflicts.iterator();
                while (en.hasNext()) {
                    Object obj = en.next();
                    System.out.println(obj.toString());
                }
            }

            if (res != null) {
                Iterator it = res.iterator();
                while (it.hasNext()) {
                    System.out.println("res = " + it.next());
                }
            }
            ReasonStructure rs = gsInternal.getRS();
            // Printed so that a chain mismatch can be diagnosed from the output.
            System.out.println("rs=" + rs);
            Patch p08 = patchCBO.getPatch(new PatchId("PHCO_91008"));
            Patch p02 = patchCBO.getPatch(new PatchId("PHCO_91002"));
            Patch p03 = patchCBO.getPatch(new PatchId("PHCO_91003"));
            Patch p11 = patchCBO.getPatch(new PatchId("PHCO_91011"));
            // The internal chains give different reasons: 08 to 11, and 08 to 02 to 03.
            assertTrue("bad patch reason for 08", rs.isReason(p08, null));
            assertTrue("bad patch reason for 11", rs.isReason(p11, p08));
            assertTrue("bad patch reason for 02", rs.isReason(p02, p08));
            assertTrue("bad patch reason for 03", rs.isReason(p03, p02));
        } catch (Exception e) {
            e.printStackTrace();
            fail("Unexpected Exception " + e.getMessage());
        }
    }

    /**
     * Solves all goals for a set of patches and prints the conflicts and
     * explicit objects with their dependents.
     */
    public void testDalePatch() throws PatchException {
        try {
            OSId cid = new OSId("hpux:700:10.20");
            // Local reason structure; in this method only addExplicitObjects below writes to it.
            ReasonStructure rs = new ReasonStructure();
            Vector pids = new Vector();
            PatchId pid = new PatchId("PHKL_16448");
            pids.add(pid);
            pid = new PatchId("PHCO_12922");
            pids.add(pid);
            pid = new PatchId("PHKL_12007");
            pids.add(pid);
            System.out.println("num pids: " + pids.size());
            CBOSearchResult cbosr = patchCBO.locatePatchIds(pids, cid);
            System.out.println("num found: " + cbosr.getFound().size());
            System.out.println("num not found: " + cbosr.getNotFound().size());
            List pds = patchCBO.getPatches(cbosr.getFound());
            //Note: assuming locate is correct, no need to redo right here.

            List goals = ExactGoal.toExactGoals(pds);
            rs.addExplicitObjects(goals);

            // Called before solveAllGoals so the solve begins from the searcher's reset state.
            gsExternal.reset();
            // With no installed system, conflicts are collected on the searcher and read back with
            // getConflicts instead of being thrown.
            gsExternal.solveAllGoals(cid, null);
            List conflicts = gsExternal.getConflicts();
            System.out.println("num conflicts: " + conflicts.size());
            Iterator en = conflicts.iterator();
            while (en.hasNext()) {
                Object obj = en.next();
                System.out.println(obj.toString());
            }

            // There are no assertions; the test passes unless an exception occurs and serves only
            // to print the results.
            System.out.println(rs.toString());
            System.out.println("Expliction Objects With Dependents:");
            List pwds = rs.getExplicitObjectsWithDependents();
            Iterator en1 = pwds.iterator();
            while (en1.hasNext()) {
                ObjectWithDependents pwd = (ObjectWithDependents) en1.next();
                System.out.println(pwd.toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
            fail("Unexpected Exception " + e.getMessage());
        }
    }

    /**
     * Test case load patch that is already installed on the system.
     * 
     */
    public void testBySystemInstalled() throws PatchException {
        Vector patches = new Vector();
        patches.add(new PatchId("PHCO_90200"));
        patches.add(new PatchId("PHCO_90201"));
        patches.add(new PatchId("PHCO_90202"));
        patches.add(new PatchId("PHCO_90207"));
        patches.add(new PatchId("PHCO_90210"));
        patches.add(new PatchId("PHCO_90211"));
        patches.add(new PatchId("PHCO_90212"));
        patches.add(new PatchId("PHCO_90213"));
        patches.add(new PatchId("PHCO_90214"));
        patches.add(new PatchId("PHCO_90215"));
        patches.add(new PatchId("PHCO_90216"));
        patches.add(new PatchId("PHCO_90217"));
        patches.add(new PatchId("PHCO_90011"));
        OSId cid = new OSId("hpux:800:10.20");
        SimplePatchSystem system = new SimplePatchSystem(patches, cid);
        Vector newPatchIds = new Vector();
        // PHCO_90200 is already in the installed list, so requesting it again is expected to
        // conflict.
        newPatchIds.add(new PatchId("PHCO_90200"));

        try {
            List newPatches = patchCBO.getPatches(newPatchIds);
            gsExternal.locateDependencies(newPatches, cid, system);
            fail("Should have Installed explicit conflict");
        } catch (ConflictException ce) {
            List v = ce.getConflicts();
            assertEquals(1, v.size());
            PatchConflict pconf = (PatchConflict) v.get(0);
            assertTrue(pconf instanceof ExplicitIsInstalled);
            ExplicitIsInstalled imd = (ExplicitIsInstalled) pconf;
            // Only this item is checked; an explicit-is-installed conflict is not checked for a
            // that item.
            assertEquals(imd.getThisItem().getId().toString(), "PHCO_90200");

        } catch (Exception e) {
            e.printStackTrace();
            fail("Unexpected Exception " + e.getMessage());

        }
    }

    /**
     * Test locate dependencies of a patch with a required dependent.
     * 
     */

    public void testLocDepInvolvingReq() throws PatchException {
        Vector patchIds = new Vector();
        patchIds.add(new PatchId("PHCO_93006"));

        // A newer OS context, where the tests use patches with required dependents.
        OSId cid = new OSId("hpux:11.23");
        try {
            List patches = patchCBO.getPatches(patchIds);
            List v = gsExternal.locateDependencies(patches, cid, null);

            assertEquals(1, v.size());
            ObjectWithDependents pwd = (ObjectWithDependents) v.get(0);
            assertEquals(1, pwd.getDependents().size());
            // getId().getId() gives the plain id string of the only dependent, which has to be
            // PHCO_93005.
            assertEquals("PHCO_93005", ((Patch) pwd.getDependents().get(0))
                    .getId().getId());

        } catch (Exception e) {
            e.printStackTrace();
            fail("Unexpected Exception " + e.getMessage());
        }
    }

    /**
     * Test locate dependencies of patches with required dependents on an
     * empty system.
     * 
     */

    public void testBySystemRequired() throws PatchException {
        System.out.println("in testBySystemRequired");
        Vector patches = new Vector();
        // An empty installed list gives an empty system, so every dependent has to come from the
        // patch data.
        OSId cid = new OSId("hpux:11.23");
        SimplePatchSystem system = new SimplePatchSystem(patches, cid);
        Vector newPatchIds = new Vector();
        newPatchIds.add(new PatchId("PHCO_93006"));
        newPatchIds.add(new PatchId("PHCO_93007"));
        try {
            List newPatches = patchCBO.getPatches(newPatchIds);
            List v = gsExternal.locateDependencies(newPatches, cid, system);

            assertEquals(2, v.size());
            // Each entry is matched by id, so the test does not depend on the order of the
            // results; entries with any other id pass unchecked.
            for (int i = 0; i < 2; i++) {
                ObjectWithDependents owd = (ObjectWithDependents) v.get(i);
                String id = owd.getObject().getId().toString();
                List deps = owd.getDependents();
                if ("PHCO_93006".equals(id)) {
                    assertEquals(1, deps.size());
                    assertEquals("PHCO_93005", ((Patch) deps.get(0)).getId()
                            .getId());
                }
                if ("PHCO_93007".equals(id)) {
                    assertEquals(1, deps.size());
                    // PHCO_93007 has its own single required dependent, PHCO_93002.
                    assertEquals("PHCO_93002", ((Patch) deps.get(0)).getId()
                            .getId());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            fail("Unexpected Exception " + e.getMessage());
        }

    }

    /**
     * Creates the test suite
     * 
     * @return test suite for GreedySearcherTest
     */
    public static Test suite() {
        // Each test is added by method name through the String constructor. Whichever test runs
        // first pays the one-time cache load in setUp.
        TestSuite suite = new TestSuite();
        suite.addTest(new GreedySearcherTest("testAggr_Conf_A_Suc_A_1"));
        suite.addTest(new GreedySearcherTest("testAggr_Conf_A_Suc_A_2"));
        suite.addTest(new GreedySearcherTest("testAggr_Conf_PSuc_in_A_1"));
        suite.addTest(new GreedySearcherTest("testAggr_Conf_PSuc_in_A_2"));
        suite.addTest(new GreedySearcherTest("testAggr_Conf_E_in_E"));
        suite.addTest(new GreedySearcherTest("testAggr1"));
        suite.addTest(new GreedySearcherTest("testAggr0"));
        suite.addTest(new GreedySearcherTest("testBySystemLocDep1"));
        suite.addTest(new GreedySearcherTest("testBySystemLocDep2"));
        suite.addTest(new GreedySearcherTest("testBySystemLocDep3"));
        suite.addTest(new GreedySearcherTest("testBySystemLocDep4"));
        suite.addTest(new GreedySearcherTest("testLocateDependencies"));
        suite.addTest(new GreedySearcherTest("testLocateDependenciesWithConflicts"));
        suite.addTest(new GreedySearcherTest("testBySystemInstalled"));
        suite.addTest(new GreedySearcherTest("testSetPatches"));
        suite.addTest(new GreedySearcherTest("testSetPatchesInvisible"));
        suite.addTest(new GreedySearcherTest("testLocDepInvolvingReq"));
        suite.addTest(new GreedySearcherTest("testBySystemRequired"));

        return suite;
    }

    /**
     * Runs the test suite
     * 
     * @param args
     *            Command line parameters (unused)
     */
    public static void main(String[] args) {
        // Runs the listed tests with JUnit's text runner, which prints the results to standard
        // output.
        TestRunner.run(suite());

    }

    /**
     * Cache for the Content class, filled on first use by the ternaries in the bundle-and-patch
     * test.
     */
    static Class contentClass;

    /**
     * Converts the checked ClassNotFoundException into NoClassDefFoundError so the lookup can sit
     * inside an expression without a try block.
     */
    static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
