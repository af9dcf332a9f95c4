package com.hp.csrd.patchcore.common.aggr;

import com.hp.csrd.patchcore.common.patch.Patch;
import com.hp.csrd.patchcore.common.patch.PatchId;

import java.io.Serializable;
import java.util.List;

  /**
   * A utility class supporting Patch results lists where the lists of Patch results include some aggregate information.
   * The list includes Patch, Aggregate Release, and list of Operating System Releases
   * e.g. a list of patches with information about which aggergates and operating system releases they are found in
   */
public class PatchInAggregate extends AggregateInRelease implements Serializable {

  public static final String rcsHeader = "$Header: /PatchCore/src/com/hp/csrd/patchcore/common/aggr/PatchInAggregate.java 19 2005/12/19 17:55:00 -0700 devuser1 $";

  /**
   * Set only by the constructor and may be null.
   */
  Patch patch;
  
  
  /**
   * Constructor for PatchInAggregate.
   * @param patch
   * @param aggregate
   * @param releases
   */
  public PatchInAggregate(Patch patch, AggrContent aggregate, List releases) {
     // The aggregate and its releases are stored by AggregateInRelease before the patch is set.
     super (aggregate, releases);
     setPatch(patch);
  }

  private void setPatch(Patch patch) {this.patch = patch;}
  public Patch getPatch() {return patch;}
  
  /**
   * Dereferences patch, so this throws NullPointerException if the instance was built with a null
   * patch.
   */
  public PatchId getPatchId() {return patch.getPatchId();}

}
