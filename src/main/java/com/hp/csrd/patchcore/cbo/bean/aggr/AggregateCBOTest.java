/*
 * Checks the aggregate CBO against a preloaded test data set: record counts, lookups by id, error
 * cases for bogus and null ids, and where patches sit across releases. setUp fills two static
 * fields, the aggregate CBO and the patch CBO, once for the whole run after loading both data
 * sets, and each test then uses that shared state rather than a fresh copy. Most tests wrap their
 * calls in a try block whose catch of Exception turns an unexpected exception into a failure. A
 * fail inside the try still escapes those catches, because JUnit's fail throws an Error. suite()
 * fixes which tests run and in what order, and main runs that suite with the text runner.
 */
package com.hp.csrd.patchcore.cbo.bean.aggr;

import com.hp.csrd.patchcore.cbo.bean.patch.IPatchCBO;
import com.hp.csrd.patchcore.cbo.bean.patch.PatchCBO;
import com.hp.csrd.patchcore.common.aggr.AggrContent;
import com.hp.csrd.patchcore.common.aggr.AggrContentId;
import com.hp.csrd.patchcore.common.aggr.Depot;
import com.hp.csrd.patchcore.common.aggr.DepotId;
import com.hp.csrd.patchcore.common.aggr.HPUXPatchBundle;
import com.hp.csrd.patchcore.common.aggr.HPUXPatchBundleId;
import com.hp.csrd.patchcore.common.aggr.PatchLocationInfo;
import com.hp.csrd.patchcore.common.aggr.PatchReleaseInfo;
import com.hp.csrd.patchcore.common.aggr.Release;
import com.hp.csrd.patchcore.common.aggr.ReleaseId;
import com.hp.csrd.patchcore.common.aggr.Tru64AggrKit;
import com.hp.csrd.patchcore.common.aggr.Tru64AggrKitId;
import com.hp.csrd.patchcore.common.context.OSId;
import com.hp.csrd.patchcore.common.doc.DocImpl;
import com.hp.csrd.patchcore.common.patch.PatchId;
import com.hp.csrd.patchcore.common.shared.DataLoader;
import com.hp.csrd.patchcore.exception.InvalidFieldException;
import com.hp.csrd.patchcore.exception.ObjectNotLocatedException;
import com.hp.csrd.patchcore.test.PatchCoreTest;
import com.hp.csrd.patchcore.util.log.PatchLog;

import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.Vector;

import junit.framework.Test;
import junit.framework.TestSuite;
import junit.textui.TestRunner;

/**
 *  A JUnit test for the CBO which provides access to stored HPUX Patch Bundles.
 *  <P>
 *
 */
public class AggregateCBOTest extends PatchCoreTest {
    public static final String rcsHeader = "$Header: " +
            "/PatchCore/src/com/hp/csrd/patchcore/cbo/bean/aggr/" +
            "AggregateCBOTest.java 63 2006/12/22 12:05:15 -0700 devuser $";
    
    /**
     *  The target aggregate for testing.
     */
    private static final String TARGET_BUNDLE1 = "b11_1_1";
    /**
     * Each bundle id below must exist in the loaded test data: the single, batch, release and
     * content lookups fail when they cannot find it.
     */
    private static final String TARGET_BUNDLE2 = "b11_1_2";
    private static final String TARGET_BUNDLE3 = "b11_2_1";
    private static final String TARGET_BUNDLE4 = "b11_3_1";
    private static final String TARGET_BUNDLE5 = "b11_4_1";
    private static final String TARGET_BUNDLE6 = "b11_5_1";
    /**
     * Must be absent from the data, so that getHPUXPatchBundle throws ObjectNotLocatedException in
     * testBogusHPUXPatchBundleId.
     */
    private static final String BOGUS_BUNDLE1  = "BOGUS:B.11.20.58.5";
    
    /**
     *  The target release for testing.
     */
    private static final String TARGET_RELEASE1  = "r11_1";
    /**
     * Must be absent from the data, so that getRelease throws ObjectNotLocatedException in
     * testBogusReleaseId.
     */
    private static final String BOGUS_RELEASE1   = "bogusrelease";

    /**
     * Used both as a direct depot lookup and as one of the mixed ids passed to getAggrContents.
     */
    private static final String TARGET_DEPOT1 = "d11_1_1";

    /**
     *  The valid QPK for one context and the context string.
     */
    private static final String QPK_BUNDLE1  = TARGET_BUNDLE5;
    /**
     * QPK_BUNDLE1 and QPK_BUNDLE2 are the only ids testGetRecHPUXPatchBundlesForOS accepts for
     * QPK_CONTEXT, and that test requires exactly two results.
     */
    private static final String QPK_BUNDLE2  = "b11_5_2";
    private static final String QPK_CONTEXT  = "hpux:11.11";

