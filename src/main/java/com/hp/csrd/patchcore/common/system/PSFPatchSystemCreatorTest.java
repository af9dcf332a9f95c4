/*
 * JUnit tests that parse PSF system-description fixture files into PatchSystem objects and check
 * what the parsed objects report. Each test calls psiToPatchSystem, which reads a named fixture
 * from the FS test directory and passes the stream to PSFPatchSystemCreator. Single-host fixtures
 * must come back as PSFPatchSystem, and multi-agent depot fixtures as DepotMasterPatchSystem. The
 * tests then query installed patches, filesets, products, bundles, hardware details and collector
 * information against values known to be in each fixture. suite() fixes the run order, and main
 * runs it in the text runner.
 */
package com.hp.csrd.patchcore.common.system;

import com.hp.csrd.patchcore.asl.callcontext.DefaultCallContext;
import com.hp.csrd.patchcore.asl.callcontext.DefaultUserData;
import com.hp.csrd.patchcore.common.aggr.HPUXPatchBundleId;
import com.hp.csrd.patchcore.common.context.OSId;
import com.hp.csrd.patchcore.common.fileset.SoftwareSpec;
import com.hp.csrd.patchcore.common.patch.PatchId;
import com.hp.csrd.patchcore.common.product.SDProduct;
import com.hp.csrd.patchcore.common.product.SDProductId;
import com.hp.csrd.patchcore.exception.InvalidPSFFileException;
import com.hp.csrd.patchcore.test.PatchCoreTest;
import com.hp.csrd.patchcore.util.log.PatchLog;

import java.io.File;
import java.io.FileInputStream;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

import junit.framework.Test;
import junit.framework.TestSuite;
import junit.textui.TestRunner;

public class PSFPatchSystemCreatorTest extends PatchCoreTest {

    //CVS tags.
    public static final String rcsHeader =
        "$Header: /PatchCore/src/com/hp/csrd/patchcore/common/system/PSFPatchSystemCreatorTest.java 44 2006/02/09 15:44:21 -0700 devuser $";

    /**
     * Single-host fixture names, resolved against FSDIR. The good system file backs most lookup
     * tests, and the name-less file is expected to be rejected.
     */
    private static final String GOODSYSTEM = "goodsystem.fs";
    private static final String IA64SYSTEM = "ia64system.fs";
    private static final String NONAMESYSTEM = "nosystemname.fs";
    private static final String NOPATCHESSYSTEM = "nopatches.fs";
    private static final String OLDSYSTEM = "oldsystem.fs";
    
    // Multi-System Tests
    private static final String DEPOT1_PSIFILE = "Depot1.fs";
    /**
     * Depot fixtures used by the multi-system tests; each one's expected agent, patch, product and
     * fileset counts are hard-coded in the test that loads it.
     */
    private static final String DEPOT2_PSIFILE = "Depot2.fs";
    private static final String DEPOT3_PSIFILE = "psifile_sample3.fs";
    private static final String DEPOT4_PSIFILE = "psifile_sample4.fs";
    private static final String DEPOT5_PSIFILE = "psifile_sample5.fs";
    
    /**
     * Patch known to be present in the good system fixture; testIsPatchInstalled fails if the
     * fixture stops listing it.
     */
    private static final PatchId INSTALLEDPATCH =
        new PatchId("PHCO_23770");
    /**
     * Patch known to be present in the fifth depot fixture, checked by
     * testMultiSystemIsPatchInstalled.
     */
    private static final PatchId MULTISYS_INSTALLEDPATCH =
        new PatchId("PHKL_23204");
    
    /**
     * Fileset spec in the tag,fr=revision,fa=architecture,v=vendor form parsed by SoftwareSpec;
     * the good system fixture must contain a matching fileset.
     */
    private static final SoftwareSpec INSTALLEDFILESET =
        new SoftwareSpec("DCE-Core.DCE-CORE-RUN,fr=B.11.00,fa=HP-UX_B.11.00_32/64,v=HP");
    
