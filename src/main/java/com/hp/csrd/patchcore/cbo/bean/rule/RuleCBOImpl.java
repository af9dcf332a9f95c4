package com.hp.csrd.patchcore.cbo.bean.rule;

import com.hp.csrd.patchcore.common.context.OSId;
import com.hp.csrd.patchcore.common.doc.DocImpl;
import com.hp.csrd.patchcore.common.doc.SimpleDocImpl;
import com.hp.csrd.patchcore.common.id.IdentifierHelper;
import com.hp.csrd.patchcore.common.patch.PatchId;
import com.hp.csrd.patchcore.common.rule.PatchAppliesTrigger;
import com.hp.csrd.patchcore.common.rule.Rule;
import com.hp.csrd.patchcore.common.rule.RuleTrigger;
import com.hp.csrd.patchcore.common.shared.DataLoader;
import com.hp.csrd.patchcore.exception.ObjectNotLocatedException;
import com.hp.csrd.patchcore.exception.PatchException;
import com.hp.csrd.patchcore.util.log.PatchLog;
import com.hp.csrd.patchcore.util.objectcache.ObjectCache;
import com.hp.csrd.patchcore.util.xml.XMLHelper;

import java.util.Iterator;
import java.util.List;
import java.util.Vector;

public class RuleCBOImpl implements IRuleCBO {
	public static final String rcsHeader =
		"$Header: /PatchCore/src/com/hp/csrd/patchcore/cbo/bean/rule/RuleCBOImpl.java 6 2006/12/22 12:05:20 -0700 zweifel $";

	// cache constants
	public static final String CACHEAREA = "RULEDB";
	private static final String ALL_RULES = "all_rules";

	/**
	 * Create a RuleCBOImpl (AKA RuleBean)
	 *
	 */
	public RuleCBOImpl() {
	}

	/**
	 * get all rules
	 *
	 * @return List  of rules
	 */
	public List getAllRules() throws PatchException {
		try {
			// Rules come only from the object cache, so staticReloadCache must have filled it
			// first; diagnose handles an ObjectNotLocatedException from this lookup.
			return (List) ObjectCache.getInstance().getObject(CACHEAREA, RuleCBOImpl.ALL_RULES);
		} catch (PatchException exception) {
			// add location information to the exception and rethrow it
			exception.setType("system");
			exception.setLocation("RuleCBOImpl: getAllRules (with no params)");
			throw exception;
		}
	}

	/**
	 * get the list of rules that apply to the given OSContext
	 *
	 * @param osid osContext
	 * @return List  of rules
	 */
	public List getAllRules(OSId osid) throws PatchException {
		// The cache is read before osid is checked, so an empty cache fails even with a null osid.
		List rules = getAllRules();
		List res = new Vector();
		// A null osid returns the list obtained from the cache, not a new filtered Vector.
		if (osid == null)
			return rules;
		for (Iterator iter = rules.iterator(); iter.hasNext();) {
			Rule rule = (Rule) iter.next();
			if (rule.applies(osid))
				res.add(rule);
		}
		return res;
	}

	/**
	 * refresh any cache data.
	 */
	public void reloadCache() throws PatchException {
		RuleCBOImpl.staticReloadCache();
	}

	public static void staticReloadCache() throws PatchException {
		// The Class objects are looked up on first use and kept in static fields.
		PatchLog.logDebug(RuleCBOImpl.ruleCBOImplClass == null ? (RuleCBOImpl.ruleCBOImplClass =
				classForName("com.hp.csrd.patchcore.cbo.bean.rule.RuleCBOImpl")) : RuleCBOImpl.ruleCBOImplClass,
				"RuleCBOImpl:reloadCache");

		DataLoader dataLoader = DataLoader.getInstance();
		// The rules are loaded outside the lock; only the put into the cache is synchronized.
		List rules = dataLoader.getAllRules();

		// The lock is the ObjectCache class object.
		synchronized (RuleCBOImpl.objectCacheClass == null ? (RuleCBOImpl.objectCacheClass =
				classForName("com.hp.csrd.patchcore.util.objectcache.ObjectCache")) : RuleCBOImpl.objectCacheClass) {
			ObjectCache.getInstance().putObject(CACHEAREA, RuleCBOImpl.ALL_RULES, rules);
		}

	}

	/**
	 * Implements the diagnose method on IDiagnose interface.
	 *
	 * @see IDiagnose
	 */
	public DocImpl diagnose() throws PatchException {
		StringBuffer sb = new StringBuffer();

		// Starts empty, so the count below reports 0 when the cache lookup fails; other
		// PatchExceptions propagate.
		List rules = new Vector();
		try {
			rules = getAllRules();
		} catch (ObjectNotLocatedException e) {
			sb.append("Error obtaining all rules from cache." + XMLHelper.NL);
		}
		sb.append("object: RuleCBO             - PatchDB Diagnose Results");
		sb.append(XMLHelper.NL);
		sb.append("Total Rules                   - " + rules.size());
		sb.append(XMLHelper.NL);

		return new SimpleDocImpl(sb);

	}

	/**
	 * get all PatchIds that are in any patch applies triggers of the rules for the given OS.
	 *
	 * @param  osid  the OSContext
	 * @return List  List of PatchIds
	 */
	public List getAllPatchAppliesTriggersPatchIds(OSId osid) throws PatchException {
		List rules = getAllRules(osid);

		List res = new Vector();
		// A null list yields an empty result rather than an exception.
		if (rules == null)
			return res;

		for (Iterator r_iter = rules.iterator(); r_iter.hasNext();) {
			Rule rule = (Rule) r_iter.next();
			// Null rules and rules without a trigger list are skipped.
			if (rule == null) {
				continue;
			}

			List triggers = rule.getTriggers();
			if (triggers == null) {
				continue;
			}
			for (Iterator t_iter = triggers.iterator(); t_iter.hasNext();) {
				RuleTrigger trigger = (RuleTrigger) t_iter.next();
				if (trigger instanceof PatchAppliesTrigger) {
					PatchAppliesTrigger patchAppliesTrigger = (PatchAppliesTrigger) trigger;
					PatchId patchId = patchAppliesTrigger.getPatchId();
					// Rules other than patch-applies triggers add nothing; a PatchId used by
					// several rules is added once per rule here and the duplicates are removed
					// afterwards.
					res.add(patchId);
				}
			}

		}

		// remove duplicates
		res = IdentifierHelper.unique(res);

		return res;
	}

	// Loads a class by name; a missing class becomes a NoClassDefFoundError.
	static Class classForName(String className) {
		try {
			return Class.forName(className);
		} catch (java.lang.ClassNotFoundException e) {
			throw new java.lang.NoClassDefFoundError(e.getMessage());
		}
	}
	/**
	 * Filled on first use by staticReloadCache.
	 */
	static Class ruleCBOImplClass;

	static Class objectCacheClass;

}
