/*
 * Exercises the patch lookup service against test data loaded through DataLoader. It checks patch
 * counts and ids, fileset matches, searches split into found and not-found lists, browse rows,
 * patch family trees and patch sets. setUp fills two static fields on first use: cb of type
 * IContextCBO and pb of type IPatchCBO. Every test instance in one JVM therefore shares the same
 * loaded caches. Each test builds inputs from OSId strings, PatchId values or SimplePatchSystem
 * objects holding installed patches and filesets, calls one pb method and asserts on the result.
 * Most bodies turn any unexpected Exception into a failure, and suite fixes the order in which
 * main runs the tests.
 */
package com.hp.csrd.patchcore.cbo.bean.patch;

import com.hp.csrd.patchcore.cbo.bean.context.ContextCBO;
import com.hp.csrd.patchcore.cbo.bean.context.IContextCBO;
import com.hp.csrd.patchcore.cbo.chain.BestExternal;
import com.hp.csrd.patchcore.cbo.chain.IChainAlgorithm;
import com.hp.csrd.patchcore.cbo.chain.RecommendedExternal;
import com.hp.csrd.patchcore.cbo.data.CBOSearchResult;
import com.hp.csrd.patchcore.cbo.strategy.PatchStrategy;
import com.hp.csrd.patchcore.cbo.strategy.RecommendedExternalStrategy;
import com.hp.csrd.patchcore.cbo.strategy.RecommendedInternalStrategy;
import com.hp.csrd.patchcore.common.aggr.AggrContentId;
import com.hp.csrd.patchcore.common.aggr.HPUXPatchSet;
import com.hp.csrd.patchcore.common.aggr.HPUXPatchSetDesc;
import com.hp.csrd.patchcore.common.aggr.HPUXPatchSetId;
import com.hp.csrd.patchcore.common.context.OSId;
import com.hp.csrd.patchcore.common.doc.DocImpl;
import com.hp.csrd.patchcore.common.fileset.Fileset;
import com.hp.csrd.patchcore.common.fileset.SoftwareSpec;
import com.hp.csrd.patchcore.common.id.IIdentified;
import com.hp.csrd.patchcore.common.patch.Patch;
import com.hp.csrd.patchcore.common.patch.PatchId;
import com.hp.csrd.patchcore.common.product.ProductId;
import com.hp.csrd.patchcore.common.related.ObjectRow;
import com.hp.csrd.patchcore.common.search.SearchControl;
import com.hp.csrd.patchcore.common.shared.DataLoader;
import com.hp.csrd.patchcore.common.strategy.IStrategy;
import com.hp.csrd.patchcore.common.strategy.StrategyId;
import com.hp.csrd.patchcore.common.system.SimplePatchSystem;
import com.hp.csrd.patchcore.common.system.SystemId;
import com.hp.csrd.patchcore.common.warning.conflict.ExplicitHasNoInstalledBase;
import com.hp.csrd.patchcore.common.warning.conflict.PatchConflict;
import com.hp.csrd.patchcore.exception.InvalidFieldException;
import com.hp.csrd.patchcore.exception.ObjectNotLocatedException;
import com.hp.csrd.patchcore.test.PatchCoreTest;
import com.hp.csrd.patchcore.util.Tree;
import com.hp.csrd.patchcore.util.TreeNode;

import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import junit.framework.Test;
import junit.framework.TestSuite;
import junit.textui.TestRunner;

/**
 * JUnit 3 builds a fresh instance for each test method, so the instance fields below are rebuilt
 * every time and only the static fields carry state from one test to the next.
 */
public class PatchCBOTest extends PatchCoreTest {
    public static final String rcsHeader = 
	"$Header: /PatchCore/src/com/hp/csrd/patchcore/cbo/bean/patch/PatchCBOTest.java 108 2006/12/22 12:05:19 -0700 devuser $";

    IChainAlgorithm required = new BestExternal();
    IChainAlgorithm requested = new RecommendedExternal();

    // expected display name of the first patch set returned by the patch set tests
    String SEC_PATCH_CAT = "SecurityPatches(SPC)";

    /**
     * Static so the loaded context data outlives each per-test instance; null means not yet
     * loaded, and setUp tests for that before loading.
     */
    static IContextCBO cb = null;
    /**
     * Static for the same reason as cb; every test method calls through this field, while cb is
     * read only by testGetAllPatchesInContext.
     */
    static IPatchCBO pb = null;

    /**
     * Eleven specs that differ only in the fileset tag TEST.TEST_PHCO_924NN; each fsNN goes with
     * patchNN below, and the applicability tests put subsets of them into SimplePatchSystem
     * inputs.
     */
    SoftwareSpec fs00 = new SoftwareSpec(
		"TEST.TEST_PHCO_92400,fr=B.11.00,fa=HP-UX_B.11.00_32/64,v=HP");
    SoftwareSpec fs01 = new SoftwareSpec(
		"TEST.TEST_PHCO_92401,fr=B.11.00,fa=HP-UX_B.11.00_32/64,v=HP");
    SoftwareSpec fs02 = new SoftwareSpec(
		"TEST.TEST_PHCO_92402,fr=B.11.00,fa=HP-UX_B.11.00_32/64,v=HP");
    SoftwareSpec fs03 = new SoftwareSpec(
		"TEST.TEST_PHCO_92403,fr=B.11.00,fa=HP-UX_B.11.00_32/64,v=HP");
    SoftwareSpec fs04 = new SoftwareSpec(
		"TEST.TEST_PHCO_92404,fr=B.11.00,fa=HP-UX_B.11.00_32/64,v=HP");
    SoftwareSpec fs05 = new SoftwareSpec(
		"TEST.TEST_PHCO_92405,fr=B.11.00,fa=HP-UX_B.11.00_32/64,v=HP");
    SoftwareSpec fs06 = new SoftwareSpec(
		"TEST.TEST_PHCO_92406,fr=B.11.00,fa=HP-UX_B.11.00_32/64,v=HP");
    SoftwareSpec fs07 = new SoftwareSpec(
		"TEST.TEST_PHCO_92407,fr=B.11.00,fa=HP-UX_B.11.00_32/64,v=HP");
    SoftwareSpec fs08 = new SoftwareSpec(
		"TEST.TEST_PHCO_92408,fr=B.11.00,fa=HP-UX_B.11.00_32/64,v=HP");
    SoftwareSpec fs09 = new SoftwareSpec(
		"TEST.TEST_PHCO_92409,fr=B.11.00,fa=HP-UX_B.11.00_32/64,v=HP");
    SoftwareSpec fs10 = new SoftwareSpec(
		"TEST.TEST_PHCO_92410,fr=B.11.00,fa=HP-UX_B.11.00_32/64,v=HP");

