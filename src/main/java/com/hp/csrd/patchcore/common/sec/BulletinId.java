/*
 * Wraps a bulletin identifier string as an Identifier, handing the string unchanged to the
 * Identifier constructor.
 */
package com.hp.csrd.patchcore.common.sec;

import com.hp.csrd.patchcore.common.id.Identifier;

public class BulletinId extends Identifier {
    /**
     * rcs file version
     */
    public static final String rcsHeader = "$Header: /PatchCore/src/com/hp/csrd/patchcore/common/sec/BulletinId.java 10 2005/03/01 16:08:47 -0700 devuser $";

    public BulletinId(String bid) {
        super(bid);
    }
}
