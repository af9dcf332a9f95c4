/*
 * JUnit tests for Recommendor, run against shared patch, context and aggregate caches that setUp
 * loads once and keeps in static fields for every test instance. One group builds conflicts by
 * hand, passes them to makeRecommendations and checks the recommendations attached to each.
 * Another group checks how an OS id is mapped down to a suggested base OS or up to its top-level
 * OS. The rest call locateDependencies, with or without an installed SimplePatchSystem, and expect
 * either a found result with a set number of dependents or a ConflictException carrying specific
 * conflicts.
 */
package com.hp.csrd.patchcore.asl.recommend;

import com.hp.csrd.patchcore.cbo.bean.aggr.AggregateCBO;
import com.hp.csrd.patchcore.cbo.bean.aggr.IAggregateCBO;
import com.hp.csrd.patchcore.cbo.bean.context.ContextCBO;
import com.hp.csrd.patchcore.cbo.bean.context.IContextCBO;
import com.hp.csrd.patchcore.cbo.bean.patch.IPatchCBO;
import com.hp.csrd.patchcore.cbo.bean.patch.PatchCBO;
import com.hp.csrd.patchcore.cbo.chain.BestExternal;
import com.hp.csrd.patchcore.cbo.chain.IChainAlgorithm;
import com.hp.csrd.patchcore.cbo.chain.RecommendedExternal;
import com.hp.csrd.patchcore.cbo.data.CBOSearchResult;
import com.hp.csrd.patchcore.cbo.strategy.RecommendedExternalStrategy;
import com.hp.csrd.patchcore.common.aggr.HPUXPatchBundle;
import com.hp.csrd.patchcore.common.aggr.HPUXPatchBundleId;
import com.hp.csrd.patchcore.common.context.OS;
import com.hp.csrd.patchcore.common.context.OSId;
import com.hp.csrd.patchcore.common.patch.Patch;
import com.hp.csrd.patchcore.common.patch.PatchId;
import com.hp.csrd.patchcore.common.related.ObjectWithDependents;
import com.hp.csrd.patchcore.common.shared.DataLoader;
import com.hp.csrd.patchcore.common.strategy.IStrategy;
import com.hp.csrd.patchcore.common.system.SimplePatchSystem;
import com.hp.csrd.patchcore.common.warning.conflict.DependentOfExplicitSupersedesExplicit;
import com.hp.csrd.patchcore.common.warning.conflict.DependentOfExplicitSupersedesSelf;
import com.hp.csrd.patchcore.common.warning.conflict.ExplicitInExplicit;
import com.hp.csrd.patchcore.common.warning.conflict.ExplicitIsRecalled;
import com.hp.csrd.patchcore.common.warning.conflict.ExplicitSupersedesExplicit;
import com.hp.csrd.patchcore.common.warning.conflict.InstalledMissingDependentConflict;
import com.hp.csrd.patchcore.common.warning.conflict.InstalledSupersedesExplicit;
import com.hp.csrd.patchcore.common.warning.conflict.PatchConflict;
import com.hp.csrd.patchcore.common.warning.recommendation.ChooseThis;
import com.hp.csrd.patchcore.common.warning.recommendation.IgnoreThis;
import com.hp.csrd.patchcore.common.warning.recommendation.Recommendation;
import com.hp.csrd.patchcore.common.warning.recommendation.UseThisAndThatNotOther;
import com.hp.csrd.patchcore.common.warning.recommendation.UseThisNotThat;
import com.hp.csrd.patchcore.exception.ConflictException;
import com.hp.csrd.patchcore.exception.PatchException;
import com.hp.csrd.patchcore.test.PatchCoreTest;

import java.rmi.RemoteException;
import java.util.Enumeration;
import java.util.List;
import java.util.Vector;

import junit.framework.Test;
import junit.framework.TestSuite;
import junit.textui.TestRunner;

/**
 * This is the test for the Recommendor class.
 * The strategy will be to attempt many combinations of
 * patch installations and recommendations.
 */
