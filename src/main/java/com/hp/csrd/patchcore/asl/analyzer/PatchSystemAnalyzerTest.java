/*
 * Shared setup for analyzer unit tests: four TargetSystem fixtures that differ only in strategy,
 * plus a helper that wraps a single Content in a Resolution.
 */
package com.hp.csrd.patchcore.asl.analyzer;

import com.hp.csrd.patchcore.common.analysis.Resolution;
import com.hp.csrd.patchcore.common.shared.Content;
import com.hp.csrd.patchcore.common.strategy.IStrategy;
import com.hp.csrd.patchcore.common.system.SystemId;
import com.hp.csrd.patchcore.common.target.TargetSystem;
import com.hp.csrd.patchcore.test.PatchCoreTest;

import java.util.List;
import java.util.Vector;

/**
 * Common base class for the patch system analyzer unit tests.
 */
public abstract class PatchSystemAnalyzerTest extends PatchCoreTest {

  /**
   * All four targets use SystemId "test" and false or null for the other arguments; only the
   * strategy and the sixth argument differ between them.
   */
  TargetSystem restrictiveTarget
  = new TargetSystem(new SystemId("test"), "test", "test", IStrategy.RESTRICTIVE,
                        null, null, false, false, false, false, false, false, false, null, null, null, null);

  TargetSystem conservativeTarget
  = new TargetSystem(new SystemId("test"), "test", "test", IStrategy.CONSERVATIVE,
                        null, null, false, false, false, false, false, false, false, null, null, null, null);

  /**
   * Same as conservativeTarget except that the sixth argument is IStrategy.APPLIC_ALL instead of
   * null.
   */
  TargetSystem allAncestorsConservativeTarget
  = new TargetSystem(new SystemId("test"), "test", "test", IStrategy.CONSERVATIVE,
                        null, IStrategy.APPLIC_ALL, false, false, false, false, false, false, false, null, null, null, null);

  TargetSystem innovativeTarget
  = new TargetSystem(new SystemId("test"), "test", "test", IStrategy.INNOVATIVE,
                        null, null, false, false, false, false, false, false, false, null, null, null, null);


  /**
   * @param name the test method name
   */
  public PatchSystemAnalyzerTest(String name) {
    super(name);
  }

  /**
   * Builds a resolution holding only the given content.
   */
  public Resolution createResolution(Content c)
  {
    List res = new Vector();
    res.add(c);

    // Only the content list is filled in; the other three Resolution arguments are null.
    return new Resolution(res, null, null, null);
  }

}
