package com.hp.csrd.patchcore.common.patchset;

import com.hp.csrd.patchcore.common.aggr.HPUXPatchSetId;
import com.hp.csrd.patchcore.common.context.OSId;
import com.hp.csrd.patchcore.common.strategy.StrategyId;
import com.hp.csrd.patchcore.exception.PatchException;

import java.rmi.RemoteException;
import java.util.List;

/**
 * Allows access to all the HPUX patch sets.
 */
public interface IHPUXPatchSetProvider {

    static final String 
    rcsHeader = "$Header: /PatchCore/src/com/hp/csrd/patchcore/common/patchset/IHPUXPatchSetProvider.java 11 2005/08/08 10:39:30 -0600 jdoe $";

    /**
     * Both methods declare RemoteException, so implementations may be remote and callers must
     * handle transport failures as well as PatchException. The returned lists are untyped, and the
     * implementation decides their element types.
     */
    public List getAllHPUXPatchSetDescs(boolean withLabel)
        throws PatchException, RemoteException;

    /**
     * Locates the HPUXPatchSets that match the specified HPUX Patch Set, OSId and
     * Strategy.
     * @param hpuxPatchSetId id of the HPUXPatchSet
     * @param osId id of the target OS
     * @param strategyId id of the update strategy
     * @return list of patch sets
     * @throws PatchException on error
     * @throws RemoteException on error
     */
    public List locateHPUXPatchSets(HPUXPatchSetId hpuxPatchSetId, OSId osId,
                                  StrategyId strategyId)
        throws PatchException, RemoteException;

}
