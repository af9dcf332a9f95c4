/*
 * Warning that a requested item has no installed applicable product or fileset. The item is stored
 * as the only slot, and its id fills {0} in the text.
 */
package com.hp.csrd.patchcore.common.warning.conflict;

import com.hp.csrd.patchcore.common.i18n.LText;
import com.hp.csrd.patchcore.common.id.IIdentified;

public class ExplicitHasNoInstalledBase extends PatchConflict
{
  public final static String rcsHeader = "$Header: /PatchCore/src/com/hp/csrd/patchcore/common/warning/conflict/ExplicitHasNoInstalledBase.java 10 2006/01/11 12:48:40 -0700 asmith $";
  public final static String PATCH_TX_CFL_EXPLICITHASNOINSTALLEDBASE = "patch.text.cfl.noInstalledBase";
  
  public ExplicitHasNoInstalledBase(IIdentified nonAppItem)
  {
      // The item must be non-null, since its id is read before anything is stored.
      Object[] args = {nonAppItem.getId()};
      String alt = "an item you have requested, {0}, has no installed applicable product/fileset";
    this.setThisItem(nonAppItem);
    this.setLocalText(new LText(PATCH_TX_CFL_EXPLICITHASNOINSTALLEDBASE, alt, args));
  }
}
