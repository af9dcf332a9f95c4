/*
 * Runs JUnit 3 tests that give hand-built patch systems to PatchSetAnalyzer and check two things
 * for the patch set named model: the issues that analyze returns and the text that reportDetails
 * produces. Each test builds a system from a list of SoftwareSpec filesets, and in one case also
 * from PatchIds. It clones the inherited conservativeTarget, sets the patch set ids on the clone
 * and calls analyze. It then collects the PatchIds of the returned InstalledMissingPatchFromSet
 * issues and looks up the matching Patch records through PatchCBO. It turns those records into
 * resolutions with createResolution and passes them as AnalysisResults to reportDetails. The loads
 * and cache reloads in setUp must finish before analysis; their result is shared through the
 * static analyzer field.
 */
package com.hp.csrd.patchcore.asl.analyzer;

import com.hp.csrd.patchcore.cbo.bean.aggr.AggregateCBO;
import com.hp.csrd.patchcore.cbo.bean.aggr.IAggregateCBO;
import com.hp.csrd.patchcore.cbo.bean.context.ContextCBO;
import com.hp.csrd.patchcore.cbo.bean.context.IContextCBO;
import com.hp.csrd.patchcore.cbo.bean.patch.IPatchCBO;
import com.hp.csrd.patchcore.cbo.bean.patch.PatchCBO;
import com.hp.csrd.patchcore.cbo.strategy.PatchStrategy;
import com.hp.csrd.patchcore.common.aggr.HPUXPatchSetId;
import com.hp.csrd.patchcore.common.analysis.AnalysisResults;
import com.hp.csrd.patchcore.common.analysis.issue.InstalledMissingPatchFromSet;
import com.hp.csrd.patchcore.common.context.OSId;
import com.hp.csrd.patchcore.common.fileset.SoftwareSpec;
import com.hp.csrd.patchcore.common.patch.Patch;
import com.hp.csrd.patchcore.common.patch.PatchId;
import com.hp.csrd.patchcore.common.shared.DataLoader;
import com.hp.csrd.patchcore.common.strategy.IStrategy;
import com.hp.csrd.patchcore.common.strategy.StrategyId;
import com.hp.csrd.patchcore.common.system.DepotMasterPatchSystem;
import com.hp.csrd.patchcore.common.system.PhysicalSystemDescription;
import com.hp.csrd.patchcore.common.system.SimplePatchSystem;
import com.hp.csrd.patchcore.common.system.SystemId;
import com.hp.csrd.patchcore.common.target.TargetSystem;
import com.hp.csrd.patchcore.util.Pair;

import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;
import java.util.Vector;

import junit.framework.Test;
import junit.framework.TestSuite;
import junit.textui.TestRunner;

/** Tests for the {@link PatchSetAnalyzer} class
 */
public class PatchSetAnalyzerTest extends PatchSystemAnalyzerTest {

    /** Header string containing check-in tag information.
     */
    public static final String rcsHeader =
            "$Header: /PatchCore/src/com/hp/csrd/patchcore/asl/analyzer/PatchSetAnalyzerTest.java 37 2006/03/10 12:46:45 -0700 devuser $";

    /** output header string */
    private static final String HEADER = "PatchSet Patch Analyzer Details";

    /** no recommended string */
    private static final String NONE_REC = "* none recommended *";

    /**
     * Shared by every test instance in a run. It stays null until a setUp completes its loads, and
     * the catch in setUp resets it to null when a load throws, so the next test's setUp tries the
     * whole sequence again.
     */
    static PatchSetAnalyzer analyzer = null;

    /**
     * Operating system id passed to every system built here; each fileset spec below also carries
     * the same fr=B.11.00 field.
     */
    OSId eleven = new OSId("hpux:11.00");
    /**
     * Patch ids the tests expect in the issues; each one matches the patch name inside the fsId
     * field with the same number. Membership is checked with Vector.contains, so these checks
     * depend on PatchId equality.
     */
    PatchId pid00 = new PatchId("PHCO_92900");
    PatchId pid01 = new PatchId("PHCO_92901");
    PatchId pid04 = new PatchId("PHCO_92904");
    PatchId pid05 = new PatchId("PHCO_92905");
    PatchId pid06 = new PatchId("PHCO_92906");
    PatchId pid07 = new PatchId("PHCO_92907");
    PatchId pid08 = new PatchId("PHCO_92908");
    PatchId pid09 = new PatchId("PHCO_92909");
    PatchId pid13 = new PatchId("PHCO_92913");
    PatchId pid18 = new PatchId("PHCO_92918");
    PatchId pid19 = new PatchId("PHCO_92919");
    PatchId pid20 = new PatchId("PHCO_92920");

