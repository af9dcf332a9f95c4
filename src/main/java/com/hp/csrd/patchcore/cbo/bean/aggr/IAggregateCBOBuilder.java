package com.hp.csrd.patchcore.cbo.bean.aggr;

import com.hp.csrd.patchcore.exception.PatchException;

/**
 * Builder interface for IAggregateCBO implementations
 */
public interface IAggregateCBOBuilder {

    /**
     * AggregateCBO.create calls this on every call once the builder is registered via setBuilder.
     */
    public IAggregateCBO create() throws PatchException;
}
