/*
 * Identifier whose type string is "ovmsAggr", the same name OVMSAggrKitCodec uses for its element.
 */
package com.hp.csrd.patchcore.common.aggr;

public class OVMSAggrKitId extends AggrContentId {

   public static final String rcsHeader = "$Header: /PatchCore/src/com/hp/csrd/patchcore/common/aggr/OVMSAggrKitId.java 2 2006/01/11 12:48:32 -0700 devuser1 $";

  public static final String ID_TYPE = "ovmsAggr";
  public OVMSAggrKitId(String id) {
    super(id);
  }

  public String getIdType() {return ID_TYPE;}
}
