package com.hp.csrd.patchcore.common.id;

/**
 * @see           Identified
 */
public interface IIdentified {

    /**
     * getId drives ordering, lookup and deduplication in this package. Some helpers skip a null
     * result.
     */
    public static final String rcsHeader = "$Header: /PatchCore/src/com/hp/csrd/patchcore/common/id/IIdentified.java 12 2005/10/17 15:57:35 -0600 jdoe $";

    /**
     * Return the computed <code>Identifier</code> for this object
     * @return the <code>Identifier</code> used for this object
     */
    Identifier getId();     
}
