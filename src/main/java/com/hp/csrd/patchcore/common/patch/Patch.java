package com.hp.csrd.patchcore.common.patch;

import com.hp.csrd.patchcore.common.context.OSId;
import com.hp.csrd.patchcore.common.id.Identifier;
import com.hp.csrd.patchcore.common.shared.Content;

import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Class for Patch information.
 *
 *
 */
public class Patch extends Content {
	/**
     * String flag used to indicate whether a patch requires special instructions.
     */
    public static final String  SPECIAL_INSTRUCTIONS_FLAG = "S"; //$NON-NLS-1$

    /**
     * String flag used to indicate whether a patch has outstanding dependencies.
     */
    public static final String             ODEP_FLAG               = "O"; //$NON-NLS-1$

    /**
     * String flag used to indicate whether a patch is lacking any defect fixes
     */
    public static final String   NO_DEFECT_FIX_FLAG  = "N"; //$NON-NLS-1$

    /**
     * String flag used to indicate whether a patch is available to HP and/or customers with a HP support agreement.
     */
    public static final String   HP_ONLY_FLAG      = "H"; //$NON-NLS-1$

    /**
     * String flag used to indicate whether a patch is for enablement (hardware, etc.).
     */
    public static final String             HARDWARE_ENABLEMENT_FLAG       = "E"; //$NON-NLS-1$

    /**
     * String flag used to indicate whether a patch is firmware.
     */
    public static final String         FIRMWARE_FLAG     = "F"; //$NON-NLS-1$

    /**
     * represents the status "general release"
     */
    public final static String   GENERAL_RELEASE   = "GR"; //$NON-NLS-1$

    /**
     * represents the status "general superseded"
     */
    public final static String   GENERAL_SUPERSEDED= "GS"; //$NON-NLS-1$

    /**
     * represents the status "special release"
     */
    public final static String   SPECIAL_RELEASE   = "SR"; //$NON-NLS-1$

    /**
     * represents the status "special superseded"
     */
    public final static String   SPECIAL_SUPERSEDED= "SS"; //$NON-NLS-1$


    /**
     * Only GR and SR make isRelease true, and only GS and SS make isSuperseded true. Any other
     * status, including null, makes both false.
     */
    private String status                            = null;

    /**
     * represent a start and re-boot to activate the patch
     */
    public static final String   REBOOT_ALWAYS       = "A"; //$NON-NLS-1$

    /**
     * represents a cluster re-boot
     */
    public static final String   REBOOT_CLUSTER      = "C"; //$NON-NLS-1$

    /**
     * represents an orderly immediate shutdown
     */
    public static final String   REBOOT_IMMEDIATE    = "I"; //$NON-NLS-1$

    /**
     * represents that it does not require a reboot to be activated.
     */
    public static final String   NO_REBOOT           = "N"; //$NON-NLS-1$

    /**
     * represents a 'rolling' reboot in a cluster
     */
    public static final String   REBOOT_ROLLING      = "R"; //$NON-NLS-1$

    /**
     * represents that patch needs conditional re-boot to be activate.
     */
    public static final String   REBOOT_SOMETIMES    = "S"; //$NON-NLS-1$

    /**
     * Can hold several of the single-letter codes above. Each isReboot check tests for
     * containment, so "AS" counts as both always and sometimes.
     */
    private String reboot                            = null;

    private String kmineDocId                        = null;

   /** warning is critical. */
    public static final String    CRITICAL           = "C"; //$NON-NLS-1$

    /** warning is not critical. */
    public static final String    NON_CRITICAL       = "N"; //$NON-NLS-1$

    /** warning is internal. */
    public static final String    INTERNAL           = "I"; //$NON-NLS-1$

    /**
     * May combine several codes in one string, e.g. "CI" has both critical and internal warnings.
     */
    private String                warning            = null;

    private Date                  wdate              = null;

    /** no install rating for the patch. */
    public static final String NO_INSTALL_RATING = "UNRATED"; //$NON-NLS-1$

    /** installable and available to the customer when received. */
    public static final String    INSTALL_RATING_1 = "INSTALL_1"; //$NON-NLS-1$