    /**
     *  A bad QPK and an bad context case.
     */
    private static final String BAD_QPK_BUNDLE  = "BAD_QPK:03";
    /**
     * For this context the recommendation lookup must still return a non-empty list of at most one
     * element, and that element must equal BAD_QPK_BUNDLE.
     */
    private static final String BAD_QPK_CONTEXT  = "hpux:11.26";

    /**
     * Exact size getAllReleases must return; the count has to match the release rows in the loaded
     * data.
     */
    private static final int TOTAL_RELEASES = 4;

    /**
     * Exact size getAllHPUXPatchBundles must return in testGetAllAggregates.
     */
    private static final int TOTAL_AGGREGATES = 17;

    /**
     * Exact size getAllHPUXDepots must return in testGetAllHPUXDepots.
     */
    private static final int TOTAL_DEPOTS = 5;


    /**
     *  The CBO to be tested. Allocated and loaded only once, the
     *  first time through in order to speed things up.  No need
     *  to have lots of simultaneous copies around.
     */
    static IAggregateCBO aggregateCBO = null;

    /**
     *  For those tests which require exercising both components at the
     *  same time.
     */
    static IPatchCBO patchDB = null;

    int expectedOVMSAggrCount = 34;
    int expectedTru64AggrCount = 34;
    
    /**
     * The name chooses which test method JUnit runs for this instance, which is how suite() builds
     * its list.
     */
    public AggregateCBOTest(String name) {
        super(name);
    }

    /**
     *  Create a clean accessor for testing and reload the cache.
     */
    public void setUp() throws java.lang.Exception {

        // The base class setup runs before the shared CBOs are checked or loaded.
        super.setUp();

        try {

            // Only aggregateCBO is checked here. The catch below clears it again, so the block is
            // rerun if diagnose, reloadCache or the patch CBO creation after it threw.
            if (aggregateCBO == null) {
            	
                //  Load up the database
                DataLoader.load(IAggregateCBO.LOAD);
                // Both data sets are loaded before either CBO is created, so aggregateCBO is
                // assigned only after both loads succeed. If either load throws, the static field
                // stays null.
                DataLoader.load(IPatchCBO.LOAD);

                aggregateCBO = AggregateCBO.create();
                // The document diagnose returns is ignored here, but an exception from it aborts
                // the setup before the cache reload.
                aggregateCBO.diagnose();
                aggregateCBO.reloadCache();

                // patchDB is assigned only inside this block, so it is rebuilt only when
                // aggregateCBO is null.
                patchDB = PatchCBO.create();
                patchDB.reloadCache();
            }
        } catch (Exception ex) {
            System.err.println("Unexpected exception during construction");
            ex.printStackTrace();
            aggregateCBO = null;
            // fail throws, so a setup error stops this test, and the next test's setUp runs the
            // whole load again.
            fail("setUp unexpected error: " + ex.getMessage());
        }
    }

    /**
     * Passes as long as the call does not throw; the size is only printed and is not checked
     * against any expected value.
     */
    public void testGetAllOVMSAggregates(){
        try {

            List aggregates = aggregateCBO.getAllOVMSAggregates();
            System.out.println("total number of aggregates: " + aggregates.size()); 
        } catch (Exception e) {
            fail("testGetAllOVMSAggregates unexpected error: " + e.getMessage());
        } 
    } 	
    
    /**
     * Like the test above, this passes unless the call throws; the count is only printed.
     */
    public void testGetAllTru64Aggregates(){
        try {

            List aggregates = aggregateCBO.getAllTru64Aggregates();
            System.out.println("total number of aggregates: " + aggregates.size()); 
        } catch (Exception e) {
            fail("testGetAllTru64Aggregates unexpected error: " + e.getMessage());
        } 
    } 	

    
    /**
     * Only an exception fails this test. The returned kit is printed as it is, so a null result
     * prints as null.
     */
    public void testGetTru64AggrKit() {
		Tru64AggrKitId aggrId = new Tru64AggrKitId("B9073AA:B.04.01");

        try {
        	Tru64AggrKit aggr = aggregateCBO.getTru64AggrKit(aggrId); 
        	System.out.println(aggr);
        } catch (Exception e) {
            fail("testGetTru64AggrKit unexpected error: " + e.getMessage());
        }
        
    	
    }
    
