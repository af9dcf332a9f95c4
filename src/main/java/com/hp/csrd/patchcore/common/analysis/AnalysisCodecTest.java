/*
 * JUnit test that builds a fixed Analysis in setUp, writes it to a temporary file through
 * CodecHelper.serializeToFile and compares that file with a stored analysis.xml. The fixture has a
 * target system, a DepotMaster patch system with two physical systems, and null results and ignore
 * filter.
 */
package com.hp.csrd.patchcore.common.analysis;

import com.hp.csrd.patchcore.common.aggr.HPUXPatchSetId;
import com.hp.csrd.patchcore.common.context.OSId;
import com.hp.csrd.patchcore.common.patch.PatchId;
import com.hp.csrd.patchcore.common.system.DepotMasterPatchSystem;
import com.hp.csrd.patchcore.common.system.PhysicalSystemDescription;
import com.hp.csrd.patchcore.common.system.SystemId;
import com.hp.csrd.patchcore.common.target.TargetSystem;
import com.hp.csrd.patchcore.test.PatchCoreTest;
import com.hp.csrd.patchcore.util.FileUtil;
import com.hp.csrd.patchcore.util.codec.CodecHelper;
import com.hp.csrd.patchcore.util.xml.XMLHelper;

import java.io.File;
import java.util.Date;
import java.util.Vector;

import junit.framework.Test;
import junit.framework.TestSuite;
import junit.textui.TestRunner;

/**
 * AnalysisCodecTest is a test suite for AnalysisCodec
 *
 */
public class AnalysisCodecTest extends PatchCoreTest {

	OSId osId = null;
	TargetSystem target = null;
	DepotMasterPatchSystem dmSystem = null;
	Analysis analysis = null;

	/**
	 * @param name name of the test to run
	 */
	public AnalysisCodecTest(String name) {
		super(name, "Codec");

	}
	
	/**
	 * Sets up the test suite
	 *
	 * @throws Exception
	 */
	public void setUp() throws Exception {
		super.setUp();

		// Any exception while building the fixture is printed and reported as a test failure with
		// its message.
		try {
			osId = new OSId("hpux:11.11");

			// Patch ids
			Vector patchIds = new Vector();
			patchIds.add(new PatchId("PATCH1"));
			patchIds.add(new PatchId("PATCH2"));
			patchIds.add(new PatchId("PATCH3"));
			patchIds.add(new PatchId("PATCH4"));

			// Patch set ids
			Vector setIds = new Vector();
			setIds.add(new HPUXPatchSetId("set1"));
			setIds.add(new HPUXPatchSetId("set2"));
			setIds.add(new HPUXPatchSetId("set3"));

			// The same patchIds vector is passed for all three patch-id list arguments, with
			// setIds as the patch set list.
			target = new TargetSystem(true, false, true, false, true, false, true,
					patchIds,
					patchIds,
					patchIds,				
					setIds
					);

			// DepotMaster system List of physical systems.                    
			Vector physicalSysDescs = new Vector();
			PhysicalSystemDescription physicalSys1 = new PhysicalSystemDescription(new SystemId("sys1"), "testmodel1", 3);
			PhysicalSystemDescription physicalSys2 = new PhysicalSystemDescription(new SystemId("sys2"), "testmodel2", 6);
			physicalSysDescs.add(physicalSys1);
			physicalSysDescs.add(physicalSys2);

			// One fixed date is used both as the constructor date and as the update date, so the
			// serialized description does not change between runs and can match the stored file.
			Date testDate = XMLHelper.toDate("2005-08-11");

			Vector emptyVector = new Vector();
			dmSystem = new DepotMasterPatchSystem(new SystemId("dm_sys"), "dm_sys", emptyVector, emptyVector, emptyVector, emptyVector, osId, physicalSysDescs, "3.13", testDate);
			dmSystem.setUpdateDate(testDate);

			// The patch system description comes from the DepotMaster system built above.
			analysis = new Analysis(osId, target, dmSystem.getPatchSystemDescription(), null, null);

		} catch (Exception e) {
			e.printStackTrace();
			fail("setUp unexpected error: " + e.getMessage());
		}
	}	
	public void testOne() {

		try {
			String filename = "analysis.xml";

			File original = new File(getTestPath() + "/" + filename);
			File translate1 = new File(getTempPath() + "/" + filename + ".1");
        		
        	// Passes a null context; if that null reaches AnalysisCodec.writeEntities, it creates
        	// a new table there before adding the OSID entry for the results codec.
        	CodecHelper.serializeToFile(analysis, "analysis", translate1, null);
        	
			System.out.println("Comparing new with original");
			// The test passes only when FileUtil.filesAreSame finds the newly written file equal
			// to the expected file under the test path.
			assertTrue(FileUtil.filesAreSame(translate1.toString(), original.toString()));    	
        	

		} catch (Exception e) {
			e.printStackTrace();
			fail("Unexpected Exception: " + e.getMessage());
		}

	}

		/**
	 * Builds the suite of tests in this class.
	 * @return junit.framework.Test
	 */
	public static Test suite() {
		TestSuite suite = new TestSuite();

		// Add in all of the tests
		suite.addTest(new AnalysisCodecTest("testOne"));

		return suite;
	}
	/**
	 * Runs the test suite in the text runner.
	 * @param args java.lang.String[]
	 */
	public static void main(String[] args) {
		TestRunner.run(suite());
	}

}
