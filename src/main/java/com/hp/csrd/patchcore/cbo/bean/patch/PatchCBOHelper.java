package com.hp.csrd.patchcore.cbo.bean.patch;

import com.hp.csrd.patchcore.cbo.chain.AbstractChainAlgorithm;
import com.hp.csrd.patchcore.cbo.chain.DisplayControl;
import com.hp.csrd.patchcore.common.aggr.AggrContent;
import com.hp.csrd.patchcore.common.context.OSId;
import com.hp.csrd.patchcore.common.patch.Patch;
import com.hp.csrd.patchcore.common.patch.PatchId;
import com.hp.csrd.patchcore.common.related.ObjectRow;
import com.hp.csrd.patchcore.common.system.IPatchSystem;
import com.hp.csrd.patchcore.exception.InvalidFieldException;
import com.hp.csrd.patchcore.exception.PatchException;
import com.hp.csrd.patchcore.exception.WrappedException;
import com.hp.csrd.patchcore.util.log.PatchLog;

import java.rmi.RemoteException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

/** Static workers for PatchCBO, operating on successor chains
 * obtained through IPatchCBO.getReplacement().
 *
 */

public class PatchCBOHelper {

    public final static String rcsHeader = "$Header: /PatchCore/src/com/hp/csrd/patchcore/cbo/bean/patch/PatchCBOHelper.java 41 2006/02/07 19:12:40 -0700 jsmith $";

    

