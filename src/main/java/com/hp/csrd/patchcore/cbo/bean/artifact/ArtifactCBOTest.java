/*
 * Checks the artifact cbo against the loaded artifacts and documents data, through whatever
 * IArtifactCBO the ArtifactCBO factory returns. The first setUp loads the data, creates the cbo,
 * prints its diagnosis and reloads its cache, and every later test reuses that one static
 * instance. Each test asserts counts or ids that depend on the loaded data, and turns any
 * exception into a JUnit failure after printing the stack trace.
 */
package com.hp.csrd.patchcore.cbo.bean.artifact;

import com.hp.csrd.patchcore.common.artifact.Artifact;
import com.hp.csrd.patchcore.common.artifact.ArtifactId;
import com.hp.csrd.patchcore.common.doc.DocImpl;
import com.hp.csrd.patchcore.common.id.Identifier;
import com.hp.csrd.patchcore.common.patch.PatchId;
import com.hp.csrd.patchcore.common.product.ProductId;
import com.hp.csrd.patchcore.common.shared.DataLoader;
import com.hp.csrd.patchcore.test.PatchCoreTest;
import com.hp.csrd.patchcore.util.log.PatchLog;

import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Vector;

import junit.framework.Test;
import junit.framework.TestSuite;
import junit.textui.TestRunner;

public class ArtifactCBOTest extends PatchCoreTest {
	public static final String rcsHeader =
		"$Header: /PatchCore/src/com/hp/csrd/patchcore/cbo/bean/artifact/ArtifactCBOTest.java 9 2006/12/22 12:05:16 -0700 devuser $";

	/**
	 * Expected size of the map returned by getAllArtifacts; it must equal the number of artifacts
	 * in the loaded data.
	 */
	public final static int TOTAL_ARTIFACTS = 666;

	static IArtifactCBO acbo = null;

	public ArtifactCBOTest(String name) {
		super(name);
	}

	public void setUp() throws Exception {
		super.setUp();
		try {
			// The cbo is static and shared across test instances, so the data is loaded and the
			// cache filled only once; on failure it is set back to null below, so the next setUp
			// tries again.
			if (acbo == null) {
				DataLoader.load(IArtifactCBO.LOAD);
				acbo = ArtifactCBO.create();
				// diagnose runs before reloadCache, so the printed report shows what the cache
				// held before this reload.
				DocImpl d = acbo.diagnose();
				System.out.println(d.getTextAsString());
				acbo.reloadCache();
			}
		} catch (Exception ex) {
			System.err.println("Unexpected exception during construction");
			ex.printStackTrace();
			acbo = null;
			fail("setUp unexpected error: " + ex.getMessage());
		}

	}

	public void testGetAllArtifacts() {
		int expectedCount = TOTAL_ARTIFACTS;
		Map artifacts = null;
		try {
			artifacts = acbo.getAllArtifacts();
			PatchLog.logDebug(this, "Total number of artifacts: " + artifacts.size());
			assertEquals(expectedCount, artifacts.size());
		} catch (NoSuchElementException ex) {
			ex.printStackTrace();
			fail("testGetAllArtifacts no such element error: " + ex.getMessage());
		} catch (Exception ex) {
			ex.printStackTrace();
			fail("testGetAllArtifacts unexpected error: " + ex.getMessage());
		}
	}

	public void testGetArtifact() {
		Identifier key = new ArtifactId("binary:PHCO_28208");
		try {
			Artifact a = acbo.getArtifact(key);
			assertTrue((a != null));
			assertEquals(a.getId(), key);
		} catch (Exception ex) {
			ex.printStackTrace();
			fail("testGetArtifact unexpected error: " + ex.getMessage());
		}
	}
	public static void testGetAssocDocs() {
		try {
			ProductId id = new ProductId("hpom:hpos:3.4");
			List l = acbo.getAssocDocs(id);
			assertTrue(l != null);
			assertTrue(l.size() == 2);
		} catch (Exception ex) {
			ex.printStackTrace();
			fail("testGetAssocDocs unexpected error: " + ex.getMessage());
		}

	}
	public static void testGetAssocDocsList() {
		try {
			ProductId prodId = new ProductId("hpom:hpos:3.4");
			PatchId patchId = new PatchId("PHKL_20069");
			List searchFor = new Vector();
			searchFor.add(prodId);
			searchFor.add(patchId);
			// The default implementation concatenates the per-id lists without removing
			// duplicates, so three is the two docs of the product plus whatever matches the patch
			// id.
			List l = acbo.getAssocDocs(searchFor);
			assertTrue(l != null);
			assertTrue(l.size() == 3);
		} catch (Exception ex) {
			ex.printStackTrace();
			fail("testGetAssocDocs unexpected error: " + ex.getMessage());
		}
	}

	public void testDiagnose() {
		try {			
			DocImpl d = acbo.diagnose();
			assertNotNull(d);
			System.out.println(d.getTextAsString());
		} catch (Exception e) {
			e.printStackTrace();
			fail("reloadCache unexpected error: " + e.getMessage());
		}
	}	
	/**
	 * Runs the tests in this fixed order, starting with testDiagnose; all of them use the cbo
	 * built by the first setUp.
	 */
	public static Test suite() {
		TestSuite suite = new TestSuite();
		suite.addTest(new ArtifactCBOTest("testDiagnose"));
		suite.addTest(new ArtifactCBOTest("testGetAllArtifacts"));
		suite.addTest(new ArtifactCBOTest("testGetArtifact"));
		suite.addTest(new ArtifactCBOTest("testGetAssocDocs"));
		suite.addTest(new ArtifactCBOTest("testGetAssocDocsList"));
		return suite;
	}

	public static void main(String[] args) {
		TestRunner.run(suite());
	}
}
