package com.hp.csrd.patchcore.common.aggr;

import com.hp.csrd.patchcore.exception.PatchException;
import com.hp.csrd.patchcore.util.codec.CodecDefault;
import com.hp.csrd.patchcore.util.xml.XMLHelper;

import java.io.PrintWriter;
import java.util.Hashtable;

import org.xml.sax.Attributes;

/**
 * Codec for an HPUXPatchSet.
 *
 */
public class HPUXPatchSetCodec extends AggrPatchCodec {
    public static final String DEF_NAME = "patchSet";

    public static final String SEGMENT_ATTR = "segment";
    public static final String PROD_ATTR = "prod";
    public static final String PRODVER_ATTR = "prodVer";
    public static final String MODEL_ATTR = "model";
    public static final String ISMP_ATTR = "isMP";

    public static final String REQUIRES_ENTITY = "requires";

    public HPUXPatchSetCodec() {
        super();
    }

    public String getDefaultName() {
        return DEF_NAME;
    }

    // SERIALIZE
    public void writeAttrs(Object obj, PrintWriter out, Hashtable ctx)
            throws PatchException {
        // Write the attributes from the base
        super.writeAttrs(obj, out, ctx);
        HPUXPatchSet qpe = (HPUXPatchSet) obj;

        // Write patch set attributes
        String segment = qpe.getSegment();
        // Only the segment is written as an attribute. The product, model and MP requirements are
        // written as separate requires child elements.
        writeAttr(SEGMENT_ATTR, segment, out);
    }

    /**
     * Generates the entities for the Patch Set.
     * 
     * @param obj
     *            The Patch Set object to generate for.
     * @param out
     *            The output to write to.
     * @param ctx
     *            The XML context.
     * @throws PatchException
     *                 On error writing the patch set.
     */
    public void writeEntities(Object obj, PrintWriter out, Hashtable ctx)
            throws PatchException {
        // Do the super entities
        super.writeEntities(obj, out, ctx);
        HPUXPatchSet qpe = (HPUXPatchSet) obj;

        // Now write out the requirements
        String prod = qpe.getReqProduct();
        String prodVer = qpe.getReqProductVersion();
        // prodVer is written only inside a requires element that has a non-empty prod, so a
        // version without a product is not written.
        if (prod != null && prod.length() > 0) {
            String prodVerStr = "";
            if (prodVer != null && prodVer.length() > 0)
                prodVerStr = " " + PRODVER_ATTR + "=\"" + prodVer + "\"";
            out.println("<" + REQUIRES_ENTITY + " " + PROD_ATTR + "=\"" + prod
                    + "\"" + prodVerStr + "/>");
        }
        String model = qpe.getReqModel();
        if (model != null && model.length() > 0)
            out.println("<" + REQUIRES_ENTITY + " " + MODEL_ATTR + "=\""
                    + model + "\"/>");
        boolean mp = qpe.isReqMP();
        // MP is written only when true. On read, c_reqMP starts at REQMP_DEF (false), so an absent
        // element restores the same value.
        if (mp)
            out.println("<" + REQUIRES_ENTITY + " " + ISMP_ATTR + "=\""
                    + XMLHelper.toString(mp) + "\"/>");

    }

    // DESERIALIZE
    public void clear() {
        super.clear();
        c_segment = null;
        c_reqProd = null;
        c_reqProdVerRE = null;
        c_reqModelRE = null;
        // The flag is reset to REQMP_DEF rather than a literal, so it follows any change to that
        // default.
        c_reqMP = HPUXPatchSet.REQMP_DEF;
    }

    // Interpretation Variables
    private String c_segment = null;
    private String c_reqProd = null;
    private String c_reqProdVerRE = null;
    private String c_reqModelRE = null;
    private boolean c_reqMP = HPUXPatchSet.REQMP_DEF;

    /**
     * Fixes an HP Regular expression to a Java One (for UNIX3 regular
     * expressions) Fix things like expression may have z which means | and x
     * which means . (also \z means "z"). IDEALLY THIS WILL REPLACE THESE BAD
     * REGULAR EXPRESSIONS WITH GOOD ONES
     * 
     * @param str
     *            the string to change.
     * @return the fixed string.
     */
    static public String fixRE(String str) {
        // A null input is treated as empty and yields an empty string.
        if (str == null)
            str = "";
        StringBuffer val = new StringBuffer();
        int len = str.length();
        for (int i = 0; i < len; i++) {
            // An unescaped z or Z becomes | and an unescaped x or X becomes a dot. Example: azbxc
            // gives a|b.c.
            char ch = str.charAt(i);
            // get the fix
            if (ch == '\\' && i < len - 1) {
                // Test for BAD REGULAR EXPRESSION
                char nextCh = str.charAt(i + 1);
                // A backslash before z, Z, x or X is dropped and the letter is kept literally, so
                // a\zb becomes azb. A backslash before any other character, or at the very end, is
                // kept as is.
                if (nextCh == 'Z' || nextCh == 'z' || nextCh == 'x'
                        || nextCh == 'X') {
                    // Test for \x - in this case respect the special character,
                    // but dump the backslash
                    val.append(nextCh);
                    // The escaped letter is skipped so it is not converted again on the next pass.
                    i++; // skip the skipped char
                    continue;
                }
            } else if (ch == 'Z' || ch == 'z')
                ch = '|'; // or
            else if (ch == 'x' || ch == 'X')
                ch = '.'; // wildcard match
            // Keep the same
            val.append(ch);
        }
        return val.toString();
    }

    protected void populate(HPUXPatchSet obj) {
        super.populate(obj);
        obj.setSegment(c_segment);
        obj.setReqProduct(c_reqProd);
        obj.setReqProductVersion(c_reqProdVerRE);
        obj.setReqModel(c_reqModelRE);
        obj.setReqMP(c_reqMP);
    }

    public Object getCurrentObj() {
        // The id text read by the base codec becomes an HPUXPatchSetId.
        HPUXPatchSetId idX = new HPUXPatchSetId(c_id);
        HPUXPatchSet obj = new HPUXPatchSet(idX);
        populate(obj);
        return obj;
    }

    public void readAttrs(String name, Attributes attrs) {
        super.readAttrs(name, attrs);
        for (int i = 0; i < attrs.getLength(); i++) {
            String attrName = attrs.getQName(i);
            if (attrName.equalsIgnoreCase(SEGMENT_ATTR))
                c_segment = attrs.getValue(i);
        }
    }

    public CodecDefault readEntity(String name, Attributes attrs) {
        if (REQUIRES_ENTITY.equalsIgnoreCase(name)) {
            for (int i = 0; i < attrs.getLength(); i++) {
                String attrName = attrs.getQName(i);
                if (attrName.equalsIgnoreCase(PROD_ATTR))
                    c_reqProd = attrs.getValue(i);
                else if (attrName.equalsIgnoreCase(PRODVER_ATTR))
                    c_reqProdVerRE = attrs.getValue(i);
                else if (attrName.equalsIgnoreCase(MODEL_ATTR))
                    c_reqModelRE = attrs.getValue(i);
                else if (attrName.equalsIgnoreCase(ISMP_ATTR))
                    c_reqMP = XMLHelper.toBoolean(attrs.getValue(i));
            }
            // Returning this codec means each requires element is read in place. All requires
            // elements merge into the same fields, and a later value for the same attribute
            // overwrites an earlier one.
            return this;
        } else
            return super.readEntity(name, attrs);
    }

}
