package com.hp.csrd.patchcore.util.properties;

import java.util.Properties;

/**
 * PatchCore's runtime configuration is primarily controlled by the properties found
 * in /opt/ssa/services/patch/properties/environment.properties.  Most of them can overriden
 * or supplemented by other environment.properties files.
 *
 */
public interface IProperties {

    public final static String rcsHeader = "$Header: /PatchCore/src/com/hp/csrd/patchcore/util/properties/IProperties.java 15 2005/04/08 16:16:18 -0600 jdoe $";

    /**
      * The property prefix
      */
    public static final String PROPPFX = "prop.";

    /**
     * Mirrors the static setProperties and getProperties of PatchProperties, which replace and
     * return the whole set as a unit.
     */
    public void setProperties(Properties properties);
    public Properties getProperties();


}