    /**
     * PatchIds for the same eleven numbers; tests compare returned patch ids against these, and
     * testLocateApplicablePatches loads all eleven through getPatches.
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

    /**
     * Runs before every test; the null checks make the loads happen once per JVM, with the context
     * data loaded and cached before the patch data. Any exception here is turned into a test
     * failure that carries the cause's message.
     */
    public void setUp() throws Exception {
	super.setUp();
	try {
	    // first we need to load cache
	    if (cb == null) {
		// The test data named by IContextCBO.LOAD is loaded before the service object is created
		// and its cache is reloaded.
		DataLoader.load(IContextCBO.LOAD);
		// The field is assigned only after reloadCache succeeds, so if reloadCache throws, later
		// tests find it null and retry the load.
		IContextCBO c = ContextCBO.create();
		c.reloadCache();
		cb = c;
	    }
	    if (pb == null) {
		// Same pattern for the patch side: data load, create, reloadCache, with pb set only once
		// all three succeed.
		DataLoader.load(IPatchCBO.LOAD);
		IPatchCBO p = PatchCBO.create();
		// diagnose runs before reloadCache and its returned document is dropped here; testDiagnose
		// checks that document separately.
		p.diagnose();
		p.reloadCache();
		pb = p;
	    }
	} catch (Exception e) {
	    System.err.println(e);
	    e.printStackTrace();
	    fail("setUp unexpected error: " + e.getMessage());
	}
    }

    // -----------------------------------------------------------------------
    // Test Methods
    // -----------------------------------------------------------------------

    public PatchCBOTest(String name) {
	super(name);
    }

    /**
     * getAllLeaves for "hpux:800:10.20" must give 55 patches, and the second call checks that a
     * repeated query returns the same count.
     */
    public void testGetAllLeaves() {
	try {
	    OSId context = new OSId("hpux:800:10.20");
	    long time1 = System.currentTimeMillis();
	    List patches1 = pb.getAllLeaves(context);
	    long time2 = System.currentTimeMillis();
	    assertEquals(55, patches1.size());
	    long time3 = System.currentTimeMillis();
	    List patches2 = pb.getAllLeaves(context);
	    long time4 = System.currentTimeMillis();
	    assertEquals(55, patches2.size());
	} catch (Exception e) {
	    e.printStackTrace();
	    fail("unexpected exception : " + e.getMessage());
	}
    }
   
    /**
     * getPatch looks up one id, and the returned Patch must carry the same id string.
     */
    public void testGetPatch() {
	try {
	    String name = "PHCO_90002";
	    Patch pd = pb.getPatch(new PatchId(name));
	    assertEquals(name, pd.getPatchId().getId());
	} catch (Exception e) {
	    e.printStackTrace();
	    fail("Should not throw Exception");
	}
    }

    /**
     * All four ids exist, so getPatches returns one Patch per id.
     */
    public void testGetPatchVector() {
	try {
            Vector PatchIds=new Vector();
            PatchIds.add(new PatchId("PHCO_90000"));
            PatchIds.add(new PatchId("PHCO_90001"));
            PatchIds.add(new PatchId("PHCO_90002"));
            PatchIds.add(new PatchId("PHCO_90003"));
	    List results=pb.getPatches(PatchIds);
	    assertEquals(4,results.size());
	} catch (Exception e) {
	    e.printStackTrace();
	    fail("Should find all patch ids");
	}
    }

    /**
     * Putting an AggrContentId into the list must make getPatches throw InvalidFieldException; the
     * empty catch for that type is the passing path.
     */
    public void testBadPatchVector1() {
	try {
            Vector PatchIds=new Vector();
            PatchIds.add(new PatchId("PHCO_90000"));
            PatchIds.add( new AggrContentId("PHCO_00000"));
	    List results=pb.getPatches(PatchIds);
	    // fail throws AssertionFailedError, an Error rather than an Exception, so neither catch
	    // below takes it and the test fails when getPatches returns normally.
	    fail("Should raise InvalidFieldException");
	} catch (InvalidFieldException e) {
	} catch (Exception e) {
	    e.printStackTrace();
	    fail("unexpected exception : " + e.getMessage());
	}
    }

    /**
     * A well-formed but unknown id makes getPatches throw ObjectNotLocatedException for the whole
     * call, unlike locatePatchIds, which sorts ids into found and not found.
     */
    public void testBadPatchVector2() {
	try {
            Vector PatchIds=new Vector();
            PatchIds.add(new PatchId("PHCO_90000"));
            PatchIds.add(new PatchId("PHCO_BOGUS"));
	    List results=pb.getPatches(PatchIds);
	    fail("Should raise ObjectNotLocatedException");
	} catch (ObjectNotLocatedException e) {
	} catch (Exception e) {
	    e.printStackTrace();
	    fail("unexpected exception : " + e.getMessage());
	}
    }


    /**
     * locatePatchIds splits the five inputs for "hpux:800:10.20" into two lists; here 3 found plus
     * 2 not found covers all five, so no input is dropped or duplicated.
     */
    public void testLocatePatchIds() {
	
	try {

            Vector patches=new Vector();
            patches.add(new PatchId("PHCO_90000"));
            patches.add(new PatchId("PHCO_90001"));
            patches.add(new PatchId("90002"));
            patches.add(new PatchId("glipwad"));
            patches.add(new PatchId("PHCOX"));

            OSId osId=new OSId("hpux:800:10.20");

            CBOSearchResult sr=pb.locatePatchIds(patches,osId);

            assertEquals(3,sr.getFound().size());
            assertEquals(2,sr.getNotFound().size());

	} catch (Exception e) {
	    e.printStackTrace();
	    fail("unexpected exception : " + e.getMessage());
	}
    }

    /**
     * Same five inputs as testLocatePatchIds but as plain Strings; found entries come back
     * converted to PatchId, while not-found entries stay the String that was passed in.
     */
    public void testLocatePatchIdsFromKmineDocIds() {
	
	try {

            Vector patches=new Vector();
            patches.add("PHCO_90000");
            patches.add("PHCO_90001");
            patches.add("90002");
            patches.add("glipwad");
            patches.add("PHCOX");

            OSId osId=new OSId("hpux:800:10.20");

            CBOSearchResult sr=pb.locatePatchIdsFromKmineDocIds(patches,osId);

            assertEquals(3,sr.getFound().size());
            assertEquals(2,sr.getNotFound().size());

	    assertTrue(sr.getFound().get(0) instanceof PatchId);
	    assertTrue(sr.getNotFound().get(0) instanceof String);

	    // Given a patch with an _ return a PatchId in the CBOSearchResult
	    patches = new Vector();
	    // In the "mv:windows:nt4.00" context the underscored form is matched and comes back as the
	    // PatchId written with dots.
	    patches.add("OS-3_3_0_7_0-WIN");

	    osId=new OSId("mv:windows:nt4.00");
            sr=pb.locatePatchIdsFromKmineDocIds(patches,osId);

            assertEquals(1,sr.getFound().size());
            assertEquals(0,sr.getNotFound().size());

	    assertTrue(sr.getFound().get(0) instanceof PatchId);
	    // Compared with a new PatchId, so this passes only if PatchId equals compares by value.
	    assertTrue(sr.getFound().get(0).equals(new PatchId("OS-3.3.0.7.0-WIN")));

	    // Given a patch with an _ return a String in the CBOSearchResult
	    patches = new Vector();
	    patches.add("OS-3_3_0_7_0-WIN");

	    // The same string in an hpux context finds nothing, so it comes back unchanged,
	    // underscores and all, in the not-found list.
	    osId=new OSId("hpux:800:10.20");
            sr=pb.locatePatchIdsFromKmineDocIds(patches,osId);

            assertEquals(0,sr.getFound().size());
            assertEquals(1,sr.getNotFound().size());

	    assertTrue(sr.getNotFound().get(0) instanceof String);
	    assertTrue(sr.getNotFound().get(0).equals("OS-3_3_0_7_0-WIN"));


	} catch (Exception e) {
	    e.printStackTrace();
	    fail("unexpected exception : " + e.getMessage());
	}
    }

