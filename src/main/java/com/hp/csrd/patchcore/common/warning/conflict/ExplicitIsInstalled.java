/*
 * Warning that a requested item is already installed, with that item stored as the only slot.
 */
package com.hp.csrd.patchcore.common.warning.conflict;

import com.hp.csrd.patchcore.common.i18n.LText;
import com.hp.csrd.patchcore.common.id.IIdentified;

public class ExplicitIsInstalled extends PatchConflict
{
  public final static String rcsHeader = "$Header: /PatchCore/src/com/hp/csrd/patchcore/common/warning/conflict/ExplicitIsInstalled.java 9 2006/01/11 12:48:43 -0700 asmith $";
  public final static String PATCH_TX_CFL_EXPLICITISINSTALLED = "patch.text.cfl.alreadyInstalled";
  
  public ExplicitIsInstalled(IIdentified installedItem)
  {
    Object[] args = {installedItem.getId()};
    // The fallback keeps a trailing space, so for P it reads "P is already installed ".
    String alt = new String("{0} is already installed ");
    this.setThisItem(installedItem);
    this.setLocalText(new LText(PATCH_TX_CFL_EXPLICITISINSTALLED,alt,args));
  }
}
