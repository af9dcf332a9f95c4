/*
 * Gathers the objects deserialized from catalog documents into one list per kind plus a Properties
 * table, usually through one shared instance. Each load overload opens a location (a string
 * resolved by URLDocProvider, a URL, or a file that is gunzipped when compressed) and deserializes
 * it with the SystemCodec into a Vector. It routes each element through add by its type, then
 * appends a block of load diagnostics. Loads add to what is already held; only clear drops earlier
 * data, and the getters hand out the live vectors themselves. The static list and array loaders
 * drive the shared instance over mixed locations, carrying on past failures.
 */
package com.hp.csrd.patchcore.common.shared;

import com.hp.csrd.patchcore.common.aggr.Depot;
import com.hp.csrd.patchcore.common.aggr.HPUXPatchBundle;
import com.hp.csrd.patchcore.common.aggr.HPUXPatchSet;
import com.hp.csrd.patchcore.common.aggr.OVMSAggrKit;
import com.hp.csrd.patchcore.common.aggr.Release;
import com.hp.csrd.patchcore.common.aggr.Tru64AggrKit;
import com.hp.csrd.patchcore.common.artifact.Artifact;
import com.hp.csrd.patchcore.common.context.Group;
import com.hp.csrd.patchcore.common.context.OS;
import com.hp.csrd.patchcore.common.doc.Doc;
import com.hp.csrd.patchcore.common.doc.URLDocProvider;
import com.hp.csrd.patchcore.common.fileset.Fileset;
import com.hp.csrd.patchcore.common.patch.Patch;
import com.hp.csrd.patchcore.common.product.Product;
import com.hp.csrd.patchcore.common.property.ApplicationProperty;
import com.hp.csrd.patchcore.common.rule.Rule;
import com.hp.csrd.patchcore.exception.ObjectNotLocatedException;
import com.hp.csrd.patchcore.exception.OperationFailedException;
import com.hp.csrd.patchcore.exception.PatchException;
import com.hp.csrd.patchcore.exception.WrappedException;
import com.hp.csrd.patchcore.util.FileUtil;
import com.hp.csrd.patchcore.util.codec.CodecParser;
import com.hp.csrd.patchcore.util.log.PatchLog;
import com.hp.csrd.patchcore.util.properties.PatchProperties;
import com.hp.csrd.patchcore.util.xml.XMLHelper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Arrays;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;
import java.util.Vector;
import java.util.zip.GZIPInputStream;

/**
 * <p>
 * This class is used to load all the data objects of the system.
 * </p>
 * 
 */
public class DataLoader {
    /**
     * Shared instance, created lazily by getInstance on first use and replaceable through
     * setInstance, which the static load methods use.
     */
    private static DataLoader instance = null;

    public static DataLoader getInstance() {
        if (instance == null) instance = new DataLoader();
        return instance;
    }

    public static void setInstance(DataLoader new_instance) {
        instance = new_instance;
    }

    /**
     * Passed to CodecParser.deserialize on every load; the no-argument constructor supplies a new
     * SystemCodec.
     */
    private SystemCodec systemCodec = null;

    public DataLoader() {
        this(new SystemCodec());
    }

    public DataLoader(SystemCodec systemCodec) {
        this.systemCodec = systemCodec;
    }

    /**
     * Filled from ApplicationProperty objects by add; a later property with the same name
     * overwrites the earlier value.
     */
    private Properties props = new Properties();
    private Vector os = new Vector();
    private Vector products = new Vector();
    private Vector groups = new Vector();
    private Vector patches = new Vector();
    private Vector filesets = new Vector();
    private Vector docs = new Vector();
    private Vector artifacts = new Vector();
    private Vector rules = new Vector();

    private Vector hpuxReleases = new Vector();
    private Vector hpuxDepots = new Vector();
    private Vector hpuxPatchBundles = new Vector();
    private Vector ovmsAggregates = new Vector();
    private Vector tru64Aggregates = new Vector();
    private Vector hpuxPatchSets = new Vector();

    /**
     * Each load sets this to the location it just read, so after several loads it holds the last
     * one.
     */
    private URL catalogURL = null;
    /**
     * Holds the last CatalogInfo seen; a later document's CatalogInfo replaces an earlier one.
     */
    private CatalogInfo catalogInfo = null;
    /**
     * Grows by three lines per load (location, time, object count) and is prefixed to the output
     * of diagnose().
     */
    private String diagnose = "";

    /**
     * Assigns new collections instead of emptying the old ones, so lists a caller already got from
     * a getter keep their old contents.
     */
    public void clear() {
        os = new Vector();
        products = new Vector();
        groups = new Vector();
        patches = new Vector();
        filesets = new Vector();
        docs = new Vector();
        artifacts = new Vector();
        rules = new Vector();
        hpuxReleases = new Vector();
        hpuxDepots = new Vector();
        hpuxPatchBundles = new Vector();
        hpuxPatchSets = new Vector();
        ovmsAggregates = new Vector();
        tru64Aggregates = new Vector();
        props = new Properties();
        catalogInfo = null;
        diagnose = "";
    }

