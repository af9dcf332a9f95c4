package com.hp.csrd.patchcore.asl.data;

import com.hp.csrd.patchcore.common.id.IIdentified;
import com.hp.csrd.patchcore.common.id.IdentifiedComparator;
import com.hp.csrd.patchcore.common.id.Identifier;
import com.hp.csrd.patchcore.common.related.ObjectWithDependents;
import com.hp.csrd.patchcore.common.related.ObjectWithDependentsComparator;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;
import java.util.Vector;

public class ReasonStructure {
	public static final String rcsHeader =
		"$Header: /PatchCore/src/com/hp/csrd/patchcore/asl/data/ReasonStructure.java 38 2006/11/16 16:23:50 -0700 devuser $";
	/**
	 * The ORIGINAL object is a special IIdentified object that is used as a reason
	 * to indicate that the object was chosen explicitly.
	 */
	public static final IIdentified ORIGINAL = null;
	/**
	 * Map from each object to a map of its reasons. The inner map goes from
	 * reason to a use count. Each IIdentified object may have many reasons.
	 */
	private HashMap reasons;

	/**
	 * This returns the live internal map, not a copy. Changes made through it skip the orphan
	 * cleanup done by removeReason and removeObject.
	 */
	public HashMap getReasons() {
		return reasons;
	}
	/**
	 * Constructor
	 */
	public ReasonStructure() {
		reasons = new HashMap();
	}
	/**
	 * objects
	 * return all the objects in the ReasonStructure
	 * @return	Set
	 */
	public Set objects() {
		// This is a live key-set view. Removing objects while iterating over it throws
		// ConcurrentModificationException.
		return reasons.keySet();
	}
	/**
	 * clear
	 * Clear the reasons structure
	 *
	 */
	public void clear() {
		reasons.clear();
	}
	/**
	 * addExplicitObjects
	 * Add user objects to the map.  These objects are non-implicit because they are explicitly
	 * selected by the user/designer and may be removed by the designer.  All other objects
	 * become implicit because they are being used as a non-user.
	 * @param objects	the objects to add
	 */
	public void addExplicitObjects(List objects) {
		// go through the new users and add them
		for (Iterator it = objects.iterator(); it.hasNext();) {
			IIdentified ii = (IIdentified) it.next();
			addExplicitObject(ii);
		}
	}
	/**
	 * addExplicitObject
	 * Add this object as an explicit user/designer choice
	 * @param object	The object
	 */
	public void addExplicitObject(IIdentified object) {
		addReason(object, ORIGINAL);
	}
	/**
	 * removeReason
	 *Remove one reason/dependent relationship. If there are no more reasons then the object
	 *is removed.
	 * @param object
	 * @param reason
	 */
	public void removeReason(IIdentified object, IIdentified reason) {
		HashMap myReasons = (HashMap) reasons.get(object);
		if (myReasons == null) {
			return;
		}
		// If this was the last reason, the whole object goes. Its dependents are then cascaded
		// through removeObject.
		myReasons.remove(reason);
		// If there are no more reasons then remove the object
		if (myReasons.isEmpty()) {
			removeObject(object);
		}
	}
	/**
	 * getReasons
	 * Return all the reasons for the object
	 * @param object the object
	 * @return	Set of Identified Objects
	 */
	public Set getReasons(IIdentified object) {
		HashMap myReasons = (HashMap) reasons.get(object);
		if (myReasons == null) {
			return new HashSet();
		}
		// This is a live view of the inner map, while the empty case returns a detached set.
		// Callers must not rely on either behavior.
		return myReasons.keySet();
	}
	/**
	 * getReasonsOfType
	 * Return all the reasons of the correct type for the object
	 * @param object the object
	 * @return	Set of Identified Objects
	 */
	public Set getReasonsOfType(IIdentified object, Class desiredClass) {
		HashSet res = new HashSet();
		Set s = getReasons(object);
		for (Iterator it = s.iterator(); it.hasNext();) {
			IIdentified ii = (IIdentified) it.next();
			// A non-null class never matches ORIGINAL, because isInstance(null) is false. Only a
			// null class returns the explicit marker.
			if (desiredClass != null) {
				if (!desiredClass.isInstance(ii)) {
					continue;
				}
			}
			res.add(ii);
		}
		return res;
	}
	public boolean hasReasonOfType(IIdentified object, Class desiredClass) {

		Set s = getReasons(object);
		for (Iterator it = s.iterator(); it.hasNext();) {
			IIdentified ii = (IIdentified) it.next();
			if (desiredClass == null || desiredClass.isInstance(ii)) {
				// found one
				return true;
			}
		}
		return false;
	}
	/**
	 * removeExplicitReason
	 * remove the explicit designer's choice for object;
	 * @param object
	 */
	public void removeExplicitReason(IIdentified object) {
		removeReason(object, ORIGINAL);
	}
	/**
	 * addExplicitReason
	 * mark the object as an explicit designer selection
	 * @param object - the object
	 */
	public void addExplicitReason(IIdentified object) {
		addReason(object, ORIGINAL);
	}
	/**
	 * addReason
	 * adds the reason for an object if it is not already present.
	 * A reason that is not yet in the structure is added as an explicit object.
	 * @param object	The object
	 * @param reason The Reason. ORIGINAL is used when the object is chosen explicitly.
	 */
	public void addReason(IIdentified object, IIdentified reason) {
		// A reason that is not yet present becomes an explicit object, so every reason is itself a
		// key. ORIGINAL is exempt because it is never stored as an object.
		if (reason != ORIGINAL && !containsObject(reason))
			addExplicitObject(reason);
		HashMap myReasons = (HashMap) reasons.get(object);
		if (myReasons == null) {
			myReasons = new HashMap();
			reasons.put(object, myReasons);
		}
		Integer rc = (Integer) myReasons.get(reason);
		// The count is always 1 and is never incremented. Adding the same reason twice does
		// nothing, and one removeReason call drops it.
		if (rc == null) {
			rc = new Integer(1);
			myReasons.put(reason, rc);
		}
	}
	/**
	 * isReason
	 * Return whether or not this reason is a reason for this object
	 * @param object -	the object to check
	 * @param reason -	the reason to check
	 * @return true if reason is indeed a reason of object; false otherwise
	 */
	public boolean isReason(IIdentified object, IIdentified reason) {
		HashMap myReasons = (HashMap) reasons.get(object);
		if (myReasons != null) {
			Integer rc = (Integer) myReasons.get(reason);
			if (rc != null) {
				return true;
			}
		}
		return false;
	}
	/**
	 * isImplicit
	 * Return true if the object is in the reason structure is an implicit object
	 * @param object -	the object to check
	 * @return true if object indeed exists and this is an implicit user; false otherwise
	 */
	public boolean isImplicit(IIdentified object) {
		// The presence check is needed because isReason also returns false for unknown objects,
		// which would otherwise count as implicit.
		if (!containsObject(object))
			return false;
		return !isReason(object, ORIGINAL);
	}
	/**
	 * containsObject -
	 * Return true if the object is an object (implicit/explicit) of this reasonStructure
	 * @param object - the object to check
	 * @return true if the object is found; false otherwise
	 */
	public boolean containsObject(IIdentified object) {
		HashMap myReasons = (HashMap) reasons.get(object);
		return myReasons != null;
	}
	/** 
	 * getObject -
	 * Get the IIdentified object represented by this Identifier
	 * @param id the identifier
	 * @return Identified Object
	 */
	public IIdentified getObject(Identifier id) {
		if (id == null)
			return null;
		// This is a linear scan over all objects, because the map is keyed by object and not by
		// Identifier.
		for (Iterator it = objects().iterator(); it.hasNext();) {
			IIdentified res = (IIdentified) it.next();
			if (res == null) {
				continue;
			}
			if (id.equals(res.getId()))
				return res;
		}
		return null;
	}
	public boolean isExplicit(IIdentified object) {
		return isReason(object, ORIGINAL);
	}
	public List getAllExplicitObjects() {
		return getAllExplicitObjectsOfType(null);
	}
	public List getAllExplicitObjectsOfType(Class desiredClass) {
		Vector res = new Vector();
		for (Iterator it = reasons.keySet().iterator(); it.hasNext();) {
			IIdentified ii = (IIdentified) it.next();
			if (!isExplicit(ii)) {
				continue;
			}
			if (desiredClass != null) {
				if (!desiredClass.isInstance(ii)) {
					continue;
				}
			}
			res.addElement(ii);
		}
		return res;
	}
	public List getAllObjectsOfType(Class desiredClass) {
		Vector res = new Vector();
		for (Iterator it = reasons.keySet().iterator(); it.hasNext();) {
			IIdentified object = (IIdentified) it.next();
			if (desiredClass != null) {
				if (!desiredClass.isInstance(object)) {
					continue;
				}
			}
			res.addElement(object);
		}
		return res;
	}
	/**
	 * Find an explicit reason that this object exists. (Note: an explicit reason
	 * may be a list of explicit reasons. This method stops looking as soon as it
	 * finds one of them.
	 */
	public IIdentified findAnExplicitReason(IIdentified object) {
		return findAnExplicitReasonOfType(object, null);
	}