    /**
     * Exactly two of these four ids must be reported as recalled; only the count is checked, not
     * which two.
     */
    public void testLocateRecalledPatches() {
	
	try {
            Vector patches=new Vector();

            patches.add(new PatchId("PHCO_90000"));
            patches.add(new PatchId("PHCO_90003"));
            patches.add(new PatchId("PHCO_90004"));
            patches.add(new PatchId("PHCO_90006"));

	    List rpcs = pb.locateRecalledPatches(patches);

	    assertEquals(rpcs.size(),2);

	} catch (Exception e) {
	    e.printStackTrace();
	    fail("unexpected exception : " + e.getMessage());
	}
    }


    /**
     * A null OSId is accepted here, and the unknown id lands in not found instead of raising an
     * exception.
     */
    public void testLocateOneBadPatch() {
	
	try {

            Vector patches=new Vector();
            patches.add(new PatchId("badpatch"));

            CBOSearchResult sr=pb.locatePatchIds(patches,null);

            assertEquals(0,sr.getFound().size());
            assertEquals(1,sr.getNotFound().size());

	} catch (Exception e) {
	    e.printStackTrace();
	    fail("unexpected exception : " + e.getMessage());
	}
    }

    /**
     * browseContext for "hpux:11.00", using RecommendedExternalStrategy and true as the last
     * argument, must give 33 rows. Each row is a pair of cells whose ids are matched against this
     * table.
     */
    public void testBrowseContextExternal() {
	try {

	    // note: null means the row is expected to have no first id
	    String[][] expected = {
		{ "PHCO_91000","PHCO_91000" },
		{ "PHCO_91008","PHCO_91008" },
		{ "PHCO_91005","PHCO_91005" },
		{ "PHCO_91004","PHCO_91004" },
		{ "PHCO_91002","PHCO_91002" },
		{ "PHCO_92104","PHCO_92104" },
		{ "PHCO_92302","PHCO_92302" },
		{ "PHCO_92000","PHCO_92001" },
		{ "PHCO_92202","PHCO_92202" },
		{ "PHCO_92409","PHCO_92410" },
		{ "PHCO_92406","PHCO_92407" },
		{ null,        "PHCO_91010" },
		{ null,        "PHCO_92900" },
		{ null,        "PHCO_92901" },
		{ "PHCO_92902","PHCO_92902" },
		{ "PHCO_92903","PHCO_92903" },
		{ "PHCO_92904","PHCO_92904" },
		{ null,        "PHCO_92905" },
		{ "PHCO_92906","PHCO_92906" },
		{ null,        "PHCO_92907" },
		{ "PHCO_92908","PHCO_92908" },
		{ "PHCO_92909","PHCO_92909" },
		{ "PHCO_92910","PHCO_92910" },
		{ "PHCO_92911","PHCO_92911" },
		{ "PHCO_92913","PHCO_92913" },
		{ "PHCO_92914","PHCO_92914" },
		{ "PHCO_92915","PHCO_92915" },
		{ "PHCO_92916","PHCO_92916" },
		{ "PHCO_92917","PHCO_92917" },
		{ "PHCO_92918","PHCO_92918" },
		{ "PHCO_92919","PHCO_92919" },
		{ "PHCO_92920","PHCO_92920" },
		{ "PHCO_91102","PHCO_91102" }
	    };
	    OSId cid = new OSId("hpux:11.00");

	    PatchStrategy strategy = new RecommendedExternalStrategy();
	    Integer browse = SearchControl.BROWSE;
	    // The display control comes from the strategy for BROWSE mode and this context;
	    // testBrowseContextInternal passes the internal strategy and false instead.
	    List results = pb.browseContext(cid, strategy.getDisplayControl(browse, cid), true);
	    assertEquals(expected.length, results.size());
    
	    // each returned row should match a row in the expected set
	    Iterator en = results.iterator();
	    while (en.hasNext()) {
	
		// get next row
		ObjectRow row = (ObjectRow)en.next();
		String id0 = null;
		String id1 = null;
	    
		// get parts of row
		if (row != null) {
		    // Both the cell and its id are checked before getId().getId(), so a missing cell or an
		    // id-less cell leaves the value null, which then matches a null in the table.
		    if (row.getAt(0) != null && row.getAt(0).getId() != null) {
			id0 = row.getAt(0).getId().getId();
		    }
		    if (row.getAt(1) != null && row.getAt(1).getId() != null) {
			id1 = row.getAt(1).getId().getId();
		    }
		}
	    
		// now, search the expected array for matching row
		boolean found = false;
		for (int i=0; i<expected.length && !found; i++) {
		    String e0 = expected[i][0];
		    String e1 = expected[i][1];
		    // A null expected entry accepts only a null id; otherwise equals decides. Example: a
		    // row with no cell 0 and PHCO_91010 in cell 1 matches { null, "PHCO_91010" }.
		    if ((e0 == null ? id0 == null : e0.equals(id0)) && (e1 == null ? id1 == null : e1.equals(id1))) {
			found = true;
		    }
		}
	    
		// if no match, fail
		if (!found) {
		    fail("bad row:" + row.toString());
		}
	    }
	    
	} catch (Exception e) {
	    e.printStackTrace();
	    fail("unexpected exception : " + e.getMessage());
	}
    }

