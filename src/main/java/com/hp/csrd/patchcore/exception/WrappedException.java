/*
 * Wraps another exception under error number 1: its location, class name and message form the
 * text, and storing it as the nested exception makes getStackTraceAsString append its trace.
 */
package com.hp.csrd.patchcore.exception;

import com.hp.csrd.patchcore.common.i18n.LText;

public class WrappedException extends PatchException
{
	public static final String rcsHeader = "$Header: /PatchCore/src/com/hp/csrd/patchcore/exception/WrappedException.java 1 2005/02/18 10:07:12 -0700 devuser $";
    private static final String KEY = "patch.exc.wrapped";
    private static final int ERRNO = 1;
    
    public WrappedException(String type, String location, Exception e)
    {
		// The wrapped exception must be non-null, since its class and message are read here.
		super(type, location, ERRNO, new LText(KEY, "Nested exception thrown at {0} : {1} : {2}", new Object[] { location,e.getClass().getName(),e.getMessage() }));
		this.setException(e);
    }
}
