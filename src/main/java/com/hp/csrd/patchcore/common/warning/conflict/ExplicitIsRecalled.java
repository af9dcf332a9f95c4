/*
 * Warning that a requested item is recalled, holding the item in the first slot and its id as the
 * only text argument.
 */
package com.hp.csrd.patchcore.common.warning.conflict;

import com.hp.csrd.patchcore.common.i18n.LText;
import com.hp.csrd.patchcore.common.id.IIdentified;

public class ExplicitIsRecalled extends PatchConflict
{
  public final static String rcsHeader = "$Header: /PatchCore/src/com/hp/csrd/patchcore/common/warning/conflict/ExplicitIsRecalled.java 19 2006/01/11 12:48:43 -0700 asmith $";
  public final static String PATCH_TX_CFL_EXPLICITISRECALLED = "patch.text.cfl.recalledPatchConflict";
  
  public ExplicitIsRecalled(IIdentified badItem)
  {
      // A null item throws NullPointerException before any field is set.
      Object[] args = {badItem.getId()};
      String alt = new String("recalled patch :  {0}");
    this.setThisItem(badItem);
    this.setLocalText(new LText(PATCH_TX_CFL_EXPLICITISRECALLED,alt,args));
  }
}
