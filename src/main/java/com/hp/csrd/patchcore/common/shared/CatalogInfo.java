/*
 * Holds a catalog date and a version string. The constructor overwrites both fields, so
 * VERSION_DEF reaches an instance only when a caller passes it in.
 */
package com.hp.csrd.patchcore.common.shared;

import java.util.Date;

public class CatalogInfo {

    public CatalogInfo(Date date, String version) {
        this.date = date;
        this.version = version;
    }

    public Date getDate() {return date;}
    public String getVersion() {return version;}

    Date date = null;
    String version = VERSION_DEF;

    public static final String VERSION_DEF = "1.0";
}
