package com.hp.csrd.patchcore.common.shared;

import com.hp.csrd.patchcore.exception.PatchException;
import com.hp.csrd.patchcore.util.codec.CodecDefault;
import com.hp.csrd.patchcore.util.xml.XMLHelper;

import java.io.PrintWriter;
import java.util.Hashtable;

import org.xml.sax.Attributes;

/**    
 * Serialization of Detail objects - uses attributes only.
 */
public class DetailCodec extends CodecDefault {
    public static final String DEF_NAME  = "detail";
    public static final String NAME_ATTR  = "name";
    public static final String VALUE_ATTR = "value";
    public static final String URL_ATTR   = "url";

    /** Return default element name */
    public String getDefaultName() {
        return DEF_NAME;
    }

    /**
     * @param obj    converts the object to XML via the Codec
     * @param out    writer to use
     * @param  context The current context of the object being converted
     * @throws          PatchException
     */
    public void writeAttrs(Object obj, PrintWriter out,Hashtable context) throws PatchException {
        super.writeAttrs(obj,out,context);
        Detail detail = (Detail) obj;
        writeAttr(NAME_ATTR  ,detail.getName()                           ,out);
        // Only the value is passed through replaceXMLReserved here; name and url go to writeAttr
        // as they are.
        writeAttr(VALUE_ATTR ,XMLHelper.replaceXMLReserved(detail.getValue()) ,out);
        writeAttr(URL_ATTR   ,detail.getURL()                            ,out);
    }
    
    /**
     * Non-Collection Obj serialization,    
     * Override to do something interesting
     * @param obj Object to serialize
     * @param out Where to write the serialization
     * @param context The current context of the object being converted
     * @throws PatchException 
     */
    public void serialize(Object obj, String name, PrintWriter out,
                          Hashtable context)  throws PatchException {

        attrOnlySerialize(obj,name,out,context);
    }


    // ************************* De-Serialize *****************************

    // ResetObj stores Attr values between callbacks
    private String c_name  = null;
    private String c_value = null;
    private String c_url   = null;

    /** Reset on pops - caller responsible for core-objects */
    public void clear() {
        // Only the three attribute fields are reset; nothing is carried over to the next detail
        // element.
        c_name  = null;
        c_value = null;
        c_url   = null;
    }
    /** 
     * Return the current Obj in context,     
     * responsibility of parser
     */
    public Object getCurrentObj() {
        // A new Detail is built on each call. Attributes that were absent stay null.
        return new Detail(c_name, c_value, c_url);
    }


    /**
     * @param name    name of element (in non-namespace setting)
     * @param attrs   SAX Attributes list
     */
    public void readAttrs(String name, Attributes attrs) {
        super.readAttrs(name,attrs);
        for (int i = 0; i < attrs.getLength(); i++)   {
            String attrName = attrs.getQName(i);
            
            // Attribute names are matched ignoring case, so "NAME" or "Url" are accepted. Unknown
            // attributes are ignored, and for a repeated attribute the last one wins.
            if (attrName.equalsIgnoreCase(NAME_ATTR)) {
                c_name  = attrs.getValue(i);
            } else if (attrName.equalsIgnoreCase(VALUE_ATTR)) {
                c_value = attrs.getValue(i);
            } else if (attrName.equalsIgnoreCase(URL_ATTR)) {
                c_url = attrs.getValue(i);
            }
        }
    }
}
