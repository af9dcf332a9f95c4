package com.hp.csrd.patchcore.util;

import java.util.Collection;
import java.util.Iterator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Static helper methods for working with strings (not instances of
 * java.lang.String but "string" as a general concept).
 */
public abstract class StringHelper {

    /**
     * Construct a String representation of a Collection of objects in the style
     * of Perl join:

     * <pre>
     *       
     *        @a = (1,2,3)
     *        $joined = join(', ', @a)     -&gt; $joined = '1, 2, 3'
     *       
     * </pre>
     * 
     * @param col
     *            a collection of objects
     * @param delim
     *            a delimiter string to include between the object string
     *            representations. A null value is allowed, in which case the
     *            object strings are concatenated without any delimiter.
     * @return the String representation
     */
    private String join(Collection col, String delim) {
        // A null collection gives "". Null elements appear as "null", and a null delim joins
        // without a separator. Example: [1, 2, 3] with ", " gives "1, 2, 3".
        String res = "";
        if (col == null) {
            return res;
        }

        boolean first = true;
        Iterator iter = col.iterator();
        while (iter.hasNext()) {
            Object o = iter.next();

            if (first) {
                first = false;
            } else {
                if (delim != null) {
                    res += delim;
                }
            }

            res += o;
        }
        return res;
    }

    /**
     * Returns true if the given regular expression pattern matches the given
     * search string, ignoring case. If either parameter is null then false is
     * returned.
     * 
     * @param regexp
     * @param search
     * @return true if the pattern matches the search string
     */
    public static boolean matchesIgnoreCase(String regexp, String search) {
        if (regexp == null || search == null) {
            return false;
        }
        // The pattern is compiled on every call, without any case-insensitive flag.
        Pattern pattern = Pattern.compile(regexp);
        return matchesIgnoreCase(pattern, search);
    }

    /**
     * Returns true if the given regular expression pattern matches the given
     * search string ignoring case.
     * 
     * @param pattern
     * @param search
     * @return true if the pattern matches the search string
     */
    public static boolean matchesIgnoreCase(Pattern pattern, String search) {
        if (search == null) {
            return false;
        }
        // matches() needs the whole string to fit, so "a+b" fails on "aaaaabc".
        Matcher m = pattern.matcher(search);
        boolean res = m.matches();
        if (res) {
            return res;
        }

        // now try an uppercase version
        String uc = search.toUpperCase();
        m = pattern.matcher(uc);
        if (m.matches()) {
            return true;
        }

        // finally try the pattern itself ignoring case
        m = Pattern.compile(pattern.pattern(),
                pattern.flags() | Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE).matcher(search);
        return m.matches();
    }

    /**
     * Returns true if the given regular expression pattern matches the given
     * search string.
     * 
     * @param pattern
     * @param search
     * @return true if the pattern matches the search string
     */
    public static boolean matches(Pattern pattern, String search) {
        if (search == null) {
            return false;
        }
        // The whole string must match, not just a substring.
        Matcher m = pattern.matcher(search);
        return m.matches();
    }

}/* class StringHelper */
