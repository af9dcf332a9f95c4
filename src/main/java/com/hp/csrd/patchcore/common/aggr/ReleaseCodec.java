/*
 * Reads and writes release elements, adding a partNum attribute to the inherited aggregate-content
 * handling. readAttrs stores partNum in c_partNum, getCurrentObj builds a Release from the
 * inherited c_id and populate applies the stored part number. clear must run between elements so
 * that one element's partNum is not carried into the next.
 */
package com.hp.csrd.patchcore.common.aggr;

import com.hp.csrd.patchcore.exception.PatchException;

import java.io.PrintWriter;
import java.util.Hashtable;

import org.xml.sax.Attributes;

public class ReleaseCodec extends AggrContentCodec {
  public static final String DEF_NAME = "release";
  public static final String PARTNUM_ATTR = "partNum";

  public ReleaseCodec() {
  }
  public String getDefaultName() {
    return DEF_NAME;
  }

  public void writeAttrs(Object obj, PrintWriter out, Hashtable ctx)
      throws PatchException {
    super.writeAttrs(obj, out, ctx);
    Release release = (Release) obj;
    // Inherited attributes are written first, then partNum.
    writeAttr(PARTNUM_ATTR, release.getPartNum(), out);
  }

  private String c_partNum = null;

  protected void populate(Release release) {
    super.populate(release);
    release.setPartNum(c_partNum);
  }
  // Create a object instance from the  data collected
  public Object getCurrentObj() {
    Release release = new Release(new ReleaseId(c_id));
    populate(release);
    return release;
  }

  public void clear() {
    super.clear();
    // Without this reset, a release with no partNum attribute would take the value from the
    // element read before it.
    c_partNum = null;
  }


  /*
   * Record the attribute types on this TAG
   */
  public void readAttrs(String name, Attributes attrs) {
    super.readAttrs(name, attrs);
    for (int i = 0; i < attrs.getLength(); i++) {
      String attrName = attrs.getQName(i);
      // Matching ignores case, so "PARTNUM" is also accepted; if the attribute repeats, the last
      // value wins.
      if (attrName.equalsIgnoreCase(PARTNUM_ATTR)) {
        c_partNum = attrs.getValue(i);
      }
    }
  }



}  // ReleaseCodec
