/*
 * Serializes a PatchException through the codec framework under the name "PatchException".
 * writeAttrs emits the normalized type and the computed error code, including any override.
 * writeEntities hands the LText message to CodecHelper under "message" and passes the shared
 * context along.
 */
package com.hp.csrd.patchcore.exception;

import com.hp.csrd.patchcore.util.codec.CodecDefault;
import com.hp.csrd.patchcore.util.codec.CodecHelper;

import java.io.PrintWriter;
import java.util.Hashtable;

public class PatchExceptionCodec extends CodecDefault {
  
  public static final String rcsHeader = "$Header: /PatchCore/src/com/hp/csrd/patchcore/exception/PatchExceptionCodec.java 1 2006/02/03 15:20:20 -0700 devuser $";
  
  public static final String DEF_NAME = "PatchException";  

  public static final String TYPE_ATTR = "type";
  public static final String ERRORCODE_ATTR = "errorCode";

  public PatchExceptionCodec() {
  }

  public String getDefaultName() {
    return DEF_NAME;
  }

  public void writeAttrs(Object obj, java.io.PrintWriter out, Hashtable ctx) { 
    // The cast assumes only PatchException instances reach this codec; anything else throws
    // ClassCastException.
    PatchException pe = (PatchException) obj;
    writeAttr(TYPE_ATTR, pe.getType(), out);
    writeAttr(ERRORCODE_ATTR, pe.getErrorCode(), out);
  }
  
  public void writeEntities(Object obj, java.io.PrintWriter out, Hashtable ctx) throws PatchException {
    PatchException pe = (PatchException) obj;
    CodecHelper.serialize(pe.getLText(), "message", out, ctx);    
  }
    
}
