/*
 * Covers the pieces around assessment: parsing patch text documents into titled sections, and
 * writing and reading objects as XML through the codecs. It also covers per-user and per-session
 * data of call contexts, audit logging to a file and layered property files. Several tests read
 * sample files under example. The logging and property tests change static settings of PatchLog,
 * SimplePropProvider and PatchProperties rather than state held by the test.
 */
package com.hp.csrd.patchcore;

import com.hp.csrd.patchcore.asl.analyzer.AnalystHelper;
import com.hp.csrd.patchcore.asl.callcontext.DefaultCallContext;
import com.hp.csrd.patchcore.asl.callcontext.DefaultUserData;
import com.hp.csrd.patchcore.common.analysis.PatchAnalyzerId;
import com.hp.csrd.patchcore.common.context.OSId;
import com.hp.csrd.patchcore.common.doc.Doc;
import com.hp.csrd.patchcore.common.doc.DocId;
import com.hp.csrd.patchcore.common.doc.HPPatchDoc;
import com.hp.csrd.patchcore.common.doc.RemoteDocImpl;
import com.hp.csrd.patchcore.common.doc.URLDocProvider;
import com.hp.csrd.patchcore.common.doc.VMSPatchDoc;
import com.hp.csrd.patchcore.common.goal.RequiredMinIdGoal;
import com.hp.csrd.patchcore.common.patch.PatchId;
import com.hp.csrd.patchcore.common.platform.PlatformFactory;
import com.hp.csrd.patchcore.common.product.Product;
import com.hp.csrd.patchcore.common.rule.Rule;
import com.hp.csrd.patchcore.common.shared.SystemCodec;
import com.hp.csrd.patchcore.common.system.PatchSystem;
import com.hp.csrd.patchcore.common.target.TargetSystem;
import com.hp.csrd.patchcore.util.Pair;
import com.hp.csrd.patchcore.util.StringIO;
import com.hp.csrd.patchcore.util.codec.CodecHelper;
import com.hp.csrd.patchcore.util.codec.CodecParser;
import com.hp.csrd.patchcore.util.codec.FileCodec;
import com.hp.csrd.patchcore.util.log.FileLogger;
import com.hp.csrd.patchcore.util.log.PatchLog;
import com.hp.csrd.patchcore.util.properties.PatchProperties;
import com.hp.csrd.patchcore.util.properties.PropertiesHelper;
import com.hp.csrd.patchcore.util.properties.SimplePropProvider;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileWriter;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;

import junit.framework.Test;
import junit.framework.TestSuite;

/**
 * Patch text documents, XML codecs, call contexts, logging and properties.
 */
public class DocumentsAndUtilitiesTest extends SampleCatalogTest {

    public DocumentsAndUtilitiesTest(String name) {
        super(name);
    }

    public void testPatchTextDocuments() throws Exception {
        // The provider takes its settings from PatchProperties, and RemoteDocImpl gets the
        // document text through it by name.
        URLDocProvider provider = new URLDocProvider(PatchProperties.getProperties());
        HPPatchDoc doc = new HPPatchDoc(new DocId("PHSS_30002.txt"), "txt", true, null, null,
            new RemoteDocImpl(provider, "PHSS_30002.txt"));
        List sections = doc.getTextInSections();
        assertEquals("Patch Name:", ((Pair) sections.get(0)).getFirst());
        // The warning date is found among the sections, which are Pairs of title and body.
        // Formatting it as yy/MM/dd compares the day only, whatever time of day the Date holds.
        assertEquals("06/02/01", new SimpleDateFormat("yy/MM/dd").format(HPPatchDoc.getWarnDate(sections)));
        assertEquals("Warning:", ((Pair) doc.getRecallSections().get(1)).getFirst());
        // PlatformFactory picks the document class from the OS id, so an openvms id yields a
        // VMSPatchDoc with its own section titles, read here through Pair.firsts.
        Doc vms = PlatformFactory.createPatchDoc(new OSId("openvms:alpha:7.3-2"), new DocId("VMS732_UPDATE-V0100.txt"),
            "txt", false, null, null, new RemoteDocImpl(provider, "VMS732_UPDATE-V0100.txt"));
        assertTrue(vms instanceof VMSPatchDoc);
        assertEquals("[KIT NAME, KIT DESCRIPTION, KITS SUPERSEDED, INSTALLATION INSTRUCTIONS]",
            Pair.firsts(vms.getTextInSections()).toString());
    }