	//
	// Find an explicit reason of the desiredClass that this object exists. (Note: 
	// an explicit reason may be a list of explicit reasons. This method stops 
	// looking as soon as it finds one of them.
	//
	public IIdentified findAnExplicitReasonOfType(IIdentified object, Class desiredClass) {
		HashSet visited = new HashSet();
		LinkedList toVisit = new LinkedList();
		// addFirst and removeLast make this a FIFO queue, so the search is breadth-first and
		// returns the nearest explicit reason. The start object is checked too and is returned if
		// it is explicit itself.
		toVisit.addFirst(object);
		while (toVisit.size() > 0) {
			object = (IIdentified) toVisit.removeLast();
			if (desiredClass == null || desiredClass.isInstance(object)) {
				if (isExplicit(object)) {
					return object;
				}
			}
			// Objects are marked visited only when they are dequeued. One object may be queued
			// more than once, but it yields the same answer each time.
			visited.add(object);
			HashMap myReasons = (HashMap) reasons.get(object);
			if (myReasons != null) {
				for (Iterator it = myReasons.keySet().iterator(); it.hasNext();) {
					IIdentified reason = (IIdentified) it.next();
					// add the reason 
					if (!visited.contains(reason)) {
						toVisit.addFirst(reason);
					}
				}
			}
		}
		return null;
	}

