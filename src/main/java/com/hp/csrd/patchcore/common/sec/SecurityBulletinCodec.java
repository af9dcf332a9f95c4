package com.hp.csrd.patchcore.common.sec;

import com.hp.csrd.patchcore.exception.PatchException;
import com.hp.csrd.patchcore.util.codec.ICodec;
import com.hp.csrd.patchcore.util.xml.XMLHelper;

import java.io.PrintWriter;
import java.util.Hashtable;

/**
 * codec to convert from SecurityBulletin to XML.
 *  
 */
public class SecurityBulletinCodec implements ICodec {
    /**
     * This will write the object in a manner that can be parsed correctly.
     */
    public void serialize(Object obj, String tag, PrintWriter out, Hashtable ctx) throws PatchException { 
        // A null object writes nothing.
        if(obj==null) {
            return;
        }
        
        SecurityBulletin sb = (SecurityBulletin) obj;
        if(tag==null) {
            tag = "secbul";
        }
        
        // Only the description is escaped; the id is written as its toString. The tag defaults to
        // "secbul" when null.
        out.print("<" + tag + " bid=\"" + sb.getId() + "\" desc=\"" + XMLHelper.replaceXMLReserved(sb.getDescription()) + "\"/>");
    }
}
