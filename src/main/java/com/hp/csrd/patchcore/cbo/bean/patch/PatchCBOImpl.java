package com.hp.csrd.patchcore.cbo.bean.patch;

import com.hp.csrd.patchcore.cbo.chain.BestExternal;
import com.hp.csrd.patchcore.cbo.chain.DisplayControl;
import com.hp.csrd.patchcore.cbo.data.CBOSearchResult;
import com.hp.csrd.patchcore.common.aggr.HPUXPatchSet;
import com.hp.csrd.patchcore.common.aggr.HPUXPatchSetId;
import com.hp.csrd.patchcore.common.context.ContextId;
import com.hp.csrd.patchcore.common.context.OSId;
import com.hp.csrd.patchcore.common.doc.DocImpl;
import com.hp.csrd.patchcore.common.doc.SimpleDocImpl;
import com.hp.csrd.patchcore.common.fileset.Fileset;
import com.hp.csrd.patchcore.common.fileset.SoftwareSpec;
import com.hp.csrd.patchcore.common.id.IdentifiedHelper;
import com.hp.csrd.patchcore.common.id.Identifier;
import com.hp.csrd.patchcore.common.patch.Patch;
import com.hp.csrd.patchcore.common.patch.PatchId;
import com.hp.csrd.patchcore.common.product.ProductId;
import com.hp.csrd.patchcore.common.related.ObjectRow;
import com.hp.csrd.patchcore.common.shared.DataLoader;
import com.hp.csrd.patchcore.common.strategy.IStrategy;
import com.hp.csrd.patchcore.common.strategy.StrategyId;
import com.hp.csrd.patchcore.common.system.IPatchSystem;
import com.hp.csrd.patchcore.common.warning.conflict.ExplicitHasNoInstalledBase;
import com.hp.csrd.patchcore.common.warning.conflict.ExplicitIsRecalled;
import com.hp.csrd.patchcore.exception.InvalidFieldException;
import com.hp.csrd.patchcore.exception.ObjectNotLocatedException;
import com.hp.csrd.patchcore.exception.PatchException;
import com.hp.csrd.patchcore.exception.WrappedException;
import com.hp.csrd.patchcore.util.Pair;
import com.hp.csrd.patchcore.util.Tree;
import com.hp.csrd.patchcore.util.TreeNode;
import com.hp.csrd.patchcore.util.log.PatchLog;
import com.hp.csrd.patchcore.util.objectcache.ObjectCache;
import com.hp.csrd.patchcore.util.xml.XMLHelper;

import java.rmi.RemoteException;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Vector;

/**
<p>Title: PatchCBOImpl</p>

<p>Description: Performs business logic functions for Patches.</p>

@see com.hp.csrd.patchcore.util.objectcache.ObjectCache
*/

public class PatchCBOImpl implements IPatchCBO

{
	public static final String rcsHeader = "$Header: /PatchCore/src/com/hp/csrd/patchcore/cbo/bean/patch/PatchCBOImpl.java 195 2006/12/22 12:05:18 -0700 devuser $";
	
    // Because there are so many variants on HPUX patch numbers, we allow partial
    // specifications. The prefixes to try follow.

    public final String[] HPUXPREFIXES = {"PHSS_", "PHKL_", "PHNE_", "PHCO_"}; 

    /**
     * This area holds the context-independent tables. The other area names below hold per-context
     * lists that a reload clears.
     */
    public static final String CACHEAREA = "PATCHDB";
    public static final String PATCHES_IN_CONTEXT 			= "PATCHES_IN_CONTEXT";
    public static final String LEAVES_IN_CONTEXT    		= "LEAVES_IN_CONTEXT";
    public static final String LEAVES_IN_VISIBLE_CONTEXT 	= "LEAVES_IN_VISIBLE_CONTEXT";

    public static final String BROWSE_IN_CONTEXT    		= "BROWSE_IN_CONTEXT";
    public static final String BROWSE_IN_VISIBLE_CONTEXT	= "BROWSE_IN_VISIBLE_CONTEXT";
    public static final String SET_CRITICAL_CONTEXT 		= "SET_CRITICAL_CONTEXT";
    public static final String SET_SECURITY_CONTEXT 		= "SET_SECURITY_CONTEXT";

    public static final String ALL_PATCHSETS = "ALL_PATCHSETS";
    public static final String ALL_PRODUCTS = "ALL_PRODUCTS";
    public static final String SPC_PATCHSET = "SecurityPatches(SPC)";
    
	private Properties properties;	

    /**
     *  Cache key under which all Patches are stored in the PATCHDB area.
     */
    private static final String ALL_PATCHES   ="all_patches";

    /**
     *  Cache key under which all Filesets are stored in the PATCHDB area.
	 *  This hash is generated from the <CODE>Fileset</CODE> objects loaded
	 *  on cache reload.
     */
    private static final String ALL_FILESETS  ="all_filesets";

    /**
     *  Cache key under which all Patches with KMine overrides are stored
     *  in the PATCHDB area.
     */
    private static final String KMOVERRIDES	="KMOVERRIDES";

    /**
     * One instance is shared by all beans.
     */
    private static final BestExternal bestExternal = new BestExternal();

    public PatchCBOImpl()
    {
    }

    public Hashtable getAllPatches() throws PatchException
    {
        try
        {
            // The caught exception is rethrown after its type and location are set, so its class
            // is kept for callers that catch a subclass.
            return (Hashtable)ObjectCache.getInstance().getObject(CACHEAREA, ALL_PATCHES);
        }
        catch (PatchException exception)
        {
            exception.setType("system");
            exception.setLocation("PatchCBOImpl: getAllPatches");
			
            throw exception;
        }
    }

    /**
     *  Gets all the filesets from cache as a hash. Returns an empty hash
     *  if they are not cached.
     */
    public Hashtable getAllFilesets() throws PatchException
    {
        PatchLog.logDebug(this, "PatchCBOImpl::getAllFilesets");

        try
        {
            // Unlike getAllPatches, a miss here yields an empty table. That table is not stored
            // back into the cache.
            return (Hashtable)ObjectCache.getInstance().getObject(CACHEAREA, ALL_FILESETS);
        }
        catch (PatchException exception)
        {
            return new Hashtable();
        }
    }

	/* ****************************************************
		return a collection of Filesets as objects
		for the passed in system
	 * ****************************************************/
	public List getAllFilesets(IPatchSystem system) throws PatchException
	{
		// A null system gives an empty list. Installed filesets missing from the fileset table are
		// left out.
		Vector instFsets = new Vector();
		if(system != null)
		{
			PatchLog.logDebug(this, "PatchCBOImpl::getAllFilesets "+system.getId());
			Hashtable allFsets = getAllFilesets();
			Iterator it = system.getAllInstalledFilesets().iterator();
			while(it.hasNext())
			{
				SoftwareSpec fsid = (SoftwareSpec) it.next();
				Fileset fs = (Fileset) allFsets.get(fsid);
				if(fs != null)
					instFsets.addElement(fs);
			}
		}
		return instFsets;
	}//--END getAllFilesets

    public List getAllPatches(OSId osId) throws PatchException
    {
        PatchLog.logDebug(this, "PatchCBOImpl::getAllPatches " + osId);
        String key = osId.toString();

        try
        {
            // A PatchException from the lookup is taken as a miss, and the catch block builds and
            // caches the list.
            return (Vector)ObjectCache.getInstance().getObject(PATCHES_IN_CONTEXT, key);
        }
        catch (PatchException exception)
        {
            // The list grows in steps of 1000. Trimming below releases the spare capacity without
            // changing the contents.
            Vector returnVec = new Vector(1000, 1000);
            Hashtable patches = getAllPatches();
            Enumeration e = patches.elements();

            while (e.hasMoreElements())
            {
                Patch patch = (Patch)e.nextElement();

                if (patch.applies(osId))
                    returnVec.addElement(patch);
            }

            ObjectCache.getInstance().putObject(PATCHES_IN_CONTEXT, key, returnVec);
			//reduce its memory footprint.
			returnVec.trimToSize();			

            return returnVec;
        }
    }
    
