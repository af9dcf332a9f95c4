package com.hp.csrd.patchcore.common.related;

import com.hp.csrd.patchcore.common.selections.Selections;

import java.util.Comparator;

/**
 * Orders ObjectSets by their selections.
 * 
 */
public class ObjectSetComparator implements Comparator {

	//
	// Version control
	//
	public static final String rcsHeader = "$Header: /PatchCore/src/com/hp/csrd/patchcore/common/related/ObjectSetComparator.java 16 2006/01/02 13:21:57 -0700 devuser $";

	/**
	 * Compares the selections of two ObjectSets
	 */
	public int compare(Object o1, Object o2) {
		ObjectSet ps1 = (ObjectSet) o1;
		ObjectSet ps2 = (ObjectSet) o2;

		// Order depends only on the selections; the related objects are ignored. Non-ObjectSet
		// arguments fail the cast.
		return Selections.compare(ps1.getSelections(), ps2.getSelections());
	}
}
