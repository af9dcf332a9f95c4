/*
 * Tests QualityPackAnalyzer against three OS ids, each giving a different set of
 * recommended-bundle issues from the loaded data. setUp builds one shared analyzer and loads the
 * patch, context and aggregate data only once, then clears the installed list before each test.
 * Each test builds a SimplePatchSystem with nothing installed and calls analyze, checking the
 * count and type of issues. It then calls reportDetails with the same inputs and searches the
 * returned header and body text for fixed phrases.
 */
package com.hp.csrd.patchcore.asl.analyzer;

import com.hp.csrd.patchcore.cbo.bean.aggr.AggregateCBO;
import com.hp.csrd.patchcore.cbo.bean.aggr.IAggregateCBO;
import com.hp.csrd.patchcore.cbo.bean.context.ContextCBO;
import com.hp.csrd.patchcore.cbo.bean.context.IContextCBO;
import com.hp.csrd.patchcore.cbo.bean.patch.IPatchCBO;
import com.hp.csrd.patchcore.cbo.bean.patch.PatchCBO;
import com.hp.csrd.patchcore.common.aggr.Depot;
import com.hp.csrd.patchcore.common.aggr.DepotId;
import com.hp.csrd.patchcore.common.analysis.AnalysisResults;
import com.hp.csrd.patchcore.common.analysis.issue.PatchIssue;
import com.hp.csrd.patchcore.common.analysis.issue.RecAggrHasWarning;
import com.hp.csrd.patchcore.common.analysis.issue.RecAggrNotInstalled;
import com.hp.csrd.patchcore.common.context.OSId;
import com.hp.csrd.patchcore.common.shared.DataLoader;
import com.hp.csrd.patchcore.common.system.SimplePatchSystem;
import com.hp.csrd.patchcore.util.Pair;

import java.util.Properties;
import java.util.Vector;

import junit.framework.Test;
import junit.framework.TestSuite;
import junit.textui.TestRunner;

public class QualityPackAnalyzerTest extends PatchSystemAnalyzerTest
{
	public static final String rcsHeader = "$Header: /PatchCore/src/com/hp/csrd/patchcore/asl/analyzer/QualityPackAnalyzerTest.java 23 2006/02/10 16:35:14 -0700 devuser $";

	private static final String HEADER = "Quality Pack Analyzer Details";
	private static final String NONE_REC = "* none recommended *";

	/**
	 * Static so the data load and cache reloads in setUp run once for the whole suite rather than
	 * once per test; it stays null until that load succeeds.
	 */
	static QualityPackAnalyzer analyzer = null;

	Properties properties;
	SimplePatchSystem ps;
	Vector installed;
	OSId cid;
	Vector result;

	public QualityPackAnalyzerTest(String name) {
		super(name);
	}

	public void setUp() throws Exception {
		super.setUp();
		// The load runs only while the analyzer is still null, so later tests reuse the filled
		// caches.
		if (analyzer == null) {
			try {
				analyzer = new QualityPackAnalyzer();
				DataLoader.load(IPatchCBO.LOAD);
				DataLoader.load(IContextCBO.LOAD);
				DataLoader.load(IAggregateCBO.LOAD);
				AggregateCBO.create().reloadCache();
				PatchCBO.create().reloadCache();
				ContextCBO.create().reloadCache();
			} catch (Exception e) {
				// Reset to null on failure so the next test's setUp retries the whole load instead
				// of using a half-built analyzer.
				analyzer = null;
				e.printStackTrace();
				fail("setUp unexpected error: " + e.getMessage());
			}
		}
		// A fresh empty list for every test, so each patch system starts with no installed patches
		// whatever earlier tests did.
		installed = new Vector();
	}

	public void testNoRecAggr() {
		try
		{
		//-- setup		
		cid = new OSId("hpux:11.09");
		ps = new SimplePatchSystem(installed, cid);
			
		//-- run analyzer
		result = analyzer.analyze(false, ps, conservativeTarget);

		//-- check
		if (result.size() != 0)
			System.out.println("result = " + result);
		// With this OS id the loaded data must yield no quality pack recommendation at all.
		assertEquals(0, result.size()); //-- no recommendations

		Pair p = analyzer.reportDetails(false, ps, conservativeTarget, null);
		int index = 0;
		index = ((String) p.getFirst()).indexOf(HEADER);
		// The header must open the first string of the pair, so indexOf has to return 0, not just
		// any match.
		assertTrue(index == 0);
		// With no deps passed, the body is expected to hold the placeholder line for no
		// recommended bundles.
		index = ((String) p.getSecond()).indexOf(NONE_REC);
		assertTrue(index != -1);
		}
		catch (Exception e)
		{
			e.printStackTrace();
			fail("testNoRecAggr unexpected error: " + e.getMessage());
		};			

	} 