    /**
     *  Returns a <CODE>Patch</CODE> corresponding to the replacement of the
     *  passed in <CODE>Patch</CODE>, or null if there is none in the context.
     */
    public Patch getReplacement(Patch patch, OSId osid) throws PatchException
    {
	    PatchId repId = (PatchId)patch.getReplacement(osid);
	    if (repId == null) return null;
	    Patch res = null;
	    try
	    {
		    // A replacement id with no patch in the table is treated as no replacement instead of
		    // an error.
		    res = getPatch(repId);
	    }
	    catch (ObjectNotLocatedException e)
	    {
		    // A missing replacement is treated as no replacement.
	    }
		
		// With a null osid the context check is skipped, and any located replacement is returned.
		if (res != null && osid != null && !res.applies(osid))
		{
			// Must check osid context for patch.
			res = null;
		}
	    
	    return res;
    }
    
    /**
     *  Locates the ultimate replacement for the passed in <CODE>Patch</CODE>.
     */
    public Patch locateRoot(Patch patch, OSId osId)
    throws PatchException {
        Patch root = patch;
        // This loops until getReplacement returns null, so the replacement chain must end. A cycle
        // would never exit.
        Patch rep = getReplacement(root, osId);
        
        while (rep != null) {
	        root = rep;
	        rep = getReplacement(rep, osId);
		}
        
		return root;
    }
    
    /**
     *  Returns a <CODE>Patch</CODE> corresponding to the replacement of the
     *  passed in <CODE>PatchId</CODE>.
     */
    public Patch getReplacement(PatchId patchId, OSId osId)
    throws PatchException {
        // Unlike the Patch overload, an unknown patchId throws ObjectNotLocatedException from
        // getPatch.
        return this.getReplacement(this.getPatch(patchId), osId);
    }
    
    public List locateCriticalPatches(OSId osId, int minRating) throws PatchException
    {
        PatchLog.logDebug(this, "PatchCBOImpl::locateCriticalPatches in " + osId + " min rating = " + minRating);
		//rating is part of the key
        String key = osId + ":" + minRating;
		Patch patch = null;
        try
        {
            return (Vector)ObjectCache.getInstance().getObject(SET_CRITICAL_CONTEXT, key);
        }
        catch (PatchException exception)
        {
            //get all patches of type critical that are of a min rating
            List patchInCtx = getAllPatches(osId);
            Vector allCrit = new Vector();
            Iterator e = patchInCtx.iterator();

            while (e.hasNext())
            {
                patch = (Patch)e.next();
                
                // Only the starting patch's critical flag is tested. Replacements are then judged
                // only on their normalized rating.
                if (patch.isCritical())	//  Check the original patch
                {	
	                //Now check against all replacements
                    {
                        // A critical patch whose own rating is below minRating is still
                        // represented by its first replacement in this context that reaches the
                        // minimum. If no patch on the chain reaches it, nothing is added for that
                        // chain.
                        while (patch != null)
                        {				
							if (patch.getNormalizedRating(osId) >= minRating) // Must pass in the context to get normalized
							{                    
								allCrit.addElement(patch);
								break;
							}
                        patch = getReplacement(patch, osId);  //  This will definitely return only OSId-mapped replacements
                        }   
                    }
                }
            }

            // The filtered list, not allCrit, is what gets cached and returned.
            List singleChainCrit = PatchCBOHelper.filterOutSuperseded(this, allCrit, osId);
			ObjectCache.getInstance().putObject(SET_CRITICAL_CONTEXT, key, singleChainCrit);
            PatchLog.logDebug(this, "critical patches = " + IdentifiedHelper.getIds(singleChainCrit));

            return singleChainCrit;
        }
    }

    public List getAllLeaves(OSId osId) throws PatchException
    {
        PatchLog.logDebug(this, "PatchCBOImpl::getAllLeaves in " + osId);
        String key = osId.toString();

        try
        {
			//returns result as a vector.
            return (Vector)ObjectCache.getInstance().getObject(LEAVES_IN_CONTEXT, key);
        }
        catch (PatchException exception)
        {
            Vector returnVec = new Vector();
            // Leaves are picked from the in-context patch list, so both levels of caching are
            // filled on a first call.
            List patches = getAllPatches(osId);
            Iterator e = patches.iterator();

            while (e.hasNext())
            {
                Patch patch = (Patch)e.next();

                if (patch.isLeaf(osId))
                    returnVec.addElement(patch);
            }

            ObjectCache.getInstance().putObject(LEAVES_IN_CONTEXT, key, returnVec);
            return returnVec;
        }
    }

    public List getAllVisibleLeaves(OSId osId) throws PatchException
    {
        PatchLog.logDebug(this, "PatchCBOImpl::getAllVisibleLeaves in " + osId);
        String key = osId.toString();

        try
        {
			//returns result as a vector.
            return (Vector)ObjectCache.getInstance().getObject(LEAVES_IN_VISIBLE_CONTEXT, key);
        }
        catch (PatchException exception)
        {
            Vector returnVec = new Vector();

            List patches = getAllLeaves(osId);
            Iterator e = patches.iterator();

            while (e.hasNext())
            {
                Patch pd;

                //  Follow the replacement chain up to the first visible patch.
                for (pd = (Patch) e.next(); pd != null && (! pd.isVisible()); pd = getReplacement(pd, osId));  //  Key OSId override

                // Several hidden leaves can lead to the same visible successor, so duplicates are
                // dropped here. The contains check is linear, so building the list is quadratic in
                // the number of leaves.
                if (pd != null && !returnVec.contains(pd))
                {
                    returnVec.addElement(pd);
                }
            }

            ObjectCache.getInstance().putObject(LEAVES_IN_VISIBLE_CONTEXT, key, returnVec);
            return returnVec;
        }
    }

	/**
     * getPatches
     * given a list of patch ids the method will build
     * a List of Patches
     * @param patchIds List
     * @return List
     * @throws ObjectNotLocatedException if patch id does not exist
     */
    public List getPatches(List patchIds) throws PatchException
    {
        // A null list is treated as empty.
        if (patchIds == null) patchIds = new Vector();
		
        Vector  returnVec = new Vector();
        Hashtable patches = getAllPatches();
        Iterator e = patchIds.iterator();

        while (e.hasNext())
        {
			Object pid = e.next();
            // A single non-PatchId or unknown id fails the whole call, and no partial list is
            // returned.
            if (!(pid instanceof PatchId))
            {
                throw new InvalidFieldException("business",
                     "Object Not PatchId",
                     pid);
            }

            Patch pd = (Patch)patches.get(pid);

            if (pd == null)
            {
                throw new ObjectNotLocatedException("business",
                                              pid);
            }

            returnVec.addElement(pd);
        }

        return returnVec;
    }
    
	public Patch getPatch(PatchId pid) throws PatchException{
			Hashtable patches = getAllPatches();
			Patch pd = null;
			pd = (Patch) patches.get(pid);
			// Throws ObjectNotLocatedException for an unknown id. A cache miss on the table itself
			// propagates from getAllPatches.
			if(pd == null){
				throw new ObjectNotLocatedException("business",
					      pid);
			}
			return pd;
	}

