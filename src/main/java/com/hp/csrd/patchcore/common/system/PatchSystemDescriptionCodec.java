/*
 * Converts PatchSystemDescription to and from XML through the codec framework. On output,
 * writeAttrs puts the id, display, ctx, tgt and isDepot attributes and a fixed xmlVer attribute on
 * the systemDescription element, and writeEntities emits the source URL, the four dates and each
 * physical system as child elements. On input, readAttrs stores attribute strings, readEntity
 * supplies a child codec for each child element, and returnObject receives each decoded child
 * value into the c_ fields. getCurrentObj then builds the description from those fields, and clear
 * restores them to their initial values.
 */
package com.hp.csrd.patchcore.common.system;

import com.hp.csrd.patchcore.common.context.OSId;
import com.hp.csrd.patchcore.exception.PatchException;
import com.hp.csrd.patchcore.util.codec.CodecDefault;
import com.hp.csrd.patchcore.util.codec.CodecHelper;
import com.hp.csrd.patchcore.util.codec.DateCodec;
import com.hp.csrd.patchcore.util.codec.ValueCodec;
import com.hp.csrd.patchcore.util.xml.XMLHelper;

import java.io.PrintWriter;
import java.net.URL;
import java.util.Date;
import java.util.Hashtable;
import java.util.Vector;

import org.xml.sax.Attributes;

public class PatchSystemDescriptionCodec extends CodecDefault {

    // CVS Keyword
    public static final String rcsHeader = "$Header: /PatchCore/src/com/hp/csrd/patchcore/common/system/PatchSystemDescriptionCodec.java 23 2006/10/25 14:46:10 -0600 devuser $";

    // Local
    private static final String PSD_ENTITY = "systemDescription";
    private static final String PHYSYS_ENTITY = "physicalSystem";
    private static final String CDATE_ENTITY = "cdate";
    private static final String ADATE_ENTITY = "adate";
    private static final String UDATE_ENTITY = "udate";
    private static final String RDATE_ENTITY = "rdate";

    private static final String ID_ATTR = "id";
    private static final String DISPLAY_ATTR = "display";
    private static final String CTX_ATTR = "ctx";
    private static final String TGT_ATTR = "tgt";
    private static final String HOSTNAME_ATTR = "hostname";
    private static final String MODEL_ATTR = "model";
    private static final String NPROC_ATTR = "nproc";
    private static final String ISDEPOT_ATTR = "isDepot";

    public PatchSystemDescriptionCodec() {
    }

    public String getDefaultName() {
	return PSD_ENTITY;
    }

    public void writeAttrs(Object obj, PrintWriter out, Hashtable ctx)
	    throws PatchException {

	// The object must be a PatchSystemDescription; any other type causes a ClassCastException.
	PatchSystemDescription psd = (PatchSystemDescription) obj;

	writeAttr(ID_ATTR, psd.getSystemId(), out);
	// Only the display text is escaped for XML reserved characters here; the other values go to
	// writeAttr as objects.
	writeAttr(DISPLAY_ATTR, XMLHelper.replaceXMLReserved(psd
		.getDisplayString()), out);
	writeAttr(CTX_ATTR, psd.getOSId(), out);
	writeAttr(TGT_ATTR, psd.getTargetId(), out);
	writeAttr(ISDEPOT_ATTR, psd.isDepot(), out);
	// Raw format version attribute
	writeAttr("xmlVer=\"4\"", out);
    }

    public void writeEntities(Object obj, PrintWriter out, Hashtable ctx)
	    throws PatchException {
	PatchSystemDescription psd = (PatchSystemDescription) obj;

	// The element name is a literal rather than a constant; readEntity and returnObject match it
	// ignoring case.
	CodecHelper.serialize(psd.getSource(), "sourceURL", out, ctx);
	CodecHelper.serialize(psd.getCreationDate(), CDATE_ENTITY, out, ctx);
	CodecHelper.serialize(psd.getAssessmentDate(), ADATE_ENTITY, out, ctx);
	CodecHelper.serialize(psd.getUpdateDate(), UDATE_ENTITY, out, ctx);
	CodecHelper.serialize(psd.getReportDate(), RDATE_ENTITY, out, ctx);
	CodecHelper.serialize(psd.getPhysicalSystems(), PHYSYS_ENTITY,
		out, ctx);
    }

