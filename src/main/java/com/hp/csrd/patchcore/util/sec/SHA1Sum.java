package com.hp.csrd.patchcore.util.sec;

import java.io.File;
import java.io.FileInputStream;
import java.security.MessageDigest;

/**
 * Description: Class for calculating SHA1 checksums
 *
 **/

public abstract class SHA1Sum {

   // define the buffer size
	public static final int BUF_SIZE = 4096;

	/**
	 * Returns the 20-byte SHA-1 digest of the whole file.
	 */
	public static byte[] getHashBytes(File file) throws Exception {
            // Instantiate a java.security.MessageDigest
            MessageDigest md = MessageDigest.getInstance("SHA-1");
	    // open the file for reading
            FileInputStream fis = new FileInputStream(file);
	    try {
			
	    // declare a read buffer & size
            byte[] buf = new byte[BUF_SIZE];
	    int bytesRead = 0;
        
	    // read buffered chunks of the file into the buffer
	    while((bytesRead = fis.read(buf)) > -1) {
                // After a short read the buffer still holds stale bytes past bytesRead, so only
                // those bytes may be digested. Calling update(buf) would add all 4096.
                if (bytesRead < BUF_SIZE) {
			// if the bytes read is less that 4 kbytes, then update
			// the digest with individual byte values
			for (int i = 0; i < bytesRead; i++) 
			    md.update(buf[i]);
		} else
		{
		    // if we have a full buffer, then update the digest with
		    // the bytes in the buffer
            		md.update(buf);
		}
            }
	    } finally {
		    // Closing here releases the file handle even when a read throws.
		    fis.close();
	    }
            // return the raw 160-bit SHA-1 value as a Java byte array
            return md.digest();
	}

	/**
	 * Returns the SHA-1 digest of the file as a lower-case hex string.
	 *
	 * @param    file                the file to be hashed
	 *
	 * @return   the hex digest
	 *
	 */
	public static String getHashString(File file) throws Exception {
		byte [] buf = getHashBytes(file);
		int bi;
		StringBuffer sb = new StringBuffer();
		// step through the buf byte array and render as hex
		for (int i = 0; i < buf.length; i++) {
			// Bytes are signed, so 0xFF arrives as -1, becomes 255 and is written "ff". A byte of
			// 10 is written "0a", which gives a fixed 40-character result.
			bi = buf[i];
			// convert the signed byte to its unsigned value
			if (bi < 0)
				bi += 256;
			// make sure that leading zeroes are shown
			if (bi < 16)
				sb.append("0");
			sb.append(Integer.toString(bi, 16));
		}
            // return hex sha-1 digest value as a Java String
	    return sb.toString();
	}

}
