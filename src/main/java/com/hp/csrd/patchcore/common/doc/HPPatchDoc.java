package com.hp.csrd.patchcore.common.doc;

import com.hp.csrd.patchcore.common.i18n.LText;
import com.hp.csrd.patchcore.common.id.Identifier;
import com.hp.csrd.patchcore.exception.ObjectNotLocatedException;
import com.hp.csrd.patchcore.exception.PatchException;
import com.hp.csrd.patchcore.exception.WrappedException;
import com.hp.csrd.patchcore.util.Pair;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.StringReader;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

/**
 * <p>Title: HPPatchDoc</p>
 * <p>Description: HP patch document.</p>
 * This class differs from the Document class in that it has unique
 * mechanisms for using sections and recall sections.  If a particular
 * patch document uses the same headers and ordering mechanisms, this class
 * should be able to be reused for parsing that doc as well.
 *
 */
public class HPPatchDoc extends Doc {
    /**
     * <code>rcsHeader</code> is a standard RCS header.
     */
    public static final String rcsHeader
            = "$Header: /PatchCore/src/com/hp/csrd/patchcore/common/doc/HPPatchDoc.java 31 2006/01/23 17:17:11 -0700 devuser $";

    /**
     * Contains the type for this class.  This type must be unique and thread-safe.
     */
    public static final String TYPE = "HPPatchDoc";

    /**
     * Constructs a default HPPatchDoc.
     *
     * @param id the identifier for this new document.
     */
    public HPPatchDoc(Identifier id) {
        // The longer constructor passes TYPE straight to the superclass, so both constructors
        // leave the type set to TYPE.
        super(id);
        // set the type after calling our superclass constructor
        setType(TYPE);
    }

    /**
     * Constructs a HPPatchDoc using parameterized values.
     *
     * @param id           the identifier for this new document.
     * @param fmt          the format of this doc, if any (html, solutioninfo)
     * @param isRecallPart <code>true</code> if this doc participates in a recall
     * @param topic        any topic values for this doc, if any
     * @param subtopic     any subtopic values for this doc, if any
     * @param docImpl      the implementation of this document
     */
    public HPPatchDoc(Identifier id, String fmt, boolean isRecallPart, LText topic, LText subtopic, DocImpl docImpl) {
        super(id, TYPE, fmt, isRecallPart, topic, subtopic, null, docImpl);
    }

    /**
     * Collects the patch description and warning sections of an HP patch document.
     *
     * @param v list of sections as Pairs of tag and text
     * @return vector holding the description and warning sections
     * @throws PatchException if the document has no warning sections
     */
    @SuppressWarnings("unchecked")
    public List getRecallSections(List v) throws PatchException {
        // create a place to stick items
        Vector res = new Vector();

        // flag for checking warnings
        boolean hasWarnings = false;

        // go through each pair
        for (int i = 0; i < v.size(); i++) {
            // Each entry must be a Pair with non-null parts, because toString is called on both
            // without a null check.
            Pair p = (Pair) v.get(i);

            // Tags are compared exactly and keep their trailing colon. This matches what
            // getTextInSections produces, such as "Patch Description:".
            String tag = p.getFirst().toString();
            String text = p.getSecond().toString();

            // if we have description or warning, add it
            if (tag.equals("Patch Description:")) {
                // Matching sections keep their document order. Every other tag is dropped.
                res.add(new Pair(tag, text));
            } else if (tag.equals("Warning:")) {
                res.add(new Pair(tag, text));
                hasWarnings = true;
            }
        }

        // check for warnings
        if (hasWarnings) {
            // A document with a description but no "Warning:" section gets no result. It throws
            // instead.
            return res;
        } else {
            String msg = getId() + " does not have Warnings";
            throw new ObjectNotLocatedException("business", msg);
        }
    }

