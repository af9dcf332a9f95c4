/*
 * Tests the aggregate CBO's patch-set lookups against a fixed data load, using JUnit 3. setUp
 * loads the data and builds one static CBO, then reloads its cache, and every test reuses that
 * instance. The tests check the full set map and descriptor lists by size, then call
 * locateHPUXPatchSets with either an OS id or a system description plus a strategy. Each test
 * asserts the number of sets, the patch ids they contain, their required model or multiprocessor
 * flag, or the exception and issue raised when nothing matches. All expected counts and ids depend
 * on the loaded data, and suite() fixes the run order for main.
 */
package com.hp.csrd.patchcore.cbo.bean.aggr;

import com.hp.csrd.patchcore.common.aggr.HPUXPatchSet;
import com.hp.csrd.patchcore.common.aggr.HPUXPatchSetDesc;
import com.hp.csrd.patchcore.common.aggr.HPUXPatchSetId;
import com.hp.csrd.patchcore.common.analysis.issue.NoPatchSetForOs;
import com.hp.csrd.patchcore.common.analysis.issue.NoPatchSetForOsModel;
import com.hp.csrd.patchcore.common.analysis.issue.PatchIssue;
import com.hp.csrd.patchcore.common.context.OSId;
import com.hp.csrd.patchcore.common.patch.PatchId;
import com.hp.csrd.patchcore.common.product.SDProduct;
import com.hp.csrd.patchcore.common.shared.DataLoader;
import com.hp.csrd.patchcore.common.strategy.IStrategy;
import com.hp.csrd.patchcore.common.strategy.StrategyId;
import com.hp.csrd.patchcore.common.system.DepotMasterPatchSystem;
import com.hp.csrd.patchcore.common.system.PhysicalSystemDescription;
import com.hp.csrd.patchcore.common.system.SimplePatchSystem;
import com.hp.csrd.patchcore.common.system.SystemId;
import com.hp.csrd.patchcore.exception.IssueException;
import com.hp.csrd.patchcore.exception.PatchException;
import com.hp.csrd.patchcore.test.PatchCoreTest;

import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Vector;

import junit.framework.Test;
import junit.framework.TestSuite;
import junit.textui.TestRunner;

public class PatchSetCBOTest extends PatchCoreTest {
    public static final String rcsHeader = 
	"$Header: /PatchCore/src/com/hp/csrd/patchcore/cbo/bean/aggr/PatchSetCBOTest.java 60 2006/11/17 14:26:42 -0700 jsmith $";

    /**
     * Static, so one loaded CBO is shared by every test instance in the JVM; it stays null until a
     * setUp call completes the whole load sequence.
     */
    static IAggregateCBO aggregateCBO = null;
    
    //Note there have been a few brittle spots where if changes to data updating 
    //cause the number of groups or sets to change the test will fail
    int expectedGroupCount = 17; 
    /**
     * Compared with the size of the map returned by getAllHPUXPatchSets.
     */
    int expectedSetCount = 100;  
    /**
     * Size of the descriptor list when getAllHPUXPatchSetDescs is called with false.
     */
    public static final int expectedRawSetCount = 503;
    /**
     * Size of the descriptor list when getAllHPUXPatchSetDescs is called with true, 54 fewer than
     * the false case.
     */
    public static final int expectedExternalRawSetCount = 449;
 
    /**
     * suite() passes a test method name here, one instance per test.
     */
    public PatchSetCBOTest(String name) {
	super(name);
    }

    /**
     * Builds the shared CBO on first use: load the data with IAggregateCBO.LOAD, create the CBO,
     * then reload its cache before any test queries it.
     */
    public void setUp() throws Exception {
	super.setUp();
	try {
	    // The CBO is static and built only once, so every test instance after the first reuses the
	    // same loaded cache. If DataLoader.load, create or reloadCache throws, the field is left
	    // null and the next test tries again.
	    if( aggregateCBO == null ) {
		DataLoader.load(IAggregateCBO.LOAD);
		aggregateCBO = AggregateCBO.create();
		aggregateCBO.reloadCache();	
	    }
	}
	catch(Exception ex) {
	    // The field is reset before fail() because fail() throws, so nothing after it would run.
	    System.err.println("Unexpected exception during construction");
	    ex.printStackTrace();
	    aggregateCBO = null;
	    fail("setUp unexpected error: " + ex.getMessage());
	}
    }
    
    /**
     * The map of all patch sets must hold exactly expectedSetCount entries, 100 with the current
     * data.
     */
    public void testGetAllPatchSets() {
	try {
	    Map allSets =  aggregateCBO.getAllHPUXPatchSets();
	    System.out.println("total number of sets: " + allSets.size());
	    assertEquals(expectedSetCount,allSets.size());
	}
	catch(Exception e){
	    fail("testGetAllPatchSetSets unexpected error: " + e.getMessage() );
	} 
    }
    
