/*
 * Hands out strategy objects chosen by a strategy type and by whether the caller can see all
 * patches, which picks the Internal or External variant. The one shared factory creates each of
 * the eight variants on its first request and returns that same object afterwards, so a setter
 * call on a returned strategy affects every later caller. An empty type goes to createDefault,
 * which routes back into create with RECOMMENDED.
 */
package com.hp.csrd.patchcore.cbo.strategy;

import com.hp.csrd.patchcore.common.id.Identifier;
import com.hp.csrd.patchcore.common.strategy.IStrategy;
import com.hp.csrd.patchcore.common.strategy.StrategyId;
import com.hp.csrd.patchcore.exception.InvalidFieldException;
import com.hp.csrd.patchcore.exception.PatchException;

public class PatchStrategyFactory implements IStrategy
{
    public static final String rcsHeader = "$Header: /PatchCore/src/com/hp/csrd/patchcore/cbo/strategy/PatchStrategyFactory.java 17 2006/02/09 10:03:56 -0700 devuser $";
    
    /**
     * Created when the class loads; the private constructor leaves getInstance as the only way to
     * reach it.
     */
    private static PatchStrategyFactory instance =
		new PatchStrategyFactory ();

    /**
     * These are lazy caches, one per type and visibility, and each stays null until first
     * requested.
     */
    private PatchStrategy recommendedExternal = null;
    private PatchStrategy recommendedInternal = null;
    private PatchStrategy restrictiveExternal = null;
    private PatchStrategy restrictiveInternal = null;
    private PatchStrategy innovativeExternal = null;
    private PatchStrategy innovativeInternal = null;
    private PatchStrategy singularExternal = null;
    private PatchStrategy singularInternal = null;

    /**
     * Constructor for PatchStrategyFactory
     */
    private PatchStrategyFactory ()
    {
        super ();
    }

    public static PatchStrategyFactory getInstance()
    {
        return instance;
    }

    public PatchStrategy create (StrategyId type, boolean canSeeAllPatches)
        throws PatchException
    {
        // Checked before any type.equals call, so an empty type takes the default instead of the
        // unknown-type error.
        if (Identifier.isEmpty (type))
        {
            return createDefault (canSeeAllPatches);
        }
        
	PatchStrategy retval = null;
	if (type.equals (RESTRICTIVE))
        {
	    if (canSeeAllPatches)
            {
		if (restrictiveInternal == null)
		    restrictiveInternal = new RestrictiveInternalStrategy ();
		
		retval = restrictiveInternal;
	    }
	    else
            {
		if (restrictiveExternal == null)
		    restrictiveExternal = new RestrictiveExternalStrategy ();
		
		retval = restrictiveExternal;
	    }
	}
	else if (type.equals (RECOMMENDED) || type.equals (CONSERVATIVE))
        {
	    if (canSeeAllPatches)
            {
		if (recommendedInternal == null)
		    recommendedInternal = new RecommendedInternalStrategy ();
		
		retval = recommendedInternal;
	    }
	    else
            {
		if (recommendedExternal == null)
		    recommendedExternal = new RecommendedExternalStrategy ();
		
		retval = recommendedExternal;
	    }
	}
	else if (type.equals (INNOVATIVE))
        {
	    if (canSeeAllPatches)
            {
		if (innovativeInternal == null)
		    innovativeInternal = new InnovativeInternalStrategy ();
		
		retval = innovativeInternal;
	    }
	    else
            {
		if (innovativeExternal == null)
		    innovativeExternal = new InnovativeExternalStrategy ();
		
		retval = innovativeExternal;
	    }
	}
	else if (type.equals (SINGULAR))
	{
	    if (canSeeAllPatches)
            {
		if (singularInternal == null)
		    singularInternal = new SingularInternalStrategy ();
		retval = singularInternal;
	    }
	    else
            {
		if (singularExternal == null)
		    singularExternal = new SingularExternalStrategy ();
		retval = singularExternal;
	    }
	}
	else
        {
	    throw new InvalidFieldException ("business", type,
	        "unknown type");
	}
	return retval;
    }

    /**
     * Returns RECOMMENDED whatever the flag is, so createDefault differs only in the cached
     * variant that create picks from the flag.
     */
    public StrategyId getDefaultType(boolean canSeeAllPatches)
    {
	return RECOMMENDED;
    }

    public PatchStrategy createDefault (boolean canSeeAllPatches)
        throws PatchException
    {
        return create(getDefaultType(canSeeAllPatches), canSeeAllPatches);
    }
}
