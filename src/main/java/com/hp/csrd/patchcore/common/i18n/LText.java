package com.hp.csrd.patchcore.common.i18n;

import java.io.Serializable;
import java.text.MessageFormat;

/**
 * Localized Text is an object that exists to support interactive screen text
 * and other assorted uses where text needs to be translated and localized.
 * 
 * This includes text with embedded replaceable parameters.
 * 
 *
 */
public class LText implements Serializable {

    public static final String rcsHeader = "$Header: /PatchCore/src/com/hp/csrd/patchcore/common/i18n/LText.java 13 2005/06/06 17:02:38 -0600 jdoe $";

    /**
     * This is the text format key
     */
    private String key = null;
    
    /**
     * These are the parameters to embed in the text
     */
    private Object[] parms;

    /**
     * This is the text format (not-contained)
     */
    private MessageFormat format = null;
    
    /**
     * This is the full text (already formatted by <code>format</code>)
     */
    private String text = "";
    
    /**
     * Constructor with string format only
     * @param ky the text table key
     * @param txt the text string
     */
    public LText(String ky, String txt) {
        // This form leaves format and parms null, so getFormat and getParms return null for it.
        setKey(ky);
        setText(txt);
    }

    /**
     * Constructor with string format and parms
     * @param key the text table key
     * @param format the message format including embedded place holders
     * @param parms the parameters for the placeholders if they exist in the
     *          format
     */
    public LText(String key, String format, Object[] parms) {
        setKey(key);
        setFormat(format);
        setParms(parms);
        // The text is formatted once, here. Later changes to the parms array do not change
        // getText. A placeholder with no matching parm stays as written, e.g. {2} when only two
        // parms are given.
        setText(getFormat().format(parms));
    }
    
    /**
     * @return the format
     */
    public MessageFormat getFormat() {
        return format;
    }
    
    /**
     * @return the key
     */
    public String getKey() {
        return key;
    }

    /**
     * @return the parms
     */
    public Object[] getParms() {
        return parms;
    }

    /**
     * @return the text
     */
    public String getText() {
        return text;
    }
    
    /**
     * @param newFormatStr the format to set
     */
    private void setFormat(String newFormatStr) {
        // A malformed pattern makes the MessageFormat constructor throw IllegalArgumentException,
        // so the three-argument constructor fails.
        this.format = new MessageFormat(newFormatStr);
    }

    /**
     * @param newKey the key to set
     */
    private void setKey(String newKey) {
        this.key = newKey;
    }
    
    /**
     * @param newParms the parms to set
     */
    private void setParms(Object[] newParms) {
        this.parms = newParms;
    }

    /**
     * @param newText the text to set
     */
    private void setText(String newText) {
        this.text = newText;
    }
    
	/**
	 * A null key or text prints as empty, e.g. {testkey,testtext} or {,text}.
	 */
	public String toString() {
		return new StringBuffer()
		.append("{").append((key != null) ? key.toString() : "").append(",")
		.append((text != null) ? text.toString() : "").append("}")
		.toString();
	}
}
