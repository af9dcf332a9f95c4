/*
 * Writes a Doc out as XML and builds one back from parsed XML, adding a format attribute, an
 * optional topLevel attribute and title, header and assoc child entities to what ArtifactCodec
 * handles. On write, writeAttrs and writeEntities call the superclass first and then add the Doc
 * fields. On read, readAttrs and returnObject collect values into the c_ fields, and readEntity
 * picks a child codec for each nested entity. getCurrentObj then picks the Doc class from c_type
 * and copies the collected fields in through populate. clear returns every c_ field to its default
 * after resetting the superclass state.
 */
package com.hp.csrd.patchcore.common.doc;

import com.hp.csrd.patchcore.common.artifact.ArtifactCodec;
import com.hp.csrd.patchcore.common.i18n.LText;
import com.hp.csrd.patchcore.common.i18n.LTextCodec;
import com.hp.csrd.patchcore.common.id.IdentifierCodec;
import com.hp.csrd.patchcore.exception.PatchException;
import com.hp.csrd.patchcore.util.codec.CodecDefault;
import com.hp.csrd.patchcore.util.codec.CodecHelper;
import com.hp.csrd.patchcore.util.xml.XMLHelper;

import java.io.PrintWriter;
import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

import org.xml.sax.Attributes;

/**
 * A codec for a Doc.
 *
 * 
 */
@SuppressWarnings("unchecked")
public class DocCodec extends ArtifactCodec {
  public static final String DEF_NAME = "doc";

  public static final String FORMAT_ATTR = "format";
  public static final String TOPLEVEL_ATTR = "topLevel";
  public static final String TITLE_ENTITY = "title";
  public static final String HEADER_ENTITY = "header";
  public static final String ASSOC_ENTITY = "assoc";

  // implements the abstract method
  public String getDefaultName() {
    return DEF_NAME;
  }

  public void writeAttrs(Object obj,
                         PrintWriter out,
                         Hashtable ctx) throws PatchException {
    super.writeAttrs(obj, out, ctx);
    Doc doc = (Doc) obj;
    writeAttr(FORMAT_ATTR, doc.getFormat(), out);
    // only write topLevel if true
    if (doc.isTopLevel()) {
      // Leaving the attribute out when false loses nothing, because the field initializer and
      // clear both reset c_topLevel to Doc.TOPLEVEL_DEF, which is false.
      writeAttr(TOPLEVEL_ATTR, doc.isTopLevel(), out);
    }
  }

  // implements the abstract method
  public void writeEntities(Object obj,
                            PrintWriter out,
                            Hashtable ctx) throws PatchException {
    super.writeEntities(obj, out, ctx);
    Doc doc = (Doc) obj;
    // The raw getters are used so that a null title or header is not written as the description
    // fallback; after reading, getTitle and getHeader fall back again.
    CodecHelper.serialize(doc.getTitleRaw(), TITLE_ENTITY, out, ctx);
    CodecHelper.serialize(doc.getHeaderRaw(), HEADER_ENTITY, out, ctx);
    // Each element of the list is read back through IdentifierCodec and appended in returnObject.
    CodecHelper.serialize(doc.getAssocs(), ASSOC_ENTITY, out, ctx);
  }

  /**
   * These hold the values gathered during one read until getCurrentObj copies them into a new Doc.
   */
  private String c_format = null;
  private boolean c_topLevel = Doc.TOPLEVEL_DEF;
  private LText c_title = null;
  private LText c_header = null;
  private java.util.List c_assocs = null;

  public void clear() {
    super.clear();
    c_format = null;
    c_topLevel = Doc.TOPLEVEL_DEF;
    c_title = null;
    c_header = null;
    c_assocs = null;
  }

  public void returnObject(String name,
                           Object returnVal) {
    // Names are matched ignoring case, the same way readEntity matches them, so each child codec's
    // result lands in the right field.
    if (TITLE_ENTITY.equalsIgnoreCase(name)) {
      c_title = (LText) returnVal;
    }
    else if (HEADER_ENTITY.equalsIgnoreCase(name)) {
      c_header = (LText) returnVal;
    }

    else if (ASSOC_ENTITY.equalsIgnoreCase(name)) {
      // The list is created only when the first assoc arrives, so a document with no assoc
      // entities gets null assocs, and isAssoc then returns false.
      if (c_assocs == null) {
        c_assocs = new Vector();
      }
      c_assocs.add(returnVal);
    }
    else {
      // Names not handled here go to the artifact codec, which owns the inherited fields.
      super.returnObject(name, returnVal);
    }
  }

  /**
   * The superclass fields are copied first and the Doc fields after them.
   */
  protected void populate(Doc doc) {
    super.populate(doc);
    doc.setFormat(c_format);
    doc.setTopLevel(c_topLevel);
    doc.setTitle(c_title);
    doc.setHeader(c_header);
    doc.setAssocs(c_assocs);
  }

  // implements the abstract method
  public Object getCurrentObj() {
    Doc doc = null;
    DocId id = new DocId(c_id);

    // For subtypes, return the appropriate doc type.
    if ("HPPatchDoc".equals(c_type)) {
      doc = new HPPatchDoc(id);
    }
    else if ("TruPatchDoc".equals(c_type)) {
      doc = new TruPatchDoc(id);
    }
    else if ("VMSPatchDoc".equals(c_type)) {
      doc = new VMSPatchDoc(id);
    }
    else if (HPPatchBundleDoc.TYPE.equals(c_type)) {
      doc = new HPPatchBundleDoc(id);
    }
    else if ("TruAggrPatchDoc".equals(c_type)) {
      doc = new TruAggrPatchDoc(id);
    }
    else if ("VMSAggrPatchDoc".equals(c_type)) {
      doc = new VMSAggrPatchDoc(id);
    }
    else {
      doc = new Doc(id);
    }
    populate(doc);
    return doc;
  }

  // implements the abstract method
  public void readAttrs(String name,
                        Attributes attrs) {
    super.readAttrs(name, attrs);
    // Attribute names the superclass already read match neither name here, so they pass through
    // untouched.
    for (int i = 0; i < attrs.getLength(); i++) {
      String attrName = attrs.getQName(i);
      if (attrName.equalsIgnoreCase(FORMAT_ATTR)) {
        c_format = attrs.getValue(i);
      }
      else if (attrName.equalsIgnoreCase(TOPLEVEL_ATTR)) {
        c_topLevel = XMLHelper.toBoolean(attrs.getValue(i));
      }
    }
  }

  // implements the abstract method
  public CodecDefault readEntity(String name,
                                 Attributes attrs) {
    // Title and header both parse as LText and assoc as an Identifier; each parsed value returns
    // through returnObject under the same entity name.
    if (TITLE_ENTITY.equalsIgnoreCase(name)) {
      return new LTextCodec();
    }
    if (HEADER_ENTITY.equalsIgnoreCase(name)) {
      return new LTextCodec();
    }
    if (ASSOC_ENTITY.equalsIgnoreCase(name)) {
      return new IdentifierCodec();
    }
    return super.readEntity(name, attrs);
  }

}
