/*
 * Configures the innovative internal strategy: the Internal display columns from its parent, a
 * minimum critical rating of 1, LastBestInternal under CARTDEPALG and LastGoodInternal under
 * RESOLVEALG.
 */
package com.hp.csrd.patchcore.cbo.strategy;

import com.hp.csrd.patchcore.cbo.chain.IChainAlgorithm;
import com.hp.csrd.patchcore.cbo.chain.LastBestInternal;
import com.hp.csrd.patchcore.cbo.chain.LastGoodInternal;
import com.hp.csrd.patchcore.common.strategy.IStrategy;

public class InnovativeInternalStrategy extends InternalStrategy
{
    public static final String rcsHeader = "$Header: /PatchCore/src/com/hp/csrd/patchcore/cbo/strategy/InnovativeInternalStrategy.java 16 2005/03/08 11:00:38 -0700 devuser $";
    
    public InnovativeInternalStrategy ()
    {
        super (IStrategy.INNOVATIVE);
        // Set after super returns, replacing PatchStrategy's default of 3; the recommended
        // variants use 2 and the restrictive ones 3.
        setMinCriticalRating (1);
        IChainAlgorithm chainAlg =
            new LastBestInternal ();
        addChainAlg (CARTDEPALG, chainAlg);
        chainAlg = new LastGoodInternal ();
        addChainAlg (RESOLVEALG, chainAlg);
    }
}
