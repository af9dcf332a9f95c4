/*
 * Bundles the user data, session data and transaction of one call, plus a log message for that
 * call.
 */
package com.hp.csrd.patchcore.asl.callcontext;

import java.io.Serializable;

public interface ICallContext extends Serializable
{
	static final String rcsHeader = "$Header: /PatchCore/src/com/hp/csrd/patchcore/asl/callcontext/ICallContext.java 14 2005/03/23 17:16:06 -0700 devuser $";

    IUserData getUserData ();

    ISessionData getSessionData ();

	ITransaction getTransaction();

    String getLogMessage();

}
