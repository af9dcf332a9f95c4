package com.hp.csrd.patchcore.cbo.bean.artifact;

import com.hp.csrd.patchcore.common.artifact.Artifact;
import com.hp.csrd.patchcore.common.doc.Doc;
import com.hp.csrd.patchcore.common.doc.DocId;
import com.hp.csrd.patchcore.common.doc.DocImpl;
import com.hp.csrd.patchcore.common.doc.RemoteDocImpl;
import com.hp.csrd.patchcore.common.doc.SimpleDocImpl;
import com.hp.csrd.patchcore.common.doc.URLDocProvider;
import com.hp.csrd.patchcore.common.id.IdentifiedHelper;
import com.hp.csrd.patchcore.common.id.Identifier;
import com.hp.csrd.patchcore.common.shared.DataLoader;
import com.hp.csrd.patchcore.exception.InvalidFieldException;
import com.hp.csrd.patchcore.exception.ObjectNotLocatedException;
import com.hp.csrd.patchcore.exception.PatchException;
import com.hp.csrd.patchcore.exception.WrappedException;
import com.hp.csrd.patchcore.util.log.PatchLog;
import com.hp.csrd.patchcore.util.objectcache.ObjectCache;
import com.hp.csrd.patchcore.util.properties.PatchProperties;
import com.hp.csrd.patchcore.util.xml.XMLHelper;

import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Vector;

/*
 * IMPLEMENTATION NOTES:
 * @h2 Architecture of Cache
 * There is only one parent object cached, called "ARTIFACT" which represents
 * a designated area in the shared cache.  Children of the parent are mapped
 * by key attributes such as "ALL_ARTIFACTS" and "ALL_DOCUMENTS" which reference objects.
 * These objects represent all or a multiplicity of the objects in their collection.
 */
public class ArtifactCBOImpl implements IArtifactCBO {
	public static final String rcsHeader =
		"$Header: /PatchCore/src/com/hp/csrd/patchcore/cbo/bean/artifact/ArtifactCBOImpl.java 21 2006/12/22 12:05:16 -0700 devuser $";
	
	/** The cache area identifying artifacts */
	private static final String CACHEAREA = "ARTIFACT";
	/** The key identifying all artifacts */
	private static final String ALL_ARTIFACTS = "ALL_ARTIFACTS";
	/** The key identifying all docs*/
	private static final String ALL_DOCS = "ALL_DOCUMENTS";

	/**
	 * Filled lazily on first use. objectCacheClass is the lock that staticReloadCache holds while
	 * writing both cache entries.
	 */
	static Class artifactCBOImplClass;
	static Class objectCacheClass;
	
	/**
	 * Method to provide diagnostic info for this cbo
	 * @return DocImpl
	 */
	public DocImpl diagnose() throws PatchException {
		StringBuffer stringBuf = new StringBuffer();
		stringBuf.append("object: ArtifactCBO - Diagnose Results");
		stringBuf.append(XMLHelper.NL);
		Map artifacts = null;
		try {
			// Only ObjectNotLocatedException is caught here. Any other PatchException from the
			// cache ends the diagnosis and reaches the caller.
			artifacts = getAllArtifacts();
		} catch (ObjectNotLocatedException e) {
			stringBuf.append("Error obtaining all artifacts from cache." + XMLHelper.NL);
		} 
		List docs = null;
		try {
			docs = getAllDocs();	
		} catch (ObjectNotLocatedException e) {
			stringBuf.append("Error obtaining all docs from cache." + XMLHelper.NL);	
		}
		// A null value means the lookup above failed and was already reported, so no count is
		// printed.
		if (artifacts != null)
			stringBuf.append("There are " + artifacts.size() + " artifacts." + XMLHelper.NL );				
		if (docs != null)
			stringBuf.append("There are " + docs.size() + " docs." + XMLHelper.NL );				
		return new SimpleDocImpl(stringBuf);
	}
	
