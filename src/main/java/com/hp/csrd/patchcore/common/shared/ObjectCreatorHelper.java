/*
 * Builds objects from a byte array, a file or a URL. Each source is opened as an InputStream and
 * passed to the given IObjectCreator's create, whose result is returned. The stream is always
 * closed afterwards, and errors from close are swallowed. In the file and URL versions, an
 * IOException thrown inside the try block is rethrown as a WrappedException with error code
 * "system".
 */
package com.hp.csrd.patchcore.common.shared;

import com.hp.csrd.patchcore.exception.PatchException;
import com.hp.csrd.patchcore.exception.WrappedException;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public class ObjectCreatorHelper {

    public static final String rcsHeader =
        "$Header: /PatchCore/src/com/hp/csrd/patchcore/common/shared/ObjectCreatorHelper.java 19 2006/01/19 17:35:28 -0700 devuser $";
        
    //*****************************************************************************************
    // create
    //*****************************************************************************************
    public static Object create(IObjectCreator oci, byte[] bits) throws PatchException {
        
        // Opening a ByteArrayInputStream cannot throw, so this version needs no IOException catch
        // and is is never null in the finally.
        InputStream is = new ByteArrayInputStream(bits);
        try {
            Object o = oci.create(is);
        return o;
        } finally {
            if (is != null) {
                // The empty catch stops a close failure from replacing an exception already thrown
                // by create.
                try { is.close(); } catch (Exception fe) { };
            };
        }

    };

    public static Object create(IObjectCreator oci, File xfile) throws PatchException {
        
        // Starts as null so the finally skips close when the FileInputStream constructor throws,
        // for example on a missing file.
        FileInputStream is = null;
        try {
            is = new FileInputStream(xfile);    
            Object o = oci.create(is);
            return o;
        } catch (IOException e) {
            String msg = "ObjectCreatorHelper::create";
            String errCode = "system";
            throw new WrappedException(errCode, msg, e);
        } finally {
            if (is != null) {
                try { is.close(); } catch (Exception fe) { };
            };
        }
        
    };
    
    public static Object create(IObjectCreator oci, URL url) throws PatchException {

        // Stays null if openStream throws, so there is nothing to close in that case.
        InputStream is = null;
        try {
            is = url.openStream();    
            Object o = oci.create(is);
            return o;
        } catch (IOException e) {
            String msg = "ObjectCreatorHelper::create";
            String errCode = "system";
            throw new WrappedException(errCode, msg, e);
        } finally {
            if (is != null) {
                try { is.close(); } catch (Exception fe) { };
            };
        }
        
    };
    

};