	//
	// Find all the explicit reasons that exist for this object. 
	//
	public List findAllExplicitReasons(IIdentified object) {
		return findAllExplicitReasonsOfType(object, null);
	}

	//
	// Find all the explicit reasons of the desired class that exist for this object. 
	//
	public List findAllExplicitReasonsOfType(IIdentified object, Class desiredClass) {
		Vector res = new Vector();
		// The reachable set includes the object itself, so an explicit object lists itself among
		// its explicit reasons.
		Set s = getReachable(object);
		for (Iterator it = s.iterator(); it.hasNext();) {
			IIdentified ii = (IIdentified) it.next();
			if (desiredClass != null) {
				if (!desiredClass.isInstance(ii)) {
					continue;
				}
			}
			if (isExplicit(ii)) {
				res.add(ii);
			}
		}
		return res;
	}
	//
	// Remove the object and every dependent that no longer has an explicit reason
	//
	public void removeObject(IIdentified object) {
		LinkedList to_be_removed = new LinkedList();
		to_be_removed.addFirst(object);
		while (to_be_removed.size() > 0) {
			// Worklist: each removed object is stripped from every other object's reasons.
			// Stripping only changes inner maps, so the outer key-set iteration stays valid.
			object = (IIdentified) to_be_removed.removeLast();
			// remove the object
			reasons.remove(object);
			for (Iterator it = reasons.keySet().iterator(); it.hasNext();) {
				IIdentified dependent = (IIdentified) it.next();
				HashMap depReasons = (HashMap) reasons.get(dependent);
				Object rc = depReasons.get(object);
				if (rc != null) {
					// dependent depends on the removed object
					depReasons.remove(object);
					// no reasons left, so the dependent has become an orphan
					if (depReasons.isEmpty()) {
						// add these to the list to be removed if necessary
						to_be_removed.addFirst(dependent);
					}
					else {
						// there are other reasons, check to see if it still exists otherwise
						IIdentified pd = findAnExplicitReason(dependent);
						if (pd == null) {
							// this will be the orphan if we don't delete it
							to_be_removed.addFirst(dependent);
						}
					}
				}
			}
		}
	}
	/**
	 * removeDependents -
	 *  Remove all the dependents in this reason structure.  If the dependent has no other reasons,
	 * then the dependent will be removed.
	 */
	public void removeDependents(IIdentified object) {
		// Matches are collected first because removeReason can call removeObject. That mutates the
		// key set and would break an iterator still open over it.
		List found = new Vector();
		for (Iterator it = reasons.keySet().iterator(); it.hasNext();) {
			IIdentified dependent = (IIdentified) it.next();
			HashMap depReasons = (HashMap) reasons.get(dependent);
			Object rc = depReasons.get(object);
			if (rc != null) {
				// dependent depends on this
				found.add(dependent);
			}
		}
		// Now remove the reasons - note that this may remove the object
		for (Iterator it = found.iterator(); it.hasNext();) {
			IIdentified dependent = (IIdentified) it.next();
			// An earlier removal may already have cascaded this dependent away. removeReason then
			// returns early.
			removeReason(dependent, object);
		}
	}
	//
	// get a list of all explicit objects along with their dependents in this structure.
	// This is a very expensive operation for a large reason structure.
	//
	public List getExplicitObjectsWithDependents() {
		// Get a list of all explicit objects
		List res = new Vector();
		List exp = getAllExplicitObjects();
		for (Iterator it = exp.iterator(); it.hasNext();) {
			IIdentified p = (IIdentified) it.next();
			ObjectWithDependents pwd = getObjectWithDependents(p);
			res.add(pwd);
		}

		// For each explicit object, getDependents rescans the whole map at every recursion level.
		// This is the expensive part.
		Collections.sort(res, new ObjectWithDependentsComparator());
		return res;
	}
	public ObjectWithDependents getObjectWithDependents(IIdentified object) {

		HashSet visited = new HashSet();
		List v = getDependents(object, visited);

		return new ObjectWithDependents(object, v);
	}
	/**
	 * hasDependents -
	 * Return true if this object has one or more dependents in this reason structure
	 */
	public boolean hasDependents(IIdentified object) {
		for (Iterator it = reasons.keySet().iterator(); it.hasNext();) {
			IIdentified dependent = (IIdentified) it.next();
			HashMap depReasons = (HashMap) reasons.get(dependent);
			if (depReasons.get(object) != null) {
				// there is at least one dependent
				return true;
			}
		}
		return false;
	}
	public List getDependents(IIdentified object) {
		HashSet visited = new HashSet();
		return getDependents(object, visited);
	}

