/*
 * Models a depot defined by several physical systems. The constructor stores the installed patch,
 * fileset, product and aggregate lists, the OS context, the physical system descriptions and the
 * collection info through PatchSystem setters. getModelDesc puts a heading line before the
 * inherited model description, which is indented by two spaces.
 */
package com.hp.csrd.patchcore.common.system;

import com.hp.csrd.patchcore.common.context.OSId;
import com.hp.csrd.patchcore.util.xml.XMLHelper;

import java.util.Date;
import java.util.List;
import java.util.Vector;

public class DepotMasterPatchSystem
    extends PatchSystem {
    
    public static final String rcsHeader =
        "$Header: /PatchCore/src/com/hp/csrd/patchcore/common/system/DepotMasterPatchSystem.java 28 2006/10/25 14:46:06 -0600 builder $";
    
    public DepotMasterPatchSystem(
    SystemId id, String displayString,
    List pids, List fsids, List prodids, List  bundleids,
    OSId ctx, Vector depotSystems, String collVers, Date creationDate) {
        
        this.setSystemId(id);
        this.setDisplayString(displayString);
        this.setPatches(pids);
        this.setFilesets(fsids);
        this.setSWProducts(prodids);
        this.setAggregates(bundleids);
        this.setOSId(ctx);
        this.setPhysicalSystemDescriptions(depotSystems);
        // The collector is always recorded as cpm_collect.sh, so collVers is taken as that
        // script's version.
        this.setCollInfo(IPatchSystem.CPM_COLLECTOR, collVers);
        this.setCreationDate(creationDate);
        // Every instance of this class is flagged as a depot.
        this.setIsDepot(true);
    }
    
    /**
     * @see com.hp.csrd.patchcore.common.system.PatchSystem#getModelDesc()
     */
    public String getModelDesc() {
        String INDENT = "  ";
        StringBuffer strBuf = new StringBuffer();
        strBuf.append("The systems used to define this depot are:" + XMLHelper.NL);
        // The superclass text is built with the two-space indent and placed after the heading
        // line.
        strBuf.append(super.getModelDesc(INDENT));
        return strBuf.toString();
    }
    
}
