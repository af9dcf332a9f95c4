package com.hp.csrd.patchcore.common.system;

import com.hp.csrd.patchcore.common.aggr.AggrContentId;
import com.hp.csrd.patchcore.common.context.OSId;
import com.hp.csrd.patchcore.common.fileset.SoftwareSpec;
import com.hp.csrd.patchcore.common.id.IIdentified;
import com.hp.csrd.patchcore.common.patch.Patch;
import com.hp.csrd.patchcore.common.patch.PatchId;
import com.hp.csrd.patchcore.common.product.SDProductId;

import java.net.URL;
import java.util.List;

/**
 * Read-only view of one system's or depot's installed software, as gathered by a collection
 * script.
 */
public interface IPatchSystem
    extends IIdentified {
    public static final String rcsHeader =
        "$Header: /PatchCore/src/com/hp/csrd/patchcore/common/system/IPatchSystem.java 52 2006/10/25 14:46:07 -0600 builder $";
    
    /**
     * Collector names recorded through setCollInfo. Systems built from a PSF are always tagged
     * CPM_COLLECTOR.
     */
    public final static String CPM_COLLECTOR = "cpm_collect.sh";
    public final static String SWAINV_COLLECTOR = "swainv";
    public final static String UNKNOWN_COLLECTOR = "unknown";
    
    public SystemId getSystemId(
    );
    
    public String getDisplayString(
    );
    
    /**
     * Ask if the system shows the patch installed.
     * If a patch is installed, then so are all of its ancestors.
     * @param patchId patch to ask about
     * @return true if the patch is installed, false if not.
     */
    public boolean isPatchInstalled(
    PatchId patchId
    );
    
    /**
     * This tests one exact fileset spec. For PSF-built systems, the specs take the form
     * product.fileset,fr=rev,fa=arch,v=HP.
     */
    public boolean isFilesetInstalled(
    SoftwareSpec instance
    );   
    
    /**
     * Returns the OS and HW type this system is 
     */
    public OSId getOSId();
    /**
     * This is the only setter in this interface, so callers can retarget the OS context after
     * construction.
     */
    public void setOSId(OSId os);
    
    /**
     * For PSF-built systems these return the lists given at construction. They hold PatchId,
     * SoftwareSpec, SDProductId and HPUXPatchBundleId elements, in that order of methods.
     */
    public List getAllInstalledPatches();
    public List getAllInstalledFilesets();
    public List getAllInstalledSWProducts();
    public List getAllInstalledAggregates();
    
    /**
     *  This method should return whether or not a patch applies to this system
     */
    public boolean applies( Patch patch );
    
    /**
     * Get the collection script used to obtain the patch installation data
     * for this system.
     * @return the collection script or <code>null</code> if unknown
     */
    public String getCollScript();
    
    /**
     * Get the collection utility version used to obtain the file from this
     * system.
     * @return the collection utility version or <code>null</code> if unknown
     */
    public String getCollVers();
    
    /**
     * Determine if the patch system is of the specified HW model.
     * The patch system may have multiple models or a subtype (indicated
     * for PA-RISC systems by the number of processors).
     * @param model the HW model to test.
     * @param exact if <code>true</code>, looks for exact string match, 
     * otherwise search for string within model.
     * @return <code>true</code> if it is of that model else <code>false</code>
     */
    public boolean matchesModelAndProc(String model, boolean exact);
    
    /**
     * This tests an exact product id, whereas matchesSWProduct works from a name and a revision
     * that may be "*".
     */
    public boolean isSWProductInstalled(SDProductId prodInstance);
    /**
     * Check whether a software product (or suite) exists on the system.
     * Note that a frequent case will be requesting a suite but finding SOME
     * of its members installed (not ALL).
     * Note also that the revision may be "*" meaning ANY.
     * @param prodName the product name (or suite name) to look for
     * @param prodRev the product revision to look for or "*" for any
     */
    public boolean matchesSWProduct(
    String prodName, String prodRev);
    
    /**
     * This tests an exact bundle id of the form name:version.
     */
    public boolean isAggregateInstalled(
    AggrContentId bundleId
    );
    /**
     * Only a prefix of an installed bundle name has to match here.
     */
    public boolean doesAnInstalledAggStartWith(
    String bundleStem
    );
    public boolean matchesAggregate(
    String bundleName, String bundleVers);
    
    /**
     * Get the physical systems that make up this system.
     * @return the list of physical systems that make up this PatchSystem
     * or <code>null</code> if we don't know any details on the physical
     * system.
     */
    public List getPhysicalSystemDescriptions();
    
    /**
     * A description of the whole system, as opposed to its individual physical systems.
     */
    public PatchSystemDescription getPatchSystemDescription();
    
    public String getModelDesc();
    
    public URL getSource();
    
    /**
     * PSF-built systems take this from a constructor flag. The creator passes false for files that
     * are not depot masters.
     */
    public boolean isDepot();
    
}
