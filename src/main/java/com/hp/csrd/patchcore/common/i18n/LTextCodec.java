package com.hp.csrd.patchcore.common.i18n;

import com.hp.csrd.patchcore.exception.PatchException;
import com.hp.csrd.patchcore.util.codec.CodecDefault;
import com.hp.csrd.patchcore.util.xml.XMLHelper;

import java.io.PrintWriter;
import java.util.Hashtable;

import org.xml.sax.Attributes;

/**
 * @see com.hp.csrd.patchcore.common.i18n.LText
 *
 */
public class LTextCodec extends CodecDefault {

    public static final String rcsHeader = "$Header: /PatchCore/src/com/hp/csrd/patchcore/common/i18n/LTextCodec.java 6 2005/09/16 10:27:41 -0600 rroe $";

    public static final String KEY_ATTR = "key";
    
    public static final String TEXT_ATTR = "text";
    
    public void writeAttrs(Object obj, PrintWriter out, Hashtable ctx) {
    	LText ltext = (LText) obj;
    	
    	writeAttr(KEY_ATTR, ltext.getKey(), out);
    	// Only the text is escaped for XML reserved characters. The key is written as is.
    	writeAttr(TEXT_ATTR, XMLHelper.replaceXMLReserved(ltext.getText()), out);
    }
    
    /*
     * @see com.hp.csrd.patchcore.util.codec.IWritable#serialize(java.lang.Object, java.io.PrintWriter, java.util.Hashtable)
     *
     * Serialize the contents of the LText object
     */
    public void serialize(
            Object obj,
            String name,
            PrintWriter out,
            Hashtable ctx)
            throws PatchException {
    	
        // An LText is written entirely as attributes, with no nested entities.
        attrOnlySerialize(obj, name, out, ctx);
    }

    /**
     * The current key (this is an optional value for text resource reference)
     */
    protected String    c_key = null;
    
    /**
     * The current text
     */
    protected String    c_text = null;

	/**
     * @return Object
     *
     * This is the factory method for producing the appropriate Entity object
     * this Codec works on
     */
    public Object getCurrentObj() {
    	// Builds a plain LText from the key and text that were read. No format or parms survive a
    	// round trip.
    	return new LText(c_key, c_text);
    	
    }

    /**
     *
     * Reset values for rereading.
     */
    public void clear() {
        super.clear();
        c_key = null;
        c_text = null;
    }

    /*
     *
     * Read the attributes for the current tag
     */
    public void readAttrs(String name, Attributes attrs) {

        super.readAttrs(name, attrs);
        
        for (int i = 0; i < attrs.getLength(); i++) {
            // Attribute names match case-insensitively. A repeated attribute keeps its last value.
            // Other attributes are ignored here after the superclass has seen them.
            if (attrs.getQName(i).equalsIgnoreCase(KEY_ATTR))
                c_key = attrs.getValue(i);
            else if (attrs.getQName(i).equalsIgnoreCase(TEXT_ATTR))
                c_text = attrs.getValue(i);
        }
    }
}
