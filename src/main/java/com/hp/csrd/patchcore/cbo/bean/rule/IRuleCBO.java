/*
 * Declares the rule lookup contract: return every cached rule, only the rules that apply to one
 * OSId, or the patch ids named by patch-applies triggers in those rules. Cache reloading and
 * diagnostics come from the inherited interfaces.
 */
package com.hp.csrd.patchcore.cbo.bean.rule;

import com.hp.csrd.patchcore.common.context.OSId;
import com.hp.csrd.patchcore.common.request.IDiagnose;
import com.hp.csrd.patchcore.common.request.IReloadCache;
import com.hp.csrd.patchcore.exception.PatchException;

import java.rmi.RemoteException;
import java.util.List;

/**
 * IRuleCBO declares the business methods on RuleCBO
 *
 */
public interface IRuleCBO extends IReloadCache, IDiagnose {
	public static final String rcsHeader =
		"$Header: /PatchCore/src/com/hp/csrd/patchcore/cbo/bean/rule/IRuleCBO.java 5 2006/07/21 17:56:31 -0600 zweifel $";
	public static final String RULES_FILE = "rules.xml";
	/**
	 * Pass these data files to DataLoader.load before calling reloadCache, as the test setUp does.
	 */
	public static final String[] LOAD = { RULES_FILE };

	public List getAllRules() throws PatchException, RemoteException;
	public List getAllRules(OSId os) throws PatchException, RemoteException;
	public List getAllPatchAppliesTriggersPatchIds(OSId os) throws PatchException, RemoteException;

}
