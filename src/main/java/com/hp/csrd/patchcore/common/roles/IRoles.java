package com.hp.csrd.patchcore.common.roles;

/**
 * Each answer applies to the user of the current session. Callers decide patch visibility, media
 * requests and internal status from these flags.
 */
public interface IRoles {
    public static final String rcsHeader = "$Header: /PatchCore/src/com/hp/csrd/patchcore/common/roles/IRoles.java 4 2005/03/23 17:16:13 -0700 jdoe $";

/*-------------------------------------------------------------------------------
                              Access methods
-------------------------------------------------------------------------------*/
    /**
     * Tests if the <code>Session's User</code> can see all patches.
     * @return TRUE if the user can see restricted patches.
     */
	public boolean canSeeAllPatches() ;

    /**
     * Tests if the <code>Session's User</code> can request patches
     * be sent via media.
     * @return TRUE if the user can request media sends.
     */
    public boolean canRequestPatchesViaMedia() ;

    /**
     * Tests if the <code>Session's User</code> is internal.
     * @return TRUE if the user is an internal user.
     */
    public boolean isInternal() ;

}
