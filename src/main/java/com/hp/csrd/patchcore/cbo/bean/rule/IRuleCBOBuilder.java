/*
 * Hook that RuleCBO.create uses, when installed, instead of constructing RuleCBOImpl.
 */
package com.hp.csrd.patchcore.cbo.bean.rule;

import com.hp.csrd.patchcore.exception.PatchException;

public interface IRuleCBOBuilder {

	public IRuleCBO create() throws PatchException;
}
