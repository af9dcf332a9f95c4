package com.hp.csrd.patchcore.cbo.chain;

import com.hp.csrd.patchcore.cbo.bean.patch.IPatchCBO;
import com.hp.csrd.patchcore.common.context.OSId;
import com.hp.csrd.patchcore.common.i18n.LText;
import com.hp.csrd.patchcore.common.patch.Patch;
import com.hp.csrd.patchcore.exception.PatchException;
import com.hp.csrd.patchcore.exception.WrappedException;

import java.rmi.RemoteException;

/**
 * Looks for the latest or effective external patch in the chain, for the detected context.
 * Replacement chains are walked, and the last or effective external patch "wins".
 */
public class BestExternal extends AbstractChainAlgorithm {
	public static final String rcsHeader =
		"$Header: /PatchCore/src/com/hp/csrd/patchcore/cbo/chain/BestExternal.java 21 2005/07/26 13:23:08 -0600 zweifel $";

	/**
	 * Construct the algorithm.
	 */
	public BestExternal() {
		super("BESTEXTERNAL", new LText("patch.text.best", "best"));
	}

	/**
	 * Implement the resolution algorithm.
	 * Looks for the latest or effective external patch in the chain.
	 * Replacement chains are walked, and the last or effective patch "wins".
	 */
	public Patch locate(IPatchCBO pcbo, Patch patch, OSId ctx) throws PatchException {
		try {
			// init winner variables
			int bestVisibleRating = -100;
			Patch bestExternal = null;

			while (patch != null) {
				int rating = patch.getNormalizedRating(ctx);
				if (patch.isVisible()
					&& patch.isAvailable()
					&& (patch.isRequired() || rating >= bestVisibleRating)) {
					bestExternal = patch;
					bestVisibleRating = rating;
				}
				// The walk ends when getReplacement returns null.
				patch = pcbo.getReplacement(patch, ctx);
			}
			// Null when no patch in the chain is both visible and available.
			return bestExternal;
		} catch (RemoteException re) {
			throw new WrappedException("system", "BestExternal.locate", re);
		}
	}
}
