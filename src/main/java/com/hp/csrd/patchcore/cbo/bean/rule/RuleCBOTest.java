/*
 * JUnit tests for the rule component, run against context and rule data loaded from files. setUp
 * loads the data once into static fields that every test shares, so only the first setUp does the
 * loading. Expected counts are tied to the contents of the loaded data files.
 */
package com.hp.csrd.patchcore.cbo.bean.rule;

import com.hp.csrd.patchcore.cbo.bean.context.ContextCBO;
import com.hp.csrd.patchcore.cbo.bean.context.IContextCBO;
import com.hp.csrd.patchcore.common.context.OSId;
import com.hp.csrd.patchcore.common.doc.DocImpl;
import com.hp.csrd.patchcore.common.shared.DataLoader;
import com.hp.csrd.patchcore.test.PatchCoreTest;

import java.util.List;

import junit.framework.Test;
import junit.framework.TestSuite;
import junit.textui.TestRunner;

public class RuleCBOTest extends PatchCoreTest {
	public static final String rcsHeader =
		"$Header: /PatchCore/src/com/hp/csrd/patchcore/cbo/bean/rule/RuleCBOTest.java 6 2006/12/22 12:05:21 -0700 zweifel $";

	static IContextCBO cb = null;
	static IRuleCBO rb = null;

	public void setUp() throws Exception {
		super.setUp();
		try {
			if (cb == null) {
				DataLoader.load(IContextCBO.LOAD);
				cb = ContextCBO.create();
				// The context data is loaded and cached first; reloadCache must follow
				// DataLoader.load, or the cache has nothing to put in.
				cb.reloadCache();
			}

			if (rb == null) {
				DataLoader.load(IRuleCBO.LOAD);
				rb = RuleCBO.create();
				// diagnose runs before reloadCache, so the printed report reflects the cache as it
				// was before the rules were put into it.
				DocImpl docI = rb.diagnose();
				System.out.println(docI.getTextAsString());
				rb.reloadCache();

			}
		} catch (Exception e) {
			System.err.println(e);
			e.printStackTrace();
			// If setUp fails, rb is reset to null and the next setUp tries again.
			rb = null;
			fail("setUp unexpected exception: " + e.getMessage());
		}
	}

	public RuleCBOTest(String name) {
		super(name);

	}

	/**
	 * do we get the correct number of rules?
	 *
	 */
	public void testGetAllRules() {
		// This count matches the loaded rules file and must change whenever that data changes.
		int EXPECTED_COUNT = 1771;

		System.out.println("executing testGetAllRules");
		try {

			List rules = rb.getAllRules();
			System.out.println("total number of rules: " + rules.size());
			// A failed assertEquals throws an Error rather than an Exception, so it passes through
			// the catch below and ends the test before the filtered check runs.
			assertEquals(EXPECTED_COUNT, rules.size());

		} catch (Exception e) {
			e.printStackTrace();
			fail("unexpected exception: " + e.getMessage());
		}
		int EXPECTED_1111_COUNT = 468;

		try {
			// getAllRules(OSId) keeps only the rules whose applies check passes, so this count is
			// a subset of the total above.
			List rules = rb.getAllRules(new OSId("hpux:11.11"));
			System.out.println("total number of rules: " + rules.size());
			assertEquals(EXPECTED_1111_COUNT, rules.size());

		} catch (Exception e) {
			e.printStackTrace();
			fail("unexpected exception: " + e.getMessage());
		}
	}

	/**
	 * do we get the correct number of patchappliestrigger patchIds?
	 *
	 */
	public void testGetAllPatchAppliesTriggersPatchIds() {
		int EXPECTED_1100_PIDS = 15;

		try {
			// Only patch ids from patch-applies triggers of rules that apply to this OSId are
			// counted, and IdentifierHelper.unique removes duplicates.
			List pids = rb.getAllPatchAppliesTriggersPatchIds(new OSId("hpux:11.00"));
			System.out.println("total number of pids: " + pids.size());
			assertEquals(EXPECTED_1100_PIDS, pids.size());

		} catch (Exception e) {
			e.printStackTrace();
			fail("unexpected exception: " + e.getMessage());
		}
	}

	/**
	 * test diagnose
	 *
	 */
	public void testDiagnose() {
		try {
			DocImpl diag = rb.diagnose();
			assertTrue(diag.getTextAsString().length() > 0);

		} catch (Exception e) {
			e.printStackTrace();
			fail("unexpected exception : " + e.getMessage());
		}
	}

	/**
	 * Each name must match a public test method; otherwise JUnit reports that test as failed when
	 * it runs.
	 */
	public static Test suite() {
		TestSuite suite = new TestSuite();

		// rule tests
		suite.addTest(new RuleCBOTest("testGetAllRules"));
		suite.addTest(new RuleCBOTest("testDiagnose"));

		// rule tests
		suite.addTest(new RuleCBOTest("testGetAllPatchAppliesTriggersPatchIds"));

		return suite;
	}

	/**
	 * Main.
	 */
	public static void main(String[] args) {
		TestRunner.run(suite());
	}

}
