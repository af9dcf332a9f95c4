/*
 * Checks how system specifications are read and written: the fixed-column PSF file and its
 * depot-master variant, the XML collection of several systems, and XML round trips of a system
 * description and a target. It also checks fingerprint files against a catalog file's sums, and
 * the ignore-filter file. PSF variants are built in memory by overwriting columns of
 * example/system.psf. Other inputs go to temporary files through write.
 */
package com.hp.csrd.patchcore;

import com.hp.csrd.patchcore.asl.analyzer.AnalystHelper;
import com.hp.csrd.patchcore.common.analysis.issue.IgnoreFilter;
import com.hp.csrd.patchcore.common.id.Identifier;
import com.hp.csrd.patchcore.common.sec.FingerprintValidator;
import com.hp.csrd.patchcore.common.shared.SystemCodec;
import com.hp.csrd.patchcore.common.system.PatchSystem;
import com.hp.csrd.patchcore.common.system.PatchSystemDescription;
import com.hp.csrd.patchcore.common.system.PatchSystemDescriptionCodec;
import com.hp.csrd.patchcore.common.system.PatchSystemHelper;
import com.hp.csrd.patchcore.common.system.PhysicalSystemDescription;
import com.hp.csrd.patchcore.common.system.SystemId;
import com.hp.csrd.patchcore.common.target.TargetSystem;
import com.hp.csrd.patchcore.exception.InvalidPSFFileException;
import com.hp.csrd.patchcore.exception.ObjectNotLocatedException;
import com.hp.csrd.patchcore.exception.PatchException;
import com.hp.csrd.patchcore.util.codec.CodecHelper;
import com.hp.csrd.patchcore.util.codec.CodecParser;
import com.hp.csrd.patchcore.util.sec.CkSum;
import com.hp.csrd.patchcore.util.sec.MD5Sum;
import com.hp.csrd.patchcore.util.sec.SHA1Sum;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.net.URL;
import java.util.List;

import junit.framework.Test;
import junit.framework.TestSuite;

/**
 * System specifications, targets, fingerprints and ignore filters.
 */
public class SystemSpecificationsTest extends SampleCatalogTest {

    public SystemSpecificationsTest(String name) {
        super(name);
    }

    /** example/system.psf with its header changed at the given column. */
    private static String psf(int column, String replacement) throws Exception {
        String text = new String(java.nio.file.Files.readAllBytes(new File("example/system.psf").toPath()));
        // Overwrites exactly replacement.length() characters starting at column, so the text keeps
        // its length and later fixed-width fields stay at their columns. For example, psf(100, 20
        // blanks) blanks columns 100 to 119. A column past the end throws
        // StringIndexOutOfBoundsException.
        return text.substring(0, column) + replacement + text.substring(column + replacement.length());
    }

    public void testPSFFile() throws Exception {
        PatchSystem ps = system("system.psf");
        assertEquals("demo-host", ps.getId().toString());
        assertEquals("hpux:11.11", ps.getOSId().toString());
        assertEquals("[PHCO_20003, PHKL_10001, PHSS_30002]", ps.getAllInstalledPatches().toString());
        assertEquals("[BUNDLE1:B.11.11.0606]", ps.getAllInstalledAggregates().toString());
        assertFalse(ps.isDepot());
        try {
            // Twenty blanks over the field at column 100, which the fail message calls the system
            // id, must make parsing throw InvalidPSFFileException.
            PatchSystemHelper.createPatchSystem(psf(100, "                    ").getBytes());
            fail("blank system id");
        } catch (InvalidPSFFileException e) {
        }
    }

    public void testDepotMasterPSF() throws Exception {
        // Writes "DM" at column 76 and appends a node line: the prefix "SUADPR__DM", the name
        // padded to 44 characters, then model and processor count joined by a slash. The
        // assertions below expect "node1", "Itanium2" and 4 from it.
        String text = psf(76, "DM") + "SUADPR__DM" + pad("cpm_node1", 44) + "Itanium2/4\n";
        text = text.replaceFirst("B\\.11\\.11 ", "B.11.23 ");
        PatchSystem ps = PatchSystemHelper.createPatchSystem(text.getBytes());
        assertTrue(ps.isDepot());
        PhysicalSystemDescription node = (PhysicalSystemDescription) ps.getPhysicalSystemDescriptions().get(0);
        assertEquals("node1", node.getHostname().toString());
        assertEquals("Itanium2", node.getModel());
        assertEquals(4, node.getNumProcs());
        // a depot needs no required 11.23 bundle
        AnalystHelper.validateSystemAssessmentPrerequisites(ps);
    }

    public void testSWACollection() throws Exception {
        List systems = PatchSystemHelper.createPatchSystems(new File("example/systems.xml"));
        assertEquals(2, systems.size());
        PatchSystem web = (PatchSystem) systems.get(0);
        PatchSystem depot = (PatchSystem) systems.get(1);
        assertEquals("hpux:11.11", web.getOSId().toString());
        assertEquals("[PHKL_10001, PHSS_30002]", web.getAllInstalledPatches().toString());
        assertEquals(3, web.getAllInstalledFilesets().size());
        assertEquals("depot-host", depot.getId().toString());
        assertEquals("hpux:11.23", depot.getOSId().toString());
        assertTrue(depot.isDepot());
    }

