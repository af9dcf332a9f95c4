package com.hp.csrd.patchcore.common.doc;

import com.hp.csrd.patchcore.common.artifact.Artifact;
import com.hp.csrd.patchcore.common.i18n.LText;
import com.hp.csrd.patchcore.common.id.Identifier;
import com.hp.csrd.patchcore.exception.ObjectNotLocatedException;
import com.hp.csrd.patchcore.exception.PatchException;
import com.hp.csrd.patchcore.util.Pair;

import java.util.List;
import java.util.Vector;

/**
 *  A Doc stores information relavent to support documentation.
 *  specialized documents such as a "patch document" may
 *  be represented by a Doc or a subclass of Doc.
 *
 */
@SuppressWarnings("unchecked")
public class Doc
    extends Artifact {
  public static final String rcsHeader = "$Header: /PatchCore/src/com/hp/csrd/patchcore/common/doc/Doc.java 35 2006/01/23 17:17:09 -0700 jdoe $";

  public static final String TYPE = "Document";

  public static final String PDF = "pdf";
  public static final String TXT = "txt";
  public static final String HTML = "html";

  // file format
  private String format = null;

  /**
   * Defaults to false; DocCodec writes the topLevel attribute only when it is true.
   */
  public static final boolean TOPLEVEL_DEF = false;
  private boolean topLevel = TOPLEVEL_DEF;

  // the document title
  private LText title = null;

  // the document header
  private LText header = null;

  // associated artifacts
  private java.util.List assocs = null;

  /**
   * The implementation of the document.  The invoking component is
   * responsible for making sure this is the appropriate kind of
   * subclass.
   */
  private DocImpl docImpl = null;

  public Doc(Identifier id) {
    super(id);
  }

  public Doc(Identifier id,
             String type,
             String newFormat,
             boolean newTopLevel,
             LText newHeader,
             LText newTitle,
             List newAssocs,
             DocImpl newDocImpl) {
    super(id);
    setType(type);
    setFormat(newFormat);
    setTopLevel(newTopLevel);
    setHeader(newHeader);
    setTitle(newTitle);
    setAssocs(newAssocs);
    setDocImpl(newDocImpl);
  }

  public void setDocImpl(DocImpl newDocimpl) {
    docImpl = newDocimpl;
  }

  public DocImpl getDocImpl() {
    return docImpl;
  }

  /**
   * Set the header.
   */
  public void setHeader(LText newHeader) {
    header = newHeader;
  }

  /**
   * Get the header.  If the header is null then return the Description.
   */
  public LText getHeader() {
    if (header != null) {
      return header;
    }
    else {
      return getDescription();
    }
  }

  /**
   * Returns the header field. 
   */
  public LText getHeaderRaw() {
    // DocCodec serializes this raw value, so a missing header stays missing instead of being
    // written as the description.
    return header;
  }

  /**
   * Set the title.
   */
  public void setTitle(LText newTitle) {
    title = newTitle;
  }

  /**
   * Get the title.  If the title is null then return the Description.
   */
  public LText getTitle() {
    if (title != null) {
      return title;
    }
    else {
      return getDescription();
    }
  }

  /**
   * Returns the title field.
   */
  public LText getTitleRaw() {
    // Raw value for serialization, for the same reason as getHeaderRaw.
    return title;
  }

  public void setTopLevel(boolean newTopLevel) {
    topLevel = newTopLevel;
  }

  public boolean isTopLevel() {
    return topLevel;
  }

  public void setAssocs(List newAssocs) {
    assocs = newAssocs;
  }

  public List getAssocs() {
    return assocs;
  }

  // not exhaustive, only examines the perimeter
  public boolean isAssoc(Identifier id) {
    // A null list means no associations; otherwise the match depends on the identifiers' equals.
    if (assocs == null) {
      return false;
    }
    return assocs.contains(id);
  }

  public String getFormat() {
    return format;
  }

  /**
   * Set the format.
   * If null then there is no format
   */
  public void setFormat(String newFormat) {
    format = newFormat;
  }

  public boolean isHTML() {
    String dt = getFormat();
    // A null format gives false; "HTML" in any case matches.
    return HTML.equalsIgnoreCase(dt);
  }

  /**
   * Return a List of Pairs of Strings as key,value where the keys come from the input parseFor list and the values are the text that follows each matched key up to the next match.
   */
  public static List getTextInSections(String text,
                                       String[] parseFor) {
    Vector res = new Vector();
    // Text before the first matched heading is paired with this empty key.
    String key = "";
    // loop through the detail sections (in sequence)
    for (int i = 0; i < parseFor.length; i++) {
      int dex = text.indexOf(parseFor[i]);
      if (dex >= 0) {
        // This is a reference comparison, true only when the array element is the same interned
        // constant, as in HPPatchBundleDoc's list.
        if (parseFor[i] == "0. " + "Bundle Installation Instructions") {
          // this heading also appears in the table of contents near the
          // start of the text, so look for it past the first 50 characters
          dex = text.indexOf(parseFor[i], 50);
          if (dex < 0) {
            continue;
          }
        }
        // A match at position 0 has no preceding text, so no pair is added for the previous key.
        if (dex > 0) {
          // the text preceding the match belongs to the previous key
          String cleansed = text.substring(0, dex);
          res.add(new Pair(key, cleansed));
        }
        key = parseFor[i];
        // trim prior text including newly matched substring
        int fromIndex = dex + (parseFor[i].length() - 1);
        text = text.substring(fromIndex + 1);
      }
    }

    // If anything is left over, add it as value with new left hand value
    if (text.length() > 0) {
      res.add(new Pair(key, text));
    }
    return res;
  }

  /**
   * Returns the contents of the Doc as a string of text.
   * If the doc cannot be parsed into text then this will throw an exception.
   */
  public String getTextAsString()
      throws PatchException {
    // we need to look up the doc implementation
    if (docImpl == null) {
      // A Doc built with only an id has no implementation, so its text cannot be produced.
      throw new ObjectNotLocatedException("system", "DocImpl");
    }
    return docImpl.getTextAsString();
  }

  /**
   * Returns the contents of the Doc as a list containing paired string Objects -- the first a key, the second text,
   * as provided by the document implementation.
   */
  public List getTextInSections()
      throws PatchException {
    // we need to look up the doc implementation
    if (docImpl == null) {
      // getRecallSections() reaches this too, so it also throws when no implementation is set.
      throw new ObjectNotLocatedException("system", "DocImpl");
    }
    return docImpl.getTextInSections();
  }

  /**
   * Returns the recall sections for a document given the list of the sections.
   * Will be overridden in more specific classes.
   * @param textInSections List of sections from the document.
   * @return List of recall sections from the document.
   */
  public List getRecallSections(List textInSections)
      throws PatchException {
    // by default we assume that there is no reduction filtering
    return textInSections;
  }

  /**
   * Returns the recall sections of a document.
   * <br>This is a convenience method to give code the ability of telling the doc.
   * to reduce itself down to a pertinent section list.
   * Similar to getTextInSections, except trying to get smaller results.
   * Will be overridden in more specific classes.
   * @return List of recall sections from the document.
   */
  public List getRecallSections()
      throws PatchException {
    // simply uses getRecallSections(List) method using our own sections.
    return getRecallSections(this.getTextInSections());
  }

  public String toString() {
    return "{" +
        super.toString() +
        ( (format != null) ? format : "") +
        "," + topLevel +
        "," + ( (title != null) ? title.toString() : "") +
        "}";
  }

}
