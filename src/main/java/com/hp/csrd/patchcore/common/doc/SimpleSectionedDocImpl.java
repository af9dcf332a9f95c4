package com.hp.csrd.patchcore.common.doc;

import com.hp.csrd.patchcore.util.Pair;

import java.util.Iterator;
import java.util.List;

/**
 * <p>Title: SimpleSectionedDocImpl</p>
 * <p>Description: Represents a concrete implemenation for a Doc
 * that has no specific processing, but has already been sectioned
 * into mappings of likely section-to-formatted/content (thus the 'simple').
 * This is particularly useful in Doc instances where super/subclassing
 * parsing of contents into sections has already occurred.</p>
 *
 */
public class SimpleSectionedDocImpl
        extends DocImpl {
    /**
     * <code>rcsHeader</code> is a standard RCS header.
     */
    public static final String rcsHeader
            = "$Header: /PatchCore/src/com/hp/csrd/patchcore/common/doc/SimpleSectionedDocImpl.java 18 2005/08/10 15:38:28 -0600 devuser $";

    /**
     * Represents the values comprising map, as paired sections.
     */
    @SuppressWarnings("unchecked")
    private List sections = null;

    /**
     * Construct from pairs list of sections.
     *
     * @param theSections List of pairs
     */
    public SimpleSectionedDocImpl(List theSections) {
        // Keeps the caller's list, with no copy, so later changes to it show through.
        sections = theSections;
    }

    /**
     * a convenient composite utility method implementations to return
     * the current text file source as some String arrangement.
     *
     * @return String
     */
    @SuppressWarnings("unchecked")
    public String getTextAsString() {
        // initialize vars
        Iterator thePairs;
        Pair currentPair;
        StringBuffer sb = new StringBuffer();

        // A null list gives "".
        if (sections != null) {
            for (thePairs = sections.iterator();
                 thePairs.hasNext();) {
                currentPair = (Pair) thePairs.next();
                // Null pairs are skipped. Null titles and bodies count as "".
                if (currentPair != null) {
                    // Titles and bodies must be Strings, or the cast throws.
                    String title = (String) currentPair.getFirst();
                    String body = (String) currentPair.getSecond();

                    // protect against nulls
                    if (title == null) {
                        title = "";
                    }
                    if (body == null) {
                        body = "";
                    }

                    // now del with items
                    sb.append(title);
                    sb.append(body);
                }
            }
        }
        return sb.toString();
    }

    /**
     * Returns a List of section objs.
     *
     * @return List paired section objs.
     */
    @SuppressWarnings("unchecked")
    public List getTextInSections() {
        // The same list as getSections, possibly null.
        return getSections();
    }

    /**
     * Gets the list of section objs.
     *
     * @return List paired section objs.
     */
    public List getSections() {
        return sections;
    }
}
