/*
 * Warning that one explicitly requested item lies inside another. The contained item is this item
 * and {0}; the container is that item and {1}.
 */
package com.hp.csrd.patchcore.common.warning.conflict;

import com.hp.csrd.patchcore.common.i18n.LText;
import com.hp.csrd.patchcore.common.id.IIdentified;

public class ExplicitInExplicit extends PatchConflict
{
  public final static String rcsHeader = "$Header: /PatchCore/src/com/hp/csrd/patchcore/common/warning/conflict/ExplicitInExplicit.java 10 2006/01/26 13:59:14 -0700 asmith $";
  public final static String PATCH_TX_CFL_EXPLICITINEXPLICIT = "patch.text.cfl.thisInThat";
  public ExplicitInExplicit(
    IIdentified pred,
    IIdentified succ)
  {
  	// Both arguments must be non-null. For P inside S, the fallback reads "explicit P contained
  	// within explicit S".
  	Object[] args = {pred.getId(), succ.getId()};
  	String alt = new String("explicit {0} contained within explicit {1}");
  	
  	this.setThisItem(pred);
  	this.setThatItem(succ);
  	this.setLocalText(new LText(PATCH_TX_CFL_EXPLICITINEXPLICIT,alt,args));
  }
  
}
