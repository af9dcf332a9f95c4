/*
 * Configures a singular patch strategy that uses the internal chain algorithms: BestInternal is
 * registered under "CartDepAlg" and RecommendedInternal under "ResolveAlg". The browse, by-id and
 * keyword search modes each get a DisplayControl that wraps a separate BestInternal instance with
 * the flag true, all set up in the constructor.
 */
package com.hp.csrd.patchcore.cbo.strategy;

import com.hp.csrd.patchcore.cbo.chain.BestInternal;
import com.hp.csrd.patchcore.cbo.chain.DisplayControl;
import com.hp.csrd.patchcore.cbo.chain.IChainAlgorithm;
import com.hp.csrd.patchcore.cbo.chain.RecommendedInternal;
import com.hp.csrd.patchcore.common.search.SearchControl;
import com.hp.csrd.patchcore.common.strategy.IStrategy;

/**
 * SingularInternalStrategy is a singular strategy that uses the internal
 * chain algorithms for cart dependencies, resolving and display.
 */
public class SingularInternalStrategy extends PatchStrategy
{
    public static final String rcsHeader = "$Header: /PatchCore/src/com/hp/csrd/patchcore/cbo/strategy/SingularInternalStrategy.java 15 2005/03/08 11:00:44 -0700 devuser1 $";

    public SingularInternalStrategy()
    {
        
        super(IStrategy.SINGULAR);

        // Uses the same minimum critical rating of 2 as the external strategy.
        setMinCriticalRating(2);    
        IChainAlgorithm chainAlg;
        Integer key;
        DisplayControl dc;


        chainAlg = new BestInternal();
        addChainAlg("CartDepAlg", chainAlg);
        chainAlg = new RecommendedInternal();
        addChainAlg("ResolveAlg", chainAlg);

        key = SearchControl.BROWSE;
        // Display uses BestInternal here, not the RecommendedInternal registered for resolving.
        // Each mode builds its own instance.
        dc = new DisplayControl(new IChainAlgorithm[] {new BestInternal()}, true); 
        addDisplayControl(key, dc);
        key = SearchControl.BYID;
        dc = new DisplayControl(new IChainAlgorithm[] {new BestInternal()}, true); 
        addDisplayControl(key, dc);
        key = SearchControl.KEYWORD;
        dc = new DisplayControl(new IChainAlgorithm[] {new BestInternal()}, true); 
        addDisplayControl(key, dc);
        
        
    }


}