    /** available to HP and/or customers with a HP support agreement. */
    public static final String    INSTALL_RATING_2 = "INSTALL_2"; //$NON-NLS-1$


    /** Authorized server platform under a paid support contract. */
    public static final String    INSTALL_RATING_3 = "INSTALL_3"; //$NON-NLS-1$


    private String                installRating      = null;

    /** default critical value. */
    public static final String CRITICAL_DEF = "N";

    private String critical = null;

    /** default security value. */
    public static final String SECURITY_DEF = "N";


    private String security = null;

    /** default required value. */
    public static final boolean REQUIRED_DEF=false;

    private boolean required=false;

    public static final short DEFAULT_RATING = 1;

    public static final short MAX_RATING = 3;

    private Map ratings = null;

    /**
     * Constructor for Patch.
     *
     * @param patchId
     *          Identifier of the patch
     * @param status
     *            the status
     * @param reboot
     *            the reboot code
     * @param kmineDocId
     *            a Knowledge Miner id
     * @param warning
     *            the warning code
     * @param wdate
     *            the warning date
     * @param installRating
     *            the install rating
     * @param critical
     *            the critical code
     * @param security
     *            the security code
     * @param required
     *            whether the patch is required
     * @param ratngs
     *            ratings per OS context
     */
    public Patch(Identifier patchId,
                  String status,
                  String reboot,
                  String kmineDocId,
                  String warning,
                  Date wdate,
                  String installRating,
                  String critical,
                  String security,
                  boolean required,
                  Map ratngs) {
        // Values are stored as given, with no checking. The ratings map is kept by reference, not
        // copied.
        super(patchId);
        setStatus(status);
        setReboot(reboot);
        setKminedocid(kmineDocId);
        setWarning(warning);
        setWdate(wdate);
        setInstallRating(installRating);
        setCritical(critical);
        setSecurity(security);
        setRequired(required);
        setRatings(ratngs);
    }

    public Patch(Identifier patchId) {
        super(patchId);
    }

    /**
     * Throws ClassCastException if the patch was built with an identifier that is not a PatchId.
     */
    public PatchId getPatchId()  {
        return (PatchId)id;
    }

    /**
     * Return the status attribute.
     */
    public String getStatus()
    {
        return status;
    }

    /**
     * Set the status attribute.
     * @param status
     *            The status to set.
     */
    public void setStatus(String status)
    {
        this.status = status;
    }


    /**
     * @return Returns true if the status attribute indicates GR or SR
     */
    public boolean isRelease(){
        if (GENERAL_RELEASE.equals(status) || SPECIAL_RELEASE.equals(status)){
            return true;
        }else{
            return false;
        }
    }

    /**
     * @return Returns true if the status attribute indicates GS or SS
     */
    public boolean isSuperseded(){
        if (GENERAL_SUPERSEDED.equals(status) || SPECIAL_SUPERSEDED.equals(status)){
            return true;
        }else{
            return false;
        }
    }

    /**
     * Return the reboot attribute.
     */
    public String getReboot()
    {
        return reboot;
    }

    /**
     * @return true if the reboot attribute indicates that this patch needs a reboot,
     * i.e. when 'A' is present.
     */
    public boolean isReboot(){
        // Only the 'A' code makes this true. Cluster, immediate, rolling and sometimes codes do
        // not.
        return isRebootAlways();
    }

    public boolean isRebootAlways(){
        return reboot != null ? reboot.indexOf(REBOOT_ALWAYS) > -1 : false;
    }

    public boolean isRebootCluster(){
        return reboot != null ? reboot.indexOf(REBOOT_CLUSTER) > -1 : false;
    }

    public boolean isRebootImmediate(){
        return reboot != null ? reboot.indexOf(REBOOT_IMMEDIATE) > -1 : false;
    }

    public boolean isRebootRolling(){
        return reboot != null ? reboot.indexOf(REBOOT_ROLLING) > -1 : false;
    }

    public boolean isRebootSometimes(){
        return reboot != null ? reboot.indexOf(REBOOT_SOMETIMES) > -1 : false;
    }

