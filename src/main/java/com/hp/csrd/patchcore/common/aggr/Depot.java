package com.hp.csrd.patchcore.common.aggr;

import com.hp.csrd.patchcore.common.id.Identifier;

/**
 * Represents a depot.
 * The structure of a depot is the same as a Patch Aggregate.
 *
 */
public class Depot extends AggrContent 
{
    public static final String rcsHeader = "$Header: /PatchCore/src/com/hp/csrd/patchcore/common/aggr/Depot.java 4 2005/10/17 15:57:27 -0600 jdoe $";

    /**
     * Constructs a depot with identifier.
     * 
     * @param id
     *            The depot identifier.
     */
    public Depot(Identifier id) {
        // A depot adds no fields of its own. All its state, including the identifier, lives in
        // AggrContent.
        super(id);
    }
}
