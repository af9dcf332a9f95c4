package com.hp.csrd.patchcore.common.id;

import com.hp.csrd.patchcore.common.aggr.AggrContent;
import com.hp.csrd.patchcore.common.patch.Patch;
import com.hp.csrd.patchcore.common.related.IRelated;
import com.hp.csrd.patchcore.common.related.ObjectSet;
import com.hp.csrd.patchcore.common.related.ObjectWithDependents;
import com.hp.csrd.patchcore.exception.InvalidFieldException;
import com.hp.csrd.patchcore.exception.PatchException;

import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

/**
 * This is a collection of Helper Methods for working with collections of
 * <code>Identified</code> types (e.g., Lists, sets, etc.)
 * 
 *
 */
public class IdentifiedHelper {

    public static final String rcsHeader = "$Header: /PatchCore/src/com/hp/csrd/patchcore/common/id/IdentifiedHelper.java 35 2006/01/11 12:48:34 -0700 jdoe $";
    
    /**
     * Returns ONLY the unique <code>IIdentified</code> items by id from the 
     * input list.
     * 
     * @param l the input list which will be analyzed by ID
     * @return the list of unique objects
     */
    public static List unique(List l) {
        // Keeps the first object seen for each id, in input order, and drops later duplicates.
        // This relies on Identifier equals and hashCode.
        HashSet set = new HashSet();
        Vector idObjs = new Vector();

        if (l != null && l.size() > 0) {
            Iterator it = l.iterator();    
            Identifier id;
            
            while (it.hasNext()) {
        	    
                // Every element must be a non-null IIdentified, or this throws ClassCastException
                // or NullPointerException.
                IIdentified o = (IIdentified)it.next();
                id = o.getId();
                
                if (!set.contains(id)) {
                    set.add(id);
                    idObjs.add(o);
                }
            }
        }
        
        // Always a new list, empty for null or empty input.
        return idObjs;
    }
    
    /**
     * Takes a list of <code>IContent</code> objects and sorts them into
     * two lists; one for <code>Patches</code> and the other for
     * <code>AggrContent</code> objects.
     * @param items A list of <code>IContent</code> objects to be split
     * @param patches A list into which the <code>Patch</code> objects 
     *        should be placed
     * @param aggrs A list into which the <code>AggrContents</code> objects
     *        should be placed
     * @throws PatchException if any of the required fields are
     * <code>null</code>
     */
    public static void splitByType(List items, 
                                   List patches, 
                                   List aggrs)
    	throws PatchException
    {
    	// The output lists are checked before items, so a null output fails even when items is
    	// null or empty.
    	InvalidFieldException.checkNotNull("patches", patches);
    	InvalidFieldException.checkNotNull("aggrs", aggrs);
    	
        if (items != null) {
            Iterator it = items.iterator();
            Object o;
            
            while (it.hasNext()) {
                o = it.next();
                // Elements that are neither Patch nor AggrContent go to neither list.
                if (o instanceof Patch) {
                    patches.add(o);
                }
                else if (o instanceof AggrContent) {
                    aggrs.add(o);
                }
            }
        }
    }
    
    /**
     * Collapses the <code>objSet</code> into a list of 
     * <code>IIdentified</code> objects and returns the results
     * 
     * @param objSet the object set to collapse
     * @return <code>List</code> containing the collapsed
     *  object set
     */
    public static List collapseObjectSet(ObjectSet objSet) {
        IRelated relatedObj;
        List dependents;
        Iterator depIter;
        IIdentified io;
        IIdentified dep;
        Iterator iter;
        Vector v = new Vector();
        List relatedObjs;
        
        if (objSet != null) {
            // A non-null set must return a non-null related-object list.
            relatedObjs = objSet.getRelatedObjects();
            io = null;
    
            iter = relatedObjs.iterator();
    
            while (iter.hasNext()) {
                relatedObj = (IRelated)iter.next();
    
                // Only ObjectWithDependents entries contribute. Each object is added before its
                // dependents, keeping first-seen order.
                if (relatedObj instanceof ObjectWithDependents) {
                    io = ((ObjectWithDependents)relatedObj).getObject();
    
                    // Duplicates are found by equals on the objects, not by id. Each check is a
                    // linear scan of the result.
                    if (io != null && !v.contains(io)) {
                        v.add(io);
                    }
    
                    dependents = ((ObjectWithDependents)relatedObj).getDependents();
    
                    if (dependents != null) {
                        depIter = dependents.iterator();
    
                        while (depIter.hasNext()) {
                            // Dependents must be IIdentified, or this throws ClassCastException.
                            dep = (IIdentified)depIter.next();
    
                            if (dep != null && !v.contains(dep)) {
                                v.add(dep);
                            }
                        }
                    }
                }
            }
        }
        
        return v;
    }
    