    /**
     * Set the reboot attribute.
     * @param reboot
     *            The reboot code to set.
     */
    public void setReboot(String reboot)
    {
        this.reboot = reboot;
    }

    public String getKminedocid()
    {
        return kmineDocId;
    }

    public void setKminedocid(String kminedocid)
    {
        kmineDocId = kminedocid;
    }

    /**
     * Return the warning attribute.
     */
    public String getWarning()
    {
        return warning;
    }

    /**
     * Set the warning attribute.
     * @param warning
     *            The warning to set.
     */
    public void setWarning(String warning)
    {
        this.warning = warning;
    }

    public Date getWdate()
    {
        return wdate;
    }

    public void setWdate(Date wdate)
    {
        this.wdate = wdate;
    }


    public boolean hasCriticalWarnings(){
        return warning != null ? warning.indexOf(CRITICAL) > -1 : false;
    }

   public boolean hasInternalWarnings(){
       return warning != null ? warning.indexOf(INTERNAL) > -1 : false;
   }

   public boolean hasNonCriticalWarnings(){
       return warning != null ? warning.indexOf(NON_CRITICAL) > -1 : false;
   }

   /**
    * Internal warnings are not counted, so a warning of "I" alone gives false.
    */
   public boolean hasWarnings(){
       return hasCriticalWarnings() || hasNonCriticalWarnings() ;
   }


    public String getInstallRating(){
        return installRating;
    }

    /**
     * @param rating
     */
    public void setInstallRating(String rating)
    {
        installRating = rating;
    }

    public boolean hasInstallRating(){
        // Null, empty and "UNRATED" mean no rating. Any other value counts, even one that is not
        // INSTALL_1 to INSTALL_3.
        return installRating != null && installRating.length() > 0 && ! installRating.equals(NO_INSTALL_RATING);

    }


    public String getCritical(){
        return critical;
    }

    public void setCritical(String crit){
        critical=crit;
    }
    /**
     * Only the first character is checked. "Y" or "y" means critical, and "S" or "s" means it
     * supersedes a critical patch. The default "N" is neither.
     */
    public boolean isCritical(){
        return critical != null && (critical.startsWith("Y") || critical.startsWith("y"));
    }

    public boolean isSupersedesCritical(){
        return critical != null && (critical.startsWith("S") || critical.startsWith("s"));
    }

    public String getSecurity(){
        return security;
    }

    public void setSecurity(String sec){
        security=sec;
    }
    /**
     * Uses the same first-character rule as the critical code.
     */
    public boolean isSecurity(){
        return security != null && (security.startsWith("Y") || security.startsWith("y"));
    }

    public boolean isSupersedesSecurity(){
        return security != null && (security.startsWith("S") || security.startsWith("s"));
    }


    public boolean isRequired() {
        return required;
    }

    public void setRequired(boolean required) {
        this.required = required;
    }

    public Map getRatings() {
        return ratings;
    }

    public void setRatings(Map ratings) {
        this.ratings = ratings;
    }

    /**
     * Lookup order is the entry for ctx, then the OSId.ALL entry, then DEFAULT_RATING (1). A null
     * ctx or a null map skips to the later steps. Map values must be Short, or the cast throws.
     */
    public short getRating(OSId ctx) {
        Short s = null;
        if (ratings != null) {
            s = ctx != null ? (Short) ratings.get(ctx) : null;
            if (s != null) {
                // s is the found value
            } else {
                s = (Short) ratings.get(OSId.ALL);
                if (s != null) {
                    // s is the "all" value
                } else {
                    s = new Short(DEFAULT_RATING);
                    // s is the default value
                }
            }
        } else {
            s = new Short(DEFAULT_RATING);
        }
        return s.shortValue();
    }

	/**
	 * Normalized rating for the given OS: the rating for the OS, lowered by
	 * MAX_RATING when the patch has warnings.
	 * 
	 * @param ctx
	 *            for which the rating needs to be determined
	 * @return the normalized rating
	 */
	public short getNormalizedRating(OSId ctx) {
		short nRate = getRating(ctx);

		if (hasWarnings()) {
			// Example: a rating of 2 with a critical or non-critical warning gives 2 - 3 = -1. Any
			// warned patch therefore ranks below every unwarned patch rated 1 to MAX_RATING.
			nRate -= MAX_RATING;
		}
		return nRate;
	}

