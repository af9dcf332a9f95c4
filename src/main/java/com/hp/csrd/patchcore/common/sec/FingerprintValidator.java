/*
 * Computes a checksum or hash string for a file by type name, checks a claimed value against it,
 * and scans a text report of results to collect fingerprints that agree with a binary file.
 * getFingerprint picks the algorithm from the Fingerprint type constants, isValid compares its
 * result case-insensitively, and getValidFingerprints reads the report line by line, builds
 * Fingerprint objects and passes each non-cksum one through isValid. All methods are static and
 * share no state.
 */
package com.hp.csrd.patchcore.common.sec;

import com.hp.csrd.patchcore.exception.FingerprintMismatchException;
import com.hp.csrd.patchcore.exception.OperationFailedException;
import com.hp.csrd.patchcore.exception.PatchException;
import com.hp.csrd.patchcore.exception.WrappedException;
import com.hp.csrd.patchcore.util.sec.Adler32Sum;
import com.hp.csrd.patchcore.util.sec.CRC32Sum;
import com.hp.csrd.patchcore.util.sec.CkSum;
import com.hp.csrd.patchcore.util.sec.MD5Sum;
import com.hp.csrd.patchcore.util.sec.SHA1Sum;

import java.io.File;
import java.io.FileReader;
import java.io.LineNumberReader;
import java.util.Vector;

/*
 * validates a fingerprint using a Fingerprint object or supporting other types of string checksums and file objects
 */
public abstract class FingerprintValidator {

    /**
     * Get a fingerprint value for a file.
     * 
     * @param type
     * @param file
     * @return the fingerprint string, or an empty string for an unknown or null type
     * @throws PatchException
     */
    public static String getFingerprint(String type, File file) throws PatchException {
        // Starts as an empty string, so a null or unrecognised type returns "" rather than null.
        String realFp = new String();
        if (type != null) {
            try {
                // Matching is exact and case-sensitive, so "MD5SUM" or "SHA1" match no branch and
                // give "".
                if (type.equals(Fingerprint.CKSUM)) {
                    realFp = CkSum.getChecksumString(file);
                } else if (type.equals(Fingerprint.CRC32)) {
                    realFp = CRC32Sum.getChecksumString(file);
                } else if (type.equals(Fingerprint.ADLER32)) {
                    realFp = Adler32Sum.getChecksumString(file);
                } else if (type.equals(Fingerprint.MD5SUM)) {
                    realFp = MD5Sum.getHashString(file);
                } else if (type.equals(Fingerprint.SHA1)) {
                    realFp = SHA1Sum.getHashString(file);
                }
            } catch (Exception e) {
                // Any exception from the checksum or hash utilities surfaces as a WrappedException
                // tagged "system".
                throw new WrappedException("system", "FingerprintValidator.getFingerprint", e);
            }
        }
        return realFp;
    }

    /**
     * @throws PatchException
     */
    public static boolean isValid(String type, String fpStr, File file) throws PatchException {
        boolean match = false;
        // The file is fingerprinted even when fpStr is null, so a failure reading it still throws.
        String realFp = getFingerprint(type, file);
        if (fpStr != null) {
            // Case-insensitive, so uppercase hex in fpStr still matches. For an unknown type
            // realFp is "", so isValid("bogus", "", file) returns true.
            match = fpStr.equalsIgnoreCase(realFp);
        }
        return match;
    }

    /**
     * @param fp
     * @throws PatchException
     */
    public static boolean isValid(Fingerprint fp, File file) throws PatchException {
        return isValid(fp.getType(), fp.getValue(), file);
    }

