package com.hp.csrd.patchcore.cbo.chain;

import com.hp.csrd.patchcore.cbo.bean.patch.IPatchCBO;
import com.hp.csrd.patchcore.common.context.OSId;
import com.hp.csrd.patchcore.common.i18n.LText;
import com.hp.csrd.patchcore.common.patch.Patch;
import com.hp.csrd.patchcore.exception.PatchException;
import com.hp.csrd.patchcore.exception.WrappedException;

import java.rmi.RemoteException;

/**
 * Chaining Algorithm: LAST_GOOD_EXTERNAL
 ****
 * Description:
 * Based on a given start point patch - this algorithm will find and return the last
 * visible and available patch in the patch chain which is required or whose normalized
 * score is greater than 0; OR if there are none, it will return null.
 * An example, start point p3, result p4 because there was no patch p5.
 * <br>**** P3 -r7-> P4 **** <br>
 */

public class LastGoodExternal extends AbstractChainAlgorithm
{
	/** Internal RCS Version */
	public static final String rcsHeader = "$Header: /PatchCore/src/com/hp/csrd/patchcore/cbo/chain/LastGoodExternal.java 19 2005/07/26 13:23:12 -0600 devuser $";

	public LastGoodExternal() {
		super("LASTGOODEXTERNAL", new LText(PATCH_TX_Q_MOST_RECENT, "most recent"));
	}

	public Patch locate(IPatchCBO dataBean, Patch current, OSId context) throws PatchException
	{
		try {
			Patch lvaLast = null;
			Patch deleteMe = current;
			int rating;
			while (deleteMe != null) {
				// Hidden or unavailable patches are still rated, and the walk continues past them,
				// but they are never picked.
				rating = deleteMe.getNormalizedRating(context);
                if (deleteMe.isVisible() && deleteMe.isAvailable() &&
                    (deleteMe.isRequired() || rating > 0)) {
					// Later matches overwrite earlier ones, so the last match wins. For P3 (5) ->
					// P4 (0) -> P5 (3), P5 is returned.
					lvaLast = deleteMe;
				}
				deleteMe = dataBean.getReplacement(deleteMe, context);
			}
			// Returns null when no patch qualifies; unlike LastBestExternal, there is no fallback
			// to the last visible patch.
			return lvaLast;
		} catch (RemoteException re) {
			throw new WrappedException("system", "LastGoodExternal.locate", re);
		}
	}
}