    public void testSystemDescriptionRoundTrip() throws Exception {
        PatchSystemDescription psd = system("system.psf").getPatchSystemDescription();
        psd.setSource(new URL("file:/systems/demo-host.psf"));
        // a node whose processor count is not known (0) keeps it
        psd.getPhysicalSystems().add(new PhysicalSystemDescription(new SystemId("node2"), "rp3440", 0));
        // Serializes the description, including the added node and the source URL, and parses it
        // back with the matching codec. The checks show that the URL and the zero processor count
        // survive.
        String xml = CodecHelper.serializeToString(psd, null, null);
        PatchSystemDescription back = (PatchSystemDescription) CodecParser.deserialize(xml.getBytes(),
            new PatchSystemDescriptionCodec());
        assertEquals("demo-host", back.getId().toString());
        assertEquals("hpux:11.11", back.getOSId().toString());
        assertEquals(new URL("file:/systems/demo-host.psf"), back.getSource());
        assertEquals(2, back.getPhysicalSystems().size());
        assertEquals(0, ((PhysicalSystemDescription) back.getPhysicalSystems().get(1)).getNumProcs());
    }

    public void testTargetRoundTrip() throws Exception {
        List items = (List) CodecParser.deserialize(new File("example/targets.xml"), new SystemCodec());
        TargetSystem target = (TargetSystem) items.get(0);
        // The comparison is on the list's text, so the patch-set ids must also keep their file
        // order.
        assertEquals("[OS, Ethernet]", target.getPatchSetIds().toString());
        assertTrue(target.getSelection(TargetSystem.USE_QPK));
        // Serializes the whole decoded list with SystemCodec and reparses it. The first item is
        // then compared field by field with the original.
        String xml = CodecHelper.serializeToString(new SystemCodec(), items, null, null);
        TargetSystem back = (TargetSystem) ((List) CodecParser.deserialize(xml.getBytes(), new SystemCodec())).get(0);
        assertEquals("recommended", back.getDisplayString());
        assertEquals(target.getStrategyId(), back.getStrategyId());
        assertEquals(target.getSelections(), back.getSelections());
        assertEquals(target.getPatchSetIds(), back.getPatchSetIds());
    }

    public void testFingerprints() throws Exception {
        File bin = new File("example/catalog/PHKL_10002.txt");
        String md5 = MD5Sum.getHashString(bin);
        // Mimics the checksum output with an MD5/SHA1 section and a cksum section. All three sums
        // are correct, so three fingerprints are expected.
        File text = write("MD5/SHA1 results:\n" + md5 + "  PHKL_10002.txt\n" + SHA1Sum.getHashString(bin)
            + "  PHKL_10002.txt\n/usr/bin/cksum results:\n" + CkSum.getChecksumString(bin) + "\n");
        assertEquals(3, FingerprintValidator.getValidFingerprints(text, bin).size());
        // Corrupts the MD5 by replacing every occurrence of its first character with '1' if that
        // character is '0', and with '0' otherwise. For example, "0f0c" becomes "1f1c". The first
        // character always changes, so the hash always differs.
        File wrong = write("MD5/SHA1 results:\n" + md5.replace(md5.charAt(0), md5.charAt(0) == '0' ? '1' : '0')
            + "\n" + SHA1Sum.getHashString(bin) + "\n");
        try {
            FingerprintValidator.getValidFingerprints(wrong, bin);
            fail("wrong MD5");
        } catch (PatchException e) {
            assertTrue(e.getMessage(), e.getMessage().indexOf("md5sum") > -1);
        }
    }

    public void testIgnoreFilter() throws Exception {
        IgnoreFilter filter = new IgnoreFilter(write("# issues to keep out of the recommendations\nCRIT:PHSS_30001|WARN.*  # warned\n\n"));
        // Comment and blank lines are dropped, and the trailing "# warned" and its spaces are cut,
        // leaving only the pattern.
        assertEquals("[CRIT:PHSS_30001|WARN.*]", filter.getFilters().toString());
        assertTrue(filter.isFiltered(new Identifier("WARN:PHSS_30002")));
        assertTrue(filter.isFiltered(new Identifier("CRIT:PHSS_30001")));
        // The pattern acts as a regular expression over the whole id. The extra digit in
        // "PHSS_300011" therefore fails, and "CRIT:WARN" fails because the WARN.* branch must
        // start the id.
        assertFalse(filter.isFiltered(new Identifier("CRIT:PHSS_300011")));
        assertFalse(filter.isFiltered(new Identifier("CRIT:WARN")));
        try {
            new IgnoreFilter(new File("example/no-such-filter"));
            fail("missing filter file");
        } catch (ObjectNotLocatedException e) {
        }
    }

    /**
     * Appends blanks until the string reaches width. A string already that long is returned
     * unchanged.
     */
    private static String pad(String s, int width) {
        while (s.length() < width) s += " ";
        return s;
    }

    private static File write(String text) throws Exception {
        File file = File.createTempFile("patchcore", ".txt");
        // The temporary file is removed when the JVM exits, so tests leave no files behind.
        file.deleteOnExit();
        PrintWriter out = new PrintWriter(new FileWriter(file));
        out.print(text);
        // close flushes the buffered text, which must reach the file before the code under test
        // reads it.
        out.close();
        return file;
    }

    public static Test suite() {
        return new TestSuite(SystemSpecificationsTest.class);
    }
}