    /**
     * Fileset spec that the fifth depot fixture must report as installed on at least one of its
     * agents.
     */
    private static final SoftwareSpec MULTISYS_INSTALLEDFILESET =
        new SoftwareSpec("ApacheStrong.TOMCAT,fr=3.1.1.00,fa=HP-UX_B.11.11_32/64,v=HP");

    /**
     * Product identifier built from a product name and revision; the good system fixture must list
     * this product.
     */
    private static final SDProductId INSTALLEDSWPRODUCT =
        SDProduct.createId("HSCFibreCh","B.11.00");
    
    /**
     * Product identifier that the fifth depot fixture must report as installed.
     */
    private static final SDProductId MULTISYS_INSTALLEDSWPRODUCT =
        SDProduct.createId("AudioSubsystem", "B.11.11");

    /**
     * Patch bundle identifier in name:revision form; testIsAggregateInstalled expects the good
     * system fixture to contain it.
     */
    private static final HPUXPatchBundleId INSTALLEDAGGREGATE =
        new HPUXPatchBundleId("QPK1100:B.11.00.58.5");

    /**
     * Fixture directory, computed once per test instance from the base class's test path with /FS
     * appended. Every fixture name above is resolved against it.
     */
    private String FSDIR =
        getTestPath() + "/FS";

    DefaultCallContext dcc = new DefaultCallContext(
        "23", // TEST SESSION ID
        new DefaultUserData( "validationuser", true,"Validation User" )
    );
    
    /**
     * JUnit 3 style constructor: the name selects the test method to run, which is how suite()
     * builds each test.
     */
    public PSFPatchSystemCreatorTest(String name) {
        super(name);
    }

    /**
     * Loads one fixture and returns the creator's result cast to PatchSystem. Missing files and
     * other I/O or parse errors propagate to the caller as exceptions.
     */
    private PatchSystem psiToPatchSystem(String psiName) throws Exception {

        PatchSystem system = null;
        try {
            // A missing fixture makes the FileInputStream constructor throw before the inner try,
            // so no stream needs closing in that case.
            File file = new File(FSDIR,psiName);
            FileInputStream fis = new FileInputStream(file);
            PSFPatchSystemCreator psc = new PSFPatchSystemCreator();
            try {
                // The creator decides from the file contents which PatchSystem subclass to build;
                // callers check the concrete type with instanceof.
                system = (PatchSystem)psc.create(fis);
            } finally {
                // Closing in finally releases the file handle even when parsing throws, so a
                // failed test does not leave the fixture open.
                fis.close();
            }
        } catch (InvalidPSFFileException e) {
            // Prints the parse error's message and arguments to standard output before rethrowing,
            // so a bad fixture is diagnosable from test output.
            System.out.println("Invalid file: " + e.getMessage() + " " +
                    e.getArgs() );
            throw e;
        }
        return system;

    }
    
    /**
     * Baseline parse check: the good fixture yields a single-host system with a SystemId and at
     * least one fileset.
     */
    public void testGoodSystem() {
        try {
            PatchSystem system = psiToPatchSystem(GOODSYSTEM);
            // instanceof is false for null, so a null result already fails here, before the
            // assertNotNull that follows.
            assertTrue(system instanceof PSFPatchSystem);
            assertNotNull(system);
            assertTrue(system.getSystemId() instanceof SystemId);
            assertTrue(system.getFilesets().size() > 0);
        } catch (Exception e) {
            e.printStackTrace();
            fail("unexpected exception : " + e.getMessage());
        }
    }

    /**
     * Same checks as testGoodSystem against a fixture in an older layout, so the creator must
     * still accept that format.
     */
    public void testOldSystem() {
        try {
            
            PatchSystem system = psiToPatchSystem(OLDSYSTEM);
            assertTrue(system instanceof PSFPatchSystem);
            assertNotNull(system);
            assertTrue(system.getSystemId() instanceof SystemId);
            assertTrue(system.getFilesets().size() > 0);
            
            
        } catch (Exception e) {
            e.printStackTrace();
            fail("unexpected exception : " + e.getMessage());
        }
    }
    
