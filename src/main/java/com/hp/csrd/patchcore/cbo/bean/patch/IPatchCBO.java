package com.hp.csrd.patchcore.cbo.bean.patch;

import com.hp.csrd.patchcore.cbo.chain.DisplayControl;
import com.hp.csrd.patchcore.cbo.data.CBOSearchResult;
import com.hp.csrd.patchcore.common.context.OSId;
import com.hp.csrd.patchcore.common.patch.Patch;
import com.hp.csrd.patchcore.common.patch.PatchId;
import com.hp.csrd.patchcore.common.patchset.IHPUXPatchSetProvider;
import com.hp.csrd.patchcore.common.product.ProductId;
import com.hp.csrd.patchcore.common.related.ObjectRow;
import com.hp.csrd.patchcore.common.request.IDiagnose;
import com.hp.csrd.patchcore.common.request.IReloadCache;
import com.hp.csrd.patchcore.common.shared.IContentProvider;
import com.hp.csrd.patchcore.common.strategy.StrategyId;
import com.hp.csrd.patchcore.common.system.IPatchSystem;
import com.hp.csrd.patchcore.exception.PatchException;
import com.hp.csrd.patchcore.util.Tree;

import java.util.List;

/**
 * Remote-facing contract for patch lookups: every method may fail with PatchException or
 * RemoteException, and Lists are untyped, so callers cast elements themselves. Methods taking an
 * OSId answer within that OS context only. getReplacement is the single successor link that
 * PatchCBOHelper follows repeatedly until it returns null, so a replacement chain must end in
 * null; most of those walks would never return on a cycle.
 */
public interface IPatchCBO extends IReloadCache, IDiagnose, IHPUXPatchSetProvider, IContentProvider  {
    /**
     * Version-control keyword string. Like every field in this interface it is implicitly public,
     * static and final.
     */
    static final String rcsHeader = "$Header: /PatchCore/src/com/hp/csrd/patchcore/cbo/bean/patch/IPatchCBO.java 70 2006/06/29 17:18:52 -0600 jdoe $";

    /**
     * File names for the patch and fileset data.
     */
    static final String PATCHES_FILE = "patches.xml";
    static final String FILESETS_FILE = "filesets.xml";

    /**
     * Both data files, patches first; anything iterating LOAD sees them in this order.
     */
    static final String[] LOAD = {
        PATCHES_FILE,
        FILESETS_FILE
    };


    /**
     * Names for the critical and security sets. They are Strings, so compare them with equals
     * rather than ==.
     */
    static final String SET_CRITICAL = "CRITICAL";
    static final String SET_SECURITY = "SECURITY";
    
    /** Returns all of the patches
     */
    public java.util.Hashtable getAllPatches()
        throws PatchException, java.rmi.RemoteException;


    /** Returns a list of all of the patches for the given OS
     */
    public List getAllPatches( OSId osId )
        throws PatchException, java.rmi.RemoteException;
    
    
    /** Returns a list of all of the leaves for the given OS
     */
    public List getAllLeaves( OSId osId )
        throws PatchException, java.rmi.RemoteException;
    
    
    /** Returns a list of the leaves which are visible to users
     */
    public List getAllVisibleLeaves( OSId osId )
        throws PatchException, java.rmi.RemoteException;
    
    
    /** Returns a list of leaves which appear to be applicable to
     * the given patch system.
     */
    public List locateApplicableLeaves( OSId osId,
            IPatchSystem ps )
        throws PatchException, java.rmi.RemoteException;
    
    
    /** Returns a list of Patch for the patches in the patchIds list.
     */
    public List getPatches( List patchIds )
        throws PatchException, java.rmi.RemoteException;

    /** Returns the Patch for the patchId
     */
    public Patch getPatch( PatchId patchId )
        throws PatchException, java.rmi.RemoteException;

    /**
     * Returns the patch, if any, which supersedes p
     */
    public Patch getReplacement( Patch p, OSId os )
        throws PatchException, java.rmi.RemoteException;

    /**
     * Returns the patch, if any, which supersedes the patch
     * identified by a PatchId in the given context.
     * This is the PatchId equivalent of getReplacement( Patch, OSId )
     */
    public Patch getReplacement( PatchId p, OSId os )
        throws PatchException, java.rmi.RemoteException;

    /**
     * Returns a single ObjectRow relevant to patchId
     */
    public ObjectRow getObjectRow(PatchId patchId, OSId osId,
    	DisplayControl displayCtl) throws PatchException, java.rmi.RemoteException;

    
    /**
     * Builds the rows for browsing the whole OS context, laid out by displayControl. The flag
     * decides whether the display cache may be used for this call.
     */
    public List browseContext(OSId osId, DisplayControl displayControl, boolean useDisplayCache)
        throws PatchException, java.rmi.RemoteException;


