package com.hp.csrd.patchcore.common.shared;

import com.hp.csrd.patchcore.common.context.OSId;
import com.hp.csrd.patchcore.common.id.Identifier;
import com.hp.csrd.patchcore.common.id.IdentifierCodec;
import com.hp.csrd.patchcore.exception.PatchException;
import com.hp.csrd.patchcore.util.Pair;
import com.hp.csrd.patchcore.util.codec.CodecDefault;

import java.io.PrintWriter;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.xml.sax.Attributes;

/**    
 * Serialization of Map.Entries of OS to content identifier - uses attributes
 */
public class ContextContentCodec extends CodecDefault {
    // constructor
    public ContextContentCodec() {
    }

    // ************************* Serialize *****************************

    /**
     * Overridden here and calls attrOnly
     * 
     * @param obj
     *            converts the object to attributes via the Codec
     * @param out
     *            writer to use
     * @throws PatchException
     */
    public void writeAttrs(Object obj, PrintWriter out,Hashtable context) throws PatchException {
        Identifier key   = null;
        Identifier value = null;

        if (obj instanceof Map.Entry) {
        Map.Entry mapEntry = (Map.Entry) obj;
        key   = (Identifier) mapEntry.getKey();
        value = (Identifier) mapEntry.getValue();
        } else if (obj instanceof Pair) {
            Pair pair = (Pair) obj;
            key   = (Identifier) pair.getFirst();
            value = (Identifier) pair.getSecond();
        }
        // An entry with a null key or value writes no attributes at all, and objects that are
        // neither Map.Entry nor Pair are ignored the same way.
        if ((key != null) && (value != null)) {
            // The ALL key is never written; on reading, a missing OS attribute is turned back into
            // OSId.ALL by getCurrentObj.
            if (! OSId.ALL.equals(key)) {
            String attrName = IdentifierCodec.attrName(key);
            writeAttr(attrName, key.getId(), out);
            }
            String attrName = IdentifierCodec.attrName(value);
            writeAttr(attrName, value.getId(), out);
        }
    }

    /**
     * Serialization of Map.Entries of OS to content is attributes only.
     * A list value is written as one element per entry.
     * 
     * @param obj
     *            converts the object to XML via the Codec
     * @param out
     *            writer to use
     * @throws PatchException
     */
    public void serialize(Object obj, String name, PrintWriter out, Hashtable context) throws PatchException {
        Object key   = null;
        Object value = null;

        if (obj instanceof Pair) {
        	Pair pair = (Pair) obj;
            key   = pair.getFirst();
            value = pair.getSecond();
        } else if (obj instanceof Map.Entry) {
        	Map.Entry mapEntry = (Map.Entry) obj;
            key   = mapEntry.getKey();
            value = mapEntry.getValue();
        }
        // A null key, or an object that is neither Pair nor Map.Entry, writes nothing.
        if (key == null) return;
        // A List value is fanned out: a key with values [a, b] is written as two elements, (key,
        // a) and (key, b), each attributes only.
        if (value instanceof List) {
            List values = (List) value;
            for (Iterator vi = values.iterator(); vi.hasNext(); ) {
                value = vi.next();
                Pair p = new Pair(key,value);
                attrOnlySerialize(p,name,out,context);
            }
        } else {
            attrOnlySerialize(obj,name,out,context);
        }
    }
    // ************************* De-Serialize *****************************

    private Identifier c_key   = null;
    private Identifier c_value = null;

    /** 
     * Return the current Obj in context, 	
     * responsibility of parser
     */
    public Object getCurrentObj() {
        // No OS attribute was read, so the entry applies to every OS; this mirrors writeAttrs
        // leaving ALL out.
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

        for (int i = 0; i < attrs.getLength(); i++) {
            String attrName  = attrs.getQName(i);
            String attrValue = attrs.getValue(i);            
            Identifier id = IdentifierCodec.getIdFromAttr(attrName,attrValue);
            // Any identifier that is not an OSId becomes the value. When several attributes of one
            // kind appear, the last one read wins.
            if (id instanceof OSId) {
                c_key = id;
            } else {
                c_value = id;
            }
        }
    }
}
