package com.hp.csrd.patchcore.common.strategy;

/**
 * Constants for three separate groups: patch strategies, solution modes and applicability
 * discovery modes. Each group's default is one of its own members.
 */
public interface IStrategy {
    public static final String rcsHeader = "$Header: /PatchCore/src/com/hp/csrd/patchcore/common/strategy/IStrategy.java 13 2006/06/27 16:39:03 -0600 builder $";
    
    /** The Recommended strategy indicator. */
    public static final StrategyId RECOMMENDED = new StrategyId("recommended");
    
    /** The singular strategy indicator. */
    public static final StrategyId SINGULAR = new StrategyId("singular");
    
    /** The innovative strategy indicator. */
    public static final StrategyId INNOVATIVE = new StrategyId("innovative");
    
    /** The conservative strategy indicator. */
    public static final StrategyId CONSERVATIVE = new StrategyId("conservative");
    
    /** The restrictive strategy indicator. */
    public static final StrategyId RESTRICTIVE = new StrategyId("restrictive");
    
    /** The default strategy indicator. */
    public static final StrategyId STRATEGY_DEF = IStrategy.RECOMMENDED; // !!! THIS IS THE DEFAULT
    
    /** The Recommended regular solution mode. */
    public static final StrategyId SOLN_RECOMMENDED = new StrategyId("recommended");
    
    /** The regular solution mode that balances the number of forced patches and new NPPs. */
    public static final StrategyId SOLN_MINCHANGE = new StrategyId("minchange");
    
    /** The incomplete solution mode (allows NPPs to be unresolved). */
    public static final StrategyId SOLN_INCOMPLETE = new StrategyId("incomplete");
    
    /** The default solution mode. */
    public static final StrategyId SOLN_DEF = IStrategy.SOLN_RECOMMENDED; // !!! THIS IS THE DEFAULT
    
    /** The installed applic uiManaged discovery mode. */
    public static final StrategyId APPLIC_INSTALLED = new StrategyId("installed");
    
    /** The all applic uiManaged discovery mode. */
    public static final StrategyId APPLIC_ALL = new StrategyId("all");
    
    /** The patch ancestors applic uiManaged discovery mode. */
    public static final StrategyId APPLIC_PATCH_ANCESTORS = new StrategyId("patch_ancestors");
    
    /** The default applic uiManaged discovery mode. */
    public static final StrategyId APPLIC_DEF = IStrategy.APPLIC_INSTALLED; //!!! THIS IS THE DEFAULT
}
