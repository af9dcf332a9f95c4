package com.hp.csrd.patchcore.asl.analyzer;

import com.hp.csrd.patchcore.cbo.bean.context.ContextCBO;
import com.hp.csrd.patchcore.cbo.bean.context.IContextCBO;
import com.hp.csrd.patchcore.cbo.bean.patch.IPatchCBO;
import com.hp.csrd.patchcore.cbo.bean.patch.PatchCBO;
import com.hp.csrd.patchcore.cbo.strategy.PatchStrategy;
import com.hp.csrd.patchcore.cbo.strategy.RecommendedExternalStrategy;
import com.hp.csrd.patchcore.common.analysis.issue.OldCollection;
import com.hp.csrd.patchcore.common.context.OSId;
import com.hp.csrd.patchcore.common.patch.PatchId;
import com.hp.csrd.patchcore.common.shared.DataLoader;
import com.hp.csrd.patchcore.common.system.SimplePatchSystem;
import com.hp.csrd.patchcore.util.Pair;

import java.util.Properties;
import java.util.Vector;

import junit.framework.Test;
import junit.framework.TestSuite;
import junit.textui.TestRunner;

/**
 * This is the test class for SystemAnalyzer.java.
 */
public class SystemAnalyzerTest extends PatchSystemAnalyzerTest {

    /** RCS header info */
    public static final String rcsHeader =
    "$Header: /PatchCore/src/com/hp/csrd/patchcore/asl/analyzer/SystemAnalyzerTest.java 21 2006/02/28 14:08:36 -0700 devuser $";
    /**
     * Static, so the analyzer and the data loaded in setUp are built only once across all tests.
     */
    static SystemAnalyzer analyzer = null;
    Properties             properties;
    SimplePatchSystem        ps;
    Vector                 installed;
    OSId                   cid;
    Vector                 result;
    PatchId                install;
    PatchStrategy strategy = new RecommendedExternalStrategy();


/** Instantiates a new SystemAnalyzer test object
    @param name     name for this new object         */
    public SystemAnalyzerTest(String name) {
        super(name);
    }

/**
 * Do what ever needs to be done before tests are run
 *
 * @exception Exception something unexpected went wrong
 */
    public void setUp() throws Exception
    {
        super.setUp();

        if (analyzer == null)
        {
            try
            {
                analyzer = new SystemAnalyzer();
                DataLoader.load(IPatchCBO.LOAD);
                DataLoader.load(IContextCBO.LOAD);
                PatchCBO.create().reloadCache();
                ContextCBO.create().reloadCache();
            }
            catch (Exception e)
            {
                e.printStackTrace();
                analyzer = null;
                fail("setUp unexpected error: " + e.getMessage());
            }
        }

        // A fresh list before every test, so the patch added in one test doesn't carry into the
        // next.
        installed = new Vector();
    }


/** Tests analyze for a simple system.                      */
    public void testAnalyze() {

        try {

            // Test for out of date collection
            cid = new OSId("hpux:800:10.20");
            install = new PatchId("PHCO_90100");
            installed.addElement(install);
            // This constructor takes no filesets. Only the installed patch and OS are set.
            ps = new SimplePatchSystem(installed, cid);
            // The context data must hold a current version for "cpm_collect.sh" above "A.03.08" in
            // string order, or no OldCollection is raised.
            ps.setCollInfo("cpm_collect.sh","A.03.08");
            result=analyzer.analyze(false, ps, conservativeTarget);
            assertEquals(1,result.size());
            // The type is checked first so a wrong issue fails with its text instead of a
            // ClassCastException.
            if (result.firstElement() instanceof OldCollection) {
                OldCollection issue =
                    (OldCollection) result.firstElement();
                System.out.println(issue.toString());
            } else {
                fail("testAnalyze has wrong result: " +
                     result.firstElement().toString());
            }

            // Test for an up to date collection
            ps.setCollInfo("cpm_collect.sh","A.03.39");
            result=analyzer.analyze(false, ps, conservativeTarget);
            assertEquals(0,result.size());

        } catch (Exception e) {
            e.printStackTrace();
            fail(
                "testAnalyze unexpected error: " + e.getMessage()
            );
        }
    }


/** Tests reportDetails for a simple system.                */
    public void testReportDetails() {

        try {
            cid = new OSId("hpux:800:10.20");
            install = new PatchId("PHCO_90100");
            installed.addElement(install);
            ps = new SimplePatchSystem(installed, cid);
            ps.setCollInfo("cpm_collect.sh","A.03.09");
            // reportDetails does not read deps, so null is accepted. This test only prints and
            // fails only on an exception.
            Pair p = analyzer.reportDetails(false, ps, conservativeTarget, null);
            System.out.println(p.getFirst());
            System.out.println(p.getSecond());
        } catch (Exception e) {
            e.printStackTrace();
            fail(
                "testReportDetails unexpected error: " + e.getMessage()
            );
        }
    }

/////////////////////////////////////////////////////////////////
//  suite
/////////////////////////////////////////////////////////////////

/** Returns a suite of TestCase objects - used by Junit
    @return Test - list of tests for this class         */
    public static Test suite() {
        TestSuite  suite = new TestSuite();
            // Names must match the test methods exactly, since JUnit 3 runs each method by name.
            suite.addTest(new SystemAnalyzerTest("testAnalyze"));
            suite.addTest(new SystemAnalyzerTest("testReportDetails"));
        return suite;
    }

/** Main that executes this test class as a standalone
    @param args - arguments are not processed for test    */
    public static void main(String args[]) {
        TestRunner.run(suite());
    }
}
