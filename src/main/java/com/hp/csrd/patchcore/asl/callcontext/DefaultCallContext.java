package com.hp.csrd.patchcore.asl.callcontext;

/**
%-----------------------------------------------------------------------------%
% DefaultCallContext
%
%-----------------------------------------------------------------------------%
% Abstract Description:
% This class holds the information for the call context. The call context 
% holds the user and session information from the users session. 
% It is a parent class from which to create customized call context. 
%
%-----------------------------------------------------------------------------%
*
 */
public class DefaultCallContext extends CallContextBase
{
	/** RCS Header. **/
	public static final String rcsHeader = "$Header: /PatchCore/src/com/hp/csrd/patchcore/asl/callcontext/DefaultCallContext.java 15 2005/03/23 17:16:04 -0700 jdoe $";

	/**
	 *	Construct CallContext
	 *	@param			sessionId String of the session identifier
	 *	@param			userData DefaultUserData of the user information
	 */
	public DefaultCallContext(String sessionId, DefaultUserData userData)
	{
		// Each context gets new session data for sessionId and a new transaction. Two contexts
		// with the same session id still get separate transaction ids.
		super(userData, new ObjectCacheSessionData(sessionId), new DefaultTransaction());
	}

	/** 
	 *	Construct CallContext with a DefaultUserData object
	 *	@param			sessionId String of the session identifier
	 *	@param			internal boolean Indicates whether the user is internal
	 */	
	public DefaultCallContext(String sessionId, boolean internal)
	{
		// The user data built here has null id, email and name. Its getters report "UNKNOWN", and
		// its cache areas start with "null:".
		super(new DefaultUserData(internal), new ObjectCacheSessionData(sessionId), new DefaultTransaction());
	}
	
}
