package com.hp.csrd.patchcore.cbo.bean.rule;

import com.hp.csrd.patchcore.exception.PatchException;

/**
 * Creates an IRuleCBO object.
 * The class of the object created is determined by the IRuleCBOBuilder installed.
 * If no IRuleCBOBuilder is installed, then the default constructor is used.
 *
 * @see com.hp.csrd.patchcore.cbo.bean.rule.IRuleCBOBuilder
 */

public abstract class RuleCBO {
  /**
   * Static, so one builder serves all callers; null means create() falls back to a new
   * RuleCBOImpl.
   */
  public static IRuleCBOBuilder builder = null;

  public static void setBuilder(IRuleCBOBuilder newBuilder) {
    builder = newBuilder;
  }

  /**
   * A new object is made on every call; the rule data itself lives in the shared object cache.
   */
  public static IRuleCBO create() throws PatchException {
    if (builder != null)
      return builder.create();
    else
      return new RuleCBOImpl();
  }
}