    /**
     * NoSuchElementException is caught before Exception because it is a subclass of it; the
     * reverse order would not compile. Each case gets its own failure message.
     */
    public void testGetAllReleases() {
        int expectedCount = TOTAL_RELEASES;
        List releases = null;
        try {
            releases = aggregateCBO.getAllReleases();
            PatchLog.logDebug(this, "Total number of releases: "+
                    releases.size());
           // A mismatch throws AssertionFailedError, an Error that neither catch below handles, so
           // it is reported as a plain assertion failure. For example, 3 releases against
           // TOTAL_RELEASES of 4 fails here.
           assertEquals
                   (expectedCount, releases.size());
        }
        catch (NoSuchElementException ex) {
            ex.printStackTrace();
            fail("testGetAllReleases no such element error: " + ex.getMessage());
        } catch (Exception ex) {
            ex.printStackTrace();
            fail("testGetAllReleases unexpected error: " + ex.getMessage());
        }
    }

    /**
     * Same pattern as testGetAllReleases, with TOTAL_AGGREGATES (17) as the expected size of
     * getAllHPUXPatchBundles.
     */
    public void testGetAllAggregates() {
        int expectedCount =  TOTAL_AGGREGATES;
        List aggregates = null;
        try {
            aggregates = aggregateCBO.getAllHPUXPatchBundles();
            PatchLog.logDebug(this, "Total number of aggregates: "+
                    aggregates.size());
            assertEquals(expectedCount, aggregates.size());
        }
        catch (NoSuchElementException ex) {
            ex.printStackTrace();
            fail("testGetAllAggregates no such element error: " + ex.getMessage());
        } catch (Exception ex) {
            ex.printStackTrace();
            fail("testGetAllReleases unexpected error: " + ex.getMessage());
        }
    }


    /**
     * Two independent lookups are made. Because fail throws, a failure in the first block ends the
     * test before the second lookup runs.
     */
    public void testGetHPUXPatchBundle() {
        HPUXPatchBundleId targetHPUXPatchBundleId = new
                HPUXPatchBundleId(TARGET_BUNDLE1);
        try {
            HPUXPatchBundle aggregate = aggregateCBO.getHPUXPatchBundle(targetHPUXPatchBundleId);
            // fail throws here, so the toString call below is never reached with a null aggregate.
            if (aggregate == null) {
                fail("testGetHPUXPatchBundle: the aggregate is null");
            }
            PatchLog.logDebug(this, aggregate.toString());
            // getId returns a general id type that is cast back. A ClassCastException would fall
            // into the Exception catch and fail the test.
            HPUXPatchBundleId id = (HPUXPatchBundleId) aggregate.getId();
            if (!id.equals(targetHPUXPatchBundleId)) {
                fail("testGetHPUXPatchBundle: retrieved " +
                        "the wrong bundle!");
            }
        }
        catch (Exception ex) {
            ex.printStackTrace();
            fail("testGetHPUXPatchBundle unexpected error: " + ex.getMessage());
        }

        // Second lookup, with the same null, identity and exception checks as the first.
        targetHPUXPatchBundleId = new
                HPUXPatchBundleId(TARGET_BUNDLE2);
        try {
            HPUXPatchBundle aggregate = aggregateCBO.getHPUXPatchBundle(targetHPUXPatchBundleId);
            if (aggregate == null) {
                fail("testGetHPUXPatchBundle: the aggregate is null");
            }
            PatchLog.logDebug(this, aggregate.toString());
            HPUXPatchBundleId id = (HPUXPatchBundleId) aggregate.getId();
            if (!id.equals(targetHPUXPatchBundleId)) {
                fail("testGetHPUXPatchBundle: retrieved " +
                        "the wrong bundle!");
            }
        }
        catch (Exception ex) {
            ex.printStackTrace();
            fail("testGetHPUXPatchBundle unexpected error: " + ex.getMessage());
        }
    }

    
    /**
     * Looks up a single depot by id and checks that the returned object carries that same id.
     */
    public void testGetHPUXDepot() {

        DepotId targetDepotId = new DepotId(TARGET_DEPOT1);
        
        
        try {
            Depot depot = aggregateCBO.getHPUXDepot(targetDepotId);
            if (depot == null) {
                fail("testGetHPUXDepot: the depot is null");
            }
            PatchLog.logDebug(this, depot.toString());
            DepotId id = (DepotId) depot.getId();
            if (!id.equals(targetDepotId)) {
                fail("testGetHUXDepot: retrieved " +
                        "the wrong bundle!");
            }
        }
        catch (Exception ex) {
            ex.printStackTrace();
            fail("testGetHPUXDepot unexpected error: " + ex.getMessage());
        }
    }

