/*
 * Configures the restrictive external strategy: the External display columns, BestExternal under
 * CARTDEPALG and RecommendedExternal under RESOLVEALG, matching the recommended variant except for
 * the rating.
 */
package com.hp.csrd.patchcore.cbo.strategy;

import com.hp.csrd.patchcore.cbo.chain.BestExternal;
import com.hp.csrd.patchcore.cbo.chain.IChainAlgorithm;
import com.hp.csrd.patchcore.cbo.chain.RecommendedExternal;
import com.hp.csrd.patchcore.common.strategy.IStrategy;

public class RestrictiveExternalStrategy extends ExternalStrategy
{
    public static final String rcsHeader = "$Header: /PatchCore/src/com/hp/csrd/patchcore/cbo/strategy/RestrictiveExternalStrategy.java 14 2005/03/08 11:00:42 -0700 devuser $";
    
    public RestrictiveExternalStrategy ()
    {
        super (IStrategy.RESTRICTIVE);
        // A rating of 3 equals PatchStrategy's default, so this call only makes the value explicit
        // for this strategy.
        setMinCriticalRating (3);
        IChainAlgorithm chainAlg = new BestExternal ();
        addChainAlg (CARTDEPALG, chainAlg);
        chainAlg = new RecommendedExternal ();
        addChainAlg (RESOLVEALG, chainAlg);
    }
}
