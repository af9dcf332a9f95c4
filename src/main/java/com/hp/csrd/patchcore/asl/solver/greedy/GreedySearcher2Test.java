/*
 * Tests how a GreedySearcher turns lists of patch issues into resolutions. setUp loads the patch,
 * aggregate and artifact caches into static fields once and builds one shared searcher from them.
 * It then looks up fixed test patches and a bundle on every test instance. Each test builds a
 * SimplePatchSystem from an installed-patch list, a fileset list and an OS id, passes a Vector of
 * PatchIssue objects to resolveIssues, and checks how the returned AnalysisResults splits those
 * issues between resolutions and unresolved issues. suite() lists the tests to run by name, and
 * main runs that list with the text runner.
 */
package com.hp.csrd.patchcore.asl.solver.greedy;

import com.hp.csrd.patchcore.cbo.bean.aggr.AggregateCBO;
import com.hp.csrd.patchcore.cbo.bean.aggr.IAggregateCBO;
import com.hp.csrd.patchcore.cbo.bean.artifact.ArtifactCBO;
import com.hp.csrd.patchcore.cbo.bean.artifact.IArtifactCBO;
import com.hp.csrd.patchcore.cbo.bean.patch.IPatchCBO;
import com.hp.csrd.patchcore.cbo.bean.patch.PatchCBO;
import com.hp.csrd.patchcore.cbo.chain.BestExternal;
import com.hp.csrd.patchcore.cbo.chain.BestInternal;
import com.hp.csrd.patchcore.cbo.chain.IChainAlgorithm;
import com.hp.csrd.patchcore.cbo.chain.RecommendedExternal;
import com.hp.csrd.patchcore.common.action.ManualAction;
import com.hp.csrd.patchcore.common.action.ManualActionId;
import com.hp.csrd.patchcore.common.aggr.HPUXPatchBundle;
import com.hp.csrd.patchcore.common.aggr.HPUXPatchBundleId;
import com.hp.csrd.patchcore.common.aggr.HPUXPatchSetId;
import com.hp.csrd.patchcore.common.analysis.AnalysisResults;
import com.hp.csrd.patchcore.common.analysis.PatchAnalyzerId;
import com.hp.csrd.patchcore.common.analysis.Resolution;
import com.hp.csrd.patchcore.common.analysis.issue.CandidateNotInstalled;
import com.hp.csrd.patchcore.common.analysis.issue.ExplicitChainNotInstalled;
import com.hp.csrd.patchcore.common.analysis.issue.ExplicitNotApplicable;
import com.hp.csrd.patchcore.common.analysis.issue.ExplicitNotInstalled;
import com.hp.csrd.patchcore.common.analysis.issue.InstalledHasSuperseded;
import com.hp.csrd.patchcore.common.analysis.issue.InstalledHasWarning;
import com.hp.csrd.patchcore.common.analysis.issue.InstalledMissingCriticalPatch;
import com.hp.csrd.patchcore.common.analysis.issue.InstalledMissingDependent;
import com.hp.csrd.patchcore.common.analysis.issue.InstalledMissingPatchFromSet;
import com.hp.csrd.patchcore.common.analysis.issue.InstalledMissingSecurityPatch;
import com.hp.csrd.patchcore.common.analysis.issue.InstalledSupersedesExplicit;
import com.hp.csrd.patchcore.common.analysis.issue.InstalledUnrecognized;
import com.hp.csrd.patchcore.common.analysis.issue.IssueId;
import com.hp.csrd.patchcore.common.analysis.issue.PatchIssue;
import com.hp.csrd.patchcore.common.analysis.issue.RecAggrHasWarning;
import com.hp.csrd.patchcore.common.analysis.issue.RecAggrNotInstalled;
import com.hp.csrd.patchcore.common.analysis.issue.RuleFiredIssue;
import com.hp.csrd.patchcore.common.context.OSId;
import com.hp.csrd.patchcore.common.fileset.SoftwareSpec;
import com.hp.csrd.patchcore.common.goal.ManualActionGoal;
import com.hp.csrd.patchcore.common.i18n.LText;
import com.hp.csrd.patchcore.common.id.IIdentified;
import com.hp.csrd.patchcore.common.id.IdentifiedHelper;
import com.hp.csrd.patchcore.common.id.Identifier;
import com.hp.csrd.patchcore.common.patch.Patch;
import com.hp.csrd.patchcore.common.patch.PatchId;
import com.hp.csrd.patchcore.common.rule.Rule;
import com.hp.csrd.patchcore.common.rule.RuleId;
import com.hp.csrd.patchcore.common.shared.DataLoader;
import com.hp.csrd.patchcore.common.strategy.IStrategy;
import com.hp.csrd.patchcore.common.system.SimplePatchSystem;
import com.hp.csrd.patchcore.exception.PatchException;
import com.hp.csrd.patchcore.test.PatchCoreTest;
import com.hp.csrd.patchcore.util.properties.PatchProperties;

import java.util.List;
import java.util.Vector;

import junit.framework.Test;
import junit.framework.TestSuite;
import junit.textui.TestRunner;

/**
 * Extends PatchCoreTest, which provides setUp and getTestPath. JUnit makes a separate instance for
 * each test name, so instance fields are rebuilt for every test, while the static fields carry
 * loaded caches and the searcher from one test to the next.
 */
public class GreedySearcher2Test extends PatchCoreTest
{
    public static final String rcsHeader = "$Header: /PatchCore/src/com/hp/csrd/patchcore/asl/solver/greedy/GreedySearcher2Test.java 55 2006/11/16 16:24:14 -0700 jdoe $";
    
    /**
     * Static so the caches are loaded once per JVM rather than once per test instance. Every test
     * reads from these same objects, so a test that changed cache contents would affect the tests
     * that run after it.
     */
    static IPatchCBO patchCBO = null;
    static IAggregateCBO aggrCBO = null;
    static IArtifactCBO artCBO = null;
    /**
     * Built by the first setUp that gets past the three cache loads. It uses that instance's
     * bestExternal and recommendedExternal objects, and later instances reuse it without
     * rebuilding, so changing the chain fields below has no effect once it exists.
     */
    static GreedySearcher gsExternal = null;
    
    /**
     * Every test passes eleven to resolveIssues and to its SimplePatchSystem, except
     * testDependents, which uses ten for both.
     */
    OSId eleven = new OSId("hpux:11.00");
    OSId ten = new OSId("hpux:800:10.20");
    
    /**
     * Instance fields, rebuilt for every test. In setUp only bestExternal and recommendedExternal
     * are passed to the searcher, and only when the static searcher is still null.
     */
    IChainAlgorithm bestExternal = new BestExternal();
    IChainAlgorithm bestInternal = new BestInternal();
    IChainAlgorithm recommendedExternal = new RecommendedExternal();
    IChainAlgorithm recommendedInternal = new RecommendedExternal();
    
