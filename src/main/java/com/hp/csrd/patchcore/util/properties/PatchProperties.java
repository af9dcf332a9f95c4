package com.hp.csrd.patchcore.util.properties;

import java.util.Enumeration;
import java.util.Properties;

/**
 * PatchCore's runtime configuration is primarily controlled by the properties found
 * in /opt/ssa/services/patch/properties/environment.properties.  Most of them can overriden
 * or supplemented by other environment.properties files.
 *
 */
public class PatchProperties {


    public final static String rcsHeader = "$Header: /PatchCore/src/com/hp/csrd/patchcore/util/properties/PatchProperties.java 27 2005/05/02 17:01:54 -0600 jdoe $";

    /**
     * Process-wide configuration. setProperties never stores null, so properties is always
     * non-null.
     */
    private static IPropProvider provider = null;
    private static Properties properties = new Properties();

    /**
     * Loads the provider's properties immediately and replaces the current set. A null provider
     * throws NullPointerException.
     */
    public static void setProvider(IPropProvider newProvider) {
        provider = newProvider;
        setProperties(provider.getProperties());
    }

    public static IPropProvider getProvider() {
        return provider;
    }

    /**
      * Obtain the Properties used to obtain service configuration values.
      * @return the current Properties object.
      */
    public static Properties getProperties() {
        return properties;
    }
    /**
      * Set the properties used to allow for overrides of service configuration values.
      * @param a Properties object where the caller has already stripped all elements
      * for a particular lifecycle.
      */
    public static void setProperties(Properties newProperties) {
        if (newProperties == null) newProperties = new Properties();
        properties = newProperties;
    }

    /**
     * Simple set method.
     */
    public static void setProperty(String s, String v) {
        properties.setProperty(s,v);
    }

    /**
     * Simple get method.
     */
    public static String getProperty(String s) {
        if (properties == null) return null;
        return properties.getProperty(s);
    }

    /**
     * Simple get method.
     */
    public static String getProperty(String s, String dflt) {
        // The default applies only when the key is absent, not when its value is empty.
        String res = getProperty(s);
        if (res == null) {
            return dflt;
        }
        return res;
    }




    /**
      * For backwards compatible pallative.
      */
    public static Properties getPatchProperties() {
        return getProperties();
    }

   /**
     * For backwards compatible pallative.
     */
    public static String getPatchProperty(String s) {
        return properties.getProperty(s);
    }

    /**
     * For backwards compatible pallative.
     */
    public static void setPatchProperty(String s, String v) {
        properties.setProperty(s,v);
    }

    /**
       * For the given lifecycle, obtain a set of Properties with the lifecycle or "all." prefixes removed.
       * @param a Properties object for the global configuration environment
       * @return a Properties object holding the entries prefixed by the lifecycle or "all.",
       * with that prefix removed.
       */
    public static Properties servicePropertytoLifecycle(

          Properties serviceProp      // The Set of Property overrides for the particular service
         ,String lifecycle            // The Lifecycle context we are intereseted in.

         ) {


        // For example, with lifecycle "Production", "production.db.url=x" and "ALL.log=y" become
        // "db.url=x" and "log=y". Keys with neither prefix are dropped. Prefixes match
        // case-insensitively, but the rest of each name keeps its case.
        Properties strippedProp = new Properties();

        String keyName, keyValue, tmpKey;

        // We assume that Properties will be in the form of [lifecylce].[property]
        // and just strip off the first part and stuff the rest into
        // a new Properties list.

        String lifePrefix; // environment prefix "development", "test" or "production" followed by "."
        String allPrefix; // prefix for all contexts
        int    propIndex; // keyName index to being of actual property name after the stripped prefix.
        String newPropertyName;


        // Standardize on a specific lifecycle context.
        if (lifecycle == null) {
           // A null lifecycle falls back to development, matching DefaultPropProvider.
           lifecycle = "development";
        }

        lifecycle = lifecycle.toLowerCase();
        lifePrefix = lifecycle + "."; // include the trailling .;
        allPrefix =  "all.";        // include the trailling all.;


        // Iterate through the Properties of the Service.
        for (Enumeration e1 = serviceProp.propertyNames() ; e1.hasMoreElements() ;) {

            // Get the Property Name and Value.
            keyName = (String) e1.nextElement();
            // propertyNames also walks the defaults of serviceProp, so inherited entries are
            // converted too.
            keyValue =  serviceProp.getProperty(keyName);

            // Convert the Key Name to lower case for consistant processing
            tmpKey = keyName.toLowerCase();

            // Both prefixes strip to the same name. When both are present, the lifecycle entry
            // wins, whatever order Properties enumerates them in.
            if (tmpKey.startsWith(lifePrefix)) {

                // IF the name starts with the lifecycle context prefix
                // use it directly with the lifecycle prefix removed.
                propIndex = lifePrefix.length();
                newPropertyName = keyName.substring(propIndex);
                strippedProp.setProperty(newPropertyName, keyValue);
            }
            else if (tmpKey.startsWith(allPrefix)) {

                // Strip off the "all." prefix and reuse the value.
                propIndex = allPrefix.length();
                newPropertyName = keyName.substring(propIndex);
                if (!strippedProp.containsKey(newPropertyName)) {
                    strippedProp.setProperty(newPropertyName, keyValue);
                }
            }
       }

       return strippedProp;
    }



}
