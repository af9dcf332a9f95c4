package com.hp.csrd.patchcore.common.rule;

/** A distinct element that plays a role in whether a rule should be executed.
 * Checks installation state, attributes, etc.
*/
public abstract class RuleTrigger {

}
