/*
 * Session-scoped object cache with a session id, plus shared string constants for an area name and
 * two keys.
 */
package com.hp.csrd.patchcore.asl.callcontext;

import com.hp.csrd.patchcore.exception.PatchException;
import com.hp.csrd.patchcore.util.objectcache.IObjectCache;

import java.io.Serializable;

public interface ISessionData extends IObjectCache, Serializable
{
	static final String rcsHeader = "$Header: /PatchCore/src/com/hp/csrd/patchcore/asl/callcontext/ISessionData.java 38 2005/04/08 16:15:51 -0600 devuser $";

    /**
     * The area name constant; its use is not shown here.
     */
    static final String DEFAULT_AREA = "PATCH";

    static final String BASE_URI_KEY = "baseURI";
    static final String DRD_KEY = "drd";

    String getSessionID () throws PatchException;
}