    /**
     * Test verifying the correct subclass of 
     * PatchSystem is created for a multi-agent
     * depot PSF.
     */
    public void testMultiSystem()
    {
        try 
        {
            // The first depot fixture must produce the depot subclass, not the single-host one.
            PatchSystem system = psiToPatchSystem(DEPOT1_PSIFILE);
            assertTrue(system instanceof DepotMasterPatchSystem);
            assertNotNull(system);
            assertTrue(system.getSystemId() instanceof SystemId);
            assertTrue(system.getFilesets().size() > 0);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            fail("unexpected exception : " + e.getMessage());
        }
    }
    
    /**
     * Checks that agent, product and fileset totals over the whole depot match fixed counts for
     * the second depot fixture. Editing that fixture means updating these constants.
     */
    public void testMultiSystem2()
    {
        final int NUM_EXPECTED_SYSTEMS = 14; // Number of client agents in PSF
        final int NUM_EXPECTED_PRODUCTS = 297; // Unique SD Products on depot
        final int NUM_EXPECTED_FILESETS = 1131; // Unique SD Filesets on depot
        // Declared outside the try so the count checks below can use it. If creation throws,
        // fail() throws in turn, so a null system is never dereferenced.
        PatchSystem system = null;
        try 
        {
            system = psiToPatchSystem(DEPOT2_PSIFILE);
            assertTrue(system instanceof DepotMasterPatchSystem);
            assertNotNull(system);
            assertTrue(system.getSystemId() instanceof SystemId);
            assertTrue(system.getFilesets().size() > 0);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            fail("unexpected exception : " + e.getMessage());
        }
        
        // Multi-System Tests:
        List physicalSystems = system.getPhysicalSystemDescriptions();
        int numSystems = physicalSystems.size();
        // Each physical system description corresponds to one client agent recorded in the depot
        // file, so 14 agents give 14 entries.
        assertEquals(NUM_EXPECTED_SYSTEMS, numSystems);

        List products = system.getAllInstalledSWProducts();
        int numProducts = products.size();
        assertEquals(NUM_EXPECTED_PRODUCTS, numProducts);
        
        List filesets = system.getAllInstalledFilesets();
        int numFilesets = filesets.size();
        assertEquals(NUM_EXPECTED_FILESETS, numFilesets);
        
        PatchSystemDescription psd = system.getPatchSystemDescription();
        // The description must flag the system as multi-system, which the single-host fixtures are
        // not expected to do.
        boolean isMultiSystem = psd.isMultiSystem();
        assertTrue(isMultiSystem);
        
    }
    