    /**
     * Same row check as the external browse, but with RecommendedInternalStrategy and false,
     * giving 36 rows. Against the external table this one adds PHCO_91001, PHCO_91014 and
     * PHCO_91011, pairs PHCO_91006 with PHCO_91007, and pairs PHCO_91003 with PHCO_91004 where the
     * external table has PHCO_91004 alone. It also has no { null, PHCO_91010 } row.
     */
    public void testBrowseContextInternal() {
	try {
	    
	    System.out.println("testing browse context internal");

	    // note: null means the row is expected to have no first id
	    String[][] expected = {
		{ "PHCO_91001","PHCO_91001" },
		{ "PHCO_91000","PHCO_91000" },
		{ "PHCO_91014","PHCO_91014" },
		{ "PHCO_91011","PHCO_91011" },
		{ "PHCO_91008","PHCO_91008" },
		{ "PHCO_91006","PHCO_91007" },
		{ "PHCO_91005","PHCO_91005" },
		{ "PHCO_91003","PHCO_91004" },
		{ "PHCO_91002","PHCO_91002" },
		{ "PHCO_92104","PHCO_92104" },
		{ "PHCO_92302","PHCO_92302" },
		{ "PHCO_92000","PHCO_92001" },
		{ "PHCO_92202","PHCO_92202" },
		{ "PHCO_92409","PHCO_92410" },
		{ "PHCO_92406","PHCO_92407" },
		{ null,        "PHCO_92900" },
		{ null,        "PHCO_92901" },
		{ "PHCO_92902","PHCO_92902" },
		{ "PHCO_92903","PHCO_92903" },
		{ "PHCO_92904","PHCO_92904" },
		{ null,        "PHCO_92905" },
		{ "PHCO_92906","PHCO_92906" },
		{ null,        "PHCO_92907" },
		{ "PHCO_92908","PHCO_92908" },
		{ "PHCO_92909","PHCO_92909" },
		{ "PHCO_92910","PHCO_92910" },
		{ "PHCO_92911","PHCO_92911" },
		{ "PHCO_92913","PHCO_92913" },
		{ "PHCO_92914","PHCO_92914" },
		{ "PHCO_92915","PHCO_92915" },
		{ "PHCO_92916","PHCO_92916" },
		{ "PHCO_92917","PHCO_92917" },
		{ "PHCO_92918","PHCO_92918" },
		{ "PHCO_92919","PHCO_92919" },
		{ "PHCO_92920","PHCO_92920" },
		{ "PHCO_91102","PHCO_91102" }
	    };
	    OSId cid = new OSId("hpux:11.00");

	    PatchStrategy strategy = new RecommendedInternalStrategy();
	    Integer browse = SearchControl.BROWSE;
	    List results = pb.browseContext(cid, strategy.getDisplayControl(browse, cid), false);
	    System.out.println("results = " + results);
	    assertEquals(expected.length, results.size());
    
	    // each returned row should match a row in the expected set
	    Iterator en = results.iterator();
	    while (en.hasNext()) {
	
		// get next row
		ObjectRow row = (ObjectRow)en.next();
		System.out.println(row.toString());
		String id0 = null;
		String id1 = null;
	    
		// get parts of row
		if (row != null) {
		    if (row.getAt(0) != null && row.getAt(0).getId() != null) {
			id0 = row.getAt(0).getId().getId();
		    }
		    if (row.getAt(1) != null && row.getAt(1).getId() != null) {
			id1 = row.getAt(1).getId().getId();
		    }
		}
	    
		// now, search the expected array for matching row
		boolean found = false;
		for (int i=0; i<expected.length && !found; i++) {
		    String e0 = expected[i][0];
		    String e1 = expected[i][1];
		    if ((e0 == null ? id0 == null : e0.equals(id0)) && (e1 == null ? id1 == null : e1.equals(id1))) {
			found = true;
		    }
		}
	    
		// if no match, fail
		if (!found) {
		    fail("bad row:" + row.toString());
		}
	    }
	    
	} catch (Exception e) {
	    e.printStackTrace();
	    fail("unexpected exception : " + e.getMessage());
	}
    }

    /**
     * locateVisiblePatchIds must find only "91000", returned normalized as PHCO_91000, while the
     * other two ids go to not found. PHCO_91001 appears in the internal browse table but not in
     * the external one.
     */
    public void testLocateVisiblePatchIds() {
	try {
	    OSId osId = new OSId("hpux:11.00");
	    Vector pids = new Vector();
	    pids.add(new PatchId("glipwad"));	// no such patch
	    pids.add(new PatchId("PHCO_91001"));// no such patch in this context
	    pids.add(new PatchId("91000"));	// legal
	    CBOSearchResult cbosr = pb.locateVisiblePatchIds(pids, osId);
	    assertEquals(1, cbosr.getFound().size());
	    assertEquals(2, cbosr.getNotFound().size());

	    PatchId pid = (PatchId)cbosr.getFound().get(0);
	    assertEquals("PHCO_91000", pid.getId());

	    // Not-found ids keep their position from the input list: glipwad first, then PHCO_91001.
	    pid = (PatchId)cbosr.getNotFound().get(0);
	    assertEquals("GLIPWAD", pid.getId());	// note: all caps
	    pid = (PatchId)cbosr.getNotFound().get(1);
	    assertEquals("PHCO_91001", pid.getId());
	} catch (Exception e) {
	    e.printStackTrace();
	    fail("unexpected exception : " + e.getMessage());
	}
    }

    /**
     * diagnose returns a DocImpl; this test only requires its text to be non-empty.
     */
    public void testDiagnose() {
	try {
	    DocImpl diag = pb.diagnose();
	    assertTrue(diag.getTextAsString().length() > 0);
	} catch (Exception e) {
	    e.printStackTrace();
	    fail("unexpected exception : " + e.getMessage());
	}
    }

    /**
     * locateCriticalPatches is called with 3, 2 and 1 as its second argument, each in its own try
     * block. Expected results: 3 gives PHCO_92000, PHCO_92104 and PHCO_92202. 2 gives four ids,
     * including PHCO_92103. 1 gives four ids, including PHCO_92001 and PHCO_92101. Each loop
     * checks membership only, so order is free.
     */
    public void testLocateCriticalPatches() {
	try {
            OSId osId = new OSId("hpux:11.00");
	    List filtered = pb.locateCriticalPatches(osId,3);

            PatchId expected1 = new PatchId("PHCO_92000");
            PatchId expected2 = new PatchId("PHCO_92104");
            PatchId expected3 = new PatchId("PHCO_92202");

	    assertEquals(3, filtered.size());

	    for (int i=0; i < filtered.size(); i++) {
                Patch result = (Patch)filtered.get(i);
		
		assertTrue(expected1.equals(result.getId()) ||
			 expected2.equals(result.getId()) ||
			 expected3.equals(result.getId()));
	    }
      	} catch (Exception e) {
	    e.printStackTrace();
            fail("Should not throw Exception");
	}

	// A failed assertion in the block above ends the test, because AssertionFailedError is not an
	// Exception, so this block runs only after the checks for 3 passed.
	try {
            OSId osId = new OSId("hpux:11.00");
	    List filtered = pb.locateCriticalPatches(osId,2);
	    PatchId expected1 = new PatchId("PHCO_92000");
            PatchId expected2 = new PatchId("PHCO_92103");
            PatchId expected3 = new PatchId("PHCO_92200");
            PatchId expected4 = new PatchId("PHCO_92201");
      	    assertEquals(4, filtered.size());

	    for (int i=0; i < filtered.size(); i++) {
                Patch result = (Patch)filtered.get(i);
		
		assertTrue(expected1.equals(result.getId()) ||
			 expected2.equals(result.getId()) ||
			 expected3.equals(result.getId()) ||
			 expected4.equals(result.getId()));
	    }
      	} catch (Exception e) {
	    e.printStackTrace();
            fail("Should not throw Exception");
	}

	try {
            OSId osId = new OSId("hpux:11.00");
	    List filtered = pb.locateCriticalPatches(osId,1);
	    PatchId expected1 = new PatchId("PHCO_92001");
            PatchId expected2 = new PatchId("PHCO_92101");
            PatchId expected3 = new PatchId("PHCO_92200");
            PatchId expected4 = new PatchId("PHCO_92201");
	    assertEquals(4, filtered.size());

	    for (int i=0; i < filtered.size(); i++) {
                Patch result = (Patch)filtered.get(i);
		
		assertTrue(expected1.equals(result.getId()) ||
			 expected2.equals(result.getId()) ||
			 expected3.equals(result.getId()) ||
			 expected4.equals(result.getId()));
	    }
      	} catch (Exception e) {
	    e.printStackTrace();
            fail("Should not throw Exception");
	}

    }	

