package com.hp.csrd.patchcore.cbo.chain;

import com.hp.csrd.patchcore.cbo.bean.patch.IPatchCBO;
import com.hp.csrd.patchcore.common.context.OSId;
import com.hp.csrd.patchcore.common.i18n.LText;
import com.hp.csrd.patchcore.common.patch.Patch;

/**
 * Chaining Algorithm: IDENTITY_CHAIN
 ****
 * Trivial algorithm which simply returns the specified patch
 */

public class PatchIdentity extends AbstractChainAlgorithm
{
	/** Internal RCS Version */
	public static final String rcsHeader = "$Header: /PatchCore/src/com/hp/csrd/patchcore/cbo/chain/PatchIdentity.java 11 2005/07/26 13:23:13 -0600 devuser $";

	/**
	 * The header uses the "specified" text key, and the key is IDENTITY.
	 */
	public PatchIdentity() {
		super("IDENTITY", new LText(PATCH_TX_Q_SPECIFIED, "specified"));
	}
    
	/**
	 * Identity: return the specified/beginning patch !!!
	 *
	 * @param dataBean
	 * @param current
	 * @param context
	 * @return
	 */
	public Patch locate(IPatchCBO dataBean, Patch current, OSId context) {
		// The bean and context are ignored and no lookup is made, so this never throws
		// PatchException. A null current is returned as null.
		return(current);
	}

}
