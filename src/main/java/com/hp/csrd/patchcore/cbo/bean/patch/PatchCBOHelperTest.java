/*
 * Exercises PatchCBOHelper's static helpers against catalog data loaded through DataLoader:
 * building display rows, dropping superseded patches, finding an installed patch or its successor,
 * and finding which bundle or depot covers a patch. setUp fills three static CBO fields once, in
 * the order context, patch, aggregate. Every test then reads patches through pcbo, so the tests
 * depend on the loaded data containing each patch, bundle and depot id they name. Each test body
 * sits in a catch of Exception that turns an unexpected exception into a JUnit failure. suite()
 * chooses which tests run when main starts the text runner.
 */
package com.hp.csrd.patchcore.cbo.bean.patch;

import com.hp.csrd.patchcore.cbo.bean.aggr.AggregateCBO;
import com.hp.csrd.patchcore.cbo.bean.aggr.IAggregateCBO;
import com.hp.csrd.patchcore.cbo.bean.context.ContextCBO;
import com.hp.csrd.patchcore.cbo.bean.context.IContextCBO;
import com.hp.csrd.patchcore.cbo.strategy.PatchStrategy;
import com.hp.csrd.patchcore.cbo.strategy.RecommendedExternalStrategy;
import com.hp.csrd.patchcore.common.aggr.AggrContent;
import com.hp.csrd.patchcore.common.aggr.Depot;
import com.hp.csrd.patchcore.common.aggr.DepotId;
import com.hp.csrd.patchcore.common.aggr.HPUXPatchBundle;
import com.hp.csrd.patchcore.common.aggr.HPUXPatchBundleId;
import com.hp.csrd.patchcore.common.context.OSId;
import com.hp.csrd.patchcore.common.fileset.SoftwareSpec;
import com.hp.csrd.patchcore.common.patch.Patch;
import com.hp.csrd.patchcore.common.patch.PatchId;
import com.hp.csrd.patchcore.common.related.ObjectRow;
import com.hp.csrd.patchcore.common.search.SearchControl;
import com.hp.csrd.patchcore.common.shared.DataLoader;
import com.hp.csrd.patchcore.common.system.SimplePatchSystem;
import com.hp.csrd.patchcore.common.system.SystemId;
import com.hp.csrd.patchcore.exception.ObjectNotLocatedException;
import com.hp.csrd.patchcore.exception.PatchException;
import com.hp.csrd.patchcore.test.PatchCoreTest;

import java.util.List;
import java.util.Vector;

import junit.framework.Test;
import junit.framework.TestSuite;
import junit.textui.TestRunner;

/**
 * Tests the methods in the PatchCBOHelper class.
 */

public class PatchCBOHelperTest extends PatchCoreTest
{

    /**
     * JUnit 3 builds a new instance for each test method, as suite() does below, so these fields
     * are static to keep the loaded caches across instances; a null field means that cache has not
     * loaded yet.
     */
    static  IContextCBO cb = null;
    static  IPatchCBO  pcbo = null;
    static  IAggregateCBO  acbo = null;

    /**
     * Built once when the class loads; if the ssaRoot property is unset, System.getProperty
     * returns null and string concatenation yields the text "null/test_files".
     */
    public static String testPath = System.getProperty("ssaRoot")+"/test_files";

