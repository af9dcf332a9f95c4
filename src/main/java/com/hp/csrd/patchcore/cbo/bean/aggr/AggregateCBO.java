package com.hp.csrd.patchcore.cbo.bean.aggr;

import com.hp.csrd.patchcore.exception.PatchException;

/**
 * @depend - - - IAggregateCBO
 *
 * Bean factory for IAggregateCBO implementations
 */
public abstract class AggregateCBO {

    public static IAggregateCBOBuilder builder = null;

    /**
     * Allows users to set their own builder
     */
    public static void setBuilder(IAggregateCBOBuilder newBuilder) {
        builder = newBuilder;
    }

    public static IAggregateCBO create() throws PatchException {
        // A builder registered through setBuilder takes precedence; with none set, each call
        // returns a new AggregateCBOImpl.
        return (builder != null) ? builder.create()
                                 : new AggregateCBOImpl();
    }
}
