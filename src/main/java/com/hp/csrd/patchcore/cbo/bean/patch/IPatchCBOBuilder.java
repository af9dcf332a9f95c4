/*
 * Factory hook: once registered through PatchCBO.setBuilder, its create() replaces PatchCBO's
 * default construction of PatchCBOImpl.
 */
package com.hp.csrd.patchcore.cbo.bean.patch;

import com.hp.csrd.patchcore.exception.PatchException;

public interface IPatchCBOBuilder
{    
    /**
     * PatchCBO.create() returns this result unchanged, including null, and lets a PatchException
     * propagate.
     */
    public IPatchCBO create() throws PatchException;
}