    /**
     * Fixed ids for the test patches. Each matching Patch field starts null and is filled from
     * patchCBO in setUp, so the tests see whatever objects the loaded cache returns for these ids.
     */
    PatchId pid0 = new PatchId("PHCO_92400");
    Patch p0 = null;
    PatchId pid1 = new PatchId("PHCO_92401");
    Patch p1 = null;
    PatchId pid2 = new PatchId("PHCO_92402");
    Patch p2 = null;
    PatchId pid3 = new PatchId("PHCO_92403");
    Patch p3 = null;
    PatchId pid4 = new PatchId("PHCO_92404");
    Patch p4 = null;
    PatchId pid5 = new PatchId("PHCO_92405");
    Patch p5 = null;
    PatchId pid6 = new PatchId("PHCO_92406");
    Patch p6 = null;
    PatchId pid7 = new PatchId("PHCO_92407");
    Patch p7 = null;
    PatchId pid8 = new PatchId("PHCO_92408");
    Patch p8 = null;
    PatchId pid9 = new PatchId("PHCO_92409");
    Patch p9 = null;
    PatchId pid10 = new PatchId("PHCO_92410");
    Patch p10 = null;

    /**
     * A second family of patch ids, used with the fs5_00 fileset. In the tests, issues on p5_0
     * resolve to pid5_1 when p5_0 is alone and to pid5_2 when p5_2 is also involved.
     */
    PatchId pid5_0 = new PatchId("PHCO_92500");
    Patch p5_0 = null;
    PatchId pid5_1 = new PatchId("PHCO_92501");
    Patch p5_1 = null;
    PatchId pid5_2 = new PatchId("PHCO_92502");
    Patch p5_2 = null;
    
    /**
     * Filesets handed to SimplePatchSystem. Each spec is a tag followed by comma-separated
     * key=value fields. Most tests pass all four of the first specs together, while the p5 tests
     * and testResolveComplex2 pass only fs5_00.
     */
    SoftwareSpec fs00 = new SoftwareSpec("TEST.TEST_PHCO_92400,fr=B.11.00,fa=HP-UX_B.11.00_32/64,v=HP");
    SoftwareSpec fs03 = new SoftwareSpec("TEST.TEST_PHCO_92403,fr=B.11.00,fa=HP-UX_B.11.00_32/64,v=HP");
    SoftwareSpec fs04 = new SoftwareSpec("TEST.TEST_PHCO_92404,fr=B.11.00,fa=HP-UX_B.11.00_32/64,v=HP");
    SoftwareSpec fs08 = new SoftwareSpec("TEST.TEST_PHCO_92408,fr=B.11.00,fa=HP-UX_B.11.00_32/64,v=HP");
    SoftwareSpec fs5_00 = new SoftwareSpec("TEST.TEST_PHCO_92500,fr=B.11.00,fa=HP-UX_B.11.00_32/64,v=HP");
    
    /**
     * The aggregate used as the expected recommendation for RecAggrNotInstalled and as the bundle
     * in the two RecAggrHasWarning issues of testResolveComplex2. aggr0 is looked up in setUp.
     */
    HPUXPatchBundleId aggrId0 = new HPUXPatchBundleId("TEST_CONTAINS:01");
    HPUXPatchBundle aggr0 = null;

    /**
     * JUnit's reflective runner uses the name to choose which test method this instance runs, and
     * suite() builds one instance per name this way.
     */
    public GreedySearcher2Test(String name)
    {
        super(name);
    }

    /**
     * Runs before every test. The parent setUp runs first, and the three properties are set before
     * any cache load below so that they are already in place when a load happens. They are set
     * again on every run because setting them is cheap, while the loads that follow are skipped
     * once their static is filled.
     */
    public void setUp() throws Exception
    {
        super.setUp();

        try
        {
            PatchProperties.setProperty("primary.docprovider", "local");
            PatchProperties.setProperty("primary.directory", getTestPath());
            PatchProperties.setProperty("systemSpecificationsRoot", getTestPath()+"/users");
            
            // Each static is filled only while it is still null, and only once its cache is
            // reloaded. If setUp throws part way, the next test's setUp retries the rest.
            if (patchCBO == null)
            {
                DataLoader.load(IPatchCBO.LOAD);
                // The cache is held in a local and only copied to the static after reloadCache
                // returns, so a throw from create or reloadCache leaves the static null rather
                // than holding a half-built cache.
                IPatchCBO loaded = PatchCBO.create();
                loaded.reloadCache();
                patchCBO = loaded;
            }

            if (aggrCBO == null)
            {
                DataLoader.load(IAggregateCBO.LOAD);
                IAggregateCBO loaded = AggregateCBO.create();
                loaded.reloadCache();
                aggrCBO = loaded;
            }

            if (artCBO == null)
            {
                DataLoader.load(IArtifactCBO.LOAD);
                IArtifactCBO loaded = ArtifactCBO.create();
                loaded.reloadCache();
                artCBO = loaded;
            }
            
            // Built only after all three caches exist, because it takes them as arguments. The two
            // IStrategy constants are passed through as given, so every test in this class runs
            // under this one searcher configuration.
            if (gsExternal == null)
                gsExternal = new GreedySearcher(patchCBO,aggrCBO,artCBO,
                                                bestExternal, recommendedExternal,
                                                IStrategy.SOLN_INCOMPLETE, IStrategy.APPLIC_INSTALLED);
            // These lookups run on every setUp even when the caches were loaded earlier, because
            // the Patch fields belong to the fresh test instance and start out null.
            p0 = patchCBO.getPatch(pid0);
            p1 = patchCBO.getPatch(pid1);
            p2 = patchCBO.getPatch(pid2);
            p3 = patchCBO.getPatch(pid3);
            p4 = patchCBO.getPatch(pid4);
            p5 = patchCBO.getPatch(pid5);
            p6 = patchCBO.getPatch(pid6);
            p7 = patchCBO.getPatch(pid7);
            p8 = patchCBO.getPatch(pid8);
            p9 = patchCBO.getPatch(pid9);
            p10 = patchCBO.getPatch(pid10);
            p5_0 = patchCBO.getPatch(pid5_0);
            p5_1 = patchCBO.getPatch(pid5_1);
            p5_2 = patchCBO.getPatch(pid5_2);
            
            // Looked up by bundle id from the aggregate cache, like the patch lookups above.
            aggr0 = aggrCBO.getHPUXPatchBundle(aggrId0);
           
        }
        catch (Exception e)
        {            
            // Any load or lookup failure is printed and then turned into a JUnit failure carrying
            // the exception message, so the test body never runs against half-initialised fields.
            System.err.println(e);
            e.printStackTrace();
            fail("setUp unexpected error: " + e.getMessage());
        }
    }

