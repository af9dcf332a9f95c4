package com.hp.csrd.patchcore.asl.callcontext;

import com.hp.csrd.patchcore.exception.PatchException;
import com.hp.csrd.patchcore.util.log.PatchLog;

/**
%-----------------------------------------------------------------------------%
% CallContextBase
%
%-----------------------------------------------------------------------------%
% Abstract Description:
% This class is the base class of the call context. The call context holds the 
% user data, the session data and the transaction of a call.
%
%-----------------------------------------------------------------------------%
*
 */
public class CallContextBase implements ICallContext
{
	/** RCS Header. **/
	public static final String rcsHeader = "$Header: /PatchCore/src/com/hp/csrd/patchcore/asl/callcontext/CallContextBase.java 14 2005/03/23 17:16:04 -0700 jdoe $";

	/**
	 * User data for the CallContext to use
	 */
	private IUserData user;

	/** 
	 * Session data for the CallContext to use
	 */
	private ISessionData session;

	/**
	 * Transaction object for the CallContext
	 */
	private ITransaction transaction;

	/**
	 *	Construct a CallContext object.
	 *	@param			user The user data for the callcontext
	 *	@param			session The session data for the callcontext
	 *	@param			transaction The transaction for the callcontext
	 */
	public CallContextBase(IUserData user, ISessionData session, ITransaction transaction)
	{
		// Any of these may be null. getSessionId and getLogMessage substitute for a missing
		// session or transaction.
		this.user = user;
		this.session = session;
		this.transaction = transaction;
	}

	/**
	 *	Get the user data.
	 *	@return			The user data
	 */
	public IUserData getUserData()
	{
		return user;
	}

	/**
	 *	Get the session data.
	 *	@return			The session data
	 */
	public ISessionData getSessionData()
	{
		return session;
	}

	/**
	 *	Get the transaction data.
	 *	@return			The transaction data
	 */
	public ITransaction getTransaction()
	{
		return transaction;
	}

	/**
	 *	Get the session id associated with the call context object
	 *	@param			cd ICallContext
	 *	@return			String session id
	 * @throws PatchException
	 */
	public static String getSessionId(ICallContext cd) throws PatchException
	{
		// A null context or a null session gives null rather than an exception. Only getSessionID
		// itself can throw PatchException.
		if (cd == null)
			return null;
		ISessionData sdi = cd.getSessionData();
		if (sdi == null)
			return null;
		return sdi.getSessionID();
	}
	
	/**
	 * Get a log message that has both the transaction id and session id in it.
	 * @return a log message with the transaction id and session id
	 */
	public String getLogMessage()
	{
		StringBuffer msgBuf = new StringBuffer();
		// The placeholders keep the message at two fields joined by the log separator even when
		// parts are absent, e.g. "notransactionid" + separator + "nosessionid".
		String transStr = "notransactionid";
		if (transaction != null)
        {
			// With a DefaultTransaction this call creates the id on first use.
			transStr = transaction.getTransactionId();
        }
		msgBuf.append(transStr);
		msgBuf.append(PatchLog.getLogSeparator());
		String sid = "nosessionid";
		try
		{
            // A PatchException from getSessionID is ignored and "nosessionid" is kept, so building
            // a log message never throws it.
            if (session != null)
            {
				sid = session.getSessionID();
            }
		}
		catch(PatchException pd)
		{
		}
		msgBuf.append(sid);
		return msgBuf.toString();
	}
}
