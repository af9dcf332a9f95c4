package com.hp.csrd.patchcore.common.patch;

import com.hp.csrd.patchcore.common.shared.ContentId;

import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Represents a Patch ID object.
 *
 * Formats the Id as the all capitalized name of the patch data file
 * excluding the directory.
 *
 */
public class PatchId extends ContentId
{
    public final static String rcsHeader = "$Header: /PatchCore/src/com/hp/csrd/patchcore/common/patch/PatchId.java 25 2006/03/10 12:47:08 -0700 devuser1 $";
    public static final String ID_TYPE = "patch";

    /**
     * Creates a new PatchId from a validated filename.
     *
     * @param pid input Patch Id - filename
     */
    public PatchId(String pid)
    {
        // A null filename stays null. A name made only of separators (for example "/") also ends
        // up null, because formatPatchID returns null for it.
        super((pid != null) ? formatPatchID(pid) : null);
    }

    /**
     * To return the type of identifier associated with this identifier class.
     *
     * @return  An identifier type (patch: <PATCH_ID>).
     */
    public String getIdType()
    {
        return ID_TYPE;
    }

    /**
     * Formats pathname into the name of the file for the patch.
     *
     * @param s the pathname for the patch.
     * @return the filename part of the pathname converted to uppercase,
     *     with trailing separators stripped; null if nothing is left.
     */
    public static String formatPatchID(String s)
    {
        // Only the part after the last '/' is kept. Backslash is used as the separator only when
        // the name has no '/' at all. So "a\\b/c" gives "C", but "/a\\b" gives "A\\B".
        if (s == null) return s;

        int len = s.length();
        // Keep only what follows the last file separator.
        int pos = s.lastIndexOf('/');
        if (pos == -1)
            pos = s.lastIndexOf('\\');
        if (pos != -1)
        {
            // Remove any trailing file sep.
            if (pos == (len - 1))
            {
                String t = s.substring(0, len - 1);
                if (t.length() == 0)
                {
                    return null;
                }
                return formatPatchID(t);
            }
            s = s.substring(pos + 1);
        }
        return s.toUpperCase();
    }

    /**
     * Break up the source string into individual  PatchIds.
     *
     * @param sids Patch Ids, separated by whitespace, newlines, quotes, or commas.
     *
     * @return vector of the non-null patch ids found
     */
    public static Vector parse(String sids)
    {
        Vector patchIds = new Vector();
        if (sids != null)
        {
            // Tokens are split on tab, newline, carriage return, double quote, single quote, comma
            // and space. Empty tokens never reach the constructor.
            StringTokenizer st = new StringTokenizer(sids, "\t\n\r\"', ");
            while (st.hasMoreTokens())
            {
                PatchId pid = new PatchId(st.nextToken());
                // Tokens such as "/" or "\\" format to a null id. testSlash expects them to be
                // left out of the result.
                if (!isNull(pid))
                    patchIds.addElement(pid);
            }
        }
        return patchIds;
    }

    /**
     * Break up the source Vector of strings into individual PatchIds.
     *
     * @param sids lines of Patch Ids, each parsed as by {@link #parse(String)}
     *                sample: bc423,2342babe, 390c01
     * @return vector of all patch ids found, duplicates included
     */
    public static Vector parse(Vector sids)
    {
        Vector patchIds = new Vector();

        // sids itself must not be null. Ids are appended line by line in input order, and repeated
        // ids are kept.
        for (int i = 0; i < sids.size(); i++)
        {
            String ids = sids.elementAt(i).toString();
            if (ids != null)
            {
                Vector listPIDS = parse(ids);
                for (int j = 0; j < listPIDS.size(); j++)
                {
                    PatchId pid = (PatchId) listPIDS.elementAt(j);
                    patchIds.addElement(pid);
                }
            }
        }
        return patchIds;
    }

    /**
     * Compares this object to the specified object.
     *
     * @param o  the Object that this object will be compared to.
     *
     * @return -1 if the local object is less than the specified object,
     *             0 if the local object is equal to the specified object,
     *             1 if the local object is greater than the specified object.
     */
    public int compareTo(Object o)
    {
        if (o == null)
            return 1;
        // Only a non-PatchId object goes to ContentId's ordering. A null argument sorts below this
        // id.
        if (! (o instanceof PatchId))
            return super.compareTo(o);

        String id1 = getId();
        String id2 = ((PatchId)o).getId();

        int offset1 = id1.indexOf("_");
        int offset2 = id2.indexOf("_");

        try {
            // An id without '_' is compared as plain text, ignoring case.
            if (offset1 == -1 || offset2 == -1) {
                return id1.compareToIgnoreCase(id2);
            }
            else {
                String prefix1 = id1.substring(0,offset1);
                String prefix2 = id2.substring(0,offset2);
                int prefixComp = prefix1.compareToIgnoreCase(prefix2);
                if (prefixComp != 0) {
                    return prefixComp;
                }
                // else prefixes are the same
                int number1 = Integer.parseInt(id1.substring(offset1+1));
                int number2 = Integer.parseInt(id2.substring(offset2+1));
                if (number1 == number2) return 0;
                return (number1<number2) ? -1 : 1;
            }
        }
        catch (Exception e) {
            return id1.compareToIgnoreCase(id2);
        }
    }
}
