package com.hp.csrd.patchcore.cbo.chain;

import com.hp.csrd.patchcore.cbo.bean.patch.IPatchCBO;
import com.hp.csrd.patchcore.common.context.OSId;
import com.hp.csrd.patchcore.common.i18n.LText;
import com.hp.csrd.patchcore.common.patch.Patch;
import com.hp.csrd.patchcore.exception.PatchException;
import com.hp.csrd.patchcore.exception.WrappedException;

import java.rmi.RemoteException;

/**
 * Chaining Algorithm: RECOMMENDED_INTERNAL
 ****
 * Description:
 * Based on a given start point patch - this algorithm will find and return the last
 * patch in the chain which is required, or whose normalized rating is greater than 1
 * and not lower than the best rating found so far; OTHERWISE it returns null.
 * An example, start point p4, result p6 because it has the highest score, 11.
 * <br>**** P4 -r10-> P5 -r11-> P6 **** <br>
 */

public class RecommendedInternal extends AbstractChainAlgorithm
{
	/** Internal RCS Version */
	public static final String rcsHeader = "$Header: /PatchCore/src/com/hp/csrd/patchcore/cbo/chain/RecommendedInternal.java 21 2005/07/28 14:49:59 -0600 devuser $";

	public RecommendedInternal() {
		super("RECOMMENDEDINTERNAL", new LText(PATCH_TX_Q_RECOMMENDED, "recommended"));
	}
    
	public Patch locate(IPatchCBO dataBean, Patch current, OSId context) throws PatchException
	{
		try {
			int thisRating, bestSoFar = 0;
			Patch deleteMe = current;
			Patch recommended = null;
			while (deleteMe != null) {
				thisRating = deleteMe.getNormalizedRating(context);
                // Same rule as RecommendedExternal but without the visibility and availability
                // checks. For P4 (10) -> P5 (5) -> P6 (11), P4 is taken, P5 is skipped since 5 <
                // 10, and P6 is taken, so P6 is returned.
                if (deleteMe.isRequired() || (thisRating > 1 && thisRating >= bestSoFar)) {
					bestSoFar = thisRating;
					recommended = deleteMe;
				}
				deleteMe = dataBean.getReplacement(deleteMe, context);
			}
			// Returns null when no patch is required and no rating is above 1.
			return recommended;
		} catch (RemoteException re) {
			throw new WrappedException("system", "RecommendedInternal.locate", re);
		}
	}
}
