/*
 * Tests that the analyzer flags an installed patch carrying a noncritical warning on an hpux 10.20
 * system, and that its detail report describes the result. Each test builds a SimplePatchSystem
 * from a list of installed patch ids. It runs analyze against the inherited conservativeTarget,
 * then passes the results to reportDetails and searches the returned pair of strings. The analyzer
 * and the patch and context caches are shared across tests and set up only once. The installed
 * list is rebuilt before every test.
 */
package com.hp.csrd.patchcore.asl.analyzer;

import com.hp.csrd.patchcore.cbo.bean.context.ContextCBO;
import com.hp.csrd.patchcore.cbo.bean.context.IContextCBO;
import com.hp.csrd.patchcore.cbo.bean.patch.IPatchCBO;
import com.hp.csrd.patchcore.cbo.bean.patch.PatchCBO;
import com.hp.csrd.patchcore.common.analysis.AnalysisResults;
import com.hp.csrd.patchcore.common.analysis.issue.InstalledHasWarning;
import com.hp.csrd.patchcore.common.context.OSId;
import com.hp.csrd.patchcore.common.patch.Patch;
import com.hp.csrd.patchcore.common.patch.PatchId;
import com.hp.csrd.patchcore.common.shared.DataLoader;
import com.hp.csrd.patchcore.common.system.SimplePatchSystem;
import com.hp.csrd.patchcore.util.Pair;

import java.util.Properties;
import java.util.Vector;

import junit.framework.Assert;
import junit.framework.Test;
import junit.framework.TestSuite;
import junit.textui.TestRunner;

public class WarningNonCriticalPatchAnalyzerTest extends PatchSystemAnalyzerTest
{
	public static final String rcsHeader = "$Header: /PatchCore/src/com/hp/csrd/patchcore/asl/analyzer/WarningNonCriticalPatchAnalyzerTest.java 30 2006/10/16 17:13:02 -0600 jdoe $";

	private static final String HEADER = "Warning Non-Critical Patch Analyzer Details";
	private static final String NONE_REC = "* none recommended *";
	/**
	 * Static so the data loading in setUp runs once per JVM; null means setup has not yet
	 * succeeded.
	 */
	static WarningNonCriticalPatchAnalyzer analyzer = null;

	Properties properties;
	SimplePatchSystem ps;
	Vector installed;
	OSId cid;
	Vector result;


	public WarningNonCriticalPatchAnalyzerTest(String name)
	{
		super(name);
	}

	public void setUp() throws Exception
	{
		super.setUp();
		if (analyzer == null)
		{
			try
			{
				analyzer = new WarningNonCriticalPatchAnalyzer();
				// Data is loaded before both caches are reloaded, so the reloads read the freshly
				// loaded patch and context data.
				DataLoader.load(IPatchCBO.LOAD);
				DataLoader.load(IContextCBO.LOAD);
				PatchCBO.create().reloadCache();
				ContextCBO.create().reloadCache();
			} catch (Exception e)
			{
				e.printStackTrace();
				// Reset so the next setUp retries the whole initialization instead of reusing an
				// analyzer whose data failed to load.
				analyzer = null;
				Assert.fail("setUp unexpected error: " + e.getMessage());
			}
		}
		//create Vector of installed Patches
		installed = new Vector();

	}

	public void testAnalyzeWithWarning()
	{
		try
		{
			cid = new OSId("hpux:800:10.20");
			final PatchId pid0 = new PatchId("PHCO_90000");
			final PatchId pid1 = new PatchId("PHCO_90402");
			final PatchId pid2 = new PatchId("PHCO_90004");

			installed.addElement(pid0);
			installed.addElement(pid1);
			installed.addElement(pid2);

			ps = new SimplePatchSystem(installed, cid);
			result = analyzer.analyze(false, ps, conservativeTarget);
			// Of the three installed patches, only PHCO_90402 is expected to produce an issue.
			Assert.assertEquals(result.size(), 1);
			InstalledHasWarning issue;
			for (int i = 0; i < result.size(); i++)
			{
				Assert.assertTrue(result.get(i) instanceof InstalledHasWarning);
				issue = (InstalledHasWarning) result.get(i);
				System.out.println("issue " + i + " " + issue.toString());
				Assert.assertTrue(pid1.equals(issue.getContentId()));
			}

			Vector resolved = new Vector();
			Patch pid1pd = PatchCBO.create().getPatch(pid1);

			// The resolution is built from PHCO_90402's patch data and wrapped in AnalysisResults,
			// so reportDetails has a recommendation to name in its detail text.
			resolved.add(createResolution(pid1pd));
			AnalysisResults deps = new AnalysisResults(resolved, null);
			Pair p = analyzer.reportDetails(false, ps, conservativeTarget, deps);
			System.out.println(p.getFirst());

			System.out.println(p.getSecond());

			int index1 = ((String) p.getFirst()).indexOf(HEADER);
			// The header must begin the first string, at index 0, not merely appear somewhere in
			// it.
			Assert.assertTrue(index1 == 0);

			int index2 = ((String) p.getSecond()).indexOf("Installed patch with noncritical warning PHCO_90402 recommended");
			Assert.assertTrue(index2 != -1);

			int index4 = ((String) p.getSecond()).indexOf("PHCO_90402");
			Assert.assertTrue(index4 != -1);


		} catch (Exception e)
		{
			e.printStackTrace();
			Assert.fail("testAnalyze unexpected error: " + e.getMessage());
		}
	}

	public void testAnalyzeWithoutWarning()
	{
		try
		{
			cid = new OSId("hpux:800:10.20");

			installed.addElement(new PatchId("PHCO_90005"));
			installed.addElement(new PatchId("PHCO_90000"));

			ps = new SimplePatchSystem(installed, cid);
			result = analyzer.analyze(false, ps, conservativeTarget);
			// Neither installed patch should raise a warning, so no issues are expected.
			Assert.assertEquals(result.size(), 0);

			// Null results are passed because nothing was found to resolve; the report is then
			// expected to contain the none-recommended marker.
			Pair p = analyzer.reportDetails(false, ps, conservativeTarget, null);

			int index1 = ((String) p.getFirst()).indexOf(HEADER);
			Assert.assertTrue(index1 == 0);

			int index2 = ((String) p.getSecond()).indexOf(NONE_REC);
			Assert.assertTrue(index2 != -1);


		} catch (Exception e)
		{
			e.printStackTrace();
			Assert.fail("testAnalyze unexpected error: " + e.getMessage());
		}
	}

	public static Test suite()
	{
		TestSuite suite = new TestSuite();
		// Tests run from main only if listed here by method name, so a new test method must also
		// be added to this suite.
		suite.addTest(new WarningNonCriticalPatchAnalyzerTest("testAnalyzeWithWarning"));
		suite.addTest(new WarningNonCriticalPatchAnalyzerTest("testAnalyzeWithoutWarning"));
		return suite;
	}


	public static void main(String[] args)
	{
		TestRunner.run(suite());
	}
}