    /**
     * locateSecurityPatches for "hpux:11.00" must return exactly the four expected ids, in any
     * order.
     */
    public void testLocateSecurityPatches() {
	try {
            OSId osId = new OSId("hpux:11.00");
    	    
            PatchId expected1 = new PatchId("PHCO_92300");
            PatchId expected2 = new PatchId("PHCO_92302");
            PatchId expected3 = new PatchId("PHCO_92500");
            PatchId expected4 = new PatchId("PHCO_92502");
	    
	    PatchId badpid = new PatchId("PHCO_90505");

	    List filtered = pb.locateSecurityPatches(osId);

	    assertEquals(4, filtered.size());

	    for (int i=0; i < filtered.size(); i++) {
                Patch result = (Patch)filtered.get(i);
		
		assertTrue(expected1.equals(result.getId()) ||
			 expected2.equals(result.getId()) ||
			 expected3.equals(result.getId()) ||
			 expected4.equals(result.getId()));
	    }
      	} catch (Exception e) {
	    e.printStackTrace();
            fail("Should not throw Exception");
	}

    }

    /**
     * getAllFilesets turns the installed specs fs01 and fs02 into two Fileset objects whose
     * getSoftwareSpec equals the inputs.
     */
    public void testGetAllfilesets() {

	try {
	    Vector installedFS = new Vector();
	    installedFS.add(fs01);
	    installedFS.add(fs02);
	    SimplePatchSystem system = new SimplePatchSystem(
		new SystemId("test0"), new Vector(), installedFS, new OSId("hpux:11.00")
	    );
	    List res = pb.getAllFilesets(system);

	    assertEquals(2, res.size());

	    for (int i=0; i < res.size(); i++) {
		Fileset result = (Fileset)res.get(i);
		
		assertTrue(fs01.equals(result.getSoftwareSpec()) ||
			 fs02.equals(result.getSoftwareSpec()));
	    }
	 	    
	} catch (Exception e) {
	    e.printStackTrace();
	    fail("Should not throw Exception");
	}

    }


    /**
     * Four systems on "hpux:11.00" are checked by membership. Filesets 00, 03, 04 and 08 alone
     * give leaves 00, 03, 04 and 08. Adding installed patches 01 and 09 turns that into 02, 03, 04
     * and 10. All eleven filesets with no patches still give 00, 03, 04 and 08. Installed patches
     * 05 and 10 over the first four filesets leave only 04.
     */
    public void testLocateApplicableLeaves() {

	// uninstalled system case
  	try {
	    OSId osId = new OSId("hpux:11.00");
	    
	    Vector installedFS = new Vector();
	    installedFS.add(fs00);
	    installedFS.add(fs03);
	    installedFS.add(fs04);
	    installedFS.add(fs08);
      	    SimplePatchSystem system = new SimplePatchSystem(
    		new SystemId("system1"), new Vector(), installedFS, osId
	    );
    	    List res = pb.locateApplicableLeaves(osId, system);

    	    assertEquals(4, res.size());

    	    for (int i=0; i < res.size(); i++) {
    		Patch result = (Patch)res.get(i);
		
		assertTrue(patch00.equals(result.getId()) ||
			 patch03.equals(result.getId()) ||
			 patch04.equals(result.getId()) ||
			 patch08.equals(result.getId()));
    	    }
	 	    
  	} catch (Exception e) {
	    e.printStackTrace();
  	    fail("Should not throw Exception");
  	}
	
  	// installed patches case
  	try {
	    OSId osId = new OSId("hpux:11.00");
	    
    	    Vector installedPatches = new Vector();
	    installedPatches.add(patch01);
	    installedPatches.add(patch09);

	    Vector installedFS = new Vector();
	    installedFS.add(fs00);
	    installedFS.add(fs03);
	    installedFS.add(fs04);
	    installedFS.add(fs08);
      	    SimplePatchSystem system = new SimplePatchSystem(
    		new SystemId("system2"), installedPatches, installedFS, osId
	    );
    	    List res = pb.locateApplicableLeaves(osId, system);

    	    assertEquals(4, res.size());

    	    for (int i=0; i < res.size(); i++) {
    		Patch result = (Patch)res.get(i);
		
		assertTrue(patch02.equals(result.getId()) ||
			 patch03.equals(result.getId()) ||
			 patch04.equals(result.getId()) ||
			 patch10.equals(result.getId()));
    	    }
	 	    
  	} catch (Exception e) {
	    e.printStackTrace();
  	    fail("Should not throw Exception");
  	}
	
  	// large installed fileset
  	try {
	    OSId osId = new OSId("hpux:11.00");
	    
    	    Vector installedPatches = new Vector();

	    Vector installedFS = new Vector();
	    installedFS.add(fs00);
	    installedFS.add(fs01);
	    installedFS.add(fs02);
	    installedFS.add(fs03);
	    installedFS.add(fs04);
	    installedFS.add(fs05);
	    installedFS.add(fs06);
	    installedFS.add(fs07);
	    installedFS.add(fs08);
	    installedFS.add(fs09);
	    installedFS.add(fs10);
      	    SimplePatchSystem system = new SimplePatchSystem(
    		new SystemId("system2"), installedPatches, installedFS, osId
	    );
    	    List res = pb.locateApplicableLeaves(osId, system);

    	    assertEquals(4, res.size());

    	    for (int i=0; i < res.size(); i++) {
    		Patch result = (Patch)res.get(i);
		
		assertTrue(patch00.equals(result.getId()) ||
			 patch03.equals(result.getId()) ||
			 patch04.equals(result.getId()) ||
			 patch08.equals(result.getId()));
    	    }
	 	    
  	} catch (Exception e) {
	    e.printStackTrace();
  	    fail("Should not throw Exception");
  	}
	
  	// try again with subset of patches installed
  	try {
	    OSId osId = new OSId("hpux:11.00");
	    
    	    Vector installedPatches = new Vector();
	    installedPatches.add(patch05);
	    installedPatches.add(patch10);

	    Vector installedFS = new Vector();
	    installedFS.add(fs00);
	    installedFS.add(fs03);
	    installedFS.add(fs04);
	    installedFS.add(fs08);
      	    SimplePatchSystem system = new SimplePatchSystem(
    		new SystemId("system1"), installedPatches, installedFS, osId
	    );
    	    List res = pb.locateApplicableLeaves(osId, system);

    	    assertEquals(1, res.size());

    	    for (int i=0; i < res.size(); i++) {
    		Patch result = (Patch)res.get(i);
		
		assertTrue(patch04.equals(result.getId()));
    	    }
	 	    
  	} catch (Exception e) {
	    e.printStackTrace();
  	    fail("Should not throw Exception");
  	}
	
    }