    /**
     * Each check looks for one letter anywhere in the inherited flags string. Null flags mean no
     * flag is set.
     */
    public boolean hasFirmware() {
        return flags != null ? flags.indexOf(FIRMWARE_FLAG) > -1 : false;
    }

    public boolean hasODeps() {
        return flags != null ? flags.indexOf(ODEP_FLAG) > -1 : false;
    }

    public boolean hasSpecialInstructions() {
        return flags != null ? flags.indexOf(SPECIAL_INSTRUCTIONS_FLAG) > -1 : false;
    }

    public boolean hasHardwareEnablement() {
        return flags != null ? flags.indexOf(HARDWARE_ENABLEMENT_FLAG) > -1 : false;
    }

    public boolean hasNoDefectFixes() {
        return flags != null ? flags.indexOf(NO_DEFECT_FIX_FLAG) > -1 : false;
    }

    /**
     * Letters follow the parent's flags in a fixed order: C, R, M, Q, E, I, H, then the
     * install-rating digit. They differ from the stored codes: no-defect-fix shows as "E" and
     * hardware enablement as "H". Example: crit "Y", reboot "AS" and irating "INSTALL_2" give the
     * parent flags + "CRM2".
     */
    public String getPresentationFlags(){
    	String parentFlags = super.getPresentationFlags();
    	StringBuffer guiFlags = new StringBuffer();
    	
    	if (isCritical())
    		guiFlags = guiFlags.append("C"); //$NON-NLS-1$
    	
    	if (isReboot())
    		guiFlags = guiFlags.append("R"); //$NON-NLS-1$
    	
    	if (isRebootSometimes())
    		guiFlags = guiFlags.append("M"); //$NON-NLS-1$
    	if (isRequired())
    		guiFlags = guiFlags.append("Q"); //$NON-NLS-1$
    	
    	if (hasNoDefectFixes())
    		guiFlags = guiFlags.append("E");

    	// Outstanding dependencies and special instructions share the one "I" letter.
    	if ( hasODeps() || hasSpecialInstructions())
    		guiFlags = guiFlags.append("I"); //$NON-NLS-1$
    	
    	
    	if (hasHardwareEnablement())
    		guiFlags = guiFlags.append("H");

    	if (hasInstallRating()){
    		String s = getInstallRating();
    		// An install rating outside INSTALL_1 to INSTALL_3 adds no digit.
    		if (INSTALL_RATING_1.equals(s))
    			guiFlags = guiFlags.append("1"); //$NON-NLS-1$
    		else if (INSTALL_RATING_2.equals(s))
    			guiFlags = guiFlags.append("2"); //$NON-NLS-1$
    		else if (INSTALL_RATING_3.equals(s))
    			guiFlags = guiFlags.append("3"); //$NON-NLS-1$
    	}
    	return parentFlags + guiFlags.toString();
    }

    /**
     * True only for OpenVMS ids containing "UPDATE" and Tru64 ids containing "AS00". Every other
     * type gives false.
     */
    public boolean isPMCAggregate() {
        if (IPatchTypes.OPENVMS.equals(getType())) {
            if (getId().toString().indexOf("UPDATE") > -1) {
                return true;
            }
        } else if (IPatchTypes.TRU64.equals(getType())) {
            if (getId().toString().indexOf("AS00") > -1) {
                return true;
            }
        }
        return false;
    }

    public boolean isOVMSLayeredProduct() {
        boolean lp = false;
        if (IPatchTypes.OPENVMS.equals(getType())) {
            String pidStr = getId().toString();
            List ctxs = getOSApplies();
            // getOSApplies() must not return null here. Only ids applying to more than one OS
            // context qualify. Of ids starting with "ALP", only the "ALP_" form qualifies, e.g.
            // "ALP_X" gives true and "ALPX" gives false.
            if (ctxs.size() > 1) {
                if (!pidStr.startsWith("ALP") || pidStr.startsWith("ALP_")) {
                    lp = true;
                }
            }
        }
        return lp;
    }
}