    SoftwareSpec fs00 = new SoftwareSpec("TEST.TEST_PHCO_92400,fr=B.11.00,fa=HP-UX_B.11.00_32-64,v=HP");
    SoftwareSpec fs01 = new SoftwareSpec("TEST.TEST_PHCO_92401,fr=B.11.00,fa=HP-UX_B.11.00_32-64,v=HP");
    SoftwareSpec fs02 = new SoftwareSpec("TEST.TEST_PHCO_92402,fr=B.11.00,fa=HP-UX_B.11.00_32-64,v=HP");
    SoftwareSpec fs03 = new SoftwareSpec("TEST.TEST_PHCO_92403,fr=B.11.00,fa=HP-UX_B.11.00_32-64,v=HP");
    SoftwareSpec fs04 = new SoftwareSpec("TEST.TEST_PHCO_92404,fr=B.11.00,fa=HP-UX_B.11.00_32-64,v=HP");
    SoftwareSpec fs05 = new SoftwareSpec("TEST.TEST_PHCO_92405,fr=B.11.00,fa=HP-UX_B.11.00_32-64,v=HP");
    SoftwareSpec fs06 = new SoftwareSpec("TEST.TEST_PHCO_92406,fr=B.11.00,fa=HP-UX_B.11.00_32-64,v=HP");
    SoftwareSpec fs07 = new SoftwareSpec("TEST.TEST_PHCO_92407,fr=B.11.00,fa=HP-UX_B.11.00_32-64,v=HP");
    SoftwareSpec fs08 = new SoftwareSpec("TEST.TEST_PHCO_92408,fr=B.11.00,fa=HP-UX_B.11.00_32-64,v=HP");
    SoftwareSpec fs09 = new SoftwareSpec("TEST.TEST_PHCO_92409,fr=B.11.00,fa=HP-UX_B.11.00_32-64,v=HP");
    SoftwareSpec fs10 = new SoftwareSpec("TEST.TEST_PHCO_92410,fr=B.11.00,fa=HP-UX_B.11.00_32-64,v=HP");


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



/**
 * <p>
 * Loads the context, patch and aggregate caches the first time they are needed.
 * </p>
 */

    public void setUp() throws Exception
    {
        // Runs the base class set-up before any cache is touched, so whatever PatchCoreTest
        // prepares is in place before the DataLoader calls.
        super.setUp();
        try
        {
            // Each DataLoader.load runs before its CBO is created and its cache reloaded. If the
            // load or reloadCache throws, the field stays null and the next test retries.
            if (cb == null)
            {
                DataLoader.load(IContextCBO.LOAD);
                IContextCBO c = ContextCBO.create();
                c.reloadCache();
                cb = c;
            }
            if (pcbo == null)
            {
                DataLoader.load(IPatchCBO.LOAD);
                IPatchCBO p = PatchCBO.create();
                p.reloadCache();
                pcbo = p;
            }

            if (acbo == null)
            {
                DataLoader.load(IAggregateCBO.LOAD);
                IAggregateCBO a = AggregateCBO.create();
                a.reloadCache();
                acbo = a;
            }

        }
        catch (Exception e)
        {
                // Turning the exception into fail reports a failed test with the message instead
                // of a setUp error; because the static field was never assigned, the next test's
                // setUp starts that load again.
                System.err.println(e);
                e.printStackTrace();
                fail("setUp unexpected error: " + e.getMessage ());
        }
    }


/**
 * Creates the test for the given test method name.
 * @param name name of the test method to run
 */

    public PatchCBOHelperTest(String name)
    {
        // The name picks the test method that TestCase runs by reflection, so it must match a
        // public no-argument method of this class exactly.
        super(name);
    }

    public  void testGetObjectRows() throws PatchException
    {
        try
        {
          // One patch goes in, and the helper is expected to return one row for it whose cells
          // hold related patches as well as the patch itself.
          Vector<Patch> patches = new Vector<Patch>();
          patches.add(pcbo.getPatch(new PatchId("PHCO_90102")));
          Integer byId = SearchControl.BYID;

          // The display control comes from the recommended external strategy for a by-id search on
          // this OS, and it decides what each row holds.
          PatchStrategy    strategy = new RecommendedExternalStrategy();
          OSId             cId      = new OSId("hpux:800:10.20");

          List prList = PatchCBOHelper.getObjectRows(
            pcbo,patches,cId,strategy.getDisplayControl(byId,cId));

          // With one input patch, exactly one ObjectRow must come back; the casts below then read
          // its first three cells as Patch objects.
          assertEquals(1,prList.size());
          ObjectRow pr = (ObjectRow)prList.get(0);
          // Cell 0 holds the requested patch, and cells 1 and 2 hold PHCO_90103 and PHCO_90105 in
          // that order, per the assertions below; a cell that is not a Patch fails with
          // ClassCastException, which the catch reports.
          Patch pd1 = (Patch) pr.getAt(0);
          Patch pd2 = (Patch) pr.getAt(1);
          Patch pd3 = (Patch) pr.getAt(2);

          assertEquals("PHCO_90102",pd1.getPatchId().getId());
          assertEquals("PHCO_90103",pd2.getPatchId().getId());
          assertEquals("PHCO_90105",pd3.getPatchId().getId());

        }
        catch (Exception ce)
        {
            // AssertionFailedError in JUnit 3 is an Error, not an Exception, so failed assertions
            // pass through this catch unchanged; only real exceptions such as PatchException are
            // turned into a failure here.
            ce.printStackTrace();
            fail("Unexpected Exception " + ce.getMessage());
        }
    }

