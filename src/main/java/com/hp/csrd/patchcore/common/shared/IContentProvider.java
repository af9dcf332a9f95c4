package com.hp.csrd.patchcore.common.shared;

import com.hp.csrd.patchcore.exception.PatchException;

import java.rmi.RemoteException;
import java.util.List;

/**
 * Declares RemoteException so that implementations can be exposed as RMI remote objects.
 */
public interface IContentProvider
{

	/**
	 * returns all Content
	 * @return List of Content
	 * @exception PatchException
	 */
	public List getAllContent() throws PatchException, RemoteException;
}
