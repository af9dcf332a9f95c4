package com.hp.csrd.patchcore.util.properties;

import java.net.URL;
import java.net.URLEncoder;
import java.util.Enumeration;
import java.util.Properties;

/**
 * PatchCore's runtime configuration is primarily controlled by the properties found
 * in /opt/ssa/services/patch/properties/environment.properties.  Most of them can overriden
 * or supplemented by other environment.properties files.
 *
 */
public class PropertiesHelper {

    public final static String rcsHeader = "$Header: /PatchCore/src/com/hp/csrd/patchcore/util/properties/PropertiesHelper.java 11 2006/05/05 16:18:07 -0600 jdoe $";

    /**
       * Remove a Properties prefix from all keys of supplied prop list.
       * @param a Properties object for the global configuration environment
       * @return a Properties object holding only the prefixed entries, with the prefix
       * removed, or null if no Properties were supplied.
       */
    public static Properties removePrefix(
                    Properties properties    // The Set of Property overrides for the particular service
                    ,String prefix           // The prefix in question
                    ) {

        if (properties == null) {
            return null;
        }

        // For example, prefix "dev.ffs." turns "dev.ffs.path" into "path", and other keys are
        // dropped. Keys are lowered before matching, so the prefix must be lower case to match
        // anything. A null prefix throws.
        Properties strippedProp = new Properties();
        String keyValue, keyName, tmpKey;

        // Iterate through the Properties of the Service.
        for (Enumeration e1 = properties.propertyNames() ; e1.hasMoreElements() ;) {

            // Get the Property Name and Value.
            keyName = (String) e1.nextElement();
            keyValue =  properties.getProperty(keyName);

            // Convert the Key Name to lower case for consistant processing
            tmpKey = keyName.toLowerCase();

            if (tmpKey.startsWith(prefix)) {
                // After startsWith this is always 0, so index ends up as prefix.length().
                int index = tmpKey.indexOf(prefix);
                index = index + prefix.length();
                String newPropertyName;
                newPropertyName = keyName.substring(index);
                strippedProp.setProperty(newPropertyName, keyValue);
            }
       }

       return strippedProp;
    }

    /**
     * Produce a URL happy key & value pair string from the provided properties object.
     * @param a Properties object for the global configuration environment
     * @return a String with the key value pairs joined by "&".
     */
    public static String getAsURLParameters(Properties properties) {
         // A null argument yields an empty string. Only values are encoded; keys are appended as
         // they are. Order follows hash-table enumeration. For example, "foo value" becomes
         // "foo=foo+value".
         StringBuffer sb = new StringBuffer();

        if (properties != null) {
            Object key;
            Object value;
            boolean first = true;

            // Iterate through the Properties of the Service.
            for (Enumeration e1 = properties.keys() ; e1.hasMoreElements() ;) {

                key = e1.nextElement();
                value = properties.get(key);

                try {
                    // Encode the value as a URL parameter; on failure the raw value is used.
                    String encValue = URLEncoder.encode(value.toString(), "UTF-8");
                    value = encValue;
                } catch (Exception ignore) {
                }

                if (!first) {
                    sb.append("&");
                } else {
                    first = false;
                }

                sb.append(key.toString() + "=" + value.toString());
            }
        }
        return sb.toString();
    }

    /**
     * Append a Properties Object's Properties as URL parameters to the supplied URL.
     * @param A URL possibly with Parameters already
     * @param The Properties to be appended to the supplied URL.
     * @return The new URL with the appended Properties
     */
    public static URL addAsURLParameters(URL url, Properties properties) {
        // An empty parameter string leaves the URL unchanged. Parameters are joined with "?" when
        // there is no query and with "&" otherwise. If the new URL cannot be built, the trace is
        // printed and the original URL is returned.
        String parms = PropertiesHelper.getAsURLParameters(properties);
        if (parms == null || parms.length() == 0) {
            return url;
        }
        try {
            URL newURL = null;
            if (url.getQuery() == null)
                newURL = new URL(url.toString() + "?" + parms);
            else
                newURL = new URL(url.toString() + "&" + parms);

            return newURL;
        } catch (Exception exc) {
            exc.printStackTrace();
        }
        return url;
    }


}
