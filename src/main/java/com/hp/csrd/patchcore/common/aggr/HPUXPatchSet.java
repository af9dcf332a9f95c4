package com.hp.csrd.patchcore.common.aggr;

/**
 * Represents a complete patch set.  This now represents a collection of HPUXPatch
 * ids.
 *
 */
public class HPUXPatchSet extends AggrPatch {
    public static final String rcsHeader = "$Header: /PatchCore/src/com/hp/csrd/patchcore/common/aggr/HPUXPatchSet.java 4 2006/11/17 14:26:32 -0700 jdoe $";

    /**
     * The segment to apply the patch in.
     */
    private String segment;
    
    /**
     * The required product to match.
     */
    private String reqProduct;
    
    /**
     * The required regular expression for
     * product version.
     */
    private String reqProductVersionRE;



    /**
     * The required regular expression for the model.
     */
    private String reqModelRE;
    
    /**
     * The default value for reqMP.
     */
    public static final boolean REQMP_DEF = false;
    
    /**
     * Defaults to false, however if set to true
     * this requires that the model be a MP
     * product.
     */
    private boolean reqMP = REQMP_DEF;

    /**
     * Constructs the patch set.
     * 
     * @param id
     *            The patch set identifer.
     */
    public HPUXPatchSet(HPUXPatchSetId id) {
        // All requirement fields are left null and reqMP stays at REQMP_DEF; the codec fills them
        // in afterwards.
        super(id);
    }

    /**
     * Constructs the patch set and sets all the
     * requirement attributes.
     * 
     * @param id
     *            The patch set identifier.
     * @param segment The segment to apply to.
     * @param reqProduct The required product.
     * @param reqProductVersionRE The required product version.
     * @param reqModelRE The required model.
     * @param requireMP The required MP value.
     */
    public HPUXPatchSet(HPUXPatchSetId id, String segment, String reqProduct,
            String reqProductVersionRE, String reqModelRE, boolean requireMP) {
        super(id);
        setSegment(segment);
        setReqProduct(reqProduct);
        setReqProductVersion(reqProductVersionRE);
        setReqModel(reqModelRE);
        setReqMP(requireMP);
    }

    public HPUXPatchSetId getHPUXPatchSetId() {
        // Both constructors take an HPUXPatchSetId, and this cast relies on that.
        return (HPUXPatchSetId) getId();
    }

    public boolean isModelSet() {
        // The comparison uses equals against the shared MODEL id, so any id equal to it counts,
        // not just that one instance.
        return HPUXPatchSetId.MODEL.equals(getId());
    }
    
    public boolean isOSSet() {
        return HPUXPatchSetId.OS.equals(getId());
    }

    /**
     * Sets the segment that the patch should run in.
     * 
     * @param segment The segment that the patch should run in.
     */
    public void setSegment(String segment) {
        this.segment = segment;
    }

    /**
     * Returns the segment that the patch should run in.
     * 
     * @return The segment that the patch should run in.
     */
    public String getSegment() {
        return segment;
    }

    
    public void setReqProduct(String reqProduct) {
        this.reqProduct = reqProduct;
    }

    
    public String getReqProduct() {
        return reqProduct;
    }

    
    public void setReqProductVersion(String reqProductVersion) {
        // The value stored is a regular expression for the product version, not a literal version.
        this.reqProductVersionRE = reqProductVersion;
    }

    
    public String getReqProductVersion() {
        return reqProductVersionRE;
    }

    
    public void setReqModel(String reqModelRE) {
        this.reqModelRE = reqModelRE;
    }

    
    public String getReqModel() {
        return reqModelRE;
    }

    
    public void setReqMP(boolean reqMP) {
        this.reqMP = reqMP;
    }

    
    public boolean isReqMP() {
        return reqMP;
    }

    public HPUXPatchSetDesc getDesc() {
        // A fresh summary is built on each call. It carries the display, applies and segment, but
        // none of the requirement fields.
        return new HPUXPatchSetDesc(getHPUXPatchSetId(), getDisplay(), getApplies(), segment);
    }
     
    
    public String toString() {
    
        StringBuffer buff = new StringBuffer();
        // The fields follow the base text with no separator, and null fields print as empty.
        // Example: segment s with every other field unset gives {<base>s,,,,false}.
        buff.append("{")
           .append(super.toString())
        .append((segment != null) ? segment.toString() : "")
        .append(",") 
        .append((reqProduct != null) ? reqProduct.toString() : "")
        .append(",") 
        .append((reqProductVersionRE != null) ? reqProductVersionRE.toString() : "")
        .append(",") 
        .append((reqModelRE != null) ? reqModelRE.toString() : "")
        .append(",")
        .append(reqMP)
        .append("}");

        return buff.toString();
    }
}
