package com.hp.csrd.patchcore.common.aggr;

import com.hp.csrd.patchcore.common.patch.PatchId;

import java.io.Serializable;
import java.util.List;

  /**
   * A utility class supporting Patch results lists where the lists of Patch results include some aggregate information.
   * The list includes Patch, Aggregate Release, and list of Operating System Releases
   * e.g. a list of patches with information about which aggergates and operating system releases they are found in
   */
public class PatchReleaseInfo implements Serializable {

  public static final String rcsHeader = "$Header: /PatchCore/src/com/hp/csrd/patchcore/common/aggr/PatchReleaseInfo.java 10 2005/07/26 13:23:21 -0600 devuser1 $";

  /**
   * Fields are set only by the constructor, because the setters are private. The aggregates List
   * is kept by reference, though, so whoever holds it can still change its contents.
   */
  private PatchId patchId;
  private Release release;
  private List aggregates;


  /**
   * Constructor for PatchReleaseInfo.
   * @param patchId
   * @param release
   * @param aggregates
   */
  public PatchReleaseInfo(PatchId patchId, Release release, List aggregates) {
    setPatchId(patchId);
     setRelease(release);
      setAggregates(aggregates);
  }
  private void setPatchId(PatchId patchId) {this.patchId = patchId;}
  private void setRelease(Release release) {this.release = release;}
  private void setAggregates(List aggregates) {this.aggregates = aggregates;}

  public PatchId getPatchId() {return patchId;}
  public Release getRelease() {return release;}
  public List getAggregates() {return aggregates;}



}
