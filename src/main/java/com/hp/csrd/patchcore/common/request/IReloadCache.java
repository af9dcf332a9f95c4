package com.hp.csrd.patchcore.common.request;

import com.hp.csrd.patchcore.exception.PatchException;

import java.rmi.RemoteException;

/*******************************************************************************
 * The interface to fulfill a request to reload the patch server's caches.
 */
public interface IReloadCache {
    public static final String rcsHeader = "$Header: /PatchCore/src/com/hp/csrd/patchcore/common/request/IReloadCache.java 8 2005/03/03 13:13:50 -0700 jdoe $";

    /**
     * Tell the patch server system to reload its caches.
     * @throws com.hp.csrd.patchcore.exception.PatchException if the cache could not be reloaded
     * @throws java.rmi.RemoteException for remote problems.
     */
    public void reloadCache()
            throws PatchException, RemoteException;
}
