package com.hp.csrd.patchcore.util.log;

import java.util.Comparator;
import java.util.Date;

/**
 * This class implements keys for comparing <i>log</i> entry objects.
 */
public class LogEntryComparator
    implements Comparator
{
    public final static String rcsHeader =
            "$Header: /PatchCore/src/com/hp/csrd/patchcore/util/log/LogEntryComparator.java 11 2005/02/18 13:04:27 -0700 devuser $";

    /**
     * Compare 2 LogEntry objects based on the time field (using the date objects)
     *
     * @param pe1 The first LogEntry to compare
     * @param pe2 The second LogEntry to compare
     * @return values < 0 if pe1 < pe2, > 0 otherwise, 0 if equal
     */
    public int compare(Object pe1, Object pe2) {
        Date time1 = ((LogEntry) pe1).getTime();
        Date time2 = ((LogEntry) pe2).getTime();
        // Orders by time alone; both arguments must be LogEntry objects with a time set. Entries
        // from the same millisecond compare as 0, so a sorted set keeps only one of them.
        return time1.compareTo(time2);
    }

    /**
     * Compares 2 LogEntry objects - equal iff the time fields are equal
     *
     * @param pe1 The first LogEntry to compare
     * @param pe2 The second LogEntry to compare
     * @return <i>true</i> if equal, <i>false</i> if not
     */
    public boolean equals(Object pe1, Object pe2) {
        // This is an overload, not Comparator.equals(Object); a null argument gives false rather
        // than an exception.
        if (pe1 == null || pe2 == null) {
            return false;
        }

        Date time1 = ((LogEntry) pe1).getTime();
        Date time2 = ((LogEntry) pe2).getTime();
        return time1.equals(time2);
    }
}