    /**
     *  This method is made public as a convenience to other CBOs.
     *  Returns the leaves applicable to the system, starting from the
     *  start patches of its installed <CODE>Filesets</CODE>.
     */
    public List locateApplicableLeaves(OSId osId, IPatchSystem system) throws PatchException
    {
        // A null system yields an empty list, not an exception.
        if (system == null) return new Vector();
        PatchLog.logDebug(this, "PatchCBOImpl::locateApplicableLeaves for " + system.getId() + " osId = " + osId);

        Vector allLeaves = new Vector();
        Iterator e = getAllFilesets(system).iterator();
        while(e.hasNext()){
			Fileset fs = (Fileset) e.next();
			List list = fs.getStartIds();
			Iterator pe = list.iterator();
			while (pe.hasNext())
			{
				PatchId pid = (PatchId) pe.next();

				Patch pd;
				try
				{
					pd = getPatch(pid);
				}
				catch (ObjectNotLocatedException onle)
				{
					// A start id that is not in the table is logged and skipped, so one bad
					// fileset reference does not fail the lookup.
					PatchLog.logDataError(this,
							pid.toString(),
							"Patch " + pid.toString() + " referenced in fileset "
							+ fs.getSoftwareSpec() + " unexpectedly not located");

					continue;
				}
				
				// Several filesets can share a start patch, so duplicates are dropped.
				if (!allLeaves.contains(pd))
				{
					allLeaves.addElement(pd);
				} // if (!allLeaves.contains(pd))...
			} // while (pe.hasNext())...
        } // while(e.hasNext())...

        PatchLog.logDebug(this, "all leaves = " + IdentifiedHelper.getIds(allLeaves));
        
        //Start with initial leaves that the system doesn't have
        //any relevant installation information for.
        Vector leavesNotInstalled = new Vector();
        Iterator e1 = allLeaves.iterator();

        while (e1.hasNext())
        {
			Patch pd = (Patch) e1.next();
			// A null result means nothing on this leaf's chain is installed, so the leaf itself is
			// the candidate. Otherwise the candidate is the next patch after the installed one.
			Patch installed = PatchCBOHelper.patchOrSuccessorInstalled(this, pd, system, osId);

			if (installed == null) 
			{
				//At this point, none of a set of patches have been installed.
				//we only want to report the first one as applicable
				
				leavesNotInstalled.addElement(pd);
				
			}
			else   //At least one patch in the chain of installs is present
			{
				Patch successor = getReplacement(installed, osId);	// Get Successor in chain.
				// If the installed patch has no replacement in this context, its chain is fully
				// installed and adds no candidate.
				if (successor != null)	//is null if we have reached the end.
				{
					leavesNotInstalled.addElement(successor);
				}
			}
        }

        PatchLog.logDebug(this, "leaves not installed = " + IdentifiedHelper.getIds(leavesNotInstalled));
        //Walk predecessors for each leaf
        return PatchCBOHelper.getAllLeaves(this, leavesNotInstalled, osId);
    }

    public CBOSearchResult locateApplicablePatches(List patches, OSId osId, IPatchSystem system, StrategyId applicMode)
    throws PatchException
    {
        PatchLog.logDebug(PatchCBOImpl.class, "PatchCBOImpl::locateApplicablePatches");

        if (patches == null) patches = new Vector();

        InvalidFieldException.checkNotNull("osId", osId);
        InvalidFieldException.checkNotNull("system", system);
        List found = new Vector();
        List notFound = new Vector();

        // APPLIC_ALL keeps every requested patch with nothing on its chain installed. The default
        // mode keeps only requested patches that lie on the chain of an applicable leaf.
        if (IStrategy.APPLIC_ALL.equals(applicMode))
        {
            Iterator it = patches.iterator();

            while(it.hasNext())
            {
                Patch pd = (Patch)it.next();
				Patch suc = PatchCBOHelper.patchOrSuccessorInstalled(this, pd, system, osId);
				if (suc == null)
					found.add(pd);
            }
        }
        else // User has requested applicable mode -- the default
        {
            List appLeaves = locateApplicableLeaves(osId, system);  //  Note use of osId context
            Iterator it = appLeaves.iterator();

            while (it.hasNext())
            {
                Patch pd = (Patch)it.next();

                //  Check each patch in the list to see if it is on the successor chain of pd
				List foundOnChain = PatchCBOHelper.findPatchesOnChain(this, patches, pd, osId);
				// addUnique returns the merged list, so its result must be reassigned to found.
				found = PatchCBOHelper.addUnique(foundOnChain, found);
            }
        }

        //  Now determine not-found entries, using the patches from the original request
        Iterator e = patches.iterator();

        // notFound is the request minus found, in request order. A patch listed twice and not
        // found appears twice.
        while (e.hasNext())
        {
            Patch pd = (Patch)e.next();

            if (!found.contains(pd))
                notFound.add(pd);
        }


        CBOSearchResult cbosr = new CBOSearchResult(found, notFound);

        return cbosr;
    }

    public CBOSearchResult locateApplicablePatchIds(List patchIds, OSId osId, IPatchSystem system, StrategyId applicMode) throws PatchException
    {
        PatchLog.logDebug(this, "PatchCBOImpl::locateApplicablePatchIds");

        if (patchIds == null) patchIds = new Vector();

        InvalidFieldException.checkNotNull("osId", osId);

        // Prefix and substring resolution happens first. Ids that are unknown or out of context
        // never reach the applicability check and stay in cbosr's notFound list.
        CBOSearchResult cbosr = locatePatchIds(patchIds, osId);
        List patches = getPatches(cbosr.getFound());
        CBOSearchResult cbosr1 = locateApplicablePatches(patches, osId, system, applicMode);


        Vector found = new Vector();
        //Convert the returned patch objects to patch ids.
        Iterator en = cbosr1.getFound().iterator();
        while (en.hasNext())
        {
            Patch pd = (Patch) en.next();
            found.addElement(pd.getPatchId());
        }


        // Applicability misses are appended to this same list, so the result holds both unresolved
        // ids and resolved ids that are not applicable.
        List notFound = cbosr.getNotFound();

        en = cbosr1.getNotFound().iterator();      //  This is an object list

        while(en.hasNext())
        {
            //convert the returned patch object to a
            //corresponding patch id.
            Patch pd = (Patch) en.next();
            notFound.add(pd.getPatchId());
        }

        cbosr = new CBOSearchResult(found, notFound);
        return cbosr;
    }

    public boolean isApplicable(Patch patch, OSId osId, IPatchSystem system, StrategyId applicMode)
    throws PatchException
    {
		Vector v = new Vector();
        	v.add(patch);
        CBOSearchResult cbosr = locateApplicablePatches(v, osId, system, applicMode);

		// True only when the single patch ended up in the found list.
		if (cbosr == null) return false;
		List l = cbosr.getFound();
		if (l == null) return false;
		return l.size() > 0;		
    }
    
    public boolean isApplicable(PatchId patchId, OSId osId, IPatchSystem system, StrategyId applicMode)
    throws PatchException
    {
        Patch patch = this.getPatch(patchId);
        return this.isApplicable(patch, osId, system, applicMode);
    }

    /**
     *  Resolves a list of IDs to PatchIds, recognizing the prefixes appended
     *  to most IDs in the database.
     */
    public CBOSearchResult locatePatchIds(List patchIds, OSId osId) throws PatchException
    {
        PatchLog.logDebug(this, "PatchCBOImpl::locatePatchIds");

        if (patchIds == null) patchIds = new Vector();

        Vector validPatchIds = new Vector();
        Vector invalidPatchIds = new Vector();
        Hashtable patches = getAllPatches();
        Vector possibleShortcuts = new Vector();

        int i;

        Iterator e = patchIds.iterator();

        while (e.hasNext())
        {
            Object o = e.next();

            if (!(o instanceof PatchId))
            {
                //  There seems to be no reason to allow invalid objects (eg non-patches) here
                throw new InvalidFieldException("business",
                                                "Object Not PatchId", o);
            }

            // We have a patch or an alias
            PatchId pid = (PatchId)o;
            Patch pd = (Patch)patches.get(pid);
            PatchId tryPid;

            // An exact lookup is tried first. Only on a miss is each prefix prepended in array
            // order, and the first hit wins. For example, id "12345" is tried as "PHSS_12345",
            // then "PHKL_12345", and so on.
            for (i = 0; pd == null && i < HPUXPREFIXES.length; i++)
            {
                tryPid = new PatchId(HPUXPREFIXES[i] + pid.getId());
                pd = (Patch)patches.get(tryPid);
            }

            if (pd != null)
            {
                if (osId != null)
                {

                    //  Is the patch description for this ID in the
                    //  context indicated by the OSId?
                    if (pd.applies(osId))
                    {
                        // The canonical id of the located patch is returned, which can differ from
                        // the id that was passed in.
                        validPatchIds.add(pd.getPatchId());
                    }
                    else // Patch not applies to that context
                    {
                        invalidPatchIds.add(pd.getPatchId());
                    }
                }
                else
                {
                    //  No constraints on OS -- ID is just syntactically correct
                    validPatchIds.add(pd.getPatchId());
                }
            }
            else // pd is null
            {
                // Ids that match neither exactly nor with a prefix are retried later as
                // substrings, instead of being rejected here.
                possibleShortcuts.add(pid);
            }
        }//--end while loop

        if (possibleShortcuts.size() > 0)
        {
            //  Try the remaining IDs as substrings of known patch ids.
            locateShortcutPatchIds(possibleShortcuts, osId, validPatchIds, invalidPatchIds);
        }

        possibleShortcuts = null;
        return new CBOSearchResult(validPatchIds, invalidPatchIds);
    }