    public void testGetAllHPUXPatchSetDescs() {
	try {
	    // With false the full descriptor list is returned and must have 503 entries.
	    List allSetDescs = aggregateCBO.getAllHPUXPatchSetDescs(false);
	    System.out.println("total number of sets: " + allSetDescs.size());
	    assertEquals(PatchSetCBOTest.expectedRawSetCount,allSetDescs.size());
	    // With true the list shrinks to 449, and both the MODEL and OS descriptor ids must still
	    // be in it.
	    List externalSetDescs = aggregateCBO.getAllHPUXPatchSetDescs(true);
	    System.out.println("total number of raw sets: " + externalSetDescs.size());
	    assertEquals(PatchSetCBOTest.expectedExternalRawSetCount,externalSetDescs.size());
	    boolean foundModel = false;
	    boolean foundOS = false;
	    // The two flags are set independently while scanning every descriptor, so each id has to
	    // be found at least once.
	    for(int i = 0; i < externalSetDescs.size(); i++ ){
		HPUXPatchSetDesc psDesc = (HPUXPatchSetDesc)externalSetDescs.get(i);
		if( psDesc.getId().equals(HPUXPatchSetId.MODEL) )
		    foundModel = true;
		if( psDesc.getId().equals(HPUXPatchSetId.OS) )
		    foundOS = true;
	    }
	    assertTrue(foundModel);
	    assertTrue(foundOS);
	}
	catch(Exception e){
	    fail("testGetAllHPUXPatchSetDescs unexpected error: " + e.getMessage() );
	} 
    }

    public void testModelPatchSetsSingleSystem() {
	// A uniprocessor T600 on hpux:11.00 under the conservative strategy must match exactly one
	// model set.
	SimplePatchSystem sps = 
	    new SimplePatchSystem(new SystemId("single_sys"),
				  new Vector(), //sysPDs
				  new Vector(), // contains
				  new Vector(), // products
				  new OSId("hpux:11.00"),
				  "T600",
				  1); // num procs
	List patchSets = null;
	try {
	    patchSets = 
		aggregateCBO.locateHPUXPatchSets(new HPUXPatchSetId("model"),
						 sps,
						 IStrategy.CONSERVATIVE);
	    assertNotNull(patchSets);
	    assertEquals(1,patchSets.size());
	    HPUXPatchSet ps = (HPUXPatchSet)patchSets.get(0);
	    assertNotNull(ps);
	    System.out.println(ps);
	}
	catch(Exception e){
	    fail("testModelPatchSetsSingleSystem unexpected error: " + e.getMessage() );
	}
    }
     
    //test for special case where we should flag NoPatchSetForOs, NoPatchSetForOsModel
    public void testModelPatchSetError() {
	// An OS release with no model sets, so the lookup is expected to throw rather than return a
	// list.
	SimplePatchSystem spsBadOS = 
	    new SimplePatchSystem(new SystemId("single_sys"),
				  new Vector(), //sysPDs
				  new Vector(), // contains
				  new Vector(), // products
				  new OSId("hpux:11.47"), 
				  "C3600",
				  1); // num procs
	try {
	    aggregateCBO.locateHPUXPatchSets(new HPUXPatchSetId("model"),
					     spsBadOS,
					     IStrategy.CONSERVATIVE);
	    // fail() throws an AssertionFailedError, which is not an Exception, so it escapes both
	    // catch blocks and fails the test.
	    fail("bad os, expected IssueException, got patcheset");
	}
	catch(IssueException e) {
	    // The IssueException block comes first so the attached issue can be checked; any other
	    // exception drops to the next block and fails.
	    PatchIssue pi = e.getPatchIssue();
	    assertTrue(pi instanceof NoPatchSetForOs);
	    assertEquals("hpux:11.47",((NoPatchSetForOs)pi).getOSId().toString());
	}
	catch(Exception e){
	    e.printStackTrace();
	    fail("bad os, Expected IssueException got "+ e.getMessage() );
	}
	// A known OS with a model that has no set; the issue must then carry both the OS id and the
	// model string.
	SimplePatchSystem spsBadModel = 
	    new SimplePatchSystem(new SystemId("single_sys_bogusmodel"),
				  new Vector(), //sysPDs
				  new Vector(), // contains
				  new Vector(), // products
				  new OSId("hpux:11.11"), 
				  "bogus_model",
				  1); // num procs
	try {
	    aggregateCBO.locateHPUXPatchSets(new HPUXPatchSetId("model"),
					     spsBadModel,
					     IStrategy.CONSERVATIVE);
	    fail("bogus model, expected IssueException, got patchset");
	}
	catch(IssueException e) {
	    PatchIssue pi = e.getPatchIssue();
	    System.out.println(pi);
	    assertTrue(pi instanceof NoPatchSetForOsModel);
	    assertEquals("hpux:11.11",((NoPatchSetForOsModel)pi).getOSId().toString());
	    assertEquals("bogus_model",((NoPatchSetForOsModel)pi).getModel());
	}
	catch(Exception e){
	    e.printStackTrace();
	    fail("bogus model, Expected IssueException got "+ e.getMessage() );
	}
    }
    
    //asserts that every listed patch id is in the contains list
    public void containsAllPatches(List contains, String[] items){
	for(int i = 0; i < items.length; i++){
	    PatchId pid = new PatchId(items[i]);
	    System.out.println("searching for " + pid);
	    assertTrue(contains.contains(pid));
	}
    }
    
