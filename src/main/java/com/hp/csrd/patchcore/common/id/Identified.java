package com.hp.csrd.patchcore.common.id;

import com.hp.csrd.patchcore.common.i18n.LText;

import java.io.Serializable;

/**
 * This is the base class for all of the object classes that have uniquely
 * identifying features.
 * 
 * 
 */
public class Identified implements Serializable, Cloneable, IIdentified {

    public static final String rcsHeader = "$Header: /PatchCore/src/com/hp/csrd/patchcore/common/id/Identified.java 15 2006/12/22 10:36:49 -0700 jdoe $";

    /**
     * This is the identity of the object
     */
    protected Identifier id;
    
    /**
     * This is an LText display version of the Identifier preset off of the id
     * field for quick usage (rather than any id toString).
     */
    protected LText idLText;

    /**
     * A description of this Identified entity. This is the entity's "full name"
     * and is required. If not provided, description defaults to display.
     */
    protected LText description = null;

    /**
     * A display string of this Identified entity.
     * This is a DEPRECATED field. It's default should always be the identifier
     * of the entity if it exists. Only a configured custom display field will
     * cause it to be supplied.
     */
    protected LText display = null;

    /**
     * A simple notes string, required
     */
    protected String notes;

    /**
     * Standard constructor with required elements
     * 
     * @param id the identity for the object
     */
    public Identified(Identifier id) {
        setId(id);
    }

    /**
     * Standard constructor with all elements
     * 
     * @param id the identity for the object
     * @param description Internationalized description
     * @param display Internationalized display text
     * @param notes HTML Notes
     */
    public Identified(Identifier id, LText description, LText display, String notes) {
        
        setId(id);
        // Description and display may be null. The getters then fall back, ending at the id text.
        setDescription(description);
        setDisplay(display);
        setNotes(notes);
    }

    /*
     * @see java.lang.Object#clone()
     */
    public Object clone() throws CloneNotSupportedException {
        // This is a shallow copy: the clone shares id, idLText, description and display with the
        // original.
        return super.clone();
    }
    
    /*
     * Getter/Setter Definitions
     */

    /**
     * Getter for the computed <code>Identifier</code> for this object
     * @return the <code>Identifier</code> used for this object
     */
    public Identifier getId() {
        return id;
    }

    /**
     * Setter for the computed <code>Identifier</code> for this object
     * @param id set the Identifier to use for this object
     */
    public void setId(Identifier id) {
        this.id = id;
        // idLText caches id.toString() at this point, so a null id throws NullPointerException.
        // Later changes to the id's string form are not seen.
        idLText = new LText(null,id.toString());
    }
    
    /**
     * Returns the description string in the appropriate locale as set by
     * the configuration of the callers servlet context.
     * 
     * @return the description string in the locale
     */
    public LText getDescription() {
        // Falls back to getDisplay, which falls back to idLText. After construction this is
        // therefore never null.
        return (description != null) ? description : getDisplay();
    }

    /**
     * Returns the unformatted description string without applying any of the
     * standard defaulting behaviors.
     * 
     * @return the description string
     */
    public LText getDescriptionRaw() {
        // Raw value, possibly null. IdentifiedCodec writes this one so that defaulted values are
        // not stored.
        return description;
    }

    /**
     * Sets the description to the passed in string
     * 
     * @param description description string to set
     */
    public void setDescription(LText description) {
        this.description = description;
    }
    
    /**
     * Convenience method for retrieving the EN string.
     * 
     * @return the EN string
     */
    public String getDescriptionEN() {
        LText desc = getDescription();
        
        if (desc == null) return null;
        else return desc.getText();
    }
    
    /**
     * Convenience method for retrieving the EN string.
     * @return the EN string.
     */
    public String getDisplayEN() {
        LText disp = getDisplay();
        
        if (disp == null) return null;
        else return disp.getText();
    }
    
    /**
     * Returns the raw display string by default, if it exists. Otherwise,
     * returns the id as the string.
     * 
     * @return the display string in the locale (default values have already
     *          been applied)
     * @see #getDisplayRaw()
     */
    public LText getDisplay() {
        // A null display falls back to the id text captured by setId.
        return (display == null) ? idLText : display;
    }

    /**
     * Returns the exact display string without applying any of the
     * standard defaulting behaviors.
     * 
     * @return the display string
     * @see #getDisplay()
     */
    public LText getDisplayRaw() {
        // Raw value, possibly null, with no fallback to the id text.
        return display;
    }
    
    /**
     * Sets the display to the passed in string
     * 
     * @param display display string to set
     */
    public void setDisplay(LText display) {
        this.display = display;
    }
    
    /**
     * Returns the HTML formatted notes
     * 
     * @return the notes string in HTML format
     */
    public String getNotes() {
        return notes;
    }

    /**
     * Sets the HTML formatted notes to display for
     * a screen
     * 
     * @param notes string to set
     */
    public void setNotes(String notes) {
        this.notes = notes;
    }
    
    /**
     * Compares this with object o by comparing the string forms
     * of their respective identifiers.
     * @param o the <code>Identified</code> object to compare against
     * @return < 0 if <code>this</code> comes before <code>o</code> in 
     *         the sort order; 0 if <code>this</code> matches o; > 0
     *         if <code>this</code> comes after <code>o</code> in the
     *         sort order
     */      
    public int compareTo(Object o)
    {
        Identified dd = (Identified) o;
        
        // Compares id string forms, e.g. phco_4567 sorts before phne_1234. o must be a non-null
        // Identified.
        return id.toString().compareTo(dd.id.toString());
    }

	/**
	 * Prints id, cached id text, description, display and notes. Null fields print as empty.
	 */
	public String toString() {
		return new StringBuffer()
		.append("{").append((id != null) ? id.toString() : "").append(",")
		.append((idLText != null) ? idLText.toString() : "").append(",")
		.append((description != null) ? description.toString() : "").append(",")
		.append((display != null) ? display.toString() : "").append(",")
		.append((notes != null) ? notes.toString() : "").append("}")
		.toString();
	}    
}