    public  void testFilterOutSuperseded()
    {
        try
        {
            Vector pids = new Vector();

            PatchId  expected = new PatchId("PHCO_90105");
            OSId     osId     = new OSId("hpux:800:10.20");

            // The Vector holds Patch objects fetched from the catalog, not PatchIds, because
            // filterOutSuperseded is given the patches themselves.
            pids.addElement(pcbo.getPatch(new PatchId("PHCO_90100")));
            pids.addElement(pcbo.getPatch(new PatchId("PHCO_90101")));
            pids.addElement(pcbo.getPatch(new PatchId("PHCO_90103")));
            pids.addElement(pcbo.getPatch(expected));

            // Checks that all four additions landed before filtering, so a later size of 1 comes
            // from the filter rather than from a short input.
            assertEquals(4, pids.size());

            // Of the four patches, the test data make three superseded on this OS, so only
            // PHCO_90105 should remain; for example, passing just PHCO_90100 and PHCO_90105 would
            // still be expected to leave PHCO_90105 alone.
            List filtered = PatchCBOHelper.
              filterOutSuperseded(pcbo,pids,osId);

            assertEquals(1, filtered.size());

            Patch result = (Patch) filtered.get(0);

            // Compares PatchId objects directly, so the check relies on PatchId equality rather
            // than on their string forms.
            assertEquals(expected, result.getId());
        }
        catch (Exception e)
        {
            e.printStackTrace();
            fail("Should not throw Exception");
        }
    }

    public  void testPatchOrSuccessorInstalled()
    {
        try
        {
            OSId osId = new OSId("hpux:11.00");
            cb.getOS(osId);

            // Here the installed list holds PatchId values, while testContainsPatchOrSuccessor
            // passes Patch objects; the system also gets an empty fileset list, so only the patch
            // list can produce a match.
            Vector installedPatches = new Vector();
            installedPatches.add(new PatchId("PHCO_91102"));
            Vector installedFS = new Vector();
            // The system carries the same OS id as the query, and the helper checks the requested
            // patch against this system's installed patches.
            SimplePatchSystem system = new SimplePatchSystem( 
               new SystemId("system1"),installedPatches, installedFS, osId);

            // the patch has a superseding patch PHCO_91102 installed so return PHCO_91102
            Patch installed = PatchCBOHelper.patchOrSuccessorInstalled (pcbo, new PatchId("PHCO_91100"), system, osId);
            assertNotNull(installed);
            assertEquals( installed.getId().toString(), "PHCO_91102");
            // the patch does not exist in the patch catalog. Should throw ObjectNotLocatedException
            try
            {
                // An id absent from the catalog must raise ObjectNotLocatedException rather than
                // return null; the empty catch below is the passing path.
                installed = PatchCBOHelper.patchOrSuccessorInstalled (pcbo, new PatchId("PHCO_BOGUS"), system, osId);
                // fail throws AssertionFailedError, which neither the inner catch of
                // ObjectNotLocatedException nor the outer catch of Exception traps, so the test
                // fails if no exception came.
                fail ("should have thrown and ONLE");
            }
            catch (ObjectNotLocatedException onle)
            {
            }

        }
        catch (Exception e)
        {
            e.printStackTrace();
            fail("Should not throw Exception");
        }
    }
    public  void testContainsPatchOrSuccessor()
    {
        try
        {
            OSId osId = new OSId("hpux:11.00");
            cb.getOS(osId);

            Vector installedPatches = new Vector();
            // The installed list is built from a Patch fetched from the catalog, matching the
            // overload that takes patches instead of a system.
            Patch pdi = pcbo.getPatch(new PatchId("PHCO_91102"));
            installedPatches.add(pdi);

            // the patch has a superseding patch PHCO_91102 installed so return PHCO_91102
            Patch pd = pcbo.getPatch(new PatchId("PHCO_91100"));
            // PHCO_91100 is not in the list, but its successor PHCO_91102 is, so the helper
            // returns that installed successor rather than null.
            Patch installed = PatchCBOHelper.containsPatchOrSuccessor (pcbo, pd, installedPatches, osId);
            assertNotNull(installed);
            assertEquals( installed.getId().toString(), "PHCO_91102");
        }
        catch (Exception e)
        {
            e.printStackTrace();
            fail("Should not throw Exception");
        }
    }