    //model patch sets for a single N4000 and for a depot master holding a
    //uniprocessor and a multiprocessor N4000
    public void testModelPatchSets2() {
	final String MODEL_STR ="N4000|RP7400";
	// A uniprocessor N4000 on hpux:11.00 must get one set holding at least the ids listed below.
	SimplePatchSystem sps = 
	    new SimplePatchSystem(new SystemId("single_sys"),
				  new Vector(), //sysPDs
				  new Vector(), // contains
				  new Vector(), // products
				  new OSId("hpux:11.00"),
				  "N4000", // model
				  1); // num procs
	List patchSets = null;
	try {
	    patchSets = 
		aggregateCBO.locateHPUXPatchSets(new HPUXPatchSetId("model"),
								 sps,
								 IStrategy.CONSERVATIVE);
	    assertNotNull(patchSets);
	    assertEquals(1,patchSets.size());
	    HPUXPatchSet ps = (HPUXPatchSet)patchSets.get(0);
	    assertNotNull(ps);
	    List contents = ps.getContains();
	    // Only a subset check: the set may hold patches not listed here.
	    String[] expect ={
		"PHCO_20179",
		"PHCO_21596",
		"PHCO_23169",
		"PHCO_23651",
		"PHCO_24542",
		"PHCO_25902",
		"PHCO_26017",
		"PHKL_13431",
		"PHKL_18543",
		"PHKL_20016",
		"PHKL_20169",
		"PHKL_22567",
		"PHKL_23933",
		"PHKL_24027",
		"PHKL_24055",
		"PHKL_24187",
		"PHKL_24279",
		"PHKL_24729",
		"PHKL_25014",
		"PHKL_25023",
		"PHKL_25613",
		"PHKL_26001",
		"PHKL_26031",
		"PHKL_26337",
		"PHKL_26452",
		"PHKL_27364",
		"PHKL_26337",
		"PHKL_27510",
		"PHNE_20874",
		"PHNE_20949",
		"PHNE_25440",
		"PHNE_25489",
		"PHNE_25603",
		"PHNE_25907",
		"PHNE_26096",
		"PHNE_26250",
	        "PHNE_26293",
		"PHNE_26771",
		"PHSS_21922"
	    };
	    containsAllPatches(contents,expect);
	}
	catch(NoSuchElementException e){
	    fail("testGetAllPatchSetSets2 unexpected error: " + e.getMessage() );
	}
	catch(Exception e){
	    fail("testModelPatchSets2 unexpected error: " + e.getMessage() );
	}
	
	boolean patchSet1Found = false;
	boolean patchSet2Found = false;
        
	// Two physical N4000s, one with 1 processor and one with 3, so the depot master should need
	// both the uniprocessor and the multiprocessor variant.
	Vector physicalSystemsDescriptions = new Vector();
        PhysicalSystemDescription physicalSystem1 = new PhysicalSystemDescription(new SystemId("test1"),
                "N4000", 1);
        PhysicalSystemDescription physicalSystem2 = new PhysicalSystemDescription(new SystemId("test2"),
                "N4000", 3);
        physicalSystemsDescriptions.add(physicalSystem1);
        physicalSystemsDescriptions.add(physicalSystem2);
        
        // Built on hpux:11.00 like the single system above, so only the physical system list
        // changes the result.
        DepotMasterPatchSystem dmSystem = new DepotMasterPatchSystem( new SystemId("multi_sys"),
                "multi-sys",
				  new Vector(), //sysPDs
				  new Vector(), // contains
				  new Vector(), // products
				  new Vector(), // symbolics
                  new OSId("hpux:11.00"),
        		  physicalSystemsDescriptions,
        		  "3.06",
        		  new Date());
        try {
	    patchSets = 
		aggregateCBO.locateHPUXPatchSets(new HPUXPatchSetId("model"),
						 dmSystem,
						 IStrategy.CONSERVATIVE);

	    System.out.println("Num patchsets found:"+patchSets.size());
	    assertTrue(patchSets != null);
	    // Exactly two sets plus both flags ending true means one set is the uniprocessor variant
	    // and the other the multiprocessor variant.
	    assertTrue(patchSets.size() == 2);
	    Iterator iter = patchSets.iterator();
	    while(iter.hasNext()){
		HPUXPatchSet ps = (HPUXPatchSet)iter.next();
		
		// Both variants share the required model string N4000|RP7400, so isReqMP is what tells
		// them apart.
		String requiredModel = ps.getReqModel();
		boolean isReqMP = ps.isReqMP();
		
		// A set that matches neither condition sets no flag but is still printed below.
		if (requiredModel.equals("N4000|RP7400") && isReqMP == false){
	    patchSet1Found = true;
	    
	    List contents = ps.getContains();
	    
	    // This list is the single-system list above minus its last three ids, PHNE_26293,
	    // PHNE_26771 and PHSS_21922.
	    String[] expect ={
		"PHCO_20179",
		"PHCO_21596",
		"PHCO_23169",
		"PHCO_23651",
		"PHCO_24542",
		"PHCO_25902",
		"PHCO_26017",
		"PHKL_13431",
		"PHKL_18543",
		"PHKL_20016",
		"PHKL_20169",
		"PHKL_22567",
		"PHKL_23933",
		"PHKL_24027",
		"PHKL_24055",
		"PHKL_24187",
		"PHKL_24279",
		"PHKL_24729",
		"PHKL_25014",
		"PHKL_25023",
		"PHKL_25613",
		"PHKL_26001",
		"PHKL_26031",
		"PHKL_26337",
		"PHKL_26452",
		"PHKL_27364",
		"PHKL_26337",
		"PHKL_27510",
		"PHNE_20874",
		"PHNE_20949",
		"PHNE_25440",
		"PHNE_25489",
		"PHNE_25603",
		"PHNE_25907",
		"PHNE_26096",
		"PHNE_26250"
	    };
	    containsAllPatches(contents,expect);

		}

		// The multiprocessor set must also hold extra ids, such as PHCO_21894 and PHKL_16209, that
		// the uniprocessor list leaves out.
		if (requiredModel.equals("N4000|RP7400") && isReqMP == true){
			 patchSet2Found = true;
			 List contents = ps.getContains();
			 String[] expect ={
			    "PHCO_20179",
			    "PHCO_21596",
			    "PHCO_21894",
			    "PHCO_21927",
			    "PHCO_23169",
			    "PHCO_23651",
			    "PHCO_24542",
			    "PHCO_25081",
			    "PHCO_25174",
			    "PHCO_25902",
			    "PHCO_26017",
			    "PHCO_26020",
			    "PHKL_13431",
			    "PHKL_16209",
			    "PHKL_18543",
			    "PHKL_20016",
			    "PHKL_20169",
			    "PHKL_20473",
			    "PHKL_20915",
			    "PHKL_22567",
			    "PHKL_22771",
			    "PHKL_22771",
			    "PHKL_23933",
			    "PHKL_24021",
			    "PHKL_24027",
			    "PHKL_24055",
			    "PHKL_24187",
			    "PHKL_24279",
			    "PHKL_24729",
			    "PHKL_25014",
			    "PHKL_25023",
			    "PHKL_25613",
			    "PHKL_25725",
			    "PHKL_26001",
			    "PHKL_26008",
			    "PHKL_26031",
			    "PHKL_26306",
			    "PHKL_26337",
			    "PHKL_26452",
			    "PHKL_26784",
			    "PHKL_27364",
			    "PHKL_27510",
			    "PHNE_20874",
			    "PHNE_20949",
			    "PHNE_22184",
			    "PHNE_25385",
			    "PHNE_25440",
			    "PHNE_25489",
			    "PHNE_25603",
			    "PHNE_25907",
			    "PHNE_26096",
			    "PHNE_26250",
		        "PHNE_26293",
			    "PHNE_26771",
			    "PHSS_21922",
			    
			};
			containsAllPatches(contents,expect);
		}
		System.out.println(requiredModel);
		System.out.println(ps);
	    }
	    assertTrue(patchSet1Found);
	    assertTrue(patchSet2Found);
	}
        catch(Exception e){
	    fail("testModelPatchSets2 unexpected error: " + e.getMessage() );
	}
    }
        
