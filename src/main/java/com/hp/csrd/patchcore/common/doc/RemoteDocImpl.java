package com.hp.csrd.patchcore.common.doc;

import com.hp.csrd.patchcore.exception.PatchException;

import java.io.InputStream;
import java.net.URL;

/**
 * <p>RemoteDocImpl</p>
 * <p>A <code>DocImpl</code> implementation that delegates to a provider
 * to fetch its content, and only fetches it when asked.</p>
 *
 */
public class RemoteDocImpl extends SimpleDocImpl {
    /**
     * A standard RCS header.
     */
    public static final String rcsHeader
            = "$Header: /PatchCore/src/com/hp/csrd/patchcore/common/doc/RemoteDocImpl.java 23 2005/10/12 15:20:04 -0600 devuser $";

    /**
     * <code>docProvider</code> is the reference to the document source object which provides
     * content when asked.
     */
    private IDocProvider docProvider = null;

    /**
     * <code>path</code> is the source for the content of this implementation.
     */
    private String path = null;

    /**
     * Construct with basic set of values useful for delayed population of a doc.
     *
     * @param docp IDocProvider for doc
     * @param path path to feed provider
     */
    public RemoteDocImpl(IDocProvider docp, String path) {
        // The cast picks the StringBuffer constructor, because a bare null would be ambiguous
        // among the constructors. The text starts null, so the first read loads it.
        super((StringBuffer) null); // instantiate with no text
        // init our IDocProvider
        setDocProvider(docp);
        // init our path
        setPath(path);
    }

    /**
     * Provides reference to the document source object.
     *
     * @return IDocProvider
     */
    public IDocProvider getDocProvider() {
        return docProvider;
    }

    /**
     * Sets the dipatching implementation for this doc.
     *
     * @param newDocProvider source implmentation
     */
    public void setDocProvider(IDocProvider newDocProvider) {
        docProvider = newDocProvider;
    }

    /**
     * Gets the path related to the content of this doc.
     *
     * @return the path or null
     */
    public String getPath() {
        return path;
    }

    /**
     * Sets the path related to the content of this doc.
     *
     * @param newPath value to set
     */
    public void setPath(String newPath) {
        path = newPath;
    }

    /**
     * Retrieves and optionally populates the current text file source as a
     * String.
     *
     * @return String
     * @throws PatchException if content can't be retrieved
     */
    public String getTextAsString()
            throws PatchException {
        // at this point, if the text var is non-null, we live off of it
        if (text != null) {
            // Once loaded, the text is reused and the provider is not asked again.
            return text.toString();
        }

        // otherwise, go for the (re)load...
        InputStream is = null;

        try {
            // ask the doc provider to give us the doc
            is = docProvider.getDoc(getPath());
            // now set the text into the buffer to store as string
            setText(is);
        } finally {
            // The stream is closed whether or not setText threw. Close failures are ignored.
            if (is != null) {
                try {
                    is.close();
                } catch (Exception fe) {
                }
            }
        }
        // so long as we didn't get an exception, keep on going...
        if (text == null) {
            setText(new StringBuffer());
        }
        return text.toString();
    }

    /**
     * Gets a preferred location at which to obtain the content of this doc.
     *
     * @return the location
     * @throws PatchException if the location cannot be determined
     */
    public URL getPreferredDocLocation()
            throws PatchException {
        // Not cached: the provider is asked on every call, using the current path.
        return docProvider.getPreferredDocLocation(getPath());
    }
}