    public  void testCoversPatchOrSuccessor()
    {
        try
        {
            HPUXPatchBundleId bid = new HPUXPatchBundleId("TEST_CONTAINS:01");
            OSId cid = new OSId("hpux:11.20");

            // The bundle must exist in the loaded aggregate data; fail throws, so a missing bundle
            // ends the test before the null would be used.
            HPUXPatchBundle aggr = acbo.getHPUXPatchBundle(bid);
            if (aggr == null)
            {
                fail("testCoversPatchOrSuccessor: the aggregate is null");
            }
            Vector aggrs = new Vector();
            aggrs.add(aggr);
            // this patch is contained in the aggregate
            Patch pd = pcbo.getPatch(new PatchId("PHCO_92604"));
            // Given a list of aggregates, the helper returns the aggregate that covers the patch,
            // and its id must equal the bundle id that was looked up.
            AggrContent foundAggr = PatchCBOHelper.coversPatchOrSuccessor (pcbo, pd, aggrs, cid);
            assertNotNull (foundAggr);
            assertEquals ( foundAggr.getId(), bid);
            // this patch is not contained in the aggregate
            pd = pcbo.getPatch(new PatchId("PHCO_92601"));
            foundAggr = PatchCBOHelper.coversPatchOrSuccessor (pcbo, pd, aggrs, cid);
            // PHCO_92601 is neither in the bundle nor covered through a successor there, so the
            // helper returns null instead of throwing.
            assertNull (foundAggr);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            fail("Should not throw Exception");
        }
    }
    public  void testCoversPatchOrSuccessor1()
    {
        try
        {
            HPUXPatchBundleId bid = new HPUXPatchBundleId("TEST_CONTAINS:01");
            OSId cid = new OSId("hpux:11.20");

            HPUXPatchBundle aggr = acbo.getHPUXPatchBundle(bid);
            if (aggr == null)
            {
                fail("testCoversPatchOrSuccessor: the aggregate is null");
            }
            Vector aggrs = new Vector();
            aggrs.add(aggr);
            // this patch is contained in the aggregate
            Patch pd = pcbo.getPatch(new PatchId("PHCO_92604"));
            AggrContent foundAggr = PatchCBOHelper.coversPatchOrSuccessor (pcbo, pd, aggrs, cid);
            assertNotNull (foundAggr);
            assertEquals ( foundAggr.getId(), bid);
            // this patch is not contained in the aggregate
            pd = pcbo.getPatch(new PatchId("PHCO_92601"));
            foundAggr = PatchCBOHelper.coversPatchOrSuccessor (pcbo, pd, aggrs, cid);
            assertNull (foundAggr);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            fail("Should not throw Exception");
        }
    }
    public  void testCoversPatchOrSuccessor2()
    {
        try
        {
            // Same checks as the bundle case but with a depot, showing the list overload accepts a
            // Depot as an AggrContent.
            DepotId bid = new DepotId("TEST_CONTAINS_DEPOT:01");
            OSId cid = new OSId("hpux:11.20");

            Depot aggr = acbo.getHPUXDepot(bid);
            if (aggr == null)
            {
                fail("testCoversPatchOrSuccessor: the aggregate is null");
            }
            Vector aggrs = new Vector();
            aggrs.add(aggr);
            // this patch is contained in the aggregate
            Patch pd = pcbo.getPatch(new PatchId("PHCO_92604"));
            AggrContent foundAggr = PatchCBOHelper.coversPatchOrSuccessor (pcbo, pd, aggrs, cid);
            assertNotNull (foundAggr);
            assertEquals ( foundAggr.getId(), bid);
            // this patch is not contained in the aggregate
            pd = pcbo.getPatch(new PatchId("PHCO_92601"));
            foundAggr = PatchCBOHelper.coversPatchOrSuccessor (pcbo, pd, aggrs, cid);
            assertNull (foundAggr);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            fail("Should not throw Exception");
        }
    }

