package com.hp.csrd.patchcore.common.doc;

import com.hp.csrd.patchcore.exception.PatchException;
import com.hp.csrd.patchcore.exception.WrappedException;
import com.hp.csrd.patchcore.util.log.PatchLog;

import java.io.InputStream;
import java.io.Serializable;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Properties;

/**
 * This class implements a DocProvider interface using the URL to access docs.
 * documents using java's HTTP and FTP capabilites.   PatchCore configurations
 * using URLDocProvider should by made through a docurl property which will be
 * passed into the URLDocProvider constructor.  The docurl property must have
 * the form:
 *             docurl=url1, url2 [, url3...]
 * For example:
 *             docurl=ftp://host1/pub/dir1,   http://host2/dir2,
 *                    http://host1/path1
 * A trailing '/' is added to each url in the list if it is missing.
 * <br>
 * The URLs are searched in the order specified using the document id
 * when documents are accessed using the getDoc() method.  The URL that
 * successfully retrieved the document can be obtained using getDocURL.
 * The combination of URL/document path is used to identify this
 * particular document.
 */
public class URLDocProvider implements IDocProvider, Serializable
{
    public static final String rcsHeader = "$Header: /PatchCore/src/com/hp/csrd/patchcore/common/doc/URLDocProvider.java 12 2005/09/02 16:20:02 -0600 devuser $";

    // The following constants define the property names for the DocProvider class.
    public static final String DOC_URL = "docurl";

    /**
     * Stays null until setURLList gets a non-null string, and both getDoc(String) and
     * getPreferredDocLocation then throw. Once set, every entry is trimmed and ends with '/'.
     */
    private String[] urlList = null;

    /**
     * Holds the URL of the most recent successful open only. A failed attempt leaves the earlier
     * value in place.
     */
    private URL workingURL = null;

    /**
     * Constructor - Must containe a properties string with the following such as:
     *   docurl (value = "url1,url2[, url...]")  where url1, url2, etc are urls
     *      that define the doc search area
     * @param props
     */
    public URLDocProvider(Properties props)
    {
        String ulist = props.getProperty(DOC_URL);
        // A missing docurl property gives null here, so the list stays unset. The error only
        // appears later, from getDoc or getPreferredDocLocation.
        setURLList(ulist);
    }

    /**
     * Constructor - used to support older method of instantiating this class
     * 
     * @param urls  comma delimited string of url values to fetch documents from
     */
    public URLDocProvider(String urls)
    {
        setURLList(urls);
    }

    /**
     * Get the list of URLs this object will try to get documents from
     * @return  this objects urlList
     */
    public String[] getURLList()
    {
        return urlList;
    }

    /**
     * This method sets the search list for getting docs using a comma
     * delimited string.
     * @param   ulist   a comma delimited string of url values to fetch documents from
     */
    public void setURLList(String ulist)
    {
        // A null argument keeps the current list rather than clearing it. An empty string becomes
        // the single entry "/", which then fails to parse as a URL on each fetch.
        if (ulist != null)
        {
            // parse the string list of url values into a String array
            urlList = ulist.split(",");
            // scrub for no leading/trailing spaces and verify end with '/'
            for (int i = 0; i < urlList.length; i++)
            {
                String s = urlList[i];
                s = s.trim();

                if (!s.endsWith("/"))
                {
                    s = s + "/";
                }

                urlList[i] = s;
                PatchLog.logDebug("urlList: ", urlList[i]);
            }
        }
    }

    /**
     * This method constructs the URL from pieces in the docId, fetches the doc
     * 
     * @param docId  identifies the doc to get
     * @return InputStream to the document
     * @throws PatchException exception reading the document
     */
    public InputStream getDoc(DocId docId)
            throws PatchException
    {
        return getDoc(docId.toString());
    }

    /**
     * This method parses the urlList and fetches a document based on path
     * 
     * @param path must be a valid relative path (w/o leading slash).
     * @return InputStream to the document
     * @throws PatchException exception reading the document
     */
    public InputStream getDoc(String path)
            throws PatchException
    {
        PatchException exc = null;

        // check to see if URL list of search paths not set
        if (urlList == null)
        {
            exc = new WrappedException("business", "URLDocProvider", new MalformedURLException("base URL not specified"));
        }
        else
        {
            // iterate over the list of url values trying to find a URL that works
            for (int i = 0; i < urlList.length; i++)
            {
                try
                {
                    // The first entry that opens wins and ends the search. Later entries are never
                    // tried, so list order is the lookup priority.
                    return getDoc(new URL(urlList[i]), path);
                }
                catch (Exception e)
                {
                    // Only the first entry's failure is kept and thrown. Failures from later
                    // entries are dropped.
                    if (exc == null)
                        exc = new WrappedException("business", "URLDocProvider", e);
                }
            }
        }
        // no URL delivered the doc
        throw exc;
    }

