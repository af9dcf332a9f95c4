/*
 * Lists of content replacement pairs, with each item read by a fresh ContentReplacementCodec from
 * getItemCodec; the list handling itself comes from ListCodec.
 */
package com.hp.csrd.patchcore.common.aggr;

import com.hp.csrd.patchcore.util.codec.CodecDefault;
import com.hp.csrd.patchcore.util.codec.ListCodec;

/**
 * A List of ContentReplacement.
 *
 */
public class ContentReplacementListCodec extends ListCodec 
{
    public ContentReplacementListCodec() {
        super();
    }

    public CodecDefault getItemCodec() { 
        return new ContentReplacementCodec(); 
    }
    
    public void clear() {
        super.clear();
    }
}
