/*
 * Warning for a chain of three items in which the dependent of a dependent is not valid. Unlike
 * its sibling conflicts, it accepts null items and ids and puts the text "null" into the message
 * in their place.
 */
package com.hp.csrd.patchcore.common.warning.conflict;

import com.hp.csrd.patchcore.common.i18n.LText;
import com.hp.csrd.patchcore.common.id.IIdentified;

public class ExplicitHasNoValidIndirectDependent extends PatchConflict
{
  public final static String rcsHeader = "$Header: /PatchCore/src/com/hp/csrd/patchcore/common/warning/conflict/ExplicitHasNoValidIndirectDependent.java 18 2006/01/11 12:48:41 -0700 asmith $";
  public final static String PATCH_TX_CFL_EXPLICITHASNOVALIDINDIRECTDEPENDENT = "patch.text.cfl.noValidDependentofDep";
  
  public ExplicitHasNoValidIndirectDependent(IIdentified thisItem, IIdentified dep, IIdentified bad)
  {
    // missing items or ids are shown as "null" in the message
    Object[] args = {"null","null","null"};
	// Each slot is checked on its own. With only thisItem = A given, the fallback reads "A has
	// dependent null that has dependent null that is not valid".
	if(thisItem != null && thisItem.getId() != null)
	{
    	args[0] = thisItem.getId();
	}
	if(dep != null && dep.getId() != null)
	{
		args[1] = dep.getId();
	}
	if(bad != null && bad.getId() != null)
	{
		args[2] = bad.getId();
	}
    String alt = new String("{0} has dependent {1} that has dependent {2} that is not valid");

	// The raw arguments are stored even when null, and WarningBase.getExplicit skips null slots.
	this.setThisItem(thisItem);
	this.setThatItem(dep);
	this.setOtherItem(bad);
    this.setLocalText(new LText(PATCH_TX_CFL_EXPLICITHASNOVALIDINDIRECTDEPENDENT,alt,args));
  }
}
