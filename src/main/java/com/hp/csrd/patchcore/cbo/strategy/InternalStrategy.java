/*
 * Builds the display-column setup shared by strategies that use the Internal chain algorithms,
 * mirroring the external setup with Internal algorithm classes. Each search mode gets a general
 * DisplayControl plus one per THREE_COL_CTX context. The class is abstract, so only its subclasses
 * are created, and each of them adds chain algorithms and a rating after this constructor runs.
 */
package com.hp.csrd.patchcore.cbo.strategy;

import com.hp.csrd.patchcore.cbo.chain.DisplayControl;
import com.hp.csrd.patchcore.cbo.chain.IChainAlgorithm;
import com.hp.csrd.patchcore.cbo.chain.LastGoodInternal;
import com.hp.csrd.patchcore.cbo.chain.PatchIdentity;
import com.hp.csrd.patchcore.cbo.chain.RecommendedInternal;
import com.hp.csrd.patchcore.common.search.SearchControl;
import com.hp.csrd.patchcore.common.strategy.StrategyId;

public abstract class InternalStrategy extends PatchStrategy
{
    public static final String rcsHeader = "$Header: /PatchCore/src/com/hp/csrd/patchcore/cbo/strategy/InternalStrategy.java 11 2005/03/08 11:00:38 -0700 devuser $";
    
    public InternalStrategy (StrategyId id)
    {
	super (id);
	// The two-algorithm set serves only the THREE_COL_CTX contexts of BROWSE and KEYWORD; other
	// contexts resolve to the single-algorithm set registered under the bare key.
	DisplayControl rec_last =
	      new DisplayControl (new IChainAlgorithm[]
				{
				  new RecommendedInternal (),
				  new LastGoodInternal ()
				},
				true);
	DisplayControl last =
	      new DisplayControl (new IChainAlgorithm[]
	    	                {
		                  new LastGoodInternal ()
	                        },
	                        true);
	// The BYID sets put PatchIdentity first, so a lookup by id always has one more algorithm than
	// the browse or keyword set for the same context.
	DisplayControl i_rec_last =
	      new DisplayControl (new IChainAlgorithm[]
		    		{
		    		  new PatchIdentity (),
                		  new RecommendedInternal (),
                		  new LastGoodInternal ()
		    		},
                		true);
	DisplayControl i_last =
	      new DisplayControl (new IChainAlgorithm[]
	        		{
				  new PatchIdentity (),
				  new LastGoodInternal ()
			        },
				true);
        Integer key = SearchControl.BROWSE;
        addDisplayControl (key, last);
        addDisplayControl (key, THREE_COL_CTX, rec_last);
        key = SearchControl.BYID;
        addDisplayControl (key, i_last);
        addDisplayControl (key, THREE_COL_CTX, i_rec_last);
        key = SearchControl.KEYWORD;
        addDisplayControl (key, last);
        addDisplayControl (key, THREE_COL_CTX, rec_last);
    }
}