   /**
    * Same checks as testMultiSystem2 plus a unique patch count, using the third depot fixture with
    * 2 agents.
    */
   public void testMultiSystem3()
    {
        final int NUM_EXPECTED_SYSTEMS = 2; // Number of client agents in PSF
        final int NUM_EXPECTED_PATCHES = 215; // Unique patches installed
        final int NUM_EXPECTED_PRODUCTS = 99; // Unique SD Products on depot
        final int NUM_EXPECTED_FILESETS = 398; // Unique SD Filesets on depot
        PatchSystem system = null;
        try 
        {
            system = psiToPatchSystem(DEPOT3_PSIFILE);
            assertTrue(system instanceof DepotMasterPatchSystem);
            assertNotNull(system);
            assertTrue(system.getSystemId() instanceof SystemId);
            assertTrue(system.getFilesets().size() > 0);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            fail("unexpected exception : " + e.getMessage());
        }
        
        // Multi-System Tests:
        List physicalSystems = system.getPhysicalSystemDescriptions();
        int numSystems = physicalSystems.size();
        assertEquals(NUM_EXPECTED_SYSTEMS, numSystems);

        List patches = system.getAllInstalledPatches();
        int numPatches = patches.size();
        assertEquals(NUM_EXPECTED_PATCHES, numPatches);
        
        List products = system.getAllInstalledSWProducts();
        int numProducts = products.size();
        assertEquals(NUM_EXPECTED_PRODUCTS, numProducts);
        
        List filesets = system.getAllInstalledFilesets();
        int numFilesets = filesets.size();
        assertEquals(NUM_EXPECTED_FILESETS, numFilesets);
        
        PatchSystemDescription psd = system.getPatchSystemDescription();
        boolean isMultiSystem = psd.isMultiSystem();
        assertTrue(isMultiSystem);
        
    }   
   /**
    * Depot fixture whose agents report no patches: the patch list must be empty (size 0) while
    * products and filesets are still counted.
    */
   public void testMultiSystemWithNoPatches()
    {
        final int NUM_EXPECTED_SYSTEMS = 13; // No of agents in this media PSF
        final int NUM_EXPECTED_PATCHES = 0; // Unique patches installed
        final int NUM_EXPECTED_PRODUCTS = 177; // Unique SD Products on depot
        final int NUM_EXPECTED_FILESETS = 660; // Unique SD Filesets on depot
        PatchSystem system = null;
        try 
        {
            // An empty patch list must not stop the creator from building the depot system.
            system = psiToPatchSystem(DEPOT4_PSIFILE);
            assertTrue(system instanceof DepotMasterPatchSystem);
            assertNotNull(system);
            assertTrue(system.getSystemId() instanceof SystemId);
            assertTrue(system.getFilesets().size() > 0);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            fail("unexpected exception : " + e.getMessage());
        }
        
        // Multi-System Tests:
        List physicalSystems = system.getPhysicalSystemDescriptions();
        int numSystems = physicalSystems.size();
        assertEquals(NUM_EXPECTED_SYSTEMS, numSystems);

        List patches = system.getAllInstalledPatches();
        int numPatches = patches.size();
        assertEquals(NUM_EXPECTED_PATCHES, numPatches);
        
        List products = system.getAllInstalledSWProducts();
        int numProducts = products.size();
        assertEquals(NUM_EXPECTED_PRODUCTS, numProducts);
        
        List filesets = system.getAllInstalledFilesets();
        int numFilesets = filesets.size();
        assertEquals(NUM_EXPECTED_FILESETS, numFilesets);
        
        PatchSystemDescription psd = system.getPatchSystemDescription();
        boolean isMultiSystem = psd.isMultiSystem();
        assertTrue(isMultiSystem);
        
    }