public class RecommendorTest extends PatchCoreTest
{
	public static final String rcsHeader = "$Header: /PatchCore/src/com/hp/csrd/patchcore/asl/recommend/RecommendorTest.java 50 2006/07/21 17:58:15 -0600 devuser $";
    
    // TODO can parameterize this
    IChainAlgorithm required = new BestExternal();
    /**
     * Chain algorithms handed to every locateDependencies call: required goes in the
     * required-chain argument and requested in the requested-chain argument.
     */
    IChainAlgorithm requested = new RecommendedExternal();
    
    /**
     * Static because JUnit makes a new instance for each test method, so the expensive data load
     * in setUp happens once per JVM rather than once per test.
     */
    static boolean init = false;
    /**
     * Caches shared by all tests; they stay null until setUp has loaded successfully.
     */
    static IPatchCBO pcbo;
    static IAggregateCBO acbo;
    static IContextCBO ccbo;

    /**
     * The name picks the test method to run, which is how suite() selects each test below.
     */
    public RecommendorTest(String name)
    {
        super(name);
    }
    
    /**
     * Runs before every test; after the first successful load it only calls the superclass setUp.
     */
    public void setUp() throws Exception
    {
        super.setUp();
        
        if (!init )
        {
            // The flag is set before loading and set back to false in the catch, so a failed load
            // is retried by the next test's setUp instead of leaving the static caches null.
            init = true;
            try
            {
				// All three data sets are loaded before any CBO is created and has its cache
				// reloaded.
				DataLoader.load(IPatchCBO.LOAD);
				DataLoader.load(IContextCBO.LOAD);
				DataLoader.load(IAggregateCBO.LOAD);
            	
	            pcbo = PatchCBO.create();
	            pcbo.reloadCache();
	
	            ccbo = ContextCBO.create();
	            ccbo.reloadCache();
	
	            acbo = AggregateCBO.create();
	            acbo.reloadCache();
            }
            catch (Exception e)
            {
            	e.printStackTrace();
            	// Clearing the flag lets the next test retry; fail then reports this test as
            	// broken, with the cause printed above.
            	init = false;
            	fail("setUp unexpected error: " + e.getMessage());
            }
        }
    }


    /**
     * Runs the test cases.
     * Arguments are ignored for TestRunner
     * compatibility.
     *
     * @param args command line arguments
     */
    public static void main(String[] args)
	{
        // Runs the suite() list through the text runner; command-line arguments are not read.
        TestRunner.run(suite());
    }
    

    /**
     * This tests the ability to recommend other patches
     * to resolve a list of conflicts. The conflicts will
     * be found in a varying set of locations in the 
     * hierarchy.
     * 
     */