    /**
     * The recommendation lookup returns ids, not bundle objects, as the cast in the loop shows.
     */
    public void testGetRecHPUXPatchBundlesForOS() {
        HPUXPatchBundleId targetHPUXPatchBundleId1 = new
                HPUXPatchBundleId(QPK_BUNDLE1);
        HPUXPatchBundleId targetHPUXPatchBundleId2 = new
                HPUXPatchBundleId(QPK_BUNDLE2);
        OSId targetOSId = new OSId(QPK_CONTEXT);
        try {
            List recAggrs = aggregateCBO.getRecHPUXPatchBundlesForOS(targetOSId);
            // An empty or null result fails first. Because fail throws, the size and content
            // checks below run only on a non-empty list.
            if (recAggrs == null || recAggrs.size() == 0) {
                fail("testGetRecHPUXPatchBundlesForOS: the " +
                        "return Vector is empty");
            }
            PatchLog.logDebug(this, recAggrs.toString());
            // The list must contain exactly two elements, one more condition on top of the
            // non-empty check above.
            if (recAggrs.size() != 2) {
                fail("testGetRecHPUXPatchBundlesForOS: the " +
                        "return Vector size != 2");
            }
            Iterator e = recAggrs.iterator();
            while (e.hasNext()) {
                HPUXPatchBundleId bundleId = (HPUXPatchBundleId)
                        e.next();
                // Each element must equal one of the two expected ids. Combined with the size
                // check, the list can hold at most two matching entries.
                if (!bundleId.equals(targetHPUXPatchBundleId1)&&
                        !bundleId.equals(targetHPUXPatchBundleId2)) {
                    System.out.println("got: " + bundleId +
                            " expected: " + targetHPUXPatchBundleId1 +
                            " or " + targetHPUXPatchBundleId2);
                    fail("testGetRecHPUXPatchBundlesForOS: retrieved " +
                            "the wrong bundle");
                }
            }
        }
        catch (Exception ex) {
            ex.printStackTrace();
            fail("testGetRecHPUXPatchBundlesForOS unexpected error: " +
                    ex.getMessage());
        }
    }


    /**
     * Even for the bad context, a non-empty result is required. The checks below then limit it to
     * one element equal to BAD_QPK_BUNDLE.
     */
    public void testBadGetRecAggrForContext() {
        HPUXPatchBundleId targetHPUXPatchBundleId = new
                HPUXPatchBundleId(BAD_QPK_BUNDLE);
        OSId targetOSId = new OSId(BAD_QPK_CONTEXT);
        try {
            List recAggrs = aggregateCBO.getRecHPUXPatchBundlesForOS(targetOSId);
            if (recAggrs == null || recAggrs.size() == 0) {
                fail("testGetRecHPUXPatchBundlesForOS: the " +
                        "return Vector is empty");
            }
            PatchLog.logDebug(this, recAggrs.toString());
            if (recAggrs.size() > 1) {
                fail("testBadGetRecAggrForContext: the " +
                        "return Vector size > 1");
            }
            Iterator e = recAggrs.iterator();
            while (e.hasNext()) {
                HPUXPatchBundleId bundleId = (HPUXPatchBundleId)
                        e.next();
                if (!bundleId.equals(targetHPUXPatchBundleId)) {
                    fail("testBadGetRecAggrForContext: retrieved " +
                            "the wrong bundle");
                }
            }
        }
        catch (Exception ex) {
            ex.printStackTrace();
            fail("testGetRecHPUXPatchBundlesForOS unexpected error: " +
                    ex.getMessage());
        }
    }

    /**
     * Passes only when getHPUXPatchBundle throws ObjectNotLocatedException; any other exception is
     * reported as an error.
     */
    public void testBogusHPUXPatchBundleId() {
        HPUXPatchBundleId targetHPUXPatchBundleId =
                new HPUXPatchBundleId(BOGUS_BUNDLE1);
        try {
            aggregateCBO.getHPUXPatchBundle(targetHPUXPatchBundleId);
            // This fail throws AssertionFailedError, an Error, so neither catch below handles it.
            // The test therefore fails when the lookup returns normally.
            fail("testBogusHPUXPatchBundleId: an " +
                    "ObjectNotLocatedException was not thrown as expected when a " +
                    "bogus bundle id was specified.");
        }
        catch (ObjectNotLocatedException ex) {
            PatchLog.logDebug(this,"caught an ObjectNotLocatedException as "+
                    "expected");
        }
        catch (Exception ex) {
            ex.printStackTrace();
            fail("testBogusHPUXPatchBundleId unexpected error: "+
                    ex.getMessage());
        }
    }