    /**
     * One fileset spec for each number from 00 to 20, differing only in the patch name inside the
     * product tag. Which of them a system holds, together with its model descriptions, decides
     * which patch ids the tests expect back.
     */
    SoftwareSpec fsId00 = new SoftwareSpec ("TEST.TEST_PHCO_92900,fr=B.11.00,fa=HP-UX_B.11.00_32/64,v=HP");
    SoftwareSpec fsId01 = new SoftwareSpec ("TEST.TEST_PHCO_92901,fr=B.11.00,fa=HP-UX_B.11.00_32/64,v=HP");
    SoftwareSpec fsId02 = new SoftwareSpec ("TEST.TEST_PHCO_92902,fr=B.11.00,fa=HP-UX_B.11.00_32/64,v=HP");
    SoftwareSpec fsId03 = new SoftwareSpec ("TEST.TEST_PHCO_92903,fr=B.11.00,fa=HP-UX_B.11.00_32/64,v=HP");
    SoftwareSpec fsId04 = new SoftwareSpec ("TEST.TEST_PHCO_92904,fr=B.11.00,fa=HP-UX_B.11.00_32/64,v=HP");
    SoftwareSpec fsId05 = new SoftwareSpec ("TEST.TEST_PHCO_92905,fr=B.11.00,fa=HP-UX_B.11.00_32/64,v=HP");
    SoftwareSpec fsId06 = new SoftwareSpec ("TEST.TEST_PHCO_92906,fr=B.11.00,fa=HP-UX_B.11.00_32/64,v=HP");
    SoftwareSpec fsId07 = new SoftwareSpec ("TEST.TEST_PHCO_92907,fr=B.11.00,fa=HP-UX_B.11.00_32/64,v=HP");
    SoftwareSpec fsId08 = new SoftwareSpec ("TEST.TEST_PHCO_92908,fr=B.11.00,fa=HP-UX_B.11.00_32/64,v=HP");
    SoftwareSpec fsId09 = new SoftwareSpec ("TEST.TEST_PHCO_92909,fr=B.11.00,fa=HP-UX_B.11.00_32/64,v=HP");
    SoftwareSpec fsId10 = new SoftwareSpec ("TEST.TEST_PHCO_92910,fr=B.11.00,fa=HP-UX_B.11.00_32/64,v=HP");
    SoftwareSpec fsId11 = new SoftwareSpec ("TEST.TEST_PHCO_92911,fr=B.11.00,fa=HP-UX_B.11.00_32/64,v=HP");
    SoftwareSpec fsId12 = new SoftwareSpec ("TEST.TEST_PHCO_92912,fr=B.11.00,fa=HP-UX_B.11.00_32/64,v=HP");
    SoftwareSpec fsId13 = new SoftwareSpec ("TEST.TEST_PHCO_92913,fr=B.11.00,fa=HP-UX_B.11.00_32/64,v=HP");
    SoftwareSpec fsId14 = new SoftwareSpec ("TEST.TEST_PHCO_92914,fr=B.11.00,fa=HP-UX_B.11.00_32/64,v=HP");
    SoftwareSpec fsId15 = new SoftwareSpec ("TEST.TEST_PHCO_92915,fr=B.11.00,fa=HP-UX_B.11.00_32/64,v=HP");
    SoftwareSpec fsId16 = new SoftwareSpec ("TEST.TEST_PHCO_92916,fr=B.11.00,fa=HP-UX_B.11.00_32/64,v=HP");
    SoftwareSpec fsId17 = new SoftwareSpec ("TEST.TEST_PHCO_92917,fr=B.11.00,fa=HP-UX_B.11.00_32/64,v=HP");
    SoftwareSpec fsId18 = new SoftwareSpec ("TEST.TEST_PHCO_92918,fr=B.11.00,fa=HP-UX_B.11.00_32/64,v=HP");
    SoftwareSpec fsId19 = new SoftwareSpec ("TEST.TEST_PHCO_92919,fr=B.11.00,fa=HP-UX_B.11.00_32/64,v=HP");
    SoftwareSpec fsId20 = new SoftwareSpec ("TEST.TEST_PHCO_92920,fr=B.11.00,fa=HP-UX_B.11.00_32/64,v=HP");

    Properties properties;

    /** Constructs a test case with the given name */
    public PatchSetAnalyzerTest(String name) {
        // JUnit 3 runs the test method whose name is passed here, and suite() relies on that to
        // pick each test.
        super(name);
    } //****** end constructor ******

