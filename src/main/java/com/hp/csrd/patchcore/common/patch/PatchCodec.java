package com.hp.csrd.patchcore.common.patch;

import com.hp.csrd.patchcore.common.shared.ContentCodec;
import com.hp.csrd.patchcore.common.shared.ContextShortCodec;
import com.hp.csrd.patchcore.common.shared.ContextShortMapCodec;
import com.hp.csrd.patchcore.exception.PatchException;
import com.hp.csrd.patchcore.util.Pair;
import com.hp.csrd.patchcore.util.codec.CodecDefault;
import com.hp.csrd.patchcore.util.xml.XMLHelper;

import java.io.PrintWriter;
import java.util.Date;
import java.util.Hashtable;
import java.util.Map;

import org.xml.sax.Attributes;

/**
 * 
 * XML Codec for Patchcore Patch.
 * 
 */
public class PatchCodec extends ContentCodec {


    /**
     * This String is used as a default name for this codec.
     * 
     */
    public static final String DEF_NAME = "patch";

    /**
     * This String represents the status attribute for Patches
     * 
     */
    public static final String STATUS_ATTR = "status";

    /**
     * This String represents the reboot attribute for Patches
     * 
     */
    public static final String REBOOT_ATTR = "reboot";

    /**
     * This String represents the warning attribute for Patches
     * 
     */
    public static final String WARNING_ATTR = "warning";

    /**
     * This String represents the wdate attribute for Patches
     * 
     */
    public static final String WDATE_ATTR = "wdate";

    /**
     * This String represents the install-rating attribute for Patches
     * 
     */
    public static final String INSTALLRATING_ATTR = "irating";
    
    /**
     * This String represents the critical attribute for Patches
     * 
     */
    public static final String CRITICAL_ATTR = "crit";
    
    /**
     * This String represents the security attribute for Patches
     * 
     */
    public static final String SECURITY_ATTR = "sec";
    
    /**
     * This String represents the required attribute for Patches
     * 
     */
    public static final String REQUIRED_ATTR = "required";    

    /**
     * This String represents the ratings entity for Patches
     * 
     */
    public static final String RATINGS_ENTITY = "rating";

    /**
     * Return the default name of the node in the application xml.
     * 
     * @return Name of node
     */
    public String getDefaultName() {
        return DEF_NAME;
    }

    /**
     * 
     * Write all of the attributes from the parent class and the Patch
     * specific properties.
     * 
     * @param obj -
     *            Object to write
     * @param out -
     *            output stream
     * 
     * @param ctx -
     *            codec context set during ancestor serialization
     */
    public void writeAttrs(Object obj, PrintWriter out, Hashtable ctx)
            throws PatchException {
        // Parent attributes are written before the Patch ones. obj must be a Patch, or the cast
        // throws.
        super.writeAttrs(obj, out, ctx);

        Patch patch = (Patch) obj;

        writeAttr(STATUS_ATTR, patch.getStatus(), out);
        writeAttr(REBOOT_ATTR, patch.getReboot(), out);
        writeAttr(WARNING_ATTR, patch.getWarning(), out);
        writeAttr(WDATE_ATTR, patch.getWdate(), out);
        writeAttr(INSTALLRATING_ATTR, patch.getInstallRating(), out);
        writeAttr(CRITICAL_ATTR, patch.getCritical(), out);
        writeAttr(SECURITY_ATTR, patch.getSecurity(), out);

        // the required attribute is only written when it is true
        if (patch.isRequired()) {
            // A missing attribute reads back as false, so leaving it out still round-trips
            // correctly.
            writeAttr(REQUIRED_ATTR, patch.isRequired(), out);
        }
    }

    public void writeEntities(Object obj, PrintWriter out, Hashtable args)
            throws PatchException {
        super.writeEntities(obj, out, args);
        Patch patch = (Patch) obj;

        // ratings are serialized through a ContextShortMapCodec
        ContextShortMapCodec csmc = new ContextShortMapCodec();
        csmc.serialize(patch.getRatings(), RATINGS_ENTITY, out, args);

    }

