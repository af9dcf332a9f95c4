/*
 * Builds a patch system description from lists of patch, fileset, product and bundle identifiers
 * plus an OS context. Every shorter constructor fills in its missing arguments and delegates down
 * a chain until the eight-argument constructor does the actual setup, so the defaults are decided
 * in the delegating calls.
 */
package com.hp.csrd.patchcore.common.system;

import com.hp.csrd.patchcore.common.context.OSId;

import java.io.Serializable;
import java.util.Date;
import java.util.List;
import java.util.Vector;

public class SimplePatchSystem extends PatchSystem
                               implements IPatchSystem, Serializable { 

    public static final String rcsHeader = "$Header: /PatchCore/src/com/hp/csrd/patchcore/common/system/SimplePatchSystem.java 40 2006/10/25 14:46:14 -0600 jdoe $";

    /**
     * Passes null filesets to the four-argument form, which leaves products and model null and
     * passes one processor before reaching the full constructor.
     */
    public SimplePatchSystem( List pids, OSId ctx ) {
        this( new SystemId( "anonymous" ), pids, null, ctx );
    }

    public SimplePatchSystem( List pids, List fsids, OSId ctx ) {
        this( new SystemId( "anonymous" ), pids, fsids, null, ctx );
    }

    public SimplePatchSystem( SystemId id, List pids, List fsids, OSId ctx ) {
    this( id, pids, fsids, null, ctx, null );
    }

    public SimplePatchSystem( SystemId id, List pids, List fsids, List productIds, OSId ctx ) {
        this(id,pids,fsids,productIds,ctx,null);
    }
    
    public SimplePatchSystem( SystemId id, List pids, List fsids, List productIds, OSId ctx, String model ) {
        this( id, pids, fsids, productIds, ctx, model, 1);
    }
    
    public SimplePatchSystem( SystemId id, List pids, List fsids, List productIds, OSId ctx, String model, int numProcs ) {
        this(id, pids, fsids, productIds, null, ctx, model, numProcs);
    }

    /**
     * Unlike the shorter list-taking forms, which pass 1, this form sets the processor count to 0
     * and leaves every list empty.
     */
    public SimplePatchSystem( SystemId id, OSId ctx ) {
        this (id, null, null, null, null, ctx, null, 0);
    }

    
    /**
     * Null lists are replaced by empty ones.
     * @param id
     * @param pids
     * @param fsids
     * @param productIds 
     * @param bundleIds
     * @param ctx
     * @param model
     * @param numProcs
     */
    public SimplePatchSystem( SystemId id, List pids, List fsids, List productIds,
                              List bundleIds, OSId ctx, String model, int numProcs ) {
		// Substituting empty Vectors means the setters never receive a null list, whichever
		// constructor was used.
		if(pids       == null) pids      = new Vector();
		if(fsids      == null) fsids     = new Vector();
        if(productIds  == null) productIds = new Vector();
        if(bundleIds  == null) bundleIds = new Vector();
        
        setPatches( pids );
        setFilesets( fsids );
        setSWProducts(productIds);
        setAggregates(bundleIds );
        setOSId( ctx );
        setSystemId( id );
        // id must be non-null, because it is dereferenced here to build the display string.
        setDisplayString( id.toString() );
        
        Vector physicalSystemDescriptions = new Vector();
        // Exactly one physical description is recorded, carrying the same id with the model and
        // processor count.
        PhysicalSystemDescription phySysDesc = new PhysicalSystemDescription( id,  model, numProcs );
        physicalSystemDescriptions.add( phySysDesc );
        setPhysicalSystemDescriptions( physicalSystemDescriptions );
        
        Date date = new Date();
        setCreationDate( date );
        
    }
    
}
