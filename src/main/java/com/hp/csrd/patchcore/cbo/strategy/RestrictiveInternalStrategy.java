/*
 * Configures the restrictive internal strategy: the Internal display columns, BestInternal under
 * CARTDEPALG and RecommendedInternal under RESOLVEALG, matching the recommended variant except for
 * the rating.
 */
package com.hp.csrd.patchcore.cbo.strategy;

import com.hp.csrd.patchcore.cbo.chain.BestInternal;
import com.hp.csrd.patchcore.cbo.chain.IChainAlgorithm;
import com.hp.csrd.patchcore.cbo.chain.RecommendedInternal;
import com.hp.csrd.patchcore.common.strategy.IStrategy;

public class RestrictiveInternalStrategy extends InternalStrategy
{
    public static final String rcsHeader = "$Header: /PatchCore/src/com/hp/csrd/patchcore/cbo/strategy/RestrictiveInternalStrategy.java 14 2005/03/08 11:00:43 -0700 devuser $";
    
    public RestrictiveInternalStrategy ()
    {
        super (IStrategy.RESTRICTIVE);
        // A rating of 3 equals PatchStrategy's default, so this call only makes the value explicit
        // for this strategy.
        setMinCriticalRating (3);
        IChainAlgorithm chainAlg = new BestInternal ();
        addChainAlg (CARTDEPALG, chainAlg);
        chainAlg = new RecommendedInternal ();
        addChainAlg (RESOLVEALG, chainAlg);
    }
}
