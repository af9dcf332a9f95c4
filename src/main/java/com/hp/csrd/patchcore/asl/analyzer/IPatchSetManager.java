package com.hp.csrd.patchcore.asl.analyzer;

import com.hp.csrd.patchcore.cbo.strategy.PatchStrategy;
import com.hp.csrd.patchcore.common.aggr.HPUXPatchSetId;
import com.hp.csrd.patchcore.common.strategy.StrategyId;
import com.hp.csrd.patchcore.common.system.IPatchSystem;
import com.hp.csrd.patchcore.exception.PatchException;
import com.hp.csrd.patchcore.util.Triple;

import java.rmi.RemoteException;

/**
 * The IPatchSetManager is the interface through which all users of patch sets
 * should go.
 */

public interface IPatchSetManager  {
    /** holds rcsheader information */
    public final static String rcsHeader =
        "$Header: /PatchCore/src/com/hp/csrd/patchcore/asl/analyzer" +
        "/IPatchSetManager.java 18 2006/06/29 17:18:48 -0600 devuser $";

    /** Critical patch set id constant. */
    public final static HPUXPatchSetId SET_CRITICAL =
        new HPUXPatchSetId("CRITICAL");

    /** Security patch set id constant. */
    public final static HPUXPatchSetId SET_SECURITY =
        new HPUXPatchSetId("SECURITY");


     /** Returns the requested patch set.
       * @param  patchSetId The id of the patch set to retrieve
       * @param ps  Patch system that is being updated
       * @param strat contains a set of filters that are used to filter out
       *              unwanted patches out of the aggregate.Patch subscription
       *              selection,etc.
       * @param sid the strategy id to highlight.
       * @return A patch set
       * @throws  PatchException  if the requested patch set isn't found
       **/
      public Triple getPatchSet(
               HPUXPatchSetId patchSetId,
               IPatchSystem ps,
               PatchStrategy strat,
               StrategyId sid) throws
         PatchException, RemoteException;

}