    /**
     * This will return a list of any and all valid fingerprints. A BIN file must be provided to validate the results.
     * 
     * @param text
     * @param bin
     * @throws PatchException
     */
    public static Vector getValidFingerprints(File text, File bin) throws PatchException {
        Vector fpVec = new Vector();
        LineNumberReader txtReader = null;

        try {
            txtReader = new LineNumberReader(new FileReader(text));
            String buf = null;
            while ((buf = txtReader.readLine()) != null) {
                Fingerprint fp = null;
                String type = null;
                // A combined header is followed by an MD5 line and then a SHA-1 line. The MD5 is
                // checked and added here; the SHA-1 is left in fp for the shared check below.
                if (buf.indexOf("MD5/SHA1 results:") > -1) {
                    // get the md5 sum first then the sha1...
                    if ((buf = txtReader.readLine()) == null) {
                        // Thrown inside the try, so the catch below rewraps it like every other
                        // failure.
                        throw new OperationFailedException("business", "truncated file: " + text.getPath());
                    }
                    // Only the first space-separated token is kept, e.g. "abc123 maverick.fs"
                    // gives "abc123".
                    String resStr[] = buf.split(" ");
                    fp = new Fingerprint("md5sum", resStr[0].trim().toLowerCase());
                    if (!isValid(fp.getType(), fp.getValue(), bin)) {
                        throw new FingerprintMismatchException(fp, bin.getPath());
                    }
                    fpVec.addElement(fp);

                    if ((buf = txtReader.readLine()) == null) {
                        throw new OperationFailedException("business", "truncated file: " + text.getPath());
                    }
                    String resStr2[] = buf.split(" ");
                    fp = new Fingerprint("sha-1", resStr2[0].trim().toLowerCase());
                } else if (buf.indexOf(" results:") > -1) {
                    if (buf.indexOf("MD5") > -1) {
                        type = Fingerprint.MD5SUM;
                    } else if (buf.indexOf("SHA1") > -1) {
                        type = Fingerprint.SHA1;
                    } else if (buf.indexOf("/usr/bin/cksum") > -1) {
                        type = Fingerprint.CKSUM;
                    } else {
                        type = null;
                    }
                    if (type != null) {
                        if ((buf = txtReader.readLine()) == null) {
                            throw new OperationFailedException("business", "truncated file: "
                                    + text.getPath());
                        }
                        // Unlike the combined branch, the whole trimmed line becomes the value.
                        fp = new Fingerprint(type, buf.trim().toLowerCase());
                    }
                } else {
                    int pos = -1;
                    // The value is the text after "Checksum:" (9 characters), e.g. "Checksum: 1234
                    // 5678" gives "1234 5678". Lines containing "Image Checksum:" are skipped.
                    if ((pos = buf.indexOf("Checksum:")) > -1) {
                        // one special case that is worth using for verification...
                        if (buf.indexOf("Image Checksum:") == -1) {
                            fp = new Fingerprint("cksum", buf.substring(pos + 9).trim());
                        }
                    }
                }

                if (fp != null) {
                    // cksum values are accepted without checking them against bin.
                    if (fp.getType().equals(Fingerprint.CKSUM)) {
                        fpVec.addElement(fp);
                    } else {
                        if (isValid(fp.getType(), fp.getValue(), bin)) {
                            fpVec.addElement(fp);
                        } else {
                            // Any other value that disagrees with bin stops the scan with a
                            // mismatch.
                            throw new FingerprintMismatchException(fp, bin.getPath());
                        }
                    }
                }

                // stop once more than two results have been found...
                if (fpVec.size() > 2) {
                    // Checked after every line: a combined header yields two entries, and the next
                    // accepted value makes three and ends the loop.
                    break;
                }

            }
        } catch (Exception e) {
            // Mismatches, truncation and I/O errors all leave as a WrappedException tagged
            // "business".
            throw new WrappedException("business", "FingerprintValidator::getValidFingerprints", e);
        } finally {
            // The reader is closed on every path, and a failure while closing is ignored.
            if (txtReader != null) {
                try {
                    txtReader.close();
                } catch (Exception closeEx) {
                    // nothing more can be done if closing fails
                }
            }
        }

        // Entries keep report order. A report with no recognised lines gives an empty Vector.
        return fpVec;
    }
}
