/*
 * Gives static access to an IContextCBO. create returns one from the builder installed through
 * setBuilder, or a new ContextCBOImpl when no builder is set. Each lookup helper creates a fresh
 * instance and delegates to it. A RemoteException is rewrapped as a WrappedException of type
 * system, so callers see only PatchException.
 */
package com.hp.csrd.patchcore.cbo.bean.context;

import com.hp.csrd.patchcore.common.context.OS;
import com.hp.csrd.patchcore.common.context.OSId;
import com.hp.csrd.patchcore.exception.PatchException;
import com.hp.csrd.patchcore.exception.WrappedException;

/**
 * Factory and static helpers for the IContextCBO business object,
 * which maintains information about all the contexts.
 */
public abstract class ContextCBO 
{
	/**
	 * Shared by all callers; while it is null, create falls back to ContextCBOImpl.
	 */
	public static IContextCBOBuilder builder = null;
	
	public static void setBuilder(IContextCBOBuilder newBuilder)
	{
		builder = newBuilder;
	}
	

	public static IContextCBO create() throws PatchException 
	{
		if (builder != null) {
			return builder.create();
		}
		else {
			return new ContextCBOImpl();
		}
	}

	public static OS getOS(OSId osId) throws PatchException
	{
		try {
			return create().getOS(osId);			
		}
		catch(java.rmi.RemoteException re) {
			throw new WrappedException("system", "ContextCBO.getContext", re);
		}
	}

	/**
	 * Picks the parameter key from the script name: cpm_collect.sh reads minCPMCollectVersion and
	 * swainv reads minSWAINVCollectVersion. Any other name, including null, returns null without
	 * creating an instance, because the literal sits on the left of equals.
	 */
	public static String getMinCollVersion(String script) throws PatchException
	{
		try {
                        String minCollVersion = null;
			if ("cpm_collect.sh".equals(script)) {
				minCollVersion = create().getApplicationParameter("minCPMCollectVersion");		
			} else if ("swainv".equals(script)) {
				minCollVersion = create().getApplicationParameter("minSWAINVCollectVersion");
			}			

			return minCollVersion;
		}
		catch(java.rmi.RemoteException re) {
			throw new WrappedException("system", "ContextCBO.getMinCollVersion", re);
		}
	}

	/**
	 * Uses the same dispatch as getMinCollVersion but reads the curr keys; for example, swainv
	 * yields the currSWAINVCollectVersion property.
	 */
	public static String getCurrCollVersion(String script) throws PatchException
	{
		try {

			String currCollVersion = null;
			if ("cpm_collect.sh".equals(script)) {
				currCollVersion = create().getApplicationParameter("currCPMCollectVersion");
			} else if ("swainv".equals(script)) {
				currCollVersion = create().getApplicationParameter("currSWAINVCollectVersion");
			}

			return currCollVersion;
		}
		catch(java.rmi.RemoteException re) {
			throw new WrappedException("system", "ContextCBO.getMinCollVersion", re);
		}
	}
}
