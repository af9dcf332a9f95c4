/*
 * Serves operating systems, groups, products and application properties from the context area of
 * the shared ObjectCache. staticReloadCache pulls everything from DataLoader, links each OS into
 * its parent's child list, and stores the tables while holding the ObjectCache class lock. It also
 * drops the derived top-level list, which getTopLevelOS rebuilds lazily under the same lock.
 * Readers fetch entries by key and cast them, so a lookup before any reload surfaces the cache's
 * PatchException, retagged as a system error. The exception is getAllProducts, which returns an
 * empty table instead. diagnose summarizes counts and version parameters as a text document.
 */
package com.hp.csrd.patchcore.cbo.bean.context;

import com.hp.csrd.patchcore.common.context.Group;
import com.hp.csrd.patchcore.common.context.OS;
import com.hp.csrd.patchcore.common.context.OSId;
import com.hp.csrd.patchcore.common.doc.DocImpl;
import com.hp.csrd.patchcore.common.doc.SimpleDocImpl;
import com.hp.csrd.patchcore.common.id.IdentifiedHelper;
import com.hp.csrd.patchcore.common.product.Product;
import com.hp.csrd.patchcore.common.product.ProductComparator;
import com.hp.csrd.patchcore.common.product.ProductId;
import com.hp.csrd.patchcore.common.product.ProductVerComparator;
import com.hp.csrd.patchcore.common.shared.DataLoader;
import com.hp.csrd.patchcore.exception.ObjectNotLocatedException;
import com.hp.csrd.patchcore.exception.PatchException;
import com.hp.csrd.patchcore.util.log.PatchLog;
import com.hp.csrd.patchcore.util.objectcache.ObjectCache;
import com.hp.csrd.patchcore.util.xml.XMLHelper;

import java.util.Collections;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Vector;

/**
 * The IContextCBO business object maintains information about all
 * the contexts.
 */
public class ContextCBOImpl implements IContextCBO
{
	public static final String rcsHeader = "$Header: /PatchCore/src/com/hp/csrd/patchcore/cbo/bean/context/ContextCBOImpl.java 57 2006/12/22 12:05:17 -0700 devuser $";

	/**
	 * Cache area shared by every entry this class reads or writes; the keys below address entries
	 * within it.
	 */
	public static final String CACHEAREA = "context";
	/**
	 * A derived entry: each reload removes it and getTopLevelOS rebuilds it on demand, unlike the
	 * other keys, which staticReloadCache fills directly.
	 */
	private static final String TOP_LEVEL_OS = "top_level_os";
	private static final String ALL_OS = "all_os";
	private static final String ALL_PRODUCTS = "all_products";
	/**
	 * Holds the Properties from DataLoader; the application parameter getters and the setter all
	 * work on this one object.
	 */
	public static final String APPINFO = "APPINFO";
	private static final String ALL_GROUPS = "all_groups";

	/**
	 * Returns the id-keyed Hashtable stored by staticReloadCache; a cache failure is retagged with
	 * a type and location before being rethrown.
	 */
	public Map getAllOS() throws PatchException
	{
		try {
			return (Map) ObjectCache.getInstance().getObject(CACHEAREA, ALL_OS);
		}
		catch(PatchException e) {
			e.setType("system");
			e.setLocation("ContextBean: getAllContexts");
			throw e;
		}		
	}
	/**
	 * Throws ObjectNotLocatedException rather than returning null when the id is absent; the id
	 * itself is checked for null first.
	 */
	public OS getOS(OSId cid) throws PatchException
	{
		OSId.checkNotNull("OSId", cid);
		Map allOS = getAllOS();
		OS res = (OS)allOS.get(cid);
		if (res != null) 
			return res;

		throw new ObjectNotLocatedException("business", cid);
	}

	/**
	 * Resolves ids in input order and keeps duplicates. A null list yields null, and the first
	 * unknown id aborts the whole call, so no partial list is returned.
	 */
	public List getOSs(List osids) throws PatchException
	{
		if (osids == null)
			return null;

		Map allOS = getAllOS();
		Vector res = new Vector();
		Iterator it = osids.iterator();
		while (it.hasNext()) {
			OSId osid = (OSId)it.next();
			OS os = (OS)allOS.get(osid);
			if (os == null) {
				throw new ObjectNotLocatedException("business", osid);
			}
			res.add(os);
		}
		return res;
	}

	/**
	 * Walks parent links upward and returns the first OS with no parent. For a chain C to B to A
	 * where A has no parent, three lookups return A. A null starting id returns null, and a
	 * missing parent throws from getOS.
	 */
	public OS getRootOS(OSId cid) throws PatchException
	{
		OS res = null;
		while (cid != null) {
			res = this.getOS(cid);
			cid = (OSId)res.getParent();
		}
		return res;
	}

