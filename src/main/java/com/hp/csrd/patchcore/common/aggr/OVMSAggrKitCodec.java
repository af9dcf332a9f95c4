/*
 * Reads and writes OVMSAggrKit elements by handing every step to AggrPatchCodec. Only
 * getCurrentObj adds behaviour: after readAttrs and readEntity have collected an element's data,
 * it builds the kit from the collected id. clear resets that state between elements.
 */
package com.hp.csrd.patchcore.common.aggr;

import com.hp.csrd.patchcore.exception.PatchException;
import com.hp.csrd.patchcore.util.codec.CodecDefault;

import java.io.PrintWriter;
import java.util.Hashtable;

import org.xml.sax.Attributes;

public class OVMSAggrKitCodec extends AggrPatchCodec {
    /**
     * Same string as OVMSAggrKitId.ID_TYPE, so the element name and the id type match.
     */
    public static final String DEF_NAME = "ovmsAggr";
    public OVMSAggrKitCodec() {
    }
    public String getDefaultName() {
	return DEF_NAME;
    }
    public void writeAttrs(Object obj, PrintWriter out, Hashtable ctx) 
      throws PatchException {
      super.writeAttrs(obj, out, ctx);
    }
    public void writeEntities(Object obj, PrintWriter out, Hashtable ctx) 
      throws PatchException {
      super.writeEntities(obj, out, ctx);
    }
    protected void populate(OVMSAggrKit aggr) {
        super.populate(aggr);
    }
    // Create a object instance from the  data collected
    public Object getCurrentObj() {
        // c_id is inherited reader state filled while the element's attributes were read; populate
        // then copies the remaining collected fields onto the new kit.
        OVMSAggrKitId id = new OVMSAggrKitId(c_id);
        OVMSAggrKit aggr = new OVMSAggrKit(id);
        populate(aggr);
        return aggr;
    }
    public void clear() {
      super.clear();
    }
    /*
     * Record the attribute types on this TAG
     */
    public void readAttrs(String name, Attributes attrs) {
        super.readAttrs(name, attrs);
    }
    public CodecDefault readEntity(String name, Attributes attrs) {
        return super.readEntity(name, attrs);
    }

}  // OVMSAggrKitCodec
