/*
 * Warning that one item has a dependent that supersedes a second item, with all three items stored
 * in the slots and their ids formatted into the text.
 */
package com.hp.csrd.patchcore.common.warning.conflict;

import com.hp.csrd.patchcore.common.i18n.LText;
import com.hp.csrd.patchcore.common.id.IIdentified;

public class DependentOfExplicitSupersedesExplicit extends PatchConflict
{
  public final static String rcsHeader = "$Header: /PatchCore/src/com/hp/csrd/patchcore/common/warning/conflict/DependentOfExplicitSupersedesExplicit.java 20 2005/09/26 12:11:58 -0600 asmith $";
  public final static String PATCH_TX_CFL_DEPENDENTOFEXPLICITSUPERSEDESEXPLICIT = "patch.text.cfl.depOfThisSupersedesThat";
  
  public DependentOfExplicitSupersedesExplicit(IIdentified thisItem, IIdentified thatItem, IIdentified dep)
  {
      // {2} is the dependent, so for ids A, B and D the fallback reads "A has dependent D that
      // supersedes B". A null argument throws NullPointerException here, before any slot is set.
      Object[] args = {thisItem.getId(),thatItem.getId(),dep.getId()};
      String alt = new String("{0} has dependent {2} that supersedes {1}");
      
    this.setThisItem(thisItem);
    this.setThatItem(thatItem);
    this.setOtherItem(dep);
    this.setLocalText(new LText(PATCH_TX_CFL_DEPENDENTOFEXPLICITSUPERSEDESEXPLICIT,alt,args));
  }
}
