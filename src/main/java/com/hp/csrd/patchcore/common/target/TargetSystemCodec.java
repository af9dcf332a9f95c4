/*
 * Converts TargetSystem objects to and from XML. Writing puts the scalar settings on the target
 * element as attributes and the four id lists into child elements. Reading runs the other way
 * through per-instance state: readAttrs and readEntity fill the c_ fields, getCurrentObj builds a
 * TargetSystem from them, and clear resets them. Because the patch lists accumulate across calls,
 * clear has to run between one target and the next.
 */
package com.hp.csrd.patchcore.common.target;

import com.hp.csrd.patchcore.common.aggr.HPUXPatchSetId;
import com.hp.csrd.patchcore.common.id.Identifier;
import com.hp.csrd.patchcore.common.patch.PatchId;
import com.hp.csrd.patchcore.common.strategy.IStrategy;
import com.hp.csrd.patchcore.common.strategy.StrategyId;
import com.hp.csrd.patchcore.common.system.SystemId;
import com.hp.csrd.patchcore.exception.PatchException;
import com.hp.csrd.patchcore.util.codec.CodecDefault;
import com.hp.csrd.patchcore.util.xml.XMLHelper;

import java.io.PrintWriter;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

import org.xml.sax.Attributes;

/**
 * A Codec for the TargetSystem object.
 */
public class TargetSystemCodec extends CodecDefault {

    public static final String rcsHeader = "$Header: /PatchCore/src/com/hp/csrd/patchcore/common/target/TargetSystemCodec.java 21 2006/10/25 14:45:05 -0600 jdoe $";
    
    /**
     * getDefaultName reports "target", the same string as TARGET_ENTITY.
     */
    public static final String DEF_NAME = "target";
    public String getDefaultName() { return DEF_NAME; }
    
    /**
     * Both singular and plural entity names are listed. Writing uses only the plural forms with an
     * ids attribute, while reading accepts either, with the singular forms taking a pid or id
     * attribute.
     */
    private static final String TARGET_ENTITY    = "target";
    private static final String EXACTPATCH_ENTITY = "exactPatch";
    private static final String EXACTPATCHES_ENTITY = "exactPatches";
    private static final String LOWWATERPATCH_ENTITY = "lowWaterPatch";
    private static final String LOWWATERPATCHES_ENTITY = "lowWaterPatches";
    private static final String FORCEDPATCH_ENTITY = "forcedPatch";
    private static final String FORCEDPATCHES_ENTITY = "forcedPatches";
    private static final String PATCHSETIDS_ENTITY = "patchSetIds";
    private static final String PATCHSETID_ENTITY = "patchSetId";
    private static final String NAME_ATTR      = "name";
    private static final String STRATEGY_ATTR = "strategy";
    private static final String SOLNMODE_ATTR = "solnmode";
    private static final String APPLICMODE_ATTR = "applicmode";
    private static final String DESC_ATTR = "desc";
    private static final String SECURITY_ATTR = "security";
    private static final String CRITICAL_ATTR = "critical";
    private static final String UPDATE_ATTR = "update";
    private static final String CRITICALWARNINGS_ATTR = "criticalWarnings";
    private static final String NONCRITICALWARNINGS_ATTR = "nonCriticalWarnings";
    private static final String USEQPK_ATTR = "useQPK";
    private static final String ALLAPPLICABLE_ATTR = "allApplicable";
    private static final String PID_ATTR = "pid";
    private static final String ID_ATTR = "id";
    private static final String IDS_ATTR = "ids";
    
    /**
     * Parse state, filled by readAttrs and readEntity and consumed by getCurrentObj. The initial
     * values here must match the ones clear restores.
     */
    private String c_tsName = null;
    private String c_tsDesc = "";
    private StrategyId c_tsStrategy = null;
    private StrategyId c_tsSolnMode = null;
    private StrategyId c_tsApplicMode = null;
    /**
     * Security is the only flag that defaults to true, so a target without a security attribute
     * reads back with security selected.
     */
    private boolean c_tsSecurity = true;
    private boolean c_tsCritical = false;
    private boolean c_tsUpdate = false;
    private boolean c_tsCritWarn = false;
    private boolean c_tsNonCritWarn = false;
    private boolean c_tsUseQPK = false;
    private boolean c_tsAllApplicable = false;
    private Vector c_exactPatches = null;
    private Vector c_lowWaterPatches = null;
    private Vector c_forcedPatches = null; 
    private Vector c_patchSetIds = null;

