/*
 * Merges the presentation flags of a collection of IFlags objects into a single string. Each flag
 * character appears once, in the order it is first seen.
 */
package com.hp.csrd.patchcore.common.flag;

import java.util.Collection;
import java.util.Iterator;

/**
 * This will traverse all presentation flags and provide a list of
 * all the present flags.
 *
 */
public class FlagHelper {

	public static final String rcsHeader = "$Header: /PatchCore/src/com/hp/csrd/patchcore/common/flag/FlagHelper.java 5 2005/03/01 16:08:29 -0700 devuser $";

	/**
	 * Every element must be an IFlags, or the cast throws; an empty collection gives "".
	 */
	public String getAllFlags(Collection c) {
		String combinedFlags = "";

		Iterator iter = c.iterator();
		while (iter.hasNext()) {
			IFlags object = (IFlags) iter.next();
			String flags = object.getPresentationFlags();

			for (int i = 0; i < flags.length(); i++) {
				char flag = flags.charAt(i);
				// For example, the flags "CR" and "RS" give "CRS", because the second R is already
				// present.
				if (combinedFlags.indexOf(flag) < 0)
					combinedFlags = combinedFlags.concat(String.valueOf(flag));
			}

		}

		return combinedFlags;
	}
}
