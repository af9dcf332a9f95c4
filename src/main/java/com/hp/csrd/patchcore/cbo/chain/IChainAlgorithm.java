package com.hp.csrd.patchcore.cbo.chain;

import com.hp.csrd.patchcore.cbo.bean.patch.IPatchCBO;
import com.hp.csrd.patchcore.common.context.OSId;
import com.hp.csrd.patchcore.common.i18n.LText;
import com.hp.csrd.patchcore.common.patch.Patch;
import com.hp.csrd.patchcore.exception.PatchException;

import java.io.Serializable;

/**
 * Describes chaining algorithm itself
 */

public interface IChainAlgorithm extends Serializable {
	/** Internal RCS Version */
	public static final String rcsHeader = "$Header: /PatchCore/src/com/hp/csrd/patchcore/cbo/chain/IChainAlgorithm.java 11 2005/07/01 16:15:07 -0600 devuser $";


	/**
	 * Message keys for the LText headers that getHeader returns. Several algorithms share a key;
	 * for example, all the LastGood and LastBest variants use the most-recent key, so only getKey
	 * tells them apart.
	 */
	public static final String PATCH_TX_Q_BEST = "patch.text.best";
	public static final String PATCH_TX_Q_MOST_RECENT = "patch.text.mostRecent";
	public static final String PATCH_TX_Q_SPECIFIED = "patch.text.specified";
	public static final String PATCH_TX_Q_RECOMMENDED = "patch.text.recommended";

	/**
	 * Locate or find the patch in the chain using the specified patch (data) bean, patch configuration,
	 * and algorithmic specification
	 *
	 * @param bean
	 * @param current
	 * @param context
	 */
	public Patch locate(IPatchCBO bean, Patch current, OSId context) throws PatchException;

	/**
	 * Return the header description to accompany the value returned by the chain algorithm
	 */
	public LText getHeader();

    /**
     * Return a hash key which will uniquely identify this algorithm
     */
    public String getKey();

}
