package com.hp.csrd.patchcore.cbo.chain;

import com.hp.csrd.patchcore.cbo.bean.patch.IPatchCBO;
import com.hp.csrd.patchcore.common.context.OSId;
import com.hp.csrd.patchcore.common.i18n.LText;
import com.hp.csrd.patchcore.common.patch.Patch;
import com.hp.csrd.patchcore.exception.PatchException;
import com.hp.csrd.patchcore.exception.WrappedException;

import java.rmi.RemoteException;

/**
 * Chaining Algorithm: LATEST_BEST_EXTERNAL_CHAIN
 ****
 * Description:
 * Based on a given start point patch - this algorithm will find and return the last
 * visible and available patch in the patch chain which is required or whose normalized
 * score is greater than 0; OR if there are none, it will return the last visible and
 * available patch. An example, start point p3, result p5 because there was no patch p6.
 * <br>**** P3 -r8-> P4 -r10-> P5  **** <br>
 *
 * This algorithm takes into account the IsVisible flag, but does NOT take into account
 * the ServiceCondition id.
 */

public class LastBestExternal extends AbstractChainAlgorithm
{
	/** Internal RCS Version */
	public static final String rcsHeader = "$Header: /PatchCore/src/com/hp/csrd/patchcore/cbo/chain/LastBestExternal.java 17 2005/07/26 13:23:11 -0600 devuser $";

	/**
	 * Uses the same "most recent" header as the LastGood and LastBestInternal algorithms.
	 */
	public LastBestExternal() {
		super("LASTBESTEXTERNAL", new LText(PATCH_TX_Q_MOST_RECENT, "most recent"));
	}
	/**
	 * Returns the selected patch based on the state of the LAST_BEST external chaining algorithm
	 *
	 * @param dataBean
	 * @param current
	 * @param context
	 * @return
	 * @throws PatchException
	 */
	public Patch locate(IPatchCBO dataBean, Patch current, OSId context) throws PatchException
	{
		try {
			Patch lastGood = null;
			Patch last = null;
			// The walk continues through hidden or unavailable patches, but those are never
			// selected.
			Patch deleteMe = current;
			int rating;

			while (deleteMe != null) {
				if (deleteMe.isVisible() && deleteMe.isAvailable()) {
					last = deleteMe;
                    // last tracks the final visible, available patch, and lastGood tracks only
                    // those that are also required or rated above 0. For P3 (0) -> P4 (8, hidden)
                    // -> P5 (0), lastGood stays null and P5 is returned.
                    rating = deleteMe.getNormalizedRating(context);
                    if (deleteMe.isRequired() || rating > 0) { lastGood = deleteMe; }
				}
				deleteMe = dataBean.getReplacement(deleteMe, context);
			}

			// The result is null only when current is null or no patch in the chain is both
			// visible and available.
			if (lastGood == null) { return last; }
			else return lastGood;
		} catch (RemoteException re) {
			// A RemoteException from the data bean lookups is rethrown as a WrappedException.
			throw new WrappedException("system", "LastBestExternal.locate", re);
		}
	}
}
