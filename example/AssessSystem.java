/*
 * Runs one assessment from the command line. The first argument is a base directory holding the
 * environment and targets.xml, and the second is a system file. The program installs the
 * standalone environment, loads the data files that environment names and reloads the cache. It
 * then reads the system and the first target and prints a detailed report, followed by the
 * recommended ids. A PatchException from either assessment prints its message and ends the process
 * with status 1.
 */
import com.hp.csrd.patchcore.asl.analyzer.AnalystHelper;
import com.hp.csrd.patchcore.common.analysis.Analysis;
import com.hp.csrd.patchcore.common.doc.Doc;
import com.hp.csrd.patchcore.common.id.Identifier;
import com.hp.csrd.patchcore.common.shared.DataLoader;
import com.hp.csrd.patchcore.common.shared.SystemCodec;
import com.hp.csrd.patchcore.common.system.PatchSystem;
import com.hp.csrd.patchcore.common.system.PatchSystemHelper;
import com.hp.csrd.patchcore.common.target.TargetSystem;
import com.hp.csrd.patchcore.env.EnvHelper;
import com.hp.csrd.patchcore.exception.PatchException;
import com.hp.csrd.patchcore.util.codec.CodecParser;

import java.io.File;
import java.io.FileInputStream;
import java.util.List;

/**
 * A caller's start: set up the environment, load the catalog, read a system and a target, and
 * assess the system against the target.
 *
 *   java -cp target/classes example/AssessSystem.java example example/system.psf
 */
public class AssessSystem {
    public static void main(String[] args) throws Exception {
        String base = args[0];
        EnvHelper.installStandAloneEnvironment(base);
        // The file list comes from the environment installed just above, so these steps can't
        // swap, and the cache reload must follow the load.
        DataLoader.load(EnvHelper.getDataFilenames());
        EnvHelper.reloadCache();

        PatchSystem system = PatchSystemHelper.createPatchSystem(new File(args[1]));
        List items = (List) CodecParser.deserialize(new FileInputStream(base + "/targets.xml"), new SystemCodec());
        // Only the first item of the file is used; a file with no items fails here with an index
        // error.
        TargetSystem target = (TargetSystem) items.get(0);
        try {
            Doc report = AnalystHelper.assessSystemAgainstTargetDetailed(false,
                    system.getPatchSystemDescription(), system, target);
            System.out.println(report.getTextAsString());
            Analysis analysis = AnalystHelper.assessSystemAgainstTarget(false, system, target);
            System.out.println("Recommendations: "
                    + Identifier.toString(analysis.getAnalysisResults().getAllIdentified()));
        } catch (PatchException e) {
            System.err.println(e.getMessage());
            System.exit(1);
        }
    }
}
