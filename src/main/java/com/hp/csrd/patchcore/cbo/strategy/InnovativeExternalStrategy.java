/*
 * Configures the innovative external strategy: the External display columns from its parent, a
 * minimum critical rating of 1, LastBestExternal under CARTDEPALG and LastGoodExternal under
 * RESOLVEALG.
 */
package com.hp.csrd.patchcore.cbo.strategy;

import com.hp.csrd.patchcore.cbo.chain.IChainAlgorithm;
import com.hp.csrd.patchcore.cbo.chain.LastBestExternal;
import com.hp.csrd.patchcore.cbo.chain.LastGoodExternal;
import com.hp.csrd.patchcore.common.strategy.IStrategy;

public class InnovativeExternalStrategy extends ExternalStrategy
{
    public static final String rcsHeader = "$Header: /PatchCore/src/com/hp/csrd/patchcore/cbo/strategy/InnovativeExternalStrategy.java 16 2005/03/08 11:00:37 -0700 devuser $";
    
    public InnovativeExternalStrategy ()
    {
        super (IStrategy.INNOVATIVE);
        // Set after super returns, replacing the default of 3 held by PatchStrategy; 1 is the
        // lowest value any shown subclass uses.
        setMinCriticalRating (1);
        IChainAlgorithm chainAlg =
            new LastBestExternal ();
        addChainAlg (CARTDEPALG, chainAlg);
        chainAlg = new LastGoodExternal ();
        addChainAlg (RESOLVEALG, chainAlg);
    }
}