    /**
     * Checks per-host hardware details for the two agents in the third depot fixture. Each host is
     * matched by hostname and must have the expected model and processor count.
     */
    public void testMultiSystemGetPhysicalSystems()
    {
        final int NUM_EXPECTED_SYSTEMS = 2; // Number of client agents in PSF
        final String EXPECTED_SYS1 = "typhoon";
        final String EXPECTED_SYS2 = "unknown";
        final String EXPECTED_MODEL1 = "K450";
        final String EXPECTED_MODEL2 = "K370";
        final int EXPECTED_NUMPROCS1 = 1;
        final int EXPECTED_NUMPROCS2 = 4;
        PatchSystem system = null;
        try 
        {
            system = psiToPatchSystem(DEPOT3_PSIFILE);
            assertTrue(system instanceof DepotMasterPatchSystem);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            fail("unexpected exception : " + e.getMessage());
        }
        
        // Same fixture as testMultiSystem3, so the two-agent count must agree with that test.
        List physicalSystems = system.getPhysicalSystemDescriptions();
        int numSystems = physicalSystems.size();
        assertEquals(NUM_EXPECTED_SYSTEMS, numSystems);

        // Make sure we have the expected physical systems
        boolean sys1Found = false;
        boolean sys2Found = false;
        // Hostnames other than the two expected ones are skipped. With the size fixed at 2 and
        // both flags set, the list holds exactly these two hosts; for example "typhoon" must be
        // K450 with 1 processor.
        Iterator iter = physicalSystems.iterator();
        while (iter.hasNext()) {
            PhysicalSystemDescription phySystem = 
                (PhysicalSystemDescription)iter.next();
            // Hostname is compared through its display string, so the parser must keep the literal
            // name, including the placeholder "unknown" for the second agent.
            String hostname = phySystem.getHostname().getDisplayString();
            String model = phySystem.getModel();
            int numProcs = phySystem.getNumProcs();
            if (EXPECTED_SYS1.equals(hostname)) {
                sys1Found = true;
                assertEquals(EXPECTED_MODEL1, model);
                assertEquals(EXPECTED_NUMPROCS1, numProcs);
            } else if (EXPECTED_SYS2.equals(hostname)) {
                sys2Found = true;
                assertEquals(EXPECTED_MODEL2, model);
                assertEquals(EXPECTED_NUMPROCS2, numProcs);
            }
        }
        // Runs after the loop, so a host that is missing from the list fails the test even though
        // none of the per-host assertions ran.
        if (!sys1Found || !sys2Found) {
            fail("testGetPhysicalSystemDescriptions: expected physical " +
                    "systems not found.");
        }
    }
    
    /**
     * Installed-state lookups on the depot system must search across all agents. The fifth fixture
     * must contain the multi-system patch.
     */
    public void testMultiSystemIsPatchInstalled()
    {
        try
        {
            PatchSystem system = psiToPatchSystem(DEPOT5_PSIFILE);
            assertNotNull(system);
            assertTrue(system instanceof DepotMasterPatchSystem);
            assertTrue(system.isPatchInstalled(MULTISYS_INSTALLEDPATCH));
            PatchLog.logDebug(this, MULTISYS_INSTALLEDPATCH.toString() +
                    " is installed");
        }
        catch (Exception e)
        {
            e.printStackTrace();
            fail("unexpected exception : " + e.getMessage());
        }
    }
    
    /**
     * Fileset lookup on the depot system uses the full spec, including revision, architecture and
     * vendor, against the fifth fixture.
     */
    public void testMultiSystemIsFilesetInstalled()
    {
        try
        {
            PatchSystem system = psiToPatchSystem(DEPOT5_PSIFILE);
            assertTrue(system instanceof DepotMasterPatchSystem);
            assertNotNull(system);
            assertTrue(system.isFilesetInstalled(MULTISYS_INSTALLEDFILESET));
            PatchLog.logDebug(this, MULTISYS_INSTALLEDFILESET.toString() +
                    " is installed");
        }
        catch (Exception e)
        {
            e.printStackTrace();
            fail("unexpected exception : " + e.getMessage());
        }
    }
    
    /**
     * Product lookup by name and revision on the fifth depot fixture.
     */
    public void testMultiSystemIsSWProductInstalled()
    {
        try
        {
            PatchSystem system = psiToPatchSystem(DEPOT5_PSIFILE);
            assertTrue(system instanceof DepotMasterPatchSystem);
            assertNotNull(system);
            assertTrue(system.isSWProductInstalled(MULTISYS_INSTALLEDSWPRODUCT));
            PatchLog.logDebug(this, MULTISYS_INSTALLEDSWPRODUCT.toString() +
                    " is installed");
        }
        catch (Exception e)
        {
            e.printStackTrace();
            fail("unexpected exception : " + e.getMessage());
        }
    }
    
