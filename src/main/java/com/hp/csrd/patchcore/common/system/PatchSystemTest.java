/*
 * JUnit 3 tests for SimplePatchSystem. Each test builds a system from a fixed hpux context, twenty
 * patch ids and one patch bundle, then checks lookups, installed-item queries and pattern matching
 * on model, software product and aggregate names. setUp refills the shared patchSet, bundleSet and
 * ctx fields before every test, and each test builds its own system from them. The static suite
 * names the test methods to run, and main runs that suite in the text runner.
 */
package com.hp.csrd.patchcore.common.system;

import com.hp.csrd.patchcore.common.aggr.HPUXPatchBundleId;
import com.hp.csrd.patchcore.common.context.OSId;
import com.hp.csrd.patchcore.common.patch.PatchId;
import com.hp.csrd.patchcore.common.product.SDProduct;
import com.hp.csrd.patchcore.test.PatchCoreTest;

import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.Vector;

import junit.framework.Test;
import junit.framework.TestSuite;
import junit.textui.TestRunner;

public class PatchSystemTest extends PatchCoreTest
{
    public static final String rcsHeader = "$Header: /PatchCore/src/com/hp/csrd/patchcore/common/system/PatchSystemTest.java 36 2006/12/20 11:25:11 -0700 builder $";
    /**
     * Twenty patch ids, PHCO_12345 through PHCO_12364, rebuilt by setUp before each test.
     */
    private List patchSet;
    private List resultPatches;
    /**
     * Holds the single bundle QPK_test:B.11.23.04 that the aggregate tests match against.
     */
    private List bundleSet;
    private List resultAggrs;
    private OSId ctx;
    /**
     * Assigned afresh by each test that uses it, except testMatchesAggregate, which declares its
     * own local.
     */
    private SimplePatchSystem sys;


    public PatchSystemTest(String name)
    {
        super(name);
    }

    public void setUp() throws Exception
    {
        super.setUp();

        patchSet = new Vector();

        ctx = new OSId("hpux");

        // The upper bound is exclusive, so n runs from 12345 to 12364, giving the twenty patches
        // that testGets counts.
        for (int n = 12345; n < 12365; n++) {
            String patch = "PHCO_" + String.valueOf(n);
            patchSet.add(new PatchId(patch));
        }

        bundleSet = new Vector();

        bundleSet.add(new HPUXPatchBundleId("QPK_test:B.11.23.04"));
    }

    public void testGets()
    {
        sys =
            new SimplePatchSystem(new SystemId("anonymous"), patchSet, null, null, bundleSet, ctx,
                                  "test", 1);

        OSId resultCtx = sys.getOSId();
        assertEquals(new OSId("hpux"), resultCtx);

        resultAggrs = sys.getAllInstalledAggregates();

        resultPatches = sys.getAllInstalledPatches();

        Iterator e = resultPatches.iterator();
        while (e.hasNext()) {
            System.out.println("Vector includes: " + e.next().toString());
        }

        // The twenty patches and one bundle come straight from setUp, so these counts expect the
        // constructor to keep every id it was given.
        assertEquals(20, resultPatches.size());

        assertEquals(1, resultAggrs.size());

        assertEquals(sys.getSystemId(), new SystemId("anonymous"));

        assertEquals(sys.getDisplayString(),"anonymous");
    }


    public void testIsPatchInstalled()
    {
        sys = new SimplePatchSystem(patchSet, ctx);
        // PHCO_12350 lies inside the 12345 to 12364 range from setUp, and PHCO_23456 lies outside
        // it.
        assertTrue(sys.isPatchInstalled(new PatchId("PHCO_12350")));
        assertFalse(sys.isPatchInstalled(new PatchId("PHCO_23456")));
    }

    public void testIsAggregateInstalled() {
        // The patch list is null here, because only bundleSet matters for the aggregate lookups.
        sys =
            new SimplePatchSystem(new SystemId("anonymous"), null, null, null, bundleSet, ctx,
                                  "test", 1);
        assertTrue(sys.isAggregateInstalled(new HPUXPatchBundleId("QPK_test:B.11.23.04")));
        // A bundle name absent from bundleSet must not be reported as installed.
        assertTrue(!sys.isAggregateInstalled(new HPUXPatchBundleId("QPK_no_install")));
    }

