/*
 * Wraps the identifier string for an SDProduct and passes it unchanged to Identifier, with no
 * parsing or case change of its own.
 */
package com.hp.csrd.patchcore.common.product;

import com.hp.csrd.patchcore.common.id.Identifier;

public class SDProductId
    extends Identifier {

    public final static String rcsHeader = "$Header: /PatchCore/src/com/hp/csrd/patchcore/common/product/SDProductId.java 11 2005/03/01 16:08:40 -0700 jdoe $";

    /**
     * Constructs an SDProductId.
     *
     * @param   fsid    the sdProductId string.
     */
    public SDProductId(String fsid) {
        super(fsid);
    }

}
