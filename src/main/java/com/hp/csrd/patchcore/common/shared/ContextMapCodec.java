package com.hp.csrd.patchcore.common.shared;

import com.hp.csrd.patchcore.common.context.OSId;
import com.hp.csrd.patchcore.exception.PatchException;
import com.hp.csrd.patchcore.util.Pair;
import com.hp.csrd.patchcore.util.codec.CodecDefault;
import com.hp.csrd.patchcore.util.codec.CodecHelper;
import com.hp.csrd.patchcore.util.codec.MapCodec;

import java.io.PrintWriter;
import java.util.Hashtable;
import java.util.Map;

/**    
 * Serialization of Maps keyed by OS; with an OS in the context only the
 * matching entry (or the ALL entry) is written.
 */
public class ContextMapCodec extends MapCodec {
    /** Serialize as appropriate collection (override to change) */
    public void serialize(Object obj,String name, PrintWriter out, Hashtable context) throws PatchException {
        if (obj == null) return;
        if (name == null) name = getDefaultName();
        CodecDefault ccm = getEntryCodec();
        OSId osId = null;
        // The context entry "OSID" must hold an OSId, because it is cast without a check.
        if (context != null) osId = (OSId) context.get("OSID");
        // With no OS in the context, the whole map is written through MapCodec.
        if (osId == null) { //is ALL
            super.serialize(obj,name,out,context);
        } else {
            Map map = (Map) obj;
    
            // With an OS, only one entry is written: the value for that OS, or else the ALL value,
            // or null if neither exists. The key is always written as ALL, so no OS attribute
            // appears.
            Object value = map.get(osId);
            if (value == null) value = map.get(OSId.ALL);
            Pair pair = new Pair(OSId.ALL,value);
            if (ccm == null) {
                CodecHelper.serialize(pair,name,out,context);
            } else {
                ccm.serialize(pair,name,out,context);
            }
        }
    }

    public void clear() {
        super.clear();
    }
}