    /**
     * locateApplicablePatches is fed the eleven Patch objects from getPatches and three different
     * systems. In each case found plus not found is 11, so every input lands in exactly one list.
     */
    public void testLocateApplicablePatches() {

	// get patch objects maybe should be filtered
	Vector all = new Vector();
	all.add(patch00);
	all.add(patch01);
	all.add(patch02);
	all.add(patch03);
	all.add(patch04);
	all.add(patch05);
	all.add(patch06);
	all.add(patch07);
	all.add(patch08);
	all.add(patch09);
	all.add(patch10);
	List allPatches = null;
  	try {
	    // If getPatches throws, fail ends the test here, so allPatches is never null when the
	    // later blocks run.
	    allPatches = pb.getPatches(all);
  	} catch (Exception e) {
	    e.printStackTrace();
  	    fail("Should not throw Exception");
	}
	OSId osId = new OSId("hpux:11.00");

  	try {
	    Vector installedFS = new Vector();
	    installedFS.add(fs00);
	    installedFS.add(fs03);
	    installedFS.add(fs04);
	    installedFS.add(fs08);
	    SimplePatchSystem system = new SimplePatchSystem(new SystemId("system1"),
						 new Vector(), installedFS, osId);

	    CBOSearchResult cbosr = pb.locateApplicablePatches(allPatches, osId, system, IStrategy.APPLIC_INSTALLED);
	    assertNotNull(cbosr);

	    // now, should have numfound of 11 and 0 notfound
	    List found = cbosr.getFound();
	    assertEquals(11, found.size());
	    List notFound = cbosr.getNotFound();
	    assertEquals(0, notFound.size());

	} catch (Exception e) {
	    e.printStackTrace();
  	    fail("Should not throw Exception");
  	}

  	// Filesets 02, 03 and 04 instead of 00, 03, 04 and 08 give six applicable and five not.
  	try {
	    Vector installedFS = new Vector();
	    installedFS.add(fs02);
	    installedFS.add(fs03);
	    installedFS.add(fs04);
	    SimplePatchSystem system = new SimplePatchSystem(new SystemId("system1"),
						 new Vector(), installedFS, osId);
    
	    CBOSearchResult cbosr = pb.locateApplicablePatches(allPatches, osId, system, IStrategy.APPLIC_INSTALLED);
	    assertNotNull(cbosr);

	    // now, should have numfound of 6 and 5 notfound
	    List found = cbosr.getFound();
	    assertEquals(6, found.size());
	    List notFound = cbosr.getNotFound();
	    assertEquals(5, notFound.size());

	} catch (Exception e) {
	    e.printStackTrace();
  	    fail("Should not throw Exception");
  	}

  	// The filesets of the first case plus installed patches 02, 03 and 09 drop found from 11 to 5.
  	try {
	    Vector installedPatches = new Vector();
	    installedPatches.add(patch02);
	    installedPatches.add(patch03);
	    installedPatches.add(patch09);

	    Vector installedFS = new Vector();
	    installedFS.add(fs00);
	    installedFS.add(fs03);
	    installedFS.add(fs04);
	    installedFS.add(fs08);
	    SimplePatchSystem system = new SimplePatchSystem(new SystemId("system1"),
						 installedPatches, installedFS, osId);

	    CBOSearchResult cbosr = pb.locateApplicablePatches(allPatches, osId, system, IStrategy.APPLIC_INSTALLED);
	    assertNotNull(cbosr);

	    // now, should have numfound of 5 and 6 notfound
	    List found = cbosr.getFound();
	    assertEquals(5, found.size());
	    List notFound = cbosr.getNotFound();
	    assertEquals(6, notFound.size());

	} catch (Exception e) {
	    e.printStackTrace();
  	    fail("Should not throw Exception");
  	}
    }

    /**
     * Same inputs as the third case of testLocateApplicablePatches, but passing PatchIds instead
     * of Patch objects; it must give the same 5 found and 6 not found.
     */
    public void testLocateApplicablePatchIds() {

	// get patch objects maybe should be filtered
	Vector all = new Vector();
	all.add(patch00);
	all.add(patch01);
	all.add(patch02);
	all.add(patch03);
	all.add(patch04);
	all.add(patch05);
	all.add(patch06);
	all.add(patch07);
	all.add(patch08);
	all.add(patch09);
	all.add(patch10);
	OSId osId = new OSId("hpux:11.00");

  	try {
	    Vector installedPatches = new Vector();
	    installedPatches.add(patch02);
	    installedPatches.add(patch03);
	    installedPatches.add(patch09);

	    Vector installedFS = new Vector();
	    installedFS.add(fs00);
	    installedFS.add(fs03);
	    installedFS.add(fs04);
	    installedFS.add(fs08);
	    SimplePatchSystem system = new SimplePatchSystem(new SystemId("system1"),
						 installedPatches, installedFS, osId);

	    CBOSearchResult cbosr = pb.locateApplicablePatchIds(all, osId, system, IStrategy.APPLIC_INSTALLED);
	    assertNotNull(cbosr);

	    // now, should have numfound of 5 and 6 notfound
	    List found = cbosr.getFound();
	    assertEquals(5, found.size());
	    List notFound = cbosr.getNotFound();
	    assertEquals(6, notFound.size());

	} catch (Exception e) {
	    e.printStackTrace();
  	    fail("Should not throw Exception");
  	}
    }


    /**
     * getInstalledBaseLeaves with filesets fs01 and fs02 returns the two matching patches; ids are
     * compared through their toString forms rather than equals.
     */
    public void testGetAllInstalledBaseLeaves() {

	OSId context = new OSId("hpux:11.00");
	try {
	    Vector installedFS = new Vector();
	    installedFS.add(fs01);
	    installedFS.add(fs02);
	    SimplePatchSystem system = new SimplePatchSystem(
		new SystemId("test0"), new Vector(), installedFS, context
	    );
	    List res = pb.getInstalledBaseLeaves(context,system);

	    assertEquals(2, res.size());

	    for (int i=0; i < res.size(); i++) {
		Patch result = (Patch)res.get(i);
		
		assertTrue(patch01.toString().equals(result.getPatchId().toString()) ||
			 patch02.toString().equals(result.getPatchId().toString()));
	    }
	 	    
	} catch (Exception e) {
	    e.printStackTrace();
	    fail("Should not throw Exception");
	}

    }