    /**
     * Finds the maximum length of a display string within 
     * a list of <code>Identified</code> objects. The display used will be the
     * display text, or the id if no display text is given. Note that the
     * length *always* uses the EN locale. Entries without a display string
     * are skipped; if there are none, this will return 0.
     * @param list A list of <code>Identified</code> items.
     * @return the length of the longest string.
     */
    public static int getMaxDisplayENStringLen(List list) {
        
        Identified io;
        String displayStr;
        int maxLength;
        int len;
        Iterator iter;
        
        // Stays 0 for a null or empty list.
        maxLength = 0;
        
        if (list != null) {
            iter = list.iterator();
            
            while(iter.hasNext()) {
                
                // Every element must be an Identified. The length comes from the EN display text,
                // which falls back to the id.
                io = (Identified)iter.next();
                displayStr = io.getDisplayEN();
                
                if(displayStr != null){
                        
                    len = displayStr.length();
                        
                    if(len > maxLength)
                        maxLength = len;
                }
            }
        }
        return maxLength;
    }

    /**
     * Returns objects ids from a list of <code>IIdentified</code> objects.
     * @param l the list of <code>IIdentified</code> objects to retrieve the
     *          id values from.
     * @return a list containing only the <code>Identifier</code> objects from
     *         the <code>l</code> list
     */
    public static List getIds(List l) {
        Vector res = new Vector();
        if (l != null) {
            Iterator it = l.iterator();
            Object o;
            Identifier id;
            while (it.hasNext()) {
                o = it.next();
                // Non-IIdentified elements and null ids are skipped, so the result can be shorter
                // than the input.
                if (o != null && o instanceof IIdentified) {
                    id = ((IIdentified)o).getId();
                    if (id != null) {
                        res.add(id);
                    }
                }
            }
        }
        return res;
    }
    
    /**
     * Returns the first <code>IIdentified</code> object within the list
     * that has the given id.
     * 
     * @param key the <code>Identifier</code> item by which to search
     * @param list the list of <code>Identified</code> items to search
     * @return the <code>Identified</code> object with the given id,
     *          <code>null</code> if it does not exist in the list.
     */
    public static IIdentified locateById(Identifier key, List list) {

        if ((key != null) && (list != null)) {

            for (Iterator i = list.iterator(); i.hasNext();) {
            	Object o = i.next();
            	// Returns the first match by key.equals. Entries that are not IIdentified are
            	// skipped.
            	if (o instanceof IIdentified) {
            		IIdentified ii = (IIdentified) o;
					if ((ii != null) && (key.equals(ii.getId()))) {
	                    return ii;
	                }
            	}
            }

            return null;
        } else {
            return null;
        }
    }
    
    /**
     * Returns a HashTable of <code>IIdentified</code> objects keyed by
     * the Identifiers of the object given.
     * 
     * @param items the list of objects to index
     * @return a HashTable containing the objects with their respective
     *          Identifiers.
     */
    public static Hashtable toIdHashtable(List items) {
    	Hashtable h = new Hashtable();
    	
    	if (items != null) {
    		Iterator it = items.iterator();
    		Object obj;
    		Identifier key;
    		
    		while (it.hasNext()) {
        		obj = it.next();
        		if (obj instanceof IIdentified) {
            		key = ((IIdentified)obj).getId();
            		
            		// Only if the ID is valid
            		if ((key != null) && (key.getId() != null)) {
        				h.put(key, obj);
            		}
        		}
    		}
    	}

    	return h;
    }

    /**
     * Returns a string containing the EN Display objects for the set of 
     * IIdentified objects, separated by commas.
     * 
     * @param ids the objects whose display strings are joined
     * @return the comma separated display strings
     */
    public static String formatDisplayEN(List ids) {
        StringBuffer sb = new StringBuffer();
        
        if (ids != null) {
            // Find the names of the objects
            Object o;
            boolean first = true;
            
            for (Iterator i = ids.iterator(); i.hasNext();) {
                o = i.next();
            
                // Entries that are not Identified add neither text nor separator, e.g. three
                // Identified items give A, B, C.
                if (o instanceof Identified) {
                    if (first) {
                        first = false;
                    }
                    else {
                        sb.append(", ");
                    }
               
                    sb.append(((Identified)o).getDisplayEN());
                }
            }
        }
        
        return sb.toString();
    }
}