    /**
     * Requires InvalidFieldException for a null id. A NullPointerException or any other exception
     * lands in the generic catch and fails the test.
     */
    public void testNullHPUXPatchBundleId() {
        HPUXPatchBundleId targetHPUXPatchBundleId = null;
        try {
            aggregateCBO.getHPUXPatchBundle(targetHPUXPatchBundleId);
            fail("testNullHPUXPatchBundleId: an " +
                    "InvalidFieldException was not thrown as expected" +
                    "when a null  bundle id was specified.");
        }
        catch (InvalidFieldException ex) {
            PatchLog.logDebug(this,"caught an InvalidFieldException as "+
                    "expected");
        }
        catch (Exception ex) {
            ex.printStackTrace();
            fail("testNullHPUXPatchBundleId unexpected error: "+
                    ex.getMessage());
        }
    }

    /**
     * Reloads the static, shared cache, so tests that run after this one in the same JVM use the
     * reloaded data.
     */
    public void testReloadCache() {
        try {
            aggregateCBO.reloadCache();
        }
        catch (Exception e) {
            e.printStackTrace();
            fail("reloadCache unexpected error: "+e.getMessage());
        }
    }

    /**
     * Fetches TARGET_RELEASE1 and checks that the release returned carries the requested id.
     */
    public void testGetRelease() {
        ReleaseId targetReleaseId = new ReleaseId(TARGET_RELEASE1);
        try {
            Release release = aggregateCBO.getRelease(targetReleaseId);
            if (release == null) {
                fail("testGetRelease: the release is null");
            }
            PatchLog.logDebug(this, release.toString());
            ReleaseId id = (ReleaseId) release.getId();
            if (!id.equals(targetReleaseId)) {
                fail("testGetRelease: retrieved the wrong release!");
            }
        }
        catch (Exception ex) {
            ex.printStackTrace();
            fail("testGetRelease unexpected error: " + ex.getMessage());
        }
    }

    /**
     * Passes only when getRelease throws ObjectNotLocatedException for an id that is absent from
     * the data.
     */
    public void testBogusReleaseId() {
        ReleaseId targetReleaseId = new ReleaseId(BOGUS_RELEASE1);
        try {
            aggregateCBO.getRelease(targetReleaseId);
            fail("testBogusReleaseId: an ObjectNotLocatedException was not " +
                    "thrown as expected when a bogus release id was specified.");
        }
        catch (ObjectNotLocatedException ex) {
            PatchLog.logDebug(this,"caught an ObjectNotLocatedException as " +
                    "expected");
        }
        catch (Exception ex) {
            ex.printStackTrace();
            fail("testBogusReleaseId unexpected error: "+ex.getMessage());
        }
    }

    /**
     * A null release id must produce InvalidFieldException; returning normally reaches the fail
     * call, which throws past both catches.
     */
    public void testNullReleaseId() {
        ReleaseId targetReleaseId = null;
        try {
            aggregateCBO.getRelease(targetReleaseId);
            fail("testNullReleaseId: an InvalidFieldException was not thrown " +
                    "as expected when a null release id was specified.");
        }
        catch (InvalidFieldException ex) {
            PatchLog.logDebug(this,"caught an InvalidFieldException as expected");
        }
        catch (Exception ex) {
            ex.printStackTrace();
            fail("testNullReleaseId unexpected error: "+ex.getMessage());
        }
    }
    
    
    /**
     * Batch lookup of two bundle ids in one call; each returned bundle is matched back to its
     * request through its id.
     */
    public void testGetHPUXPatchBundles() {
        int expectedSize = 2;
        // found[0] tracks bundleId1 and found[1] tracks bundleId2.
        boolean[] found = new boolean[expectedSize];

        HPUXPatchBundleId bundleId1 = new HPUXPatchBundleId(TARGET_BUNDLE3);
        HPUXPatchBundleId bundleId2 = new HPUXPatchBundleId(TARGET_BUNDLE4);

        Vector bundleIds = new Vector();
        bundleIds.add(bundleId1);
        bundleIds.add(bundleId2);


        try{
            List aggregates = aggregateCBO.getHPUXPatchBundles(bundleIds);
            if (aggregates == null) {
                fail("testGetHPUXPatchBundles: aggregate list is null");
            }
            // With the size fixed at 2 and both flags required below, each requested bundle must
            // appear exactly once. For example, two copies of bundleId1 would leave found[1] false
            // and fail.
            if (aggregates.size() != expectedSize) {
                fail("testGetHPUXPatchBundles: the expected " +
                        "number of aggregates were not found");
            }
            Iterator iter = aggregates.iterator();
            while (iter.hasNext()) {
                HPUXPatchBundle aggregate = (HPUXPatchBundle) iter.next();
                if (aggregate == null) {
                   fail("testGetHPUXPatchBundles: one of the aggregates " +
                            "was unexpectedly null");
                }
                PatchLog.logDebug(this, aggregate.toString());
                HPUXPatchBundleId bundleId = (HPUXPatchBundleId) aggregate.getId();
                // A bundle matching neither id sets no flag, which makes the flag check after the
                // loop fail.
                if (bundleId.equals(bundleId1)) { found[0] = true;}
                else if (bundleId.equals(bundleId2)) {found[1] = true;}
            }
            if (!found[0] || !found[1]) {
                fail("testGetHPUXPatchBundles: the aggregate " +
                        "list has the wrong contents");
            }
        }
        catch (Exception ex) {
            ex.printStackTrace();
            fail("testGetHPUXPatchBundle unexpected error: " + ex.getMessage());
        }
    }

