/*
 * Tests RulesAnalyzer by running it over small in-memory patch systems and checking both how many
 * issues it reports and what those issues mean. setUp loads patch, context and rule data once per
 * JVM into the static analyzer and pcbo fields, which the tests and validateIssues share. Each
 * test analyzes a system and passes the issues to validateIssues. That method requires every issue
 * to be a RuleFiredIssue whose rule applies to the system's OS and has a trigger that holds. Two
 * tests then pass a hand-built list of resolved patches, or an empty one, to reportDetails and
 * print the text pair it returns.
 */
package com.hp.csrd.patchcore.asl.analyzer;

import com.hp.csrd.patchcore.cbo.bean.context.ContextCBO;
import com.hp.csrd.patchcore.cbo.bean.context.IContextCBO;
import com.hp.csrd.patchcore.cbo.bean.patch.IPatchCBO;
import com.hp.csrd.patchcore.cbo.bean.patch.PatchCBO;
import com.hp.csrd.patchcore.cbo.bean.rule.IRuleCBO;
import com.hp.csrd.patchcore.cbo.bean.rule.RuleCBO;
import com.hp.csrd.patchcore.common.analysis.AnalysisResults;
import com.hp.csrd.patchcore.common.analysis.issue.RuleFiredIssue;
import com.hp.csrd.patchcore.common.context.OSId;
import com.hp.csrd.patchcore.common.fileset.SoftwareSpec;
import com.hp.csrd.patchcore.common.patch.Patch;
import com.hp.csrd.patchcore.common.patch.PatchId;
import com.hp.csrd.patchcore.common.rule.FSInstalledTrigger;
import com.hp.csrd.patchcore.common.rule.PatchAppliesTrigger;
import com.hp.csrd.patchcore.common.rule.Rule;
import com.hp.csrd.patchcore.common.shared.DataLoader;
import com.hp.csrd.patchcore.common.strategy.StrategyId;
import com.hp.csrd.patchcore.common.system.SimplePatchSystem;
import com.hp.csrd.patchcore.common.system.SystemId;
import com.hp.csrd.patchcore.common.target.TargetSystem;
import com.hp.csrd.patchcore.util.Pair;

import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import junit.framework.Test;
import junit.framework.TestSuite;
import junit.textui.TestRunner;

/**
 * Test the RulesAnalyzer
 */