    /**
     * Test getting and instantialting the patch system
     * description.
     */
    public void testGetPatchSystemDescription()
    {
        // The cast is guarded by the instanceof assertion just before it, so a wrong subclass
        // fails as an assertion rather than a ClassCastException.
        try {
            PatchSystem system = psiToPatchSystem(GOODSYSTEM);
            assertTrue(system instanceof PSFPatchSystem);
            PSFPatchSystem psfPatchSystem = (PSFPatchSystem)system;
            assertNotNull(system);
            PatchSystemDescription psd =
                psfPatchSystem.getPatchSystemDescription();
            assertNotNull(psd);
            PatchLog.logDebug(this, psd.toString());
        } catch (Exception e) {
            e.printStackTrace();
            fail("unexpected exception : " + e.getMessage());
        }
    }
    
    /**
     * Single-host lookup: the good fixture must report INSTALLEDPATCH as installed.
     */
    public void testIsPatchInstalled()
    {
        try {
            PatchSystem system = psiToPatchSystem(GOODSYSTEM);
            assertTrue(system instanceof PSFPatchSystem);
            assertNotNull(system);
            assertTrue(system.isPatchInstalled(INSTALLEDPATCH));
            PatchLog.logDebug(this, INSTALLEDPATCH.toString() + " is installed");
        } catch (Exception e) {
            e.printStackTrace();
            fail("unexpected exception : " + e.getMessage());
        }
    }

    /**
     * The good fixture must report INSTALLEDFILESET as installed.
     */
    public void testIsFilesetInstalled()
    {
        try {
            PatchSystem system = psiToPatchSystem(GOODSYSTEM);
            assertTrue(system instanceof PSFPatchSystem);
            assertNotNull(system);
            assertTrue(system.isFilesetInstalled(INSTALLEDFILESET));
            PatchLog.logDebug(this, INSTALLEDFILESET.toString() +
                " is installed");
        } catch (Exception e) {
            e.printStackTrace();
            fail("unexpected exception : " + e.getMessage());
        }
    }

    /**
     * The good fixture must report INSTALLEDSWPRODUCT as installed.
     */
    public void testIsSWProductInstalled()
    {
        try {
            PatchSystem system = psiToPatchSystem(GOODSYSTEM);
            assertTrue(system instanceof PSFPatchSystem);
            assertNotNull(system);
            assertTrue(system.isSWProductInstalled(INSTALLEDSWPRODUCT));
            PatchLog.logDebug(this, INSTALLEDSWPRODUCT.toString() +
                " is installed");
        } catch (Exception e) {
            e.printStackTrace();
            fail("unexpected exception : " + e.getMessage());
        }
    }

    /**
     * Bundles are looked up by their own identifier type, separately from individual patches.
     */
    public void testIsAggregateInstalled()
    {
        try {
            PatchSystem system = psiToPatchSystem(GOODSYSTEM);
            assertTrue(system instanceof PSFPatchSystem);
            assertNotNull(system);
            assertTrue(system.isAggregateInstalled(INSTALLEDAGGREGATE));
            PatchLog.logDebug(this, INSTALLEDAGGREGATE.toString() +
                " is installed");
        } catch (Exception e) {
            e.printStackTrace();
            fail("unexpected exception : " + e.getMessage());
        }
    }

    /**
     * The good fixture must yield a non-null OSId; its string form is only logged, not compared.
     */
    public void testGetContext()
    {
        try {
            PatchSystem system = psiToPatchSystem(GOODSYSTEM);
            assertTrue(system instanceof PSFPatchSystem);
            assertNotNull(system);
            OSId cid = system.getOSId();
            assertNotNull(cid);
            PatchLog.logDebug(this, cid.toString());
        } catch (Exception e) {
            e.printStackTrace();
            fail("unexpected exception : " + e.getMessage());
        }
    }
       