    public void testMakeRecommendations()
    {		    	
	    // Builds five conflicts of different kinds from cached patches and one bundle, lets
	    // makeRecommendations attach recommendations to them, then checks each list's size, types
	    // and which entry is marked best.
	    try
	    {
	        PatchId pid90103 = new PatchId("PHCO_90103");
	        Patch p90103 = pcbo.getPatch(pid90103);        
	        PatchId pid90100 = new PatchId("PHCO_90100");
	        Patch p90100 = pcbo.getPatch(pid90100);
	        // c1: explicit PHCO_90103 supersedes explicit PHCO_90100.
	        ExplicitSupersedesExplicit c1 = 
	                    new ExplicitSupersedesExplicit(p90103, p90100);
	
	        PatchId pid92703 = new PatchId("PHCO_92703");
	        Patch p92703 = pcbo.getPatch(pid92703);
	        HPUXPatchBundleId bidTest1 = new HPUXPatchBundleId("TEST1:02.02");
	        HPUXPatchBundle bTest1 = acbo.getHPUXPatchBundle(bidTest1);
	        // c2: explicit patch PHCO_92703 is contained in the explicitly requested bundle
	        // TEST1:02.02.
	        ExplicitInExplicit c2 = new ExplicitInExplicit(p92703, bTest1);
	
	        PatchId pid90003 = new PatchId("PHCO_90003");
	        Patch p90003 = pcbo.getPatch(pid90003);
	        // c3: the explicit patch PHCO_90003 is recalled.
	        ExplicitIsRecalled c3 = new ExplicitIsRecalled(p90003);
	
	        PatchId pid90217 = new PatchId("PHCO_90217");
	        Patch p90217 = pcbo.getPatch(pid90217);
	        PatchId pid90208 = new PatchId("PHCO_90208");
	        Patch p90208 = pcbo.getPatch(pid90208);
	        PatchId pid90211 = new PatchId("PHCO_90211");
	        Patch p90211 = pcbo.getPatch(pid90211);
	        // c4 takes three patches: PHCO_90217, PHCO_90208 and PHCO_90211.
	        DependentOfExplicitSupersedesExplicit c4 = 
	            new DependentOfExplicitSupersedesExplicit(p90217, p90208, p90211);
	        
	        PatchId pid90800 = new PatchId("PHCO_90800");
	        Patch p90800 = pcbo.getPatch(pid90800);
	        PatchId pid90802 = new PatchId("PHCO_90802");
	        Patch p90802 = pcbo.getPatch(pid90802);
	        // c5 is built from the same PHCO_90800 and PHCO_90802 pair used in
	        // testLocateDependenciesWithConflicts.
	        DependentOfExplicitSupersedesSelf c5 = 
				new DependentOfExplicitSupersedesSelf(p90800, p90802);
	        
	        
	        // The conflicts are collected in a Vector; makeRecommendations changes them in place,
	        // and the loop below reads the results back from the same objects.
	        Vector conflicts = new Vector();
	        conflicts.addElement(c1);
	        conflicts.addElement(c2);
	        conflicts.addElement(c3);
	        conflicts.addElement(c4);
	        conflicts.addElement(c5);
	
	        RecommendedExternalStrategy strategy = new RecommendedExternalStrategy();
	        // Context passed with the strategy; the recommendations are computed for
	        // hpux:800:10.20.
	        OSId cid = new OSId("hpux:800:10.20");

	        // The return value is not used; results are read back through each conflict's
	        // getRecommendations.
	        Recommendor.makeRecommendations(conflicts, strategy, cid);

	        Enumeration e = conflicts.elements();
	        while (e.hasMoreElements())
	        {
	            PatchConflict conf = (PatchConflict)(e.nextElement());
	            List rList = conf.getRecommendations();
	            System.out.println("conf="+conf);
	            System.out.println("rList="+rList);
	            // Each conflict is matched by equals to one of c1 to c5, and each has its own
	            // expected shape. c1 gives two UseThisNotThat with the first best; c2 gives two
	            // UseThisNotThat with the second best; c3 gives ChooseThis (best) then IgnoreThis;
	            // c4 gives UseThisAndThatNotOther (best) then UseThisNotThat; c5 gives a single
	            // best UseThisNotThat.
	            if (conf.equals(c1))
	            {
	                assertEquals(2, rList.size());
	                Recommendation r0 = (Recommendation)(rList.get(0));
	                Recommendation r1 = (Recommendation)(rList.get(1));
	                assertTrue(r0 instanceof UseThisNotThat);
	                assertTrue(r0.isBest());
	                assertTrue(r1 instanceof UseThisNotThat);
	                assertFalse(r1.isBest());
	            }
	            else if (conf.equals(c2))
	            {
	                assertEquals(2, rList.size());
	                Recommendation r0 = (Recommendation)(rList.get(0));
	                Recommendation r1 = (Recommendation)(rList.get(1));
	                assertTrue(r0 instanceof UseThisNotThat);
	                assertFalse(r0.isBest());
	                assertTrue(r1 instanceof UseThisNotThat);
	                assertTrue(r1.isBest());
	            }
	            else if (conf.equals(c3))
	            {
	                assertEquals(2, rList.size());
	                Recommendation r0 = (Recommendation)(rList.get(0));
	                Recommendation r1 = (Recommendation)(rList.get(1));
	                System.out.println("r0="+r0);
	                System.out.println("r1="+r1);
	                assertTrue(r0 instanceof ChooseThis);
	                assertTrue(r0.isBest());
	                assertTrue(r1 instanceof IgnoreThis);
	                assertFalse(r1.isBest());
	            }
	            else if (conf.equals(c4))
	            {
	                assertEquals(2, rList.size());
	                Recommendation r0 = (Recommendation)(rList.get(0));
	                Recommendation r1 = (Recommendation)(rList.get(1));
	                assertTrue(r0 instanceof UseThisAndThatNotOther);
	                assertTrue(r0.isBest());
	                assertTrue(r1 instanceof UseThisNotThat);
	                assertFalse(r1.isBest());
	            }
	            else if (conf.equals(c5))
	            {
	                assertEquals(1, rList.size());
	                Recommendation r0 = (Recommendation)(rList.get(0));
	                assertTrue(r0 instanceof UseThisNotThat);
	                assertTrue(r0.isBest());
	            }
	            else
	            {
	                // Reached only if the Vector holds an element equal to none of the five
	                // conflicts built above.
	                fail("Unknown conflict" + conf.toString());
	            }                        
	        }
	    }
	    catch (Exception e)
	    {
	        // Any exception, including a failed cast or lookup, is turned into a test failure
	        // after its stack trace is printed.
	        e.printStackTrace();
	        fail("Should not throw Exception");
	    }    
    }

