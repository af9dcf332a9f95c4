/*
 * Orders patch set summaries by their English display string, for use with sorting utilities that
 * take a Comparator.
 */
package com.hp.csrd.patchcore.common.aggr;

import java.util.Comparator;

/**
 * This will sort summaries (HPUXPatchSetDesc) according to the English display string.
 */
public class HPUXPatchSetDescComparator implements Comparator {

    public static final String rcsHeader = "$Header: /PatchCore/src/com/hp/csrd/patchcore/common/aggr/HPUXPatchSetDescComparator.java 19 2005/10/17 15:57:28 -0600 jdoe $";

    /**
     * Null sorts before non-null at two levels, first for the summaries and then for their English
     * display strings; two nulls, or the same object twice, compare equal. Otherwise
     * String.compareTo decides, which is case-sensitive, so "Zeta" sorts before "alpha".
     */
    public static int staticCompare(HPUXPatchSetDesc o1, HPUXPatchSetDesc o2) {
        // null previous
        if (o1 == o2)
            return 0;
        else if (o1 == null && o2 != null)
            return -1;
        else if (o2 == null && o1 != null)
            return 1;

        // get display name
        String displayStr1 = o1.getDisplayEN();
        String displayStr2 = o2.getDisplayEN();

        if (displayStr1 == null && displayStr2 == null)
            return 0;
        else if (displayStr1 == null && displayStr2 != null)
            return -1;
        else if (displayStr2 == null && displayStr1 != null)
            return 1;

        return displayStr1.compareTo(displayStr2);
    }

    public int compare(Object o1, Object o2) {
        HPUXPatchSetDesc qSummary1 = (HPUXPatchSetDesc) o1;
        HPUXPatchSetDesc qSummary2 = (HPUXPatchSetDesc) o2;
        return staticCompare(qSummary1, qSummary2);
    }
}
