package com.hp.csrd.patchcore.common.patch;

/**
 * Interface for type of patches
 *
 *
 */
public interface IPatchTypes{

    /** String containing Version information and Modification history */
    static public final String rcsHeader = "$Header: /PatchCore/src/com/hp/csrd/patchcore/common/patch/IPatchTypes.java 10 2005/06/22 13:35:18 -0600 devuser $";  //$NON-NLS-1$

    /**
     * Domain Patches
     */
    public final static String DOMAIN      = "DM";  //$NON-NLS-1$

    /**
     * Bundles
     */
    public final static String BUNDLES     = "BU";  //$NON-NLS-1$

    /**
     * Firmware Updates
     */
    public final static String FIRMWARE    = "FW";  //$NON-NLS-1$

    /**
     * HPUX Patchess
     */
    public final static String HPUX        = "HP";  //$NON-NLS-1$

    /**
     * Linux Patches
     */
    public final static String LINUX       = "LI";  //$NON-NLS-1$

    /**
     * MPEIX Patches
     */
    public final static String MPEIX        = "MP";  //$NON-NLS-1$

    /**
     * Multivendor Patches
     */
    public final static String MULTIVENDOR = "MV";  //$NON-NLS-1$

    /**
     * OpenVMS Patches
     */
    public final static String OPENVMS     = "OV";  //$NON-NLS-1$

    /**
     * Product Patches
     */
    public final static String PRODUCT     = "PR";  //$NON-NLS-1$

    /**
     * Tru64 Patches
     */
    public final static String TRU64       = "TR";  //$NON-NLS-1$

    /**
     * Windows Patches
     */
    public final static String WINDOWS     = "WI";  //$NON-NLS-1$

    /**
     * List of all known patch types. <b>Does not</b> include {@link #DOMAIN}.
     */
    public final static String[] patchTypes =
    {
        BUNDLES, FIRMWARE, HPUX, LINUX, MPEIX, MULTIVENDOR, OPENVMS, PRODUCT, TRU64, WINDOWS
    };

}