public class RulesAnalyzerTest extends PatchSystemAnalyzerTest {

public final static String rcsHeader = "$Header: /PatchCore/src/com/hp/csrd/patchcore/asl/analyzer/RulesAnalyzerTest.java 8 2006/07/06 10:32:19 -0600 devuser $";

/**
 * Static because JUnit 3 builds a new instance for each test method, so one analyzer serves every
 * test in the run.
 */
private static RulesAnalyzer analyzer = null;

private final static int LESS_THAN = -1;
private final static int EQUALS   =  0;
private final static int GREATER_THAN = 1;

/**
 * pid0 to pid3 are installed in testRequireMinAnalysisWithPatches, and its resolution list leaves
 * out these same four ids.
 */
private PatchId pid0 = new PatchId("PHCO_92406");
private PatchId pid1 = new PatchId("PHCO_92401");

private PatchId pid2 = new PatchId("PHCO_92901");
private PatchId pid3 = new PatchId("PHCO_92905");

// hack for debugging
private static IPatchCBO pcbo = null;

/**
 * Both filesets are added to the system in testFSInstalledAnalysis, and the expected issue count
 * rises from 27 to 32 with them.
 */
private SoftwareSpec fs0 = new SoftwareSpec("Jre.JRE-COM,fr=1.3.1.08,fa=HP-UX_B.11.11_32/64,v=HP");
private SoftwareSpec fs1 = new SoftwareSpec("ApacheStrong.APACHE-STRONG,fr=1.3.27.01,fa=HP-UX_B.11.00_32/64,v=HP");

/**
 * Built once when the class loads; if the ssaRoot property is unset, getProperty returns null and
 * the path begins with "null".
 */
public static String testPath = System.getProperty("ssaRoot") + "/test_files";

/**
 * Under JUnit 3 the name picks which test method this instance runs, as suite() does below.
 */
public RulesAnalyzerTest(String name) {
    super(name);
}

// JUnit methods
/**
 * Loads the data on first use only.
 */
public void setUp() throws Exception {
    // The superclass setup runs on every test, before the one-time loads below.
    super.setUp();

    // The analyzer doubles as the guard flag, so the loads and cache reloads below run only until
    // they first succeed in the JVM.
    if (analyzer == null) {
        try {

            analyzer = new RulesAnalyzer();

            // All three data kinds are loaded before any cache is reloaded below.
            DataLoader.load(IPatchCBO.LOAD);
            DataLoader.load(IContextCBO.LOAD);
            DataLoader.load(IRuleCBO.LOAD);

            // debug
            pcbo = PatchCBO.create();
            // Kept in a static field so validateIssues can ask whether a PatchAppliesTrigger's
            // patch is applicable.
            pcbo.reloadCache();
            ContextCBO.create().reloadCache();
            RuleCBO.create().reloadCache();

        } catch (Exception e) {
            // Clearing the guard on failure makes the next test retry the whole load instead of
            // running against partly loaded data.
            analyzer = null;
            e.printStackTrace();
            fail("setUp unexpected error: " + e.getMessage());
        }
    }
}


/////////////////////////////////////////////////////////////////////////////
// validation routines
/////////////////////////////////////////////////////////////////////////////

public void validateIssues(SimplePatchSystem system, List issues, StrategyId applicMode) {

    // The catch turns only Exceptions into a failure; JUnit assertion failures are Errors and pass
    // straight through to the runner.
    try {
        OSId osId = system.getOSId();
        if (issues == null) {
            fail("issues unexpectedly null");
        }

        // validate semantics of issues
        
        for (Iterator i_iter = issues.iterator(); i_iter.hasNext(); ) {
            Object o = i_iter.next();

            // Every element must be a RuleFiredIssue; any other issue type fails the test.
            assertTrue(o instanceof RuleFiredIssue);

            RuleFiredIssue issue = (RuleFiredIssue) o;
            System.out.println("*************************************");
            System.out.println(issue.toString());

            // validate that the rule applies
            Rule rule = issue.getRule();
            assertTrue(rule != null);
            // The rule must apply to the OS of the system that was analyzed.
            if (!rule.applies(osId)) {
                fail("rule does not apply to " + osId);
            }

            // validate rules triggers
            List triggers = rule.getTriggers();

            // A rule with a null trigger list passes without a trigger check, but an empty list
            // leaves triggerFound false and fails.
            if (triggers != null) {

                // Triggers of types other than the two below are skipped, so they can never
                // satisfy this check.
                boolean triggerFound = false;

                // validate that at least one trigger evaluates true
                for (Iterator t_iter = triggers.iterator(); t_iter.hasNext(); ) {
                    Object t = t_iter.next();
                    if (t instanceof PatchAppliesTrigger) {

                        PatchId pid = ((PatchAppliesTrigger) t).getPatchId();

                        // A patch trigger holds when the shared patch CBO finds the patch
                        // applicable to this OS and system under the target's applic mode.
                        if (pcbo.isApplicable(pid, osId, system, applicMode)) {
                            triggerFound = true;
                            System.out.println("Trigger applic " + pid);
                            break;
                        }
                    } else if (t instanceof FSInstalledTrigger) {
                        FSInstalledTrigger fsit = (FSInstalledTrigger) t;
                        // A fileset trigger is evaluated directly against the system's installed
                        // filesets.
                        if (fsit.evalTrigger(system)) {
                            triggerFound = true;
                            System.out.println("Trigger FS " + fsit);
                            break;
                        }
                    }
                }
                if (!triggerFound) {
                    fail("Trigger for issue not found");
                }
            }
            System.out.println("*************************************");
        }
    } catch (Exception e) {
        e.printStackTrace();
        fail("unexpected exception: " + e.getMessage());
    }
}





/////////////////////////////////////////////////////////////////////////////
// test methods
/////////////////////////////////////////////////////////////////////////////

public void testRequireMinAnalysis() {

    try {
        // Expected count for an empty system, with no patches or filesets, under the all-ancestors
        // conservative target.
        int EXPECTED_ISSUES = 48;

        SystemId systemId = new SystemId("test_system");
        OSId osId = new OSId("hpux:11.00");
        List filesets = new Vector();
        List patches = new Vector();
        TargetSystem target = allAncestorsConservativeTarget;

        SimplePatchSystem system = new SimplePatchSystem(systemId, patches, filesets, osId);

        // The false argument is canSeeAllPatches.
        Vector result = analyzer.analyze(false, system, target);

        System.out.println("There are " + result.size() + " issues");

        // validate issues semantically
        validateIssues(system, result, target.getApplicMode());

        assertEquals(EXPECTED_ISSUES, result.size());

        // check for resolution
        // add a bunch of PHCO_9x00 patches
        Vector resolved = new Vector();

        // These fifteen patches become the resolution set; each is fetched through a fresh
        // PatchCBO.create() call.
        Patch patch1 = PatchCBO.create().getPatch(new PatchId("PHCO_92406"));
        Patch patch2 = PatchCBO.create().getPatch(new PatchId("PHCO_91102"));
        Patch patch3 = PatchCBO.create().getPatch(new PatchId("PHCO_92103"));
        Patch patch4 = PatchCBO.create().getPatch(new PatchId("PHCO_92200"));
        Patch patch5 = PatchCBO.create().getPatch(new PatchId("PHCO_92300"));
        Patch patch6 = PatchCBO.create().getPatch(new PatchId("PHCO_92401"));
        Patch patch7 = PatchCBO.create().getPatch(new PatchId("PHCO_92408"));
        Patch patch8 = PatchCBO.create().getPatch(new PatchId("PHCO_92501"));
        Patch patch9 = PatchCBO.create().getPatch(new PatchId("PHCO_92901"));
        Patch patch10 = PatchCBO.create().getPatch(new PatchId("PHCO_92902"));
        Patch patch11 = PatchCBO.create().getPatch(new PatchId("PHCO_92904"));
        Patch patch12 = PatchCBO.create().getPatch(new PatchId("PHCO_92905"));
        Patch patch13 = PatchCBO.create().getPatch(new PatchId("PHCO_92907"));
        Patch patch14 = PatchCBO.create().getPatch(new PatchId("PHCO_92910"));
        Patch patch15 = PatchCBO.create().getPatch(new PatchId("PHCO_92912"));

        resolved.add(createResolution(patch1));
        resolved.add(createResolution(patch2));
        resolved.add(createResolution(patch3));
        resolved.add(createResolution(patch4));
        resolved.add(createResolution(patch5));
        resolved.add(createResolution(patch6));
        resolved.add(createResolution(patch7));
        resolved.add(createResolution(patch8));
        resolved.add(createResolution(patch9));
        resolved.add(createResolution(patch10));
        resolved.add(createResolution(patch11));
        resolved.add(createResolution(patch12));
        resolved.add(createResolution(patch13));
        resolved.add(createResolution(patch14));
        resolved.add(createResolution(patch15));

        // The resolved list is the only input here; the second constructor argument is null.
        AnalysisResults results = new AnalysisResults(resolved, null);

        // The returned pair is printed but not asserted, so this step fails only if it throws.
        Pair p = analyzer.reportDetails(false, system, target, results);
        System.out.println("first=" + p.getFirst());
        System.out.println("second=" + p.getSecond());

    } catch (Exception e) {
        e.printStackTrace();
        fail("testRequireMinAnalysis unexpected error: " + e.getMessage());
    }
}

public void testRequireMinAnalysisWithPatches() {
    // With the four patches installed, four fewer issues are expected than the 48 of the empty
    // system.
    int EXPECTED_ISSUES = 44;
    SystemId systemId = new SystemId("test_system");
    OSId osId = new OSId("hpux:11.00");
    List filesets = new Vector();
    List patches = new Vector();

    // 0,1,2,3 should affect issues below
    patches.add(pid0);
    patches.add(pid1);
    patches.add(pid2);
    patches.add(pid3);

    TargetSystem target = allAncestorsConservativeTarget;

    SimplePatchSystem system = new SimplePatchSystem(systemId, patches, filesets, osId);

    try {
        Vector result = analyzer.analyze(false, system, target);

        System.out.println("There are " + result.size() + " issues");
        // validate issues semantically
        validateIssues(system, result, target.getApplicMode());

        assertEquals(EXPECTED_ISSUES, result.size());
        // check for resolution
        // add a bunch of PHCO_9x00 patches
        Vector resolved = new Vector();
        // The resolution list is the fifteen from testRequireMinAnalysis minus the four installed
        // ones, which leaves eleven.
        Patch patch1 = PatchCBO.create().getPatch(new PatchId("PHCO_91102"));
        Patch patch2 = PatchCBO.create().getPatch(new PatchId("PHCO_92103"));
        Patch patch3 = PatchCBO.create().getPatch(new PatchId("PHCO_92200"));
        Patch patch4 = PatchCBO.create().getPatch(new PatchId("PHCO_92300"));
        Patch patch5 = PatchCBO.create().getPatch(new PatchId("PHCO_92408"));
        Patch patch6 = PatchCBO.create().getPatch(new PatchId("PHCO_92501"));
        Patch patch7 = PatchCBO.create().getPatch(new PatchId("PHCO_92902"));
        Patch patch8 = PatchCBO.create().getPatch(new PatchId("PHCO_92904"));
        Patch patch9 = PatchCBO.create().getPatch(new PatchId("PHCO_92907"));
        Patch patch10 = PatchCBO.create().getPatch(new PatchId("PHCO_92910"));
        Patch patch11 = PatchCBO.create().getPatch(new PatchId("PHCO_92912"));

        resolved.add(createResolution(patch1));
        resolved.add(createResolution(patch2));
        resolved.add(createResolution(patch3));
        resolved.add(createResolution(patch4));
        resolved.add(createResolution(patch5));
        resolved.add(createResolution(patch6));
        resolved.add(createResolution(patch7));
        resolved.add(createResolution(patch8));
        resolved.add(createResolution(patch9));
        resolved.add(createResolution(patch10));
        resolved.add(createResolution(patch11));

        AnalysisResults results = new AnalysisResults(resolved, null);

        Pair p = analyzer.reportDetails(false, system, target, results);
        System.out.println(p.getFirst());
        System.out.println(p.getSecond());

    } catch (Exception e) {
        e.printStackTrace();
        fail("testRequireMinAnalysis unexpected error: " + e.getMessage());
    }
}



public void testFSInstalledAnalysis() {

    SystemId systemId = new SystemId("test_system");
    // Uses a different OS id from the tests above, with the plain conservative target.
    OSId osId = new OSId("hpux:11.11");
    List filesets = new Vector();
    List patches = new Vector();
    SimplePatchSystem system = new SimplePatchSystem(systemId, patches, filesets, osId);


    TargetSystem target = conservativeTarget;


    try {
        Vector result = analyzer.analyze(false, system, target);

        System.out.println("There are " + result.size() + " issues");

        // validate issues semantically
        validateIssues(system, result, target.getApplicMode());

        // Expected count for the empty system on this OS.
        assertEquals(result.size(),27);
    } catch (Exception e) {
        e.printStackTrace();
        fail("unexpected error: " + e.getMessage());
    }

    // add a couple filesets
    filesets.add(fs0);
    filesets.add(fs1);
    // The second system is built after the two filesets are added; patches and OS are unchanged.
    SimplePatchSystem system2 = new SimplePatchSystem(systemId, patches, filesets, osId);


    try {
        Vector result = analyzer.analyze(false, system2, target);

        System.out.println("There are " + result.size() + " issues");

        // validate issues semantically
        validateIssues(system2, result, target.getApplicMode());

        // Adding the two filesets raises the count by five, from 27 to 32.
        assertEquals(32, result.size());

        // check for resolution with no recommendations
        Vector resolved = new Vector();
        // An empty resolution list tests the report when nothing was recommended.
        AnalysisResults results = new AnalysisResults(resolved, null);

        Pair p = analyzer.reportDetails(false, system2, target, results);
        System.out.println(p.getFirst());
        System.out.println(p.getSecond());

    } catch (Exception e) {
        e.printStackTrace();
        fail("testFSInstalledAnalysis unexpected error: " + e.getMessage());
    }

}

/**
 * Fixed order; the data loads in setUp of whichever test runs first.
 */
public static Test suite() {
    TestSuite suite = new TestSuite();

    suite.addTest(new RulesAnalyzerTest("testRequireMinAnalysis"));
    suite.addTest(new RulesAnalyzerTest("testRequireMinAnalysisWithPatches"));
    suite.addTest(new RulesAnalyzerTest("testFSInstalledAnalysis"));

    return suite;
}

//////////////////////////////////////////////////////////////////////////////
// main
//////////////////////////////////////////////////////////////////////////////

/**
 * Test entry point
 */
public static void main(String args[]) {
    // Runs the suite through the text runner, so the class can run outside an IDE or build tool.
    TestRunner.run( suite() );
}



}
