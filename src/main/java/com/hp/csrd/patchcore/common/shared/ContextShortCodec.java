package com.hp.csrd.patchcore.common.shared;

import com.hp.csrd.patchcore.common.context.OSId;
import com.hp.csrd.patchcore.common.id.Identifier;
import com.hp.csrd.patchcore.common.id.IdentifierCodec;
import com.hp.csrd.patchcore.exception.PatchException;
import com.hp.csrd.patchcore.util.Pair;
import com.hp.csrd.patchcore.util.codec.CodecDefault;

import java.io.PrintWriter;
import java.util.Hashtable;
import java.util.Map;

import org.xml.sax.Attributes;

/**    
 * Serialization of Map.Entries of OS to Short - uses attributes
 */
public class ContextShortCodec extends CodecDefault {
    public static final String VALUE_ATTR = "value";

    /** constructor */
    public ContextShortCodec() {
    }

    // ************************* Serialize *****************************
    /**
     * Overridden here and calls attrOnly
     * 
     * @param obj    converts the object to XML via the Codec
     * @param out    writer to use
     * @throws          PatchException
     */
    public void writeAttrs(Object obj, PrintWriter out,Hashtable context) throws PatchException {
        Identifier key = null;
        Short  value = null;

        if (obj instanceof Map.Entry) {
        	Map.Entry mapEntry = (Map.Entry) obj;
            key   = (Identifier) mapEntry.getKey();
        	value = (Short) mapEntry.getValue();
        } else if (obj instanceof Pair) {
        	Pair pair = (Pair) obj;
            key   = (Identifier) pair.getFirst();
            value = (Short) pair.getSecond();
        }
        if ((key != null) && (value != null)) {
            // ALL is left out, and readAttrs and getCurrentObj restore it when no OS attribute is
            // present.
            if (! OSId.ALL.equals(key)) {
                String attrName = IdentifierCodec.attrName(key);
                writeAttr(attrName, key.getId(), out);
            }
            // The short is always written as the "value" attribute, after the optional OS
            // attribute.
            writeAttr(VALUE_ATTR, value, out);
        }
    }

    /**
     * Serialization is attributes only.
     * @param obj    converts the object to XML via the Codec
     * @param out    writer to use
     * @throws          PatchException
     */
    public void serialize(Object obj, String name, PrintWriter out,
                          Hashtable context) throws PatchException {

        attrOnlySerialize(obj, name, out,context);
    }
    // ************************* De-Serialize *****************************


    private Identifier c_key   = null;
    private Short      c_value = null;

    /** 
     * Return the current Obj in context,     
     * responsibility of parser
     */
    public Object getCurrentObj() {
        // A missing OS attribute means the entry applies to every OS.
        if (c_key == null) c_key = OSId.ALL;
        return new Pair(c_key, c_value);
    }

    /** Reset on pops - caller responsible for core-objects */
    public void clear() {
        super.clear();
        c_key   = null;
        c_value = null;
    }

    /**
     * Read in any attributes.
     * @param name    name of element (in non-namespace setting)
     * @param attrs   SAX Attributes list
     */
    public void readAttrs(String name, Attributes attrs) {
        super.readAttrs(name,attrs);

        for (int i = 0; i < attrs.getLength(); i++)   {
            String attrName  = attrs.getQName(i);
            String attrValue = attrs.getValue(i);            
            if (VALUE_ATTR.equals(attrName)) {
                try {
                    // A text that is not a valid short is dropped silently, leaving c_value as it
                    // was. Examples are "40000", which is outside -32768..32767, and "abc".
                    c_value = new Short(attrValue);
                } catch (Exception e) {
                }
            } else {
                Identifier id = IdentifierCodec.getIdFromAttr(attrName,attrValue);
                // Identifiers that are not OSIds are ignored; only an OS attribute sets the key.
                if (id instanceof OSId) {
                    c_key = id;
                }
            }
        }
    }
}