	private List getDependents(IIdentified object, HashSet visited) {
		// Recursively collect all objects that depend on this object, sorted
		List IidentifiedDependents = new Vector();
		// The visited set is shared across the recursion, so an object reachable along two paths
		// is listed once. Cycles also terminate.
		visited.add(object);
		for (Iterator it = reasons.keySet().iterator(); it.hasNext();) {
			IIdentified dependent = (IIdentified) it.next();
			HashMap depReasons = (HashMap) reasons.get(dependent);
			if (depReasons.get(object) != null) {
				// dependent depends on this
				if (!visited.contains(dependent)) {
					IidentifiedDependents.add(dependent);
					List dep_reachable = getDependents(dependent, visited);
					IidentifiedDependents.addAll(dep_reachable);

				}
			}
		}
		// Each level sorts the merged list, so the returned list is fully sorted, not grouped by
		// branch.
		Collections.sort(IidentifiedDependents, new IdentifiedComparator());
		return IidentifiedDependents;
	}
	/**
	 * getReachable -
	 * Get the set of objects reachable from this object. This is the union of
	 * all the reasons, and any reasons for those reasons.
	 * @param	object
	 * @return HashSet containing the reachable objects
	 */
	public HashSet getReachable(IIdentified object) {
		Vector reachable = new Vector();
		HashSet visited = new HashSet();
		LinkedList toVisit = new LinkedList();
		toVisit.addFirst(object);
		while (toVisit.size() > 0) {
			object = (IIdentified) toVisit.removeLast();

			visited.add(object);

			HashMap myReasons = (HashMap) reasons.get(object);
			if (myReasons != null) {
				for (Iterator i = myReasons.keySet().iterator(); i.hasNext();) {
					IIdentified reason = (IIdentified) i.next();
					// add the reason 
					if (!visited.contains(reason)) {
						toVisit.addFirst(reason);
					}
				}
			}
		}
		// The returned set includes the start object and, when reached, ORIGINAL (null).
		return visited;
	}

