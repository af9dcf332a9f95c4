/*
 * Configures a singular patch strategy that uses the external chain algorithms: BestExternal is
 * registered under "CartDepAlg" and RecommendedExternal under "ResolveAlg". The browse, by-id and
 * keyword search modes each get a DisplayControl that wraps one RecommendedExternal with the flag
 * true. All setup happens in the constructor, through calls inherited from PatchStrategy.
 */
package com.hp.csrd.patchcore.cbo.strategy;

import com.hp.csrd.patchcore.cbo.chain.BestExternal;
import com.hp.csrd.patchcore.cbo.chain.DisplayControl;
import com.hp.csrd.patchcore.cbo.chain.IChainAlgorithm;
import com.hp.csrd.patchcore.cbo.chain.RecommendedExternal;
import com.hp.csrd.patchcore.common.search.SearchControl;
import com.hp.csrd.patchcore.common.strategy.IStrategy;

/**
 * SingularExternalStrategy is a singular strategy that uses the external
 * chain algorithms for cart dependencies, resolving and display.
 */
public class SingularExternalStrategy extends PatchStrategy
{
    public static final String rcsHeader = "$Header: /PatchCore/src/com/hp/csrd/patchcore/cbo/strategy/SingularExternalStrategy.java 17 2005/03/08 11:00:43 -0700 devuser1 $";


    public SingularExternalStrategy()
    {
        
        super(IStrategy.SINGULAR);

        // Sets the minimum critical rating to 2. How the rating is applied is left to
        // PatchStrategy.
        setMinCriticalRating(2);       

        IChainAlgorithm chainAlg;
        Integer key;
        DisplayControl dc;


        chainAlg = new BestExternal();
        addChainAlg("CartDepAlg", chainAlg);
        chainAlg = new RecommendedExternal();
        addChainAlg("ResolveAlg", chainAlg);

        key = SearchControl.BROWSE;
        // Each search mode gets its own array and algorithm instance, so no two display controls
        // share an algorithm object.
        dc = new DisplayControl(new IChainAlgorithm[] {new RecommendedExternal()}, true); 
        addDisplayControl(key, dc);
        key = SearchControl.BYID;
        dc = new DisplayControl(new IChainAlgorithm[] {new RecommendedExternal()}, true); 
        addDisplayControl(key, dc);
	    key = SearchControl.KEYWORD;
	    dc = new DisplayControl(new IChainAlgorithm[] {new RecommendedExternal()}, true); 
	    addDisplayControl(key, dc);
        
    }


}
