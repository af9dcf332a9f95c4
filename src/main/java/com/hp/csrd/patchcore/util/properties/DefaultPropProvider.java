/*
 * Builds the configuration by searching candidate environment.properties paths and loading the
 * first file that exists and reads without error. getPaths puts base paths registered through
 * addBasePaths first, then paths derived from the ssaRoot, tomcat.home and tomcat_home system
 * properties. getProperties walks that list and filters the loaded file through
 * PatchProperties.servicePropertytoLifecycle for the lifecycle named by ssaLifecycle. base_paths
 * is static, so paths registered by any caller affect every instance.
 */
package com.hp.csrd.patchcore.util.properties;

import com.hp.csrd.patchcore.util.log.PatchLog;

import java.io.File;
import java.io.FileInputStream;
import java.util.Properties;
import java.util.Vector;

public class DefaultPropProvider implements IPropProvider {
    public final static String rcsHeader = "$Header: /PatchCore/src/com/hp/csrd/patchcore/util/properties/DefaultPropProvider.java 10 2005/05/02 17:01:43 -0600 jdoe $";

    /**
     * Null until the first addBasePaths call; its entries are searched ahead of every derived
     * path.
     */
    static Vector base_paths = null;
    // Lazily resolved class used as the logging source in static context.
    static Class defaultPropProviderClass;

    public static Vector getPaths() {
        // A fresh Vector on each call, so callers may change the result without touching
        // base_paths.
        Vector paths = new Vector();

        if (base_paths != null) {
            paths.addAll(base_paths);
        }

        String root = null;

        if ((root = System.getProperty("ssaRoot")) != null) {
            paths.add(root + "/opt/ssa/services/patch/properties/environment.properties");
        }
        // Added whatever the system properties say, so the search list is never empty.
        paths.add("/opt/patchtools/lib" + "/opt/ssa/services/patch/properties/environment.properties");

        if ((root = System.getProperty("tomcat.home")) != null) {
            paths.add(root + "/webapps/hp/WEB-INF/properties/environment.properties");
            paths.add(root + "/webapps/HPUXPatch/WEB-INF/properties/environment.properties");
        }

        if ((root = System.getProperty("tomcat_home")) != null) {
            paths.add(root + "/webapps/hp/WEB-INF/properties/environment.properties");
            paths.add(root + "/webapps/HPUXPatch/WEB-INF/properties/environment.properties");
        }

        PatchLog.logDebug(
                      (defaultPropProviderClass = (defaultPropProviderClass == null) ? classForName("com.hp.csrd.patchcore.util.properties.DefaultPropProvider") : defaultPropProviderClass),
                      "properties search path = " + paths.toString());


        return paths;
    }

    public static void addBasePaths(Vector paths) {
        if (base_paths == null) base_paths = new Vector();
        base_paths.addAll(paths);
    }

    public Properties getProperties() {

        String lifecycle;
        // The lifecycle is lower-cased during prefix matching, so ssaLifecycle=Production selects
        // production. keys.
        if ((lifecycle = System.getProperty("ssaLifecycle")) == null) lifecycle = "development";
        PatchLog.logDebug(this, "lifecycle = " + lifecycle);

        Properties properties = new Properties();
        Vector paths = getPaths();
        for (int i= 0; i < paths.size(); i++ ) {

            String propFilename = (String) paths.elementAt(i);
            PatchLog.logDebug(this, "trying " + propFilename);
            File file = new File(propFilename);
            try {
                if (file.exists()) {
                    FileInputStream in = new FileInputStream(file);
                    try {
                        properties.load(in);
                    } finally {
                        // Closing in finally releases the file even when load throws; the catch
                        // below then discards that file and moves to the next path.
                        in.close();
                    }
                    // Only keys prefixed by the lifecycle or all. survive, with the prefix
                    // removed: with lifecycle development, development.db.url=x becomes db.url=x
                    // and production.db.url is dropped.
                    properties = PatchProperties.servicePropertytoLifecycle(properties, lifecycle);
                    PatchLog.logDebug(this, "PatchProperties, using properties from " + propFilename + " = " + properties.toString());
                    return properties;
                }
            } catch (Exception ex) {
               /* skip this file and drop any entries it partially loaded */
               properties = new Properties();
            }
        }
        // Reached only when no path gave a readable file, so the result is an empty Properties.
        return properties;
    }

    static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException ex) {
            throw new NoClassDefFoundError(ex.getMessage());
        }
    }

}
