package com.hp.csrd.patchcore.common.target;

import com.hp.csrd.patchcore.common.id.IIdentified;
import com.hp.csrd.patchcore.common.id.Identifier;
import com.hp.csrd.patchcore.common.strategy.IStrategy;
import com.hp.csrd.patchcore.common.strategy.StrategyId;
import com.hp.csrd.patchcore.common.system.SystemId;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

/**
 * A TargetSystem is a collection of requested operations that are
 * to be executed on a system.  It contains a variety of
 * attributes like behavior, addressing, etc.
 */
public class TargetSystem implements IIdentified, Serializable, Cloneable {

    public static final String rcsHeader = "$Header: /PatchCore/src/com/hp/csrd/patchcore/common/target/TargetSystem.java 45 2006/07/20 14:43:54 -0600 jdoe $";

    // Selection criteria keys
    public static final String HP_RECOMMENDED_STR = "hpRecommended";
    /**
     * SystemId lowers the case, so this id holds "hprecommended" while HP_RECOMMENDED_STR keeps
     * "hpRecommended".
     */
    public static final SystemId HP_RECOMMENDED = new SystemId(HP_RECOMMENDED_STR);
    public static final String SECURITY = "security";
    public static final String CRITICAL = "critical";
    public static final String UPDATE = "update";
    public static final String CRIT_WARN = "criticalWarnings";
    public static final String NONCRIT_WARN = "nonCriticalWarnings";
    public static final String USE_QPK = "useQPK";
    public static final String ALL_APPLICABLE = "allApplicable";
    
    // Configurable criteria
    private HashMap selections = null;
    
    private SystemId id = null;
    
    private String displayString = "UNKNOWN"; 
    
    /**
     * The constructor always overwrites this through setStrategyId. An invalid id there becomes
     * STRATEGY_DEF, not CONSERVATIVE.
     */
    private StrategyId strategyId = IStrategy.CONSERVATIVE;
 
    private StrategyId solutionMode = IStrategy.SOLN_DEF;

    private StrategyId applicMode = IStrategy.APPLIC_DEF;
    
    private String desc = null;
    
    // user specified exact patches
    private Vector exact = null;
    
    // user specified low water patches
    private Vector lowwater = null;
    
    // user specified forced patches
    private Vector forced = null;
    
    // user specified suggested patch sets
    private Vector patchSetIds = null;
    
