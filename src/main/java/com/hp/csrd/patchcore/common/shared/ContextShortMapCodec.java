package com.hp.csrd.patchcore.common.shared;

import com.hp.csrd.patchcore.util.codec.CodecDefault;

/**    
 * Serialization of Maps of OS to Short
 */
public class ContextShortMapCodec extends ContextMapCodec {

    /**
     * Return the Codec used for the map entries
     */
    public CodecDefault getEntryCodec() {
        // Each call returns a fresh ContextShortCodec for the OS-to-Short entries.
        return new ContextShortCodec();
    }

    public void clear() {
        super.clear();
    }
}