    public void testLocatePatchSets0() {
	// Looks up by OS id alone, with no system description, and builds the strategy from its name
	// instead of an IStrategy constant.
	final HPUXPatchSetId id = new HPUXPatchSetId("ACC");
	final OSId cid = new OSId("hpux:11.00");
	final StrategyId strategy = new StrategyId("restrictive");
	final int expectedCount = 1;
	try {
	    List patchSetList = aggregateCBO.locateHPUXPatchSets(id,cid,strategy);
	    assertEquals(expectedCount,patchSetList.size());
	    HPUXPatchSet ps = ( HPUXPatchSet ) patchSetList.get(0);
	    List contents = ps.getContains();
	    // The single ACC set for hpux:11.00 must include PHNE_26693.
	    assertTrue(contents.contains(new PatchId("PHNE_26693")));
	}
	catch(Exception e){
	    fail("testLocatePatchSets0 unexpected error: " + e.getMessage() );
	}
    }
    
    public void testLocatePatchSets1() {
	final HPUXPatchSetId id = new HPUXPatchSetId("ACLs");
	final OSId cid = new OSId("hpux:11.11");
	final StrategyId cstrategy = new StrategyId("conservative");
	final int expectedCount = 1;
	try {
	    List patchSetList = aggregateCBO.locateHPUXPatchSets(id,cid,cstrategy);
	    assertEquals(expectedCount,patchSetList.size());
	    HPUXPatchSet ps = ( HPUXPatchSet ) patchSetList.get(0);
	    List patchIds = ps.getContains();
	    // A size of two plus both contains checks means the set holds exactly these two ids,
	    // assuming they compare unequal.
	    assertEquals(2,patchIds.size());
	    assertTrue(patchIds.contains(new PatchId("PHKL_25351")));
	    assertTrue(patchIds.contains(new PatchId("PHNE_24384")));
	}
	catch(Exception e){
	    fail("testLocatePatchSets1 unexpected error: " + e.getMessage() );
	}
	// The same set id and OS under the restrictive strategy must give the same single two-patch
	// set.
	final StrategyId rstrategy = new StrategyId("restrictive");
	try {
	    List patchSetList = aggregateCBO.locateHPUXPatchSets(id,cid,rstrategy);
	    assertEquals(expectedCount,patchSetList.size());
	    HPUXPatchSet ps = ( HPUXPatchSet ) patchSetList.get(0);
	    List patchIds = ps.getContains();
	    assertEquals(2,patchIds.size());
	    assertTrue(patchIds.contains(new PatchId("PHKL_25351")));
	    assertTrue(patchIds.contains(new PatchId("PHNE_24384")));
	}
	catch(Exception e){
	    fail("testLocatePatchSets1 unexpected error: " + e.getMessage() );
	}
    }
    