	/**
	 * ReCache artifacts and docs
	 *
	 * @api
	 */
	static public void staticReloadCache() throws PatchException {
		PatchLog.logDebug(
			(artifactCBOImplClass == null ? (artifactCBOImplClass = ArtifactCBOImpl.class) : artifactCBOImplClass),
			"ArtifactCBOImpl.staticReloadCache");
		DataLoader dataLoader = DataLoader.getInstance();
		// Both lists are loaded before the lock is taken, so a loader failure leaves the cached
		// entries as they were.
		List al = dataLoader.getAllArtifacts();
		// Artifacts are keyed by identifier here, which is the shape getArtifact and getArtifacts
		// look up with Map.get.
		Hashtable ah = IdentifiedHelper.toIdHashtable(al); 
		List dl = dataLoader.getAllDocs();
		Class c;
		if (objectCacheClass == null) {
			objectCacheClass = com.hp.csrd.patchcore.util.objectcache.ObjectCache.class;
			c = objectCacheClass;
		} else {
			c = objectCacheClass;
		}
		// Both entries are written under one lock, so writers holding the same lock never
		// interleave them. The readers in this class do not take this lock.
		synchronized (c) {
			ObjectCache.getInstance().putObject(CACHEAREA, ALL_ARTIFACTS, ah);
			ObjectCache.getInstance().putObject(CACHEAREA, ALL_DOCS, dl);
		}
	}

	/** 
	 * ReCache artifacts and docs
	 *
	 * @api
	 */
	public void reloadCache() throws PatchException {
		ArtifactCBOImpl.staticReloadCache();
	}

	/**
	 * Returns a hashTable of all artifact object references.
	 *
	 * @api
	 * @override
	 */
	public Map getAllArtifacts() throws PatchException {
		PatchLog.logDebug(this, "ArtifactCBO::getAllArtifacts");
		try {
			// On failure the same exception is rethrown with its type changed to "system".
			return (Map) ObjectCache.getInstance().getObject(CACHEAREA, ALL_ARTIFACTS);
		} catch (PatchException ex) {
			ex.setType("system");
			throw ex;
		}
	}

	/**
	 * Returns an artifact with that identifier
	 * @param key an identifier of a artifact
	 * @return artifact an object
	 * @throws ObjectNotLocatedException
	 *
	 * @api	
	 * @override
	 */
	public Artifact getArtifact(Identifier key) throws PatchException {
		PatchLog.logDebug(this, "ArtifactCBO::getArtifact");
		InvalidFieldException.checkNotNull("key", key);
		Map all = getAllArtifacts();
		// This lookup needs the given Identifier to be equal, with the same hash, to the key
		// stored by staticReloadCache.
		Artifact target = (Artifact) all.get(key);
		if (target == null) {
			throw new ObjectNotLocatedException("business", key);
		}
		return target;
	}

	/**
	 * Returns an list of artifact for the given list of atrifact keys.
	 * @param list may be null (avoiding if checks on caller's behalf).
	 * @return List of Artifacts.
	 * @throw ObjectNotLocatedException
	 *
	 * @api	
	 * @override
	 */
	public List getArtifacts(List list) throws PatchException {
		// A null list returns an empty Vector without touching the cache.
		Vector res = new Vector();
		if (list == null)
			return res;
		Map all = getAllArtifacts();
		Iterator it = list.iterator();
		while (it.hasNext()) {
			Identifier key = (Identifier) it.next();
			Artifact target = (Artifact) all.get(key);
			// One unknown key fails the whole call, and no partial list is returned.
			if (target == null) {
				throw new ObjectNotLocatedException("business", key);
			}
			res.add(target);
		}
		return res;
	}

	/**
	 * Returns the total size of a list or artifacts specified by their keys.
	 *
	 * @api
	 * @override
	 */
	public long getTotalSize(List list) throws PatchException {
		// Keys that appear twice are counted twice. For example, sizes 100 and 250 give 350. A
		// null or empty list gives 0.
		List artifacts = getArtifacts(list);
		long res = 0;
		Iterator it = artifacts.iterator();
		while (it.hasNext()) {
			Artifact art = (Artifact) it.next();
			res += art.getSize();
		}
		return res;
	}

