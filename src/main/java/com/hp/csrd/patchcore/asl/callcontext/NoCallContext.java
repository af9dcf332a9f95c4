/*
 * Builds a CallContextBase from NoUserData, NoSessionData and NoTransaction, so every part is
 * present yet holds nothing.
 */
package com.hp.csrd.patchcore.asl.callcontext;

public class NoCallContext extends CallContextBase
{
	static final public String rcsHeader = "$Header: /PatchCore/src/com/hp/csrd/patchcore/asl/callcontext/NoCallContext.java 7 2005/03/23 17:16:09 -0700 devuser $";
			    
    public NoCallContext ()
    {
        super(   new NoUserData (),
                new NoSessionData (),
                new NoTransaction()
        );
    }

}
