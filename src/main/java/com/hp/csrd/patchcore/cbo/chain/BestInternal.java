package com.hp.csrd.patchcore.cbo.chain;

import com.hp.csrd.patchcore.cbo.bean.patch.IPatchCBO;
import com.hp.csrd.patchcore.common.context.OSId;
import com.hp.csrd.patchcore.common.i18n.LText;
import com.hp.csrd.patchcore.common.patch.Patch;
import com.hp.csrd.patchcore.exception.PatchException;
import com.hp.csrd.patchcore.exception.WrappedException;

import java.rmi.RemoteException;

/**
 * Looks for the latest or effective internal patch in the chain, for the detected context.
 * Replacement chains are walked, and the last or effective internal patch "wins".
 */
public class BestInternal extends AbstractChainAlgorithm {
	public static final String rcsHeader =
		"$Header: /PatchCore/src/com/hp/csrd/patchcore/cbo/chain/BestInternal.java 20 2005/07/26 13:23:09 -0600 zweifel $";

	/**
	 * Construct the algorithm.
	 */
	public BestInternal() {
		super("BESTINTERNAL", new LText("patch.text.best", "best"));
	}

	/**
	 * Implement the resolution algorithm.
	 * Looks for the latest or effective internal patch in the chain.
	 * Replacement chains are walked, and the last or effective patch "wins".
	 */
	public Patch locate(IPatchCBO pcbo, Patch patch, OSId ctx) throws PatchException {
		try {
			// init winner variables
			Patch bestInternal = patch;
			// The starting patch must not be null and is the result when no later patch rates at
			// least as high; visibility and availability are not checked here.
			int bestRating = bestInternal.getNormalizedRating(ctx);

			while (patch != null) {
				int rating = patch.getNormalizedRating(ctx);
				// On the first pass the patch is compared with itself, which always passes.
				if (patch.isRequired() || rating >= bestRating) {
					bestInternal = patch;
					bestRating = rating;
				}
				patch = pcbo.getReplacement(patch, ctx);
			}
			return bestInternal;
		} catch (RemoteException re) {
			throw new WrappedException("system", "BestInternal.locate", re);
		}
	}
}
