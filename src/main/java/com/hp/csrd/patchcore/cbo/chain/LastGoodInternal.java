package com.hp.csrd.patchcore.cbo.chain;

import com.hp.csrd.patchcore.cbo.bean.patch.IPatchCBO;
import com.hp.csrd.patchcore.common.context.OSId;
import com.hp.csrd.patchcore.common.i18n.LText;
import com.hp.csrd.patchcore.common.patch.Patch;
import com.hp.csrd.patchcore.exception.PatchException;
import com.hp.csrd.patchcore.exception.WrappedException;

import java.rmi.RemoteException;

/**
 * Chaining Algorithm: LATEST_GOOD_INTERNAL_CHAIN
 ****
 * Return the last patch in the patch replacement chain which has a normalized rating of
 * greater than zero, or which is required
 */

public class LastGoodInternal extends AbstractChainAlgorithm
{
	/** Internal RCS Version */
	public static final String rcsHeader = "$Header: /PatchCore/src/com/hp/csrd/patchcore/cbo/chain/LastGoodInternal.java 19 2005/07/26 13:23:13 -0600 devuser $";

	public LastGoodInternal() {
		super("LASTGOODINTERNAL", new LText(PATCH_TX_Q_MOST_RECENT, "most recent"));
	}

	public Patch locate(IPatchCBO dataBean, Patch current, OSId context) throws PatchException
	{
		try {
			Patch lastGood = null;
			Patch deleteMe = current;
			int rating;

			while (deleteMe != null) {
				rating = deleteMe.getNormalizedRating(context);
				// Visibility and availability are ignored, and the last required or positively
				// rated patch wins. For P1 (2) -> P2 (-1) -> P3 (0), P1 is returned.
				if (rating > 0 || deleteMe.isRequired()) { lastGood = deleteMe; }
				deleteMe = dataBean.getReplacement(deleteMe, context);
			}
			// Returns null when no patch qualifies or current is null, with no fallback to the end
			// of the chain.
			return lastGood;
		} catch (RemoteException re) {
			throw new WrappedException("system", "LastGoodExternal.locate", re);
		}
	}
}
