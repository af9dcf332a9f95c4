/*
 * Session data that holds nothing. Lookups return null, both puts throw
 * OperationUnavailableException, and removals and clears do nothing. areas and keys return
 * iterators over a new empty Vector, and the session id is "UNKNOWN".
 */
package com.hp.csrd.patchcore.asl.callcontext;

import com.hp.csrd.patchcore.exception.OperationUnavailableException;
import com.hp.csrd.patchcore.exception.PatchException;

import java.util.Iterator;
import java.util.Vector;

public class NoSessionData implements ISessionData
{
	static final public String rcsHeader = "$Header: /PatchCore/src/com/hp/csrd/patchcore/asl/callcontext/NoSessionData.java 10 2005/08/02 10:40:55 -0600 devuser $";

    public Object getObject(String area, String key) {
        return null;
    }

    public Object getObject(String key) {
        return null;
    }

    /**
     * Failing here tells the caller the object was not stored, whereas removal succeeds silently.
     */
    public void putObject(String key, Object object) throws PatchException {
        throw new OperationUnavailableException("business");
    }

    public void putObject(String area, String key, Object object) throws PatchException {
        throw new OperationUnavailableException("business");
    }

    public void removeObject(String area, String key) throws PatchException {
    }

    public void removeObject(String key) throws PatchException {
    }

    public String getSessionID() {
        return "UNKNOWN";
    }

    public void clear() {
    }

    public void clear(String area) {
    }

    public Iterator areas() {
        return new Vector().iterator();
    }

    public Iterator keys(String area) {
        return new Vector().iterator();
    }
}
