package com.hp.csrd.patchcore.util;

import java.math.BigInteger;
import java.security.SecureRandom;

/**
 * Helper for managing "user session ID" codes.
 * 
 */
public class SessionIdHelper {

    private static final SecureRandom RANDOM = new SecureRandom();

    /**
     * Make a unique code that can be used as a user session ID.
     * @return a unique String code
     */
    static public String constructUniqueSessionID() {
        // 160 bits from a secure random source make a code that cannot be guessed
        String uid = new BigInteger(160, RANDOM).toString(32);
        // Random values of this size are unique in practice. The text is passed through
        // StringIO.encodeUTF8 before it is returned.
        return StringIO.encodeUTF8(uid);
    }/* constructUniqueSessionID */
    
}/* class SessionIdHelper */