    public String YesNo( boolean b ) { if (b) return "Yes"; else return "No"; }

    /**
     * A null name writes nothing; otherwise a leading space keeps the attribute apart from the
     * previous one, for example security true gives ` security="Yes"`.
     */
    public void writeAttr( String name, boolean value, PrintWriter out ) {
        if (name != null)
          out.print( " " + name + "=\"" + YesNo(value) + "\"");
    }
    
    
    // write everything that can be written as an attribute
    public void writeAttrs(Object obj, PrintWriter out, Hashtable ctx) throws PatchException {
      TargetSystem ts = (TargetSystem) obj;
      // The name attribute carries the display string, not the system id, and is escaped because
      // it is free text; the description is escaped for the same reason.
      writeAttr( NAME_ATTR, XMLHelper.replaceXMLReserved( ts.getDisplayString() ), out );
      writeAttr( STRATEGY_ATTR, ts.getStrategyId(), out );
      // The solution and applicability modes are written only when they differ from the defaults.
      // When they are absent on reading they stay null, and TargetSystem's setters replace
      // anything StrategyId does not accept as valid with the default.
      if( !IStrategy.SOLN_DEF.equals( ts.getSolutionMode() ) )
    	  writeAttr( SOLNMODE_ATTR, ts.getSolutionMode(), out );
      if( !IStrategy.APPLIC_DEF.equals( ts.getApplicMode() ) )
    	  writeAttr( APPLICMODE_ATTR, ts.getApplicMode(), out );
      writeAttr( DESC_ATTR, XMLHelper.replaceXMLReserved( ts.getDescription() ), out );
      writeAttr( SECURITY_ATTR,   ts.getSelection( TargetSystem.SECURITY ), out);
      writeAttr( CRITICAL_ATTR,   ts.getSelection( TargetSystem.CRITICAL ), out);
      writeAttr( UPDATE_ATTR,     ts.getSelection( TargetSystem.UPDATE ), out);
      writeAttr( CRITICALWARNINGS_ATTR,     ts.getSelection( TargetSystem.CRIT_WARN ), out);
      writeAttr( NONCRITICALWARNINGS_ATTR,     ts.getSelection( TargetSystem.NONCRIT_WARN ), out);
      writeAttr( USEQPK_ATTR,     ts.getSelection( TargetSystem.USE_QPK ), out);
      writeAttr( ALLAPPLICABLE_ATTR,     ts.getSelection( TargetSystem.ALL_APPLICABLE ), out);
      // The text passed here already holds the attribute name and its quoted value together;
      // readAttrs has no branch for it and skips it.
      writeAttr( "xmlVer=\"4\"", out );
    }
    
    /**
     * Write the vector as the value of the <name ids="..."/> as the value
     */
    private void writeVector( String name, Vector v, PrintWriter out ) {
        // Null and empty lists produce no element, so on reading both come back as null.
        if( v != null && v.size() > 0 ) {
            // The whole list becomes one string in a single ids attribute, escaped for XML, rather
            // than one element per id.
            String value = Identifier.toString(v);
            value = XMLHelper.replaceXMLReserved( value );
            out.println( "<" + name + " ids=\"" + value + "\"/>" );
        }
    }
    