	/**
	 * Gets a list of all the document descriptions.
	 * @return List
	 *
	 * @api
	 * @override
	 */
	public List getAllDocs() throws PatchException {
		try {
			return (List) ObjectCache.getInstance().getObject(CACHEAREA, ALL_DOCS);
		} catch (PatchException exception) {
			exception.setType("system");
			throw exception;
		}
	}

	/**
	 * Gets a document implementation
	 * @param DocId
	 * @return Doc
	 * @throw ObjectNotLocatedException
	 */
	public Doc getDocWithImpl(DocId docId) throws PatchException {

		Identifier.checkNotNull("DocumentId", docId);
		Properties properties = PatchProperties.getProperties();
		URLDocProvider docProvider = new URLDocProvider(properties);
		Doc doc = null;
		try {
			// setDocImpl below acts on the clone, not on the object held in the cached list.
			doc = (Doc) this.getDoc(docId).clone();
		} catch (PatchException e) {
			// PatchExceptions pass through unchanged, so an unknown id still surfaces as
			// ObjectNotLocatedException. Anything else, such as a failure from clone, is wrapped
			// as a "system" error.
			throw e;
		} catch (Exception e) {
			// wrong type of exception, re-classify
			throw new WrappedException("system", "getDocWithImpl", e);
		}
		// the clone fetches its text from the document's uri through the provider
		DocImpl impl = new RemoteDocImpl(docProvider, doc.getUri());
		doc.setDocImpl(impl);
		return doc;
	}

	/*
	 * Gets a single document, given a doc id
	 */
	public Doc getDoc(DocId docId) throws PatchException {
		// This is a linear scan. The first Doc with an equal id is returned, so a later duplicate
		// id is never reached. List elements must be non-null here.
		Identifier.checkNotNull("DocumentId", docId);
		List allDocDescs = getAllDocs();
		Iterator i = allDocDescs.iterator();
		while (i.hasNext()) {
			Doc dd = (Doc) i.next();
			if (dd.getId().equals(docId)) {
				PatchLog.logDebug(this, "getDoc: " + dd.toString());
				return dd;
			}
		}
		throw new ObjectNotLocatedException("business", docId);
	}

	/*
	 * Gets all documents of the given type
	 */
	public List getDocsOfType(String type) throws PatchException {
		// Null docs and docs with a null type are skipped. No match returns an empty list, not an
		// exception.
		InvalidFieldException.checkNotNull("type", type);
		List allDocs = getAllDocs();
		List res = new Vector();
		Iterator e = allDocs.iterator();
		while (e.hasNext()) {
			Doc dd = (Doc) e.next();
			if (dd != null) {
				String docType = dd.getType();
				if (docType != null && docType.equals(type)) {
					res.add(dd);
				}
			}
		}
		PatchLog.logDebug(this, "getDocsOfType " + type + " returning " + res.size() + " docs");
		return res;
	}

	/**
	 * Gets a List of the docs associated with the Identifier.
	 *
	 * @api
	 * @override
	 */
	public List getAssocDocs(Identifier id) throws PatchException {
		InvalidFieldException.checkNotNull("id", id);
		List allDocs = getAllDocs();
		List res = new Vector();
		Iterator e = allDocs.iterator();
		while (e.hasNext()) {
			Doc dd = (Doc) e.next();
			// Every element of the cached list must be non-null here, unlike in getDocsOfType.
			if (dd.isAssoc(id)) {
				res.add(dd);
			}
		}
		return res;
	}

	/**
	 * Gets a List of the docs associated with the List of Identifiers.
	 * Null identifiers in the list are skipped.
	 * @api
	 * @override
	 */
	public List getAssocDocs(List ids) throws PatchException {
		List res = new Vector();
		// ids must not be null. Null entries are skipped. A doc associated with several ids is
		// added once for each id.
		for (Iterator idit = ids.iterator(); idit.hasNext();) {
			Identifier id = (Identifier) idit.next();
			if (id != null) {
				List l = getAssocDocs(id);
				if (l != null)
					res.addAll(l);
			}
		}
		return res;
	} 
	
	/**
	 * Turns the checked ClassNotFoundException into NoClassDefFoundError, so callers need no catch
	 * clause.
	 */
	static Class classForName(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

}
