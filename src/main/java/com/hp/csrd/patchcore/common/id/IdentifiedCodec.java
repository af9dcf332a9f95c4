package com.hp.csrd.patchcore.common.id;

import com.hp.csrd.patchcore.common.i18n.LText;
import com.hp.csrd.patchcore.common.i18n.LTextCodec;
import com.hp.csrd.patchcore.exception.PatchException;
import com.hp.csrd.patchcore.util.codec.CodecDefault;
import com.hp.csrd.patchcore.util.codec.CodecHelper;
import com.hp.csrd.patchcore.util.codec.StringCodec;

import java.io.PrintWriter;
import java.util.Hashtable;

import org.xml.sax.Attributes;

/**
 * This Codec is the base definition for a self-inflated identifiable object.
 * Since this is derived from the id component, this is useful as an ancestor
 * for Objects that have a Patch ID and don't need the "State" or "Life Cycle"
 * aspects of the PatchModelEntity class.
 * 
 *
 */
public class IdentifiedCodec extends CodecDefault {

    public static final String rcsHeader = "$Header: /PatchCore/src/com/hp/csrd/patchcore/common/id/IdentifiedCodec.java 10 2006/03/16 14:54:18 -0700 jdoe $";

    /**
     * The quiet mode attribute indicating that the serialization should be
     * shorter and automatically provided to a "freshly minted" Identified object
     * when set to <code>true</code>.
     */
    static public final String QUIET_MODE ="quiet";

    /** ID attribute */
    static public final String ID_ATTR ="id";

    /** Description of this entity */
    static public final String DESC_ENTITY = "desc";
    
    /** Display describing this entity */
    static public final String DISP_ENTITY = "disp";
    
    /** Notes associated with this entity */
    static public final String NOTES_ENTITY = "notes";
    
    /*
     * @see  com.hp.csrd.patchcore.util.codec.CodecDefault#getDefaultName()
     */
    public String getDefaultName() {
        return "identified";
    }
    
    //
    // IWritable Implementation
    //
    
    /*
     * @see com.hp.csrd.patchcore.util.codec.IWritable#writeAttrs(java.lang.Object, java.io.PrintWriter, java.util.Hashtable)
     */
    public void writeAttrs(Object obj, PrintWriter out, Hashtable ctx)
            throws PatchException {
        Identified identified = (Identified)obj;
        
        // Only the id goes in an attribute. Description, display and notes are written as nested
        // entities.
        writeAttr(ID_ATTR,identified.getId(),out);
    }

    /*
     * @see com.hp.csrd.patchcore.util.codec.IWritable#writeEntities(java.lang.Object, java.io.PrintWriter, java.util.Hashtable)
     */
    public void writeEntities(Object obj, PrintWriter out, Hashtable ctx)
            throws PatchException {
        Identified identified = (Identified)obj;

        // Raw getters are used so that defaults derived from the id are not written back out.
        CodecHelper.serialize(identified.getDescriptionRaw(),DESC_ENTITY,out,ctx);
        CodecHelper.serialize(identified.getDisplayRaw(),DISP_ENTITY,out,ctx);
        CodecHelper.serialize(identified.getNotes(),NOTES_ENTITY,out,ctx);            
    }
    
    //
    // ICodec Implementation
    //
    
    /*
     * @see com.hp.csrd.patchcore.util.codec.CodecDefault#clear()
     */
    public void clear() {
        super.clear();
        
        // Every field is reset so a reused codec carries nothing from the previous element.
        c_id = null;
        c_notes = null;
        c_display = null;
        c_description = null;
    }

    /**
     * The current id attribute
     */
    protected String c_id = null;
    
    /**
     * The Notes identified with this entity
     */
    private String c_notes = null;
    
    /**
     * The Display identified with this entity
     */
    private LText c_display = null;
    
    /**
     * The Description identified with this entity
     */
    private LText c_description = null;
    
    /*
     * @see com.hp.csrd.patchcore.util.codec.ICodec#returnObject(java.lang.String, java.lang.Object)
     */
    public void returnObject(String name, Object returnVal) {
    	
    	// Each nested entity's result comes back here under its tag name, matched
    	// case-insensitively. Unknown names go to the superclass.
    	if (DESC_ENTITY.equalsIgnoreCase(name))
    		c_description = (LText)returnVal;
    	else if (DISP_ENTITY.equalsIgnoreCase(name))
        	c_display = (LText)returnVal;
        else if (NOTES_ENTITY.equalsIgnoreCase(name))
        	c_notes = (String)returnVal;
        else
        	super.returnObject(name,returnVal);
    }
    
    /**
     * @param ident the object to fill with the values read so far
     */
    protected void populate(Identified ident) {
        // Copies the read entities onto the object. Nulls clear any existing description, display
        // or notes. The id is not set here.
        ident.setDescription(c_description);
        ident.setDisplay(c_display);
        ident.setNotes(c_notes);
    }

    /*
     * @see com.hp.csrd.patchcore.util.codec.CodecDefault#readAttrs(java.lang.String, org.xml.sax.Attributes)
     */
    public void readAttrs(String name, Attributes attrs) {
        super.readAttrs(name, attrs);
        
        for (int i = 0; i < attrs.getLength(); i++) {
            final String attrName = attrs.getQName(i);
            
            // Only the id attribute is kept here. Others are left to the superclass.
            if (attrName.equalsIgnoreCase(ID_ATTR))
                c_id = attrs.getValue(i);
        }
    }

    /*
     * @see com.hp.csrd.patchcore.util.codec.ICodec#readEntity(java.lang.String, org.xml.sax.Attributes)
     */
    public CodecDefault readEntity(String name, Attributes attrs) {
    	// These names must match returnObject: desc and disp parse as LText, notes as a plain
    	// string.
    	if (DESC_ENTITY.equalsIgnoreCase(name))
            return new LTextCodec();
    	else if (DISP_ENTITY.equalsIgnoreCase(name))
            return new LTextCodec();
        else if (NOTES_ENTITY.equalsIgnoreCase(name))
        	return new StringCodec();
        else
        	return super.readEntity(name, attrs);
    }
}
