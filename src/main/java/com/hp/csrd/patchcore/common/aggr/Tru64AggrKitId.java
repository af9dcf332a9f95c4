/*
 * Identifier whose type string is "tru64Aggr", the same name Tru64AggrKitCodec uses for its
 * element.
 */
package com.hp.csrd.patchcore.common.aggr;

public class Tru64AggrKitId extends AggrContentId {

   public static final String rcsHeader = "$Header: /PatchCore/src/com/hp/csrd/patchcore/common/aggr/Tru64AggrKitId.java 2 2006/01/11 12:48:33 -0700 devuser1 $";

  public static final String ID_TYPE = "tru64Aggr";
  public Tru64AggrKitId(String id) {
    super(id);
  }

  public String getIdType() {return ID_TYPE;}
}
