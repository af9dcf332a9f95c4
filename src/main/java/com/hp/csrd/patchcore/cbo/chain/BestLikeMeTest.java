/*
 * JUnit tests for BestLikeMe that load patch data once into a static IPatchCBO. Each test fetches
 * a start patch by id, runs locate with the same OSId, and compares the returned patch id. The
 * tests start at different points of the replacement chains, so the expected ids depend on the
 * chain data in the loaded patch files.
 */
package com.hp.csrd.patchcore.cbo.chain;

import com.hp.csrd.patchcore.cbo.bean.patch.IPatchCBO;
import com.hp.csrd.patchcore.cbo.bean.patch.PatchCBO;
import com.hp.csrd.patchcore.common.context.OSId;
import com.hp.csrd.patchcore.common.patch.Patch;
import com.hp.csrd.patchcore.common.patch.PatchId;
import com.hp.csrd.patchcore.common.shared.DataLoader;
import com.hp.csrd.patchcore.test.PatchCoreTest;

import junit.framework.Test;
import junit.framework.TestSuite;
import junit.textui.TestRunner;

public class BestLikeMeTest extends PatchCoreTest {
	public static final String rcsHeader =
		"$Header: /PatchCore/src/com/hp/csrd/patchcore/cbo/chain/BestLikeMeTest.java 11 2005/09/18 18:42:56 -0600 zweifel $";

	static IPatchCBO pb = null;

	public void setUp() throws Exception {
		super.setUp();
		try {
			if (pb == null) {
				DataLoader.load(IPatchCBO.LOAD);
				pb = PatchCBO.create();
				pb.reloadCache();
			}
		} catch (Exception e) {
			System.err.println("Unexpect exception during construction");
			e.printStackTrace();
			// Resetting pb makes the next setUp try the load again, instead of running tests
			// against a half-built component.
			pb = null;
			fail("setUp unexpected error: " + e.getMessage());
		}

	}

	public BestLikeMeTest(String name) {
		super(name, "Chain");
	}

	public void test1() {
		try {
			OSId pc = new OSId("hpux:11.21");
			PatchId pid = new PatchId("BLM_95001");

			Patch pd = pb.getPatch(pid);
			IChainAlgorithm alg = new BestLikeMe();
			// locate follows getReplacement from the start patch and keeps the last patch that
			// matches the start's visibility, availability and dependencies with a rating at least
			// as high as the best so far. The walk stops at a merge patch.
			pd = alg.locate(pb, pd, pc);
			System.out.println("got patch: " + pd.getPatchId());
			// Any exception, including a NullPointerException from a missing patch, reaches the
			// catch below and becomes a failure. A failed assertEquals passes through as an Error.
			assertEquals("BLM_95003", pd.getPatchId().getId());

		} catch (Exception e) {
			e.printStackTrace();
			fail("Caught unexepected: " + e.getMessage());
		}
	}

	public void test2() {
		try {
			OSId pc = new OSId("hpux:11.21");
			PatchId pid = new PatchId("BLM_95000");

			Patch pd = pb.getPatch(pid);
			IChainAlgorithm alg = new BestLikeMe();
			pd = alg.locate(pb, pd, pc);
			System.out.println("got patch: " + pd.getPatchId());
			// The start point changes the result. The start patch sets the visibility,
			// availability and dependency requirements and the first best rating, so starting from
			// BLM_95000 ends at a different patch than test1.
			assertEquals("BLM_95002", pd.getPatchId().getId());

		} catch (Exception e) {
			e.printStackTrace();
			fail("Caught unexepected: " + e.getMessage());
		}
	}

	public void test3() {
		try {
			OSId pc = new OSId("hpux:11.21");
			PatchId pid = new PatchId("BLM_95100");

			Patch pd = pb.getPatch(pid);
			IChainAlgorithm alg = new BestLikeMe();
			pd = alg.locate(pb, pd, pc);
			System.out.println("got patch: " + pd.getPatchId());
			assertEquals("BLM_95102", pd.getPatchId().getId());

		} catch (Exception e) {
			e.printStackTrace();
			fail("Caught unexepected: " + e.getMessage());
		}
	}

	public void test4() {
		try {
			OSId pc = new OSId("hpux:11.21");
			PatchId pid = new PatchId("BLM_95200");

			Patch pd = pb.getPatch(pid);
			IChainAlgorithm alg = new BestLikeMe();
			pd = alg.locate(pb, pd, pc);
			System.out.println("got patch: " + pd.getPatchId());
			assertEquals("BLM_95201", pd.getPatchId().getId());

		} catch (Exception e) {
			e.printStackTrace();
			fail("Caught unexepected: " + e.getMessage());
		}
	}

	/**
	 * The suite runs the four tests in the order they are added. All of them share the patch data
	 * loaded by the first setUp.
	 */
	public static Test suite() {
		TestSuite suite = new TestSuite();

		// test 1 should return BLM_95003
		suite.addTest(new BestLikeMeTest("test1"));

		// test 2..4 start at different points of the replacement chain
		// test 2 should return BLM_95002
		// test 3 should return BLM_95102
		// test 4 should return BLM_95201
		suite.addTest(new BestLikeMeTest("test2"));
		suite.addTest(new BestLikeMeTest("test3"));
		suite.addTest(new BestLikeMeTest("test4"));

		return suite;
	}

	public static void main(String[] args) {
		junit.textui.TestRunner.run(suite());
	}

}
