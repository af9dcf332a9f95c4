/*
 * Warning that an item has a direct dependent that is not valid. The original item fills the first
 * slot and {0}; the dependent fills the second slot and {1}.
 */
package com.hp.csrd.patchcore.common.warning.conflict;

import com.hp.csrd.patchcore.common.i18n.LText;
import com.hp.csrd.patchcore.common.id.IIdentified;

public class ExplicitHasNoValidDirectDependent extends PatchConflict
{
	public final static String rcsHeader = "$Header: /PatchCore/src/com/hp/csrd/patchcore/common/warning/conflict/ExplicitHasNoValidDirectDependent.java 17 2006/01/11 12:48:41 -0700 asmith $";
	public final static String PATCH_TX_CFL_EXPLICITHASNOVALIDDIRECTDEPENDENT =
		"patch.text.cfl.noValidDependent";
	
	public ExplicitHasNoValidDirectDependent(IIdentified orig, IIdentified dep)
	{
		// Both ids are read without a check, so neither argument may be null.
		Object[] args = {orig.getId(),dep.getId()};
		String alt = new String("{0} has dependent {1} that is not valid");
		this.setThisItem(orig);
		this.setThatItem(dep);
		this.setLocalText(
			new LText(
				PATCH_TX_CFL_EXPLICITHASNOVALIDDIRECTDEPENDENT,
				alt,
				args));
	}
}