    public void testLocatePatchSets2() {
	final HPUXPatchSetId id = new HPUXPatchSetId("A_1000BaseSX");
	final OSId cid1 = new OSId("hpux:11.00");
	final StrategyId strategy1 = new StrategyId("conservative");
	// Only counts are checked here: eight sets on hpux:11.00 under the conservative strategy.
	final int expectedCount1 = 8;
	try {
	    List patchSetList = aggregateCBO.locateHPUXPatchSets(id,cid1,strategy1);
	    assertEquals(expectedCount1,patchSetList.size());
	}
	catch(Exception e){
	    fail("testLocatePatchSets4 unexpected error: " + e.getMessage() );
	}
	final OSId cid2 = new OSId("hpux:11.11");
	final StrategyId strategy2 = new StrategyId("conservative");
	// The same set id on hpux:11.11 yields two sets.
	final int expectedCount2 = 2;
	try {
	    List patchSetList = aggregateCBO.locateHPUXPatchSets(id,cid2,strategy2);
	    assertEquals(expectedCount2,patchSetList.size());
	}
	catch(Exception e){
	    fail("testLocatePatchSets4 unexpected error: " + e.getMessage() );
	}
    }

    public void testGetPatchSet0() {
	// the recommended strategy should return a set containing PHCO_0_2
	SimplePatchSystem sps = 
	    new SimplePatchSystem(new Vector(),
				  new OSId("hpux:11.11"));
	List patchSets = null;
	try {
	    patchSets = 
		aggregateCBO.locateHPUXPatchSets(new HPUXPatchSetId("test0"),
						 sps,
						 IStrategy.RECOMMENDED);
	    assertNotNull(patchSets);
	    assertEquals(1,patchSets.size());
	    HPUXPatchSet ps = (HPUXPatchSet)patchSets.get(0);
	    List contents = ps.getContains();
	    assertTrue(contents.contains(new PatchId("PHCO_0_2")));
	}
	catch(Exception e){
	    fail("testGetAllPatchSetSets unexpected error: " + e.getMessage() );
	}
	// the restrictive strategy should return a set containing PHCO_0_3
	try {
	    // The same system object is reused, so only the strategy differs between the two lookups.
	    patchSets = 
		aggregateCBO.locateHPUXPatchSets(new HPUXPatchSetId("test0"),
						 sps,
						 IStrategy.RESTRICTIVE);
	    assertNotNull(patchSets);
	    assertEquals(1,patchSets.size());
	    HPUXPatchSet ps = (HPUXPatchSet)patchSets.get(0);
	    List contents = ps.getContains();
	    assertTrue(contents.contains(new PatchId("PHCO_0_3")));
	}
	catch(Exception e){
	    fail("testGetAllPatchSetSets unexpected error: " + e.getMessage() );
	} 
    }
    
    public void testGetPatchSet1() {
	SimplePatchSystem sps = 
	    new SimplePatchSystem(new SystemId("anonymous"),
				  new Vector(), //sysPDs
				  new Vector(), // contains
				  new Vector(), // products
				  new OSId("hpux:11.11"),
				  "modelA");
	
	List patchSets = null;
	try {
	    patchSets = 
		aggregateCBO.locateHPUXPatchSets(new HPUXPatchSetId("model"),
						 sps,
						 IStrategy.RECOMMENDED);
	    assertNotNull(patchSets);
	    assertEquals(1,patchSets.size());
	    HPUXPatchSet ps = (HPUXPatchSet)patchSets.get(0);
	    List contents = ps.getContains();
	    assertTrue(contents.contains(new PatchId("PHCO_1_A")));
	}
	catch(Exception e){
	    fail("testGetAllPatchSetSets unexpected error: " + e.getMessage() );
	}
	// The second lookup changes both the model string, to modelAAAA, and the strategy, to
	// restrictive.
	sps = 
	    new SimplePatchSystem(new SystemId("anonymous"),
				  new Vector(), //sysPDs
				  new Vector(), // contains
				  new Vector(), // products
				  new OSId("hpux:11.11"),
				  "modelAAAA");
	try {
	    aggregateCBO.locateHPUXPatchSets(new HPUXPatchSetId("model"),
						 sps,
						 IStrategy.RESTRICTIVE);
	    fail("should have failed");
	}
	catch(PatchException e){
	}
	catch(Exception e){
		e.printStackTrace();
	    fail("testGetAllPatchSetSets unexpected error: " + e.getMessage() );
	}
    }