    /**
     * The whole id list is null, not an element of it; InvalidFieldException is the only outcome
     * that passes.
     */
    public void testNullHPUXPatchBundleIds() {
        try {
            aggregateCBO.getHPUXPatchBundles(null);
            fail("testNullHPUXPatchBundleIds: an InvalidFieldException " +
                    "was not thrown as expected when a null bundle id list was " +
                    "specified.");
        }
        catch (InvalidFieldException ex) {
            PatchLog.logDebug(this,"caught an InvalidFieldException as expected");
        }
        catch (Exception ex) {
            ex.printStackTrace();
            fail("testNullHPUXPatchBundleIds unexpected error: "+ex.getMessage());
        }
    }

    /**
     * TARGET_BUNDLE4 must belong to exactly two releases in the loaded data.
     */
    public void testGetReleasesForAggregates() {
        HPUXPatchBundleId bundleId = new HPUXPatchBundleId(TARGET_BUNDLE4);
        try {
            List releases = aggregateCBO.getReleasesForAggr(bundleId);
            // fail throws on a null list, so the size call below never runs on null.
            if (releases == null) {
                fail("testGetRelease: the release Vector is unexpectedly null");
            }
            PatchLog.logDebug(this,"Number of Releases found: "+releases.size());
            int expectedSize = 2;
            if (releases.size() != expectedSize) {
                fail("testGetReleasesForAggregates: the expected " +
                        "number of releases were not found");
            }
        }
        catch (Exception ex) {
            ex.printStackTrace();
            fail("testGetReleasesForAggregate unexpected error: " + ex.getMessage());
        }
    }

    /**
     * diagnose must return a non-null document, whose text is logged for inspection.
     */
    public void testDiagnose() {
        try {
            DocImpl d = aggregateCBO.diagnose();
            assertNotNull(d);
            PatchLog.logDebug(this, d.getTextAsString());
        }
        catch (Exception e) {
            e.printStackTrace();
            fail("reloadCache unexpected error: "+e.getMessage());
        }
    }
    
