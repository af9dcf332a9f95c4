/*
 * Contract for a configuration source; PatchProperties.setProvider calls getProperties and
 * installs whatever it returns.
 */
package com.hp.csrd.patchcore.util.properties;

import java.util.Properties;

public interface IPropProvider {
    public final static String rcsHeader = "$Header: /PatchCore/src/com/hp/csrd/patchcore/util/properties/IPropProvider.java 6 2005/03/03 13:13:57 -0700 jdoe $";
    public Properties getProperties();
}