	/**
	 * The child ids come from linkChildren during reload, so only children whose parent was
	 * present in the loaded set appear here.
	 */
	public List getChildrenOSs(OSId osid) throws PatchException
	{
		OS os = getOS(osid);
		List childIds = os.getChildren();
		return getOSs(childIds);
	}

	/**
	 * A cache miss is the signal to compute: the thrown PatchException is swallowed and the list
	 * is rebuilt.
	 */
	public List getTopLevelOS() throws PatchException
	{
		try {
			return (Vector)ObjectCache.getInstance().getObject(CACHEAREA, TOP_LEVEL_OS);
		}
		catch(PatchException exception ) 
		{
			// Built and stored under the reload lock, so a reload cannot clear the entry in between.
			synchronized ( (objectCacheClass == null) ? objectCacheClass = classForName("com.hp.csrd.patchcore.util.objectcache.ObjectCache")
				: objectCacheClass) {
				Map allOS = getAllOS();
				// Keeps every OS reporting isTopLevel; the order follows the map's iteration
				// order, not any sort.
				Vector topLevelOss = new Vector();
				Iterator e = allOS.values().iterator();
				while (e.hasNext()) {
					OS os = (OS)e.next();
					if (os.isTopLevel()) {
						topLevelOss.addElement(os);
					}
				}      
				// Stored so that later calls hit the cache until the next reload removes the
				// entry.
				ObjectCache.getInstance().putObject(CACHEAREA, TOP_LEVEL_OS, topLevelOss);
				return topLevelOss;
			}
		}
	}

	/**
	 * go through all the OSs and assign their children from
	 * the parents.
	 */
	private static void linkChildren(Hashtable allOS)
	{
		Vector v = new Vector();
		Iterator e = allOS.values().iterator();
		while (e.hasNext()) {
			OS os = (OS) e.next();

			OSId id = (OSId)os.getId();
			OSId parent = (OSId)os.getParent();
			// Adds each OS id to its parent's child list. An OS whose parent id is missing from
			// the table stays unlinked, and no error is raised.
			if(parent != null) {
				OS parentOs = (OS)allOS.get(parent);
				if (parentOs != null) {
					parentOs.addChild(id);
				}
			}
		}
	}

	/**
	 * Lazily filled Class objects. objectCacheClass is the monitor shared by the reload and by the
	 * top-level rebuild, so the two serialize on it.
	 */
	static Class objectCacheClass;
	static Class contextCBOImplClass;

	/**
	 * Loads OSs, properties, groups and products from DataLoader outside the lock. It then
	 * publishes all four and drops the top-level list in one synchronized block, so a
	 * getTopLevelOS rebuild cannot interleave with the swap.
	 */
	public static void staticReloadCache() throws PatchException
	{
		PatchLog.logDebug(contextCBOImplClass ==null?  contextCBOImplClass = classForName("com.hp.csrd.patchcore.cbo.bean.context.ContextCBOImpl"): contextCBOImplClass,
			"ContextCBOImpl.staticReloadCache");
		DataLoader dataLoader = DataLoader.getInstance();
		List allOS_l = dataLoader.getAllOS();
		Hashtable allOS_h = IdentifiedHelper.toIdHashtable(allOS_l); 
		// Runs before publishing, because the child lists are added to the OS objects in place and
		// readers should see them complete.
		linkChildren(allOS_h);

		Properties appProp = dataLoader.getProperties();

		List groups = dataLoader.getAllGroups();

		List allProd_l = dataLoader.getAllProducts();
		Hashtable allProd_h = IdentifiedHelper.toIdHashtable(allProd_l); 

		synchronized ( (objectCacheClass == null) ? objectCacheClass = classForName("com.hp.csrd.patchcore.util.objectcache.ObjectCache")
			: objectCacheClass) {
			ObjectCache.getInstance().putObject(CACHEAREA, ALL_OS, allOS_h);
			ObjectCache.getInstance().putObject(CACHEAREA, APPINFO, appProp );
			ObjectCache.getInstance().putObject(CACHEAREA, ALL_GROUPS, groups);
			ObjectCache.getInstance().putObject(CACHEAREA, ALL_PRODUCTS, allProd_h);
			// Removed rather than rebuilt here; the next getTopLevelOS call recomputes it from the
			// new OS table.
			ObjectCache.getInstance().removeObject(CACHEAREA, TOP_LEVEL_OS);
		}
	}

	public void reloadCache()
		throws PatchException
	{
		staticReloadCache();
	}