    /**
     * Requesting patch03 on a system whose only filesets are fs01 and fs02 yields exactly one
     * conflict, of type ExplicitHasNoInstalledBase.
     */
    public void testCreateConflictsPatchesWithNoInstalledBase() {

	OSId context = new OSId("hpux:11.00");
	try {
	    Vector installedFS = new Vector();
	    installedFS.add(fs01);
	    installedFS.add(fs02);

	    SimplePatchSystem system = new SimplePatchSystem(
		new SystemId("test0"), new Vector(), installedFS, context
	    );

	    Vector reqPids = new Vector();
	    reqPids.addElement(patch03);
	    List res = pb.createConflictsPatchesWithNoInstalledBase(reqPids,context,system);

	    assertEquals(1,res.size());

	    for (int i=0; i < res.size(); i++) {
		PatchConflict result = (PatchConflict)res.get(i);
		
		assertTrue(result instanceof ExplicitHasNoInstalledBase);
	    }
		 	    
	} catch (Exception e) {
	    e.printStackTrace();
	    fail("Should not throw Exception");
	}

    }


    /**
     * getAllPatchSets must be non-empty, and the check relies on the set named SEC_PATCH_CAT
     * coming back first.
     */
    public void testGetAllPatchSets() {
	try {
	  List psList = pb.getAllPatchSets();
          assertTrue(psList!=null && psList.size()>0);
	  assertEquals(SEC_PATCH_CAT,
				((HPUXPatchSet)psList.get(0)).getDisplayEN());
	} catch (Exception e) {
	    e.printStackTrace();
	    fail("unexpected exception : " + e.getMessage());
	}
        
    }

    /**
     * Same check on the descriptor list from getAllHPUXPatchSetDescs(true).
     */
    public void testGetAllHPUXPatchSetDescs() {
	
	try {
	  List psList = pb.getAllHPUXPatchSetDescs(true);
          assertTrue(psList!=null && psList.size()>0);
	  assertEquals(SEC_PATCH_CAT,
		       ((HPUXPatchSetDesc)psList.get(0)).getDisplayEN());
	} catch (Exception e) {
	    e.printStackTrace();
	    fail("unexpected exception : " + e.getMessage());
	}

    }

    /**
     * Locating by the set id SEC_PATCH_CAT in "hpux:11.20" must return that set as the first
     * entry.
     */
    public void testLocatePatchSets() {

	try {
	  List psList = pb.locateHPUXPatchSets(new HPUXPatchSetId(SEC_PATCH_CAT),new OSId("hpux:11.20"),new StrategyId(""));
          assertTrue(psList!=null && psList.size()>0);
	  assertEquals(SEC_PATCH_CAT,
				((HPUXPatchSet)psList.get(0)).getDisplayEN());
	  System.out.println(((HPUXPatchSet)psList.get(0)).toString());
	} catch (Exception e) {
	    e.printStackTrace();
	    fail("unexpected exception : " + e.getMessage());
	}
       
    }

    /**
     * Built from PHCO_94000, the tree has PHCO_94003 at its root. Following first children gives
     * PHCO_94002, then PHCO_94001, and finally the queried PHCO_94000 at depth three.
     */
    public void testCreatePatchFamilyTree() {

	try {
	    PatchId pid0 = new PatchId("PHCO_94000");
	    PatchId pid1 = new PatchId("PHCO_94001");
	    PatchId pid2 = new PatchId("PHCO_94002");
	    PatchId pid3 = new PatchId("PHCO_94003");
	    OSId osId = new OSId("hpux:11.20");
	    Tree tree = pb.createPatchFamilyTree(pid0, osId);
	    tree.printTree();
	    // getRoot followed by getFirstChild walks a single branch; getElement returns the node's
	    // IIdentified, whose getId is cast to PatchId.
	    TreeNode root=tree.getRoot();
	    IIdentified rootElement=root.getElement();
	    PatchId pid=(PatchId)rootElement.getId();
	    assertEquals(pid,pid3);
	    TreeNode node2=root.getFirstChild();
	    IIdentified element2=node2.getElement();
	    pid=(PatchId)element2.getId();
	    assertEquals(pid,pid2);
	    TreeNode node3=node2.getFirstChild();
	    IIdentified element3=node3.getElement();
	    pid=(PatchId)element3.getId();
	    assertEquals(pid,pid1);
	    TreeNode node4=node3.getFirstChild();
	    IIdentified element4=node4.getElement();
	    pid=(PatchId)element4.getId();
	    assertEquals(pid,pid0);
	 	    
	} catch (Exception e) {
	    e.printStackTrace();
	    fail("unexpected exception : " + e.getMessage());
	}

    }

    /**
     * Built from PHCO_94008, the tree has root PHCO_94010 with first child PHCO_94009. That
     * child's children include PHCO_94006, PHCO_94007 and PHCO_94008, and the PHCO_94006 node has
     * children PHCO_94004 and PHCO_94005.
     */
    public void testCreatePatchFamilyTree2() {

	try {
	    PatchId pid0 = new PatchId("PHCO_94004");
	    PatchId pid1 = new PatchId("PHCO_94005");
	    PatchId pid2 = new PatchId("PHCO_94006");
	    PatchId pid3 = new PatchId("PHCO_94007");
	    PatchId pid4 = new PatchId("PHCO_94008");
	    PatchId pid5 = new PatchId("PHCO_94009");
	    PatchId pid6 = new PatchId("PHCO_94010");
	    OSId osId = new OSId("hpux:11.20");
	    Tree tree = pb.createPatchFamilyTree(pid4, osId);
	    tree.printTree();
	    TreeNode root=tree.getRoot();
	    IIdentified rootElement=root.getElement();
	    PatchId pid=(PatchId)rootElement.getId();
	    assertEquals(pid,pid6);
	    TreeNode node1=root.getFirstChild();
	    IIdentified element1=node1.getElement();
	    pid=(PatchId)element1.getId();
	    assertEquals(pid,pid5);
	    // hasChild and getChild are queried with Patch objects fetched through getPatch, not with
	    // PatchIds.
	    Patch pd2=pb.getPatch(pid2);
	    assertTrue(node1.hasChild(pd2));
	    Patch pd3=pb.getPatch(pid3);
	    assertTrue(node1.hasChild(pd3));
	    Patch pd4=pb.getPatch(pid4);
	    assertTrue(node1.hasChild(pd4));
	    TreeNode node2=node1.getChild(pd2);
	    Patch pd0=pb.getPatch(pid0);
	    assertTrue(node2.hasChild(pd0));
	    Patch pd1=pb.getPatch(pid1);
	    assertTrue(node2.hasChild(pd1));

	} catch (Exception e) {
	    e.printStackTrace();
	    fail("Should not throw Exception");
	}

    }