    public void testDoesAnInstalledAggStartWith() {
        sys =
            new SimplePatchSystem(new SystemId("anonymous"), null, null, null, bundleSet, ctx,
                                  "test", 1);
        // The argument is a comma-separated list, and the assertions expect true when at least one
        // entry is a prefix of the installed QPK_test:B.11.23.04, whatever the other entries are.
        assertTrue(sys.doesAnInstalledAggStartWith("QPK_test:B.11.23,B.11.23.08"));
        assertTrue(sys.doesAnInstalledAggStartWith("bogus:B.11.23.08,QPK_test:B.11.23,QPK_no_install2:B.11.23"));
        assertTrue(sys.doesAnInstalledAggStartWith("QPK_no_install1:B.11,lionstigersandbears:B.11.23,QPK_test:B.11.23"));
        assertTrue(sys.doesAnInstalledAggStartWith("QPK_test:B.11.23"));
        // QPK_test:B.11.23.08 shares QPK_test:B.11.23 with the installed id but ends in .08
        // instead of .04, so it is no prefix and must fail.
        assertTrue(!sys.doesAnInstalledAggStartWith("QPK_test:B.11.23.08"));
        assertTrue(sys.doesAnInstalledAggStartWith("QPK_test:B.11.23,QPK_no_install1"));
        assertTrue(sys.doesAnInstalledAggStartWith("QPK_test:B.11.23,QPK_no_install2"));
        // No entry here begins the installed bundle id, so the whole list fails.
        assertTrue(!sys.doesAnInstalledAggStartWith("QPK_no_install1:B.11.23,QPK_no_install2:B.11.23,QPK_no_install3:B.11.23"));
    }

    public void testModel() {
        // This constructor takes the model string as its last argument, and each block below
        // checks that exactly one physical description is created, carrying that model unchanged.
        sys = new SimplePatchSystem(new SystemId("test"), new Vector(), new Vector(), new Vector(),
                                    ctx, "test");

        List physicalSystemDescs = sys.getPhysicalSystemDescriptions();
        assertEquals(1, physicalSystemDescs.size());

        try {
            PhysicalSystemDescription phySysDesc =
                (PhysicalSystemDescription)physicalSystemDescs.get(0);
            String model = phySysDesc.getModel();
            assertEquals(model, "test");
        }
        catch (NoSuchElementException ex) {
            fail("test model: no physical system information stored.");
        }

        assertTrue(sys.matchesModelAndProc("test", false));
        // An empty or null pattern is expected to match any system.
        assertTrue(sys.matchesModelAndProc("", false));
        assertTrue(sys.matchesModelAndProc(null, false));
        // The assertions expect patterns to act as regular expressions, so an alternation, a
        // character class or dots can each match 'test'.
        assertTrue(sys.matchesModelAndProc("mis|test", false));
        assertTrue(sys.matchesModelAndProc("tes[a-z]", false));
        assertTrue(sys.matchesModelAndProc(".es.", false));

        sys = new SimplePatchSystem(new SystemId("test-44"), new Vector(), new Vector(),
                                    new Vector(), ctx, "test-44");
        physicalSystemDescs = sys.getPhysicalSystemDescriptions();
        assertEquals(1, physicalSystemDescs.size());
        try {
            PhysicalSystemDescription phySysDesc =
                (PhysicalSystemDescription)physicalSystemDescs.get(0);
            String model = phySysDesc.getModel();
            assertEquals(model, "test-44");
        }
        catch (NoSuchElementException ex) {
            fail("test model: no physical system information stored.");
        }

        // Under the base-model rule in PhysicalSystemDescription, 'test-44' reduces to 'test',
        // which the bare and upper-case patterns are expected to match.
        assertTrue(sys.matchesModelAndProc("test", false));
        assertTrue(sys.matchesModelAndProc("TEST", false));

        sys =
            new SimplePatchSystem(new SystemId("test zx2000"), new Vector(), new Vector(),
                                  new Vector(), ctx, "ia64 hp workstation zx2000");
        physicalSystemDescs = sys.getPhysicalSystemDescriptions();
        assertEquals(1, physicalSystemDescs.size());
        try {
            PhysicalSystemDescription phySysDesc =
                (PhysicalSystemDescription)physicalSystemDescs.get(0);
            String model = phySysDesc.getModel();
            assertEquals(model, "ia64 hp workstation zx2000");
        }
        catch (NoSuchElementException ex) {
            fail("test model: no physical system information stored.");
        }

        // Here the base model is the last word, 'zx2000', so upper-case patterns, alternations and
        // grouped alternations are all expected to match it.
        assertTrue(sys.matchesModelAndProc("ZX2000", false));
        assertTrue(sys.matchesModelAndProc("ZX2000|ZX4000|ZX6000", false));
        assertTrue(sys.matchesModelAndProc("ZX(2000|4000|6000)", false));
    }