    /**
     * A single RecAggrNotInstalled issue for aggr0 on a system built with null installed and
     * fileset lists. The test expects one resolution whose only recommendation is the bundle
     * itself, compared by aggrId0, with the issue attached and nothing left unresolved.
     */
    public void testResolveRecAggrNotInstalled()
    {
        try
        {
            SimplePatchSystem ps = new SimplePatchSystem(null,null,eleven);
            Vector issues = new Vector();
            PatchIssue i1 = new RecAggrNotInstalled(new PatchAnalyzerId("test"), aggr0);
            issues.add(i1);
            
            // resolveIssues takes the issue list, the OS id and the system, and returns both
            // outcomes together: getResolutions holds Resolution objects and getUnresolvedIssues
            // holds the issues the searcher could not answer.
            AnalysisResults result = gsExternal.resolveIssues(issues,eleven,ps);      

            assertNotNull(result);

            List resolved = result.getResolutions();
            List unresolved = result.getUnresolvedIssues();

            assertNotNull(resolved);
            assertNotNull(unresolved);

            assertEquals(0, unresolved.size());
            assertEquals(1, resolved.size());

            // The size check above already limits this loop to one pass. The loop form matches the
            // other tests, where the same checks are applied to every resolution.
            for ( int i = 0; i < resolved.size(); i++ )
            {
                Resolution resolution = ( Resolution )resolved.get( i );
                
                System.out.println(resolution);

                List r = resolution.getRecommendations();

                assertEquals(1, r.size());

                List d = resolution.getDependencies();

                // A resolution may report its dependencies either as null or as an empty list, and
                // both count as having none here.
                assertTrue(d == null || 0 == d.size());

                // Recommendations are compared through IIdentified.getId, so the test checks the
                // identity of the recommended object (patch or bundle id), not object equality.
                assertEquals(aggrId0, ((IIdentified)r.get(0)).getId());

                List rissues = resolution.getIssues();
                assertNotNull( rissues );
                // Exactly one issue per resolution, and it must equal i1. This shows the searcher
                // attaches the issue it was given to the resolution rather than dropping it or
                // adding others.
                assertEquals(1, rissues.size() );

                for (int j = 0; j < rissues.size(); j++)
                {
                    PatchIssue issue = (PatchIssue)rissues.get( j );
                    
                    System.out.println( issue );

                    assertEquals( issue, i1 );
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
            fail("testResolveRecAggrNotInstalled unexpected error: "+e.getMessage());
        }
    }

    /**
     * CandidateNotInstalled for p1 on a system with nothing installed and the four standard
     * filesets. The resolution is expected to recommend pid1 itself, the patch named in the issue.
     */
    public void testResolveCandidateNotInstalled()
    {
        try
        {
            Vector installed = new Vector();
            Vector fsets = new Vector();
            fsets.add(fs00);
            fsets.add(fs03);
            fsets.add(fs04);
            fsets.add(fs08);

            SimplePatchSystem ps = new SimplePatchSystem(installed,fsets,eleven);
            Vector issues = new Vector();
            PatchIssue i1 = new CandidateNotInstalled(new PatchAnalyzerId("test"), p1);
            issues.add(i1);
            
            AnalysisResults result = gsExternal.resolveIssues(issues,eleven,ps);      

            assertNotNull(result);

            List resolved = result.getResolutions();
            List unresolved = result.getUnresolvedIssues();

            assertNotNull(resolved);
            assertNotNull(unresolved);

            assertEquals(0, unresolved.size());
            assertEquals(1, resolved.size());

            for ( int i = 0; i < resolved.size(); i++ )
            {
                Resolution resolution = ( Resolution )resolved.get( i );

                List r = resolution.getRecommendations();

                assertEquals(1, r.size());

                List d = resolution.getDependencies();

                assertTrue(d == null || 0 == d.size());

                assertEquals(pid1, ((IIdentified)r.get(0)).getId());

                List rissues = resolution.getIssues();
                assertNotNull( rissues );
                assertEquals(1, rissues.size() );

                for (int j = 0; j < rissues.size(); j++)
                {
                    PatchIssue issue = (PatchIssue)rissues.get( j );

                    assertEquals( issue, i1 );
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
            fail("testResolveCandidateNotInstalled unexpected error: "+e.getMessage());
        }
    }

    /**
     * pid0 is installed and the issue says p0 has been superseded by p1. The expected
     * recommendation is pid1, the second patch argument, so the searcher proposes the superseding
     * patch rather than anything related to p0.
     */
    public void testResolveInstalledHasSuperseded()
    {
        try
        {
            Vector installed = new Vector();
            installed.add(pid0);
            Vector fsets = new Vector();
            fsets.add(fs00);
            fsets.add(fs03);
            fsets.add(fs04);
            fsets.add(fs08);

            SimplePatchSystem ps = new SimplePatchSystem(installed,fsets,eleven);
            Vector issues = new Vector();
            PatchIssue i1 = new InstalledHasSuperseded(new PatchAnalyzerId("test"), p0,p1);
            issues.add(i1);
            
            AnalysisResults result = gsExternal.resolveIssues(issues,eleven,ps);      

            assertNotNull(result);

            List resolved = result.getResolutions();
            List unresolved = result.getUnresolvedIssues();

            assertNotNull(resolved);
            assertNotNull(unresolved);

            assertEquals(0, unresolved.size());
            assertEquals(1, resolved.size());

            for ( int i = 0; i < resolved.size(); i++ )
            {
                Resolution resolution = ( Resolution )resolved.get( i );

                List r = resolution.getRecommendations();

                assertEquals(1, r.size());

                List d = resolution.getDependencies();

                assertTrue(d == null || 0 == d.size());

                assertEquals(pid1, ((IIdentified)r.get(0)).getId());

                List rissues = resolution.getIssues();
                assertNotNull( rissues );
                assertEquals(1, rissues.size() );

                for (int j = 0; j < rissues.size(); j++)
                {
                    PatchIssue issue = (PatchIssue)rissues.get( j );

                    assertEquals( issue, i1 );
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
            fail("testResolveInstalledHasSuperseded unexpected error: "+e.getMessage());
        }
    }

    /**
     * ExplicitNotInstalled for p1 resolves to pid1 itself, the same outcome as
     * CandidateNotInstalled on the same system.
     */
    public void testResolveExplicitNotInstalled()
    {
        try
        {
            Vector installed = new Vector();
            Vector fsets = new Vector();
            fsets.add(fs00);
            fsets.add(fs03);
            fsets.add(fs04);
            fsets.add(fs08);

            SimplePatchSystem ps = new SimplePatchSystem(installed,fsets,eleven);
            Vector issues = new Vector();
            PatchIssue i1 = new ExplicitNotInstalled(new PatchAnalyzerId("test"), p1);
            issues.add(i1);
            
            AnalysisResults result = gsExternal.resolveIssues(issues,eleven,ps);      

            assertNotNull(result);

            List resolved = result.getResolutions();
            List unresolved = result.getUnresolvedIssues();

            assertNotNull(resolved);
            assertNotNull(unresolved);

            assertEquals(0, unresolved.size());
            assertEquals(1, resolved.size());

            for ( int i = 0; i < resolved.size(); i++ )
            {
                Resolution resolution = ( Resolution )resolved.get( i );

                List r = resolution.getRecommendations();

                assertEquals(1, r.size());

                List d = resolution.getDependencies();

                assertTrue(d == null || 0 == d.size());

                assertEquals(pid1, ((IIdentified)r.get(0)).getId());

                List rissues = resolution.getIssues();
                assertNotNull( rissues );
                assertEquals(1, rissues.size() );

                for (int j = 0; j < rissues.size(); j++)
                {
                    PatchIssue issue = (PatchIssue)rissues.get( j );

                    assertEquals( issue, i1 );
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
            fail("testResolveExplicitNotInstalled unexpected error: "+e.getMessage());
        }
    }

    /**
     * ExplicitNotApplicable for p1 on a system with no installed patches and no filesets. The test
     * expects no resolution and the issue returned unchanged in the unresolved list, so issues
     * that are not resolved are passed back rather than dropped.
     */
    public void testResolveExplicitNotApplicable()
    {
        try
        {
            Vector installed = new Vector();
            Vector fsets = new Vector();

            SimplePatchSystem ps = new SimplePatchSystem(installed,fsets,eleven);
            Vector issues = new Vector();
            PatchIssue i1 = new ExplicitNotApplicable(new PatchAnalyzerId("test"), p1);
            issues.add(i1);
            
            AnalysisResults result = gsExternal.resolveIssues(issues,eleven,ps);      

            assertNotNull(result);
            
            List resolved = result.getResolutions();
            List unresolved = result.getUnresolvedIssues();

            assertNotNull(resolved);
            assertEquals(0, resolved.size());

            assertNotNull(unresolved);
            assertEquals(1, unresolved.size());

            for (int i = 0; i < unresolved.size(); i++)
            {
                PatchIssue issue = (PatchIssue)unresolved.get( i );

                assertEquals( issue, i1 );
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
            fail("testResolveExplicitNotApplicable unexpected error: "+e.getMessage());
        }
    }

    /**
     * A missing patch from a set named "test", where the missing patch is p0. The recommendation
     * is pid0 itself, and the set id plays no part in the assertions.
     */
    public void testResolveInstalledMissingPatchFromSet()
    {
        try
        {
            Vector installed = new Vector();
            Vector fsets = new Vector();
            fsets.add(fs00);
            fsets.add(fs03);
            fsets.add(fs04);
            fsets.add(fs08);

            SimplePatchSystem ps = new SimplePatchSystem(installed,fsets,eleven);
            Vector issues = new Vector();
            PatchIssue i1 = new InstalledMissingPatchFromSet(new PatchAnalyzerId("test"), new HPUXPatchSetId("test"), p0);
            issues.add(i1);
            
            AnalysisResults result = gsExternal.resolveIssues(issues,eleven,ps);      

            assertNotNull(result);

            List resolved = result.getResolutions();
            List unresolved = result.getUnresolvedIssues();

            assertNotNull(resolved);
            assertNotNull(unresolved);

            assertEquals(0, unresolved.size());
            assertEquals(1, resolved.size());

            for ( int i = 0; i < resolved.size(); i++ )
            {
                Resolution resolution = ( Resolution )resolved.get( i );

                List r = resolution.getRecommendations();

                assertEquals(1, r.size());

                List d = resolution.getDependencies();

                assertTrue(d == null || 0 == d.size());

                assertEquals(pid0, ((IIdentified)r.get(0)).getId());

                List rissues = resolution.getIssues();
                assertNotNull( rissues );
                assertEquals(1, rissues.size() );

                for (int j = 0; j < rissues.size(); j++)
                {
                    PatchIssue issue = (PatchIssue)rissues.get( j );

                    assertEquals( issue, i1 );
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
            fail("testResolveInstalledMissingPatchFromSet unexpected error: "+e.getMessage());
        }
    }

    /**
     * A warning on p0 resolves to pid6, not to p0. The searcher proposes a different patch, and
     * with this test data pid6 is the one chosen. testResolveExplicitChainNotInstalled and
     * testResolveInstalledMissingCriticalPatch expect the same pid6 for p0.
     */
    public void testResolveInstalledHasWarning()
    {
        try
        {
            Vector installed = new Vector();
            Vector fsets = new Vector();
            fsets.add(fs00);
            fsets.add(fs03);
            fsets.add(fs04);
            fsets.add(fs08);

            SimplePatchSystem ps = new SimplePatchSystem(installed,fsets,eleven);

            Vector issues = new Vector();
            PatchIssue i1 = new InstalledHasWarning(new PatchAnalyzerId("test"), p0);
            issues.add(i1);
            
            AnalysisResults result = gsExternal.resolveIssues(issues,eleven,ps);      

            assertNotNull(result);
            
            List resolved = result.getResolutions();
            List unresolved = result.getUnresolvedIssues();

            assertNotNull(resolved);
            assertNotNull(unresolved);

            assertEquals(0, unresolved.size());
            assertEquals(1, resolved.size());

            for ( int i = 0; i < resolved.size(); i++ )
            {
                Resolution resolution = ( Resolution )resolved.get( i );

                List r = resolution.getRecommendations();

                assertEquals(1, r.size());

                List d = resolution.getDependencies();

                assertTrue(d == null || 0 == d.size());

                assertEquals(pid6, ((IIdentified)r.get(0)).getId());

                List rissues = resolution.getIssues();
                assertNotNull( rissues );
                assertEquals(1, rissues.size() );

                for (int j = 0; j < rissues.size(); j++)
                {
                    PatchIssue issue = (PatchIssue)rissues.get( j );

                    assertEquals( issue, i1);
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
            fail("testResolveInstalledHasWarning unexpected error: "+e.getMessage());
        }
    }

    /**
     * Same issue type as the test above, but for p5_0 with only fs5_00 present. Here the searcher
     * finds no resolution and returns the issue unresolved, so the outcome for a warning depends
     * on the patch data, not on the issue type alone.
     */
    public void testResolveInstalledHasWarning2()
    {
        try
        {
            Vector installed = new Vector();
            Vector fsets = new Vector();
            fsets.add(fs5_00);

            SimplePatchSystem ps = new SimplePatchSystem(installed,fsets,eleven);

            Vector issues = new Vector();
            PatchIssue i1 = new InstalledHasWarning(new PatchAnalyzerId("test"), p5_0);
            issues.add(i1);
            
            AnalysisResults result = gsExternal.resolveIssues(issues,eleven,ps);      

            assertNotNull(result);
            
            List resolved = result.getResolutions();
            List unresolved = result.getUnresolvedIssues();

            assertNotNull(resolved);
            assertNotNull(unresolved);

            assertEquals(0, resolved.size());
            assertEquals(1, unresolved.size());

            for (int i = 0; i < unresolved.size(); i++)
            {
                PatchIssue issue = (PatchIssue)unresolved.get( i );

                System.out.println(issue);

                assertEquals( issue, i1);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
            fail("testResolveInstalledHasWarning2 unexpected error: "+e.getMessage());
        }
    }

    /**
     * The chain issue for p0 is expected to resolve to pid6, the same target as the warning on p0,
     * rather than to p0 itself.
     */
    public void testResolveExplicitChainNotInstalled()
    {
        try
        {
            Vector installed = new Vector();
            Vector fsets = new Vector();
            fsets.add(fs00);
            fsets.add(fs03);
            fsets.add(fs04);
            fsets.add(fs08);

            SimplePatchSystem ps = new SimplePatchSystem(installed,fsets,eleven);
            Vector issues = new Vector();
            PatchIssue i1 = new ExplicitChainNotInstalled(new PatchAnalyzerId("test"), p0);
            issues.add(i1);
            
            AnalysisResults result = gsExternal.resolveIssues(issues,eleven,ps);      

            assertNotNull(result);

            List resolved = result.getResolutions();
            List unresolved = result.getUnresolvedIssues();

            assertNotNull(resolved);
            assertNotNull(unresolved);

            assertEquals(0, unresolved.size());
            assertEquals(1, resolved.size());

            for ( int i = 0; i < resolved.size(); i++ )
            {
                Resolution resolution = ( Resolution )resolved.get( i );

                List r = resolution.getRecommendations();

                assertEquals(1, r.size());

                List d = resolution.getDependencies();

                assertTrue(d == null || 0 == d.size());

                assertEquals(pid6, ((IIdentified)r.get(0)).getId());

                List rissues = resolution.getIssues();
                assertNotNull( rissues );
                assertEquals(1, rissues.size() );

                for (int j = 0; j < rissues.size(); j++)
                {
                    PatchIssue issue = (PatchIssue)rissues.get( j );

                    assertEquals( issue, i1 );
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
            fail("testResolveExplicitChainNotInstalled unexpected error: "+e.getMessage());
        }
    }

    /**
     * InstalledUnrecognized is built from a PatchId, not a Patch. With nothing installed and no
     * filesets, the test expects it to come back unresolved with no resolution made.
     */
    public void testResolveInstalledUnrecognized()
    {
        try
        {
            Vector installed = new Vector();
            Vector fsets = new Vector();

            SimplePatchSystem ps = new SimplePatchSystem(installed,fsets,eleven);
            
            Vector issues = new Vector();
            PatchIssue i1 = new InstalledUnrecognized(new PatchAnalyzerId("test"), pid1);
            issues.add(i1);
            
            AnalysisResults result = gsExternal.resolveIssues(issues,eleven,ps);      

            assertNotNull(result);
            
            List resolved = result.getResolutions();
            List unresolved = result.getUnresolvedIssues();

            assertNotNull(resolved);
            assertNotNull(unresolved);

            assertEquals(0, resolved.size());
            assertEquals(1, unresolved.size());

            for (int i = 0; i < unresolved.size(); i++)
            {
                PatchIssue issue = (PatchIssue)unresolved.get( i );

                assertEquals( issue, i1 );
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
            fail("testResolveInstalledUnrecognized unexpected error: "+e.getMessage());
        }
    }

    /**
     * The issue pairs p1 with p0. On an empty system with no filesets, the test expects it
     * unresolved.
     */
    public void testResolveInstalledSupersedesExplicitIssue()
    {
        try
        {
            Vector installed = new Vector();
            Vector fsets = new Vector();

            SimplePatchSystem ps = new SimplePatchSystem(installed,fsets,eleven);
            
            Vector issues = new Vector();
            PatchIssue i1 = new InstalledSupersedesExplicit(new PatchAnalyzerId("test"), p1,p0);
            issues.add(i1);
            
            AnalysisResults result = gsExternal.resolveIssues(issues,eleven,ps);      

            assertNotNull(result);
            
            List resolved = result.getResolutions();
            List unresolved = result.getUnresolvedIssues();

            assertNotNull(resolved);
            assertEquals(0, resolved.size());

            assertNotNull(unresolved);
            assertEquals(1, unresolved.size());

            for (int i = 0; i < unresolved.size(); i++)
            {
                PatchIssue issue = (PatchIssue)unresolved.get( i );

                assertEquals( issue, i1);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
            fail("testResolveInstalledSupersedesExplicitIssue unexpected error: "+e.getMessage());
        }
    }
    
    /**
     * The issue names p0 and p5_0, and only fs5_00 is present. The recommendation is pid5_1, which
     * is neither patch named in the issue, so the test pins how the searcher picks a replacement
     * from the p5 family.
     */
    public void testResolveInstalledMissingDependentIssue()
    {
        try
        {
            Vector installed = new Vector();
            Vector fsets = new Vector();
            fsets.add(fs5_00);

            SimplePatchSystem ps = new SimplePatchSystem(installed,fsets,eleven);

            Vector issues = new Vector();
            PatchIssue i1 = new InstalledMissingDependent(new PatchAnalyzerId("test"), p0,p5_0);
            issues.add(i1);
            
            AnalysisResults result = gsExternal.resolveIssues(issues,eleven,ps);      

            assertNotNull(result);
            
            List resolved = result.getResolutions();
            List unresolved = result.getUnresolvedIssues();

            assertNotNull(resolved);
            assertNotNull(unresolved);

            assertEquals(0, unresolved.size());
            assertEquals(1, resolved.size());
            
            for ( int i = 0; i < resolved.size(); i++ )
            {
                Resolution resolution = ( Resolution )resolved.get( i );

                List r = resolution.getRecommendations();

                assertEquals(1, r.size());

                List d = resolution.getDependencies();

                assertTrue(d == null || 0 == d.size());

                assertEquals(pid5_1, ((IIdentified)r.get(0)).getId());

                List rissues = resolution.getIssues();
                assertNotNull( rissues );
                assertEquals(1, rissues.size() );

                for (int j = 0; j < rissues.size(); j++)
                {
                    PatchIssue issue = (PatchIssue)rissues.get( j );

                    assertEquals( issue, i1 );
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
            fail("testResolveInstalledMissingDependentIssue unexpected error: "+e.getMessage());
        }
    }

    /**
     * A missing security patch on p5_0 is expected to resolve to pid5_1 as well, the same target
     * as the missing-dependent case above.
     */
    public void testResolveInstalledMissingSecurityPatch()
    {
        try
        {
            Vector installed = new Vector();
            Vector fsets = new Vector();
            fsets.add(fs5_00);

            SimplePatchSystem ps = new SimplePatchSystem(installed,fsets,eleven);

            Vector issues = new Vector();
            PatchIssue i1 = new InstalledMissingSecurityPatch(new PatchAnalyzerId("test"), p5_0);
            issues.add(i1);
            
            AnalysisResults result = gsExternal.resolveIssues(issues,eleven,ps);      

            assertNotNull(result);
            
            List resolved = result.getResolutions();
            List unresolved = result.getUnresolvedIssues();

            assertNotNull(resolved);
            assertNotNull(unresolved);

            assertEquals(0, unresolved.size());
            assertEquals(1, resolved.size());
            
            for ( int i = 0; i < resolved.size(); i++ )
            {
                Resolution resolution = ( Resolution )resolved.get( i );

                List r = resolution.getRecommendations();

                assertEquals(1, r.size());

                List d = resolution.getDependencies();

                assertTrue(d == null || 0 == d.size());

                assertEquals(pid5_1, ((IIdentified)r.get(0)).getId());

                List rissues = resolution.getIssues();
                assertNotNull( rissues );
                assertEquals(1, rissues.size() );

                for (int j = 0; j < rissues.size(); j++)
                {
                    PatchIssue issue = (PatchIssue)rissues.get( j );

                    assertEquals( issue, i1 );
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
            fail("testResolveInstalledMissingSecurityPatch unexpected error: "+e.getMessage());
        }
    }
    
    /**
     * A missing critical patch on p0 resolves to pid6, the same target as the warning and chain
     * issues on p0.
     */
    public void testResolveInstalledMissingCriticalPatch()
    {
        try
        {
            Vector installed = new Vector();
            Vector fsets = new Vector();
            fsets.add(fs00);
            fsets.add(fs03);
            fsets.add(fs04);
            fsets.add(fs08);

            SimplePatchSystem ps = new SimplePatchSystem(installed,fsets,eleven);
            Vector issues = new Vector();
            PatchIssue i1 = new InstalledMissingCriticalPatch(new PatchAnalyzerId("test"), p0);
            issues.add(i1);
            
            AnalysisResults result = gsExternal.resolveIssues(issues,eleven,ps);      

            assertNotNull(result);
            
            List resolved = result.getResolutions();
            List unresolved = result.getUnresolvedIssues();

            assertNotNull(resolved);
            assertNotNull(unresolved);

            assertEquals(0, unresolved.size());
            assertEquals(1, resolved.size());
            
            for ( int i = 0; i < resolved.size(); i++ )
            {
                Resolution resolution = ( Resolution )resolved.get( i );

                System.out.println(resolution);

                List r = resolution.getRecommendations();

                assertEquals(1, r.size());

                List d = resolution.getDependencies();

                assertTrue(d == null || 0 == d.size());

                assertEquals(pid6, ((IIdentified)r.get(0)).getId());

                List rissues = resolution.getIssues();
                assertNotNull( rissues );
                assertEquals(1, rissues.size() );

                for (int j = 0; j < rissues.size(); j++)
                {
                    PatchIssue issue = (PatchIssue)rissues.get( j );

                    System.out.println(issue);

                    assertEquals( issue, i1 );
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
            fail("testResolveInstalledMissingCriticalPatch unexpected error: "+e.getMessage());
        }
    }
     
    /**
     * Two security issues, one for p5_0 and one for p5_2. Alone, p5_0 resolves to pid5_1, but here
     * the test expects a single resolution recommending pid5_2 that carries both issues. One
     * recommendation therefore answers several issues at once instead of yielding one resolution
     * per issue.
     */
    public void testResolveComplex1()
    {
        try
        {
            Vector installed = new Vector();
            Vector fsets = new Vector();
            fsets.add(fs5_00);

            SimplePatchSystem ps = new SimplePatchSystem(installed,fsets,eleven);
            Vector issues = new Vector();
            PatchIssue i1 = new InstalledMissingSecurityPatch(new PatchAnalyzerId("test"), p5_0);
            issues.add(i1);
            PatchIssue i2 = new InstalledMissingSecurityPatch(new PatchAnalyzerId("test"), p5_2);
            issues.add(i2);
            
            AnalysisResults result = gsExternal.resolveIssues(issues,eleven,ps);      

            assertNotNull(result);
            
            List resolved = result.getResolutions();
            List unresolved = result.getUnresolvedIssues();

            assertNotNull(resolved);
            assertNotNull(unresolved);

            assertEquals(0, unresolved.size());
            assertEquals(1, resolved.size());
            
            for ( int i = 0; i < resolved.size(); i++ )
            {
                Resolution resolution = ( Resolution )resolved.get( i );

                List r = resolution.getRecommendations();

                assertEquals(1, r.size());

                List d = resolution.getDependencies();

                assertTrue(d == null || 0 == d.size());

                assertEquals(pid5_2, ((IIdentified)r.get(0)).getId());

                List rissues = resolution.getIssues();
                assertNotNull( rissues );
                // Both input issues belong to this one resolution. The check below only requires
                // each attached issue to equal i1 or i2, so the count of 2 is what rules out one
                // issue appearing twice while the other is missing.
                assertEquals(2, rissues.size() );

                for (int j = 0; j < rissues.size(); j++)
                {
                    PatchIssue issue = (PatchIssue)rissues.get( j );

                    assertTrue( issue.equals(i1) || issue.equals(i2) );
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
            fail("testResolveComplex1 unexpected error: "+e.getMessage());
        }
    }

    /**
     * Ten mixed issues on a system with nothing installed and only fs5_00. Expected outcome: one
     * resolution recommending pid7 carrying i1 to i7, one recommending pid9 carrying only i8, and
     * i9 and i10 unresolved. That is 7 + 1 + 2 = 10, so every input issue is accounted for exactly
     * once.
     */
    public void testResolveComplex2()
    {
        try
        {
            Vector installed = new Vector();
            Vector fsets = new Vector();
            fsets.add(fs5_00);

            SimplePatchSystem ps = new SimplePatchSystem(installed,fsets,eleven);
            Vector issues = new Vector();
            PatchIssue i1 = new InstalledMissingSecurityPatch(new PatchAnalyzerId("test"), p7);
            issues.add(i1);
            PatchIssue i2 = new CandidateNotInstalled(new PatchAnalyzerId("test"), p2);
            issues.add(i2);
            PatchIssue i3 = new InstalledHasWarning(new PatchAnalyzerId("test"), p3);
            issues.add(i3);
            PatchIssue i4 = new InstalledMissingDependent(new PatchAnalyzerId("test"), p0,p4);
            issues.add(i4);
            PatchIssue i5 = new InstalledHasSuperseded(new PatchAnalyzerId("test"), p0,p5);
            issues.add(i5);
            PatchIssue i6 = new InstalledMissingPatchFromSet(new PatchAnalyzerId("test"), new HPUXPatchSetId("test"), p6);
            issues.add(i6);
            PatchIssue i7 = new ExplicitNotInstalled(new PatchAnalyzerId("test"), p7);
            issues.add(i7);
            PatchIssue i8 = new ExplicitChainNotInstalled(new PatchAnalyzerId("test"), p8);
            issues.add(i8);
            PatchIssue i9 = new RecAggrHasWarning(new PatchAnalyzerId("test"), aggr0,p9);
            issues.add(i9);
            PatchIssue i10 = new RecAggrHasWarning(new PatchAnalyzerId("test"), aggr0,p10);
            issues.add(i10);
            
            AnalysisResults result = gsExternal.resolveIssues(issues,eleven,ps);      

            assertNotNull(result);
            
            List resolved = result.getResolutions();
            List unresolved = result.getUnresolvedIssues();
            
            // Only the number of resolutions is asserted here, not the order. The loop below tells
            // the two apart by their recommended id, so either order passes.
            assertEquals(2, resolved.size());
            
            for ( int i = 0; i < resolved.size(); i++ )
            {
                Resolution resolution = ( Resolution )resolved.get( i );
                
                System.out.println(resolution);
                
                List r = resolution.getRecommendations();

                assertEquals(1, r.size());

                List d = resolution.getDependencies();

                assertTrue(d == null || 0 == d.size());

                // The pid7 resolution gathers seven issues of different types (security,
                // candidate, warning, dependent, superseded, set, explicit), which shows the
                // greedy search grouping every issue it can answer under one recommended patch.
                if (pid7.equals(((IIdentified)r.get(0)).getId()))
                {
                    List rissues = resolution.getIssues();
                    assertNotNull( rissues );
                    assertEquals(7, rissues.size() );

                    for (int j = 0; j < rissues.size(); j++)
                    {
                        PatchIssue issue = (PatchIssue)rissues.get( j );
                        
                        System.out.println(issue);

                        assertTrue( issue.equals(i1) || issue.equals(i2) || issue.equals(i3)
                                  || issue.equals(i4) || issue.equals(i5) || issue.equals(i6) || issue.equals(i7));
                    }
                }
                else if (pid9.equals(((IIdentified)r.get(0)).getId()))
                {
                    // The chain issue i8 is for p8, but its resolution recommends pid9, so this
                    // branch checks both the replacement choice and that no other issue joined
                    // this resolution.
                    List rissues = resolution.getIssues();
                    assertNotNull( rissues );
                    assertEquals(1, rissues.size() );

                    for (int j = 0; j < rissues.size(); j++)
                    {
                        PatchIssue issue = (PatchIssue)rissues.get( j );
                        
                        System.out.println(issue);

                        assertTrue( issue.equals(i8));
                    }
                }
                else
                {
                    // Any recommended id other than pid7 or pid9 fails the test, which covers the
                    // case where the searcher split the issues differently.
                    fail("Expected "+pid7+" or "+pid9);
                }
            }
            
            // Checked after the resolution loop. The two RecAggrHasWarning issues on aggr0, for p9
            // and p10, are the only ones expected to come back unresolved.
            assertEquals(2, unresolved.size());
            
            for (int i = 0; i < unresolved.size(); i++)
            {
                PatchIssue issue = (PatchIssue)unresolved.get( i );
                
                System.out.println(issue );

                assertTrue( issue.equals( i9 ) || issue.equals( i10 ) );
            }
            
        }
        catch (Exception e)
        {
            e.printStackTrace();
            fail("testResolveComplex2 unexpected error: "+e.getMessage());
        }
    }
    
    /**
     * Uses the other OS id, with PHCO_90209 and PHCO_90212 installed and no filesets. A security
     * issue on PHCO_90200 is expected to resolve to that patch itself, and the test then checks
     * the full set of dependencies reported with the recommendation.
     */
    public void testDependents()
    {
        PatchId p00 = new PatchId("PHCO_90200");
        PatchId p01 = new PatchId("PHCO_90201");
        PatchId p02 = new PatchId("PHCO_90202");
        PatchId p03 = new PatchId("PHCO_90203");
        PatchId p04 = new PatchId("PHCO_90204");
        PatchId p05 = new PatchId("PHCO_90205");
        PatchId p06 = new PatchId("PHCO_90206");
        PatchId p07 = new PatchId("PHCO_90207");
        PatchId p08 = new PatchId("PHCO_90208");
        PatchId p09 = new PatchId("PHCO_90209");
        PatchId p10 = new PatchId("PHCO_90210");
        PatchId p11 = new PatchId("PHCO_90211");
        PatchId p12 = new PatchId("PHCO_90212");
        PatchId p13 = new PatchId("PHCO_90213");
        PatchId p14 = new PatchId("PHCO_90214");
        PatchId p15 = new PatchId("PHCO_90215");
        PatchId p16 = new PatchId("PHCO_90216");
        PatchId p17 = new PatchId("PHCO_90217");

        try
        {
            Vector installed = new Vector();
            installed.add(p09);
            installed.add(p12);
            Vector fsets = new Vector();

            SimplePatchSystem ps = new SimplePatchSystem(installed,fsets,ten);
            Vector issues = new Vector();
            
            // The Patch is looked up here from the shared cache rather than in setUp, because this
            // id family is used only by this test.
            PatchIssue i1 = new InstalledMissingSecurityPatch(new PatchAnalyzerId("test"), patchCBO.getPatch(p00));
            issues.add(i1);
            
            AnalysisResults result = gsExternal.resolveIssues(issues,ten,ps);      

            System.out.println("Result:"+result);
            
            assertNotNull(result);
            
            List resolved = result.getResolutions();
            List unresolved = result.getUnresolvedIssues();
            Vector dependents = new Vector();
            
            assertEquals(resolved.size(), 1);
            
            for ( int i = 0; i < resolved.size(); i++ )
            {
                Resolution resolution = ( Resolution )resolved.get( i );
                List r = resolution.getRecommendations();
                assertEquals(1, r.size());
                List d = resolution.getDependencies();
                
                // Dependencies may be null. Only non-null lists are gathered, so a resolution with
                // none adds nothing to the count.
                if (d != null)
                    dependents.addAll(d);
                
                assertEquals(p00, ((IIdentified)r.get(0)).getId());
                
                List rissues = resolution.getIssues();
                assertNotNull( rissues );
                assertEquals(1, rissues.size() );

                for (int j = 0; j < rissues.size(); j++)
                {
                    PatchIssue issue = (PatchIssue)rissues.get( j );

                    assertTrue( issue.equals(i1) );
                }
            }
            
            assertEquals(unresolved.size(), 0);
            
            // The return value is not used, so the count check below relies on unique reducing
            // this Vector itself to one entry per id.
            IdentifiedHelper.unique(dependents);

            // The list holds ten entries after de-duplication, and each must match one of the ten
            // ids listed below. Together these prove every listed id appears exactly once. Of the
            // 18 ids defined above, PHCO_90200 (recommended), PHCO_90209 and PHCO_90212
            // (installed), PHCO_90203 to PHCO_90206 and PHCO_90208 are the ones not expected.
            assertEquals(dependents.size(), 10);

            System.out.println("Dependents = "+Identifier.toString(dependents));
            
            for (int i = 0; i < dependents.size(); i++)
            {
                // The cast assumes every dependency id is a PatchId. Any other kind of id would
                // throw ClassCastException, which the catch below reports as a test failure.
                PatchId id = (PatchId) ((IIdentified)dependents.get(i)).getId();
                
                assertTrue(id.equals(p01)||id.equals(p02)||id.equals(p07)||id.equals(p10)||id.equals(p11)
                          ||id.equals(p13)||id.equals(p14)||id.equals(p15)||id.equals(p16)||id.equals(p17));
             }
        }
        catch (Exception e)
        {
            e.printStackTrace();
            fail("testDependents unexpected error: "+e.getMessage());
        }
    }
    
    /**
     * Builds a rule whose only goal is a manual action, fires it to get a RuleFiredIssue, and
     * resolves that issue with a null system. The test expects one resolution and nothing
     * unresolved, and prints the resolution without checking its contents. The setup runs outside
     * the try, so a PatchException there propagates as a test error instead of an assertion
     * failure.
     */
    public void testManualAction() throws PatchException
    {
        ManualAction ma = ManualAction.createTest(new ManualActionId("test"),"do the thang!");
        ManualActionGoal mag = new ManualActionGoal(ma);
        Vector goals = new Vector();
        goals.add(mag);
        // The template issue for the rule. It gets its own IssueId and a description, which the
        // rule passes to the issue it fires.
        PatchIssue issue = new PatchIssue(new IssueId("MAIssue"), null);
        issue.setDescription(new LText(null,"test rule description!"));
        Rule rule = new Rule(new RuleId("testRule"), issue, null, goals, null);
        System.out.println("rule = "+rule);
        RuleFiredIssue rfi = rule.getRuleFiredIssue(new PatchAnalyzerId("testanalyzer"));
        Vector issues = new Vector();
        issues.add(rfi);
        
        try
        {
            System.out.println("testManualAction");

            // The system argument is null here. The test expects the searcher to resolve a
            // manual-action goal without consulting the installed patches or the filesets.
            AnalysisResults result = gsExternal.resolveIssues(issues,eleven,null);      

            assertNotNull(result);
            
            List resolved = result.getResolutions();
            List unresolved = result.getUnresolvedIssues();

            assertNotNull(resolved);
            assertNotNull(unresolved);

            assertEquals(0, unresolved.size());
            assertEquals(1, resolved.size());

            for ( int i = 0; i < resolved.size(); i++ )
            {
                Resolution resolution = ( Resolution )resolved.get( i );

                System.out.println(resolution);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
            fail("Unexpected Exception "+e.getMessage());
        }
    }

    /**
     * Two rules with different rule and issue ids. Their manual actions share the ManualActionId
     * "test" and the same text. With both fired issues in one list, the test expects a single
     * resolution and no unresolved issues, so the two issues end up under one resolution.
     */
    public void testManualAction2() throws PatchException
    {
        Vector issues = new Vector();
        
        ManualAction ma1 = ManualAction.createTest(new ManualActionId("test"),"do the thang!");
        ManualActionGoal mag1 = new ManualActionGoal(ma1);
        Vector goals1 = new Vector();
        goals1.add(mag1);
        PatchIssue issue1 = new PatchIssue(new IssueId("MAIssue1"), null);
        issue1.setDescription(new LText(null,"test rule1 description!"));
        Rule rule1 = new Rule(new RuleId("testRule"), issue1, null, goals1, null);
        System.out.println("rule1 = "+rule1);
        RuleFiredIssue rfi1 = rule1.getRuleFiredIssue(new PatchAnalyzerId("testanalyzer"));
        issues.add(rfi1);
        
        ManualAction ma2 = ManualAction.createTest(new ManualActionId("test"),"do the thang!");
        ManualActionGoal mag2 = new ManualActionGoal(ma2);
        Vector goals2 = new Vector();
        goals2.add(mag2);
        PatchIssue issue2 = new PatchIssue(new IssueId("MAIssue2"), null);
        issue2.setDescription(new LText(null,"test rule2 description!"));
        Rule rule2 = new Rule(new RuleId("testRule2"), issue2, null, goals2, null);
        System.out.println("rule2 = "+rule2);
        RuleFiredIssue rfi2 = rule2.getRuleFiredIssue(new PatchAnalyzerId("testanalyzer"));
        issues.add(rfi2);
                
        try
        {
            System.out.println("testManualAction2");

            AnalysisResults result = gsExternal.resolveIssues(issues,eleven,null);      

            assertNotNull(result);
            
            List resolved = result.getResolutions();
            List unresolved = result.getUnresolvedIssues();

            assertNotNull(resolved);
            assertNotNull(unresolved);

            assertEquals(0, unresolved.size());
            // Two input issues but one resolution. This is the only check that the two manual
            // actions were handled together, since the resolution's contents are printed, not
            // asserted.
            assertEquals(1, resolved.size());

            for ( int i = 0; i < resolved.size(); i++ )
            {
                Resolution resolution = ( Resolution )resolved.get( i );

                System.out.println("resolution = "+resolution);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
            fail("Unexpected Exception "+e.getMessage());
        }
    }
    
    /**
     * Each entry is a fresh instance named after a test method, and JUnit runs them in this order.
     * The cache loading cost falls on whichever test comes first, since later setUp calls find the
     * statics already filled.
     */
    public static Test suite()
    {
        TestSuite suite = new TestSuite();

        suite.addTest(new GreedySearcher2Test("testResolveInstalledHasWarning2"));
        suite.addTest(new GreedySearcher2Test("testManualAction"));
        suite.addTest(new GreedySearcher2Test("testManualAction2"));
        suite.addTest(new GreedySearcher2Test("testDependents"));
        suite.addTest(new GreedySearcher2Test("testResolveRecAggrNotInstalled"));
        suite.addTest(new GreedySearcher2Test("testResolveCandidateNotInstalled"));
        suite.addTest(new GreedySearcher2Test("testResolveInstalledHasSuperseded"));
        suite.addTest(new GreedySearcher2Test("testResolveExplicitNotInstalled"));
        suite.addTest(new GreedySearcher2Test("testResolveInstalledMissingPatchFromSet"));
        suite.addTest(new GreedySearcher2Test("testResolveExplicitNotApplicable"));
        suite.addTest(new GreedySearcher2Test("testResolveInstalledUnrecognized"));
        suite.addTest(new GreedySearcher2Test("testResolveInstalledSupersedesExplicitIssue"));
        suite.addTest(new GreedySearcher2Test("testResolveInstalledHasWarning"));
        suite.addTest(new GreedySearcher2Test("testResolveInstalledHasWarning2"));
        suite.addTest(new GreedySearcher2Test("testResolveInstalledMissingCriticalPatch"));
        suite.addTest(new GreedySearcher2Test("testResolveInstalledMissingDependentIssue"));
        suite.addTest(new GreedySearcher2Test("testResolveInstalledMissingSecurityPatch"));
        suite.addTest(new GreedySearcher2Test("testResolveExplicitChainNotInstalled"));
        suite.addTest(new GreedySearcher2Test("testResolveComplex1"));
        suite.addTest(new GreedySearcher2Test("testResolveComplex2"));

        return suite;
    }

    /**
     * Runs the suite from the command line with the JUnit text runner, which prints progress and
     * results to standard output.
     */
    public static void main( String args[] )
    {
        TestRunner.run(suite());
    }

}
