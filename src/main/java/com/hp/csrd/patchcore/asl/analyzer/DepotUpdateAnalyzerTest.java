/*
 * JUnit test that loads the patch, context and aggregate data once, builds a SimplePatchSystem
 * from four patch ids for hpux:11.20, and checks that DepotUpdateAnalyzer.analyze returns exactly
 * four issues, all of them DepotContainsPatch. The static analyzer is created in the first setUp
 * and reused after that; suite and main run the single test through the text runner.
 */
package com.hp.csrd.patchcore.asl.analyzer;

import com.hp.csrd.patchcore.cbo.bean.aggr.AggregateCBO;
import com.hp.csrd.patchcore.cbo.bean.aggr.IAggregateCBO;
import com.hp.csrd.patchcore.cbo.bean.context.ContextCBO;
import com.hp.csrd.patchcore.cbo.bean.context.IContextCBO;
import com.hp.csrd.patchcore.cbo.bean.patch.IPatchCBO;
import com.hp.csrd.patchcore.cbo.bean.patch.PatchCBO;
import com.hp.csrd.patchcore.common.analysis.issue.DepotContainsPatch;
import com.hp.csrd.patchcore.common.context.OSId;
import com.hp.csrd.patchcore.common.patch.PatchId;
import com.hp.csrd.patchcore.common.shared.DataLoader;
import com.hp.csrd.patchcore.common.system.SimplePatchSystem;

import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import junit.framework.Test;
import junit.framework.TestSuite;
import junit.textui.TestRunner;

public class DepotUpdateAnalyzerTest extends PatchSystemAnalyzerTest
{
    public static final String rcsHeader = "$Header: /PatchCore/src/com/hp/csrd/patchcore/asl/analyzer/DepotUpdateAnalyzerTest.java 3 2006/11/22 11:18:16 -0700 devtwo $";
    /**
     * Shared by all test instances; null means setUp still has to build the analyzer and load the
     * data, and it is set back to null on failure so the next setUp tries again.
     */
    static DepotUpdateAnalyzer analyzer = null;
    /**
     * Constructor
     * @param name Name of test
     */
    public DepotUpdateAnalyzerTest(String name)
    {
        super(name);
    }

    /**
     * setUp test case
     */
    public void setUp() throws Exception
    {
        super.setUp();
        if (analyzer == null)
        {
            try
            {
                analyzer = new DepotUpdateAnalyzer();
                // lightweight load
                DataLoader.load(IPatchCBO.LOAD);
                DataLoader.load(IContextCBO.LOAD);
                DataLoader.load(IAggregateCBO.LOAD);
                // required for some tests that manipulate patch cbo cache
                AggregateCBO.create().reloadCache();
                PatchCBO.create().reloadCache();
                ContextCBO.create().reloadCache();
            }
            catch(Exception e)
            {
                e.printStackTrace();
                analyzer = null;
                fail("setUp unexpected error: " + e.getMessage());
            }         
        }
    }

    public void testUpdatePatches()
    {
        try
        {
            // Expecting four DepotContainsPatch issues and nothing else means all four ids must
            // resolve for this OS and the bundle stage must add nothing, either because no QPK,
            // GOLDAPPS or GOLDBASE aggregate counts as installed or because no bundle is
            // recommended.
            OSId osId = new OSId("hpux:11.20");
            List patches = new Vector();
            // just the ACDs for test
            patches.add(new PatchId("PHCO_92800"));
            patches.add(new PatchId("PHCO_92600"));
            patches.add(new PatchId("PHCO_92604"));
            patches.add(new PatchId("PHCO_92703"));
            SimplePatchSystem ps = new SimplePatchSystem(patches, osId);
            // conservativeTarget is inherited from PatchSystemAnalyzerTest.
            Vector result = analyzer.analyze(false,ps,conservativeTarget);
            System.out.println("Patches recommended: " + result.size());
            System.out.println("result =" + result.toString());
            assertEquals(4, result.size());
            Iterator it = result.iterator();
            while (it.hasNext())
            {
            	Object o = it.next();
            	// Any issue of another type fails the test, so a bundle issue is caught here even
            	// if the count still came out at four.
            	if (o instanceof DepotContainsPatch )
            	{
                	DepotContainsPatch issue = (DepotContainsPatch)o;
                	System.out.println("Issue: " + issue.toString());
            	}
            	else {
                    fail("testRecAggrNoWarnings has wrong result: " + result.firstElement().toString());
            	}
            }
        }
        catch(Exception e)
        {
            // Any exception from the analyzer, including a WrappedException, is turned into a test
            // failure after its stack trace is printed.
            e.printStackTrace();
            fail("testRecAggrNoWarnings unexpected error: " + e.getMessage());
        }
    }
    
    /**
     * return the suite of tests
     */
    public static Test suite()
    {
        TestSuite suite = new TestSuite();                
        suite.addTest(new DepotUpdateAnalyzerTest("testUpdatePatches"));
        return suite;
    }

    /**
     * main - actually runs the tests
     * @param args ...ignored
     */
    public static void main(String[] args)
    {
        TestRunner.run(suite());
    }
}
