/*
 * Reads and writes Content as XML, extending the codec for identified objects. Writing emits
 * scalar fields as attributes, then applies, delivers and partOf as identifier entities, and the
 * replacement and dependency maps through ContextContentMapCodec. Reading keeps state: clear
 * resets the c_ fields, readAttrs fills the scalars, readEntity picks a child codec for each
 * entity, returnObject stores each child's result, and populate copies everything onto a Content.
 * Predecessors and delivered size are not part of this encoding.
 */
package com.hp.csrd.patchcore.common.shared;

import com.hp.csrd.patchcore.common.id.IdentifiedCodec;
import com.hp.csrd.patchcore.common.id.Identifier;
import com.hp.csrd.patchcore.common.id.IdentifierCodec;
import com.hp.csrd.patchcore.exception.PatchException;
import com.hp.csrd.patchcore.util.Pair;
import com.hp.csrd.patchcore.util.codec.CodecDefault;
import com.hp.csrd.patchcore.util.codec.CodecHelper;
import com.hp.csrd.patchcore.util.log.PatchLog;
import com.hp.csrd.patchcore.util.xml.XMLHelper;

import java.io.PrintWriter;
import java.util.Date;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import org.xml.sax.Attributes;

public class ContentCodec extends IdentifiedCodec {

    public void writeAttrs(Object obj, PrintWriter out, Hashtable ctx)
	throws PatchException {
	super.writeAttrs(obj, out, ctx);
	Content content = (Content) obj;
    writeAttr(TYPE_ATTR, content.getType(), out);
    writeAttr(FLAGS_ATTR, content.getFlags(), out);
	// Visible and avail are written only when false. A reader that sees neither keeps the true
	// defaults set by clear, so the round trip holds.
	if (!content.isVisible()) {
	    writeAttr(VISIBLE_ATTR, content.isVisible(), out);
	}
	if (!content.isAvailable()) {
	    writeAttr(AVAILABLE_ATTR, content.isAvailable(), out);
	}
	// Dates are written whether or not they are set, and writeAttr decides how a null is handled.
	writeAttr(CDATE_ATTR, content.getCdate(), out);
	writeAttr(PDATE_ATTR, content.getPdate(), out);
	writeAttr(SRDATE_ATTR, content.getSrdate(), out);
	// Written only for a non-empty override, since getKmineDocId would otherwise return the id
	// itself.
	if (content.overridesKmineDocId()) {
	    writeAttr(KMDOCID_ATTR, content.getKmineDocId(), out);
	}
    }

    public void writeEntities(Object obj, PrintWriter out, Hashtable ctx)
	throws PatchException {
	super.writeEntities(obj, out, ctx);
	Content content = (Content) obj;
	CodecHelper.serialize(content.getApplies(), APPLIES_ENTITY, out, ctx);
	CodecHelper.serialize(content.getDelivers(), DELIVERS_ENTITY, out, ctx);
	CodecHelper.serialize(content.getPartOf(), PARTOF_ENTITY, out, ctx);

	// One map codec writes both maps. On reading, readEntity hands each entry to
	// ContextContentCodec, and returnObject treats the result as a Pair.
	ContextContentMapCodec ccmc = new ContextContentMapCodec();
	ccmc.serialize(content.getReplacements(), REPLACEMENT_ENTITY, out, ctx);
	ccmc.serialize(content.getDependencies(), DEPENDENCIES_ENTITY, out, ctx);
    }

    /**
     * Resets every decode field to the defaults Content uses, so values from the previous element
     * do not carry into the next one.
     */
    public void clear() {
	super.clear();
	c_type = null;
	c_flags = null;
	c_visible = Content.VISIBLE_DEF;
	c_available = Content.AVAILABLE_DEF;
	c_cdate = null;
	c_pdate = null;
	c_srdate = null;
	c_applies = null;
	c_delivers = null;
	c_dependencies = null;
	c_replacements = null;
	c_kmdocid = null;
	c_partOf = null;
    }

    /**
     * Appends the value to the vector under its key and creates the vector on first use. Null keys
     * and null values are dropped, and duplicates are kept.
     */
    protected void addToVectorMap(Map map, Pair p) {
	Object key   = p.getFirst();
	Object value = p.getSecond();
	if (key == null || value == null) {
	    return;
	}
	Vector v = (Vector) map.get(key);
	if (v == null)
	    v = new Vector();
	v.add(value);
	map.put(key, v);
    }

    /**
     * A later pair with the same key replaces the earlier one, so for replacements the last pair
     * read for a context wins.
     */
    protected void addToMap(Map map, Pair p) {
	Object key   = p.getFirst();
	Object value = p.getSecond();
	if (key == null || value == null) {
	    return;
	}
	map.put(key, value);
    }

