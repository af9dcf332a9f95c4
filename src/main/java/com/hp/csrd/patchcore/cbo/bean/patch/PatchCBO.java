package com.hp.csrd.patchcore.cbo.bean.patch;

import com.hp.csrd.patchcore.exception.PatchException;

/** Concrete class for instantiating IPatchCBO instances. Call setBuilder()
 * with an instance of class implementing IPatchCBOBuilder; any calls to create()
 * then get vectored to builder.create().
 *
 */
public abstract class PatchCBO {
     
    /**
     * Shared by all callers and not synchronized. While null, create() falls back to PatchCBOImpl.
     */
    public static IPatchCBOBuilder builder = null;
    
    
    public static void setBuilder( IPatchCBOBuilder b )
    {    
        builder = b;
    }
    

    /**
     * Any value the builder returns, including null, is passed straight through.
     */
    public static IPatchCBO create() throws PatchException{
        if (null != builder) {
            IPatchCBO innerReturn = builder.create();
            return innerReturn;
        }
    	PatchCBOImpl innerReturn = new PatchCBOImpl();
    	return innerReturn;
    }
    
}