    /** {@inheritDoc} */
    public void setUp() throws Exception {

        // Runs the superclass setup on every test, including tests that find the analyzer already
        // built and skip the block below.
        super.setUp();
        // The analyzer and the loaded data are shared by every test in this class through the
        // static field, so the loads and cache reloads run only until one setUp of a run
        // completes them. Later tests reuse that state.
        if (analyzer == null) {
            try {
                // The analyzer is assigned before the loads. If a load throws, the catch has to
                // reset the field to null; otherwise later tests would see a built analyzer and
                // skip the loads.
                analyzer = new PatchSetAnalyzer();
                // All three DataLoader loads run before any of the three reloadCache calls. The
                // tests later read patch records through PatchCBO, whose cache is reloaded here.
                DataLoader.load(IPatchCBO.LOAD);
                DataLoader.load(IContextCBO.LOAD);
                DataLoader.load(IAggregateCBO.LOAD);
                IPatchCBO pcbo = PatchCBO.create();
                pcbo.reloadCache();
                IContextCBO cbo = ContextCBO.create();
                cbo.reloadCache();
                IAggregateCBO acbo = AggregateCBO.create();
                acbo.reloadCache();
            }
            catch (Exception e) {
                // The trace is printed because fail keeps only the message. fail throws an
                // AssertionFailedError, which is an Error, so this catch does not catch it.
                e.printStackTrace();
                analyzer = null;
                fail("setUp unexpected error: " + e.getMessage());
            }
        }
    } //****** end setUp ******

//  BEGIN TEST METHODS
    public void testDepotMasterModels1() {
        // Five filesets: 00, 04, 05, 06 and 08. With model testmodel1 alone, the test expects back
        // only the patches for 00, 04 and 05, so 06 and 08 give no issue here.
        Vector fileSets = new Vector();
        fileSets.add(fsId00);
        fileSets.add(fsId04);
        fileSets.add(fsId05);
        fileSets.add(fsId06);
        fileSets.add(fsId08);

        // A single system with empty vectors around the fileset list, the 11.00 OS id, model
        // testmodel1 and the number 3, the same model and number that sys1 gets in the depot
        // master tests.
        SimplePatchSystem ps = new SimplePatchSystem (
                new SystemId("single_sys"),
                new Vector(),
                fileSets,
                new Vector(),
                eleven,
                "testmodel1",
                3);

        // Only the patch set named model is requested, so every expected issue and report line
        // concerns that set.
        Vector patchSetIds = new Vector();
        HPUXPatchSetId psid = new HPUXPatchSetId("model");
        patchSetIds.add (psid);

        try {
            // setPatchSetIds is called on the clone rather than on the inherited
            // conservativeTarget, which every test starts from.
            TargetSystem target = (TargetSystem)conservativeTarget.clone();
            target.setPatchSetIds (patchSetIds);

            // Every test here passes false as the first argument and reads the result as a Vector
            // of issue objects.
            Vector result = analyzer.analyze (false, ps, target);

            // Prints each issue to standard output. Only this test prints, and the printing has no
            // effect on the assertions.
            Iterator it = result.iterator();
            while (it.hasNext()) {
                System.out.println (it.next());
            }
            int numIssues = result.size();
            assertEquals (3, numIssues);

            // Collects the patch id of each issue. The loop also asserts that every element is an
            // InstalledMissingPatchFromSet, so an issue of any other type fails the test even when
            // the count is right.
            Vector patches = new Vector();
            Object obj;
            for (Iterator iter = result.iterator(); iter.hasNext();) {
                obj = iter.next();
                assertTrue (obj instanceof InstalledMissingPatchFromSet);
                InstalledMissingPatchFromSet issue = (InstalledMissingPatchFromSet)obj;

                patches.add (issue.getPatchId());
            }

            // Together with the size of 3, these three checks fix the result to exactly 00, 04 and
            // 05, because three distinct ids fill all three places.
            assertTrue (patches.contains (pid00));
            assertTrue (patches.contains (pid04));
            assertTrue (patches.contains (pid05));

            // now get patch attributes from CBO

            Vector resolved = new Vector();
            // Each lookup creates a new PatchCBO handle and reads from the cache reloaded in
            // setUp. Resolutions are built only for the patches the analysis reported.
            Patch pid00pd = PatchCBO.create().getPatch (pid00);
            Patch pid04pd = PatchCBO.create().getPatch (pid04);
            Patch pid05pd = PatchCBO.create().getPatch (pid05);
            resolved.add(createResolution(pid00pd));
            resolved.add(createResolution(pid04pd));
            resolved.add(createResolution(pid05pd));

            AnalysisResults deps = new AnalysisResults (resolved, null);

            // reportDetails returns a Pair of strings. The first must start with HEADER (index 0,
            // not merely contain it), and the second must hold the patch set heading and the
            // reported ids.
            Pair p = analyzer.reportDetails (false, ps, target, deps);
            int index1 = ((String)p.getFirst()).indexOf (HEADER);
            assertEquals (0, index1);

            int index2 = ((String)p.getSecond()).indexOf ("* [model] patch set:");
            assertTrue (index2 != -1);

            // Matches only if the three ids appear in this order, separated by single spaces, so a
            // change to the report's ordering or separator breaks the test.
            int index3 = ((String)p.getSecond()).indexOf ("PHCO_92900 PHCO_92904 PHCO_92905");
            assertTrue (index3 != -1);
        }
        catch (Exception ex) {
            // Reached only for exceptions thrown by the code under test or by the lookups.
            // Assertion failures are Errors, not Exceptions, so they go straight to JUnit with
            // their own message.
            ex.printStackTrace();
            fail("testDepotMasterModels1 unexpected error: " + ex.getMessage());
        }
    } //****** end testDepotMasterModels1 ******

