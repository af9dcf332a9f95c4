package com.hp.csrd.patchcore.common.doc;

import com.hp.csrd.patchcore.exception.PatchException;

import java.io.InputStream;
import java.net.URL;
import java.util.Properties;

/**
 * <p>Title: IDocProvider</p>
 * <p>Description: This describes an interface for retrieving documents
 * from an unspecified source.</p>
 *
 */
public interface IDocProvider {
    /**
     * A standard RCS header.
     */
    public static final String rcsHeader
            = "$Header: /PatchCore/src/com/hp/csrd/patchcore/common/doc/IDocProvider.java 18 2005/09/02 16:19:59 -0600 devuser $";

    /**
     * <code>DOC_LOCATION</code> is a string constant used to fetch document
     * location URLs from a private data property.
     */
    public static final String DOC_LOCATION = "DOC_LOCATION";

    /**
     * <code>getDocInfo</code> creates a reference to a persistable Properties object.
     * Usage for this object varies among implementations.
     */
    public Properties getDocInfo();

    /**
     * <code>getDocURL</code> creates a reference to the object's document location
     * as a URL.
     */
    public URL getDocURL();

    /**
     * <code>getDoc</code> retrieves an input stream to a recall document identified by the
     * DocId passed in.
     *
     * @param doc the identifier of the document to be fetched.
     * @return InputStream of the doc, <code>null</code> if none found.
     */
    public InputStream getDoc(DocId doc)
            throws PatchException;

    /**
     * <code>getDoc</code> retrieves an InputStream identified by the ID passed in.
     *
     * @param url the URL supplied directly to the doc provider
     * @param doc the identifier of the document to be fetched.
     * @return InputStream of the doc, <code>null</code> if none found.
     */
    public InputStream getDoc(URL url, DocId doc)
            throws PatchException;

    /**
     * <code>getDoc</code> retrieves an InputStream identified by the
     * name passed in.
     *
     * @param docName the identifier of the document to be fetched.
     * @return InputStream of the doc, <code>null</code> if none found.
     */
    public InputStream getDoc(String docName)
            throws PatchException;

    /**
     * <code>getDoc</code> retrieves an InputStream identified by the name passed in.
     *
     * @param url     the URL supplied directly to the doc provider
     * @param docName the identifier (usu. a file) to receive data from
     * @return InputStream of the doc, <code>null</code> if none found.
     */
    public InputStream getDoc(URL url, String docName)
            throws PatchException;

    /**
     * <code>getPreferredDocLocation</code> produces an indicator of where the document (located by the
     * DocId passed in) can be obtained.
     *
     * @return the URL location
     */
    public URL getPreferredDocLocation(DocId doc)
            throws PatchException;

    /**
     * <code>getPreferredDocLocation</code> produces an indicator of where the document (located by the
     * name passed in) can be obtained.
     *
     * @return the URL location
     */
    public URL getPreferredDocLocation(String docName)
            throws PatchException;
}
