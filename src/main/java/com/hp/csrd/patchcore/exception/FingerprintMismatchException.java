/*
 * Reports that a file's fingerprint differs from the expected one, building a localized message
 * from the fingerprint's type and value and the file name under error number 34. The two shorter
 * constructors default the error type to business and chain to the main one.
 */
package com.hp.csrd.patchcore.exception;

import com.hp.csrd.patchcore.common.i18n.LText;
import com.hp.csrd.patchcore.common.sec.Fingerprint;

/**
 * FingerprintMismatchException - The expected and actual fingerprints
 * of a file did not match.
 * 
 */
public class FingerprintMismatchException extends PatchException {

    /** rcs version string for Revision */

    public static final String rcsHeader = "$Header: /PatchCore/src/com/hp/csrd/patchcore/exception/FingerprintMismatchException.java 6 2005/06/22 13:35:20 -0600 jdoe $";

    static final int ERRNO = 34;

    static final String KEY = "patch.text.excFingerprintMismatch";

    /**
     * fp must not be null, since its type and value are read here; the type fills both {0} and
     * {2}.
     */
    public FingerprintMismatchException(String type, Fingerprint fp, String filename) {
        super(type, ERRNO, new LText(KEY, "Specified file fingerprint {0}: {1} does "
                    + " not match actual {2} fingerprint for {3}.", 
                    new Object[]{fp.getType(), fp.getValue(), fp.getType(), filename}));
    }

    public FingerprintMismatchException(Fingerprint fp, String filename) {
        this("business", fp, filename);
    }

    /**
     * Convenience constructor:
     * 
     * @param fpType
     * @param fpValue
     * @param filename
     */
    public FingerprintMismatchException(String fpType, String fpValue, String filename) {
        this("business", new Fingerprint(fpType, fpValue), filename);
    }
}
