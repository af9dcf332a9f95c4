package com.hp.csrd.patchcore.cbo.bean.aggr;

import com.hp.csrd.patchcore.common.aggr.AggrContent;
import com.hp.csrd.patchcore.common.aggr.AggrContentId;
import com.hp.csrd.patchcore.common.aggr.Depot;
import com.hp.csrd.patchcore.common.aggr.DepotId;
import com.hp.csrd.patchcore.common.aggr.HPUXPatchBundle;
import com.hp.csrd.patchcore.common.aggr.HPUXPatchBundleId;
import com.hp.csrd.patchcore.common.aggr.HPUXPatchSetId;
import com.hp.csrd.patchcore.common.aggr.OVMSAggrKit;
import com.hp.csrd.patchcore.common.aggr.OVMSAggrKitId;
import com.hp.csrd.patchcore.common.aggr.PatchLocationInfo;
import com.hp.csrd.patchcore.common.aggr.Release;
import com.hp.csrd.patchcore.common.aggr.ReleaseId;
import com.hp.csrd.patchcore.common.aggr.Tru64AggrKit;
import com.hp.csrd.patchcore.common.aggr.Tru64AggrKitId;
import com.hp.csrd.patchcore.common.context.OSId;
import com.hp.csrd.patchcore.common.patch.Patch;
import com.hp.csrd.patchcore.common.patchset.IHPUXPatchSetProvider;
import com.hp.csrd.patchcore.common.request.IDiagnose;
import com.hp.csrd.patchcore.common.request.IReloadCache;
import com.hp.csrd.patchcore.common.shared.IContentProvider;
import com.hp.csrd.patchcore.common.strategy.StrategyId;
import com.hp.csrd.patchcore.common.system.IPatchSystem;
import com.hp.csrd.patchcore.exception.PatchException;

import java.rmi.RemoteException;
import java.util.List;
import java.util.Map;

/**
 * IAggregateCBO is a central repository for the different aggregate types
 * (releases/hpux patch bundles/ovms aggregates)
 */
public interface IAggregateCBO extends IReloadCache, IDiagnose, IHPUXPatchSetProvider, IContentProvider {

	/**
	 * RCS keyword string. Revision control expands it when files are checked in, so it is not
	 * meant to be edited by hand.
	 */
	public final static String rcsHeader =
		"$Header: /PatchCore/src/com/hp/csrd/patchcore/cbo/bean/aggr/IAggregateCBO.java 37 2006/03/06 18:42:02 -0700 devuser $";

	/**
	 * Resource file names. The test loader reads the data through the LOAD and LOAD_IPATCH arrays
	 * below, not through these names one by one.
	 */
	public final static String HPUX_AGGREGATES_FILE = "hpuxaggregate.xml";
	public final static String OVMS_AGGREGATES_FILE = "ovmsaggregate.xml";
    public final static String TRU64_AGGREGATES_FILE = "tru64aggregate.xml";
    public final static String PATCHSETS_FILE = "hpuxpatchsets.xml";
	/**
	 * The groups file appears only in LOAD_IPATCH. LOAD leaves it out.
	 */
	public final static String PATCHSET_GROUPS = "groups.xml";
	
    /**
     * these are the resource files we use to load up ram in tests
     */
	public static final String[] LOAD =
		{
			HPUX_AGGREGATES_FILE,
			OVMS_AGGREGATES_FILE,
            TRU64_AGGREGATES_FILE,
            PATCHSETS_FILE };

	/**
	 * Loads only the patch set files and none of the aggregate files. Aggregate lookups would then
	 * have no hpux, ovms or tru64 data to work on.
	 */
	public static final String[] LOAD_IPATCH =
			{
					PATCHSETS_FILE,
					PATCHSET_GROUPS};
	
	public static final String SET_IPATCH =
		"IPATCH";
    
	/**
	 * get all releases
	 * @return List
	 */
	public List getAllReleases() throws PatchException, RemoteException;

	/**
	 * get all hpux patch bundles
	 * @return List
	 */
	public List getAllHPUXPatchBundles() throws PatchException, RemoteException;

