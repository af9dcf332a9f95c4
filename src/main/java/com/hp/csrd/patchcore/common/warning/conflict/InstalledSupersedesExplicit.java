/*
 * Warning that an item already installed supersedes one that was requested, with the installed
 * item stored first.
 */
package com.hp.csrd.patchcore.common.warning.conflict;

import com.hp.csrd.patchcore.common.i18n.LText;
import com.hp.csrd.patchcore.common.id.IIdentified;

public class InstalledSupersedesExplicit extends PatchConflict
{
	public final static String rcsHeader =
		"$Header: /PatchCore/src/com/hp/csrd/patchcore/common/warning/conflict/InstalledSupersedesExplicit.java 11 2006/01/11 12:48:45 -0700 asmith $";
	public final static String PATCH_TX_CFL_INSTALLEDSUPERSEDESEXPLICIT =
		"patch.text.cfl.installedSupersedesThat";

	public InstalledSupersedesExplicit(IIdentified succ, IIdentified pred)
	{
		// For installed B and requested A, the fallback reads "installed B supersedes requested
		// A". Both ids are read, so neither argument may be null.
		Object[] args = { succ.getId(), pred.getId()};
		String alt = new String("installed {0} supersedes requested {1}");

		this.setThisItem(succ);
		this.setThatItem(pred);
		this.setLocalText(new LText(PATCH_TX_CFL_INSTALLEDSUPERSEDESEXPLICIT,alt, args));
	}

}
