package com.hp.csrd.patchcore.common.property;

import com.hp.csrd.patchcore.exception.PatchException;
import com.hp.csrd.patchcore.util.codec.CodecDefault;

import java.io.PrintWriter;
import java.util.Hashtable;

import org.xml.sax.Attributes;

/**
 * Codec for ApplicationProperty: writes it as a single attribute-only element and rebuilds it from
 * that element's attributes.
 */
public class ApplicationPropertyCodec extends CodecDefault {
	//
	// Version control
	//
	public static final String rcsHeader = "$Header: /PatchCore/src/com/hp/csrd/patchcore/common/property/ApplicationPropertyCodec.java 5 2006/08/31 12:52:57 -0600 devuser $";

	/*
	 * Defaults
	 */
	public static final String DEF_NAME = "property";
	public static final String NAME_ATTR = "name";
	public static final String VALUE_ATTR = "value";

	/**
	 * Write the attributes of the bean
	 * 
	 * @param obj -
	 *                  the object to serialize
	 * @param pw -
	 *                  the Writer to use for serialization
	 * @param ctx -
	 *                  a Context dictionary
	 */
	public void writeAttrs(Object obj, PrintWriter pw, Hashtable ctx) {
		ApplicationProperty appProp = (ApplicationProperty) obj;
		writeAttr(NAME_ATTR, appProp.getName(), pw);
		writeAttr(VALUE_ATTR, appProp.getValue(), pw);
	}

	/**
	 * The element name is always DEF_NAME; the name argument is not used.
	 */
	public void serialize(Object obj, String name, PrintWriter pw, Hashtable ctx) throws PatchException {
		attrOnlySerialize(obj, DEF_NAME, pw, ctx);
	}

	protected String c_name = null;

	protected String c_value = null;

	/**
	 * Builds a new ApplicationProperty from the fields read so far, so call it only after
	 * readAttrs.
	 */
	public Object getCurrentObj() {
		return new ApplicationProperty(c_name, c_value);
	}

	/**
	 * Resets the fields so values from one element do not carry over into the next.
	 */
	public void clear() {
		super.clear();
		c_name = null;
		c_value = null;
	}

	public void readAttrs(String name, Attributes attrs) {
		super.readAttrs(name, attrs);

		// save our node name
		c_name = name;

		// grok attributes in this node
		for (int i = 0; i < attrs.getLength(); i++) {
			// Attribute names match case-insensitively, so "NAME" and "Name" also count; if two
			// match, the last one wins.
			if (attrs.getQName(i).equalsIgnoreCase(NAME_ATTR)) {
				// name
				c_name = attrs.getValue(i);
			} else if (attrs.getQName(i).equalsIgnoreCase(VALUE_ATTR)) {
				// value
				c_value = attrs.getValue(i);
			}
		}
	}
}