    /**
     *  Resolves a list of IDs to PatchIds. Returns invalid patch ids
     *  if they are not exactly on the list of valid ids.
     */
    public CBOSearchResult locatePatchIdsStrict(List patchIds, OSId osId)
    throws PatchException
    {
        PatchLog.logDebug(this, "PatchCBOImpl::locatePatchIdsStrict");

        if (patchIds == null) patchIds = new Vector();
        Vector validPatchIds = new Vector();
        Vector invalidPatchIds = new Vector();
        Hashtable patches = getAllPatches();

        Iterator e = patchIds.iterator();

        while (e.hasNext())
        {
            Object o = e.next();

            if (!(o instanceof PatchId))
            {
                //  There seems to be no reason to allow invalid objects (eg non-patches) here
                throw new InvalidFieldException("business",
                                                "Object Not PatchId", o);
            }

            // We have a patch or an alias
            PatchId pid = (PatchId)o;
            // No prefixes or substring search here. An id must match exactly or it is invalid.
            Patch pd = (Patch)patches.get(pid);

            if (pd != null)
            {
                if (osId != null)
                {
                    //  Is the patch description for this ID in the
                    //  context indicated by the OSId?
                    if (pd.applies(osId))
                    {
                        validPatchIds.add(pd.getPatchId());
                    }
                    else // Patch not applies to that context
                    {
                        invalidPatchIds.add(pd.getPatchId());
                    }
                }
                else
                {
                    //  No constraints on OS -- ID is just syntactically correct
                    validPatchIds.add(pd.getPatchId());
                }
            }
            else // pd is null
            {
                invalidPatchIds.add(pid);
            }
        }

        return new CBOSearchResult(validPatchIds, invalidPatchIds);
    }

    /**
     *  Translates from KM idents into PatchIds, using the cached KMine
     *  overrides first and falling back to a regular PatchId lookup.
     *
     * @param docIds Input list of KM docids.
     * @param osId Standard context override.
     * @return CBOSearchResult of found PatchIds and not found docids
     * @throws PatchException
     */
    public CBOSearchResult locatePatchIdsFromKmineDocIds(List docIds, OSId osId) throws PatchException
    {
        Hashtable kmOverrides = null;

        if (docIds == null) docIds = new Vector();

        try {
            // A failed lookup leaves kmOverrides null, and then every doc id is treated as a patch
            // id.
            kmOverrides = (Hashtable)ObjectCache.getInstance().getObject(CACHEAREA, KMOVERRIDES);
        } catch (PatchException exception) {
            // No overrides cached; all docids are searched as patch ids.
        }

        Vector found = new Vector();
        Vector notFound = new Vector();
        Vector searchAgain = new Vector();

        for (int i = 0; i < docIds.size(); i++)
        {
            // Every element must be a String; any other type fails the cast.
            String docId = (String)docIds.get(i);

            if (kmOverrides != null) {
                Patch pd = (Patch)kmOverrides.get(docId);

                if (pd != null) {
                    // A doc id with an override but outside the context is reported as not found.
                    // It is not retried as a patch id.
                    if (osId != null && !pd.applies(osId))
                        notFound.add(docId);     // Not applicable
                    else
                    {
                        found.add(pd.getPatchId());
                    }

                    continue;
                }
            }

            searchAgain.add(new PatchId(docId));
        }

        if (searchAgain.size() > 0) {
            CBOSearchResult cbosr = locatePatchIds(searchAgain, osId);
            found.addAll(cbosr.getFound());

            List notFoundIds = cbosr.getNotFound();

            if (notFoundIds != null) {
                Iterator it = notFoundIds.iterator();

                while (it.hasNext())
                    notFound.add(it.next().toString());
            }
        }

        return new CBOSearchResult(found, notFound);
    }

    /**
     *  Resolves a list of IDs to PatchIds. Returns invalid patch ids
     *  if they are not exactly on the list of valid ids or not visible.
     */
    public CBOSearchResult locateVisiblePatchIds(List patchIds, OSId osId) throws PatchException
    {
        PatchLog.logDebug(this, "PatchCBOImpl::locateValidPatchIds");

        if (patchIds == null) patchIds = new Vector();

        CBOSearchResult cbosr = locatePatchIds(patchIds, osId);
        List allFound = cbosr.getFound();
        List found = new Vector();
        List notFound = cbosr.getNotFound();
        Hashtable patches = getAllPatches();

        Iterator en = allFound.iterator();

        while (en.hasNext())
        {
            PatchId pid = (PatchId)en.next();
            Patch pd = (Patch)patches.get(pid);

            // Ids in allFound came from the patch table, so the lookup here is expected to find a
            // patch.
            if (!pd.isVisible())
            {
                notFound.add(pid);
            }
            else // SHOULD be visible
            {
                found.add(pid);
            }
        }

        return new CBOSearchResult(found, notFound);
    }

    // Private -- for shortcut search
    private void locateShortcutPatchIds(List possiblePatchIds, OSId osId, List validPatchIds, List invalidPatchIds) throws PatchException
    {
        PatchLog.logDebug(this, "PatchCBOImpl::locateShortcutPatchIds");
        
        Iterator p = possiblePatchIds.iterator();

        while (p.hasNext())
        {
            PatchId possiblePid = (PatchId)p.next();
            String possibleStr = possiblePid.getId();

            PatchId result = null;
            Iterator en;

            // Without an OSId every patch is searched; with one, only patches in that context are
            // searched. Each shortcut rescans the whole list.
            if (osId == null)
            {
                en = getAllPatches().values().iterator();
            }
            else // Have an OSId
            {
                en = getAllPatches(osId).iterator();
            }

            while (en.hasNext())
            {
                Patch cursor = (Patch)en.next();
                String cursorStr = cursor.getPatchId().getId();

                // Any patch whose id contains the given text anywhere is accepted, and the first
                // match wins. Patches come from Hashtable order, so when several ids contain the
                // text, which one is chosen is unspecified. For example, "1234" is matched by
                // "PHSS_12345".
                if (cursorStr.indexOf(possibleStr) >= 0)
                {
                    //  Match found. Go with it
                    result = cursor.getPatchId();

                    break;
                }
            }

            if (result == null)
            {
                invalidPatchIds.add(possiblePid);
            }
            else
            {
                validPatchIds.add(result);
            }
        }
    }