	public void testSuggestBaseOSforPatch()
	{
		try
		{
			// A patch is expected to map to the base OS it belongs to, here hpux:800:10.20.
			PatchId thisPid = new PatchId("PHCO_90000");
			Patch thisPatch = pcbo.getPatch(thisPid);
			OS ctx= Recommendor.suggestBaseOS(thisPatch);
			assertEquals(new OSId("hpux:800:10.20"), ctx.getId());
		}
		catch (Exception e)
		{
			e.printStackTrace();
			fail("Should suggest base context");
		}
	}

	public void testSuggestBaseOSforOS()
	{
		try
		{
			// Each top-level OS, a single-segment id looked up through the context cache, must map
			// to one specific colon-separated base id. For example, "hpux" gives "hpux:11.11" and
			// "mpeix" gives "mpeix:c.75.00".
			OSId pageId = new OSId("hpux");
			OS pageCtx=ccbo.getOS(pageId);
			OS ctx = Recommendor.suggestBaseOS(pageCtx);
			assertEquals(new OSId("hpux:11.11"),ctx.getId());

			pageId = new OSId("mpeix");
			pageCtx=ccbo.getOS(pageId);
			ctx = Recommendor.suggestBaseOS(pageCtx);
			assertEquals(new OSId("mpeix:c.75.00"),ctx.getId());

			pageId = new OSId("firmware");
			pageCtx=ccbo.getOS(pageId);
			ctx = Recommendor.suggestBaseOS(pageCtx);
			assertEquals(new OSId("firmware:osinit"),ctx.getId());

			pageId = new OSId("mv");
			pageCtx=ccbo.getOS(pageId);
			ctx = Recommendor.suggestBaseOS(pageCtx);
			assertEquals(new OSId("mv:sparcsol:2.9"),ctx.getId());

			pageId = new OSId("windows");
			pageCtx=ccbo.getOS(pageId);
			ctx = Recommendor.suggestBaseOS(pageCtx);
			assertEquals(new OSId("windows:2003server"),ctx.getId());

			pageId = new OSId("linux");
			pageCtx=ccbo.getOS(pageId);
			ctx = Recommendor.suggestBaseOS(pageCtx);
			assertEquals(new OSId("linux:debian:3.0"),ctx.getId());
		}
		catch (Exception e)
		{
			e.printStackTrace();
			fail("Should suggest base context");
		}
	}

