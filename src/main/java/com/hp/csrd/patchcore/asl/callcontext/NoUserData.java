/*
 * User data with no user behind it. Identity getters return "UNKNOWN", and role checks return
 * false. Target XML reads give null, and target XML writes are ignored. The object cache reads
 * null, both puts throw OperationUnavailableException, and removals and clears do nothing. areas
 * and keys return iterators over a new empty Vector.
 */
package com.hp.csrd.patchcore.asl.callcontext;

import com.hp.csrd.patchcore.common.delivery.DeliveryServerId;
import com.hp.csrd.patchcore.common.system.SystemId;
import com.hp.csrd.patchcore.exception.OperationUnavailableException;
import com.hp.csrd.patchcore.exception.PatchException;

import java.io.Serializable;
import java.util.Iterator;
import java.util.Vector;

public class NoUserData implements IUserData, Serializable {
    static final public String rcsHeader = "$Header: /PatchCore/src/com/hp/csrd/patchcore/asl/callcontext/NoUserData.java 16 2005/09/02 16:19:06 -0600 devuser $";

    public String getUserId() {
        return "UNKNOWN";
    }

    public String getUserEmail() {
        return "UNKNOWN";
    }

	/**
	 * All three permission checks deny.
	 */
	public boolean canSeeAllPatches() { return false; }
	public boolean isInternal() { return false; }
	
    public boolean canRequestPatchesViaMedia() {
        return false;
    }

    public String getUserName() {
        return "UNKNOWN";
    }

    /**
     * Returns a new id on each call, so callers must compare with equals rather than identity.
     */
    public DeliveryServerId getPreferredServer() {
        return new DeliveryServerId("UNKNOWN");
    }

    /**
     * Ignores the given id, so getPreferredServer keeps returning an "UNKNOWN" id afterwards.
     */
    public void setPreferredServer(DeliveryServerId preferredServerId) throws PatchException {
    }

    /**
     * Returns null for every target, and putTargetXML and removeTargetXML discard their input, so
     * nothing stored is ever read back.
     */
    public String getTargetXML(SystemId targetId) throws PatchException {
        return null;
    }

    public void putTargetXML(SystemId targetId, String xmlDoc) throws PatchException {
    }

    public void removeTargetXML(SystemId targetId) throws PatchException {
    }

    public Object getObject(String area, String key) {
        return null;
    }

    public Object getObject(String key) {
        return null;
    }

    /**
     * Throws instead of discarding the object, so a caller learns nothing was cached.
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
