/*
 * Identifier for a depot; getIdType always reports "depot", the same string DepotCodec uses as its
 * default element name, while AggrContentId holds the id text.
 */
package com.hp.csrd.patchcore.common.aggr;

/**
 * Identifier of a Depot.
 * 
 **/
public class DepotId extends AggrContentId {
    public static final String rcsHeader = "$Header: /PatchCore/src/com/hp/csrd/patchcore/common/aggr/DepotId.java 2 2005/07/26 13:23:19 -0600 jdoe $";

    public static final String ID_TYPE = "depot";

    public DepotId(String id) {
        super(id);
    }

    /**
     * Returns the identifier type.
     * 
     * @see com.hp.csrd.patchcore.common.id.IIdentifier#getIdType()
     */
    public String getIdType() {
        return ID_TYPE;
    }
}