    public void testDepotMasterModels2() {

        // Two physical systems: sys1 with testmodel1 and 3, and sys2 with testmodel2 and 6.
        Vector physicalSysDescs = new Vector();
        PhysicalSystemDescription physicalSys1 =
                new PhysicalSystemDescription (
                        new SystemId("sys1"),
                        "testmodel1",
                        3);
        PhysicalSystemDescription physicalSys2 =
                new PhysicalSystemDescription (
                        new SystemId("sys2"),
                        "testmodel2",
                        6);

        physicalSysDescs.add (physicalSys1);
        physicalSysDescs.add (physicalSys2);

        // The same five filesets as testDepotMasterModels1, held here in a depot master system
        // instead of a single system.
        List filesetList = new Vector();
        filesetList.add (fsId00);
        filesetList.add (fsId04);
        filesetList.add (fsId05);
        filesetList.add (fsId06);
        filesetList.add (fsId08);

        // Depot master system with an empty third argument;
        // testDepotMasterModelsWithInstalledPatches passes pid00 and pid08 in that place. It also
        // gets the two physical systems, the string 3.06 and the current date.
        DepotMasterPatchSystem dmSystem = new DepotMasterPatchSystem (
                new SystemId("dm_sys"),
                "dm_sys",
                new Vector(),
                filesetList,
                new Vector(),
                new Vector(),
                eleven,
                physicalSysDescs,
                "3.06",
                new Date());
        Vector patchSetIds = new Vector();

        HPUXPatchSetId psid = new HPUXPatchSetId("model");
        patchSetIds.add (psid);

        try {
            TargetSystem target = (TargetSystem)conservativeTarget.clone();
            target.setPatchSetIds (patchSetIds);
            Vector result = analyzer.analyze (false, dmSystem, target);

            int numIssues = result.size();
            // Five issues, two more than the three that testmodel1 alone gives in
            // testDepotMasterModels1. With both models, every one of the five filesets is expected
            // to yield its patch.
            assertEquals (5, numIssues);

            Vector patches = new Vector();
            Object obj;
            for (Iterator iter = result.iterator(); iter.hasNext();) {
                obj = iter.next();
                assertTrue (obj instanceof InstalledMissingPatchFromSet);
                InstalledMissingPatchFromSet issue = (InstalledMissingPatchFromSet)obj;

                patches.add (issue.getPatchId());
            }
            assertTrue (patches.contains (pid00));
            assertTrue (patches.contains (pid04));
            assertTrue (patches.contains (pid05));
            assertTrue (patches.contains (pid06));
            assertTrue (patches.contains (pid08));

            // now get patch attributes from CBO

            Vector resolved = new Vector();
            Patch pid00pd = PatchCBO.create().getPatch (pid00);
            Patch pid04pd = PatchCBO.create().getPatch (pid04);
            Patch pid05pd = PatchCBO.create().getPatch (pid05);
            Patch pid06pd = PatchCBO.create().getPatch (pid06);
            Patch pid08pd = PatchCBO.create().getPatch (pid08);
            resolved.add(createResolution(pid00pd));
            resolved.add(createResolution(pid04pd));
            resolved.add(createResolution(pid05pd));
            resolved.add(createResolution(pid06pd));
            resolved.add(createResolution(pid08pd));

            AnalysisResults deps = new AnalysisResults (resolved, null);

            // The same report checks as testDepotMasterModels1, now run against the depot master
            // system.
            Pair p = analyzer.reportDetails (false, dmSystem, target, deps);

            int index1 = ((String)p.getFirst()).indexOf (HEADER);
            assertTrue (index1 == 0);

             int index2 = ((String)p.getSecond()).indexOf ("* [model] patch set:");
             assertTrue (index2 != -1);

             // All five ids, in ascending order, must appear as one space-separated run in the
             // second report string.
             int index3 = ((String)p.getSecond()).indexOf ("PHCO_92900 PHCO_92904 PHCO_92905 PHCO_92906 PHCO_92908");
             assertTrue (index3 != -1);
        }
        catch (Exception ex) {
            ex.printStackTrace();
            fail("testDepotMasterModels2 unexpected error: " + ex.getMessage());
        }
    } //****** end testDepotMasterModels2 ******

