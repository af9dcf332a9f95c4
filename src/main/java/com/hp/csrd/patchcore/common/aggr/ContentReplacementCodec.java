/*
 * Converts a Pair of identifiers, the contained old content first and its replacement second, to
 * and from XML. On output the old content becomes one attribute whose name comes from
 * IdentifierCodec.attrName, and the replacement becomes a nested "replacement" element that is
 * left out when absent. On input readAttrs fills c_contains, readEntity hands the nested element
 * to an IdentifierCodec whose result arrives in returnObject, and getCurrentObj pairs the two
 * fields; clear resets them between items.
 */
package com.hp.csrd.patchcore.common.aggr;

import com.hp.csrd.patchcore.common.id.Identifier;
import com.hp.csrd.patchcore.common.id.IdentifierCodec;
import com.hp.csrd.patchcore.exception.PatchException;
import com.hp.csrd.patchcore.util.Pair;
import com.hp.csrd.patchcore.util.codec.CodecDefault;
import com.hp.csrd.patchcore.util.codec.CodecHelper;

import java.io.PrintWriter;
import java.util.Hashtable;

import org.xml.sax.Attributes;

/**
 * Codec for serialize and deserializing Content Replacements.
 *
 */
public class ContentReplacementCodec extends CodecDefault 
{
    
    // Entity NODES
    /** The replacement content id (an entity) */
    public static final String REPLACEMENT_ENTITY = "replacement";
    
    
    // SERIALIZE
    public void writeAttrs(Object obj, PrintWriter out, Hashtable ctx) throws PatchException {
        Pair par = (Pair)obj;
        
        // Write contained content id
        Identifier contains = (Identifier)par.getFirst();
        String attr = IdentifierCodec.attrName(contains);
        writeAttr(attr, contains.getId(), out);        
    }
    
    public void writeEntities(Object obj, PrintWriter out, Hashtable ctx) throws PatchException {
        Pair par = (Pair)obj;
        
        // Write replacement only if not null
        Identifier rep = (Identifier)par.getSecond();
        if (rep != null) {
            CodecHelper.serialize(rep, REPLACEMENT_ENTITY, out, ctx);
        }
    }
    
    /**
     * A null pair or a null first element writes nothing at all. A null replacement goes through
     * attrOnlySerialize, so only the contained id attribute is emitted.
     */
    public void serialize(Object obj, String name, PrintWriter out, Hashtable ctx) throws PatchException {
        Pair par = (Pair)obj;
        if (par == null)
            return;
        if (par.getFirst() == null)         // assert!
            return;
        if (par.getSecond() == null)
            attrOnlySerialize(obj, name, out, ctx);
        else
            super.serialize(obj, name, out, ctx);
    }
    
    // DESERIALIZE
    public void clear() { 
        super.clear();
        c_contains = null;
        c_replacement = null;
    }

    // Interpretation Variables.
    private Identifier c_contains = null;           // old content
    private Identifier c_replacement = null;        // new content
    
    public Object getCurrentObj() {
        return new Pair(c_contains, c_replacement);
    }

    /**
     * Names are matched ignoring case, so "Replacement" is caught too; any other name falls back
     * to the base class.
     */
    public void returnObject(String name, Object returnVal) {
        if (REPLACEMENT_ENTITY.equalsIgnoreCase(name))
            c_replacement = (Identifier)returnVal; 
        else
            super.returnObject(name, returnVal);
    }
    
    public void readAttrs(String name, Attributes attrs) {
        super.readAttrs(name, attrs);

        // Every attribute is turned into an identifier and assigned to c_contains, so when several
        // are present the last one read wins.
        for (int i = 0; i < attrs.getLength(); i++) {
            String subname = attrs.getQName(i);
            String subval = attrs.getValue(i);
            Identifier id = IdentifierCodec.getIdFromAttr(subname, subval);
            c_contains = id;
        }
    }    
    
    public CodecDefault readEntity(String name, Attributes attrs) {
        if (REPLACEMENT_ENTITY.equalsIgnoreCase(name))
            return new IdentifierCodec();
        else
            return super.readEntity(name, attrs);
    }
    
}
