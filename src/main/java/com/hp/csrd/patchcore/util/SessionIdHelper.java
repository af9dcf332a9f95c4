package com.hp.csrd.patchcore.util;

import java.rmi.server.UID;

/**
 * Helper for managing "user session ID" codes.
 * 
 */
public class SessionIdHelper {

    /**
     * Make a unique code that can be used as a user session ID.
     * @return a unique String code
     */
    static public String constructUniqueSessionID() {
        // the UID class does a pretty good job of this...
        String uid = new UID().toString();
        // UID values are unique only on the host that makes them. The text is passed through
        // StringIO.encodeUTF8 before it is returned.
        return StringIO.encodeUTF8(uid);
    }/* constructUniqueSessionID */
    
}/* class SessionIdHelper */