    public Properties getProperties() {
        return props;
    }

    public List getAllOS() {
        return os;
    }

    public List getAllProducts() {
        return products;
    }

    public List getAllGroups() {
        return groups;
    }

    public List getAllPatches() {
        return patches;
    }

    public List getAllFilesets() {
        return filesets;
    }

    public List getAllDocs() {
        return docs;
    }

    public List getAllArtifacts() {
        return artifacts;
    }

    public List getAllRules() {
        return rules;
    }

    public List getAllHpuxReleases() {
        return hpuxReleases;
    }

    public List getAllHpuxDepots() {
        return hpuxDepots;
    }

    public List getAllHpuxPatchBundles() {
        return hpuxPatchBundles;
    }

    public List getAllHpuxPatchSets() {
        return hpuxPatchSets;
    }

    public List getAllOVMSAggregates() {
        return ovmsAggregates;
    }

    public List getAllTru64Aggregates() {
        return tru64Aggregates;
    }

    public URL getCatalogURL() {
        return catalogURL;
    }

    public CatalogInfo getCatalogInfo() {
        return catalogInfo;
    }

    /**
     * Null until a CatalogInfo has been loaded.
     */
    public Date getCatalogDate() {
        return catalogInfo == null ? (Date) null : catalogInfo.getDate();
    }

    public String getCatalogVersion() {
        return catalogInfo == null ? (String) null : catalogInfo.getVersion();
    }

    /**
     * For a list of three items named "os" this gives "#os:3" plus a newline; a null list gives
     * "#os:null".
     */
    protected static String listCount(String name, List list) {
        return "#" + name + ":" + (list == null ? "null" : Integer.toString(list.size())) + XMLHelper.NL;
    }

    /**
     * Starts with the accumulated per-load lines, then the current catalog location, date and
     * version, then one count line per collection.
     */
    public String diagnose() {
        String res = diagnose;
        res += "catalogURL:" + catalogURL + XMLHelper.NL;
        res += "catalogDate:" + getCatalogDate() + XMLHelper.NL;
        res += "catalogVersion:" + getCatalogVersion() + XMLHelper.NL;

        res += listCount("os", os);
        res += listCount("products", products);
        res += listCount("groups", groups);
        res += listCount("patches", patches);
        res += listCount("filesets", filesets);
        res += listCount("docs", docs);
        res += listCount("artifacts", artifacts);
        res += listCount("rules", rules);

        res += listCount("hpuxReleases", hpuxReleases);
        res += listCount("hpuxDepots", hpuxDepots);
        res += listCount("hpuxPatchBundles", hpuxPatchBundles);
        res += listCount("hpuxPatchSets", hpuxPatchSets);
        res += listCount("ovmsAggregates", ovmsAggregates);
        res += listCount("tru64Aggregates", tru64Aggregates);
        return res;
    }

    /**
     * The first matching type wins, so an object that is an instance of several listed types lands
     * only in the earliest one in this chain. Objects of any other type, including null, are
     * dropped without notice.
     */
    protected void add(Object obj) {
        if (obj instanceof CatalogInfo) {
            catalogInfo = (CatalogInfo) obj;
        } else if (obj instanceof OS) {
            os.add(obj);
        } else if (obj instanceof Product) {
            products.add(obj);
        } else if (obj instanceof Group) {
            groups.add(obj);
        } else if (obj instanceof ApplicationProperty) {
            ApplicationProperty prop = (ApplicationProperty) obj;
            String name = prop.getName();
            String value = prop.getValue();
            // Properties is a Hashtable and rejects null keys or values, so incomplete properties
            // are skipped here instead of throwing.
            if (name != null && value != null) props.put(name, value);
        } else if (obj instanceof Patch) {
            patches.add(obj);
        } else if (obj instanceof Fileset) {
            filesets.add(obj);
        } else if (obj instanceof Doc) {
            docs.add(obj);
        } else if (obj instanceof Artifact) {
            artifacts.add(obj);
        } else if (obj instanceof Rule) {
            rules.add(obj);
        } else if (obj instanceof Release) {
            hpuxReleases.add(obj);
        } else if (obj instanceof Depot) {
            hpuxDepots.add(obj);
        } else if (obj instanceof HPUXPatchBundle) {
            hpuxPatchBundles.add(obj);
        } else if (obj instanceof HPUXPatchSet) {
            hpuxPatchSets.add(obj);
        } else if (obj instanceof OVMSAggrKit) {
            ovmsAggregates.add(obj);
        } else if (obj instanceof Tru64AggrKit) {
            tru64Aggregates.add(obj);
        }
    }

