package com.hp.csrd.patchcore.common.system;

import com.hp.csrd.patchcore.common.context.OSId;

import java.io.Serializable;
import java.util.Date;
import java.util.List;
import java.util.Vector;

/**
 * A PatchSystem describing a single physical system read from a PSF.
 */
public class PSFPatchSystem extends PatchSystem implements IPatchSystem, Serializable  {
     
    /**
     * A PSF that is not a depot master describes exactly one physical system.
     */
    public static final String rcsHeader =
      "$Header: /PatchCore/src/com/hp/csrd/patchcore/common/system/PSFPatchSystem.java 57 2006/10/25 14:46:08 -0600 builder $";
    
	/**
	 * Create an instance.
	 * @param id the identifier
	 * @param displayString a user readable description of the system (IP address, domain name).
	 * @param pids installed patches in node
	 * @param fsids installed filesets in node
	 * @param prodids installed swProducts in node
	 * @param bundleids installed patchBundles in node
	 * @param ctx OS/hardware context
	 * @param mod hardware model
	 * @param nprocs number of processors
	 * @param collType collection script
	 * @param collVers version of that collection script
	 * @param creationDate Date collected. can be null
	 * @param isDepot if true, then this system is a depot
	 */
	public PSFPatchSystem(
	SystemId id, String displayString,
	List pids, List fsids, List prodids, List bundleids,
	OSId ctx, String mod, int nprocs,
	String collType, String collVers,Date creationDate, boolean isDepot) {
		
		this.setSystemId(id);
        this.setDisplayString(displayString);
        this.setPatches(pids);
		this.setFilesets(fsids);
		this.setSWProducts(prodids);
		this.setAggregates(bundleids);
		this.setOSId(ctx);
        
        // A new Vector for each instance, so no two systems share the list.
        Vector physicalSystemDescriptions = new Vector();
        // The only physical description is built from this system's own id, model and processor
        // count.
        PhysicalSystemDescription phySysDesc = new PhysicalSystemDescription(id, mod, nprocs);
        physicalSystemDescriptions.add(phySysDesc);
        
        // getPhysicalSystemDescriptions therefore always has exactly one element here.
        this.setPhysicalSystemDescriptions(physicalSystemDescriptions);
		this.setCollInfo(collType, collVers);
		this.setCreationDate(creationDate);
		this.setIsDepot(isDepot);
	}
}
