/*
 * Aggregate content kind whose two constructors only forward to AggrContent; OVMSAggrKitCodec
 * builds it through the id-only form.
 */
package com.hp.csrd.patchcore.common.aggr;

import com.hp.csrd.patchcore.common.id.Identifier;

import java.util.List;

 public class OVMSAggrKit extends AggrContent {

   public static final String rcsHeader = "$Header: /PatchCore/src/com/hp/csrd/patchcore/common/aggr/OVMSAggrKit.java 1 2005/11/23 19:24:44 -0700 devuser2 $";

  public OVMSAggrKit(Identifier id) {
    super(id);
  }

  public OVMSAggrKit(Identifier id, List containsWithReps, List recommends) {
    super(id, containsWithReps, recommends);
  }
}
