/*
 * Converts a Fileset to and from its XML form: the software spec becomes one attribute and each
 * start identifier becomes a child element named start. While parsing, the attribute and child
 * callbacks fill the c_ fields. getCurrentObj builds a new Fileset from those fields, and clear
 * resets them before the next fileset is read.
 */
package com.hp.csrd.patchcore.common.fileset;

import com.hp.csrd.patchcore.common.id.IdentifierCodec;
import com.hp.csrd.patchcore.exception.PatchException;
import com.hp.csrd.patchcore.util.codec.CodecDefault;
import com.hp.csrd.patchcore.util.codec.CodecHelper;
import com.hp.csrd.patchcore.util.codec.IParserListener;

import java.io.PrintWriter;
import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

import org.xml.sax.Attributes;

public class FilesetCodec extends CodecDefault implements IParserListener {
    
    public static final String rcsHeader = "$Header: /PatchCore/src/com/hp/csrd/patchcore/common/fileset/FilesetCodec.java 7 2006/02/04 21:38:44 -0700 devuser $";
    public static final String DEF_NAME = "fileset";
    public static final String SOFTWARESPEC_ATTR = "softwareSpec";
    public static final String START_ENTITY = "start";
    
    public String getDefaultName() {
        return DEF_NAME;
    }
    
    /**
     * writeAttrs
     * Specific implementation of putting out the attributes.
     */
    public void writeAttrs(Object obj, PrintWriter out, Hashtable ctx) throws PatchException {
        Fileset fileset = (Fileset)obj;
        
        // The spec must be non-null, since toString is called on it directly; the value written is
        // the normalized form from SoftwareSpec.setSpec.
        writeAttr(SOFTWARESPEC_ATTR,fileset.getSoftwareSpec().toString(),out);
    }    

    public void writeEntities(Object obj, PrintWriter out, Hashtable ctx) throws PatchException {
        Fileset fileset = (Fileset)obj;
        
        // Each start identifier in the list is written under the element name start, which
        // readEntity and returnObject match when reading.
        CodecHelper.serialize(fileset.getStartIds(),START_ENTITY,out,ctx);
    }
    
    /* ******************************** Parsing **************************
    */
 
    private SoftwareSpec c_softwareSpec = null;
    /**
     * Parse state gathered across callbacks; it stays in place until clear runs.
     */
    private List         c_startIds     = null;                  

    public void returnObject(String name, Object returnVal) {
        if (START_ENTITY.equalsIgnoreCase(name)) {
            // The list is only created when the first start child arrives, so a fileset with no
            // start elements parses to null start ids, not an empty list.
            if (c_startIds == null) {
                c_startIds = new Vector();
            }
            c_startIds.add(returnVal);
        } else {
            super.returnObject(name,returnVal);
        }
    }
    
    public Object getCurrentObj() {
        // A new Fileset is built from the current state on every call; the list itself is shared
        // with that Fileset, not copied.
        return new Fileset(c_softwareSpec,c_startIds);	
    }
            
    public void clear() {
        super.clear();
        c_softwareSpec = null;
        c_startIds = null;
    }
 
    public void readAttrs(String name, Attributes attrs) {
        super.readAttrs(name, attrs);
        
        String attrName;
        for (int i=0; i < attrs.getLength(); i++) {
            attrName = attrs.getQName(i);
            // Matched without regard to case; the value is parsed again, so a spec such as
            // A,v=x,fr=y is stored as A,fr=y,v=x.
            if (attrName.equalsIgnoreCase(SOFTWARESPEC_ATTR)) {
                c_softwareSpec = new SoftwareSpec(attrs.getValue(i));    
            }
        }
    }
    
    public CodecDefault readEntity(String name, Attributes attrs) {
        if (START_ENTITY.equalsIgnoreCase(name)) {
            // Each start child is decoded by an IdentifierCodec, and its result comes back through
            // returnObject under the same name.
            return new IdentifierCodec();
        } else {
            return super.readEntity(name,attrs);
        }
    }

}