	/**
	 * get details of a specific hpux patch bundle
	 * @return HPUXPatchBundle
	 */
	public HPUXPatchBundle getHPUXPatchBundle(HPUXPatchBundleId id)
		throws PatchException, RemoteException;

	/**
	 * helper method to get the appropriate replacement aggr (if any)
	 * @return AggrContent
	 */        
	public AggrContent getReplacement(AggrContent aggr, OSId osContext)
		throws PatchException, RemoteException;

	/**
	 * Same lookup keyed by id instead of by content. AggregateCBOHelper.coversAggrOrSuccessor
	 * keeps calling the AggrContent form until it returns null. Every replacement chain must
	 * therefore end in null and never loop back, or that helper never returns.
	 */
	public AggrContent getReplacement(AggrContentId aggrId, OSId osContext)
		throws PatchException, RemoteException;

	/**
	 * get the recommended hpux bundles for this particular os context
	 * @return List
	 */
	public List getRecHPUXPatchBundlesForOS(OSId id)
		throws PatchException, RemoteException;

	/**
	 * get details of a specific release
	 * @return Release
	 */
	public Release getRelease(ReleaseId id)
		throws PatchException, RemoteException;

	/**
	 * get details of a list of hpux patch bundles
	 * @return List
	 */
	public List getHPUXPatchBundles(List ids) throws PatchException, RemoteException;

	/**
	 * get the releases that the specific aggregate is contained in
	 * @return List
	 */
	public List getReleasesForAggr(AggrContentId aggrId) throws PatchException, RemoteException;

	/**
	 * locate each of the given patches in the aggregates
	 * @return List
	 */
	public List locatePatches(List patches)
		throws PatchException, RemoteException;

	/**
	 * locate the releases that contain the given patch
	 * @return PatchLocationInfo
	 */
	public PatchLocationInfo locatePatchInReleases(Patch patch) throws PatchException, RemoteException;

	/**
	 * gets all hp-ux patchsets
	 * the patchsets are mapped by their id (string)
	 */
	public Map getAllHPUXPatchSets() throws PatchException, RemoteException;

	/**
	 * method to retrieve the patch sets that are relative to the given
	 * patchset, environment, and strategy.
	 * The first HPUXPatchSet in the list returned will be the HPUXPatchSet
	 * whose id was passed as param setId.
	 */
	public List locateHPUXPatchSets(
		HPUXPatchSetId setId,
		IPatchSystem env,
		StrategyId strategyId)
		throws PatchException, RemoteException;

	/**
	 * @param systemContext identifies the operating system of the system
	 * that will use the returned hpux patch sets
	 */
	public List locateHPUXPatchSets(
		HPUXPatchSetId setId,
		OSId systemContext,
		StrategyId strategyId)
		throws PatchException, RemoteException;

	/**
	 * get all ovms aggregates
	 * @return List
	 */
	public List getAllOVMSAggregates() throws PatchException, RemoteException;

    /**
     * get all tru64 aggregates
     * @return List
     */
    public List getAllTru64Aggregates() throws PatchException, RemoteException;

    /**
	 * get details of a specific ovms aggr kit
	 * @param id OVMSAggrKitId
	 * @return OVMSAggrKit
	 */
	public OVMSAggrKit getOVMSAggrKit(OVMSAggrKitId id)
		throws PatchException, RemoteException;

    /**
     * get details of a specific tru64 aggr kit
     * @param id Tru64AggrKitId
     * @return Tru64AggrKit
     */
    public Tru64AggrKit getTru64AggrKit(Tru64AggrKitId id)
        throws PatchException, RemoteException;

    /**
	 * gets a list of all defined HP-UX depots
	 * @return List
	 */
	public List getAllHPUXDepots() throws PatchException, RemoteException;

	/**
	 * get details of a specific hpux depot
	 * @return Depot
	 */
	public Depot getHPUXDepot(DepotId id) throws PatchException, RemoteException;

	/**
	 * Batch form of getAggrContent below, taking a list of ids instead of a single one.
	 */
	public List getAggrContents(List ids) throws PatchException, RemoteException;

    /**
	 * get the aggregate content data (or a specific hpuxpatchbundle details)
	 * @return AggrContent
	 */
	public AggrContent getAggrContent(AggrContentId idObj) throws PatchException, RemoteException;

}
