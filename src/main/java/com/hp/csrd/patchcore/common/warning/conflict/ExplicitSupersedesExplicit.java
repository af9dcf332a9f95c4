/*
 * Warning that one requested item supersedes another requested item. The newer item goes first in
 * both the slots and the text, so its parameter order is the reverse of ExplicitInExplicit's.
 */
package com.hp.csrd.patchcore.common.warning.conflict;

import com.hp.csrd.patchcore.common.i18n.LText;
import com.hp.csrd.patchcore.common.id.IIdentified;

public class ExplicitSupersedesExplicit extends PatchConflict
{
  public final static String rcsHeader = "$Header: /PatchCore/src/com/hp/csrd/patchcore/common/warning/conflict/ExplicitSupersedesExplicit.java 19 2006/01/11 12:48:44 -0700 asmith $";
  public final static String PATCH_TX_CFL_EXPLICITSUPERSEDESEXPLICIT = "patch.text.cfl.thisSupersedesThat";
  
  public ExplicitSupersedesExplicit(
    IIdentified succ,
    IIdentified pred)
  {
  	// For succ B and pred A, the fallback reads "B supersedes A"; a null argument throws here.
  	Object[] args = {succ.getId(), pred.getId()};
  	String alt = new String("{0} supersedes {1}");
  	
  	this.setThisItem(succ);
  	this.setThatItem(pred);
  	this.setLocalText(new LText(PATCH_TX_CFL_EXPLICITSUPERSEDESEXPLICIT,alt,args));
  }
  
}