    /**
     * Returns <CODE>ObjectRow</CODE>, including Control Info. The <CODE>ObjectRow</CODE>
     * provides a normalized view over all description info presently in the <CODE>Patch</CODE>.
     * @param pid The <CODE>PatchId</CODE> of interest.
     * @param osId The context.
     * @return <CODE>ObjectRow</CODE> for the pid and context.
     * @throws PatchException
     */
    public ObjectRow getObjectRow(PatchId pid, OSId osId, com.hp.csrd.patchcore.cbo.chain.DisplayControl ctl)
    	throws PatchException
    {
        PatchLog.logDebug(this, "PatchCBOImpl::getObjectRow");
        return PatchCBOHelper.getObjectRow(this, getPatch(pid), osId, ctl);
	}
    /**
     *  Returns the <CODE>ObjectRow</CODE>s of all leaves in the context.
     */
    public List browseContext(OSId osId, DisplayControl ctl, boolean startAtFirstVisible) throws PatchException
    {
        PatchLog.logDebug(this, "PatchCBOImpl::browseContext:" + osId);
        List rows = null;

        String area;

        if(startAtFirstVisible)
            area = BROWSE_IN_VISIBLE_CONTEXT;
        else
            area = BROWSE_IN_CONTEXT;
        // The cache key joins the OSId id and the display-control key with "_". The area depends
        // on startAtFirstVisible, so the two modes never share entries.
        String key = osId.getId() +"_"+ctl.getKey();

        try
        {
            rows = (Vector)ObjectCache.getInstance().getObject(area, key);
        }
        catch (PatchException e)
        {
            List patches = null;

            if(startAtFirstVisible)
            	patches  = getAllVisibleLeaves(osId);
            else
            	patches = getAllLeaves(osId);

            rows = PatchCBOHelper.getObjectRows(this, patches, osId, ctl);

            ObjectCache.getInstance().putObject(area, key, rows);
        }

        return rows;
    }

	public List searchById(List patchIds, OSId osId, com.hp.csrd.patchcore.cbo.chain.DisplayControl ctl) throws PatchException
	{
        PatchLog.logDebug(this, "PatchCBOImpl::searchById");

        if (patchIds == null) patchIds = new Vector();

        List patches = getPatches(patchIds);
        return PatchCBOHelper.getObjectRows(this, patches, osId, ctl);
	}
	//
	//-- Follow Successors to Leaves
	public List searchPatchset(List patchIds, OSId osId, com.hp.csrd.patchcore.cbo.chain.DisplayControl ctl) throws PatchException
	{
        PatchLog.logDebug(this, "PatchCBOImpl::searchPatchset");
        if (patchIds == null) patchIds = new Vector();

        List patches = getPatches(patchIds);

        patches = PatchCBOHelper.getAllLeaves(this, patches, osId);
        return PatchCBOHelper.getObjectRows(this, patches, osId, ctl);
	}

    /**
     * Same start-patch collection as the first step of locateApplicableLeaves, but without
     * filtering out installed chains.
     */
    public List getInstalledBaseLeaves(OSId osId, IPatchSystem system) throws PatchException
    {
        if (system == null) return new Vector();

        PatchLog.logDebug(this, "PatchCBOImpl::getInstalledBaseLeaves for "
        + system.getId() + " osId = " + osId);

        Vector allBaseLeaves = new Vector();
        Iterator e = getAllFilesets(system).iterator();

// for each Fileset, get the starting Patch and then in getAllPatches
// and put into allBaseLeaves
        while (e.hasNext())
        {
            Fileset fs = (Fileset)e.next();
            List list = fs.getStartIds();
            Iterator pe = list.iterator();

            while (pe.hasNext())
            {
                PatchId pid = (PatchId)pe.next();
                Patch pd;

                try
                {
                    pd = getPatch(pid);
                }
                catch (ObjectNotLocatedException onle)
                {
                    PatchLog.logDataError(this,
                            pid,
                            "Patch " + pid.toString() + " referenced in fileset " +
                            "" + fs.getSoftwareSpec() + " unexpectedly not located");
                    continue;
                }

                if (!allBaseLeaves.contains(pd))
                {
                    allBaseLeaves.addElement(pd);
                } // if (!allBaseLeaves.contains(pd))...
            } // while (pe.hasNext())...
        } // while(e.hasNext())...

        PatchLog.logDebug(this, "all installed Base leaves = " + IdentifiedHelper.getIds(allBaseLeaves));

        return allBaseLeaves;
    }

    /**
     *  Returns a conflict for each requested patch that is not on the
     *  chain of any installed base leaf.
     */
    public List createConflictsPatchesWithNoInstalledBase(List patchIds, OSId osId, IPatchSystem system) throws PatchException
    {
        PatchLog.logDebug(this, "PatchCBOImpl::createConflictsPatchesWithNoInstalledBase");

        // A null list is treated as empty and gives no conflicts.
        if (patchIds == null) patchIds = new Vector();

        List patches = getPatches(patchIds);
        List found = new Vector();
        List conflictVec = new Vector();

        // A requested patch counts as found if it lies on the chain of any base leaf. Each one
        // left over gets a conflict.
        List baseLeaves = getInstalledBaseLeaves(osId, system);
        Iterator e = baseLeaves.iterator();

        // Use the leaves from the base to see what is on the user supplied list
        // so that we know what patches are on the system chains
        while (e.hasNext())
        {
            Patch pd = (Patch)e.next();
			List foundOnChain = PatchCBOHelper.findPatchesOnChain(this, patches, pd, osId);
			found = PatchCBOHelper.addUnique(foundOnChain, found);
        }

        // check the found list against the patch description list
        // to see if they didn't find something -- Conflict maker
        e = patches.iterator();

        while (e.hasNext())
        {
            Patch pd = (Patch)e.next();

            if (!found.contains(pd))
            {
                ExplicitHasNoInstalledBase conflict = new ExplicitHasNoInstalledBase(pd);
                conflictVec.add(conflict);
            }
        }

        return conflictVec;
    }

    // Returns a recall conflict for each requested patch that has warnings.
    public List locateRecalledPatches(List patchIds) throws PatchException
    {
        PatchLog.logDebug(this, "PatchCBOImpl::locateRecalledPatches");

        if (patchIds == null) patchIds = new Vector();

        //  Condition the input
        Vector results = new Vector();
        List patchDescriptions = getPatches(patchIds);
        Iterator en = patchDescriptions.iterator();

        //  Because this is not context-sensitive, do only a metadata
        //  check

        while (en.hasNext())
        {
            Patch pd = (Patch)en.next();

            // No context is used; any warning on the patch yields a recall conflict.
            if (pd.hasWarnings())
            {
                ExplicitIsRecalled rpc = new ExplicitIsRecalled(pd);
                results.add(rpc);
            }
        }

        return results;
    }

    /**
     * Returns the list of all security patches in the given context.
     * If the List is 0 length, then there is no relevant security
     * information for the context in question.
     **/
    public List locateSecurityPatches(OSId osId) throws PatchException
    {
        PatchLog.logDebug(this, "PatchCBOImpl::locateSecurityPatches in " + osId);

        String key = osId.toString();

        try
        {
            return (Vector)ObjectCache.getInstance().getObject(SET_SECURITY_CONTEXT, key);
        }
        catch (PatchException exception)
        {
            //get all patches of type Security
            List patchInCtx = getAllPatches(osId);

            Vector allSec = new Vector();
            Iterator e = patchInCtx.iterator();

            while (e.hasNext())
            {
                Patch patch = (Patch)e.next();
                //find all security patches
                if (patch.isSecurity())
                {
                    allSec.addElement(patch);
                }
            }

            ObjectCache.getInstance().putObject(SET_SECURITY_CONTEXT, key, allSec);

            return allSec;
        }
    }



    /**
     *  Given a hashtable of Patches, returns a hashtable mapping KMine
     *  doc id to Patch for exactly those Patches with KMine overrides.
     */
    private static Hashtable locateKmineOverrides(Hashtable pdHash)
    {
        PatchLog.logDebug(PatchCBOImpl.class, "locateKmineOverrides");

        Hashtable h = new Hashtable();

        Iterator e = pdHash.values().iterator();

        while (e.hasNext())
        {
            Patch pd = (Patch)e.next();

            if (pd.overridesKmineDocId())
            {
                //  Override exists, and is to be a KM link
				String kmDocId = pd.getKmineDocId();
                // When two patches override to the same doc id, the one enumerated last replaces
                // the earlier entry.
                h.put(kmDocId, pd);
            }
        } // while

        return h;
    }

