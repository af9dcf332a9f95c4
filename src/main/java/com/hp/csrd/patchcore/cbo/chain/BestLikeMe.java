package com.hp.csrd.patchcore.cbo.chain;

import com.hp.csrd.patchcore.cbo.bean.patch.IPatchCBO;
import com.hp.csrd.patchcore.common.context.OSId;
import com.hp.csrd.patchcore.common.i18n.LText;
import com.hp.csrd.patchcore.common.patch.Patch;
import com.hp.csrd.patchcore.exception.PatchException;
import com.hp.csrd.patchcore.exception.WrappedException;

import java.rmi.RemoteException;
import java.util.List;

/**
 * Looks for the latest pkgDet patch in the chain.
 * Walks the indicated replacement chain, and returns the last patch which is visible and
 * available wherever the indicated patch is, has the same dependencies, and whose rating is
 * at least as good as the best one found so far. The walk stops at a merge patch.
 */
public class BestLikeMe extends AbstractChainAlgorithm {
	public static final String rcsHeader =
		"$Header: /PatchCore/src/com/hp/csrd/patchcore/cbo/chain/BestLikeMe.java 15 2005/09/30 15:55:02 -0600 zweifel $";

	/**
	 * Construct the algorithm.
	 */
	public BestLikeMe() {
		super("BESTLIKEME", new LText("patch.text.best", "best"));
	}

	/**
	 * Implement the resolution algorithm.
	 * Walks the indicated replacement chain, and returns the last patch which is visible and
	 * available wherever the indicated patch is, has the same dependencies, and whose rating is
	 * at least as good as the best one found so far.
	 */
	public Patch locate(IPatchCBO pcbo, Patch patch, OSId ctx) throws PatchException {

		// A later patch must be visible if the starting patch is, and available if it is; patch
		// must not be null.
		boolean mustBeVisible = patch.isVisible();
		boolean mustBeAvailable = patch.isAvailable();
		List mustDeps = patch.getDependencies(ctx);

		Patch best = patch;
		// The starting patch is the result when no later patch qualifies.
		int bestRating = best.getNormalizedRating(ctx);

		try {

			while (patch != null) {
				int rating = patch.getNormalizedRating(ctx);

				// quit if this is a merge patch
				if (patch.isMerge(ctx)) {
					// The merge check comes before the other filters, so a merge patch ends the
					// walk even if it would qualify; a starting merge patch is returned unchanged.
					return best;
				}

				// ignore the patch if it does not satisfy the visibility, availability or rating requirements.
				if ((mustBeVisible && !patch.isVisible())
					|| (mustBeAvailable && !patch.isAvailable())
					|| (rating < bestRating)) {
					// A skipped patch leaves best and bestRating unchanged.
					patch = pcbo.getReplacement(patch, ctx);
					continue;
				}

				// check package dependencies
				List deps = patch.getDependencies(ctx);
				// the dependencies must both be null or be equal to those of our patch
				if (!(mustDeps == null ? deps == null : mustDeps.equals(deps))) {
					// List.equals compares element by element, so the dependencies must match in
					// order as well.
					patch = pcbo.getReplacement(patch, ctx);
					continue;
				}

				// apparently good enough
				best = patch;
				// Equal ratings move best to the later patch.
				bestRating = rating;

				patch = pcbo.getReplacement(patch, ctx);
			}

			return best;
		} catch (RemoteException re) {
			throw new WrappedException("system", "BestLikeMe.locate", re);
		}
	}
}