    /**
     * JUnit 3 runs only public no-argument test methods, so this helper runs only when called
     * below. It checks that getAllPatches does not throw for the given context and prints the
     * size.
     */
    public void testGetAllPatchesInContext(OSId ctx) {
	try {
	    List patches = pb.getAllPatches(ctx);
	    System.out.println("Size for " + ctx +
			       " is " + patches.size());
	} catch (Exception e) {
	    e.printStackTrace();
	    fail("Should not throw PatchException");
	}
    }

    /**
     * Passes every key of cb.getAllOS() through the helper above; a failure in any context ends
     * the loop through fail.
     */
    public void testGetAllPatchesInContext() {

	try {
	    Map contexts=cb.getAllOS();
	    int count = 0;
	    Iterator en = contexts.keySet().iterator();
	    while(en.hasNext()) {
		// Keys are cast to OSId, so this relies on getAllOS keying its map by OSId.
		OSId cid = (OSId)en.next();
		count++;
		testGetAllPatchesInContext(cid);
	    }
	    System.out.println("Did get all patches for " + count +
			       " contexts.");
	} catch (Exception e) {
	    e.printStackTrace();
	    fail("unexpected exception : " + e.getMessage());
	}

    }

    /**
     * The first product id maps to two patch ids; an unknown product yields an empty list rather
     * than an exception.
     */
    public void testProduct() {
	try {
	    System.out.println("testProduct");
	    List v = null;
	    v = pb.getPatchIdsForProduct(new ProductId("dazel:dos:2.3"));
	    assertTrue(v.size() == 2);
	    v = pb.getPatchIdsForProduct(new ProductId("franks:beans"));
	    assertTrue(v.size() == 0);
	} catch (Exception e) {
	    e.printStackTrace();
	    fail("unexpected exception : " + e.getMessage());
	}
    }

    /**
     * getPredecessors maps OSId to a Vector of PatchIds and keeps separate per-context entries,
     * with no OSId.ALL entry. PHCO_95201 has one entry, hpux:11.21 mapped to [PHCO_95200].
     * PHCO_95202 has three: two predecessors under hpux:11.21 and [PHCO_95201] under both
     * hpux:11.22 and hpux:11.23.
     */
    public void testContextSubset() {
	try {
	    Patch patch = pb.getPatch(new PatchId("PHCO_95201"));
	    Map preds = patch.getPredecessors();
	    System.out.println("preds = " + preds);
	    assertTrue(preds != null);
	    assertTrue(preds.size() == 1);
	    assertTrue(preds.get(OSId.ALL) == null);
	    // Looked up with a new OSId, so the lookup hits only if OSId compares by value.
	    Object o = preds.get(new OSId("hpux:11.21"));
	    assertTrue(o != null);
	    assertTrue(o instanceof Vector);
	    Vector v = (Vector)o;
	    assertEquals(v.size(), 1);
	    assertEquals(new PatchId("PHCO_95200"), v.get(0));

	    patch = pb.getPatch(new PatchId("PHCO_95202"));
	    preds = patch.getPredecessors();
	    System.out.println("preds = " + preds);
	    assertTrue(preds != null);
	    assertTrue(preds.size() == 3);
	    assertTrue(preds.get(OSId.ALL) == null);
	    o = preds.get(new OSId("hpux:11.21"));
	    assertTrue(o != null);
	    assertTrue(o instanceof Vector);
	    v = (Vector)o;
	    assertEquals(v.size(), 2);

	    o = preds.get(new OSId("hpux:11.22"));
	    assertTrue(o != null);
	    assertTrue(o instanceof Vector);
	    v = (Vector)o;
	    assertEquals(v.size(), 1);
	    assertEquals(new PatchId("PHCO_95201"), v.get(0));

	    o = preds.get(new OSId("hpux:11.23"));
	    assertTrue(o != null);
	    assertTrue(o instanceof Vector);
	    v = (Vector)o;
	    assertEquals(v.size(), 1);
	    assertEquals(new PatchId("PHCO_95201"), v.get(0));

	} catch (Exception e) {
	    e.printStackTrace();
	    fail("unexpected exception : " + e.getMessage());
	}
    }

    public void testGetFilesetIds() {
	fail("UNWRITTEN");
    }

	/**
	 * Sets which tests main runs and in what order. Because cb and pb are static, the first test
	 * added pays for the loads in setUp.
	 */
	public static Test suite() {
		TestSuite suite = new TestSuite();
		suite.addTest(new PatchCBOTest("testContextSubset"));
                suite.addTest(new PatchCBOTest("testGetAllPatchesInContext"));
		suite.addTest(new PatchCBOTest("testGetAllLeaves"));
		suite.addTest(new PatchCBOTest("testGetPatch"));
		suite.addTest(new PatchCBOTest("testGetPatchVector"));
		suite.addTest(new PatchCBOTest("testBadPatchVector1"));
		suite.addTest(new PatchCBOTest("testBadPatchVector2"));
		suite.addTest(new PatchCBOTest("testLocateRecalledPatches"));
		suite.addTest(new PatchCBOTest("testLocateOneBadPatch"));
		suite.addTest(new PatchCBOTest("testDiagnose"));
		suite.addTest(new PatchCBOTest("testBrowseContextExternal"));
		suite.addTest(new PatchCBOTest("testBrowseContextInternal"));
		suite.addTest(new PatchCBOTest("testLocatePatchIds"));
		suite.addTest(new PatchCBOTest("testLocateVisiblePatchIds"));
		suite.addTest(new PatchCBOTest("testLocateCriticalPatches"));
		suite.addTest(new PatchCBOTest("testLocateSecurityPatches"));
		suite.addTest(new PatchCBOTest("testGetAllfilesets"));
		suite.addTest(new PatchCBOTest("testLocateApplicableLeaves"));
		suite.addTest(new PatchCBOTest("testLocateApplicablePatchIds"));
		suite.addTest(new PatchCBOTest("testLocateApplicablePatches"));
		suite.addTest(new PatchCBOTest("testGetAllInstalledBaseLeaves"));
		suite.addTest(new PatchCBOTest("testCreateConflictsPatchesWithNoInstalledBase"));
		suite.addTest(new PatchCBOTest("testLocatePatchIdsFromKmineDocIds"));
		suite.addTest(new PatchCBOTest("testGetAllPatchSets"));
		suite.addTest(new PatchCBOTest("testGetAllHPUXPatchSetDescs"));
		suite.addTest(new PatchCBOTest("testLocatePatchSets"));
		suite.addTest(new PatchCBOTest("testCreatePatchFamilyTree"));
		suite.addTest(new PatchCBOTest("testCreatePatchFamilyTree2"));
        suite.addTest(new PatchCBOTest("testProduct"));

		return suite;
	}
  	/**
  	 * Runs the fixed suite with the JUnit text runner.
  	 */
  	public static void main(String args[]) {
	      TestRunner.run(suite());
  	}

}