    /**
     * This method fetches a document based on a document url
     * 
     * @param baseURL
     * @param docId  identifies the doc to get
     * @return InputStream to the document
     * @throws PatchException exception reading the document
     */
    public InputStream getDoc(URL baseURL, DocId docId)
            throws PatchException
    {
        return getDoc(baseURL, docId.toString());
    }

    /**
     * This method attempts to open a document using a concatenation of baseURL and path
     * 
     * @param baseURL
     * @param path must be a valid relative path or file URL
     * @return InputStream to the document
     * @throws PatchException exception reading the document
     */
    public InputStream getDoc(URL baseURL, String path)
            throws PatchException
    {
        try
        {
            PatchLog.logDebug(this, "base " + baseURL);
            PatchLog.logDebug(this, "path " + path);
            // The path is resolved against the base, not appended to it. A path with a leading '/'
            // replaces the base path, and an absolute URL such as a file URL replaces the base
            // entirely.
            baseURL = new URL(baseURL, path);
            PatchLog.logDebug(this, "attempting " + baseURL.toString());
            InputStream is = baseURL.openStream();
            // Set only after openStream succeeds, so getDocURL and getDocInfo report the last
            // fetch that worked. The caller owns the returned stream and must close it.
            workingURL = baseURL;
            PatchLog.logDebug(this, baseURL.toString() + " succeeded!");
            return is;
        }
        catch (Exception e)
        {
            // If resolution itself failed, this logs the original base; otherwise it logs the
            // resolved URL.
            PatchLog.logDebug(this, baseURL.toString() + " failed");
            throw new WrappedException("business", "URLDocProvider", e);
        }
    }

    /**
     * Get info about the document received from the last getDoc call. In this case, the URL
     * for the document is returned in the returned Properties (keyed by DOC_LOCATION).
     * 
     * @return Properties DOC_LOCATION property is the URL for the last getDoc call.
     */
    public Properties getDocInfo()
    {
        // Reported until some getDoc call succeeds on this instance.
        String location = "unknown";
        Properties docProp = new Properties();
        if (workingURL != null)
        {
            location = workingURL.toString();
        }
        docProp.setProperty("DOC_LOCATION", location);
        return docProp;
    }

    /**
     * Gets the preferred docloc that this docprovider will use to save docs to.
     * The preferred doc location is the path formated from the first urlList entry and docId.
     * 
     * @param   docId  identifies the doc to get
     * @return  URL    preferred docloc for saving docs
     */
    public URL getPreferredDocLocation(DocId docId)
            throws PatchException
    {
        return getPreferredDocLocation(docId.toString());
    }

    /**
     * Gets the preferred docloc that this docprovider will use to save docs to.
     * The preferred doc location is the path formated from the first urlList entry and docId.
     * 
     * @param  path must be a valid relative path (w/o leading slash).
     * @return URL  preferred docloc for saving docs as a URL
     */
    public URL getPreferredDocLocation(String path)
            throws PatchException
    {
        // check to see if URL list of search paths not set
        if (urlList == null)
        {
            throw new WrappedException("business", "URLDocProvider", new MalformedURLException("base URL not specified"));
        }

        try
        {
            // first URL in configured list and concatenated with docId
            String fullPath = urlList[0];

            // make sure URL value ends with a '/'
            if (!fullPath.endsWith("/"))
            {
                fullPath = fullPath + "/";
            }
            // add docId path to
            fullPath += path;

            // Only the first entry is used, and nothing checks that the location is reachable.
            return new URL(fullPath);
        }
        catch (Exception ex)
        {
            throw new WrappedException("business", "URLDocProvider", ex);
        }
    }

    /**
     * Gets the URL used to fetch the last document from
     * 
     * @return URL of last successfully fetched document
     */
    public URL getDocURL()
    {
        return workingURL;
    }
}
