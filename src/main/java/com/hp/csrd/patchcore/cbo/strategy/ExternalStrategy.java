/*
 * Builds the display-column setup shared by strategies that use the External chain algorithms. It
 * registers one DisplayControl per search mode for general use and another for each context in
 * THREE_COL_CTX. Subclasses reach this constructor through super, then add their own chain
 * algorithms and critical rating.
 */
package com.hp.csrd.patchcore.cbo.strategy;

import com.hp.csrd.patchcore.cbo.chain.DisplayControl;
import com.hp.csrd.patchcore.cbo.chain.IChainAlgorithm;
import com.hp.csrd.patchcore.cbo.chain.LastGoodExternal;
import com.hp.csrd.patchcore.cbo.chain.PatchIdentity;
import com.hp.csrd.patchcore.cbo.chain.RecommendedExternal;
import com.hp.csrd.patchcore.common.search.SearchControl;
import com.hp.csrd.patchcore.common.strategy.StrategyId;

public class ExternalStrategy extends PatchStrategy
{
    public static final String rcsHeader = "$Header: /PatchCore/src/com/hp/csrd/patchcore/cbo/strategy/ExternalStrategy.java 11 2005/03/08 11:00:37 -0700 devuser $";
    
    public ExternalStrategy (StrategyId id)
    {
	super (id);
	// This two-algorithm set is used only for the THREE_COL_CTX contexts of BROWSE and KEYWORD;
	// any other context falls back to the single-algorithm set registered under the bare key.
	DisplayControl rec_last =
	      new DisplayControl (new IChainAlgorithm[]
				{
				  new RecommendedExternal (),
				  new LastGoodExternal ()
				},
				true);
	DisplayControl last =
	      new DisplayControl (new IChainAlgorithm[]
	    	                {
		                  new LastGoodExternal ()
	                        },
	                        true);
	// The BYID sets put PatchIdentity in front, so a lookup by id always carries one more
	// algorithm than the matching browse or keyword set.
	DisplayControl i_rec_last =
	      new DisplayControl (new IChainAlgorithm[]
		    		{
		    		  new PatchIdentity (),
                		  new RecommendedExternal (),
                		  new LastGoodExternal ()
		    		},
                		true);
	DisplayControl i_last =
	      new DisplayControl (new IChainAlgorithm[]
	        		{
				  new PatchIdentity (),
				  new LastGoodExternal ()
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