    public void testGetPatchSet2() {
	Vector swProducts = new Vector();
	// A single installed product, TEST_PROD2 at revision B.11.11, is what the test2 set lookup is
	// matched against.
	swProducts.add(SDProduct.createId("TEST_PROD2","B.11.11"));
	SimplePatchSystem sps = 
	    new SimplePatchSystem(new SystemId("test"),
				  new Vector(), //sysPDs
				  new Vector(), //contains
				  swProducts,
				  new OSId("hpux:11.11"),
				  "test");
	List patchSets = null;
	try {
	    // The recommended strategy must return one set containing PHCO_2.
	    patchSets = 
		aggregateCBO.locateHPUXPatchSets(new HPUXPatchSetId("test2"),
						 sps,
						 IStrategy.RECOMMENDED);
	    assertNotNull(patchSets);
	    assertEquals(1,patchSets.size());
	    HPUXPatchSet ps = (HPUXPatchSet)patchSets.get(0);
	    List contents = ps.getContains();
	    assertTrue(contents.contains(new PatchId("PHCO_2")));
	}
	catch(Exception e){
	    fail("testGetAllPatchSetSets unexpected error: " + e.getMessage() );
	}
	try {
	    // The restrictive strategy must throw a PatchException for the same system; the value
	    // assigned here is never read.
	    patchSets = 
		aggregateCBO.locateHPUXPatchSets(new HPUXPatchSetId("test2"),
						 sps,
						 IStrategy.RESTRICTIVE);
	    fail("testGetAllPatchSetSets unexpected return");
	}
	catch(PatchException e) {
	}
	catch(Exception e){
	    fail("testGetAllPatchSetSets unexpected error: " + e.getMessage() );
	} 
    }


    public void testGetPatchSet3() {
	Vector swProducts = new Vector();
	// Same shape as testGetPatchSet2, with TEST_PROD3 and the test3 set id.
	swProducts.add(SDProduct.createId("TEST_PROD3","B.11.11"));
	SimplePatchSystem sps = 
	    new SimplePatchSystem(new SystemId("test"),
				  new Vector(), //sysPDs
				  new Vector(), //contains
				  swProducts,
				  new OSId("hpux:11.11"),
				  "test");
	List patchSets = null;
	try {
	    patchSets = 
		aggregateCBO.locateHPUXPatchSets(new HPUXPatchSetId("test3"),
						 sps,
						 IStrategy.RECOMMENDED);
	    assertNotNull(patchSets);
	    assertEquals(1,patchSets.size());
	    HPUXPatchSet ps = (HPUXPatchSet)patchSets.get(0);
	    assertNotNull(ps);
	    // Only checks that one non-null set is returned; its contents are printed but not
	    // asserted.
	    System.out.println(ps);
	}
	catch(Exception e){
	    fail("testGetAllPatchSetSets unexpected error: " + e.getMessage() );
	}
	try {
	    // As in testGetPatchSet2, a returned list fails and a PatchException passes.
	    patchSets = 
		aggregateCBO.locateHPUXPatchSets(new HPUXPatchSetId("test3"),
						 sps,
						 IStrategy.RESTRICTIVE);
	    fail("testGetAllPatchSetSets unexpected return");
	}
	catch(PatchException e) {
	}
	catch(Exception e){
	    fail("testGetAllPatchSetSets unexpected error: " + e.getMessage() );
	} 
    }

    public void testGetPatchSet4() {
	// only the recommended strategy is expected to find a patch set
	Vector swProducts = new Vector();
	// The product revision B.11.13 differs from the OS release hpux:11.11 used by the system.
	swProducts.add(SDProduct.createId("TEST_PROD4","B.11.13"));
	SimplePatchSystem sps = 
	    new SimplePatchSystem(new SystemId("test"),
				  new Vector(), //sysPDs
				  new Vector(), //contains
				  swProducts,
				  new OSId("hpux:11.11"),
				  "test");
	List patchSets = null;
	try {
	    patchSets = 
		aggregateCBO.locateHPUXPatchSets(new HPUXPatchSetId("test4"),
						 sps,
						 IStrategy.RECOMMENDED);
	    assertNotNull(patchSets);
	    assertEquals(1,patchSets.size());
	    HPUXPatchSet ps = (HPUXPatchSet)patchSets.get(0);
	    assertNotNull(ps);
	    List contents = ps.getContains();
	    assertTrue(contents.contains(new PatchId("PHCO_4")));
	}
	catch(Exception e){
	    fail("testGetAllPatchSetSets unexpected error: " + e.getMessage() );
	}
	try {
	    // A return fails the test; only a PatchException passes.
	    patchSets = 
		aggregateCBO.locateHPUXPatchSets(new HPUXPatchSetId("test4"),
						 sps,
						 IStrategy.RESTRICTIVE);
	    fail("testGetAllPatchSetSets unexpected return");
	}
	catch(PatchException e) {
	}
	catch(Exception e){
	    fail("testGetAllPatchSetSets unexpected error: " + e.getMessage() );
	} 
    }