    // write the inner objects for the attributed entities.
    public void writeEntities(Object obj, PrintWriter out, Hashtable ctx) throws PatchException {
      TargetSystem ts = (TargetSystem) obj; 
      // Each list goes under its plural element name, which readEntity maps back to the same list.
      writeVector(EXACTPATCHES_ENTITY, ts.getExactPatches(), out);
      writeVector(LOWWATERPATCHES_ENTITY, ts.getLowWaterPatches(), out);
      writeVector(FORCEDPATCHES_ENTITY, ts.getForcedPatches(), out);
      writeVector(PATCHSETIDS_ENTITY, ts.getPatchSetIds(), out);
    }
    
    public Object getCurrentObj() {
        // The id is rebuilt from the name attribute, which writing filled from the display string.
        // After a round trip the system id is therefore the lower-cased display name, and a
        // missing name gives a SystemId built from null. The c_ Vectors are handed over as they
        // are, so the new object shares them.
        TargetSystem c_targetSystem = new TargetSystem(
                new SystemId( c_tsName ),
                c_tsName,
                c_tsDesc,
                c_tsStrategy,
                c_tsSolnMode,
                c_tsApplicMode,
                c_tsSecurity,
                c_tsCritical,
                c_tsUpdate,
                c_tsCritWarn,
                c_tsNonCritWarn,
                c_tsUseQPK,
                c_tsAllApplicable,
                c_exactPatches,
                c_lowWaterPatches,
                c_forcedPatches,
                c_patchSetIds
                );
        return c_targetSystem;
    }

    /**
     * Fields are set to null rather than emptied. getCurrentObj gave these same Vectors to the
     * TargetSystem it built, so emptying them would also empty that object's lists.
     */
    public void clear()
    { super.clear();
      c_tsName = null;
      c_tsDesc = "";
      c_tsStrategy = null;
      c_tsSolnMode = null;
      c_tsApplicMode = null;
      c_tsSecurity = true;
      c_tsCritical = false;
      c_tsUpdate = false;
      c_tsCritWarn = false;
      c_tsNonCritWarn = false;
      c_tsUseQPK = false;
      c_tsAllApplicable = false;
      c_exactPatches = null;
      c_lowWaterPatches = null;
      c_forcedPatches = null;
      c_patchSetIds = null;
    }
    
    public CodecDefault readEntity( String name, Attributes attrs ) {
        // Each branch scans all of the element's attributes, so an element carrying both pid and
        // ids adds both values to the same list.
        if ( name.equals( EXACTPATCH_ENTITY ) || 
                name.equals( EXACTPATCHES_ENTITY )) {
            for (int i = 0; i < attrs.getLength(); i++) {
                String attr = attrs.getQName( i );
                    if ( attr.equals( PID_ATTR ) || attr.equals( IDS_ATTR )) {
                        addExactPatches( attrs.getValue( i ));
                    } 
            }
        } else if ( name.equals( LOWWATERPATCH_ENTITY ) || 
                name.equals( LOWWATERPATCHES_ENTITY )) {
            for (int i = 0; i < attrs.getLength(); i++) {
                String attr = attrs.getQName( i );
                if ( attr.equals( PID_ATTR ) || attr.equals( IDS_ATTR )) {
                    addLowWaterPatches( attrs.getValue( i ) );
                } 
            }
        } else if ( name.equals( FORCEDPATCH_ENTITY ) ||
             name.equals( FORCEDPATCHES_ENTITY )) {
            for (int i = 0; i < attrs.getLength(); i++) {
                String attr = attrs.getQName( i );
                if ( attr.equals( PID_ATTR )  || attr.equals( IDS_ATTR )) {
                    addForcedPatches( attrs.getValue( i ));
                }
            }
        } else if ( name.equals( PATCHSETID_ENTITY ) ||
                    name.equals( PATCHSETIDS_ENTITY ) ) {
           // Patch set elements use id where the patch elements use pid.
           for (int i = 0; i < attrs.getLength(); i++) {
                String attr = attrs.getQName( i );
                if ( attr.equals( ID_ATTR )  || attr.equals( IDS_ATTR )) {
                    addPatchSetId( attrs.getValue( i ));
                }
            }
        }
        // Returning this keeps child elements within this codec instance, so their lists land in
        // the state getCurrentObj reads.
        return this;
    }