    public void reloadCache() throws PatchException {
        staticReloadCache();
    }

	
    /**
	This static method reloads the PatchDB meta data from persistent
	storage. Several implementation issues must be taken into account.
    <ul>
    <li> Consider the case where threads A and B both reload. Their
         relative completion order is difficult to predict.
    </li>
    <li>Consider the case where a reload is underway. Another process
		allocates new PatchDB component beans, and these new allocation
		also attempt reloading, without knowledge of the first reload
		thread.
    </li>
    </ul>
    The fundamental resource requiring synchronization is the cached
    meta-data Hashtables. In this setting, there will generally be
    multiple OSId sets requested by multiple threads.
	@throws PatchException Severe.
    */
    public static void staticReloadCache() throws PatchException
    {
        // The Class object is resolved on first use, kept in patchCBOImplClass and reused after
        // that.
        PatchLog.logDebug(patchCBOImplClass == null
				? patchCBOImplClass = classForName("com.hp.csrd.patchcore.cbo.bean.patch.PatchCBOImpl")
				: patchCBOImplClass, "PatchCBOImpl:reloadCache");

        DataLoader dataLoader = DataLoader.getInstance();

        // Everything below is built outside the lock from the loader's data, so lookups keep
        // reading the previous tables while a reload runs. Only the publish step further down is
        // synchronized.
        List pl = dataLoader.getAllPatches();
		//Convert to Hash
		Hashtable ph =  IdentifiedHelper.toIdHashtable(pl);
        // This must run before the table is published, because it sets the predecessor links on
        // the Patch objects in ph that readers will later walk.
        linkPredecessors(ph);
        Hashtable kmOverrides = locateKmineOverrides(ph);
        Hashtable prodH = buildProductHash(ph);

		// For convenience, create a Hashtable of Filesets keyed by SoftwareSpec
		List fl = dataLoader.getAllFilesets();
		Hashtable fh = new Hashtable();
		Iterator it = fl.iterator();
		while(it.hasNext())
		{
			Fileset fs = (Fileset) it.next();
			// When two filesets share a SoftwareSpec, the later one in the loader's list wins.
			fh.put(fs.getSoftwareSpec(), fs);
		}

        // Both reloads and this publish step lock the ObjectCache Class object. Lookups in this
        // class never take that lock, so it orders concurrent reloads against each other but not
        // against readers.
        synchronized (objectCacheClass == null
				  ? objectCacheClass = classForName("com.hp.csrd.patchcore.util.objectcache.ObjectCache")
				  : objectCacheClass)
        {
            ObjectCache.getInstance().putObject(CACHEAREA, ALL_PATCHES, ph);
                                   
            ObjectCache.getInstance().putObject(CACHEAREA, KMOVERRIDES, kmOverrides);
            ObjectCache.getInstance().putObject(CACHEAREA, ALL_PRODUCTS, prodH);
            ObjectCache.getInstance().putObject(CACHEAREA, ALL_FILESETS, fh);
            // Patch sets are dropped rather than rebuilt here. The next getAllPatchSets call
            // rebuilds them from the new patch table.
            ObjectCache.getInstance().removeObject(CACHEAREA, ALL_PATCHSETS);

            //Clear all context-dependent caches
            ObjectCache.getInstance().clear(PATCHES_IN_CONTEXT);
            ObjectCache.getInstance().clear(LEAVES_IN_CONTEXT);
            ObjectCache.getInstance().clear(LEAVES_IN_VISIBLE_CONTEXT);

            ObjectCache.getInstance().clear(BROWSE_IN_CONTEXT);
            ObjectCache.getInstance().clear(BROWSE_IN_VISIBLE_CONTEXT);
            ObjectCache.getInstance().clear(SET_CRITICAL_CONTEXT);
            ObjectCache.getInstance().clear(SET_SECURITY_CONTEXT);

        }

    }

    /**
     *  Links each patch to its predecessors, per context, from the
     *  replacement maps of all patches.
     */
    private static void linkPredecessors(Hashtable ph)
    {
        Enumeration patchEnum = ph.elements();

        while (patchEnum.hasMoreElements())
        {
            Patch patch = (Patch)patchEnum.nextElement();
            // Predecessors are reset on every patch before any are added, so relinking the same
            // objects never stacks links from an earlier pass.
            patch.setPredecessors(null);
        }

        patchEnum = ph.elements();

        while (patchEnum.hasMoreElements())
        {
            Patch patch = (Patch)patchEnum.nextElement();
            PatchId patchId = (PatchId)patch.getId();

            Map replacements = patch.getReplacements();

            if (replacements != null)
            {
                Iterator it = replacements.keySet().iterator();

                while (it.hasNext())
                {
                    ContextId ctx = (ContextId)it.next();
					Identifier successorPid = (Identifier)replacements.get(ctx);
                    Patch successor = (Patch) ph.get(successorPid);

                    // Replacement ids with no patch in the table are ignored, so they produce no
                    // link.
                    if (successor != null)
                    {
						// A replacement keyed by one context links the predecessor only in that
						// context, and only when the successor also applies there.
						if (!ContextId.ALL.equals(ctx))
						{
							//ctx is an OS -- mapped to patchId
							if (successor.applies(ctx))
							{
								successor.addPredecessor(ctx, patchId);
							}
						}	
						else // ALL MODE
						{
							// A replacement keyed by ContextId.ALL is expanded into one link per
							// OS context of the predecessor in which the successor applies.
							List patchApplies = patch.getOSApplies();
							Iterator it2 = patchApplies.iterator();

							while (it2.hasNext())
							{
								ContextId patchCtx = (ContextId)it2.next();

								if (successor.applies(patchCtx))
								{
									successor.addPredecessor(patchCtx, patchId);
								}
							}
						}
                    } // if (successor != null)...
                } // while (it.hasNext())...
            } // if (replacements != null)...
        } // while (patchEnum.hasMoreElements())...

        patchEnum = ph.elements();

        // Prevent redundancies in the predecessors
        while (patchEnum.hasMoreElements())
        {
            Patch patch = (Patch)patchEnum.nextElement();

            // Compression runs only after every link has been added, because one patch can be
            // reached as a predecessor through both a specific and an ALL entry.
            patch.compressPredecessors();
        }//end while
    }

    /**
     *  Returns all Product-PatchId associations. Returns
     *  a <CODE>Hashtable</CODE> of <CODE>ProductId</CODE> to <CODE>Vector</CODE> of associated <CODE>PatchIds</CODE>.
     */
    public Hashtable getAllProducts()
	throws PatchException
    {
        try
        {
            return (Hashtable)ObjectCache.getInstance().getObject(CACHEAREA, ALL_PRODUCTS);
        }
        catch (PatchException e)
        {
            // A cache miss is wrapped, so callers see a WrappedException rather than the cache's
            // own exception.
            throw new WrappedException("system", "PatchCBOImpl.getAllProducts", e);
        }
    }

    /**
     *  Returns  a list of  <CODE>PatchId</CODE> objects, if any, that apply to
     *  a given product. The product (context) is represented by a <CODE>ProductId</CODE>
     */
    public List getPatchIdsForProduct(ProductId productid)
    throws PatchException, RemoteException
    {
        Hashtable h = getAllProducts();
        // The returned Vector is the one held in the cached table, so changes to it change the
        // cache. A product with no patches gets a new empty Vector.
        Vector res = (Vector)h.get(productid);

        if (res == null)
        {
            res = new Vector();
        } // null value fill in

        return res;
    }