    //*** missing file set tests ***

    public void testDepotMasterModelsWithMissingFileset1() {

        // The same as testDepotMasterModels1 without fileset 04, so the 04 patch drops out of the
        // expected issues and the count falls from 3 to 2.
        Vector fileSets = new Vector();
        fileSets.add(fsId00);
        fileSets.add(fsId05);
        fileSets.add(fsId06);
        fileSets.add(fsId08);

        SimplePatchSystem ps = new SimplePatchSystem (
                new SystemId("single_sys"),
                new Vector(),
                fileSets,
                new Vector(),
                eleven,
                "testmodel1",
                3);

        Vector patchSetIds = new Vector();
        HPUXPatchSetId psid = new HPUXPatchSetId("model");

        patchSetIds.add (psid);

        try {
            TargetSystem target = (TargetSystem)conservativeTarget.clone();
            target.setPatchSetIds (patchSetIds);

            Vector result = analyzer.analyze (false, ps, target);

            int numIssues = result.size();
            // Two issues, for 00 and 05. Filesets 06 and 08 still give none while testmodel1 is
            // the only model.
            assertTrue (numIssues == 2);

            Vector patches = new Vector();
            Object obj;
            for (Iterator iter = result.iterator(); iter.hasNext();) {
                obj = iter.next();
                assertTrue (obj instanceof InstalledMissingPatchFromSet);
                InstalledMissingPatchFromSet issue = (InstalledMissingPatchFromSet)obj;

                patches.add (issue.getPatchId());
            }
            assertTrue (patches.contains (pid00));
            assertTrue (patches.contains (pid05));

            // now get patch attributes from CBO

            Vector resolved = new Vector();
            Patch pid00pd = PatchCBO.create().getPatch (pid00);
            Patch pid05pd = PatchCBO.create().getPatch (pid05);
            resolved.add(createResolution(pid00pd));
            resolved.add(createResolution(pid05pd));

            AnalysisResults deps = new AnalysisResults (resolved, null);

            Pair p = analyzer.reportDetails (false, ps, target, deps);

            int index1 = ((String)p.getFirst()).indexOf (HEADER);
            assertTrue (index1 == 0);

            int index2 = ((String)p.getSecond()).indexOf ("* [model] patch set:");
            assertTrue (index2 != -1);

            // With 04 gone, 00 and 05 must now sit next to each other in the report run.
            int index3 = ((String)p.getSecond()).indexOf ("PHCO_92900 PHCO_92905");
            assertTrue (index3 != -1);
        }
        catch (Exception ex) {
            ex.printStackTrace();
            fail("testDepotMasterModelsWithMissingFileset1 unexpected error: " + ex.getMessage());
        }
    } //****** end testDepotMasterModelsWithMissingFileset1 ******