	/**
	 * Returns null when the name is not among the loaded properties.
	 */
	public String getApplicationParameter(String name) throws PatchException
	{
		try {
			ObjectCache cache = ObjectCache.getInstance();
			Properties prop = (Properties)cache.getObject(CACHEAREA, APPINFO);
			return prop.getProperty(name);
		}
		catch(PatchException e) {
			e.setType("system");
			e.setLocation("ContextCBOImpl: getApplicationParameter");
			throw e;
		}
	}

	public Properties getApplicationParameters() throws PatchException
	{
		try {
			ObjectCache cache = ObjectCache.getInstance();
			Properties prop = (Properties)cache.getObject(CACHEAREA, APPINFO);
			return prop;
		}
		catch(PatchException e) {
			e.setType("system");
			e.setLocation("ContextCBOImpl: getApplicationParameters");
			throw e;
		}
	}	

	/**
	 * Changes the shared Properties object in place and stores it back under the same key. The
	 * next reload replaces APPINFO with fresh DataLoader properties, which drops the change.
	 */
	public void setApplicationParameter(String name, String value) throws PatchException
	{
		try {
			ObjectCache cache = ObjectCache.getInstance();
			Properties prop = (Properties)cache.getObject(CACHEAREA, APPINFO);
			prop.setProperty(name, value);
			cache.putObject(CACHEAREA, APPINFO, prop );
		}
		catch(PatchException e) {
			e.setType("system");
			e.setLocation("ContextCBOImpl: setApplicationParameter");
			throw e;
		}
	}

	/**
	 * Each section catches only ObjectNotLocatedException, writes an error line and keeps its zero
	 * or unknown defaults, so a missing entry still produces a report. Other PatchExceptions
	 * propagate.
	 */
	public DocImpl diagnose() throws PatchException
	{
		StringBuffer stringBuf = 
			new StringBuffer();
		int total = 0, topLevel = 0;
		try {
			Map oss = getAllOS();
			total = oss.size();
			Iterator e = oss.values().iterator();
			while (e.hasNext()) {
				OS os = (OS) e.next();
				if (os.isTopLevel())
					topLevel++;
			}
		}
		catch(ObjectNotLocatedException e) {
			stringBuf.append("Error obtaining all os from cache."+XMLHelper.NL);
		}

		int totalGroups = 0;
		try {
			List groups = getAllGroups();
			totalGroups = groups.size();
		}
		catch(ObjectNotLocatedException e) {
			stringBuf.append("Error obtaining all groups from cache."+XMLHelper.NL);
		}

		stringBuf.append("object: OsCBO" + "     - " +
			"Os Diagnose Results ");
		stringBuf.append(XMLHelper.NL);

		stringBuf.append("Total Oss         - " +
			total);
		stringBuf.append(XMLHelper.NL);

		stringBuf.append("Top Level Oss     - " +
			topLevel);
		stringBuf.append(XMLHelper.NL);

		// One failed lookup skips the rest, so the parameters after it keep the value unknown. A
		// name that is simply absent from the properties prints as null instead.
		String minCPMVers = "unknown",
		currCPMVers = "unknown",
		minSWAINVVers = "unknown",
		currSWAINVVers = "unknown",
		checkPiOption = "unknown",
		PiAggrContentId = "unknown";

		try {
			minCPMVers = getApplicationParameter("minCPMCollectVersion");
			currCPMVers = getApplicationParameter("currCPMCollectVersion");
			minSWAINVVers = getApplicationParameter("minSWAINVCollectVersion");
			currSWAINVVers = getApplicationParameter("currSWAINVCollectVersion");
			checkPiOption = getApplicationParameter("check1123PiBundleSwitch");
			PiAggrContentId = getApplicationParameter("required1123BundleId");
		}
		catch(ObjectNotLocatedException e) {
			stringBuf.append("Error obtaining application parameters from cache."+XMLHelper.NL);
		}

		stringBuf.append(XMLHelper.NL);
		stringBuf.append("-----------------------------");
		stringBuf.append(XMLHelper.NL);
		stringBuf.append("object: application                - " +
			"Application Diagnose Results ");
		stringBuf.append(XMLHelper.NL);

		stringBuf.append("Current CPM Collect Version            - " +
			currCPMVers);
		stringBuf.append(XMLHelper.NL);

		stringBuf.append("Minumum CPM Collect Version            - " +
			minCPMVers);
		stringBuf.append(XMLHelper.NL);

		stringBuf.append("Current SWAINV Collect Version            - " +
			currSWAINVVers);
		stringBuf.append(XMLHelper.NL);

		stringBuf.append("Minumum SWAINV Collect Version            - " +
			minSWAINVVers);
		stringBuf.append(XMLHelper.NL);

		stringBuf.append("Check for 11.23Pi switch           - " +
			checkPiOption);
		stringBuf.append(XMLHelper.NL);

		stringBuf.append("11.23Pi Bundle Id                  - " +
			PiAggrContentId);
		stringBuf.append(XMLHelper.NL);

		stringBuf.append("Total Groups                       - " +
			totalGroups);
		stringBuf.append(XMLHelper.NL);

		return new SimpleDocImpl(stringBuf);
	}
	public List getAllGroups() throws PatchException
	{
		try {
			return (Vector)ObjectCache.getInstance().getObject(CACHEAREA, ALL_GROUPS);
		}
		catch(PatchException exception ) 
		{
			exception.setType("system");
			exception.setLocation("IPatchCBOBean: getAllGroups");
			throw exception;
		}		
	}

