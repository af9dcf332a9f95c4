/*
 * Writes a CatalogInfo as a single element made only of attributes, named catalogDate by default,
 * and rebuilds one while reading. Reading collects the value and version attributes into c_date
 * and c_version. getCurrentObj then builds a new CatalogInfo from them, and clear resets both to
 * their defaults before the next element is read.
 */
package com.hp.csrd.patchcore.common.shared;

import com.hp.csrd.patchcore.exception.PatchException;
import com.hp.csrd.patchcore.util.codec.CodecDefault;
import com.hp.csrd.patchcore.util.xml.XMLHelper;

import java.io.PrintWriter;
import java.util.Date;
import java.util.Hashtable;

import org.xml.sax.Attributes;

public class CatalogInfoCodec extends CodecDefault {

    public String getDefaultName() {
	return DEF_NAME;
    }

    public void writeAttrs(Object obj, PrintWriter out, Hashtable ctx)
	throws PatchException {
	super.writeAttrs(obj, out, ctx);
	CatalogInfo ci = (CatalogInfo) obj;
	Date date = ci.getDate();
	// The date is written in GMT form. A null date writes no value attribute, so a reread object
	// gets a null date.
	if (date != null) {
	    writeAttr(VALUE_ATTR, XMLHelper.getGMTDateTimeAsString(date), out);
	}
    writeAttr(VERSION_ATTR, ci.getVersion(), out);
    }

    public void serialize(Object obj, String name, PrintWriter out,
			      Hashtable ctx)
	throws PatchException {
	attrOnlySerialize(obj, name, out, ctx);
    }

    /**
     * The version resets to VERSION_DEF, not null, so an element without a version attribute reads
     * back as "1.0".
     */
    public void clear() {
	c_date = null;
	c_version = CatalogInfo.VERSION_DEF;
    }

    public Object getCurrentObj() {
	return new CatalogInfo(c_date, c_version);
    }
    private Date c_date = null;
    private String c_version = CatalogInfo.VERSION_DEF;

    public void readAttrs(String name, Attributes attrs) {
	super.readAttrs(name, attrs);
	// Attribute names match without regard to case, and names other than these two are ignored
	// here.
	for (int i = 0; i < attrs.getLength(); i++) {
	    String attrName = attrs.getQName(i);
	    String attrValue = attrs.getValue(i);
	    if (attrName.equalsIgnoreCase(VALUE_ATTR)) {
            c_date = XMLHelper.toDateTime(attrValue);
	    } else if (attrName.equalsIgnoreCase(VERSION_ATTR)) {
            c_version = attrValue;
        }
	}
    }


    public static final String DEF_NAME = "catalogDate";
    public static final String VALUE_ATTR = "value";
    public static final String VERSION_ATTR = "version";
}
