/*
 * Orders PatchSystemDescription objects by id for use with sorting collections, delegating the
 * actual ordering to Identifier.compare.
 */
package com.hp.csrd.patchcore.common.system;

import com.hp.csrd.patchcore.common.id.Identifier;

import java.util.Comparator;

public class PatchSystemDescriptionComparator 
    implements Comparator {
        
    public static final String rcsHeader = "$Header: /PatchCore/src/com/hp/csrd/patchcore/common/system/PatchSystemDescriptionComparator.java 9 2006/01/05 14:30:14 -0700 devuser $";
    
    /**
     * Orders descriptions by their ids; a null description is compared as a null id.
     *
     * @see java.util.Comparator#compare(java.lang.Object, java.lang.Object)
     */
    public int compare(Object o1, Object o2) {
        // A non-PatchSystemDescription argument causes a ClassCastException here, before any id is
        // read.
        PatchSystemDescription ps1 = (PatchSystemDescription)o1;
        PatchSystemDescription ps2 = (PatchSystemDescription)o2;
        Identifier id1 = null;
        if (ps1 != null) {
            id1 = ps1.getId();
        }
        Identifier id2 = null;
        if (ps2 != null) {
            id2 = ps2.getId();
        }
        // Where null ids sort relative to real ones is decided entirely by Identifier.compare.
        return Identifier.compare(id1,id2);
    }


}
