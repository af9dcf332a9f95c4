package com.hp.csrd.patchcore.common.doc;

import com.hp.csrd.patchcore.exception.PatchException;
import com.hp.csrd.patchcore.util.xml.XMLHelper;

import java.util.Iterator;
import java.util.List;
import java.util.Vector;

/**
 * The implementation for a document that is composed of subdocuments.
 * For example, a "bundle" patch.
 *
 * 
 */
public class CompositeDocImpl
    extends DocImpl {
  public static final String rcsHeader = "$Header: /PatchCore/src/com/hp/csrd/patchcore/common/doc/CompositeDocImpl.java 14 2005/08/10 15:38:25 -0600 jdoe $";

  /**
   * The list of DocImpls that represent the sub-components of the document.
   */
  private java.util.List docimpls = null;

  /**
   * Create a CompositeDocImpl from a list of DocImpls.
   */
  public CompositeDocImpl(java.util.List docs) {
    setDocImpls(docs);
  }

  /**
   * The list is kept as given, not copied, so later changes by the caller show through; its
   * elements must be DocImpls.
   */
  private void setDocImpls(java.util.List newDocimpls) {
    docimpls = newDocimpls;
  }

  public java.util.List getDocImpls() {
    return docimpls;
  }

  // implements the abstract base class
  public String getTextAsString()
      throws PatchException {
    StringBuffer sb = new StringBuffer();
    // Each part's text ends with a newline, and the dashed line goes only between parts: two parts
    // give "one NL dashes NL two NL", and an empty list gives "".
    Iterator e = docimpls.iterator();
    while (e.hasNext()) {
      DocImpl doc = (DocImpl) e.next();
      sb.append(doc.getTextAsString());
      sb.append(XMLHelper.NL);
      if (e.hasNext()) {
        sb.append("-----------------------------" + XMLHelper.NL);
      }
    }
    return sb.toString();
  }

  // overrides the base class
  public List getTextInSections()
      throws PatchException {
    Vector v = new Vector();
    // Sections are concatenated in list order; null parts and parts returning null sections add
    // nothing.
    Iterator e = this.docimpls.iterator();
    while (e.hasNext()) {
      DocImpl doc = (DocImpl) e.next();
      if (doc == null) {
        continue;
      }

      List v1 = doc.getTextInSections();
      if (v1 != null) {
        v.addAll(v1);
      }
    }
    return v;
  }

  public String toString() {
    StringBuffer sb = new StringBuffer();
    // Unlike getTextAsString, the dashed line is written before every part, including the first.
    Iterator e = docimpls.iterator();
    while (e.hasNext()) {
      DocImpl doc = (DocImpl) e.next();
      sb.append("-----------------------------");
      sb.append(XMLHelper.NL);
      sb.append(doc.toString());
      sb.append(XMLHelper.NL);
    }
    return sb.toString();
  }

}
