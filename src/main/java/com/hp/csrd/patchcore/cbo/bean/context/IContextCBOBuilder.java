package com.hp.csrd.patchcore.cbo.bean.context;

import com.hp.csrd.patchcore.exception.PatchException;

/**
 * Builder interface that creates the ContextCBO bean.
 */
public interface IContextCBOBuilder
{

  /**
   * Returns a new component; failures are reported as PatchException.
   */
  public IContextCBO create() throws PatchException;

}
