/*
 * Warning that a requested item, which the text calls non deliverable, is contained within another
 * item. The part is stored first and the whole second.
 */
package com.hp.csrd.patchcore.common.warning.conflict;

import com.hp.csrd.patchcore.common.i18n.LText;
import com.hp.csrd.patchcore.common.id.IIdentified;

public class ExplicitPartOf extends PatchConflict
{
  public final static String rcsHeader = "$Header: /PatchCore/src/com/hp/csrd/patchcore/common/warning/conflict/ExplicitPartOf.java 2 2006/02/04 21:38:50 -0700 asmith $";
  public final static String PATCH_TX_CFL_EXPLICITISPART = "patch.text.cfl.thisPartOfThat";
  
  public ExplicitPartOf(
    IIdentified sub,
    IIdentified wholes)
  {
  	// The argument order matches the slot order: {0} is the part and {1} the whole, and both must
  	// be non-null.
  	Object[] args = {sub.getId(), wholes.getId()};
  	String alt = new String("non deliverable explicit {0} contained within {1}");

	this.setThisItem(sub);
	this.setThatItem(wholes);
	this.setLocalText(new LText(PATCH_TX_CFL_EXPLICITISPART,alt,args));
  }
}
