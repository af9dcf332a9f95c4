/*
 * Marker type for related objects; it adds only a version constant to Serializable.
 */
package com.hp.csrd.patchcore.common.related;

import java.io.Serializable;

public interface IRelated extends Serializable {
    //
    // Version control
    //
    public static final String rcsHeader = "$Header: /PatchCore/src/com/hp/csrd/patchcore/common/related/IRelated.java 18 2005/03/01 16:08:41 -0700 devuser $";

}
