package com.hp.csrd.patchcore.common.request;

import com.hp.csrd.patchcore.common.doc.DocImpl;
import com.hp.csrd.patchcore.exception.PatchException;

import java.rmi.RemoteException;

/*******************************************************************************
 * The interface to get diagnostic information about the patch server system.
 */
public interface IDiagnose {
    public static final String rcsHeader = "$Header: /PatchCore/src/com/hp/csrd/patchcore/common/request/IDiagnose.java 10 2005/07/07 12:42:02 -0600 jdoe $";

    /**
     * Return a document of diagnostic information about the patch server's system.
     * @return the diagnostic information.
     * @throws com.hp.csrd.patchcore.exception.PatchException if the diagnosis fails.
     * @throws java.rmi.RemoteException for remote problems.
     */
    public DocImpl diagnose()
            throws PatchException, RemoteException;
}
