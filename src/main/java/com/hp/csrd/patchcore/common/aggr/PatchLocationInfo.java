package com.hp.csrd.patchcore.common.aggr;

import com.hp.csrd.patchcore.common.patch.Patch;
import com.hp.csrd.patchcore.common.patch.PatchId;

import java.io.Serializable;
import java.util.Vector;

  /**
   * A utility class supporting Patch results lists where the lists of Patch results include some aggregate information.
   * The list includes Patch, Aggregate Release, and list of Operating System Releases
   * e.g. a list of patches with information about which aggergates and operating system releases they are found in
   */
public class PatchLocationInfo implements Serializable {
  public static final String rcsHeader = "$Header: /PatchCore/src/com/hp/csrd/patchcore/common/aggr/PatchLocationInfo.java 13 2005/12/19 17:55:01 -0700 devuser1 $";

  Patch patch;
  /**
   * Held by reference, not copied, so later changes the caller makes to this Vector show through
   * getReleaseInfoList.
   */
  Vector releaseInfoList;

  
  /**
   * Constructor for PatchLocationInfo.
   * @param patch
   * @param releaseInfoList
   */
  public PatchLocationInfo(Patch patch, Vector releaseInfoList) {
    setPatch(patch);
     setReleaseInfoList(releaseInfoList);
  }
  private void setPatch(Patch patch) {this.patch = patch;}
  private void setReleaseInfoList(Vector releaseInfoList) {this.releaseInfoList = releaseInfoList;}

  public Patch getPatch() {return patch;}
  public Vector getReleaseInfoList() {return releaseInfoList;}

  /**
   * Throws NullPointerException if the instance was built with a null patch.
   */
  public PatchId getPatchId() {return patch.getPatchId();}
}
