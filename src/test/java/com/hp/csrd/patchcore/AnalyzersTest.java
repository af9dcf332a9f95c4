/*
 * Runs every analyzer the factory lists against one system and one target built to trigger all of
 * them. It checks that each analyzer raises a known issue id and writes a details section. The
 * system text comes from example/system.psf, edited in memory. The target switches each option on
 * and names one patch in each of its patch lists and one patch set. A map ties each analyzer id to
 * the issue id it must raise, and its size must match the factory's list. An id the factory
 * doesn't offer must be refused.
 */
package com.hp.csrd.patchcore;

import com.hp.csrd.patchcore.asl.analyzer.IPatchSystemAnalyzer;
import com.hp.csrd.patchcore.asl.analyzer.PatchSystemAnalyzerFactory;
import com.hp.csrd.patchcore.common.aggr.HPUXPatchSetId;
import com.hp.csrd.patchcore.common.analysis.PatchAnalyzerId;
import com.hp.csrd.patchcore.common.analysis.issue.PatchIssue;
import com.hp.csrd.patchcore.common.patch.PatchId;
import com.hp.csrd.patchcore.common.strategy.IStrategy;
import com.hp.csrd.patchcore.common.system.PatchSystem;
import com.hp.csrd.patchcore.common.system.PatchSystemHelper;
import com.hp.csrd.patchcore.common.system.SystemId;
import com.hp.csrd.patchcore.common.target.TargetSystem;
import com.hp.csrd.patchcore.exception.InvalidFieldException;

import java.io.File;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

import junit.framework.Test;
import junit.framework.TestSuite;

/**
 * Every analyzer the factory offers, created by its id, raises its issue on a system made
 * for it.
 */
public class AnalyzersTest extends SampleCatalogTest {

    public AnalyzersTest(String name) {
        super(name);
    }

    /**
     * Wraps one id in a Vector, the list type the TargetSystem constructor takes for its patch
     * lists.
     */
    private static Vector patches(String id) {
        return new Vector(Arrays.asList(new Object[] {new PatchId(id)}));
    }

    public void testEachAnalyzerById() throws Exception {
        // example/system.psf collected with an old script, with a patch with a non-critical
        // warning and a quality pack bundle installed besides
        String psf = new String(java.nio.file.Files.readAllBytes(new File("example/system.psf").toPath()));
        // replaceFirst takes a regular expression, so the dots match any character, and only the
        // first match is changed. The appended lines add the patch and the bundle to the text
        // before it is parsed.
        PatchSystem ps = PatchSystemHelper.createPatchSystem(
            (psf.replaceFirst("A.02.00", "A.01.00") + "PUADPHCO_20002\nBUADQPK11i B.11.11.0606\n").getBytes());
        TargetSystem target = new TargetSystem(new SystemId("all"), "all", "every option",
            IStrategy.RECOMMENDED, IStrategy.SOLN_RECOMMENDED, IStrategy.APPLIC_INSTALLED,
            true, true, true, true, true, true, false, patches("PHKL_10002"), patches("PHSS_30001"),
            patches("PHNE_40001"), new Vector(Arrays.asList(new Object[] {new HPUXPatchSetId("OS")})));
        Map expected = new HashMap();
        expected.put("installed_patch", "SYS:DEP:PHCO_20003:PHCO_20001");
        expected.put("critical_warning", "PCW:PHSS_30002:2006-02-01");
        expected.put("noncritical_warning", "PNW:PHCO_20002:2006-05-01");
        expected.put("quality_pack", "QPK:BUNDLE1:B.11.11.0612");
        expected.put("critical_set", "CRIT:PHSS_30001");
        expected.put("security_set", "SEC:0:PATCH:PHNE_40001");
        expected.put("explicit_patch", "PATCH:PHKL_10002");
        expected.put("explicit_patch_chain", "CHAIN:PHSS_30001");
        expected.put("mandatory_patch", "PATCH:PHNE_40001");
        expected.put("candidate_patch", "UPD:PHKL_10001:PHKL_10002");
        expected.put("patch_set", "PATCHSET:OS:PHCO_20001");
        expected.put("system", "SYS:OLDINV");
        expected.put("depot_update", "DEPOT:BUNDLE1:B.11.11.0612");

        PatchSystemAnalyzerFactory factory = PatchSystemAnalyzerFactory.getInstance();
        Vector ids = factory.getAllAvailAnalyzerIds();
        // Every analyzer needs an entry in expected, so adding one to the factory without adding
        // its issue id here fails this count first.
        assertEquals(expected.size(), ids.size());
        for (Iterator it = ids.iterator(); it.hasNext();) {
            PatchAnalyzerId id = (PatchAnalyzerId) it.next();
            IPatchSystemAnalyzer analyzer = factory.create(id);
            Vector issueIds = new Vector();
            for (Iterator issues = analyzer.analyze(false, ps, target).iterator(); issues.hasNext();) {
                issueIds.add(((PatchIssue) issues.next()).getId().toString());
            }
            // An id with no map entry gives null, which no list contains, so the failure message
            // then shows what the analyzer did raise. Other issues besides the expected one are
            // allowed.
            assertTrue(id + " raised " + issueIds, issueIds.contains(expected.get(id.toString())));
            assertTrue(id.toString(), analyzer.reportDetails(false, ps, target, null).getFirst().toString().endsWith("Details\n"));
        }
        try {
            // This id is a constant of the factory yet is not one it can create, and create
            // reports that with InvalidFieldException.
            factory.create(PatchSystemAnalyzerFactory.INSTALLED_FILESET_ANALYZER);
            fail("no such analyzer");
        } catch (InvalidFieldException e) {
        }
    }

    public static Test suite() {
        return new TestSuite(AnalyzersTest.class);
    }
}