    public void testWriteAnalysisAndCatalogObjects() throws Exception {
        PatchSystem system = system("system.psf");
        TargetSystem target = (TargetSystem) ((List) CodecParser.deserialize(new File("example/targets.xml"), new SystemCodec())).get(0);
        // The whole Analysis is written to XML, and the check requires the recommendations element
        // to open with PHKL_10002 on the next line.
        String xml = CodecHelper.serializeToString(AnalystHelper.assessSystemAgainstTarget(false, system, target), null, null);
        assertTrue(xml, xml.indexOf("<recommendations>\n<patch id=\"PHKL_10002\"") > -1);

        List rules = (List) CodecParser.deserialize(new File("example/catalog/rules.xml"), new SystemCodec());
        ((Rule) rules.get(0)).getIssue().setAnalyzerId(new PatchAnalyzerId("rules"));
        String written = CodecHelper.serializeToString(new SystemCodec(), rules, null, null);
        Rule rule = (Rule) ((List) CodecParser.deserialize(written.getBytes(), new SystemCodec())).get(0);
        assertEquals(new PatchId("PHNE_40001"), ((RequiredMinIdGoal) rule.getGoals().get(0)).getRef());
        assertEquals(2, rule.getTriggers().size());
        assertEquals(new PatchAnalyzerId("rules"), rule.getIssue().getAnalyzerId());
        // a product without a type attribute reads as a base product
        Product product = (Product) ((List) CodecParser.deserialize("<items><product id=\"hpux:X:1\"/></items>".getBytes(),
            new SystemCodec())).get(0);
        assertTrue(product.isBase());
        // The ampersand and the angle brackets in the name must be escaped when written and
        // restored when read for the File to compare equal.
        File file = new File("catalog/R&D <1>.txt");
        assertEquals(file, CodecParser.deserialize(CodecHelper.serializeToString(file, null, null).getBytes(), new FileCodec()));
    }

    public void testStreamToByteArray() throws Exception {
        // the bytes of a binary stream come back unchanged
        byte[] bytes = { (byte) 0xff, 0, (byte) 0x89, 'P' };
        assertTrue(Arrays.equals(bytes, StringIO.streamToByteArray(new ByteArrayInputStream(bytes))));
    }

    public void testCallContexts() throws Exception {
        // The boolean of DefaultUserData sets canSeeAllPatches. The first argument of
        // DefaultCallContext is the session id that getLogMessage ends with.
        DefaultCallContext internal = new DefaultCallContext("session1", new DefaultUserData("u1", true, "User One"));
        DefaultCallContext external = new DefaultCallContext("session2", new DefaultUserData("u2", false, "User Two"));
        internal.getUserData().putObject("cart", "cart of u1");
        external.getUserData().putObject("cart", "cart of u2");
        internal.getSessionData().putObject("step", "2");
        assertEquals("cart of u1", internal.getUserData().getObject("cart"));
        assertEquals("cart of u2", external.getUserData().getObject("cart"));
        // Data is kept per context: the step stored under session1 is not seen under session2, and
        // each user's cart stays apart.
        assertNull(external.getSessionData().getObject("step"));
        assertTrue(internal.getUserData().canSeeAllPatches());
        assertFalse(external.getUserData().canSeeAllPatches());
        assertTrue(internal.getLogMessage().endsWith("session1"));
    }

    public void testAuditToFile() throws Exception {
        File log = File.createTempFile("patchcore", ".log");
        log.deleteOnExit();
        FileLogger logger = new FileLogger();
        // The audit channel gets its file and is enabled before the logger is installed. The check
        // expects user, id and action joined by space-bar-space, with the cart argument not
        // between them.
        logger.setLogFilename(PatchLog.AUDIT_CHAN, log.getPath());
        logger.enableChannel(PatchLog.AUDIT_CHAN);
        PatchLog.setLogger(logger);
        PatchLog.logAudit(this, "u1", new PatchId("PHKL_10002"), "cart", "delivered");
        String text = new String(java.nio.file.Files.readAllBytes(log.toPath()));
        assertTrue(text, text.indexOf("u1 | PHKL_10002 | delivered") > -1);
    }

    public void testLayeredProperties() throws Exception {
        Vector files = new Vector();
        files.add(write("all.docurl=file:/first/\nall.lifecycle=one\n").getPath());
        files.add(write("all.docurl=file:/second/\n").getPath());
        SimplePropProvider.addBasePaths(files);
        PatchProperties.setProvider(new SimplePropProvider());
        // Later base paths override earlier ones, so docurl comes from the second file, while
        // lifecycle, set only in the first, is still present.
        assertEquals("file:/second/", PatchProperties.getProperty("all.docurl"));
        // removePrefix strips all. from the keys, so all.lifecycle is read as lifecycle.
        assertEquals("one", PropertiesHelper.removePrefix(PatchProperties.getProperties(), "all.").getProperty("lifecycle"));
    }

    /**
     * Writes the text to a new temporary file that is removed when the JVM exits, and returns it.
     * FileWriter uses the platform's default charset, which is enough for these ASCII keys.
     */
    private static File write(String text) throws Exception {
        File file = File.createTempFile("patchcore", ".properties");
        file.deleteOnExit();
        FileWriter out = new FileWriter(file);
        out.write(text);
        out.close();
        return file;
    }

    public static Test suite() {
        return new TestSuite(DocumentsAndUtilitiesTest.class);
    }
}
