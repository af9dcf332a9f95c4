/*
 * Reads and writes a depot under the element name "depot", reusing the aggregate content codec and
 * wrapping the parsed id string in a DepotId before populate.
 */
package com.hp.csrd.patchcore.common.aggr;

/**
 * Codec for a Depot.
 *
 */
public class DepotCodec extends AggrContentCodec 
{
    public static final String DEF_NAME = "depot";

    public DepotCodec() {
        super();
    }

    public String getDefaultName() {
        return DEF_NAME;
    }

    // DESERIALIZE
    public Object getCurrentObj() {
        Depot obj = new Depot(new DepotId(c_id));
        populate(obj);
        return obj;
    }
    
    public void clear() {
        super.clear();
    }

}