    /** Calculates ObjectRow for each of the patches in patches
     * and returns them as a Vector of ObjectRow
     */
    public List searchById(List patchIds,
    	OSId osId, DisplayControl displayCtl)
            throws PatchException, java.rmi.RemoteException;

    
    /** Calculates ObjectRow for each patch in the given list of
     * patchset IDs, and returns them as a Vector of ObjectRow
     */
    public List searchPatchset(List patchsetIds,
        OSId osId, DisplayControl displayCtl)
            throws PatchException, java.rmi.RemoteException;
    
    
    /** Given a list of patch IDs, return it with all permutations
     * of Patch IDs appended to it.
     */
    public CBOSearchResult locatePatchIds( List patchIds, OSId id )
            throws PatchException, java.rmi.RemoteException;
    
    
    /** Does the same thing as locatePatchIds, but does not append any equivalent Patch IDs.
     * It only verifies that strictly exact matches are found and returns them.
     */
    public CBOSearchResult locatePatchIdsStrict(List patchIds, OSId id)
        throws PatchException, java.rmi.RemoteException;
    
    
    /** Given a list of KMine Doc IDs, this forms Patch IDs out of them, then searches
     * for them. Returns a CBOSearchResult structure with each lookup pass
     * separated.
     */
    public CBOSearchResult locatePatchIdsFromKmineDocIds(List docIds, OSId objectContext)
        throws PatchException, java.rmi.RemoteException;
    
    
    /** Given a set of PatchIds, determine if any of them are externally visible for the
     * specified object context. Return them as a CBOSearchResult.
     */
    public CBOSearchResult locateVisiblePatchIds(List patchIds, OSId ctx)
            throws PatchException, java.rmi.RemoteException;

    
    /** Not really "applicable" in the sense of applicable as would be
     * reckoned by the patchapp, but applicable to a system ...
     */
    public CBOSearchResult locateApplicablePatches( List patchIds,
            OSId osId,
            IPatchSystem ps, StrategyId sid)
            throws PatchException, java.rmi.RemoteException;
    
    
    /** Not really "applicable" in the sense of applicable as would be
     * reckoned by the patchapp, but applicable to a system ...
     * This differs from locateApplicablePatches in
     * that this returns only Patch IDs.
     */
    public CBOSearchResult locateApplicablePatchIds( List patchIds,
            OSId osId,
            IPatchSystem ps, StrategyId sid )
            throws PatchException, java.rmi.RemoteException;
    
    
    /** Tests whether the patch is applicable to the given patch system.
     */
    public boolean isApplicable(Patch patch, OSId osId, 
            IPatchSystem ps, StrategyId sid )
            throws PatchException, java.rmi.RemoteException;
    
    
    /** Like previous, but takes an ID
     */
    public boolean isApplicable(PatchId patch, OSId osId, 
            IPatchSystem ps, StrategyId sid )
            throws PatchException, java.rmi.RemoteException;
    

    /** Find/verify all of the recalls in the list
    */
    public List locateRecalledPatches( List patches)
            throws PatchException, java.rmi.RemoteException;

    /** Find/verify all of the critical patches
     */
    public List locateCriticalPatches( OSId osId, int LOE )
            throws PatchException, java.rmi.RemoteException;


    /** Find/verify all of the security patches
    */
   public List locateSecurityPatches( OSId osId )
               throws PatchException, java.rmi.RemoteException;

    
    /** Get all patch IDs.
     */
    public List getAllPatchIds()
            throws PatchException, java.rmi.RemoteException;
    
    
    /**
     * Derive a list of conflicting patches with no installed base,
     * for each patch in the given list.
     */
    public List createConflictsPatchesWithNoInstalledBase(List src,
        OSId ctx, IPatchSystem ps)
            throws PatchException, java.rmi.RemoteException;
    
    
    /** Acquire a list of leaves which are installed into ps
     */
    public List getInstalledBaseLeaves( OSId osId, IPatchSystem ps )
            throws PatchException, java.rmi.RemoteException;
    
    
    /** Given a patch system, return a list of its filesets.
     */
    public List getAllFilesets( IPatchSystem ps )
           throws PatchException, java.rmi.RemoteException;
    
    
    /** Builds the family tree of the given patch.
     */
    public Tree createPatchFamilyTree( PatchId patchId, OSId osId )
          throws PatchException, java.rmi.RemoteException;

    
    /** Returns a list of all of the patch sets.
     * A patch set is an aggregator of an arbitrary number of patches.
     */
    public List getAllPatchSets()
            throws PatchException, java.rmi.RemoteException;
    
    
    /** Retrieves a list of Patch IDs in <b>THIS</b> object
     * context which correspond to the given product.
     */
    public List getPatchIdsForProduct( ProductId pid)
            throws PatchException, java.rmi.RemoteException;
}
