package com.hp.csrd.patchcore.common.shared;

import com.hp.csrd.patchcore.util.codec.CodecDefault;

/**    
 * Serialization of Maps of OS to content - uses attributes
 */
public class ContextContentMapCodec extends ContextMapCodec {

    public String getDefaultName() {
        return "map";
    }

    /**
     * Return the Codec used for the map entries
     */
    public CodecDefault getEntryCodec() {
        // Each call returns a fresh entry codec, so its parse state is never shared between calls.
        return new ContextContentCodec();
    }

    public void clear() {
        super.clear();
    }
}