	/**
	 * Filters by exact, case-sensitive type; a null type returns an empty list rather than all
	 * groups.
	 */
	public List getAllGroups(String type) throws PatchException
	{
		List res = new Vector();
		List all = getAllGroups();
		if (type != null) {
			Iterator it = all.iterator();
			while (it.hasNext()) {
				Group gr = (Group) it.next();
				if (type.equals(gr.getType()))
					res.add(gr);
			}
		}
		return res;
	}


	/**
	 * Unlike the other readers, this one swallows a cache failure and returns an empty Hashtable,
	 * so the product queries below see no products instead of an exception.
	 */
	public Map getAllProducts()
	{
		PatchLog.logDebug(this, "ContextCBOImpl::getAllProducts");
		try {
			return (Map)ObjectCache.getInstance().getObject(CACHEAREA, ALL_PRODUCTS);
		}
		catch(PatchException exception ) 
		{
			return new Hashtable();
		}		
	}

	/**
	 * Keeps the non-base products and sorts them with ProductComparator; an empty table skips the
	 * sort and yields an empty list.
	 */
	public List getAllNonBaseProducts()
	{
		PatchLog.logDebug(this, "ContextCBOImpl::getAllNonBaseProducts");
		Vector res = new Vector();

		Map prodHash = getAllProducts();
		if(!prodHash.isEmpty()) {
			Iterator e = prodHash.values().iterator();
			while (e.hasNext()) {
				Product pSet = (Product) e.next();
				if(!pSet.isBase())
					res.addElement(pSet);
			}
			// sort result by family product
			Collections.sort(res, new ProductComparator());
		}
		return res;
	}

	/**
	 * Matches base products whose first two id components equal the given id's family and product,
	 * ignoring case; the given id needs at least two components. The matches are sorted with
	 * ProductVerComparator and then reversed, so they come out in the opposite of that
	 * comparator's order.
	 */
	public List getAllBaseProducts(ProductId pid)
	{
		PatchLog.logDebug(this, "ContextCBOImpl::getAllBaseProducts");
		Vector res = new Vector();

		String prodInfo[] = pid.getComponents();
		String family = prodInfo[0];
		String product = prodInfo[1];

		Map prodHash = getAllProducts();
		if(prodHash != null) {
			Iterator e = prodHash.values().iterator();
			while (e.hasNext()) {
				Product pSet = (Product) e.next();
				if(pSet.isBase()) {
					String pInfo[] = ((ProductId)pSet.getId()).getComponents();
					if(pInfo[0].equalsIgnoreCase(family) &&
						pInfo[1].equalsIgnoreCase(product))
						res.addElement(pSet);
				}
			}
			// sort result by product version
			Collections.sort(res, new ProductVerComparator());
			Collections.reverse(res);
		}
		return res;
	}

	/**
	 * Returns ids only, unsorted, in the map's iteration order.
	 */
	public List getAllBaseProductIds()
	{
		PatchLog.logDebug(this, "ContextCBOImpl::getAllBaseProductIds");
		Vector res = new Vector();

		Map prodHash = getAllProducts();
		if(prodHash != null) {
			Iterator e = prodHash.values().iterator();
			while (e.hasNext()) {
				Product pSet = (Product) e.next();
				if (pSet.isBase())
					res.addElement(pSet.getId());
			}
		}
		return res;
	}

	/**
	 * A product missing from the table ends in ObjectNotLocatedException, and so does any product
	 * when the cache failed and an empty table came back.
	 */
	public Product getProduct(ProductId pid) throws PatchException
	{
		PatchLog.logDebug(this, "ContextCBOImpl::getProduct");
		Product res = null;
		Map prodHash = getAllProducts();
		if (prodHash != null)
			res = (Product)prodHash.get(pid);
		if (res != null)
			return res;

		throw new ObjectNotLocatedException("business", pid);
	}

	/**
	 * Turns the checked ClassNotFoundException into NoClassDefFoundError, so the lazy class-field
	 * initializers can call this inline inside expressions.
	 */
	static Class classForName(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}