    /**
     * Convert a file to a list of strings, with the separate
     * sections in a list. The contents of each section are
     * in a pair of <describing text,text>
     *
     * @param ptext The document to be divided
     * @return the sections in a vector, or empty if not found
     * @throws PatchException unexpected parsing exception
     */
    @SuppressWarnings("unchecked")
    public static List getTextInSections(String ptext) throws PatchException {
        Vector res = new Vector();
        String tag = "";
        String newTag = "";
        StringBuffer text = new StringBuffer();
        String line = "";
        // A null text gives an empty list. An empty string gives one ("", "") pair instead,
        // through the final add below.
        if (ptext == null) {
            return res;
        }
        StringReader sr = new StringReader(ptext);
        BufferedReader in = new BufferedReader(sr);
        try {
            while ((line = in.readLine()) != null) {
                // A leading markup tag is cut off so the heading after it can be seen. For example
                // "<b>Warning: x" becomes "Warning: x". A line with no '>' is kept whole.
                if (line.startsWith("<")) {
                    int indexValue = line.indexOf(">");
                    if (indexValue > 0) {
                        line = line.substring(indexValue + 1);
                    }
                }
                // readLine strips the line ending. Adding "\n" back keeps line breaks in the
                // bodies, and it makes charAt(0) safe on blank lines.
                line = line + "\n";
                // With no colon this is 0, and the check below then treats the line as body text.
                int startPos = line.indexOf(":") + 1;

                // If Title not at the beginning, skip it
                if (!Character.isLetter(line.charAt(0)) || startPos <= 0) {
                    text.append(line);
                    continue;
                }
                // The tag keeps its colon. For example "Patch Name: PHKL_20333" gives the tag
                // "Patch Name:".
                newTag = line.substring(0, startPos).trim();
                // Only adjacent lines with the same tag merge, and each one is appended whole, tag
                // included. Two "Warning:" lines in a row become one section whose body holds a
                // second "Warning: ..." line.
                if (tag.equals(newTag)) {
                    text.append(line);
                    continue;
                }
                // Skips the flush before the first tag when nothing has been gathered yet. Free
                // text before the first tag is flushed with an empty tag.
                if (tag.length() > 0 || text.length() > 0) {
                    res.add(new Pair(tag, text.toString()));
                }
                tag = newTag;
                // The body starts with exactly one space, so tag + body rebuilds the line only
                // when a single space follows the colon. Extra or trailing spaces are lost.
                text = new StringBuffer(" " + line.substring(startPos).trim());
                text.append("\n");
            }
            // The last section is always added, even when empty. That is why "" gives one ("", "")
            // pair.
            res.add(new Pair(tag, text.toString()));
        } catch (IOException e) {
            throw new WrappedException("system", "HPPatchDoc: getTextInSections", e);
        }
        return res;
    }

    /**
     * Returns a List containing Pairs everything in a document.  Sections
     * start at lines beginning with a tag that ends in a colon.
     *
     * @return A List containing paired sections
     * @throws PatchException unexpected
     */
    public List getTextInSections() throws PatchException {
        return getTextInSections(getTextAsString());
    }

    /**
     * Processes sections to find and return the most recent warning date.
     * Returns null if no warning found
     *
     * @param sections List of Pairs of section tag and text
     * @return the most recent warning date, or null
     */
    @SuppressWarnings("unchecked")
    public static Date getWarnDate(List sections) {
        // The format is made on each call. Its two-digit year window is set when it is created, so
        // "01" and "99" fall in different centuries.
        SimpleDateFormat yymmdd = new SimpleDateFormat("yy/MM/dd");
        Date wdate = null;

        // iterate over sections, find the most recent warning date
        for (Iterator iter = sections.iterator(); iter.hasNext();) {

            Pair pair = (Pair) iter.next();
            // The first element must be a String. A ClassCastException here is not caught below.
            String title = (String) pair.getFirst();
            if (title != null && title.indexOf("Warning:") != -1) {
                // The title goes back in front of the body because the first warning line lost its
                // "Warning:" prefix into the tag. Later merged lines still carry it.
                String body = (String) pair.getFirst() + (String) pair.getSecond();
                try {
                    BufferedReader reader = new BufferedReader(new StringReader(body));
                    String line = "";
                    while ((line = reader.readLine()) != null) {
                        if (line.startsWith("Warning: ")) {
                            StringBuffer wdate_sb = new StringBuffer();
                            int len = line.length();
                            // Position 9 is just past "Warning: ". Digits and slashes are read up
                            // to the first other character, so "Warning: 01/08/22 - ..." gives
                            // "01/08/22".
                            for (int pos = 9; pos < len; pos++) {
                                char ch = line.charAt(pos);
                                if (ch == '/' || Character.isDigit(ch)) {
                                    wdate_sb.append(ch);
                                } else {
                                    break;
                                }
                            }
                            if (wdate_sb.length() > 0) {
                                // A parse failure is caught below and ends the scan of this
                                // section only. Dates already found are kept.
                                Date date = yymmdd.parse(wdate_sb.toString());
                                // update warning date, if newer date found
                                if (wdate == null || date.compareTo(wdate) > 0) {
                                    wdate = date;
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // This is null when no section title holds "Warning:" or no date in them could be read.
        return wdate;
    }
}
