package com.hp.csrd.patchcore.util.xml;

/**
 * Description: Interface for objects that can be converted to XML.
 *
 **/

public interface IToXML {

    /**
     * Interface fields are implicitly public static final, so every implementer inherits this
     * constant.
     */
    public static final String rcsHeader= "$Header: /PatchCore/src/com/hp/csrd/patchcore/util/xml/IToXML.java 12 2005/03/01 16:09:08 -0700 devuser $";

    /**
     * Convert this object into an XML document
     */
    public String toXML();

}
