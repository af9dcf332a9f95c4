/*
 * Checks the catalog loader and the five catalog services (context, patch, aggregate, artifact and
 * rule), each made through its static create method. Their answers are compared against ids,
 * counts and texts of the sample catalog. Lists whose order isn't asserted go through sorted
 * first, while lists expected to hold one item are compared through their toString form directly.
 */
package com.hp.csrd.patchcore;

import com.hp.csrd.patchcore.cbo.bean.aggr.AggregateCBO;
import com.hp.csrd.patchcore.cbo.bean.aggr.IAggregateCBO;
import com.hp.csrd.patchcore.cbo.bean.artifact.ArtifactCBO;
import com.hp.csrd.patchcore.cbo.bean.artifact.IArtifactCBO;
import com.hp.csrd.patchcore.cbo.bean.context.ContextCBO;
import com.hp.csrd.patchcore.cbo.bean.context.IContextCBO;
import com.hp.csrd.patchcore.cbo.bean.patch.IPatchCBO;
import com.hp.csrd.patchcore.cbo.bean.patch.PatchCBO;
import com.hp.csrd.patchcore.cbo.bean.rule.IRuleCBO;
import com.hp.csrd.patchcore.cbo.bean.rule.RuleCBO;
import com.hp.csrd.patchcore.common.aggr.HPUXPatchSetId;
import com.hp.csrd.patchcore.common.aggr.OVMSAggrKitId;
import com.hp.csrd.patchcore.common.aggr.Tru64AggrKitId;
import com.hp.csrd.patchcore.common.artifact.ArtifactId;
import com.hp.csrd.patchcore.common.context.OSId;
import com.hp.csrd.patchcore.common.doc.DocId;
import com.hp.csrd.patchcore.common.doc.DocImpl;
import com.hp.csrd.patchcore.common.fileset.SoftwareSpec;
import com.hp.csrd.patchcore.common.patch.PatchId;
import com.hp.csrd.patchcore.common.product.ProductId;
import com.hp.csrd.patchcore.common.rule.FSInstalledTrigger;
import com.hp.csrd.patchcore.common.shared.DataLoader;
import com.hp.csrd.patchcore.common.strategy.IStrategy;
import com.hp.csrd.patchcore.common.system.PatchSystem;
import com.hp.csrd.patchcore.common.system.SimplePatchSystem;
import com.hp.csrd.patchcore.env.EnvHelper;
import com.hp.csrd.patchcore.exception.ObjectNotLocatedException;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import junit.framework.Test;
import junit.framework.TestSuite;

/**
 * Load the catalog and use the five catalog services.
 */
public class CatalogServicesTest extends SampleCatalogTest {
    static final OSId HPUX1111 = new OSId("hpux:11.11");

    public CatalogServicesTest(String name) {
        super(name);
    }

    public void testLoadAndDiagnose() throws Exception {
        // diagnose returns a text summary of the loaded data, so the checks look for name:value
        // pieces in it rather than parse it.
        String loaded = DataLoader.getInstance().diagnose();
        assertTrue(loaded, loaded.indexOf("catalogVersion:2.0") > -1);
        assertTrue(loaded, loaded.indexOf("#hpuxPatchBundles:3") > -1);
        assertTrue(loaded, loaded.indexOf("#ovmsAggregates:2") > -1);
        // one report a catalog service, none of them a failure
        assertEquals(5, EnvHelper.diagnose().size());
        for (Iterator it = EnvHelper.diagnose().iterator(); it.hasNext();) {
            String text = ((DocImpl) it.next()).getTextAsString();
            assertTrue(text, text.indexOf("Exception") == -1);
        }
    }

    public void testContext() throws Exception {
        IContextCBO cbo = ContextCBO.create();
        // Both OS lists are sorted before comparing, so the check does not depend on the order the
        // service returns.
        assertEquals("[hpux, openvms, tru]", sorted(ids(cbo.getTopLevelOS())));
        assertEquals("[hpux:11.11, hpux:11.23]", sorted(ids(cbo.getChildrenOSs(new OSId("hpux")))));
        assertEquals("hpux", cbo.getRootOS(HPUX1111).getId().toString());
        assertEquals("[network]", ids(cbo.getAllGroups("patchSet")));
        assertEquals("[net:lan:b.11.11.01]", ids(cbo.getAllNonBaseProducts()));
        assertEquals("3", cbo.getApplicationParameters().getProperty("analysis.maxRating"));
        // Collector versions are looked up by collector name through static methods, with no
        // service instance.
        assertEquals("A.02.00", ContextCBO.getCurrCollVersion("cpm_collect.sh"));
        assertEquals("B.01.00", ContextCBO.getMinCollVersion("swainv"));
        try {
            cbo.getOS(new OSId("hpux:11.31"));
            fail("unknown OS");
        } catch (ObjectNotLocatedException e) {
        }
    }

