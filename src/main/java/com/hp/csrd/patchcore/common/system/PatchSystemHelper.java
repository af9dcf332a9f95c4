/*
 * Builds PatchSystem objects from a stream, byte array, URL or file. Every entry point goes
 * through createPatchSystems(InputStream, URL), which reads the first two bytes to pick a parser.
 * On a match it uses PSFPatchSystemCreator, which yields a one-element list. Otherwise it uses
 * SWASystemListCodec through CodecParser and stamps the source URL onto each parsed system. The
 * URL and File variants own and close the stream they open. The createPatchSystem variants return
 * the first system or null.
 */
package com.hp.csrd.patchcore.common.system;

import com.hp.csrd.patchcore.exception.ObjectNotLocatedException;
import com.hp.csrd.patchcore.exception.PatchException;
import com.hp.csrd.patchcore.exception.WrappedException;
import com.hp.csrd.patchcore.util.codec.CodecParser;
import com.hp.csrd.patchcore.util.log.PatchLog;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

public abstract class PatchSystemHelper {
    /**
     * Class used as the logging category; filled lazily on the first call through classForName and
     * reused afterwards.
     */
    static Class patchSystemHelperClass;
		
    public static List createPatchSystems(InputStream is, URL source) throws PatchException {
		boolean isFS = false;
		// Wrapping guarantees mark/reset support whatever stream the caller passed, and bis, not
		// is, must be handed to the parsers so the peeked bytes are read again.
		BufferedInputStream bis = new BufferedInputStream(is);
		 try {
	        // Peek at the first two bytes; "TH" marks a file-set (PSF) system.
	        bis.mark(10);
	        byte[] lookahead = new byte[2];
	        // A short read, such as empty or one-byte input, leaves isFS false, so such input
	        // falls through to the XML codec path.
	        int read = bis.read(lookahead);
	        if (read == 2 &&
	        		lookahead[0] == 'T' &&
	        		lookahead[1] == 'H') {
	        	isFS = true;
	        }
	        // Rewinds to the mark so either parser sees the input from its first byte; the mark
	        // limit of 10 easily covers the 2 bytes consumed.
	        bis.reset();
	    } catch (IOException e) {
	        throw new WrappedException("system", "PatchSystemHelper.createPatchSystem", e);
	    }

        // The ternary fills patchSystemHelperClass on the first call, so later calls skip the
        // class lookup.
        PatchLog.logDebug((patchSystemHelperClass != null) ? patchSystemHelperClass : (patchSystemHelperClass = PatchSystemHelper.classForName("com.hp.csrd.patchcore.common.system.PatchSystemHelper")), "Loading System isFS = " + isFS);
	    
	    if (isFS) {
	    	PSFPatchSystemCreator creator = new PSFPatchSystemCreator();
	    	List vec = new Vector();
	    	// This path always returns a list holding exactly the one system the creator returns.
	    	vec.add((PatchSystem)creator.create(bis));
	    	return vec;
	    } else {
	        CodecParser cp = new CodecParser();
	        SWASystemListCodec codec = new SWASystemListCodec();
	        // A null result from the codec is returned as is, and callers of getFirstPatchSystem
	        // then get null.
	        List systemList = (List)CodecParser.deserialize(bis,codec);
	        // source is null for byte-array input, so systems parsed that way get no source set.
	        if (systemList != null && source != null) {
	            // Set the source for each PatchSystem
	            Iterator it = systemList.iterator();
	            while (it.hasNext()) {
	                PatchSystem ps = (PatchSystem)it.next();
	                if (ps != null) {
	                    ps.setSource(source);
	                }
	            }
	        }
            return systemList;
	    }
    }    

    public static List createPatchSystems(byte[] bits) throws PatchException {
		ByteArrayInputStream bais = new ByteArrayInputStream(bits);
		// No URL exists for raw bytes, so null is passed as the source.
		return createPatchSystems(bais,null);
    }    
 
    public static List createPatchSystems(URL url) throws PatchException {
		InputStream is = null;
		try {
			is = url.openStream();
			List res = createPatchSystems(is,url);
			return res;
		} catch (IOException e) {
			throw new WrappedException("system", "PatchSystemHelper.createPatchSystem", e);
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (Exception fe) {
					// ignore
				}
			}
		}
    }    

    public static List createPatchSystems(File file) throws PatchException {
		InputStream is = null;
		try {
			is = new FileInputStream(file);
			List res = createPatchSystems(is,file.toURL());
			return res;
        } catch (FileNotFoundException e1) {
            // A missing file is reported as ObjectNotLocatedException naming the file rather than
            // as a wrapped I/O error.
            throw new ObjectNotLocatedException("business", file);		    
		} catch (PatchException e) {
			// This clause must come before the general Exception clause so that PatchExceptions
			// from parsing are rethrown unchanged instead of being wrapped again.
			throw e;
		} catch (Exception e) {
			throw new WrappedException("system", "PatchSystemHelper.createPatchSystem", e);
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (Exception fe) {
					// ignore
				}
			}
		}
    } 
    
    private static PatchSystem getFirstPatchSystem(List list) {
        // A null or empty list yields null, for example when an SWA document contains no systems.
        if (list == null) return null;
        if (list.size() == 0) return null;
        return (PatchSystem)list.get(0);
    }

    public static PatchSystem createPatchSystem(byte[] bits) throws PatchException {
        return getFirstPatchSystem(createPatchSystems(bits));
    } 

    public static PatchSystem createPatchSystem(URL url) throws PatchException {
        return getFirstPatchSystem(createPatchSystems(url));
    }

    public static PatchSystem createPatchSystem(File file) throws PatchException {
        return getFirstPatchSystem(createPatchSystems(file));
    }

    static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException ex) {
            // A class that cannot be found becomes an Error, so the caller does not need to handle
            // a checked exception.
            throw new NoClassDefFoundError(ex.getMessage());
        }
    }

}
