/*
 * Aggregate content kind whose two constructors only forward to AggrContent; Tru64AggrKitCodec
 * builds it through the id-only form.
 */
package com.hp.csrd.patchcore.common.aggr;

import com.hp.csrd.patchcore.common.id.Identifier;

import java.util.List;

public class Tru64AggrKit extends AggrContent {

   public static final String rcsHeader = "$Header: /PatchCore/src/com/hp/csrd/patchcore/common/aggr/Tru64AggrKit.java 1 2005/11/23 19:25:11 -0700 devuser2 $";

  public Tru64AggrKit(Identifier id) {
    super(id);
  }

  public Tru64AggrKit(Identifier id, List containsWithReps, List recommends) {
    super(id, containsWithReps, recommends);
  }
}
