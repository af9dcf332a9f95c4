/*
 * Turns a patch set id into the patches it stands for on a given system, and splits them by
 * applicability. getPatchSet first builds a candidate list chosen by the id: critical patches
 * filtered by the strategy's minimum critical rating, security patches, or, for ids starting with
 * "IPATCH", every patch contained in the matching patch sets. Any other id throws. It then filters
 * the candidates against the system and the applicability mode, and returns a Triple of
 * (candidates, applicable, not applicable). Callers reach the one shared instance through
 * getInstance.
 */
package com.hp.csrd.patchcore.asl.analyzer;

import com.hp.csrd.patchcore.cbo.bean.aggr.AggregateCBO;
import com.hp.csrd.patchcore.cbo.bean.patch.IPatchCBO;
import com.hp.csrd.patchcore.cbo.bean.patch.PatchCBO;
import com.hp.csrd.patchcore.cbo.data.CBOSearchResult;
import com.hp.csrd.patchcore.cbo.strategy.PatchStrategy;
import com.hp.csrd.patchcore.common.aggr.HPUXPatchSet;
import com.hp.csrd.patchcore.common.aggr.HPUXPatchSetId;
import com.hp.csrd.patchcore.common.context.OSId;
import com.hp.csrd.patchcore.common.id.IdentifierHelper;
import com.hp.csrd.patchcore.common.strategy.StrategyId;
import com.hp.csrd.patchcore.common.system.IPatchSystem;
import com.hp.csrd.patchcore.exception.InvalidFieldException;
import com.hp.csrd.patchcore.exception.PatchException;
import com.hp.csrd.patchcore.util.Triple;
import com.hp.csrd.patchcore.util.log.PatchLog;

import java.rmi.RemoteException;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

public class PatchSetManager implements IPatchSetManager {
    public static final String rcsHeader = "$Header: /PatchCore/src/com/hp/csrd/patchcore/asl/analyzer/PatchSetManager.java 32 2006/06/29 17:18:49 -0600 devuser $";

	private static PatchSetManager instance = null;
	
	/**
	 * The constructor is private, so getInstance is the only way to obtain a manager.
	 */
	private PatchSetManager() {}
	
	public Triple getPatchSet(HPUXPatchSetId psid,IPatchSystem system,
				PatchStrategy strategy, StrategyId applicMode) throws PatchException, RemoteException {

		IPatchCBO patchCBO = PatchCBO.create();
		String psidStr = psid.toString();
		OSId osId = system.getOSId();

    	PatchLog.logDebug(this,"getPatchSet " + psid +
				" in context " + osId + " strategy " +
				strategy.getId());
		// first, get all valid patch ids in the set for the specific OS/model
		List list;
		// This compares by value, so any id equal to the SET_CRITICAL or SET_SECURITY
		// constant matches. Other ids fall through to the prefix test.
		if(psid.equals(SET_CRITICAL)) {
			// Only the critical branch uses the strategy's minimum critical rating; the security
			// branch takes just the OS id.
			list = patchCBO.locateCriticalPatches(osId,strategy.getMinCriticalRating());
		} else if(psid.equals(SET_SECURITY)) {
			list = patchCBO.locateSecurityPatches(osId);
		} else if (psidStr.startsWith("IPATCH")) {
			// collect the patch ids contained in the matching patch sets,
			// then load those patches
			HPUXPatchSetId ipsid = new HPUXPatchSetId(psidStr.substring("IPATCH".length()+1));
			Vector patchIds = new Vector();
			// ipsid drops "IPATCH" plus the one character after it, so "IPATCH:X" becomes "X",
			// which is how PatchSetAnalyzer builds these ids; the strategy id selects which
			// matching sets are returned.
			List patchSets = AggregateCBO.create().locateHPUXPatchSets(ipsid,system,strategy.getStrategyId());
			for(Iterator iter = patchSets.iterator();iter.hasNext();) {
				HPUXPatchSet ps = (HPUXPatchSet)iter.next();
				List ids = ps.getContains();
				patchIds.addAll(ids);
			}
			// Several sets can contain the same patch, so ids are made unique before lookup; ids
			// not found for this OS are dropped, since only getFound is loaded.
			CBOSearchResult cbosr = patchCBO.locatePatchIds(IdentifierHelper.unique(patchIds), osId);
			list = patchCBO.getPatches(cbosr.getFound());
		} else {
			throw new InvalidFieldException("business",psid," unknown patch set");
		}
		PatchLog.logDebug(this,"prefiltered set contains "+(list==null ? 0 :list.size())+" patches.");
		// then select on current status and inventory
		CBOSearchResult cbosr = patchCBO.locateApplicablePatches(list,osId,system,applicMode);
		PatchLog.logDebug(this,"filtered set contains "+(cbosr.getFound() == null ? 0 :cbosr.getFound().size())+" patches.");
		// PatchSetAnalyzer reads the second and third elements as Vectors, sorts them, and reports
		// the second as missing patches.
		Triple t = new Triple(list,cbosr.getFound(),cbosr.getNotFound());
		return t;
	}
	
	/**
	 * The instance is created on the first call, and every later call returns that same object.
	 */
	public static PatchSetManager getInstance() {
		if (instance == null) instance = new PatchSetManager();
		return instance;
	}

}
