package com.hp.csrd.patchcore.common.aggr;

/**
 * Identifier of an HP-UX Patch Bundle.
 * 
 **/
public class HPUXPatchBundleId extends AggrContentId {
    public static final String rcsHeader = "$Header: /PatchCore/src/com/hp/csrd/patchcore/common/aggr/HPUXPatchBundleId.java 5 2006/01/13 15:47:32 -0700 jdoe $";

    /**
     * This is the same string as HPUXPatchBundleCodec.DEF_NAME, so the id type and the element
     * name agree.
     */
    public static final String ID_TYPE = "patchBundle";

    public HPUXPatchBundleId(String id) {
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