    /**
     * The list must be non-null; each element goes through add in order.
     */
    protected void addAll(List items) {
        Iterator it = items.iterator();
        while (it.hasNext()) {
            add(it.next());
        }
    }

    protected void addDiagnose(String key, String value) {
        diagnose += key + ": " + value + XMLHelper.NL;
    }

    protected void setCatalogURL(URL url) {
        catalogURL = url;
    }

    /**
     * The count is of top-level deserialized objects, including any that add ignored. The url must
     * be non-null, since its toString is written.
     */
    protected void addLoadDiagnostics(List v, URL url) {
        setCatalogURL(url);
        Date date = new Date();
        addDiagnose("loaded", url.toString());
        addDiagnose("date", date.toString());
        addDiagnose("#objects", Integer.toString(v.size()));
    }

    /**
     * The string is resolved by URLDocProvider using the global PatchProperties; after getDoc,
     * getDocURL gives the resolved location recorded in the diagnostics.
     */
    public void load(String file) throws PatchException {
        PatchLog.logDebug(this, "Loading " + file);
        // resolve the document through the URLDocProvider
        Properties properties = PatchProperties.getProperties();
        URLDocProvider docProvider = new URLDocProvider(properties);
        // The cast assumes the codec yields a Vector of top-level objects for a whole document.
        Vector v = (Vector) CodecParser.deserialize(docProvider.getDoc(file), systemCodec);
        addAll(v);
        URL docLocation = docProvider.getDocURL();
        addLoadDiagnostics(v, docLocation);
    }

    public void load(URL url) throws PatchException {
        PatchLog.logDebug(this, "Loading " + url);
        // A null URL is only logged; no state changes.
        if (url == null) return;

        InputStream is = null;
        try {
            is = url.openStream();
            Vector v = (Vector) CodecParser.deserialize(is, systemCodec);
            // Objects are added before diagnostics are written, so a failure later in this method
            // still leaves them loaded.
            addAll(v);
            addLoadDiagnostics(v, url);
        } catch (IOException e) {
            // Any I/O failure, from opening or from parsing, surfaces as a WrappedException.
            throw new WrappedException("system", "DataLoader.load", e);
        } finally {
            // A failure on close is swallowed so it cannot replace the load's own result or
            // exception.
            if (is != null) {
                try {
                    is.close();
                } catch (Exception gsse) {
                }
            }
        }
    }

    public void load(File file) throws PatchException {
        PatchLog.logDebug(this, "Loading " + file);
        InputStream is = null;
        try {
            is = new FileInputStream(file);
            // The GZIP stream wraps the file stream, so the close in finally also closes the
            // underlying file.
            if (FileUtil.isCompressed(file)) {
                is = new GZIPInputStream(is);
            }
            Vector v = (Vector) CodecParser.deserialize(is, systemCodec);
            addAll(v);
            addLoadDiagnostics(v, file.toURL());
        } catch (FileNotFoundException de) {
            // A missing file becomes ObjectNotLocatedException; this catch precedes the
            // IOException one because FileNotFoundException is its subclass.
            throw new ObjectNotLocatedException("business", file);
        } catch (SecurityException e) {
            // A SecurityException, such as a denied read, becomes OperationFailedException
            // carrying its message.
            throw new OperationFailedException("business", e.getMessage());
        } catch (IOException e) {
            throw new WrappedException("system", "DataLoader.load", e);
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (Exception gsse) {
                }
            }
        }
    }

    /**
     * Load a list of file/url locations.
     * @param list to load from
     * @throws PatchException the last failure, after all entries were tried
     */
    public static void load(List list) throws PatchException {
        // A null list is a no-op.
        if (list == null) return;
        DataLoader dl = DataLoader.getInstance();

        // Only the last PatchException is kept; earlier ones are discarded. For [missing file,
        // good URL] the URL is still loaded, then the file's exception is thrown.
        PatchException e = null;
        for (Iterator it = list.iterator(); it.hasNext();) {
            Object o = it.next();
            try {

                if (o instanceof URL) {
                    dl.load((URL) o);
                } else if (o instanceof String) {
                    dl.load((String) o);
                } else if (o instanceof File) {
                    dl.load((File) o);
                } else {
                    // An element of an unsupported type fails like a load, is caught below, and
                    // does not stop the remaining entries.
                    throw new OperationFailedException("system", "Dataloader.load not found type= " + o.getClass().getName());
                }
            } catch (PatchException pe) {
                e = pe; //save it.
            }
        }
        if (e != null) throw e;
    }

    /**
     * Load an Array of file/url locations.
     * @param load locations to load from
     * @throws PatchException
     */
    public static void load(Object[] load) throws PatchException {
        if (load == null) return;

        getInstance();
        // Arrays.asList wraps the array as a fixed-size list view, so the entries are loaded in
        // array order.
        load(Arrays.asList(load));
    }
}
