package com.hp.csrd.patchcore.cbo.chain;

import com.hp.csrd.patchcore.cbo.bean.patch.IPatchCBO;
import com.hp.csrd.patchcore.common.context.OSId;
import com.hp.csrd.patchcore.common.i18n.LText;
import com.hp.csrd.patchcore.common.patch.Patch;
import com.hp.csrd.patchcore.exception.PatchException;
import com.hp.csrd.patchcore.exception.WrappedException;

import java.rmi.RemoteException;

/**
 * Chaining Algorithm: LATEST_BEST_INTERNAL
 ****
 * Description:
 * Based on a given start point patch - this algorithm will find and return the last
 * patch in the patch chain which is required or whose normalized score is greater than 0;
 * OR if there are none, it will return the last patch in the chain.
 * An example, start point p3, result p4 because there was no patch p5.
 * <br>**** P3 -r8-> P4 **** <br>
 */

public class LastBestInternal extends AbstractChainAlgorithm
{
    /** Internal RCS Version */
    public static final String rcsHeader = "$Header: /PatchCore/src/com/hp/csrd/patchcore/cbo/chain/LastBestInternal.java 16 2005/07/26 13:23:11 -0600 devuser $";
    
    /**
     * Same header as LastBestExternal; this variant differs by ignoring visibility and
     * availability.
     */
    public LastBestInternal() {
        super("LASTBESTINTERNAL", new LText(PATCH_TX_Q_MOST_RECENT, "most recent"));
    }
    
    public Patch locate(IPatchCBO dataBean, Patch current, OSId context) throws PatchException
    {
        try {
            Patch lastGood = null;
            Patch last = null;
            Patch deleteMe = current;
            int rating;
            
            while (deleteMe != null) {
                rating = deleteMe.getNormalizedRating(context);
                // Every patch updates last, so the result is null only when current is null.
                last = deleteMe;
                // A required patch qualifies at any rating. For P3 (0) -> P4 (8) -> P5 (0), P4 is
                // returned; if every rating were 0 and none required, P5 would be returned.
                if (deleteMe.isRequired() || rating > 0) { lastGood = deleteMe; }
                deleteMe = dataBean.getReplacement(deleteMe, context);
            }
            
            if (lastGood == null) { return last; }
            else return lastGood;
        } catch (RemoteException re) {
            throw new WrappedException("system", "LastBestExternal.locate", re);
        }
    }
}