    /**
     * A single-host fixture must yield exactly one physical system description, and its model must
     * be read verbatim from the file.
     */
    public void testGetModel()
    {
        try {
            PatchSystem system = psiToPatchSystem(GOODSYSTEM);
            assertTrue(system instanceof PSFPatchSystem);
            assertNotNull(system);
            List physicalSystemDescs = system.getPhysicalSystemDescriptions();
            // Checking the size first guarantees that get(0) below refers to the fixture's only
            // host.
            assertEquals(1, physicalSystemDescs.size());
            try {
                PhysicalSystemDescription phySysDesc =
                    (PhysicalSystemDescription)physicalSystemDescs.get(0);
                String model = phySysDesc.getModel();
                assertNotNull(model);
                assertEquals("C3600", model);
            } catch (NoSuchElementException ex) {
                fail("Bad model encountered.");
            }
        } catch (Exception e) {
            e.printStackTrace();
            fail("unexpected exception : " + e.getMessage());
        }
    }

    /**
     * Collector version and script name come from the good fixture's header data and are compared
     * as exact strings.
     */
    public void testGetCollInfo()
    {
        try {
            PatchSystem system = psiToPatchSystem(GOODSYSTEM);
            assertTrue(system instanceof PSFPatchSystem);
            assertNotNull(system);
            String collVers = system.getCollVers();
            assertNotNull(collVers);
            assertEquals("A.03.12", collVers);
            assertEquals("cpm_collect.sh", system.getCollScript());
        } catch (Exception e) {
            e.printStackTrace();
            fail("unexpected exception : " + e.getMessage());
        }
    }

    
    /**
     * Each element is cast to PatchId while logging, so a list holding another type fails through
     * ClassCastException and the catch below.
     */
    public void testGetAllInstalledPatches()
    {
        try {
            PatchSystem system = psiToPatchSystem(GOODSYSTEM);
            assertTrue(system instanceof PSFPatchSystem);
            assertNotNull(system);
            List pids = system.getAllInstalledPatches();
            assertTrue(pids.size() > 0);
            Iterator e = pids.iterator();
            while(e.hasNext()) {
                PatchId rid = (PatchId)e.next();
                PatchLog.logDebug(this, rid.toString());
            }

        } catch (Exception e) {
            e.printStackTrace();
            fail("unexpected exception : " + e.getMessage());
        }
    }


    /**
     * Elements must be SoftwareSpec instances; a non-empty list is required for the good fixture.
     */
    public void testGetAllInstalledFilesets()
    {
        try {
            PatchSystem system = psiToPatchSystem(GOODSYSTEM);
            assertTrue(system instanceof PSFPatchSystem);
            assertNotNull(system);
            List fsids = system.getAllInstalledFilesets();
            assertTrue(fsids.size() > 0);
            Iterator e = fsids.iterator();
            while(e.hasNext()) {
                SoftwareSpec rid = (SoftwareSpec)e.next();
                PatchLog.logDebug(this, rid.toString());
            }

        } catch (Exception e) {
            e.printStackTrace();
            fail("unexpected exception : " + e.getMessage());
        }
    }

    /**
     * Bundle list elements must be HPUXPatchBundleId instances, and the good fixture must have at
     * least one bundle.
     */
    public void testGetAllInstalledAggregates()
    {
        try {
            PatchSystem system = psiToPatchSystem(GOODSYSTEM);
            assertTrue(system instanceof PSFPatchSystem);
            assertNotNull(system);
            List bids = system.getAllInstalledAggregates();
            assertTrue(bids.size() > 0);
            Iterator e = bids.iterator();
            while(e.hasNext()) {
                HPUXPatchBundleId rid = (HPUXPatchBundleId)e.next();
                PatchLog.logDebug(this, rid.toString());
            }

        } catch (Exception e) {
            e.printStackTrace();
            fail("unexpected exception : " + e.getMessage());
        }
    }

    /**
     * An IA64 fixture must parse into the same single-host type with the same basic contents as
     * the other single-host fixtures.
     */
    public void testIA64System() {
        try {
            PatchSystem system = psiToPatchSystem(IA64SYSTEM);
            assertTrue(system instanceof PSFPatchSystem);
            assertNotNull(system);
            assertTrue(system.getSystemId() instanceof SystemId);
            assertTrue(system.getFilesets().size() > 0);
        } catch (Exception e) {
            e.printStackTrace();
            fail("unexpected exception : " + e.getMessage());
        }
    }