	/**
	 * normalizeOut - move all the reasons from this object to suc and remove this object
	 * @param object
	 * @param suc
	 */
	public void normalizeOut(IIdentified object, IIdentified suc) {

		HashMap myReasons = (HashMap) reasons.get(object);
		if (myReasons != null) {
			for (Iterator i = myReasons.keySet().iterator(); i.hasNext();) {
				IIdentified reason = (IIdentified) i.next();
				// move the reason to the successor
				addReason(suc, reason);
			}
		}
		// This object's dependents are not re-pointed at suc. They lose this object as a reason
		// and are removed if no explicit reason remains.
		removeObject(object);
	}

	//	
	// reverse
	//
	public ReasonStructure reverse() {
		ReasonStructure newRS = new ReasonStructure();

		// the non-explicit objects become the explicit objects of the reversed structure
		Iterator it = null;
		Iterator it2 = null;
		it = reasons.keySet().iterator();
		while (it.hasNext()) {
			IIdentified object = (IIdentified) it.next();
			// Explicit objects are not marked here. One that also has other reasons still becomes
			// explicit below, because addReason adds an unknown reason as explicit.
			if (!isExplicit(object)) {
				newRS.addExplicitObject(object);			
			}
		}
		it = reasons.keySet().iterator();
		while (it.hasNext()) {
			IIdentified object = (IIdentified) it.next();
			HashMap myReasons = (HashMap) reasons.get(object);
			if (myReasons == null) {
				continue;
			}
			it2 = myReasons.keySet().iterator();
			while (it2.hasNext()) {
				IIdentified reason = (IIdentified) it2.next();
				if (reason == ORIGINAL)
					continue;
				// Each edge is flipped: "object has reason R" becomes "R has reason object".
				newRS.addReason(reason, object);
			}
		}

		return newRS;
	}
	public static String reasonStr(IIdentified object) {
		// ORIGINAL is null, so it must be checked before getId() is dereferenced.
		if (object == ORIGINAL)
			return "ORIGINAL";
		return object.getId().getId();
	}
	/**
	 * @see java.lang.Object#toString()
	 */
	public String toString() {
		String returnVal = "Reason Structure:\n";
		Iterator i;
		Iterator j;
		int iCount = 0;
		int jCount;
		IIdentified iii;
		IIdentified jii;
		for (i = reasons.keySet().iterator(); i.hasNext();) {
			iii = (IIdentified) i.next();
			iCount++;
			returnVal = returnVal + " " + iCount + " " + reasonStr(iii) + "\n";
			HashMap myReasons = (HashMap) reasons.get(iii);
			jCount = 0;
			for (j = myReasons.keySet().iterator(); j.hasNext();) {
				jii = (IIdentified) j.next();
				jCount++;
				returnVal = returnVal + "    " + jCount + " " + reasonStr(jii) + "\n";
			}
		}
		return returnVal;
	}
}
