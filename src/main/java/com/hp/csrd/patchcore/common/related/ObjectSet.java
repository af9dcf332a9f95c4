package com.hp.csrd.patchcore.common.related;

import com.hp.csrd.patchcore.common.id.IIdentified;
import com.hp.csrd.patchcore.common.id.IdentifiedComparator;
import com.hp.csrd.patchcore.common.id.IdentifiedHelper;
import com.hp.csrd.patchcore.common.id.Identifier;
import com.hp.csrd.patchcore.common.selections.Selections;
import com.hp.csrd.patchcore.util.ClassHelper;
import com.hp.csrd.patchcore.util.xml.XMLHelper;

import java.io.Serializable;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

/**
 * ObjectSet contains a set of related objects related to a set of Business selections.
 * 
 */
public class ObjectSet implements Serializable {
	//
	// Version control
	//
	public static final String rcsHeader = "$Header: /PatchCore/src/com/hp/csrd/patchcore/common/related/ObjectSet.java 25 2006/01/18 17:37:38 -0700 devuser $";
	private Selections selections;

	private List relatedObjects;

	private List displayDescriptions;

	/**
	 * The lists are kept as passed, not copied; any of the three may be null.
	 */
	public ObjectSet(Selections context, List relatedObjects, List displayDescriptions) {
		setSelections(context);
		setRelatedObjects(relatedObjects);
		setDisplayDescriptions(displayDescriptions);
	}

	private void setSelections(Selections selections) {
		this.selections = selections;
	}

	public Selections getSelections() {
		return selections;
	}

	public void setRelatedObjects(List pv) {
		relatedObjects = pv;
	}

	public List getRelatedObjects() {
		return relatedObjects;
	}

	private void setDisplayDescriptions(List dd) {
		displayDescriptions = dd;
	}

	public List getDisplayDescriptions() {
		return displayDescriptions;
	}

	public String toString() {
		StringBuffer sb = new StringBuffer("ObjectSet dependencies structure");
		sb.append(XMLHelper.NL);
		if (relatedObjects != null) {
			sb.append(relatedObjects.toString());
		}
		return sb.toString();
	}

	/**
	 * Extra dependencies are the dependents of the desired type that are not core items
	 * themselves. The originating selected item will not be included; only items of the
	 * requested type are returned, unique and sorted.
	 * 
	 * 
	 * @param desiredClass
	 *            - class of desired dependencies
	 * @return a list of all IIdentified objects of desired class
	 */
	public List getExtraDependencies(Class desiredClass) {
		//
		// get all related objects
		//
		List relatedObjs = getRelatedObjects();
		//
		// collect the core item ids in order to tell the core items apart
		// from their dependents
		//
		List coreItemsIds = getCoreItemIds(desiredClass);
		//
		// now collect all dependents of the desired type
		//
		List allDeps = ObjectWithDependents.dependentsOfType(relatedObjs, desiredClass);
		// allDeps have all dependencies. Now need to remove core ones
		List res = new Vector();
		// Dependents are compared to core items by Identifier, so a dependent with the same id as
		// a core item is dropped even if it is a different object.
		for (Iterator depIter = allDeps.iterator(); depIter.hasNext();) {
			IIdentified depItem = (IIdentified) depIter.next();
			Identifier depItemId = depItem.getId();
			if (!coreItemsIds.contains(depItemId)) {
				res.add(depItem);
			}
		}
		//
		// unique, sort, and return result
		//
		res = IdentifiedHelper.unique(res);
		Collections.sort(res, new IdentifiedComparator());
		return res;
	}

	/**
	 * Core Items (or explicit items designated by the context) are the set of related objects of
	 * the originating selection, filtered by the desired class. The actual context can be shown
	 * using getSelections().
	 * 
	 * @param desiredClass
	 *            the class type to filter out core items on
	 * @return a list of IIdentified objects
	 */
	public List getCoreItems(Class desiredClass) {
		List objects = getRelatedObjects();
		objects = ObjectWithDependents.objects(relatedObjects);
		// Core items are the top-level objects of the ObjectWithDependents entries, without their
		// dependents, narrowed to desiredClass.
		return ClassHelper.filterByType(objects, desiredClass);
	}

	/**
	 * The ids come back in the same order as getCoreItems.
	 */
	public List getCoreItemIds(Class desiredClass) {
		List items = getCoreItems(desiredClass);
		return IdentifiedHelper.getIds(items);
	}
}
