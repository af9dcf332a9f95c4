package com.hp.csrd.patchcore.cbo.bean.aggr;

import com.hp.csrd.patchcore.common.aggr.AggrContent;
import com.hp.csrd.patchcore.common.context.OSId;
import com.hp.csrd.patchcore.common.id.IIdentified;
import com.hp.csrd.patchcore.common.id.IdentifiedHelper;
import com.hp.csrd.patchcore.common.id.Identifier;
import com.hp.csrd.patchcore.exception.PatchException;
import com.hp.csrd.patchcore.exception.WrappedException;

import java.rmi.RemoteException;
import java.util.Iterator;
import java.util.List;

public class AggregateCBOHelper {

	/**
	 * helper method that finds the aggregate in the given list which is,
	 * or contains, the given aggregate or one of its replacements
	 */
	public static AggrContent coversAggrOrSuccessor(
			IAggregateCBO aggregates,
			AggrContent aggr,
			List patchAggregates,
			OSId osId)
			throws PatchException {
		AggrContent ret = null;

		// Walks aggr and then each replacement until getReplacement yields null. ret keeps the
		// match from the latest step that had one, so a successor found later overrides an earlier
		// match. A null aggr returns null at once.
		while (aggr != null) {
			Identifier aggrId = aggr.getId();
			IIdentified ii =
				IdentifiedHelper.locateById(aggrId, patchAggregates);
			if (ii != null) {
				ret = (AggrContent) ii;
			} else {
				// With no exact id entry, scan for an entry that contains the id; if several do,
				// the last in list order wins.
				Iterator ie = patchAggregates.iterator();
				while (ie.hasNext()) {
					AggrContent patchAggr = (AggrContent) ie.next();
					if (patchAggr.contains(aggrId)) {
						ret = patchAggr;
					}
				}
			}
			try {
				// follow the replacement chain; a match for a later
				// replacement supersedes an earlier one
				aggr = aggregates.getReplacement(aggr, osId);
			} catch (RemoteException re) {
				// Remote failures are rethrown wrapped, so callers see one exception path.
				throw new WrappedException("system", "coversAggrOrSuccessor", re);
			}
		}

		return ret;
	}
}