    public void testGetPatchSet5() {
	//the recommended strategy should find nothing for this model,
	// the restrictive one a set containing PHCO_5
	SimplePatchSystem sps = 
	    new SimplePatchSystem(new SystemId("anonymous"),
				  new Vector(), //sysPDs
				  new Vector(), // contains
				  new Vector(), // products
				  new OSId("hpux:11.11"),
				  "test5",
				  1);
	List patchSets = null;
	try {
	    // The passing outcome is the PatchException caught in the empty block below.
	    patchSets = 
		aggregateCBO.locateHPUXPatchSets(new HPUXPatchSetId("model"),
						 sps,
						 IStrategy.RECOMMENDED);
	    fail("should not have found anything");
	}
	catch(PatchException e) {
	}
	catch(Exception e){
	    fail("testGetAllPatchSetSets unexpected error: " + e.getMessage() );
	}
	try {
	    // The same system object under the restrictive strategy must give one set containing
	    // PHCO_5.
	    patchSets = 
		aggregateCBO.locateHPUXPatchSets(new HPUXPatchSetId("model"),
						 sps,
						 IStrategy.RESTRICTIVE);
	    assertNotNull(patchSets);
	    assertEquals(1,patchSets.size());
	    HPUXPatchSet ps = (HPUXPatchSet)patchSets.get(0);
	    assertNotNull(ps);
	    List contents = ps.getContains();
	    assertTrue(contents.contains(new PatchId("PHCO_5")));
	}
	catch(Exception e){
	    fail("testGetAllPatchSetSets unexpected error: " + e.getMessage() );
	}
    }

    public void testGetPatchSet6() {
	//a multiprocessor system should get the MP set, a uniprocessor
	// system the plain one
	SimplePatchSystem sps = 
	    new SimplePatchSystem(new SystemId("anonymous"),
				  new Vector(), //sysPDs
				  new Vector(), // contains
				  new Vector(), // products
				  new OSId("hpux:11.11"),
				  "test6",
				  2);
	List patchSets = null;
	try {
	    patchSets = 
		aggregateCBO.locateHPUXPatchSets(new HPUXPatchSetId("model"),
						 sps,
						 IStrategy.RESTRICTIVE);
	    assertNotNull(patchSets);
	    System.out.println("matched = " + patchSets);
	    assertEquals(1,patchSets.size());
	    HPUXPatchSet ps = (HPUXPatchSet)patchSets.get(0);
	    assertNotNull(ps);
	    List contents = ps.getContains();
	    System.out.println("contains = " + contents);
	    assertTrue(contents.contains(new PatchId("PHCO_6_MP")));
	}
	catch(Exception e){
	    fail("testGetAllPatchSetSets unexpected error: " + e.getMessage() );
	}
	// Identical to the system above except for a processor count of 1.
	sps = 
	    new SimplePatchSystem(new SystemId("anonymous"),
				  new Vector(), //sysPDs
				  new Vector(), // contains
				  new Vector(), // products
				  new OSId("hpux:11.11"),
				  "test6",
				  1);
	try {
	    patchSets = 
		aggregateCBO.locateHPUXPatchSets(new HPUXPatchSetId("model"),
						 sps,
						 IStrategy.RESTRICTIVE);
	    assertNotNull(patchSets);
	    assertEquals(1,patchSets.size());
	    HPUXPatchSet ps = (HPUXPatchSet)patchSets.get(0);
	    assertNotNull(ps);
	    System.out.println(ps);
	    List contents = ps.getContains();
	    assertTrue(contents.contains(new PatchId("PHCO_6")));
	}
	catch(Exception e){
	    fail("testGetAllPatchSetSets unexpected error: " + e.getMessage() );
	}
    }
    
