/*
 * Aggregate content extended with an optional part number that is set at construction or
 * afterwards. The part number defaults to null and shows up in toString.
 */
package com.hp.csrd.patchcore.common.aggr;

import com.hp.csrd.patchcore.common.id.Identifier;

  /**
   * Base class from which all operating system and version releases derive.
   */
public class Release extends AggrContent {
  public static final String rcsHeader = "$Header: /PatchCore/src/com/hp/csrd/patchcore/common/aggr/Release.java 22 2005/10/17 15:57:29 -0600 devuser1 $";
  
  private String partNum = null;

  public Release(Identifier id) {
    super(id);
  }

  public Release(ReleaseId id, String partNum) {
     super(id);
      setPartNum(partNum);
  }


  /**
   * Public because ReleaseCodec assigns the part number after it has built the Release.
   */
  public void setPartNum(String partNum) {
    this.partNum = partNum;
  }

  public String getPartNum() {return partNum;}


  public String toString() {
      // With parent text X, a part number P gives "{X,P}" and a null part number gives "{X,}".
      return "{" + super.toString() + "," + (partNum != null ? partNum : "") + "}";
  }
}