    public void testDepotMasterModelsWithMissingFileset2() {

        // The same two physical systems as testDepotMasterModels2.
        Vector physicalSysDescs = new Vector();
        PhysicalSystemDescription physicalSys1 =
                new PhysicalSystemDescription (
                        new SystemId("sys1"),
                        "testmodel1",
                        3);
        PhysicalSystemDescription physicalSys2 =
                new PhysicalSystemDescription (
                        new SystemId("sys2"),
                        "testmodel2",
                        6);

        physicalSysDescs.add (physicalSys1);
        physicalSysDescs.add (physicalSys2);

        // Fileset 04 is left out again, so the expected count falls from the 5 of
        // testDepotMasterModels2 to 4.
        List filesetList = new Vector();
        filesetList.add (fsId00);
        filesetList.add (fsId05);
        filesetList.add (fsId06);
        filesetList.add (fsId08);

        DepotMasterPatchSystem dmSystem = new DepotMasterPatchSystem (new SystemId("dm_sys"),
                "dm_sys",
                new Vector(),
                filesetList,
                new Vector(),
                new Vector(),
                eleven,
                physicalSysDescs,
                "3.06",
                new Date());
        Vector patchSetIds = new Vector();

        HPUXPatchSetId psid = new HPUXPatchSetId("model");
        patchSetIds.add (psid);

        try {
            TargetSystem target = (TargetSystem)conservativeTarget.clone();
            target.setPatchSetIds (patchSetIds);
            Vector result = analyzer.analyze (false, dmSystem, target);

            int numIssues = result.size();
            // Four issues: 00, 05, 06 and 08, one for each fileset present.
            assertTrue (numIssues == 4);

            Vector patches = new Vector();
            Object obj;
            for (Iterator iter = result.iterator(); iter.hasNext();) {
                obj = iter.next();
                assertTrue (obj instanceof InstalledMissingPatchFromSet);
                InstalledMissingPatchFromSet issue = (InstalledMissingPatchFromSet)obj;

                patches.add (issue.getPatchId());
            }
            assertTrue (patches.contains (pid00));
            assertTrue (patches.contains (pid05));
            assertTrue (patches.contains (pid06));
            assertTrue (patches.contains (pid08));

            // now get patch attributes from CBO

            Vector resolved = new Vector();
            Patch pid00pd = PatchCBO.create().getPatch (pid00);
            Patch pid05pd = PatchCBO.create().getPatch (pid05);
            Patch pid06pd = PatchCBO.create().getPatch (pid06);
            Patch pid08pd = PatchCBO.create().getPatch (pid08);
            resolved.add(createResolution(pid00pd));
            resolved.add(createResolution(pid05pd));
            resolved.add(createResolution(pid06pd));
            resolved.add(createResolution(pid08pd));

            AnalysisResults deps = new AnalysisResults (resolved, null);

            Pair p = analyzer.reportDetails (false, dmSystem, target, deps);

            int index1 = ((String)p.getFirst()).indexOf (HEADER);
            assertTrue (index1 == 0);

            int index2 = ((String)p.getSecond()).indexOf ("* [model] patch set:");
            assertTrue (index2 != -1);

            int index3 = ((String)p.getSecond()).indexOf ("PHCO_92900 PHCO_92905 PHCO_92906 PHCO_92908");
            assertTrue (index3 != -1);
        }
        catch (Exception ex) {
            ex.printStackTrace();
            fail("testDepotMasterModelsWithMissingFileset2 unexpected error: " + ex.getMessage());
        }
    } //****** end testDepotMasterModelsWithMissingFileset2 ******

    //*** installed patches tests ***

    public void testDepotMasterModelsWithInstalledPatches() {

        Vector patchSetIds = new Vector();
        HPUXPatchSetId psid = new HPUXPatchSetId("model");

        patchSetIds.add (psid);

        Vector physicalSysDescs = new Vector();
        PhysicalSystemDescription physicalSys1 =
                new PhysicalSystemDescription (new SystemId("sys1"),
                        "testmodel1",
                        3);
        PhysicalSystemDescription physicalSys2 =
                new PhysicalSystemDescription (new SystemId("sys2"),
                        "testmodel2",
                        6);

        physicalSysDescs.add (physicalSys1);
        physicalSysDescs.add (physicalSys2);

        // Patch ids put in the system's third constructor argument. The test expects them in the
        // report under the found-on-system heading and not among the issues.
        List patchList = new Vector();
        patchList.add (pid00);
        patchList.add (pid08);

        // The same filesets as testDepotMasterModelsWithMissingFileset2, which expects 4 issues.
        // With 00 and 08 in the patch list, only 05 and 06 remain.
        List filesetList = new Vector();
        filesetList.add (fsId00);
        filesetList.add (fsId05);
        filesetList.add (fsId06);
        filesetList.add (fsId08);

        DepotMasterPatchSystem dmSystem = new DepotMasterPatchSystem (new SystemId("dm_sys"),
                "dm_sys",
                patchList,
                filesetList,
                new Vector(),
                new Vector(),
                eleven,
                physicalSysDescs,
                "3.06",
                new Date());

        try {
            TargetSystem target = (TargetSystem)conservativeTarget.clone();
            target.setPatchSetIds (patchSetIds);

            Vector result = analyzer.analyze (false, dmSystem, target);

            int numIssues = result.size();
            // Two issues: the 4 from the matching missing-fileset test minus the two patch ids
            // already listed on the system.
            assertTrue (numIssues == 2);

            Vector patches = new Vector();
            Object obj;
            for (Iterator iter = result.iterator(); iter.hasNext();) {
                obj = iter.next();
                assertTrue (obj instanceof InstalledMissingPatchFromSet);
                InstalledMissingPatchFromSet issue = (InstalledMissingPatchFromSet)obj;

                patches.add (issue.getPatchId());
            }
            assertTrue (patches.contains (pid05));
            assertTrue (patches.contains (pid06));

            // now get patch attributes from CBO

            Vector resolved = new Vector();
            // Resolutions are built only for 05 and 06, yet the report is still expected to name
            // 00 and 08. That part of the report therefore does not come from these resolutions.
            Patch pid05pd = PatchCBO.create().getPatch (pid05);
            Patch pid06pd = PatchCBO.create().getPatch (pid06);
            resolved.add(createResolution(pid05pd));
            resolved.add(createResolution(pid06pd));

            AnalysisResults deps = new AnalysisResults (resolved, null);

            Pair p = analyzer.reportDetails (false, dmSystem, target, deps);

            int index1 = ((String)p.getFirst()).indexOf (HEADER);
            assertTrue (index1 == 0);

            int index2 = ((String)p.getSecond()).indexOf ("* [model] patch set:");
            assertTrue (index2 != -1);

            // Both headings, found and recommended, must occur along with both id runs. The checks
            // do not tie each run to its heading, only that all four strings appear somewhere in
            // the second report string.
            int index3 = ((String)p.getSecond()).indexOf ("Patch set patches found on system:");
            assertTrue (index3 != -1);

            int index4 = ((String)p.getSecond()).indexOf ("PHCO_92900 PHCO_92908");
            assertTrue (index4 != -1);

            int index5 = ((String)p.getSecond()).indexOf ("Patch set patches recommended:");
            assertTrue (index5 != -1);

            int index6 = ((String)p.getSecond()).indexOf ("PHCO_92905 PHCO_92906");
            assertTrue (index6 != -1);
        }
        catch (Exception ex) {
            ex.printStackTrace();
            fail ("testDepotMasterModelsWithInstalledPatches unexpected error: " + ex.getMessage());
        }
    } //****** end testDepotMasterModelsWithInstalledPatches ******

