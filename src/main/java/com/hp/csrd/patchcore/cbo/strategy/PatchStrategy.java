/*
 * Keeps per-strategy settings in one Hashtable. Display controls are keyed by a search key,
 * optionally followed by ':' and a context, and chain algorithms are keyed by names such as
 * CARTDEPALG. Subclass constructors fill the table. getDisplayControl then resolves a context by
 * trying its longest prefix first and falling back to the bare search key.
 */
package com.hp.csrd.patchcore.cbo.strategy;

import com.hp.csrd.patchcore.cbo.chain.DisplayControl;
import com.hp.csrd.patchcore.cbo.chain.IChainAlgorithm;
import com.hp.csrd.patchcore.common.context.OSId;
import com.hp.csrd.patchcore.common.id.IIdentified;
import com.hp.csrd.patchcore.common.id.Identifier;
import com.hp.csrd.patchcore.common.strategy.StrategyId;

import java.util.Hashtable;

public class PatchStrategy implements IIdentified
{
    public static final String rcsHeader = "$Header: /PatchCore/src/com/hp/csrd/patchcore/cbo/strategy/PatchStrategy.java 20 2005/10/17 15:57:25 -0600 devuser $";
    
    /**
     * Display and chain-algorithm entries share this map, so their key strings must differ;
     * otherwise a later put replaces the earlier entry and the other getter's cast throws.
     */
    private Hashtable StrategyDictionary;
    private StrategyId id;
    /**
     * This default applies when a subclass does not set its own rating.
     */
    private int minCriticalRating = 3;

    public static final String CARTDEPALG = "CartDepAlg";
    public static final String RESOLVEALG = "ResolveAlg";
    public static final OSId[] THREE_COL_CTX =
    {
      new OSId("firmware"),
      new OSId("hpux"),
      new OSId("mpeix")
    };


    public PatchStrategy (StrategyId id)
    {
	StrategyDictionary = new Hashtable ();
	this.id = id;
    }

    public Identifier getId ()
    {
	return getStrategyId ();
    }

    public StrategyId getStrategyId ()
    {
	return id;
    }

    public void addDisplayControl (Object key, DisplayControl dCtl)
    {
        addDisplayControl (key, (OSId) null, dCtl);
    }

    public void addDisplayControl (Object key, OSId ctx, DisplayControl dCtl)
    {
        // A null key throws NullPointerException here, and a null dCtl throws one in
        // Hashtable.put.
        String dKey = key.toString ();
        if (ctx != null)
        {
            dKey += ':';
            dKey += ctx.toString ();
        }
        StrategyDictionary.put (dKey, dCtl);
    }

    public void addDisplayControl (Object key, OSId[] ctx, DisplayControl dCtl)
    {
        // A null array adds nothing, while a null element stores dCtl under the bare key and
        // replaces the default entry.
        if (ctx != null)
        {
            for (int i = 0; i < ctx.length; i++)
            {
                addDisplayControl (key, ctx[i], dCtl);
            }
        }
    }


    public DisplayControl getDisplayControl (Object key, OSId ctx)
    {
        String dKey = key.toString ();
        if (!Identifier.isEmpty (ctx))
        {
            String[] parts = ctx.split ();
            // Prefixes are tried from longest to shortest: if ctx.split() yields [a, b], the
            // lookup tries key:a:b, then key:a, and finally the bare key below.
            for (int i = parts.length; i > 0; i--)
            {
                String cKey = dKey;
                for (int j = 0; j < i; j++)
                {
                    cKey += ':';
                    cKey += parts[j];
                }
                DisplayControl dc =
                        (DisplayControl) StrategyDictionary.get (cKey);
                if (dc != null)
                {
                    return dc;
                }
            }
        }
        return (DisplayControl) StrategyDictionary.get (dKey);
    }

    public void addChainAlg (Object key, IChainAlgorithm chainAlg)
    {
	StrategyDictionary.put (key, chainAlg);
    }

    public IChainAlgorithm getChainAlg (Object key)
    {
	return (IChainAlgorithm) StrategyDictionary.get (key);
    }

    public int getMinCriticalRating()
    {
      return minCriticalRating;
    }
  
    public void setMinCriticalRating(int minCriticalRating)
    {
      this.minCriticalRating = minCriticalRating;
    }
}