    /** Filter out a list of patches by removing any
     * that are superseded by any other.
     * Returns a Vector of Patch.
     */
    public static List filterOutSuperseded(IPatchCBO pcbo, List patchDescs, OSId osId)
            throws PatchException {
        try {
            // Remove from a copy so the iterator over patchDescs is never disturbed. Vector.remove
            // drops only the first equal element, so a duplicated patch can survive once.
            Vector filtered = new Vector(patchDescs);
            Iterator e = patchDescs.iterator();
        
            while (e.hasNext()) {
                Patch patch = (Patch) e.next();
                Patch successor = pcbo.getReplacement(patch, osId);
            
                while (successor != null) {
                    // Checks against the original list, not filtered, so an already removed patch
                    // still counts as a successor. With A→B→C all present, A and B are dropped and
                    // only C is kept.
                    if (patchDescs.contains(successor)) {
                        filtered.remove(patch);
                        //don't continue the successor-chasing, since we have nuked "patch" from the list
                        break;
                    }
                    successor = pcbo.getReplacement(successor, osId);
                }
            }
            return filtered;
        }
        catch (RemoteException re) {
            throw new WrappedException("system", "filterOutSuperseded", re);
        }
    }


    
    /** Returns true if B is A or on A's successor chain, false otherwise
     */
    public static boolean supersedes(IPatchCBO pcbo, Patch A, Patch B, OSId osId)
        throws PatchException {
        try {
            // Ends only at a null replacement.
            while (A != null) {
                // Uses reference identity, not equals, so an equal but distinct Patch object for B
                // is not matched.
                if (A == B)
                    return true;
                A = pcbo.getReplacement(A, osId);
            }
            return false;
        }
        catch (RemoteException re) {
            throw new WrappedException("system", "PatchCBOHelper.supersedes", re);
        }
    }
    
    
    /** Given a list of patches returns a Vector representing the "leading edge", i.e.
     * the patches which are not on the successor chain of any other patch in the list.
     * Successors already seen are kept in a map, so each chain is walked only once.
     */
    public static List getAllLeaves(IPatchCBO pcbo, List patches, OSId osId)
        throws PatchException
    {
        PatchLog.logDebug(PatchCBOHelper.class, "PatchDBBean::getAllLeaves");
        
        try {
            // Used as a set with null values. It holds only patches reached as a successor of some
            // listed patch.
            HashMap visited = new HashMap();
        
        
            
            Iterator e = patches.iterator();
            while (e.hasNext()) {
                Patch p = (Patch)e.next();
        
                // Nulls are skipped here but are never put into visited, so the second pass copies
                // them into the result.
                if (p == null) continue;
                // A patch already seen as a successor has had its whole chain recorded by an
                // earlier walk.
                if (visited.containsKey(p)) continue;
        
                Patch f = pcbo.getReplacement(p, osId);
            
                while (f != null) {
                    // The remainder of this chain is already recorded, so each chain is walked
                    // only once.
                    if (visited.containsKey(f)) {
                        break;
                    }
                    visited.put(f, null);
                    f = pcbo.getReplacement(f, osId);
                }
            }
        
            /* At this point, any patch in patches not turning up in visited is a leaf.
               Add such patches to result
            */
            Vector returnVec = new Vector();
            // Example: chain A→B→C and input [A, C, D]. Walking A records B and C, so the result
            // is [A, D], in input order.
            Iterator e1 = patches.iterator();
            while (e1.hasNext()) {
                Patch p = (Patch)e1.next();
                if (!visited.containsKey(p)) {
                    returnVec.add(p);
                }
            }
        
        
            return returnVec;
        }
        catch (RemoteException re) {
            throw new WrappedException("system", "PatchCBOHelper.getAllLeaves", re);
        }
    }
    
    
    /** Returns a Vector of all Patch in tryMe which are startHere or on its successor chain
     */
    public static List findPatchesOnChain(IPatchCBO pebo, List tryMe, Patch startHere, OSId osId)
            throws PatchException {
        try {
            Vector found = new Vector();
        
            // A null tryMe yields an empty result, not an exception.
            if (tryMe == null)
                return found;
        
            /* tryMe might contain startHere; it is included */
            if (tryMe.contains(startHere)) {
                found.addElement(startHere);
            }
        
        
            Patch next = pebo.getReplacement(startHere, osId);
            while (next != null) {
                // Uses contains (equals), unlike supersedes. Matches are collected in chain order,
                // starting from startHere.
                if (tryMe.contains(next))
                    found.addElement(next);
                next = pebo.getReplacement(next, osId);
            }
        
            return found;
        }
        catch (RemoteException re) {
            throw new WrappedException("system", "PatchCBOHelper.findPatchesOnChain", re);
        }
    }
    
    
    /** For every element in src not already in dest, append it to dest.
     */
    public static List addUnique(List src, List dest) {
        // dest is modified in place and returned. Repeats within src are added once, but
        // duplicates already in dest stay.
        Iterator it = src.iterator();
        while (it.hasNext()) {
            Object obj = it.next();
            if (!dest.contains(obj))
                dest.add(obj);
        }
        return dest;
    }

    
    /** Builds the distinct, non-empty ObjectRows for the given patches.
     */
    public static List getObjectRows(IPatchCBO pcbo, List patches, OSId osId,
    	DisplayControl ctl) throws PatchException {
        PatchLog.logDebug(PatchCBOHelper.class, "PatchDBBean::getObjectRows");

        HashSet rowHash = new HashSet();
        Vector rowVec = new Vector();

        Iterator e = patches.iterator();
        while (e.hasNext()) {
            Object patch = e.next();
            // One non-Patch element aborts the whole call, and rows built so far are discarded.
            if (!(patch instanceof Patch)) {
                throw new InvalidFieldException("business",
                    "Object Not Patch",
                    patch);
            }
            
            ObjectRow row = getObjectRow(pcbo, (Patch) patch, osId, ctl);
            // Empty rows are dropped. Duplicates are detected through ObjectRow equals/hashCode,
            // and rowVec keeps first-seen order.
            if (!row.isEmpty())
                if (rowHash.add(row))
                    rowVec.add(row);
        }
        rowHash = null;
        return rowVec;
    }

    
    /** Builds the ObjectRow for a single patch, one column per chain
     * algorithm in ctl. A column whose lookup fails is logged and left empty.
     */
    public static ObjectRow getObjectRow(IPatchCBO pcbo, Patch patch, OSId osId,
    	DisplayControl ctl) throws PatchException
    {
    	// In sequential mode each column searches from the last patch found. If a column finds
    	// nothing, the cursor stays put: if column 1 yields null, column 2 searches from column
    	// 0's result.
    	Patch patchCursor = patch;
        int columns = ctl.numColumns();
        Patch pdb[] = new Patch[columns];
        for(int index=0;index < columns;index++) {
            // A column with no algorithm stays empty.
            if( ctl.getAt(index)==null ){
                pdb[index]=null;
            } else {
                try {
                    Patch foundPatch = 
                            ctl.getAt(index).locate(pcbo, patchCursor, osId);
                    pdb[index]=foundPatch;
                    if (ctl.isSequential() && foundPatch != null) {
                        patchCursor = foundPatch;
                    }
                }
                catch (Exception exc) {
                    // Requires the column algorithm to be an AbstractChainAlgorithm. Otherwise the
                    // cast throws out of this catch block and the whole row fails.
                    String chainHeader = (new StringBuffer()).append((((AbstractChainAlgorithm)
                                    ctl.getAt(index)).getHeader()).getText()).append("[").append(index).append("]").toString();
                    String patchName = patch.getPatchId().getId();
                    PatchLog.logDataError(
                        PatchCBOHelper.class,
                        patch.getId(),
                        (new StringBuffer()).append("Exception while looking for ").append(chainHeader).append(" of ").append(patchName).append(" in os ").append(osId).toString());
                    pdb[index] = null;
                }
            }
        }
        return new ObjectRow(pdb);
    }
    