    // ------------------------------------------------------------------------------------------------------------------
    // - Deserialization state collected while parsing.

    String c_status = null;

    /**
     * These fields hold one patch's state at a time, so each codec instance parses one patch at a
     * time. Call clear between objects.
     */
    String c_reboot = null;

    String c_warning = null;

    Date c_wdate = null;

    String c_installRating = null;

    String c_critical = Patch.CRITICAL_DEF;  //N
    
    String c_security = Patch.SECURITY_DEF;  //N

    boolean c_required = Patch.REQUIRED_DEF; //false
    
    /**
     * Stays null when no rating entities were read, and getRating then falls back to
     * DEFAULT_RATING.
     */
    Map c_ratings = null;

    public void clear() {
        super.clear();

        c_status = null;
        c_reboot = null;
        c_warning = null;
        c_wdate = null;
        c_installRating = null;
        c_critical = Patch.CRITICAL_DEF;
        c_security = Patch.SECURITY_DEF;
        c_required = false;
        c_ratings = null;

    }

    public void returnObject(String name, Object returnVal) {
        // Each rating entity comes back as a Pair of OS context and value. A later pair for the
        // same context replaces the earlier one. Hashtable throws NullPointerException on a null
        // key or value.
        if (RATINGS_ENTITY.equalsIgnoreCase(name)) {
            if (c_ratings == null) {
                c_ratings = new Hashtable();
            }
            Pair p = (Pair) returnVal;
            c_ratings.put(p.getFirst(), p.getSecond());
        } else
            super.returnObject(name, returnVal);
    }

    protected void populate(Patch patch) {
        super.populate(patch);

        patch.setStatus(c_status);
        patch.setReboot(c_reboot);
        patch.setWarning(c_warning);
        patch.setWdate(c_wdate);
        patch.setInstallRating(c_installRating);
        patch.setCritical(c_critical);
        patch.setSecurity(c_security);
        patch.setRequired(c_required);
        patch.setRatings(c_ratings);

    }

    public Object getCurrentObj() {
        // c_id comes from the parent's attribute reading. populate applies the parent's state
        // before the Patch fields.
        Patch patch = new Patch(new PatchId(c_id));
        populate(patch);
        return patch;
    }

    public void readAttrs(String name, Attributes attrs) {
        // - XML attributes to java object
        super.readAttrs(name, attrs);

        // Names must match exactly, except wdate, which matches in any case. Attributes not named
        // here are left to the parent.
        for (int i = 0; i < attrs.getLength(); i++) {
            String attrName = attrs.getQName(i);

            if (attrName.equals(STATUS_ATTR))
                c_status = attrs.getValue(i);
            else if (attrName.equals(REBOOT_ATTR))
                c_reboot = attrs.getValue(i);
            else if (attrName.equals(WARNING_ATTR))
                c_warning = attrs.getValue(i);
            else if (attrName.equalsIgnoreCase(WDATE_ATTR)) {
                c_wdate = XMLHelper.toDate(attrs.getValue(i));
            } else if (attrName.equals(INSTALLRATING_ATTR))
                c_installRating = attrs.getValue(i);
            else if (attrName.equals(CRITICAL_ATTR))
                c_critical = attrs.getValue(i);
            else if (attrName.equals(SECURITY_ATTR))
                c_security = attrs.getValue(i);
            else if (attrName.equals(REQUIRED_ATTR))
                c_required = XMLHelper.toBoolean(attrs.getValue(i));

        }
    }

    public CodecDefault readEntity(String name, Attributes attrs) {

        if (RATINGS_ENTITY.equalsIgnoreCase(name)) {
            // A fresh ContextShortCodec reads each rating element, and its result returns through
            // returnObject as a Pair.
            return new ContextShortCodec();

        } else
            return super.readEntity(name, attrs);

    }

}
