package com.hp.csrd.patchcore.cbo.chain;

import com.hp.csrd.patchcore.cbo.bean.patch.IPatchCBO;
import com.hp.csrd.patchcore.common.context.OSId;
import com.hp.csrd.patchcore.common.i18n.LText;
import com.hp.csrd.patchcore.common.patch.Patch;
import com.hp.csrd.patchcore.exception.PatchException;
import com.hp.csrd.patchcore.exception.WrappedException;

import java.rmi.RemoteException;

/**
 * Chaining Algorithm: RECOMMENDED_EXTERNAL
 ****
 * Description:
 * Based on a given start point patch - this algorithm will find and return the last
 * available and visible patch in the chain which is required, or whose normalized
 * rating is greater than 1 and not lower than the best rating found so far;
 * OTHERWISE it returns null.
 * An example, start point p4, result p6 because it has the highest score, 11.
 * <br>**** P4 -r10-> P5 -r11-> P6 **** <br>
 */

public class RecommendedExternal extends AbstractChainAlgorithm
{
	/** Internal RCS Version */
	public static final String rcsHeader = "$Header: /PatchCore/src/com/hp/csrd/patchcore/cbo/chain/RecommendedExternal.java 21 2005/07/28 14:49:58 -0600 devuser $";

	public RecommendedExternal() {
		super("RECOMMENDEDEXTERNAL", new LText(PATCH_TX_Q_RECOMMENDED, "recommended"));
	}
    
	public Patch locate(IPatchCBO dataBean, Patch current, OSId context) throws PatchException
	{
		try {
			// Because bestSoFar starts at 0 and the test is "> 1", the first non-required pick
			// needs a rating of at least 2.
			int thisRating, bestSoFar = 0;
			Patch deleteMe = current;
			Patch recommendedVisible = null;
			while (deleteMe != null) {
				thisRating = deleteMe.getNormalizedRating(context);
				if (deleteMe.isAvailable() && deleteMe.isVisible() &&
                    (deleteMe.isRequired() || (thisRating > 1 && thisRating >= bestSoFar))) {
					bestSoFar = thisRating;
					recommendedVisible = deleteMe;
				}
				deleteMe = dataBean.getReplacement(deleteMe, context);
			}
			// Returns null when no visible, available patch qualifies.
			return recommendedVisible;
		} catch (RemoteException re) {
			throw new WrappedException("system", "RecommendedExternal.locate", re);
		}
	}
}