    public void testLocatePatchesInRelease() {
        // Create a vector of PatchIds. This will be the vector that is used as input.
        Vector pidList = new Vector();

        // The first id is a member of the aggregate TEST_CONTAINS_DEPOT:01
        // which is contained in release TEST_CONTAINS_RELEASE:01.
        PatchId pid1 = new PatchId("PHCO_92604");
        // The second id is a member of the aggregate d20_1_1 which ( going 
        // backwards )
        // is contained in release  r11_3
        PatchId pid2 = new PatchId("PHCO_92603");

        pidList.add(pid1);
        pidList.add(pid2);

        List patchDescriptions = null;
        
        try {
        // The patch CBO turns the ids into patch descriptions, which are the input locatePatches
        // takes. A failure here throws from fail, so a null list never reaches locatePatches.
        patchDescriptions  = 
                            patchDB.getPatches(pidList);
        } catch (Exception ex) {
            ex.printStackTrace();
            fail("Unexpected Exception:" + ex.getMessage());
        }

        List bundleInfo = null;
        try {
            // Returns one location record per input patch, each listing the releases and
            // aggregates that contain that patch.
            bundleInfo = aggregateCBO.locatePatches(patchDescriptions);
        } catch (Exception ex) {
            ex.printStackTrace();
            fail("Unexpected Exception:" + ex.getMessage());

        }

        // Two records are expected, one for each patch id put into pidList.
        if (bundleInfo.size() != 2) {
            fail("Locate Patches: wrong number of bundle info records returned.");
        }
        
        // Casting to Vector and reading index 0 relies on locatePatches returning a Vector in
        // input order, with the record for pid1 first.
        PatchLocationInfo pli = (PatchLocationInfo) ((Vector) bundleInfo).elementAt(0);
        assertEquals(pli.getPatch().getId(), pid1);
        Vector releases  = pli.getReleaseInfoList();
        if (releases.size() != 1) {
            fail("Locate Patches Pli: wrong number of releases");
        }
        PatchReleaseInfo pri = (PatchReleaseInfo) releases.get(0);
        
        // Release and aggregate ids are compared through their toString text, not through id
        // objects.
        assertEquals("TEST_CONTAINS_RELEASE:01",pri.getRelease().getId().toString());
        List aggrs = pri.getAggregates();
        assertTrue (aggrs.size() == 1);
        // Exactly one aggregate must link pid1 to its release, and its id text must match the
        // depot named in the comment above.
        assertEquals ("TEST_CONTAINS_DEPOT:01", ((AggrContent) aggrs.get(0)).getId().toString());
                
        // Index 1 must be the record for pid2, the second id added to the input list.
        pli = (PatchLocationInfo) ((Vector) bundleInfo).elementAt(1);
        assertEquals(pli.getPatch().getId(), pid2);
        
        releases = pli.getReleaseInfoList();
        if (releases.size() != 1) {
            fail("Locate Patches Pli: wrong number of releases");
        }
        
        pri = (PatchReleaseInfo) releases.get(0);
        // Only the release reached through d20_1_1 is expected, with a single aggregate under it.
        assertEquals("r11_3", pri.getRelease().getId().toString());
        aggrs = pri.getAggregates();
        assertTrue (aggrs.size() == 1);
        assertEquals ("d20_1_1", ((AggrContent) aggrs.get(0)).getId().toString());
    }
    /**
     * Repeats the two id lookups of testGetHPUXPatchBundle under its own failure messages.
     */
    public void testGetTextfilePath() {
        String EXPECTED_TEXTFILE_PATH = "/patch/bundles/hp-ux/OnlineDiag_B.11.20.23.10.txt";
        HPUXPatchBundleId targetHPUXPatchBundleId = new
                HPUXPatchBundleId(TARGET_BUNDLE1);
        try {
            HPUXPatchBundle aggregate = aggregateCBO.getHPUXPatchBundle(targetHPUXPatchBundleId);
            if (aggregate == null) {
                fail("testGetTextfilePath: the aggregate is null");
            }
            PatchLog.logDebug(this, aggregate.toString());
            HPUXPatchBundleId id = (HPUXPatchBundleId) aggregate.getId();
            if (!id.equals(targetHPUXPatchBundleId)) {
                fail("testGetTextfilePath: retrieved " +
                        "the wrong bundle!");
            }
        }
        catch (Exception ex) {
            ex.printStackTrace();
            fail("testGetTextfilePath unexpected error: " + ex.getMessage());
        }

        targetHPUXPatchBundleId = new
                HPUXPatchBundleId(TARGET_BUNDLE2);
        try {
            HPUXPatchBundle aggregate = aggregateCBO.getHPUXPatchBundle(targetHPUXPatchBundleId);
            if (aggregate == null) {
                fail("testGetTextfilePath: the aggregate is null");
            }
            PatchLog.logDebug(this, aggregate.toString());
            HPUXPatchBundleId id = (HPUXPatchBundleId) aggregate.getId();
            if (!id.equals(targetHPUXPatchBundleId)) {
                fail("testGetTextfilePath: retrieved " +
                        "the wrong bundle!");
            }
        }
        catch (Exception ex) {
            ex.printStackTrace();
            fail("testGetTextfilePath unexpected error: " + ex.getMessage());
        }
    }

    /**
     * Expects exactly TOTAL_DEPOTS (5) depots, with the same catch pattern as the other count
     * tests.
     */
    public void testGetAllHPUXDepots() {
        int expectedCount = TOTAL_DEPOTS;
        List depots = null;
        try {
            depots = aggregateCBO.getAllHPUXDepots();
            PatchLog.logDebug(this, "Total number of depots: "+
                    depots.size());
            assertEquals(expectedCount, depots.size());
        }
        catch (NoSuchElementException ex) {
            ex.printStackTrace();
            fail("testGetAllHPUXDepots no such element error: " +
                    ex.getMessage());
        } catch (Exception ex) {
            ex.printStackTrace();
            fail("testGetAllHPUXDepots unexpected error: " + ex.getMessage());
        }
    }
    
