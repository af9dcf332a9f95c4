/*
 * Configures the recommended external strategy on top of the External display columns: minimum
 * critical rating 2, BestExternal under CARTDEPALG and RecommendedExternal under RESOLVEALG.
 */
package com.hp.csrd.patchcore.cbo.strategy;

import com.hp.csrd.patchcore.cbo.chain.BestExternal;
import com.hp.csrd.patchcore.cbo.chain.IChainAlgorithm;
import com.hp.csrd.patchcore.cbo.chain.RecommendedExternal;
import com.hp.csrd.patchcore.common.strategy.IStrategy;

public class RecommendedExternalStrategy extends ExternalStrategy
{
    public static final String rcsHeader = "$Header: /PatchCore/src/com/hp/csrd/patchcore/cbo/strategy/RecommendedExternalStrategy.java 16 2005/03/08 11:00:41 -0700 devuser $";
    
    public RecommendedExternalStrategy ()
    {
    	super (IStrategy.RECOMMENDED);
        // Set after super so it overrides PatchStrategy's default of 3; the restrictive variants
        // use 3 and the innovative ones 1.
        setMinCriticalRating (2);
    	IChainAlgorithm chainAlg = new BestExternal ();
    	addChainAlg (CARTDEPALG, chainAlg);
        chainAlg = new RecommendedExternal ();
    	addChainAlg (RESOLVEALG, chainAlg);
    }
}
