/*
 * Runs the shipped sample assessment on the example catalog. One test assesses the first system of
 * systems.xml against the first target in example/targets.xml, and checks both the detailed text
 * report and the ids of the identified patches. The other test rewrites the OS revision in
 * system.psf so that the system's OS is absent from the catalog, and expects the assessment to
 * reject it. The base class's setUp installs the environment and catalog before each test.
 */
package com.hp.csrd.patchcore;

import com.hp.csrd.patchcore.asl.analyzer.AnalystHelper;
import com.hp.csrd.patchcore.common.shared.SystemCodec;
import com.hp.csrd.patchcore.common.system.PatchSystem;
import com.hp.csrd.patchcore.common.system.PatchSystemHelper;
import com.hp.csrd.patchcore.common.target.TargetSystem;
import com.hp.csrd.patchcore.exception.InvalidFieldException;
import com.hp.csrd.patchcore.util.codec.CodecParser;

import java.io.File;
import java.io.FileInputStream;
import java.util.List;

import junit.framework.Test;
import junit.framework.TestSuite;

/**
 * The calls of example/AssessSystem.java: assess a shipped system against the shipped target.
 */
public class ExampleTest extends SampleCatalogTest {

    public ExampleTest(String name) {
        super(name);
    }

    /**
     * Parses the target file again on each call and returns only the first element of the decoded
     * list.
     */
    private static TargetSystem target() throws Exception {
        List items = (List) CodecParser.deserialize(new FileInputStream("example/targets.xml"), new SystemCodec());
        return (TargetSystem) items.get(0);
    }

    public void testAssessShippedSystem() throws Exception {
        PatchSystem system = system("systems.xml");
        String report = AnalystHelper.assessSystemAgainstTargetDetailed(false,
            system.getPatchSystemDescription(), system, target()).getTextAsString();
        // The whole report is the assertion message, so a failure prints the text that lacked the
        // heading.
        assertTrue(report, report.indexOf("RECOMMENDED PATCHES") > -1);
        // PHKL_10002 replaces the installed PHKL_10001
        String recommended = AnalystHelper.assessSystemAgainstTarget(false, system, target())
            .getAnalysisResults().getAllIdentified().toString();
        assertTrue(recommended, recommended.indexOf("PHKL_10002") > -1);
    }

    public void testSystemWithUnknownOS() throws Exception {
        String psf = new String(java.nio.file.Files.readAllBytes(new File("example/system.psf").toPath()));
        // replaceFirst changes only the first "B.11.11 " (with its trailing space), so the system
        // reports an OS revision that the catalog lacks.
        PatchSystem system = PatchSystemHelper.createPatchSystem(psf.replaceFirst("B\\.11\\.11 ", "B.11.31 ").getBytes());
        try {
            AnalystHelper.assessSystemAgainstTarget(false, system, target());
            fail("OS not in the catalog");
        } catch (InvalidFieldException e) {
            // The rejection must name the OS id built from the edited revision, "hpux:11.31".
            assertTrue(e.getMessage(), e.getMessage().indexOf("hpux:11.31") > -1);
        }
    }

    public static Test suite() {
        return new TestSuite(ExampleTest.class);
    }
}
