package com.hp.csrd.patchcore.common.doc;

import com.hp.csrd.patchcore.exception.PatchException;
import com.hp.csrd.patchcore.util.Pair;
import com.hp.csrd.patchcore.util.xml.XMLHelper;

import java.io.Serializable;
import java.util.List;
import java.util.Vector;

/**
 * An abstract base class for the implementation of a document
 *
 * 
 */
public abstract class DocImpl
    implements Serializable {
  public static final String rcsHeader = "$Header: /PatchCore/src/com/hp/csrd/patchcore/common/doc/DocImpl.java 16 2005/07/07 12:41:52 -0600 jdoe $";

  /**
   * Returns the contents of a doc as a string.
   */
  public abstract String getTextAsString()
      throws PatchException;

  /**
   * Returns the document contents in sections, by default this is one-section containing everything,
   * with a zero length key.
   **/
  public List getTextInSections()
      throws PatchException {
    // Subclasses need only supply getTextAsString; a null text becomes "", so the result always
    // holds exactly one pair with key "".
    String s = this.getTextAsString();
    if (s == null) {
      s = "";
    }

    Pair p = new Pair("", s);
    Vector v = new Vector();
    v.addElement(p);
    return v;
  }

  public String toString() {
    // The superclass here is Object, so this prints the class name, a newline, then Object's
    // default text.
    StringBuffer sb = new StringBuffer(this.getClass().toString());
    sb.append(XMLHelper.NL);
    sb.append(super.toString());
    return sb.toString();
  }

}
