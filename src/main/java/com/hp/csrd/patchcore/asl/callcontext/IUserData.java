/*
 * User data combines identity (id, e-mail, name), role checks from IRoles, an object cache, and a
 * preferred delivery server. It also stores per-system XML documents keyed by SystemId, with get,
 * put and remove methods.
 */
package com.hp.csrd.patchcore.asl.callcontext;

import com.hp.csrd.patchcore.common.delivery.DeliveryServerId;
import com.hp.csrd.patchcore.common.roles.IRoles;
import com.hp.csrd.patchcore.common.system.SystemId;
import com.hp.csrd.patchcore.exception.PatchException;
import com.hp.csrd.patchcore.util.objectcache.IObjectCache;

import java.io.Serializable;

public interface IUserData extends IRoles, IObjectCache, Serializable
{
	static final String rcsHeader = "$Header: /PatchCore/src/com/hp/csrd/patchcore/asl/callcontext/IUserData.java 34 2006/01/11 12:48:25 -0700 devuser $";

    public String getUserId();

    public String getUserEmail();

    public String getUserName();

    public DeliveryServerId getPreferredServer ();
    public void setPreferredServer (DeliveryServerId newId) throws PatchException;

    public String getTargetXML (SystemId targetId) throws PatchException;

    public void putTargetXML (SystemId targetId, String xml) throws PatchException;

    public void removeTargetXML (SystemId targetId) throws PatchException;

}
