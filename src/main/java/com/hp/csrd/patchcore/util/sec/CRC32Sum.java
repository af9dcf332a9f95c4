package com.hp.csrd.patchcore.util.sec;

import java.io.File;
import java.io.FileInputStream;
import java.util.zip.CRC32;

/**
 * Description: Hash a file into a Java long using CRC32.
 * Makes use of the java.util.zip package.
 *
 **/
public abstract class CRC32Sum {

    // define the buffer size
    public static final int BUF_SIZE = 4096;

    /**
     * Reads the whole file and returns its CRC-32 value, which fills only the low 32 bits of the
     * long. An empty file gives 0.
     */
    public static long getChecksum(File file) throws Exception {
        // Instantiate a java.util.zip.CRC32
        CRC32 crc = new CRC32(); 
	// open the file for reading
        FileInputStream fis = new FileInputStream(file);
	try {
	
	// declare a read buffer & size
        byte[] buf = new byte[BUF_SIZE];
	int bytesRead = 0;
        
	// read buffered chunks of the file into the buffer
	while((bytesRead = fis.read(buf)) > -1) {
            // After a short read the buffer still holds stale bytes past bytesRead, so only the
            // first bytesRead bytes may be fed in. Calling update(buf) would hash all 4096.
            if (bytesRead < BUF_SIZE)
	    {
		// if the bytes read is less that 4 kbytes, then update
		// the crc value with individual byte values
		for (int i = 0; i < bytesRead; i++) 
			crc.update(buf[i]);
	    }
	    else
	    {
		// if we have a full buffer, then update the crc with
		// the bytes in the buffer
            	crc.update(buf);
	    }
        }
	} finally {
		// Closing here releases the file handle even when a read throws.
		fis.close();
	}
        
        // return the resulting crc checksum value as a Java long
        return crc.getValue();
    }

    public static String getChecksumString(File file) throws Exception {
	// return the decimal value as a string
        return String.valueOf(getChecksum(file));
    }
}