    /**
     *  Builds a hashtable of <CODE>ProductId</CODE> to <CODE>Vector</CODE>
     *  of the <CODE>PatchIds</CODE> that apply to that product.
     */
    private static Hashtable buildProductHash(Hashtable pdHash) throws PatchException {
        Hashtable prodHash = new Hashtable();
        Iterator e = pdHash.values().iterator();

        while (e.hasNext()) {
            Patch p = (Patch)e.next();
            List appliesList = p.getApplies();

            // Patches with no applies list are skipped, and only ProductId entries are indexed.
            if (appliesList == null)continue;

            Iterator it = appliesList.iterator();

            while (it.hasNext()) {
                Identifier ctxRef = (Identifier)it.next();
				//Check for ProductId Objects
                if (! (ctxRef instanceof ProductId)) continue;

                ProductId prodRef = (ProductId)ctxRef;

                Vector prodSet = (Vector)prodHash.get(prodRef);

                if (prodSet == null)
                {
                    prodSet = new Vector();
                    prodHash.put(prodRef, prodSet);
                }

                PatchLog.logDebug(patchCBOImplClass == null
						? patchCBOImplClass = classForName("com.hp.csrd.patchcore.cbo.bean.patch.PatchCBOImpl")
						: patchCBOImplClass, "Adding " + p.getPatchId() + " to product " + prodRef);

                prodSet.addElement(p.getPatchId());
            }
        }

        return prodHash;
    }

	
	
    //____________________________________________________________________________
    /**
     *  Returns a <CODE>Doc</CODE> containing a diagnosis
     *  of PatchDB.
     */
    public DocImpl diagnose()
    throws PatchException
    {
        StringBuffer sb = new StringBuffer();

        Hashtable patches = new Hashtable();

        // Only ObjectNotLocatedException is reported in the text. Any other PatchException from
        // these lookups propagates.
        try
        {
            patches = getAllPatches();
        }
        catch (ObjectNotLocatedException e)
        {
            sb.append("Error obtaining all patches from cache." + XMLHelper.NL);
        }

        Hashtable fsets = new Hashtable();

        try
        {
            fsets = getAllFilesets();
        }
        catch (ObjectNotLocatedException e)
        {
            sb.append("Error obtaining all filesets from cache." + XMLHelper.NL);
        }

        List patchSets = new Vector();

        try
        {
            patchSets = getAllPatchSets();
        }
        catch (ObjectNotLocatedException e)
        {
            sb.append("Error obtaining all patchsets from cache." + XMLHelper.NL);
        }

        int fwCnt = 0;
        int hpCnt = 0;
        int mpCnt = 0;
        int mvCnt = 0;
        int ovCnt = 0;
        int trCnt = 0;
        int grCnt = 0;
        int gsCnt = 0;
        int cwCnt = 0;
        int nwCnt = 0;
        int iwCnt = 0;
        int ofCnt = 0;
        int sfCnt = 0;
        int nvCnt = 0;
        int avCnt = 0;
        int seCnt = 0;
        int sseCnt = 0;
        int crCnt = 0;
        int scrCnt = 0;
        int rbCnt = 0;

        Iterator e = patches.values().iterator();

        while (e.hasNext())
        {
            Patch pd = (Patch)e.next();

            String type = pd.getType();

            // Each patch is counted under at most one type. Unlisted types are not counted.
            if ("FW".equals(type))
                fwCnt++;
            else if ("HP".equals(type))
                hpCnt++;
            else if ("MP".equals(type))
                mpCnt++;
            else if ("MV".equals(type))
                mvCnt++;
            else if ("OV".equals(type))
                ovCnt++;
            else if ("TR".equals(type)) trCnt++;

            if (pd.isRelease())
            {
                grCnt++;
            }
            else if (pd.isSuperseded())
            {
                gsCnt++;
            }

            // Warning counts are exclusive in this order. For example, a patch with both critical
            // and internal warnings is counted only as critical.
            if (pd.hasCriticalWarnings())
            {
                cwCnt++;
            }
            else if (pd.hasInternalWarnings())
            {
                iwCnt++;
            }
            else if (pd.hasNonCriticalWarnings())
            {
                nwCnt++;
            }

            // Other-dependency patches take precedence, so a patch with both is counted only under
            // other dependencies.
            if (pd.hasODeps())
            {
                ofCnt++;
            }
            else if (pd.hasSpecialInstructions())
            {
                sfCnt++;
            }

            if (!pd.isVisible()) nvCnt++;
            if (pd.isAvailable()) avCnt++;

            // A patch that is itself security is never also counted as supersedes-security. The
            // critical counts below work the same way.
            if (pd.isSecurity())
                seCnt++;
            else if (pd.isSupersedesSecurity())
                sseCnt++;

            if (pd.isCritical())
                crCnt++;
            else if (pd.isSupersedesCritical())
                scrCnt++;

            if (pd.isReboot())
                rbCnt++;
        }

        sb.append("object: PatchCBO             - PatchDB Diagnose Results");
        sb.append(XMLHelper.NL);
        sb.append("Firmware patches             - " + fwCnt);
        sb.append(XMLHelper.NL);
        sb.append("HP-UX patches                - " + hpCnt);
        sb.append(XMLHelper.NL);
        sb.append("MPE-ix patches               - " + mpCnt);
        sb.append(XMLHelper.NL);
        sb.append("OpenVMS patches              - " + ovCnt);
        sb.append(XMLHelper.NL);
        sb.append("Tru64 Unix patches           - " + trCnt);
        sb.append(XMLHelper.NL);
        sb.append("Superseded patches           - " + gsCnt);
        sb.append(XMLHelper.NL);
        sb.append("Critical warning patches     - " + cwCnt);
        sb.append(XMLHelper.NL);
        sb.append("Non-critical warning patches - " + nwCnt);
        sb.append(XMLHelper.NL);
        sb.append("Internal warning patches     - " + iwCnt);
        sb.append(XMLHelper.NL);
        sb.append("Other Dependencies patches   - " + ofCnt);
        sb.append(XMLHelper.NL);
        sb.append("Special Instructions patches - " + sfCnt);
        sb.append(XMLHelper.NL);
        sb.append("Security patches             - " + seCnt);
        sb.append(XMLHelper.NL);
        sb.append("Supersedes Security patches  - " + sseCnt);
        sb.append(XMLHelper.NL);

        sb.append("Critical patches             - " + crCnt);
        sb.append(XMLHelper.NL);
        sb.append("Supersedes Critical patches  - " + scrCnt);
        sb.append(XMLHelper.NL);

        sb.append("Require reboot patches       - " + rbCnt);
        sb.append(XMLHelper.NL);

        sb.append("Nonviewable patches          - " + nvCnt);
        sb.append(XMLHelper.NL);
        sb.append("Available patches            - " + avCnt);
        sb.append(XMLHelper.NL);
        sb.append("Total Patches                - " + patches.size());
        sb.append(XMLHelper.NL);
        sb.append("Total Filesets               - " + fsets.size());
        sb.append(XMLHelper.NL);

        // The patch set total is printed only when at least one set exists.
        if (patchSets != null && patchSets.size() > 0)
        {
            sb.append("Total PatchSets              - " + patchSets.size());
            sb.append(XMLHelper.NL);
        }

        return new SimpleDocImpl(sb);
    }

    /**
     *  Returns the ids of all cached patches.
     */
    public List getAllPatchIds()
    throws PatchException
    {
        PatchLog.logDebug(this, "PatchCBOImpl::getAllPatchIds ");

        Hashtable patches = getAllPatches();
        // A new Vector of the keys; its order follows the Hashtable and is unspecified.
        Vector patchIdVec = new Vector(patches.keySet());
        return patchIdVec;
    }

    public List getAllPatchSets()
    throws PatchException
    {
        try
        {
            // Built on first use after each reload, since reloadCache removes this entry.
            return (Vector)ObjectCache.getInstance().getObject(
                CACHEAREA, ALL_PATCHSETS);
        }
        catch (PatchException e)
        {
            List psList = createSPCPatchSets();
            ObjectCache.getInstance().putObject(CACHEAREA, ALL_PATCHSETS, psList);
            return psList;
        }
    }