    public void testSWProduct()
    {
        List swProducts = new Vector();
        swProducts.add(SDProduct.createId("sponge", "1.0"));
        swProducts.add(SDProduct.createId("brain", "2.0"));
        // Names differ in letter case so that the 'ANGST' check below tests case-insensitive name
        // matching.
        swProducts.add(SDProduct.createId("AngSt", "3.0"));
        sys = new SimplePatchSystem(new SystemId("test"), new Vector(), new Vector(),
                                    swProducts, ctx, "test");
        swProducts = sys.getAllInstalledSWProducts();
        assertNotNull(swProducts);
        System.out.println(swProducts);
        assertEquals(swProducts.size(), 3);
        assertTrue(sys.isSWProductInstalled(SDProduct.createId("brain", "2.0")));
        // An empty name is expected to match any installed product, and an empty version any
        // version.
        assertTrue(sys.matchesSWProduct("", "1.0"));
        assertTrue(sys.matchesSWProduct("", ""));
        assertTrue(sys.matchesSWProduct("sponge", "1.0"));
        assertTrue(sys.matchesSWProduct("sponge", "1.1|1.2|1.0"));
        assertTrue(sys.matchesSWProduct("sponge", ""));
        // Version patterns are expected to act as regular expressions over the whole version:
        // '[01.]*' covers '1.0', while a leading 'a' or a trailing 'B' makes the match fail.
        assertTrue(sys.matchesSWProduct("sponge", "[0-9].[0-9]"));        
        assertTrue(sys.matchesSWProduct("sponge", "[01.]*"));        
        assertTrue(sys.matchesSWProduct("ANGST", "3.0"));
        // sponge is installed only at 1.0, so '2.0' and 'x' fail.
        assertFalse(sys.matchesSWProduct("sponge", "2.0"));
        assertFalse(sys.matchesSWProduct("sponge", "x"));
        assertFalse(sys.matchesSWProduct("sponge", "a[0-9].[0-9]"));        
        assertFalse(sys.matchesSWProduct("sponge", "[01.]*B"));
    }

    public void testMatchesAggregate()
    {
        // A local sys shadows the field, and the aggregates are supplied after construction
        // through setAggregates.
        SimplePatchSystem sys = new SimplePatchSystem(new SystemId("test"), ctx);
        Vector bundleIds = new Vector();
        bundleIds.add(new HPUXPatchBundleId("foo:1.0"));
        bundleIds.add(new HPUXPatchBundleId("test:1.0"));
        bundleIds.add(new HPUXPatchBundleId("bar:2.0"));
        sys.setAggregates(bundleIds);
        // A null name and a null version are expected to act as wildcards.
        assertTrue(sys.matchesAggregate(null,null));
        assertTrue(sys.matchesAggregate("test", null));
        assertTrue(sys.matchesAggregate("test", "1.0"));
        // make sure that these work without any exceptions
        assertTrue(sys.doesAnInstalledAggStartWith("a,b,tes"));
    }
    
    public static Test suite()
    {
        // Only the methods named here run through suite() and main, so a new test method must be
        // added to this list.
        TestSuite suite = new TestSuite();

        suite.addTest(new PatchSystemTest("testModel"));
        suite.addTest(new PatchSystemTest("testSWProduct"));
        suite.addTest(new PatchSystemTest("testGets"));
        suite.addTest(new PatchSystemTest("testIsPatchInstalled"));
        suite.addTest(new PatchSystemTest("testIsAggregateInstalled"));
        suite.addTest(new PatchSystemTest("testDoesAnInstalledAggStartWith"));
        suite.addTest(new PatchSystemTest("testMatchesAggregate"));

        return suite;
    }

    public static void main(String args[])
    {
        TestRunner.run(suite());
    }
}