    /** Tests, in order, patch, each component of its successor chain,
     * for installation into ps. The last one which tests true is
     * returned, or returns null if all test false.
     */
    public static Patch patchOrSuccessorInstalled( IPatchCBO pcbo, Patch pd,
        IPatchSystem ps, OSId osId )
            throws PatchException
    {
        try {
            Patch result = null;

            Patch patch = pd;

            // Keeps walking after a hit, so the newest installed patch wins. With A→B→C and A, B
            // installed, B is returned.
            while (patch != null) {
                if (ps.isPatchInstalled(patch.getPatchId()))
                    result = patch;

                patch = pcbo.getReplacement(patch, osId);
            }

            return result;
        }
        catch (RemoteException re) {
            throw new WrappedException("system",
                "PatchCBOHelper.patchOrSuccessorInstalled", re);
        }
    }
    
    
    /** For each patch in list, see if it is patch, or
     * any predecessor of patch.
     */
    public static boolean containsPatchOrPredecessor(IPatchCBO pcbo,
        Patch patch, List list, OSId osId) throws PatchException {

        try {
            // A null list is treated as containing nothing. Non-Patch elements are skipped.
            if (list == null) return false;

            Iterator it = list.iterator();
            while (it.hasNext()) {
                Object o = it.next();
                if (!(o instanceof Patch))
                    continue;

                Patch p = (Patch) o;

                // Walks forward from each element, so the result is true when patch is that
                // element or one of its successors. Comparison is by identity.
                while (p != null) {
                    if (p == patch)
                        return true;
                    p = pcbo.getReplacement(p, osId);
                }
            }

            return false;
        }
        catch (RemoteException re) {
            throw new WrappedException("system",
                "PatchCBOHelper.containsPatchOrPredecessor", re);
        }
    }

    
    /** Tests, in order, pd, each component of its successor chain,
     * for containment in list. The last one which tests true is
     * returned, or returns null if all test false.
     */
    public static Patch containsPatchOrSuccessor( IPatchCBO pcbo, Patch pd,
        List list, OSId osId )
            throws PatchException
    {
        try {
            Patch result = null;

            Patch patch = pd;

            // list must be non-null. The last match on the chain is kept.
            while (patch != null) {
                if (list.contains(patch))
                    result = patch;

                patch = pcbo.getReplacement(patch, osId);
            }

            return result;
        }
        catch (RemoteException re) {
            throw new WrappedException("system",
                "PatchCBOHelper.containsPatchOrSuccessor", re);
        }
    }

    
    /** Tests, in order, pd, each component of its successor chain,
     * for containment in aggr. The last one which tests true is
     * returned, or returns null if all test false.
     */
    public static Patch coversPatchOrSuccessor( IPatchCBO pcbo, Patch pd,
        AggrContent aggr, OSId osId )
            throws PatchException
    {
        try {
            Patch result = null;

            Patch patch = pd;

            while (patch != null) {
                // Matches by PatchId rather than by the Patch object.
                if (aggr.contains(patch.getPatchId()))
                    result = patch;

                patch = pcbo.getReplacement(patch, osId);
            }

            return result;
        }
        catch (RemoteException re) {
            throw new WrappedException("system",
                "PatchCBOHelper.coversPatchOrSuccessor", re);
        }
    }

    
    /** For pd and each patch in its successor chain,
     * checks to see if any aggr in aggrs covers it.
     */
    public static AggrContent coversPatchOrSuccessor( IPatchCBO pcbo,
        Patch pd, List aggrs, OSId osId )
            throws PatchException
    {
        try {
            AggrContent result = null;

            // A null aggrs list gives null without walking the chain.
            if (aggrs != null) {
                Patch patch = pd;

                // For each patch on the chain, the first covering aggr in list order is taken. A
                // later patch on the chain overrides that choice, so the result covers the newest
                // covered patch.
                while (patch != null) {
                    Iterator it = aggrs.iterator();
                    while (it.hasNext()) {
                        Object o = it.next();
                        if (!(o instanceof AggrContent))
                            continue;
                        AggrContent aggr = (AggrContent) o;

                        if (aggr.contains(patch.getPatchId())) {
                            result = aggr;
                            break;
                        }
                    }

                    patch = pcbo.getReplacement(patch, osId);
                }
            }

            return result;
        }
        catch (RemoteException re) {
            throw new WrappedException("system",
                "PatchCBOHelper.coversPatchOrSuccessor", re);
        }
    }

    
    /** Looks up the patch for pid and tests it and each component of its
     * successor chain for installation into ps.
     */
    public static Patch patchOrSuccessorInstalled( IPatchCBO pcbo, PatchId pid,
        IPatchSystem ps, OSId osId )
            throws PatchException
    {
        try {
            // If getPatch returns null, the chain walk is skipped and null is returned.
            Patch pd = pcbo.getPatch(pid);
            return patchOrSuccessorInstalled(pcbo, pd, ps, osId);
        }
        catch (RemoteException re) {
            throw new WrappedException("system",
                "PatchCBOHelper.patchOrSuccessorInstalled", re);
        }
    }

}