    public void testModelPatchSets() {
	final String MODEL1_STR ="N4000|RP7400";
	final String MODEL2_STR = "L[1-3].00";
	// An N4000 with 2 processors on hpux:11.00 must get one set holding the same ids as the
	// multiprocessor list in testModelPatchSets2, so a count of 2 already selects the
	// multiprocessor variant.
	SimplePatchSystem sps = 
	    new SimplePatchSystem(new SystemId("single_sys"),
				  new Vector(), //sysPDs
				  new Vector(), // contains
				  new Vector(), // products
				  new OSId("hpux:11.00"),
				  "N4000",
				  2);
	List patchSets = null;
	try {
	    patchSets = 
		aggregateCBO.locateHPUXPatchSets(new HPUXPatchSetId("model"),
						 sps,
						 IStrategy.CONSERVATIVE);
	    assertNotNull(patchSets);
	    assertEquals(1,patchSets.size());
	    HPUXPatchSet ps = (HPUXPatchSet)patchSets.get(0);
	    assertNotNull(ps);
	    List contents = ps.getContains();
	    String[] expect ={
		"PHCO_20179",
		"PHCO_21596",
		"PHCO_21894",
		"PHCO_21927",
		"PHCO_23169",
		"PHCO_23651",
		"PHCO_24542",
		"PHCO_25081",
		"PHCO_25174",
		"PHCO_25902",
		"PHCO_26017",
		"PHCO_26020",
		"PHKL_13431",
		"PHKL_16209",
		"PHKL_18543",
		"PHKL_20016",
		"PHKL_20169",
		"PHKL_20473",
		"PHKL_20915",
		"PHKL_22567",
		"PHKL_22771",
		"PHKL_22771",
		"PHKL_23933",
		"PHKL_24021",
		"PHKL_24027",
		"PHKL_24055",
		"PHKL_24187",
		"PHKL_24279",
		"PHKL_24729",
		"PHKL_25014",
		"PHKL_25023",
		"PHKL_25613",
		"PHKL_25725",
		"PHKL_26001",
		"PHKL_26008",
		"PHKL_26031",
		"PHKL_26306",
		"PHKL_26337",
		"PHKL_26452",
		"PHKL_26784",
		"PHKL_27364",
		"PHKL_27510",
		"PHNE_20874",
		"PHNE_20949",
		"PHNE_22184",
		"PHNE_25385",
		"PHNE_25440",
		"PHNE_25489",
		"PHNE_25603",
		"PHNE_25907",
		"PHNE_26096",
		"PHNE_26250",
	        "PHNE_26293",
		"PHNE_26771",
		"PHSS_21922"
	    };
	    containsAllPatches(contents,expect);
	}
	catch(Exception e){
	    fail("testModelPatchSets unexpected error: " + e.getMessage() );
	}
		
	boolean patchSet1Found = false;
	boolean patchSet2Found = false;
        	
	// An N4000 and an L2000, both with 3 processors, so two different models are represented in
	// one depot master.
	Vector physicalSystemsDescriptions = new Vector();
        PhysicalSystemDescription physicalSystem1 = new PhysicalSystemDescription(new SystemId("test1"),
                "N4000", 3);
        PhysicalSystemDescription physicalSystem2 = new PhysicalSystemDescription(new SystemId("test2"),
                "L2000", 3);
        physicalSystemsDescriptions.add(physicalSystem1);
        physicalSystemsDescriptions.add(physicalSystem2);
        
        DepotMasterPatchSystem dmSystem = new DepotMasterPatchSystem( new SystemId("multi_sys"),
                "multi-sys",
				  new Vector(), //sysPDs
				  new Vector(), // contains
				  new Vector(), // products
				  new Vector(), // symbolics
                  new OSId("hpux:11.00"),
        		  physicalSystemsDescriptions,
        		  "3.06",
        		  new Date());
        
	try {
	    patchSets = 
		aggregateCBO.locateHPUXPatchSets(new HPUXPatchSetId("model"),
						 dmSystem,
						 IStrategy.CONSERVATIVE);
	    System.out.println("Num patchsets found:"+patchSets.size());
	    assertNotNull(patchSets);
	    // Exactly two sets are required; here they are told apart by required model string only,
	    // not by the multiprocessor flag.
	    assertEquals(2,patchSets.size());
	    Iterator iter = patchSets.iterator();
	    while(iter.hasNext()){
		HPUXPatchSet ps = (HPUXPatchSet)iter.next();
		String requiredModel = ps.getReqModel();
		System.out.println("requiredModel="+requiredModel);
		
		if (requiredModel.equals("N4000|RP7400"))
		    patchSet1Found = true;
		// The L2000 system is expected to yield the set whose required model string is L[1-3].00.
		if (requiredModel.equals("L[1-3].00"))
		    patchSet2Found = true;
	    }

	    assertTrue(patchSet1Found);
	    assertTrue(patchSet2Found);
	    
	}
	catch(Exception e){
	    fail("testModelPatchSets unexpected error: " + e.getMessage() );
	}
    }

	/**
	 * Lists every test method once in a fixed order, so the first test listed,
	 * testModelPatchSetError, is the one whose setUp performs the data load; a new test method
	 * runs from main only if it is added here.
	 */
	public static Test suite() {
	    TestSuite suite = new TestSuite();
	    suite.addTest(new PatchSetCBOTest("testModelPatchSetError"));
	    suite.addTest(new PatchSetCBOTest("testGetPatchSet0"));
	    suite.addTest(new PatchSetCBOTest("testGetPatchSet1"));
	    suite.addTest(new PatchSetCBOTest("testGetPatchSet2"));
	    suite.addTest(new PatchSetCBOTest("testGetPatchSet3"));
	    suite.addTest(new PatchSetCBOTest("testGetPatchSet4"));
	    suite.addTest(new PatchSetCBOTest("testGetPatchSet5"));
	    suite.addTest(new PatchSetCBOTest("testGetPatchSet6"));
	    suite.addTest(new PatchSetCBOTest("testGetAllPatchSets"));
	    suite.addTest(new PatchSetCBOTest("testGetAllHPUXPatchSetDescs"));
	    suite.addTest(new PatchSetCBOTest("testLocatePatchSets0"));
	    suite.addTest(new PatchSetCBOTest("testLocatePatchSets1"));
	    suite.addTest(new PatchSetCBOTest("testLocatePatchSets2"));
	    suite.addTest(new PatchSetCBOTest("testModelPatchSets"));
	    suite.addTest(new PatchSetCBOTest("testModelPatchSets2"));
	    suite.addTest(new PatchSetCBOTest("testModelPatchSetsSingleSystem"));
	    return suite;
	}
	/**
	 * Runs the fixed-order suite with the JUnit 3 text runner, which prints results to the
	 * console.
	 */
	public static void main(String[] args) {
	    TestRunner.run(suite());
	}
}
