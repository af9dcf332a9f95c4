/*
 * Identifier whose type string is "release"; the constructor argument becomes the id text, and
 * ReleaseCodec passes it c_id.
 */
package com.hp.csrd.patchcore.common.aggr;

 public class ReleaseId extends AggrContentId {

   public static final String rcsHeader = "$Header: /PatchCore/src/com/hp/csrd/patchcore/common/aggr/ReleaseId.java 11 2005/07/26 13:23:22 -0600 devuser1 $";

  public static final String ID_TYPE = "release";

  public ReleaseId(String partNum) {
    super(partNum);
  }

  public String getIdType() {return ID_TYPE;}
}