    /**
     * Passes on any exception from loading the name-less fixture, including a missing file. fail()
     * throws an Error, which this catch does not intercept, so a fixture that parses cleanly still
     * fails the test.
     */
    public void testMissingSystemName() {
        try {
            psiToPatchSystem(NONAMESYSTEM);
            fail("failed to catch missing system name");
        } catch (Exception e) {
            PatchLog.logDebug(this, "caught missing system name");
        }
    }

    /**
     * A single-host fixture with filesets but an empty patch list must parse, and getPatches must
     * return an empty list rather than throw.
     */
    public void testSystemWithNoPatches() {
        try {
            PatchSystem system = psiToPatchSystem(NOPATCHESSYSTEM);
            assertTrue(system instanceof PSFPatchSystem);
            assertNotNull(system);
            assertTrue(system.getSystemId() instanceof SystemId);
            assertTrue(system.getFilesets().size() > 0);
            assertTrue(system.getPatches().size() == 0);
        } catch (Exception e) {
            e.printStackTrace();
            fail("unexpected exception : " + e.getMessage());
        }
    }

    /**
     * Builds the suite explicitly, one instance per test method name, and runs the tests in the
     * listed order. All 24 test methods are listed; a new test runs through main only after it is
     * added here.
     */
    public static Test suite()
    {
        TestSuite suite = new TestSuite();
        suite.addTest(new PSFPatchSystemCreatorTest("testGoodSystem"));
        suite.addTest(new PSFPatchSystemCreatorTest("testOldSystem"));
        suite.addTest(new PSFPatchSystemCreatorTest("testIsPatchInstalled"));
        suite.addTest(new PSFPatchSystemCreatorTest("testIsFilesetInstalled"));
        suite.addTest(new PSFPatchSystemCreatorTest("testIsSWProductInstalled"));
        suite.addTest(new PSFPatchSystemCreatorTest("testIsAggregateInstalled"));
        suite.addTest(new PSFPatchSystemCreatorTest("testGetPatchSystemDescription"));
        suite.addTest(new PSFPatchSystemCreatorTest("testGetContext"));
        suite.addTest(new PSFPatchSystemCreatorTest("testGetAllInstalledPatches"));
        suite.addTest(new PSFPatchSystemCreatorTest("testGetAllInstalledFilesets"));
        suite.addTest(new PSFPatchSystemCreatorTest("testGetAllInstalledAggregates"));
        suite.addTest(new PSFPatchSystemCreatorTest("testIA64System"));
        suite.addTest(new PSFPatchSystemCreatorTest("testMissingSystemName"));
        suite.addTest(new PSFPatchSystemCreatorTest("testSystemWithNoPatches"));
        suite.addTest(new PSFPatchSystemCreatorTest("testGetModel"));
        suite.addTest(new PSFPatchSystemCreatorTest("testGetCollInfo"));
        suite.addTest(new PSFPatchSystemCreatorTest("testMultiSystem"));
        suite.addTest(new PSFPatchSystemCreatorTest("testMultiSystem2"));
        suite.addTest(new PSFPatchSystemCreatorTest("testMultiSystem3"));
        suite.addTest(new PSFPatchSystemCreatorTest("testMultiSystemWithNoPatches"));
        suite.addTest(new PSFPatchSystemCreatorTest("testMultiSystemIsPatchInstalled"));
        suite.addTest(new PSFPatchSystemCreatorTest("testMultiSystemIsFilesetInstalled"));
        suite.addTest(new PSFPatchSystemCreatorTest("testMultiSystemIsSWProductInstalled"));
        suite.addTest(new PSFPatchSystemCreatorTest("testMultiSystemGetPhysicalSystems"));
        return suite;
    }
   
    /**
     * Runs the explicit suite in the JUnit text runner, printing results to the console.
     */
    public static void main(String[] args)
    {
        TestRunner.run(suite());
    }

}
