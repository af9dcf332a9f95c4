package com.hp.csrd.patchcore.util.sec;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;

/**
 * Hash a file into a Java long using the cksum command
 * 
 */

public abstract class CkSum {

	// define the buffer size for retrieving the cksum standard output
	public static final int BUF_SIZE = 4096;

	/**
	 * Hash the specified file, returning its cksum as a 64-bit integer
	 * 
	 * @param file the file to be hashed
	 * @return the 64-bit hash value
	 * @throws Exception
	 */
	public static long getChecksum(File file) throws Exception {
		// The first space-separated field is the checksum. If cksum printed nothing, that field is
		// empty and the Long parse throws NumberFormatException.
		String [] cksumParts = getChecksumString(file).split(" ");
		Long lcksum = new Long(cksumParts[0]);
		return lcksum.longValue();
	}

	/**
	 * Return the checksum and byte count reported by cksum, separated by a space
	 * 
	 * @param file the file to be hashed
	 * @return the checksum and size, or an empty string if cksum printed nothing
	 * @throws Exception
	 */
	public static String getChecksumString(File file) throws Exception {
		String cksumStr = new String();
		// build the cksum command from doc name
		if (file.exists()) {
			// The arguments are passed as an array, so a path containing spaces stays one argument
			// and no shell is involved.
			String[] cmd = { "/usr/bin/cksum", file.getPath() };
		    // try the cksum command
			Process proc = Runtime.getRuntime().exec(cmd);
		    // read the command's standard output
		    InputStream is = proc.getInputStream();
		    try {
		    // build a buffer
		    byte [] buf = new byte[BUF_SIZE];
		    // read stdout, buffered
		    int bytesRead = is.read(buf);
		    // Only what the first read returns is used. The fields are the checksum and the byte
		    // count, and the file name after them is dropped.
		    if (bytesRead > 0) {
			    // recover the checksum and size fields
			    String [] cksumParts = new String(buf).split(" ");
			    cksumStr = cksumParts[0] + " " + cksumParts[1];
		    }
		    } finally {
		    	proc.destroy();
		    	is.close();
		    	proc.getOutputStream().close();
		    	proc.getErrorStream().close();
		    }
		} else {
			// A missing file is reported before any process is started.
			throw new FileNotFoundException(file.getPath());
		}
	    return cksumStr;
	}
}