    /**
     *  Returns a collection of patchset descriptions, one for each
     *  known patchset.
     */
    public List getAllHPUXPatchSetDescs(boolean external)
    throws PatchException
    {
        Vector allPatchSetDescs = new Vector();
        List patchSets = getAllPatchSets();
        Iterator it = patchSets.iterator();

        while (it.hasNext())
        {
            HPUXPatchSet ps = (HPUXPatchSet) it.next();
            allPatchSetDescs.add(ps.getDesc());
        }

        return allPatchSetDescs;
    }

    /**
     *  Returns a <CODE>List</CODE> of <CODE>PatchSet</CODE> objects
     *  corresponding to the passed in ID and OS context.
     */
    public List locateHPUXPatchSets(HPUXPatchSetId id, OSId osId, StrategyId strategy) throws PatchException {
        PatchLog.logDebug(this, "PatchCBOImpl::locatePatchSets ... ");
        InvalidFieldException.checkNotNull("id", id);
        InvalidFieldException.checkNotNull("osId", osId);
        Vector result = new Vector();
        List psList = getAllPatchSets();

        if (psList != null && psList.size() > 0) {
            Iterator e = psList.iterator();
            
            while (e.hasNext()) {
                HPUXPatchSet ps = (HPUXPatchSet) e.next();
                // Ids are compared by their string forms, ignoring case, and the set must also
                // apply to osId.
                if (ps.getId().toString().equalsIgnoreCase(id.getId().toString()) &&
                    ps.applies(osId)) {
                    ps.getDesc();
                    result.add(ps);
                }
            }
        }

        return result;
    }
//------------------------------------------------------------------------------
    // Finds the best external patch for each given patch.
    // Private since it is used only by createSPCPatchSets()
    private List getBestExtSPCPatches(OSId osId, List patches) throws PatchException {
        Vector bestExtVec = new Vector();
        Iterator it = patches.iterator();

        while (it.hasNext()) {
            Patch patch = (Patch)it.next();

            //-- Also check the replacement chain
            Patch bestPatch = bestExternal.locate(this, patch, osId);
            if (bestPatch == null) bestPatch = patch;

            if (!bestExtVec.contains(bestPatch))
                bestExtVec.addElement(bestPatch);
        }

        return bestExtVec;
    }

    /**
     * Returns the SPC-packaged security <CODE>HPUXPatchSet</CODE>s, one per HP-UX context.
     */
    private List createSPCPatchSets()
    throws PatchException
    {
        PatchLog.logDebug(patchCBOImplClass == null
                        ? patchCBOImplClass = classForName("com.hp.csrd.patchcore.cbo.bean.patch.PatchCBOImpl")
                        : patchCBOImplClass, "PatchCBOImpl::createSPCPatchSets");
        Hashtable allPatches = getAllPatches();
        Vector psList = new Vector();
        Hashtable secPatchHash = new Hashtable();
        Iterator e = allPatches.values().iterator();

        while(e.hasNext())
        {
            Patch patch = (Patch)e.next();

            if(patch.isSecurity())
            {
                List ctxList = patch.getApplies();
                Iterator it = ctxList.iterator();
                
                while(it.hasNext())
                {
                    Identifier id = (Identifier)it.next();

                    // Only OSId contexts whose platform is "hpux", in any case, get a security
                    // set. Product contexts and other platforms are skipped.
                    if(!(id instanceof OSId)) continue;
                    OSId osid = (OSId)id;
                    String platform = osid.getPlatform();
                    if(platform == null || !platform.equalsIgnoreCase("hpux")) continue;

                    if(secPatchHash.containsKey(osid))
                    {
                        Vector patchVec = (Vector)secPatchHash.get(osid);
                        patchVec.addElement(patch);
                        secPatchHash.put(osid, patchVec);
                    }
                    else
                    {
                        Vector patchVec = new Vector();
                        patchVec.addElement(patch);
                        secPatchHash.put(osid, patchVec);
                    }
                }
            }//end if
        }//end outmost while

        Enumeration e1 = secPatchHash.keys();

        while(e1.hasMoreElements())
        {
            OSId osid = (OSId) e1.nextElement();
            Vector psPatchDescVec = (Vector) secPatchHash.get(osid);
            List bestSPC = getBestExtSPCPatches(osid, psPatchDescVec);
            List filtered = PatchCBOHelper.filterOutSuperseded(this, bestSPC, osid);
            List patchids = IdentifiedHelper.getIds(filtered);

            // Collections.sort needs mutually comparable ids, so PatchId ordering decides the
            // order of the set.
            Collections.sort(patchids);

            Vector pairs = new Vector();
            Iterator it = patchids.iterator();
            // Each entry is paired with a null second value.
            while (it.hasNext())
                pairs.add(new Pair(it.next(), null));
            // Every set built here carries the same id. Sets are told apart only by the single
            // OSId in their applies list.
            HPUXPatchSetId psId = new HPUXPatchSetId(SPC_PATCHSET);
            HPUXPatchSet ps = new HPUXPatchSet(psId, null, null, null, null, false);
            
            ps.setContainsWithReps(pairs);
            
            Vector osidVec = new Vector();
            osidVec.addElement(osid);
            ps.setApplies(osidVec);
            psList.addElement(ps);
        }

        return psList;
    }

    /**
     *  Add a list of children, recursively, to the patch family tree.
     */
    private void addChildren(TreeNode node, List children, OSId osId)
    	throws PatchException
    {
        InvalidFieldException.checkNotNull("node", node);
        InvalidFieldException.checkNotNull("osId", osId);

        // Recursion follows predecessors in the context, so the depth equals the chain length and
        // the predecessor links must not form a cycle. Ids missing from the table are skipped
        // along with their subtrees.
        if (children != null) {
            Hashtable allPatches = getAllPatches();
            Iterator iter = children.iterator();
            while (iter.hasNext()) {
                PatchId pid = (PatchId) iter.next();
                Patch patch = (Patch) allPatches.get(pid);
                if (patch != null) {
                    TreeNode childNode = node.addChild(patch);
                    List preds = patch.getPredecessors(osId);
                    if (preds != null && preds.size() > 0) {
                        addChildren(childNode, preds, osId);
                    }
                }
            }
        }
    }

    /**
     *  Implementation of <CODE>createPatchFamilyTree(PatchId pid, OSId osId)</CODE>.
     */
    public com.hp.csrd.patchcore.util.Tree createPatchFamilyTree(PatchId pid, OSId osId)
    	throws PatchException
    {
        InvalidFieldException.checkNotNull("pid", pid);
        InvalidFieldException.checkNotNull("osId", osId);
        TreeNode rootNode = null;
        Hashtable allPatches = getAllPatches();
        Patch patch = (Patch) allPatches.get(pid);
        // An unknown pid gives a Tree with a null root instead of an exception.
        if (patch != null) {
            // The tree is rooted at the chain's last replacement in this context, and predecessors
            // are attached below it.
            Patch rootPatch = locateRoot(patch, osId);
            rootNode = new TreeNode(rootPatch);
            List predList = rootPatch.getPredecessors(osId);
            if (predList != null && predList.size() > 0) {
                addChildren(rootNode, predList, osId);
            }
        }
        Tree tree = new com.hp.csrd.patchcore.util.Tree(rootNode);
        return tree;
    }

    public List getAllContent()
    throws com.hp.csrd.patchcore.exception.PatchException
    {
        List res = new Vector();

        // The result is a new list of the cached Patch objects, in Hashtable order.
        Hashtable allPatches = getAllPatches();
        res.addAll(allPatches.values());

        return res;
    }

    /**
     * Turns a missing class into NoClassDefFoundError, so callers need no checked exception.
     */
    static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
  
	static Class patchCBOImplClass;
	static Class objectCacheClass;
	
}