    //*** test with many models ***

    public void testDepotMasterModelsWithManyModels() {

        StrategyId strategyId = IStrategy.CONSERVATIVE;
        PatchStrategy ps = new PatchStrategy (strategyId);

        Vector patchSetIds = new Vector();
        HPUXPatchSetId psid = new HPUXPatchSetId("model");

        patchSetIds.add (psid);

        // Five physical systems over four model names. testmodel1 appears twice, with 1 and with
        // 7, and the other three use 1.
        Vector physicalSysDescs = new Vector();
        PhysicalSystemDescription physicalSys1 =
                new PhysicalSystemDescription (new SystemId("sys1"),
                        "testmodel1",
                        1);
        PhysicalSystemDescription physicalSys2 =
                new PhysicalSystemDescription (new SystemId("sys2"),
                        "testmodel2",
                        1);
        PhysicalSystemDescription physicalSys3 =
                new PhysicalSystemDescription (new SystemId("sys3"),
                        "testmodel3",
                        1);
        PhysicalSystemDescription physicalSys4 =
                new PhysicalSystemDescription (new SystemId("sys4"),
                        "testmodel7",
                        1);
        PhysicalSystemDescription physicalSys5 =
                new PhysicalSystemDescription (new SystemId("sys5"),
                        "testmodel1",
                        7);

        physicalSysDescs.add (physicalSys1);
        physicalSysDescs.add (physicalSys2);
        physicalSysDescs.add (physicalSys3);
        physicalSysDescs.add (physicalSys4);
        physicalSysDescs.add (physicalSys5);

        // All 21 filesets from 00 to 20. The test expects issues for only 12 of them, so 02, 03,
        // 10, 11, 12, 14, 15, 16 and 17 give none for these models.
        List filesetList = new Vector();
        filesetList.add (fsId00);
        filesetList.add (fsId01);
        filesetList.add (fsId02);
        filesetList.add (fsId03);
        filesetList.add (fsId04);
        filesetList.add (fsId05);
        filesetList.add (fsId06);
        filesetList.add (fsId07);
        filesetList.add (fsId08);
        filesetList.add (fsId09);
        filesetList.add (fsId10);
        filesetList.add (fsId11);
        filesetList.add (fsId12);
        filesetList.add (fsId13);
        filesetList.add (fsId14);
        filesetList.add (fsId15);
        filesetList.add (fsId16);
        filesetList.add (fsId17);
        filesetList.add (fsId18);
        filesetList.add (fsId19);
        filesetList.add (fsId20);

        DepotMasterPatchSystem dmSystem = new DepotMasterPatchSystem (new SystemId("dm_sys"),
                "dm_sys",
                new Vector(),
                filesetList,
                new Vector(),
                new Vector(),
                eleven,
                physicalSysDescs,
                "3.06",
                new Date());

        try {
            TargetSystem target = (TargetSystem)conservativeTarget.clone();
            target.setPatchSetIds (patchSetIds);

            Vector result = analyzer.analyze (false, dmSystem, target);

            int numIssues = result.size();
            // Twelve issues. With the twelve distinct contains checks below, this fixes the exact
            // set of reported ids.
            assertTrue (numIssues == 12);

            Vector patches = new Vector();
            Object obj;
            for (Iterator iter = result.iterator(); iter.hasNext();) {
                obj = iter.next();
                assertTrue (obj instanceof InstalledMissingPatchFromSet);
                InstalledMissingPatchFromSet issue = (InstalledMissingPatchFromSet)obj;

                patches.add (issue.getPatchId());
            }
            assertTrue (patches.contains (pid00));
            assertTrue (patches.contains (pid01));
            assertTrue (patches.contains (pid04));
            assertTrue (patches.contains (pid05));
            assertTrue (patches.contains (pid06));
            assertTrue (patches.contains (pid07));
            assertTrue (patches.contains (pid08));
            assertTrue (patches.contains (pid09));
            assertTrue (patches.contains (pid13));
            assertTrue (patches.contains (pid18));
            assertTrue (patches.contains (pid19));
            assertTrue (patches.contains (pid20));

            // now get patch attributes from CBO

            Vector resolved = new Vector();
            // One resolution for each of the twelve expected patches, each looked up from the
            // cache reloaded in setUp.
            Patch pid00pd = PatchCBO.create().getPatch (pid00);
            Patch pid01pd = PatchCBO.create().getPatch (pid01);
            Patch pid04pd = PatchCBO.create().getPatch (pid04);
            Patch pid05pd = PatchCBO.create().getPatch (pid05);
            Patch pid06pd = PatchCBO.create().getPatch (pid06);
            Patch pid07pd = PatchCBO.create().getPatch (pid07);
            Patch pid08pd = PatchCBO.create().getPatch (pid08);
            Patch pid09pd = PatchCBO.create().getPatch (pid09);
            Patch pid13pd = PatchCBO.create().getPatch (pid13);
            Patch pid18pd = PatchCBO.create().getPatch (pid18);
            Patch pid19pd = PatchCBO.create().getPatch (pid19);
            Patch pid20pd = PatchCBO.create().getPatch (pid20);
            resolved.add(createResolution(pid00pd));
            resolved.add(createResolution(pid01pd));
            resolved.add(createResolution(pid04pd));
            resolved.add(createResolution(pid05pd));
            resolved.add(createResolution(pid06pd));
            resolved.add(createResolution(pid07pd));
            resolved.add(createResolution(pid08pd));
            resolved.add(createResolution(pid09pd));
            resolved.add(createResolution(pid13pd));
            resolved.add(createResolution(pid18pd));
            resolved.add(createResolution(pid19pd));
            resolved.add(createResolution(pid20pd));

            AnalysisResults deps = new AnalysisResults (resolved, null);

            Pair p = analyzer.reportDetails (false, dmSystem, target, deps);

            int index1 = ((String)p.getFirst()).indexOf (HEADER);
            assertTrue (index1 == 0);

           int index2 = ((String)p.getSecond()).indexOf ("* [model] patch set:");
           assertTrue (index2 != -1);

           // The twelve ids are checked as two runs, seven then five, so the test passes whatever
           // separates PHCO_92908 from PHCO_92909 in the report.
           int index3 = ((String)p.getSecond()).indexOf ("PHCO_92900 PHCO_92901 PHCO_92904 PHCO_92905 PHCO_92906 PHCO_92907 PHCO_92908");
           assertTrue (index3 != -1);

           int index4 = ((String)p.getSecond()).indexOf ("PHCO_92909 PHCO_92913 PHCO_92918 PHCO_92919 PHCO_92920");
           assertTrue (index4 != -1);
        }
        catch (Exception ex) {
            ex.printStackTrace();
            fail ("testDepotMasterModelsWithManyModels unexpected error: " + ex.getMessage());
        }
    } //****** end testDepotMasterModelsWithManyModels ******

    /** Returns a suite of tests to run
     *  @return test suite
     */
    public static Test suite() {
        // Lists the six tests explicitly, in this order. Whichever test runs first does the
        // one-time loading in setUp, and a test method left out of this list is not run by main.
        TestSuite suite = new TestSuite();
        suite.addTest(new PatchSetAnalyzerTest("testDepotMasterModels1"));
        suite.addTest(new PatchSetAnalyzerTest("testDepotMasterModels2"));
        suite.addTest(new PatchSetAnalyzerTest("testDepotMasterModelsWithMissingFileset1"));
        suite.addTest(new PatchSetAnalyzerTest("testDepotMasterModelsWithMissingFileset2"));
        suite.addTest(new PatchSetAnalyzerTest("testDepotMasterModelsWithInstalledPatches"));
        suite.addTest(new PatchSetAnalyzerTest("testDepotMasterModelsWithManyModels"));

        return suite;
    } //****** end suite ******

    /** Text runner for the test cases
     *  @param args command line arguments - currently none are used
     */
    public static void main(String[] args) {
        // Runs the suite with the JUnit text runner, which prints results to standard output; args
        // are ignored.
        TestRunner.run(suite());
    }
}
