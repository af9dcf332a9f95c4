/*
 * Signals that a required bundle is missing: the bundle id goes into the message and getArgs
 * returns it alone. Error number 30 gives "patch-50030" for a business failure and "patch-30030"
 * for a system one.
 */
package com.hp.csrd.patchcore.exception;

import com.hp.csrd.patchcore.common.i18n.LText;

public class RequiredBundleNotInstalledException extends PatchException
{
	public static final String rcsHeader = "$Header: /PatchCore/src/com/hp/csrd/patchcore/exception/RequiredBundleNotInstalledException.java 7 2005/03/24 16:46:13 -0700 devuser $";
    private static final String KEY = "patch.exc.reqbundlenotinstalled";
	private static final int ERRNO = 30;

	protected String bundleName;

	public RequiredBundleNotInstalledException(String type, String bundleId)
	{
		super(type, ERRNO, new LText(KEY,"The required bundle {0} is not installed on system",new Object[] {bundleId}));
		bundleName = bundleId;
	}

	
	public String getArgs()
	{
		return this.bundleName;
	}
}
