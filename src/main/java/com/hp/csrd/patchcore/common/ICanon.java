package com.hp.csrd.patchcore.common;

/**
 * ICanon specifies that a class has a unique 'canonical' representation as a String.
 * 
 *
 */
public interface ICanon
{
    public static final String rcsHeader = "$Header: /PatchCore/src/com/hp/csrd/patchcore/common/ICanon.java 11 2005/03/01 16:08:11 -0700 devuser1 $";

    /**
     * Return the canonical String representation of this Object. 
     * 
     * @return the canonical String representation of this Object 
     */
    public abstract String toCanonicalString();
}