	public void testRecAggrNoWarnings() { 
		try
		{
		//-- setup		
		cid = new OSId("hpux:11.20");
		ps = new SimplePatchSystem(installed, cid);
			
		//-- run analyzer
		result = analyzer.analyze(false, ps, conservativeTarget);

		//-- check
		//-- qpack bundle is not installed
		System.out.println("ranw =" + result.toString());
		// Both expected issues must be RecAggrNotInstalled; the loop fails on any other issue
		// type.
		assertEquals(2, result.size()); //-- 2 not-installed recommendations
		for (int i=0;i<result.size();i++)
			if (result.get(i) instanceof RecAggrNotInstalled) {
				RecAggrNotInstalled issue = (RecAggrNotInstalled)result.get(i);
				System.out.println("Issue: " + issue.toString());
			}
			else
				fail("testRecAggrNoWarnings has wrong result: " + result.get(i).toString());

		Pair p = analyzer.reportDetails(false, ps, conservativeTarget, null);
		System.out.println("ranw1 =" + p.getFirst());
		System.out.println("ranw2 =" + p.getSecond());
		int index = 0;
		index = ((String) p.getFirst()).indexOf(HEADER);
		assertTrue(index == 0);
		// The body must name each of the two bundles reported as not installed.
		index = ((String) p.getSecond()).indexOf("Latest quality pack patch bundle b20_2_1(1) is not installed");
		assertTrue(index != -1);
		index = ((String) p.getSecond()).indexOf("Latest quality pack patch bundle b20_3_1(1) is not installed");
		assertTrue(index != -1);
		index = ((String) p.getSecond()).indexOf(NONE_REC);
		assertTrue(index != -1);
		}
		catch (Exception e)
		{
			e.printStackTrace();
			fail("testRecAggrNoWarnings unexpected error: " + e.getMessage());
		};			
	} 

	public void testRecAggrWithWarnings() { 
		try
		{
		//-- setup		
		cid = new OSId("hpux:11.11");
		ps = new SimplePatchSystem(installed, cid);
			
		//-- run analyzer
		result = analyzer.analyze(false, ps, conservativeTarget);

		//-- check
		System.out.println("result = " + result.toString());
		// All four issues must be either RecAggrNotInstalled or RecAggrHasWarning; any other
		// PatchIssue subtype fails the test.
		assertEquals(4, result.size()); //-- 4 not installed recommendations
		for (int i=0;i<result.size();i++) {
			PatchIssue issue = (PatchIssue)result.get(i);
			if (!(issue instanceof RecAggrNotInstalled) &&
			    !(issue instanceof RecAggrHasWarning))
				fail("testRecAggrWithWarnings has wrong result: " + issue.toString());
			System.out.println("Issue: " + issue.toString());
		}
		//-- success

		Vector resolved = new Vector();
		Depot pa1 = AggregateCBO.create().getHPUXDepot(new DepotId("d11_2_2"));
		resolved.add(createResolution(pa1));
		AnalysisResults deps = new AnalysisResults(resolved, null);
		Pair p = analyzer.reportDetails(false, ps, conservativeTarget, deps);
		System.out.println("rwa1=" + p.getFirst());
		System.out.println("rwa2=" + p.getSecond());
		int index = 0;
		index = ((String) p.getFirst()).indexOf(HEADER);
		assertTrue(index == 0);
		// Both the critical and the noncritical warning lines for patches in the bundle must
		// appear, along with the recommended bundles text.
		index = ((String) p.getSecond()).indexOf("Patch with critical warning PHCO_92800 in bundle");
		assertTrue(index != -1);
		index = ((String) p.getSecond()).indexOf("Patch with noncritical warning PHCO_92801 in bundle");
		assertTrue(index != -1);
		index = ((String) p.getSecond()).indexOf(NONE_REC);
		assertTrue(index != -1);
		index = ((String) p.getSecond()).indexOf("Bundles recommended");
		assertTrue(index != -1);
		}
		catch (Exception e)
		{
			e.printStackTrace();
			fail("testRecAggrWithWarnings unexpected error: " + e.getMessage());
		};			
	}

	/**
	 * Fixes the run order of the three tests; the first one to run also pays for the shared data
	 * load in setUp.
	 */
	public static Test suite () { 
		// all tests are public and take no arguments 
		TestSuite suite = new TestSuite(); 
		suite.addTest(new QualityPackAnalyzerTest("testNoRecAggr")); 
		suite.addTest(new QualityPackAnalyzerTest("testRecAggrNoWarnings")); 
		suite.addTest(new QualityPackAnalyzerTest("testRecAggrWithWarnings")); 
		return suite; 
	}

	public static void main(String[] args) {
		TestRunner.run(suite());	
	}
}