    /**
     * Entity names match without regard to case. Applies and delivers grow lists in arrival order,
     * and replacement pairs go into a Hashtable keyed by context. Dependency pairs collect into
     * one vector per context, and the last partOf read wins. Any other name goes to the
     * superclass.
     */
    public void returnObject(String name, Object returnVal) {
	if (APPLIES_ENTITY.equalsIgnoreCase(name)) {
	    if (c_applies == null) {
		c_applies = new Vector();
	    }
	    c_applies.add(returnVal);
	} else if (DELIVERS_ENTITY.equalsIgnoreCase(name)) {
	    if (c_delivers == null) {
		c_delivers = new Vector();
	    }
	    c_delivers.add(returnVal);
	} else if (REPLACEMENT_ENTITY.equalsIgnoreCase(name)) {
	    // A pair with no replacement is dropped before the map is created.
	    Pair p = (Pair) returnVal;
	    if (p.getSecond() == null) {
		return;
	    }
	    String repId = p.getSecond().toString();
	    // When c_id equals the replacement's string form, the item would replace itself, for
	    // example id X with replacement X. Such a pair is logged as a data error and skipped.
	    if (c_id != null && c_id.equals(repId)) {
		PatchLog.logDataError(this, c_id,
				      "Ignoring self-looping replacement for: " + c_id);
		return;
	    }

	    if (c_replacements == null) {
		c_replacements = new Hashtable();
	    }
	    addToMap(c_replacements, p);
	} else if (DEPENDENCIES_ENTITY.equalsIgnoreCase(name)) {
	    if (c_dependencies == null) {
		c_dependencies = new Hashtable();
	    }
	    Pair p = (Pair) returnVal;
	    addToVectorMap(c_dependencies, p);
	} else if (PARTOF_ENTITY.equalsIgnoreCase(name)) {
	    c_partOf = (Identifier) returnVal;
	} else {
	    super.returnObject(name, returnVal);
	}
    }

    /**
     * Writes every decode field onto the given Content after the superclass has written its own.
     * Lists and maps are handed over as they are, not copied.
     */
    protected void populate(Content content) {
	super.populate(content);
	content.setType(c_type);
	content.setFlags(c_flags);
	content.setVisible(c_visible);
	content.setAvailable(c_available);
	content.setCdate(c_cdate);
	content.setPdate(c_pdate);
	content.setSrdate(c_srdate);
	content.setApplies(c_applies);
	content.setDelivers(c_delivers);
	content.setDependencies(c_dependencies);
	content.setReplacements(c_replacements);
	content.setKmineDocId(c_kmdocid);
	content.setPartOf(c_partOf);
    }

    /**
     * Attribute names match without regard to case, and unknown names are left to the superclass.
     * Visible and avail are parsed by XMLHelper.toBoolean and the three dates by XMLHelper.toDate.
     */
    public void readAttrs(String name, Attributes attrs) {
	super.readAttrs(name, attrs);
	for (int i = 0; i < attrs.getLength(); i++) {
	    String attrName = attrs.getQName(i);

		if (attrName.equalsIgnoreCase(TYPE_ATTR)) {
		    c_type = attrs.getValue(i);
        } else if (attrName.equalsIgnoreCase(FLAGS_ATTR)) {
		    c_flags = attrs.getValue(i);
		} else if (attrName.equalsIgnoreCase(VISIBLE_ATTR)) {
		    c_visible = XMLHelper.toBoolean(attrs.getValue(i));
		} else if (attrName.equalsIgnoreCase(AVAILABLE_ATTR)) {
		    c_available = XMLHelper.toBoolean(attrs.getValue(i));
		} else if (attrName.equalsIgnoreCase(CDATE_ATTR)) {
		    c_cdate = XMLHelper.toDate(attrs.getValue(i));
		} else if (attrName.equalsIgnoreCase(PDATE_ATTR)) {
		    c_pdate = XMLHelper.toDate(attrs.getValue(i));
		} else if (attrName.equalsIgnoreCase(SRDATE_ATTR)) {
		    c_srdate = XMLHelper.toDate(attrs.getValue(i));
		} else if (attrName.equalsIgnoreCase(KMDOCID_ATTR)) {
		    c_kmdocid = attrs.getValue(i);
		}
	}
    }

    /**
     * The codec returned for each name must produce what returnObject casts for that name. That is
     * an Identifier for applies, delivers and partOf, and a Pair for replacement and depends.
     */
    public CodecDefault readEntity(String name, Attributes attrs) {
	if (APPLIES_ENTITY.equalsIgnoreCase(name)) {
	    return new IdentifierCodec();
	}
	if (DELIVERS_ENTITY.equalsIgnoreCase(name)) {
	    return new IdentifierCodec();
	}
	if (REPLACEMENT_ENTITY.equalsIgnoreCase(name)) {
	    return new ContextContentCodec();
	}
	if (DEPENDENCIES_ENTITY.equalsIgnoreCase(name)) {
	    return new ContextContentCodec();
	}
	if (PARTOF_ENTITY.equalsIgnoreCase(name)) {
	    return new IdentifierCodec();
	}
	return super.readEntity(name, attrs);
    }

    /**
     * Decode state for the element being read, filled between clear and populate.
     */
    private String c_type               = null;
    private String c_flags              = null;
    private boolean c_visible           = Content.VISIBLE_DEF;
    private boolean c_available         = Content.AVAILABLE_DEF;
    private Date c_cdate                = null;
    private Date c_pdate                = null;
    private Date c_srdate               = null;
    private List c_applies              = null;
    private List c_delivers              = null;
    private Map c_dependencies          = null;
    private Map c_replacements          = null;
    private String c_kmdocid            = null;
    private Identifier c_partOf		= null;

    /**
     * Attribute and entity names used when writing, and matched without regard to case when
     * reading.
     */
    public static final String TYPE_ATTR              = "type";
    public static final String FLAGS_ATTR             = "flags";
    public static final String VISIBLE_ATTR           = "visible";
    public static final String AVAILABLE_ATTR         = "avail";
    public static final String CDATE_ATTR             = "cdate";
    public static final String PDATE_ATTR             = "pdate";
    public static final String SRDATE_ATTR            = "srdate";
    public static final String KMDOCID_ATTR           = "kmdocid";

    public static final String APPLIES_ENTITY         = "applies";
    public static final String DEPENDENCIES_ENTITY    = "depends";
    public static final String DELIVERS_ENTITY        = "delivers";
    public static final String REPLACEMENT_ENTITY     = "replacement";
    public static final String PARTOF_ENTITY          = "partOf";
}