    public void readAttrs(String name, Attributes attrs ) {
        // The base class sees the attributes first; after that, each recognised attribute
        // overwrites the matching field, and unrecognised ones are ignored.
        super.readAttrs(name, attrs);
        for (int i = 0; i < attrs.getLength(); i++) {
            String attr = attrs.getQName( i );
            String value = attrs.getValue( i );
            if ( attr.equals( NAME_ATTR ) ) {
                this.c_tsName = value;
            } else if ( attr.equals( DESC_ATTR ) ) {
              this.c_tsDesc = value;
            } else if (attr.equals(STRATEGY_ATTR)) {
              // The strategy is wrapped here without checking; TargetSystem.setStrategyId later
              // replaces one that fails isValidPatchStrategy with STRATEGY_DEF.
              this.c_tsStrategy = new StrategyId( value );
            } else if( attr.equals( SOLNMODE_ATTR ) ){
            	this.c_tsSolnMode = new StrategyId( value );
            } else if( attr.equals( APPLICMODE_ATTR ) ){
            	this.c_tsApplicMode = new StrategyId( value );
            } else if ( attr.equals( SECURITY_ATTR ) ) {
                // The flags are written as Yes or No and turned back into booleans by
                // XMLHelper.toBoolean.
                this.c_tsSecurity = XMLHelper.toBoolean( value );
            } else if ( attr.equals( CRITICAL_ATTR ) ) {
                this.c_tsCritical = XMLHelper.toBoolean( value );
            } else if ( attr.equals( UPDATE_ATTR ) ) {
                this.c_tsUpdate = XMLHelper.toBoolean( value );
            } else if ( attr.equals( CRITICALWARNINGS_ATTR ) ) {
                this.c_tsCritWarn = XMLHelper.toBoolean( value );
            } else if ( attr.equals( NONCRITICALWARNINGS_ATTR ) ) {
                this.c_tsNonCritWarn = XMLHelper.toBoolean( value );
            } else if ( attr.equals( USEQPK_ATTR ) ) {
                this.c_tsUseQPK = XMLHelper.toBoolean( value );
            } else if ( attr.equals( ALLAPPLICABLE_ATTR ) ) {
                this.c_tsAllApplicable = XMLHelper.toBoolean( value );
           }
        }
    }
    
    /**
     * Adds the non-null elements of v that old does not contain yet to old.
     * If old is null, a new vector is created.
     * @param old Vector which has to be set
     * @param v Vector containing elements
     * @return Vector with unique elements
     */
    private Vector addUnique(Vector old, Vector v) {
        // Creating the Vector only when it is first needed is what makes a list that never appears
        // in the XML stay null.
        if(old == null) 
            old = new Vector();
        
        if (v != null) {
            Iterator i = v.iterator();
            while (i.hasNext()) {
                Object o = i.next();
                // Nulls are skipped and duplicates are found with equals; for example, old [A, B]
                // merged with [B, null, C] becomes [A, B, C], changed in place.
                if (o != null && !(old.contains(o))) {
                    old.add(o);
                }
            }
        }
        
        return old;
    }
    
    public void addExactPatches(String patches) {
        // Each call parses the attribute text and merges it into the list gathered so far, so
        // repeated elements add up and ids already collected are not added twice.
        Vector v = PatchId.parse(patches);
        c_exactPatches = addUnique(c_exactPatches, v);
    }
    
    public void addLowWaterPatches(String patches) {
        Vector v = PatchId.parse(patches);
        c_lowWaterPatches = addUnique(c_lowWaterPatches, v);
    }
    
    public void addForcedPatches(String patches) {
        Vector v = PatchId.parse(patches);
        c_forcedPatches = addUnique(c_forcedPatches, v);
    }

    public void addPatchSetId(String patchsets) {
        // Patch set ids are parsed with HPUXPatchSetId rather than PatchId but merged the same
        // way.
        Vector v = HPUXPatchSetId.parse(patchsets);
        c_patchSetIds = addUnique(c_patchSetIds, v);
    }
}