    /**
     * getAggrContents takes mixed ids, here two bundle ids and one depot id, in a single list.
     */
    public void testGetHPUXAggrContent() {
        int expectedSize = 3;
        boolean[] found = new boolean[expectedSize];

        HPUXPatchBundleId bundleId1 = new HPUXPatchBundleId(TARGET_BUNDLE5);
        HPUXPatchBundleId bundleId2 = new HPUXPatchBundleId(TARGET_BUNDLE6);
        // The depot id goes into the same list as the bundle ids. The lookup must resolve each id
        // according to its own type.
        DepotId depotId = new DepotId(TARGET_DEPOT1);

        Vector ids = new Vector();
        ids.add(bundleId1);
        ids.add(bundleId2);
        ids.add(depotId);

        try{
            List aggregateContentList = aggregateCBO.getAggrContents(ids);
            if (aggregateContentList == null) {
                fail("testGetHPUXAggrContent: aggregate content list is null");
            }
            // With the size fixed at 3 and all three flags required, each requested item must come
            // back exactly once.
            if (aggregateContentList.size() != expectedSize) {
                fail("testGetHPUXPatchBundles: the expected " +
                        "number of aggregatecontent items were not found");
            }
            Iterator iter = aggregateContentList.iterator();
            while (iter.hasNext()) {
               AggrContent aggrContent = (AggrContent) iter.next();
               if (aggrContent == null) {
                  fail("testGetHPUXAggrContent: one of the aggregate content items " + 
                          "was unexpectedly null");
               }
               
               PatchLog.logDebug(this, aggrContent.toString());
               // Every item is read through the common AggrContent type, and its id is cast to
               // AggrContentId before it is compared with each requested id.
               AggrContentId aggrContentId = (AggrContentId)aggrContent.getId();
               // found[0], found[1] and found[2] map to bundleId1, bundleId2 and depotId, in the
               // order they were added to ids.
               if (aggrContentId.equals(bundleId1))      {found[0] = true;}
               else if (aggrContentId.equals(bundleId2)) {found[1] = true;}
               else if (aggrContentId.equals(depotId))   {found[2] = true;}
            }
            if (!found[0] || !found[1] || !found[2]) {
                fail("testGetHPUXAggrContent: the aggregate content " + 
                        "list has the wrong contents");
            }
        }
        catch (Exception ex) {
            ex.printStackTrace();
            fail("testGetHPUXAggrContent unexpected error: " + ex.getMessage());
        }
    }


    /**
     *  Returns the suite of tests to perform.
     */
    public static Test suite() {

        // Only methods named here run through suite() and main. Each name must match a public test
        // method. The first test's setUp does the one-time data load that the others reuse.
        TestSuite suite  = new TestSuite();
        suite.addTest(new AggregateCBOTest("testGetAllOVMSAggregates"));
        suite.addTest(new AggregateCBOTest("testGetAllTru64Aggregates"));
        suite.addTest(new AggregateCBOTest("testGetTru64AggrKit"));
        suite.addTest(new AggregateCBOTest("testGetAllHPUXDepots"));
        suite.addTest(new AggregateCBOTest("testGetHPUXDepot"));
        suite.addTest(new AggregateCBOTest("testGetHPUXAggrContent"));
        suite.addTest(new AggregateCBOTest("testGetAllReleases"));
        suite.addTest(new AggregateCBOTest("testGetAllAggregates"));
        suite.addTest(new AggregateCBOTest("testGetHPUXPatchBundle"));
        suite.addTest(new AggregateCBOTest("testGetRecHPUXPatchBundlesForOS"));
        suite.addTest(new AggregateCBOTest("testBadGetRecAggrForContext"));
        suite.addTest(new AggregateCBOTest("testBogusHPUXPatchBundleId"));
        suite.addTest(new AggregateCBOTest("testNullHPUXPatchBundleId"));
        suite.addTest(new AggregateCBOTest("testGetRelease"));
        suite.addTest(new AggregateCBOTest("testBogusReleaseId"));
        suite.addTest(new AggregateCBOTest("testNullReleaseId"));
        suite.addTest(new AggregateCBOTest("testGetHPUXPatchBundles"));
        suite.addTest(new AggregateCBOTest("testNullHPUXPatchBundleIds"));
        suite.addTest(new AggregateCBOTest("testGetReleasesForAggregates"));
        // testReloadCache and testDiagnose run after the lookup tests, so the earlier tests use
        // the cache built in setUp.
        suite.addTest(new AggregateCBOTest("testReloadCache"));
        suite.addTest(new AggregateCBOTest("testDiagnose"));
        suite.addTest(new AggregateCBOTest("testLocatePatchesInRelease"));

        return suite;
    }


    /**
     *  Default test runner.
     */
    public static void main(String args[]) {
        // Runs the suite built above with the console runner and prints the results.
        TestRunner.run(suite());
    }

}
