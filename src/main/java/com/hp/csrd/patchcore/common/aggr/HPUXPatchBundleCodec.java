/*
 * Extends the aggregate patch codec to carry a bundle's tag and revision as attributes and its
 * recommended-for identifiers as repeated nested elements. Writing adds the two attributes after
 * the base ones and, except in quiet mode, writes the recommended list after the base entities.
 * Reading collects values into the c_ fields: readAttrs picks up tag and revision, readEntity
 * returns an IdentifierCodec for each recommendedFor element, and returnObject appends that
 * element's result. getCurrentObj then builds the bundle and copies the fields in through
 * populate, and clear resets them for the next element.
 */
package com.hp.csrd.patchcore.common.aggr;

import com.hp.csrd.patchcore.common.id.IdentifierCodec;
import com.hp.csrd.patchcore.exception.PatchException;
import com.hp.csrd.patchcore.util.codec.CodecDefault;
import com.hp.csrd.patchcore.util.codec.CodecHelper;

import java.io.PrintWriter;
import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

import org.xml.sax.Attributes;

/**
 * Codec for a Patch Bundle.
 *
 */
public class HPUXPatchBundleCodec extends AggrPatchCodec {
    public static final String DEF_NAME = "patchBundle";

    public static final String TAG_ATTR = "tag";

    public static final String REVISION_ATTR = "revision";

    public static final String RECOMMENDEDFOR_ENTITY = "recommendedFor";

    public HPUXPatchBundleCodec() {
        super();
    }

    public String getDefaultName() {
        return DEF_NAME;
    }

    // SERIALIZE
    public void writeAttrs(Object obj, PrintWriter out, Hashtable ctx) throws PatchException {
        // Write the attributes from the base
        super.writeAttrs(obj, out, ctx);
        HPUXPatchBundle qtp = (HPUXPatchBundle) obj;

        // Write bundle attributes
        String tag = qtp.getTag();
        writeAttr(TAG_ATTR, tag, out);
        
        String rev = qtp.getRevision();
        writeAttr(REVISION_ATTR, rev, out);
    }

    /**
     * Generates the entities for the Patch Core Entry.
     * 
     * @param obj
     *            The Patch Core Entry object to generate for.
     * @param out
     *            The output to write to.
     * @param ctx
     *            The XML context.
     * @throws PatchException
     *             On error writing the entry.
     */
    public void writeEntities(Object obj, PrintWriter out, Hashtable ctx) throws PatchException {
        // Do the super entities
        super.writeEntities(obj, out, ctx);
        HPUXPatchBundle qtp = (HPUXPatchBundle) obj;

        // Quiet mode leaves the recommended list out entirely, so a bundle read back from quiet
        // output ends up with a null list.
        if (!isMode(ctx, "quiet")) {
            // Recommended For
            List reflist = qtp.getRecommendedFor();
            CodecHelper.serialize(reflist, RECOMMENDEDFOR_ENTITY, out, ctx);
        }

    }

    // DESERIALIZE
    private String c_tag = null;

    private String c_revision = null;
    
    private List c_recommendedFor = null;

    public void returnObject(String name, Object returnVal) {
        if (RECOMMENDEDFOR_ENTITY.equalsIgnoreCase(name)) {
            // The list is created lazily, so a bundle with no recommendedFor elements keeps a null
            // list rather than an empty one; each element adds one identifier in document order.
            if (c_recommendedFor == null) c_recommendedFor = new Vector();
            c_recommendedFor.add(returnVal);
        }
        else
            super.returnObject(name, returnVal);
    }

    protected void populate(HPUXPatchBundle obj) {
        super.populate(obj);
        // setTag and setRevision each rebuild the bundle's tag(revision) display text, so after
        // populate that text reflects both parsed values, even when one of them was absent.
        obj.setTag(c_tag);
        obj.setRevision(c_revision);
        obj.setRecommendedFor(c_recommendedFor);
    }

    public Object getCurrentObj() {
        HPUXPatchBundleId idX = new HPUXPatchBundleId(c_id);
        HPUXPatchBundle obj = new HPUXPatchBundle(idX);
        populate(obj);
        return obj;
    }

    public void clear() {
        super.clear();
        c_tag = null;
        c_revision = null;
        c_recommendedFor = null;
    }

    public void readAttrs(String name, Attributes attrs) {
        super.readAttrs(name, attrs);

        // Attribute names match ignoring case; any other attribute is ignored here.
        for (int i = 0; i < attrs.getLength(); i++) {
            String subname = attrs.getQName(i);
            if (subname.equalsIgnoreCase(TAG_ATTR))
                c_tag = attrs.getValue(i);
            else if (subname.equalsIgnoreCase(REVISION_ATTR))
                c_revision = attrs.getValue(i);
        }
    }
    
    public CodecDefault readEntity(String name, Attributes attrs) {
        if (RECOMMENDEDFOR_ENTITY.equalsIgnoreCase(name))
            return new IdentifierCodec();
        else
            return super.readEntity(name, attrs);
    }

}