    /**
     * @param id target system id
     * @param displayString
     * @param desc description of assessment profile 
     * @param strategyId reference to the IStrategy
     * @param solutionMode
     * @param applicMode
     * @param security boolean flag to check for security patches
     * @param critical boolean flag to check for critical patches
     * @param update boolean flag to verify if HP recommended patches are selected
     * @param critWarn boolean flag to check for critical warnings
     * @param nonCritWarn boolean flag to check for non critical warnings
     * @param useQPK boolean flag to get patches from qpk
     * @param allApplicable boolean flag to check if all patches are applicable
     * @param exact Vector of exact patches
     * @param lowwater Vector of low water patches
     * @param forced Vector of forced patches
     * @param patchSetIds Vector of patchSetIDs user wants to be considered when evaluating
     */
    public TargetSystem(SystemId id, String displayString, String desc, StrategyId strategyId,
     StrategyId solutionMode, StrategyId applicMode, boolean security, boolean critical, boolean update, boolean critWarn, boolean nonCritWarn, boolean useQPK, boolean allApplicable, Vector exact, Vector lowwater, Vector forced, Vector patchSetIds) {
        // The map must exist before the setSelection calls below.
        this.selections = new HashMap();
        setSystemId( id );
        setDisplayString( displayString );
        setStrategyId( strategyId );
        setSolutionMode( solutionMode );
        setApplicMode( applicMode );
        setDescription( desc );
        // All seven known keys are stored, so getSelection answers from a stored value for each of
        // them.
        setSelection( TargetSystem.SECURITY,  security );
        setSelection( TargetSystem.CRITICAL,  critical );
        setSelection( TargetSystem.UPDATE,    update );
        setSelection( TargetSystem.CRIT_WARN, critWarn );
        setSelection( TargetSystem.NONCRIT_WARN, nonCritWarn );
        setSelection( TargetSystem.USE_QPK, useQPK );
        setSelection( TargetSystem.ALL_APPLICABLE, allApplicable );
        // The vectors are stored by reference, not copied. Later changes made by the caller show
        // up in this object.
        setExactPatches( exact );
        setLowWaterPatches( lowwater );
        setForcedPatches( forced );
        setPatchSetIds( patchSetIds );
    }

    
    /**
     * Temporary "Assessment Profile" TargetSystem.
     * @param security boolean flag to check for security patches
     * @param critical boolean flag to check for critical patches
     * @param update boolean flag to verify if HP recommended patches are selected
     * @param c_warn boolean flag to check for critical warnings
     * @param nc_warn boolean flag to check for non critical warnings
     * @param useQPK boolean flag to get patches from qpk
     * @param allApplicable boolean flag to check if all patches are applicable
     * @param exact Vector of exact patches
     * @param lowwater Vector of low water patches       
     */
    public TargetSystem( boolean security, boolean critical, boolean update, boolean c_warn,
            boolean nc_warn, boolean useQPK, boolean allApplicable, Vector exact, Vector lowwater ) {
        // The null strategy and modes go through the setters, which replace any value their
        // StrategyId checks reject with the matching default.
        this( new SystemId( "temporary" ),    // some initial value so ID is not null
              "Assessment Profile",
              "Assessment Profile",
              null, // strategy is moot
              null,
              null,
              security,
              critical,
              update,
              c_warn,
              nc_warn,
              useQPK,
              allApplicable,
              exact,
              lowwater,
              null,
              null);
    }     
    
    /**
     * Temporary "Assessment Profile" TargetSystem.
     * @param security boolean flag to check for security patches
     * @param critical boolean flag to check for critical patches
     * @param update boolean flag to verify if HP recommended patches are selected
     * @param c_warn boolean flag to check for critical warnings
     * @param nc_warn boolean flag to check for non critical warnings
     * @param useQPK boolean flag to get patches from qpk
     * @param allApplicable boolean flag to check if all patches are applicable
     * @param exact Vector of exact patches
     * @param lowwater Vector of low water patches
     * @param forced Vector of forced patches
     * @param patchSetIds Vector of patchSetIds user wants to be considered when evaluating
     */
    public TargetSystem( boolean security, boolean critical, boolean update, boolean c_warn,
            boolean nc_warn, boolean useQPK, boolean allApplicable, Vector exact, Vector lowwater, Vector forced, Vector patchSetIds ) {
        this( new SystemId( "temporary" ),    // some initial value so ID is not null
              "Assessment Profile",
              "Assessment Profile",
              null, // strategy is moot
              null,
              null,
              security,
              critical,
              update,
              c_warn,
              nc_warn,
              useQPK,
              allApplicable,
              exact,
              lowwater,
              forced,
              patchSetIds);
    }      
    
    /**
     * Temporary "Assessment Profile" TargetSystem without requested patches.
     *@param security boolean flag to check for security patches
     *@param critical boolean flag to check for critical patches
     *@param update boolean flag to verify if HP recommended patches are selected
     *@param c_warn boolean flag to check for critical warnings
     *@param nc_warn boolean flag to check for non critical warnings
     *@param useQPK boolean flag to get patches from qpk
     *@param allApplicable boolean flag to check if all patches are applicable
     */
    public TargetSystem( boolean security, boolean critical, boolean update, boolean c_warn,
            boolean nc_warn, boolean useQPK, boolean allApplicable ) {
        // All four patch vectors stay null, so getAllRequestedPatches returns an empty list.
        this( security, critical, update, c_warn, nc_warn, useQPK, allApplicable, null, null, null, null );
    }
    
    /*
     * IIdentified implementations 
     */
    public Identifier getId() {
        // The SystemId serves as this object's identifier.
        return getSystemId();
    }
    
