package com.hp.csrd.patchcore.common.aggr;

import com.hp.csrd.patchcore.common.related.IRelated;

import java.io.Serializable;
import java.util.List;

/**
 * This class represents an aggregate and the releases that it is aggregated in.
 */
public class AggregateInRelease implements IRelated, Serializable {
    public static final String rcsHeader = "$Header: /PatchCore/src/com/hp/csrd/patchcore/common/aggr/AggregateInRelease.java 10 2005/07/26 13:23:18 -0600 jdoe $";

    /**
     * The patch aggregate content.
     */
    private AggrContent patchAggregate;

    /**
     * The releases this aggregate is in.
     */
    private List releases;

    /**
     * Constructor.
     * 
     * @param patchAggregate
     *            The aggregate content.
     * @param releases
     *            The releases this aggregate is in.
     */
    public AggregateInRelease(AggrContent patchAggregate, List releases) {
        // Both setters are private, so the aggregate and the release list cannot be replaced after
        // construction. Only the list's contents can change.
        setAggregate(patchAggregate);
        setReleases(releases);
    }

    /**
     * Sets the aggregate contained in the releases.
     * 
     * @param patchAggregate
     *            The aggregate content.
     */
    private void setAggregate(AggrContent patchAggregate) {
        // Serializing this object also serializes the aggregate and every release element, so
        // those objects must be serializable too.
        this.patchAggregate = patchAggregate;
    }

    /**
     * Sets the releases this aggregate is in.
     * 
     * @param releases
     *            The releases the aggregate is in.
     */
    private void setReleases(List releases) {
        // This keeps the caller's list reference rather than a copy, so later changes to that list
        // show through getReleases.
        this.releases = releases;
    }

    /**
     * Returns the aggregate content that is
     * contained in the releases.
     * 
     * @return Returns the content of the aggregate.
     */
    public AggrContent getAggregate() {
        return patchAggregate;
    }

    /**
     * Returns the releases this patchAggregate is in.
     * 
     * @return Returns the releases.
     */
    public List getReleases() {
        return releases;
    }
}
