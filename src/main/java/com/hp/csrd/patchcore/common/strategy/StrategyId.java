package com.hp.csrd.patchcore.common.strategy;

import com.hp.csrd.patchcore.common.id.Identifier;

/**
 * The Strategy identifier class.
 */
public class StrategyId extends Identifier {
    
    /**
     * StrategyId wraps a lowercased string, so "Conservative" and "CONSERVATIVE" give the same id.
     */
    public static final String rcsHeader =
        "$Header: /PatchCore/src/com/hp/csrd/patchcore/common/strategy/StrategyId.java 13 2006/06/27 16:39:04 -0600 builder $";
    
    /**
     * Construct a strategy from a string
     * @param strategy strategy string (any case)
     */
    public StrategyId(String strategy) {
        // A null strategy is passed through unchanged rather than lowercased.
        super(strategy!=null ? strategy.toLowerCase() : null);
    }
    
    /**
     * Determine if a strategy is one of the patch strategies.
     * @param test the strategy to test
     * @return true if it is one of the strategies, false if not.
     */
    public static boolean isValidPatchStrategy(
    StrategyId test) {
        // The constant is always on the left so that a null test gives false instead of a
        // NullPointerException.
        if (IStrategy.RECOMMENDED.equals(test)) {
            return true;
        }
        if (IStrategy.SINGULAR.equals(test)) {
            return true;
        }
        if (IStrategy.INNOVATIVE.equals(test)) {
            return true;
        }
        if (IStrategy.CONSERVATIVE.equals(test)) {
            return true;
        }
        if (IStrategy.RESTRICTIVE.equals(test)) {
            return true;
        }
        return false;
    }
    
    /**
     * Determine if a strategy is one of the solution mode strategies.
     * @param test the strategy to test
     * @return true if it is one of the strategies, false if not.
     */
    public static boolean isValidSolutionMode(
    StrategyId test) {
        if (IStrategy.SOLN_RECOMMENDED.equals(test)) {
            return true;
        }
        if (IStrategy.SOLN_MINCHANGE.equals(test)) {
            return true;
        }
        if (IStrategy.SOLN_INCOMPLETE.equals(test)) {
            return true;
        }
        return false;
    }
    
    /**
     * Determine if a strategy is one of the uiManaged discovery modes.
     * @param test the strategy to test
     * @return true if it is one of the strategies, false if not.
     */
    public static boolean isValidApplicMode(
    StrategyId test) {
        if (IStrategy.APPLIC_INSTALLED.equals(test)) {
            return true;
        }
        if (IStrategy.APPLIC_ALL.equals(test)) {
            return true;
        }
        if (IStrategy.APPLIC_PATCH_ANCESTORS.equals(test)) {
            return true;
        }
        return false;
    }
    
    /**
     * Return if the strategy is valid.
     * A valid strategy is a valid patch strategy, solution mode or applic mode.
     * @param test the strategy to test
     * @return true if it is one of the strategies, false if not.
     */
    public static boolean isValid(StrategyId test) {
        // This is true if the id belongs to any of the three groups, so it does not say which one.
        // "all" passes even though it is only an applic mode.
        if (!isValidPatchStrategy(test) &&
        !isValidSolutionMode(test) &&
        !isValidApplicMode(test)) {
            return false;
        }
        else {
            return true;
        }
    }
}