    /**
     * public access method for class variables 
     */
    
    public String getDisplayString() {
        return this.displayString;
    }
    
    public String getDescription() {
        return desc;
    }
    
    public Vector getExactPatches() {
        return exact;
    }

    public Vector getLowWaterPatches() {
        return lowwater;
    }
    
    public Vector getForcedPatches() {
        return forced;
    }
    
    public Vector getPatchSetIds() {
        return patchSetIds;
    }

    /**
     * A key that is missing, or mapped to something other than a Boolean, reads as false.
     */
    public boolean getSelection( String key ) {
        Object o = selections.get( key );
        if (o instanceof Boolean) return ((Boolean) o).booleanValue();
        return false;
    }
    
    /**
     * This returns the live map, so changes to it alter this target's selections.
     */
    public HashMap getSelections() {
        return this.selections;
    }
    
    public StrategyId getStrategyId() {
        return this.strategyId;
    }

    public StrategyId getSolutionMode() {
    	return solutionMode;
    }

    public StrategyId getApplicMode() {
    	return applicMode;
    }
    
    public SystemId getSystemId() {
        return this.id;
    }
    
    
    /*
     * class set methods
     */
    
    public void setDescription( String desc ) {
        // The literal text "null" is stored as a real null.
        if ("null".equals(desc)) {
            desc = null;
        }
        this.desc = desc;
    }
    
    public void setExactPatches( Vector exact ) {
        this.exact = exact;
    }
    
    public void setLowWaterPatches( Vector lowwater ) {
        this.lowwater = lowwater;
    }
    
    public void setForcedPatches( Vector forced ) {
        this.forced = forced;
    }
    
    public void setPatchSetIds( Vector patchSetIds ) {
        this.patchSetIds = patchSetIds;
    }

    public void setSelection( String key, boolean selection ) {
        this.selections.put( key, new Boolean(selection) );
    }
    
    public void setStrategyId( StrategyId strategyId ) {
        // An id that fails the check is replaced by STRATEGY_DEF.
        if( !StrategyId.isValidPatchStrategy(strategyId) )
            strategyId = IStrategy.STRATEGY_DEF;
        this.strategyId = strategyId;
    }
    
    public void setSolutionMode( StrategyId strategyId ) {
        if( !StrategyId.isValidSolutionMode(strategyId) )
            strategyId = IStrategy.SOLN_DEF;
        this.solutionMode = strategyId;
    }
    public void setApplicMode( StrategyId strategyId ) {
        if( !StrategyId.isValidApplicMode(strategyId) )
            strategyId = IStrategy.APPLIC_DEF;
        this.applicMode = strategyId;
    }

    public void setSystemId( SystemId id ) {
        this.id = id;
    }
    
    public void setDisplayString( String displayString ) {
        // As with the description, the text "null" becomes a real null.
        if ("null".equals(displayString)) {
            displayString = null;
        }
        this.displayString = displayString;
    }

    /**
     * Object.clone is shallow. The clone shares the selections map, the id and all patch vectors
     * with this object.
     */
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    /**
     * Only the id and the display string are shown. The patch lists and selections are left out.
     */
    public String toString() {
        StringBuffer res = new StringBuffer("TargetSystem {");
        res.append( "id = " );
        if (this.id == null)
            res.append("null");
        else
          res.append(this.id.getId());
        res.append(",displayString = "+this.displayString);
        res.append("}");
        return res.toString();
    }

    /**
     * Returns a list of all requested patches
     * (low water, exact and forced)
     * @return returns a List of all requested patches
     */
    public List getAllRequestedPatches() {
        // Patches come in the order low water, exact, forced. Duplicates across the three lists
        // are kept, and a new vector is built on each call.
        Vector allPatches = new Vector();
        if ( this.lowwater != null ) {
            allPatches.addAll( this.lowwater );
        }
        if ( this.exact != null ) {
            allPatches.addAll( this.exact );
        }
        if ( this.forced != null ) {
            allPatches.addAll( this.forced );
        }
        return allPatches;
    }
}
