package com.hp.csrd.patchcore.common.doc;

import com.hp.csrd.patchcore.exception.PatchException;
import com.hp.csrd.patchcore.exception.WrappedException;
import com.hp.csrd.patchcore.util.StringIO;
import com.hp.csrd.patchcore.util.xml.XMLHelper;

import java.io.IOException;
import java.io.InputStream;

/**
 * <p>Title: SimpleDocImpl</p>
 * <p>Description: Represents a concrete implemenation for a Doc
 * that has no specific processing, cleanup, or enrichment.</p>
 *
 */
public class SimpleDocImpl extends DocImpl {

    /**
     * <code>rcsHeader</code> is a standard RCS header.
     */
    public static final String rcsHeader
            = "$Header: /PatchCore/src/com/hp/csrd/patchcore/common/doc/SimpleDocImpl.java 16 2006/02/09 10:03:57 -0700 devuser $";

    /**
     * The text of this document in its raw form.
     */
    protected StringBuffer text = null;

    /**
     * Construct from StringBuffer.
     *
     * @param text the content of the file as a StringBuffer
     */
    public SimpleDocImpl(StringBuffer text) {
        // Stores the caller's buffer itself, so later changes to it by the caller show through.
        setText(text);
    }

    /**
     * Construct from String.
     *
     * @param text the of the file as a String
     */
    public SimpleDocImpl(String text) {
        // A null text leaves the field null. getTextAsString then throws a NullPointerException.
        if (text != null) {
            setText(new StringBuffer(text));
        }
    }

    /**
     * Constructs a default <code>SimpleDocImpl</code> containing only the
     * stracktrace of the Exception passed in.
     *
     * @param e an exception from which to generate a body for this DocImpl
     */
    public SimpleDocImpl(Exception e) {
        if (e != null) {
            String st = PatchException.getStackTraceAsString(e);
            setText(new StringBuffer(st));
        }
    }

    /**
     * Accepts an input stream of data for this impl.
     *
     * @param input source for the value
     * @throws PatchException for e.g. IOException
     */
    public void setText(InputStream input)
            throws PatchException {
        try {
            // Only the stream path runs the text through replaceXMLReserved. Text given as a
            // String or StringBuffer is stored as given.
            String s = StringIO.streamToString(input);
            s = XMLHelper.replaceXMLReserved(s);
            text = new StringBuffer(s);
        } catch (IOException e) {
            // An IOException from reading the stream is rethrown as a "system" WrappedException.
            throw new WrappedException("system", "SimpleDocImpl: ", e);
        }
    }

    /**
     * Constructs from the text value.
     *
     * @param text the original text of document
     */
    protected void setText(StringBuffer text) {
        this.text = text;
    }

    /**
     * Retrieves the text of this document in its raw form, along with
     * any markup lang tags.
     *
     * @return StringBuffer
     * @throws PatchException if the text is not available
     */
    public StringBuffer getText()
            throws PatchException {
        // Returns the internal buffer, not a copy, and may be null.
        return text;
    }

    /**
     * Retrieves the text of this document in its raw form, along with
     * any markup lang tags as a String.
     *
     * @return String
     * @throws PatchException is text not available.
     */
    public String getTextAsString()
            throws PatchException {
        return text.toString();
    }
}