    /**
     * Parse state gathered by readAttrs and returnObject and consumed by getCurrentObj.
     */
    String c_source;
    String c_sid;
    String c_displayString;
    String c_cid;
    String c_tid;
    Date c_cdate;
    Date c_adate;
    Date c_udate;
    Date c_rdate;
    /**
     * A document without an isDepot attribute therefore yields a non-depot description.
     */
    boolean c_isDepot = PatchSystem.ISDEPOT_DEF;
    /**
     * Physical systems are collected in the order their elements arrive.
     */
    Vector c_physicalSystems = new Vector();

    public Object getCurrentObj() {
	SystemId targetId = null;
	if (c_tid != null) {
	    targetId = new SystemId(c_tid);
	}
	URL sourceURL = null;
	if (c_source != null) {
	    try {
		// A source string that the URL constructor rejects is dropped, leaving the description
		// with a null source.
		sourceURL = new URL(c_source);
	    } catch (Exception e) {
		// do nothing.
	    }
	}
	// The system id and OS id are always constructed from whatever strings were read, including
	// null. A missing display attribute lets the constructor fall back to the system id's text.
	PatchSystemDescription psd = new PatchSystemDescription(
		new SystemId(c_sid), c_displayString, new OSId(c_cid),
		c_cdate, c_adate, c_udate, c_rdate, targetId, sourceURL,
		c_isDepot, c_physicalSystems);
	return psd;
    }

    public void clear() {
	super.clear();
	c_sid = null;
	c_displayString = null;
	c_cid = null;
	c_cdate = null;
	c_adate = null;
	c_udate = null;
	c_rdate = null;
	c_tid = null;
	c_source = null;
	c_isDepot = PatchSystem.ISDEPOT_DEF;
	// Assigns a new Vector instead of emptying the old one, so a description built earlier keeps
	// its own physical system list.
	c_physicalSystems = new Vector();
    }

    /**
     * Receives the result of each child entity by name. Physical systems may repeat and are
     * appended in document order. sourceURL arrives as a String from its ValueCodec.
     */
    public void returnObject(String name, Object returnVal) {
	if (CDATE_ENTITY.equals(name)) {
	    c_cdate = (Date) returnVal;
	} else if (ADATE_ENTITY.equals(name)) {
	    c_adate = (Date) returnVal;
	} else if (UDATE_ENTITY.equals(name)) {
	    c_udate = (Date) returnVal;
	} else if (RDATE_ENTITY.equals(name)) {
	    c_rdate = (Date) returnVal;
	} else if ("sourceURL".equalsIgnoreCase(name)) {
	    c_source = (String) returnVal;
	} else if (PHYSYS_ENTITY.equals(name)) {
	    // Names of dates and physical systems are compared with case respected here, while
	    // readEntity accepts them in any case.
	    c_physicalSystems.add(returnVal);
	} else {
	    super.returnObject(name, returnVal);
	}
    }

    public void readAttrs(String name, Attributes attrs) {
	super.readAttrs(name, attrs);

	// Attributes are matched by qualified name; any attribute not listed here, such as xmlVer, is
	// left to the superclass call above.
	for (int i = 0; i < attrs.getLength(); i++) {
	    String attr = attrs.getQName(i);
	    String value = attrs.getValue(i);

	    if (attr.equals(ID_ATTR)) {
		c_sid = value;
	    }

	    else if (attr.equals(DISPLAY_ATTR)) {
		c_displayString = value;
	    }

	    else if (attr.equals(CTX_ATTR)) {
		c_cid = value;
	    } else if (attr.equals(TGT_ATTR)) {
		c_tid = value;
	    } else if (attr.equals(ISDEPOT_ATTR)) {
		// The attribute text is converted by XMLHelper.toBoolean.
		c_isDepot = XMLHelper.toBoolean(value);
	    }
	}
    }

    /**
     * Each date child gets its own DateCodec, whose result returnObject casts to Date. sourceURL
     * gets a ValueCodec, whose result is cast to String. Unrecognised names go to the superclass.
     */
    public CodecDefault readEntity(String name, Attributes attrs) {
	if (PHYSYS_ENTITY.equalsIgnoreCase(name)) {
	    return new PhysicalSystemDescriptionCodec();
	} else if (CDATE_ENTITY.equalsIgnoreCase(name)) {
	    return new DateCodec();
	} else if (ADATE_ENTITY.equalsIgnoreCase(name)) {
	    return new DateCodec();
	} else if (UDATE_ENTITY.equalsIgnoreCase(name)) {
	    return new DateCodec();
	} else if (RDATE_ENTITY.equalsIgnoreCase(name)) {
	    return new DateCodec();
	} else if ("sourceURL".equalsIgnoreCase(name)) {
	    return new ValueCodec();
	} else {
	    return super.readEntity(name, attrs);
	}
    }
}
