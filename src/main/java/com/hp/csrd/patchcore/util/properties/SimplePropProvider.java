/*
 * Loads configuration only from paths registered through addBasePaths, reading every existing file
 * into one Properties so later files override keys from earlier ones. No lifecycle filtering is
 * applied, and base_paths is static and shared by all instances.
 */
package com.hp.csrd.patchcore.util.properties;

import com.hp.csrd.patchcore.util.log.PatchLog;

import java.io.File;
import java.io.FileInputStream;
import java.util.Properties;
import java.util.Vector;

public class SimplePropProvider implements IPropProvider {

    static Vector base_paths = null;

    public Vector getPaths() {
        Vector paths = new Vector();

        // With nothing registered the list is empty, and getProperties returns an empty
        // Properties.
        if (base_paths != null) paths.addAll(base_paths);

        return paths;
    }

    public static void addBasePaths(Vector paths) {
        if (base_paths == null) base_paths = new Vector();
        base_paths.addAll(paths);
    }

    public Properties getProperties() {

        Properties properties = new Properties();
        Vector paths = getPaths();
        for (int i= 0; i < paths.size(); i++ ) {
            String propFilename = (String) paths.elementAt(i);
            PatchLog.logDebug(this, "looking for properties in: " + propFilename);
            File file = new File(propFilename);
            try {
                if (file.exists()) {
                    FileInputStream in = new FileInputStream(file);
                    try {
                        // Loads into the same object on each pass, so entries merge across files;
                        // if a file fails partway, the entries it had already supplied stay.
                        properties.load(in);
                    } finally {
                        in.close();
                    }
                    PatchLog.logDebug(this, "Using properties from: " + propFilename);
                }
            } catch (Exception ex) {
               /* ignore */
            }
        }
        return properties;

    }


}
