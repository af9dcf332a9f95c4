/*
 * Configures the recommended internal strategy on top of the Internal display columns: minimum
 * critical rating 2, BestInternal under CARTDEPALG and RecommendedInternal under RESOLVEALG.
 */
package com.hp.csrd.patchcore.cbo.strategy;

import com.hp.csrd.patchcore.cbo.chain.BestInternal;
import com.hp.csrd.patchcore.cbo.chain.IChainAlgorithm;
import com.hp.csrd.patchcore.cbo.chain.RecommendedInternal;
import com.hp.csrd.patchcore.common.strategy.IStrategy;

public class RecommendedInternalStrategy extends InternalStrategy
{
    public static final String rcsHeader = "$Header: /PatchCore/src/com/hp/csrd/patchcore/cbo/strategy/RecommendedInternalStrategy.java 16 2005/03/08 11:00:41 -0700 devuser $";
    
    public RecommendedInternalStrategy ()
    {
    	super (IStrategy.RECOMMENDED);
        // Set after super so it overrides PatchStrategy's default of 3; the restrictive variants
        // use 3 and the innovative ones 1.
        setMinCriticalRating (2);
    	IChainAlgorithm chainAlg = new BestInternal ();
    	addChainAlg (CARTDEPALG, chainAlg);
        chainAlg = new RecommendedInternal ();
    	addChainAlg (RESOLVEALG, chainAlg);
    }
}