	public void testSuggestTopLevelOS()
	{
		try
		{
			// The reverse direction: the three-segment base id hpux:800:10.20 maps up to the
			// top-level OS "hpux", its first segment.
			OSId baseId = new OSId("hpux:800:10.20");
			OS ctx= Recommendor.suggestTopLevelOS(baseId);
			assertEquals(new OSId("hpux"),ctx.getId());
		}
		catch (Exception e)
		{
			e.printStackTrace();
			fail("Should suggest top level context");
		}
	}
	
	/**
	 * Nine installed patches and no new ones: locateDependencies must throw a single
	 * InstalledMissingDependentConflict, because installed PHCO_90214 lacks its dependent
	 * PHCO_90215.
	 */
	public void testBySystemLocDep1() 
			throws PatchException, RemoteException
	{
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
		
		Vector newPatches = new Vector();
		OSId osId = new OSId("hpux:800:10.20");
		// The system pairs the installed patch ids with the OS they run under; newPatches holds
		// the ids being asked for.
		SimplePatchSystem system = new SimplePatchSystem(patches, osId);
		try
		{
			Recommendor.locateDependencies(osId, system, newPatches, 
				required, requested, IStrategy.SOLN_INCOMPLETE, IStrategy.APPLIC_INSTALLED);
			// Reached only if no ConflictException was thrown.
			fail("Should have Installed missing dependent conflict");
		}
		catch (ConflictException ce)
		{
			List v = ce.getConflicts();
			assertEquals(1, v.size());
			PatchConflict pconf = (PatchConflict)v.get(0); // only one
			assertTrue(pconf instanceof InstalledMissingDependentConflict);
			InstalledMissingDependentConflict imd = (InstalledMissingDependentConflict)pconf;
			assertEquals(imd.getThisItem().getId().toString(), "PHCO_90214"); // what's currently there
			assertEquals(imd.getThatItem().getId().toString(), "PHCO_90215"); // missing dependent
		} 
	}
	/**
	 * Same installed set as testBySystemLocDep1, but PHCO_90215 is now requested. The
	 * missing-dependent conflict no longer appears, and the single found object has two
	 * dependents.
	 */
	public void testBySystemLocDep2() 
		throws PatchException, RemoteException
	{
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
		
		Vector newPatches = new Vector();
		newPatches.add(new PatchId("PHCO_90215"));
		OSId osId = new OSId("hpux:800:10.20");
		
		SimplePatchSystem system = new SimplePatchSystem(patches, osId);
		try
		{
			CBOSearchResult cbosr = 
				Recommendor.locateDependencies(osId, system, newPatches, 
					required, requested, IStrategy.SOLN_INCOMPLETE, IStrategy.APPLIC_INSTALLED);
			// One requested id gives exactly one found ObjectWithDependents.
			assertEquals(1, cbosr.getFound().size());
			ObjectWithDependents pwd = (ObjectWithDependents)cbosr.getFound().get(0);
			assertEquals(2, pwd.getDependents().size());

		}
		catch (ConflictException ce)
		{
			ce.printStackTrace();
			fail("Should not have conflicts");
		} 
	}
	/**
	 * PHCO_90215 to PHCO_90217 are now installed and PHCO_90208 is requested. Installed PHCO_90211
	 * supersedes that request, so a single InstalledSupersedesExplicit conflict is expected.
	 */
	public void testBySystemLocDep3() 
		throws PatchException, RemoteException
	{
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

		Vector newPatches = new Vector();
		newPatches.add(new PatchId("PHCO_90208"));
		OSId osId = new OSId("hpux:800:10.20");
		
		SimplePatchSystem system = new SimplePatchSystem(patches, osId);
		try
		{
			Recommendor.locateDependencies(osId, system, newPatches, 
				required, requested, IStrategy.SOLN_INCOMPLETE, IStrategy.APPLIC_INSTALLED);
			fail("Should have Installed superseding explicit conflict");
		}
		catch (ConflictException ce)
		{
			List v = ce.getConflicts();
			assertEquals(1, v.size());
			PatchConflict pconf = (PatchConflict)v.get(0); // only one
			assertTrue(pconf instanceof InstalledSupersedesExplicit);
			InstalledSupersedesExplicit imd = (InstalledSupersedesExplicit)pconf;
			assertEquals(imd.getThisItem().getId().toString(), "PHCO_90211"); // what's currently installed
			assertEquals(imd.getThatItem().getId().toString(), "PHCO_90208"); // requested explicit
		} 
	}

