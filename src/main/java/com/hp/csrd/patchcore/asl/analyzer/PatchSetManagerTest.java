/*
 * A JUnit test loads the patch and context test data into the caches once. It then asks
 * PatchSetManager for the critical patch set on a simulated HP-UX 11.00 system that has no
 * installed patches and four test filesets. It checks that the applicable part of the result holds
 * four patches. Each of those patches must match one of four expected ids.
 */
package com.hp.csrd.patchcore.asl.analyzer;

import com.hp.csrd.patchcore.cbo.bean.context.ContextCBO;
import com.hp.csrd.patchcore.cbo.bean.context.IContextCBO;
import com.hp.csrd.patchcore.cbo.bean.patch.IPatchCBO;
import com.hp.csrd.patchcore.cbo.bean.patch.PatchCBO;
import com.hp.csrd.patchcore.cbo.strategy.PatchStrategy;
import com.hp.csrd.patchcore.cbo.strategy.RecommendedExternalStrategy;
import com.hp.csrd.patchcore.common.context.OSId;
import com.hp.csrd.patchcore.common.fileset.SoftwareSpec;
import com.hp.csrd.patchcore.common.id.IdentifiedHelper;
import com.hp.csrd.patchcore.common.patch.Patch;
import com.hp.csrd.patchcore.common.patch.PatchId;
import com.hp.csrd.patchcore.common.shared.DataLoader;
import com.hp.csrd.patchcore.common.strategy.IStrategy;
import com.hp.csrd.patchcore.common.system.PatchSystem;
import com.hp.csrd.patchcore.common.system.SimplePatchSystem;
import com.hp.csrd.patchcore.test.PatchCoreTest;
import com.hp.csrd.patchcore.util.Triple;

import java.util.Vector;

import junit.framework.Test;
import junit.framework.TestSuite;
import junit.textui.TestRunner;

public class PatchSetManagerTest extends PatchCoreTest {
    public static final String rcsHeader = "$Header: /PatchCore/src/com/hp/csrd/patchcore/asl/analyzer/PatchSetManagerTest.java 28 2006/06/29 17:18:50 -0600 devuser $";

	PatchSetManager manager;
	PatchStrategy strategy = new RecommendedExternalStrategy();
	SoftwareSpec fs00 = new SoftwareSpec("TEST.TEST_PHCO_92000,fr=B.11.00,fa=HP-UX_B.11.00_32/64,v=HP");
	SoftwareSpec fs01 = new SoftwareSpec("TEST.TEST_PHCO_92100,fr=B.11.00,fa=HP-UX_B.11.00_32/64,v=HP");
	SoftwareSpec fs02 = new SoftwareSpec("TEST.TEST_PHCO_92200,fr=B.11.00,fa=HP-UX_B.11.00_32/64,v=HP");
	SoftwareSpec fs03 = new SoftwareSpec("TEST.TEST_PHCO_92201,fr=B.11.00,fa=HP-UX_B.11.00_32/64,v=HP");
	/**
	 * The flag is static, so it survives across test instances and the data is loaded only once
	 * per JVM run.
	 */
	public static boolean init = false;


	public PatchSetManagerTest(String name) {
		super(name);
	}
	
	public void setUp() throws Exception {
		super.setUp();
		if (!init) {// load the test data into the cbo only once
		   try {
		   	// The flag is set before loading, so an exception partway through resets it to false.
		   	// That way a later setUp retries the load instead of running against half-loaded data.
		   	init = true;
   			DataLoader.load(IPatchCBO.LOAD);
   			DataLoader.load(IContextCBO.LOAD);
			// Both caches are reloaded after the load so that the CBO lookups used by getPatchSet
			// see the freshly loaded test data.
			PatchCBO.create().reloadCache();
   			ContextCBO.create().reloadCache();
		   } catch(Exception e) {
			   e.printStackTrace();
			   init = false;
			   fail("setUp unexpected error: " + e.getMessage());
		   }
  		}
  		manager = PatchSetManager.getInstance();
	}
	
	public void testGetPatchSet() {
		try {
			OSId cid = new OSId("hpux:11.00");
			
			// create a SimplePatchSystem
			Vector installed = new Vector();
			Vector fsets = new Vector();
			
			fsets.add(fs00);
			fsets.add(fs01);
			fsets.add(fs02);
			fsets.add(fs03);
			// The empty installed list means no patches count as present. The four filesets are
			// the inventory that locateApplicablePatches checks candidates against.
			PatchSystem ps = new SimplePatchSystem(installed,fsets,cid);
			
			Triple t = manager.getPatchSet(IPatchSetManager.SET_CRITICAL,ps,
			    			strategy,IStrategy.APPLIC_INSTALLED);
			// The second element of the Triple is the applicable subset, not the full critical
			// list, which is the first element.
			Vector result = (Vector)t.getSecond();
			System.out.println(IdentifiedHelper.getIds(result));
			assertEquals(4,result.size());

			PatchId expected1 = new PatchId("PHCO_92000");
			PatchId expected2 = new PatchId("PHCO_92103");
			PatchId expected3 = new PatchId("PHCO_92200");
			PatchId expected4 = new PatchId("PHCO_92201");
			
			assertEquals(4,result.size());
			// Each returned patch must equal one of the four expected ids. Together with the size
			// check, this pins the result to four patches drawn from that set.
			for(int i=0;i<result.size();i++) {
			   Patch patch = (Patch)result.get(i);
			   assertTrue(expected1.equals(patch.getId()) || expected2.equals(patch.getId()) ||
			   	   expected3.equals(patch.getId()) || expected4.equals(patch.getId()) 
					   );
			}
		} catch (Exception e) {
			   e.printStackTrace();
			   fail("testGetAllAvailAnalyzerIds unexpected error: " + e.getMessage());
		}
		
	}

	// test suite building
	public static Test suite() {
		// The suite holds only testGetPatchSet, so main and any runner using suite() run just that
		// one test.
		TestSuite suite = new TestSuite();
		suite.addTest(new PatchSetManagerTest("testGetPatchSet"));
		return suite;
	}
	
	// test startup
	public static void main(String args[]) {
		TestRunner.run(suite());
	}

}
