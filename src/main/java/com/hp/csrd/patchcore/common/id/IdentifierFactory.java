package com.hp.csrd.patchcore.common.id;

import com.hp.csrd.patchcore.common.aggr.AggrContentId;
import com.hp.csrd.patchcore.common.aggr.AggrPatchId;
import com.hp.csrd.patchcore.common.aggr.DepotId;
import com.hp.csrd.patchcore.common.aggr.HPUXPatchBundleId;
import com.hp.csrd.patchcore.common.aggr.HPUXPatchSetId;
import com.hp.csrd.patchcore.common.aggr.OVMSAggrKitId;
import com.hp.csrd.patchcore.common.aggr.ReleaseId;
import com.hp.csrd.patchcore.common.aggr.Tru64AggrKitId;
import com.hp.csrd.patchcore.common.context.OSId;
import com.hp.csrd.patchcore.common.doc.DocId;
import com.hp.csrd.patchcore.common.patch.PatchId;
import com.hp.csrd.patchcore.common.product.ProductId;
import com.hp.csrd.patchcore.common.strategy.StrategyId;
import com.hp.csrd.patchcore.common.system.SystemId;

import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Static helper methods for common identifiers
 */
public abstract class IdentifierFactory {
	public static final String rcsHeader = "$Header: /PatchCore/src/com/hp/csrd/patchcore/common/id/IdentifierFactory.java 25 2006/01/06 18:02:54 -0700 devuser $";


	/**
	 * Identify the id type and create a sub-class instance of an Identifier
	 *
	 * @param s id String (null safe)
	 * @return Identifier null if s is null or the id type is unknown
	 */
	public static Identifier toIdentifier(String s) {
		if (s == null) {
			return null;
		}

		int pos_start = s.indexOf(':');
		if (pos_start == -1) {
			// can not determine id type, assume a patch id
			return new PatchId(s);
		}

		String idType = s.substring(0, pos_start);
		String idString = s.substring(pos_start + 1);

		if ("patch".equals(idType)) {
			return new PatchId(idString);
		}
		else if ("patchSet".equals(idType)) {
			return new HPUXPatchSetId(idString);
		}
		else if ("ovmsAggr".equals(idType)) {
			return new OVMSAggrKitId(idString);
		}
		else if ("aggrPatch".equals(idType)) {
			return new AggrPatchId(idString);
		}
		else if ("bundle".equals(idType)) {
			return new AggrContentId(idString);
		}
		else if ("release".equals(idType)) {
			return new ReleaseId(idString);
		}
		else if ("depot".equals(idType)) {
			return new DepotId(idString);
		}
		else if ("tru64Aggr".equals(idType)) {
			return new Tru64AggrKitId(idString);
		}
		else if ("patchBundle".equals(idType)) {
			return new HPUXPatchBundleId(idString);
		}
		else if ("doc".equals(idType)) {
			return new DocId(idString);
		}
		else if ("product".equals(idType)) {
			return new ProductId(idString);
		}
		else {
			return null;
		}
	}

	/**
	 * Return a string list of identifiers which are white space, comma, or
	 * quote separated into a vector of single Identifiers
	 *
	 * @param list String
	 * @return Vector
	 */
	public static Vector parse(String list) {
		Vector ids = new Vector();

		if (list != null) {
			StringTokenizer st = new StringTokenizer(list,
				                                     Identifier.PARSE_SEP);

			while (st.hasMoreTokens()) {
				// use factory method to create most
				// appropriate identifier
				Identifier id = toIdentifier(st.nextToken());
				if (Identifier.isNull(id) == false) {
					ids.addElement(id);
				}
			}
		}

		return ids;
	}

	/**
	 * Return null if (s == null || s.trim().length() ==0)
	 *
	 * @param s String
	 * @return String
	 */
	private static String clean(String s) {
		if (s == null) {
			return null;
		}

		s = s.trim();
		if (s.length() == 0) {
			return null;
		}

		return s;
	}

	/**
	 * Return an OSId, trims external whitespace (leading and trailing)
	 * @param s OSId identifier string
	 *
	 * @return OSId
	 */
	public static OSId toOSId(String s) {
		String ts = clean(s);
		if (ts == null) {
			return null;
		}

		return new OSId(ts);
	}

	/**
	 * Return a StrategyId, trims external whitespace (leading and trailing)
	 * @param s Strategy identifier string
	 *
	 * @return StrategyId
	 */
	public static StrategyId toStrategyId(String s) {
		String ts = clean(s);
		if (ts == null) {
			return null;
		}

		return new StrategyId(ts);
	}

	/**
	 * Return a PatchId, trims external whitespace (leading and trailing)
	 * @param s String id
	 *
	 * @return PatchId
	 */
	public static PatchId toPatchId(String s) {
		String ts = clean(s);
		if (ts == null) {
			return null;
		}

		return new PatchId(ts);
	}

	/**
	 * Return a SystemId, trims external whitespace (leading and trailing)
	 * @param s String id
	 *
	 * @return SystemId
	 */
	public static SystemId toSystemId(String s) {
		String ts = clean(s);
		if (ts == null) {
			return null;
		}

		return new SystemId(ts);
	}

	/**
	 * Return a HPUXPatchSetId, trims external whitespace (leading and trailing)
	 * @param s String id
	 *
	 * @return HPUXPatchSetId
	 */
	public static HPUXPatchSetId toHPUXPatchSetId(String s) {
		String ts = clean(s);
		if (ts == null) {
			return null;
		}

		return new HPUXPatchSetId(ts);
	}

}