	/**
	 * PHCO_90011 is added to the installed set from testBySystemLocDep3 and PHCO_90004 is
	 * requested. No conflict is expected, and the found object has no dependents.
	 */
	public void testBySystemLocDep4() 
		throws PatchException, RemoteException
	{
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

		Vector newPatches = new Vector();
		newPatches.add(new PatchId("PHCO_90004"));
		OSId osId = new OSId("hpux:800:10.20");
		
		SimplePatchSystem system = new SimplePatchSystem(patches, osId);
		try
		{
			CBOSearchResult cbosr = 
				Recommendor.locateDependencies(osId, system, newPatches, 
					required, requested, IStrategy.SOLN_INCOMPLETE, IStrategy.APPLIC_INSTALLED);
			assertEquals(1, cbosr.getFound().size());
			ObjectWithDependents pwd = (ObjectWithDependents)cbosr.getFound().get(0);
			assertEquals(0, pwd.getDependents().size());

		}
		catch (ConflictException ce)
		{
			ce.printStackTrace();
			fail("Should not have conflicts");
		} 
	}
	
	/**
	 * Uses the overload that takes only requested ids, with no installed system, and runs three
	 * cases on the same Vector, clearing it between cases.
	 */
	public void testLocateDependencies() 
		throws PatchException, RemoteException
	{

    	Vector patches = new Vector();
    	patches.add(new PatchId("PHCO_90200"));
    	    	
    	OSId osId = new OSId("hpux:800:10.20");
    	    	
    	try
    	{
			CBOSearchResult cbosr = 
				Recommendor.locateDependencies(osId, patches, required, requested, IStrategy.SOLN_INCOMPLETE, IStrategy.APPLIC_INSTALLED);
			assertEquals(1, cbosr.getFound().size());
			ObjectWithDependents pwd = (ObjectWithDependents)cbosr.getFound().get(0);
			// PHCO_90200 alone is expected to pull in eleven dependents.
			assertEquals(11, pwd.getDependents().size());
			// TODO add deeper dependents to test complete work
    	}
    	catch (ConflictException ce)
    	{
    		ce.printStackTrace();
    		fail("Should not have conflicts");
    	}	

    	// Clears the Vector so the next case sees only its own ids.
    	patches.removeAllElements();
    	patches.add(new PatchId("PHCO_90900")); // supersedes explicit conflict from dependent because of another explicit
    	patches.add(new PatchId("PHCO_90902"));
    	patches.add(new PatchId("PHCO_90903"));
    	    	
    	try
    	{
			Recommendor.locateDependencies(osId, patches, required, requested, IStrategy.SOLN_INCOMPLETE, IStrategy.APPLIC_INSTALLED);
			fail("Didn't get proper exception");
    	}
    	catch (ConflictException ce)
    	{
			// The first conflict is cast to DependentOfExplicitSupersedesExplicit; a conflict of
			// any other type makes the cast throw and the test error out.
			Patch pd = (Patch)(((DependentOfExplicitSupersedesExplicit)ce.getConflicts().get(0)).getThisItem());
			String pName = pd.getId().toString();
			// Any of the three requested explicits is accepted as the reported item, so the check
			// does not depend on the order in which they are examined.
			if (!(pName.equals("PHCO_90902") || pName.equals("PHCO_90903") || pName.equals("PHCO_90900"))) {
				fail("incorrect this patch 1 : " + pName);
			}
    	}
    	
    	patches.removeAllElements();
    	// A single patch whose dependent supersedes it must yield
    	// DependentOfExplicitSupersedesSelf naming PHCO_90800 itself.
    	patches.add(new PatchId("PHCO_90800")); // supersedes self conflict from dependent
    	    	
    	try
    	{
			Recommendor.locateDependencies(osId, patches, required, requested, IStrategy.SOLN_INCOMPLETE, IStrategy.APPLIC_INSTALLED);
			fail("Didn't get proper exception");
    	}
    	catch (ConflictException ce)
    	{
			Patch pd = (Patch)(((DependentOfExplicitSupersedesSelf)ce.getConflicts().get(0)).getThisItem());
			String pName = pd.getId().toString();
			if (!pName.equals("PHCO_90800")) {
				fail("incorrect this patch 2 : " + pName);
			}
    	}	
	}