    public  void testCoversPatchOrSuccessor3()
    {
        try
        {
            HPUXPatchBundleId bid = new HPUXPatchBundleId("TEST_CONTAINS:01");
            OSId cid = new OSId("hpux:11.20");

            HPUXPatchBundle aggr = acbo.getHPUXPatchBundle(bid);
            if (aggr == null)
            {
                fail("testCoversPatchOrSuccessor: the aggregate is null");
            }
            // this patch is contained in the aggregate
            Patch pd = pcbo.getPatch(new PatchId("PHCO_92604"));
            // Given one aggregate instead of a list, the helper returns the covering Patch rather
            // than the aggregate; here the covering patch is PHCO_92604 itself.
            Patch foundPd = PatchCBOHelper.coversPatchOrSuccessor (pcbo, pd, aggr, cid);
            assertNotNull (foundPd);
            assertEquals ( foundPd.getId().toString(), "PHCO_92604");
            // this patch is not contained in the aggregate
            pd = pcbo.getPatch(new PatchId("PHCO_92601"));
            foundPd = PatchCBOHelper.coversPatchOrSuccessor (pcbo, pd, aggr, cid);
            assertNull (foundPd);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            fail("Should not throw Exception");
        }
    }

    public  void testCoversPatchOrSuccessor4()
    {
        try
        {
            DepotId bid = new DepotId("TEST_CONTAINS_DEPOT:01");
            OSId cid = new OSId("hpux:11.20");

            Depot aggr = acbo.getHPUXDepot(bid);
            if (aggr == null)
            {
                fail("testCoversPatchOrSuccessor: the aggregate is null");
            }
            // this patch is contained in the aggregate
            Patch pd = pcbo.getPatch(new PatchId("PHCO_92604"));
            // The single-aggregate overload is run against a depot, and PHCO_92604 is again
            // expected back as the covering patch.
            Patch foundPd = PatchCBOHelper.coversPatchOrSuccessor (pcbo, pd, aggr, cid);
            assertNotNull (foundPd);
            assertEquals ( foundPd.getId().toString(), "PHCO_92604");
            // this patch is not contained in the aggregate
            pd = pcbo.getPatch(new PatchId("PHCO_92601"));
            foundPd = PatchCBOHelper.coversPatchOrSuccessor (pcbo, pd, aggr, cid);
            assertNull (foundPd);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            fail("Should not throw Exception");
        }
    }


    /**
     * Tests run only if listed here, in this order, each as a fresh instance named after its
     * method; a test method that is not added does not run through main.
     */
    public static Test suite()
    {
        TestSuite suite = new TestSuite();
        suite.addTest( new PatchCBOHelperTest("testGetObjectRows"));
        suite.addTest( new PatchCBOHelperTest("testFilterOutSuperseded"));
        suite.addTest( new PatchCBOHelperTest("testPatchOrSuccessorInstalled"));
        suite.addTest( new PatchCBOHelperTest("testContainsPatchOrSuccessor"));
        suite.addTest( new PatchCBOHelperTest("testCoversPatchOrSuccessor1"));
        suite.addTest( new PatchCBOHelperTest("testCoversPatchOrSuccessor2"));
        suite.addTest( new PatchCBOHelperTest("testCoversPatchOrSuccessor3"));
        suite.addTest( new PatchCBOHelperTest("testCoversPatchOrSuccessor4"));
        return suite;
    }


    public static void main(String [] args)
    {
        // Runs the suite with the JUnit text runner, which prints results to the console.
        TestRunner.run(suite ());
    }

}