    public void testPatches() throws Exception {
        IPatchCBO cbo = PatchCBO.create();
        PatchSystem ps = system("system.psf");
        // PHKL_10002 is the successor of PHKL_10001, the same pair that AssessmentTest treats as a
        // conflict when both are requested.
        assertEquals("PHKL_10002", cbo.getReplacement(new PatchId("PHKL_10001"), HPUX1111).getId().toString());
        // the installed old patch gives way to its successor
        String leaves = ids(cbo.locateApplicableLeaves(HPUX1111, ps));
        assertTrue(leaves, leaves.indexOf("PHKL_10002") > -1 && leaves.indexOf("PHKL_10001") == -1);
        assertEquals("[PHSS_30001]", ids(cbo.locateCriticalPatches(HPUX1111, 2)));
        assertEquals("[PHNE_40001]", ids(cbo.locateSecurityPatches(HPUX1111)));
        // Of the two patches, only one is reported as recalled.
        assertEquals(1, cbo.locateRecalledPatches(Arrays.asList(new PatchId[] {
            new PatchId("PHSS_30002"), new PatchId("PHKL_10002")})).size());
        assertFalse(cbo.isApplicable(new PatchId("PHKL_50001"), HPUX1111, ps, null));
        // The product id is spelled with an uppercase LAN here while getAllNonBaseProducts lists
        // it in lowercase, and the lookup still finds its patch.
        assertEquals("[PHNE_40001]", cbo.getPatchIdsForProduct(
            new ProductId("net:LAN:B.11.11.01")).toString());
        // Only checks that a family tree is built for the patch; its shape is not asserted.
        assertNotNull(cbo.createPatchFamilyTree(new PatchId("PHKL_10002"), HPUX1111));
    }

    public void testAggregates() throws Exception {
        IAggregateCBO cbo = AggregateCBO.create();
        assertEquals("[BUNDLE1:B.11.11.0612]", cbo.getRecHPUXPatchBundlesForOS(HPUX1111).toString());
        // the kits' successors, read from ovmsAggrRef and tru64AggrRef
        assertEquals("VMS732_UPDATE-V0200", cbo.getReplacement(new OVMSAggrKitId("VMS732_UPDATE-V0100"),
            new OSId("openvms:alpha:7.3-2")).getId().toString());
        assertEquals("T64V51BB25AS0005", cbo.getReplacement(new Tru64AggrKitId("T64V51BB24AS0004"),
            new OSId("tru:tru64:5.1b")).getId().toString());
        // Asking for the Ethernet patch set by id against system.psf under the recommended
        // strategy returns just that set.
        assertEquals("[Ethernet]", ids(cbo.locateHPUXPatchSets(new HPUXPatchSetId("Ethernet"),
            system("system.psf"), IStrategy.RECOMMENDED)));
        assertEquals(1, cbo.locatePatchInReleases(PatchCBO.create().getPatch(new PatchId("PHKL_10002")))
            .getReleaseInfoList().size());
    }

    public void testArtifactsAndDocuments() throws Exception {
        IArtifactCBO cbo = ArtifactCBO.create();
        // The expected value is the combined size of both depot artifacts.
        assertEquals(512000, cbo.getTotalSize(Arrays.asList(new ArtifactId[] {
            new ArtifactId("PHKL_10001.depot"), new ArtifactId("PHKL_10002.depot")})));
        assertEquals("[PHKL_10002.txt, PHSS_30002.txt]", ids(cbo.getDocsOfType("HPPatchDoc")));
        assertEquals("[VMS732_UPDATE-V0100.txt]", ids(cbo.getAssocDocs(new OVMSAggrKitId("VMS732_UPDATE-V0100"))));
        // the document's own text, fetched from its uri under docurl
        String text = cbo.getDocWithImpl(new DocId("PHKL_10002.txt")).getTextAsString();
        assertTrue(text, text.startsWith("Patch Name: PHKL_10002"));
    }

    public void testRules() throws Exception {
        IRuleCBO cbo = RuleCBO.create();
        // Rules are looked up per OS: hpux:11.11 has one and hpux:11.23 has none.
        assertEquals("[R-SENDMAIL-1]", ids(cbo.getAllRules(HPUX1111)));
        assertEquals(0, cbo.getAllRules(new OSId("hpux:11.23")).size());
        assertEquals("[PHNE_40001]", cbo.getAllPatchAppliesTriggersPatchIds(HPUX1111).toString());
        List filesets = Arrays.asList(new SoftwareSpec[] {new SoftwareSpec("InternetSrvcs.INETSVCS-RUN,fr=B.11.00"),
            new SoftwareSpec("InternetSrvcs.INETSVCS-RUN,fr=B.11.11")});
        // The system has no patches and two revisions of one fileset. The >=B.11.11 trigger holds
        // through the B.11.11 entry, while >B.11.11 fails because neither B.11.00 nor B.11.11 is
        // above it.
        PatchSystem system = new SimplePatchSystem(new Vector(), filesets, HPUX1111);
        assertTrue(new FSInstalledTrigger("InternetSrvcs.INETSVCS-RUN", ">=B.11.11").evalTrigger(system));
        assertFalse(new FSInstalledTrigger("InternetSrvcs.INETSVCS-RUN", ">B.11.11").evalTrigger(system));
    }

    /**
     * Turns a List.toString form back into items by dropping the outer brackets and splitting on
     * comma-space, sorts them as Strings and rebuilds the same form. For example, [tru, hpux,
     * openvms] becomes [hpux, openvms, tru], and [] gives one empty item and comes back as [].
     */
    private static String sorted(String list) {
        String[] items = list.substring(1, list.length() - 1).split(", ");
        Arrays.sort(items);
        return Arrays.asList(items).toString();
    }

    public static Test suite() {
        return new TestSuite(CatalogServicesTest.class);
    }
}
