/*
 * Warning that an installed item lacks one of its dependents. The installed item is this item and
 * {0}; the missing dependent is that item and {1}.
 */
package com.hp.csrd.patchcore.common.warning.conflict;

import com.hp.csrd.patchcore.common.i18n.LText;
import com.hp.csrd.patchcore.common.id.IIdentified;

public class InstalledMissingDependentConflict extends PatchConflict
{
  public final static String rcsHeader = "$Header: /PatchCore/src/com/hp/csrd/patchcore/common/warning/conflict/InstalledMissingDependentConflict.java 16 2006/01/11 12:48:45 -0700 asmith $";
  public final static String PATCH_TX_CFL_INSTALLEDMISSINGDEPENDENT = "patch.text.cfl.installedMissingDependent";
  
  public InstalledMissingDependentConflict(IIdentified installed, IIdentified dep)
  {
      // For installed P and dependent D, the fallback reads "Installed P missing dependent D".
      // Null arguments throw here, before any slot is set.
      Object[] args = {installed.getId(),dep.getId()};
      String alt = new String("Installed {0} missing dependent {1}");

    this.setThisItem(installed);
    this.setThatItem(dep);
    this.setLocalText(new LText(PATCH_TX_CFL_INSTALLEDMISSINGDEPENDENT,alt,args));
  }
}