	/**
	 *  Get dependents from an aggregate.
	 * 
	 */
	public void testLocateDependenciesAggr() 
		throws PatchException, RemoteException
	{

    	// A bundle id goes through the same locateDependencies entry point, here under context
    	// hpux:11.20. It is found once and, per the check below, carries no dependents of its own.
    	Vector aggrs = new Vector();
    	aggrs.add(new HPUXPatchBundleId("TEST1:02.02"));
    	    	
    	OSId osId = new OSId("hpux:11.20");
    	    	
    	try
    	{
			CBOSearchResult cbosr = 
				Recommendor.locateDependencies(osId, aggrs, required, requested, IStrategy.SOLN_INCOMPLETE, IStrategy.APPLIC_INSTALLED);
			assertEquals(1, cbosr.getFound().size());
			ObjectWithDependents pwd = (ObjectWithDependents)cbosr.getFound().get(0);
			assertEquals(0, pwd.getDependents().size()); // aggregate's don't have dependents (themselves)
    	}
    	catch (ConflictException ce)
    	{
    		ce.printStackTrace();
    		fail("Should not have conflicts");
    	}	
	}

	public void testLocateDependenciesWithConflicts()	
		throws PatchException, RemoteException
	{
    	// Requesting PHCO_90800 together with PHCO_90802 must raise exactly one conflict.
    	Vector patches = new Vector();
    	patches.add(new PatchId("PHCO_90800"));
    	patches.add(new PatchId("PHCO_90802"));
    	    	
    	OSId osId = new OSId("hpux:800:10.20");
    	    	
    	try
    	{
			Recommendor.locateDependencies(osId, patches, required, requested, IStrategy.SOLN_INCOMPLETE, IStrategy.APPLIC_INSTALLED);
    	}
    	catch (ConflictException ce)
    	{
			assertEquals(1, ce.getConflicts().size()); // the conflict is in one of the items
			// Returning here is the success path; the fail after the try is reached only if no
			// exception was thrown.
			return;
    	}    	
    	fail("Should raise ConflictException");
	}

    /**
     * Registers seven test methods by name, in the order of the addTest calls; main runs this
     * list.
     */
    public static Test suite()
	{
        TestSuite suite = new TestSuite();
        suite.addTest( new RecommendorTest( "testLocateDependencies" ) );
        suite.addTest( new RecommendorTest( "testLocateDependenciesAggr" ) );
        suite.addTest( new RecommendorTest( "testLocateDependenciesWithConflicts" ) );
        suite.addTest( new RecommendorTest( "testMakeRecommendations" ) );
		suite.addTest( new RecommendorTest( "testSuggestBaseOSforPatch" ) );
		suite.addTest( new RecommendorTest( "testSuggestBaseOSforOS" ) );
		suite.addTest( new RecommendorTest( "testSuggestTopLevelOS" ) );
  
        return suite;
    }
}
