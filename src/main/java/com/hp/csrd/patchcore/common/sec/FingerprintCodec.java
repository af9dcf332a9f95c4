package com.hp.csrd.patchcore.common.sec;

import com.hp.csrd.patchcore.exception.PatchException;
import com.hp.csrd.patchcore.util.codec.CodecDefault;

import java.io.PrintWriter;
import java.util.Hashtable;

import org.xml.sax.Attributes;

/*
 * codec to convert from Fingerprint to XML.
 */
public class FingerprintCodec extends CodecDefault {
    public static final String TYPE_ATTR = "type";
    public static final String VALUE_ATTR = "value";

    /** Writes the type and value attributes of a Fingerprint. */
    public void writeAttrs(Object obj, PrintWriter out, Hashtable ctx) throws PatchException {
        super.writeAttrs(obj, out, ctx);
        Fingerprint fingerprint = (Fingerprint) obj;
        writeAttr(TYPE_ATTR, fingerprint.getType(), out);
        writeAttr(VALUE_ATTR, fingerprint.getValue(), out);
    }

    /**
     * This will write the object in a manner that can be parsed correctly.
     */
    public void serialize(Object obj, String tag, PrintWriter out, Hashtable ctx) throws PatchException {
        // The tag argument is ignored; the element is always written as "signature", with
        // attributes only.
        attrOnlySerialize(obj, "signature", out, ctx);
    }

    // local containers...
    private String c_type = null;
    private String c_value = null;

    /**
     * Return the current Fingerprint object that has been deserialized.
     */
    public Object getCurrentObj() {
        // Builds a new Fingerprint from the attributes last read; a missing attribute leaves that
        // field null.
        return new Fingerprint(c_type, c_value);
    }

    /**
     * This method will read the specific attributes of supported Fingerprint types.
     */
    public void readAttrs(String name, Attributes attrs) {
        super.readAttrs(name, attrs);
        for (int i = 0; i < attrs.getLength(); i++) {
            String attrName = attrs.getQName(i);
            // Names are matched ignoring case, other attributes are ignored, and a repeated
            // attribute keeps its last value.
            if (attrName.equalsIgnoreCase(TYPE_ATTR)) {
                c_type = attrs.getValue(i);
            } else if (attrName.equalsIgnoreCase(VALUE_ATTR)) {
                c_value = attrs.getValue(i);
            }
        }
    }

    public void clear() {
        super.clear();
        // Without this reset, a later element that lacks an attribute would keep the previous
        // element's value.
        this.c_type = null;
        this.c_value = null;
    }
}
