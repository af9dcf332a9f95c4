package com.hp.csrd.patchcore.asl.data;

import com.hp.csrd.patchcore.cbo.bean.aggr.IAggregateCBO;
import com.hp.csrd.patchcore.cbo.bean.patch.IPatchCBO;
import com.hp.csrd.patchcore.common.action.ManualAction;
import com.hp.csrd.patchcore.common.aggr.AggrContent;
import com.hp.csrd.patchcore.common.aggr.AggrContentId;
import com.hp.csrd.patchcore.common.analysis.AnalysisResults;
import com.hp.csrd.patchcore.common.analysis.Resolution;
import com.hp.csrd.patchcore.common.analysis.issue.PatchIssue;
import com.hp.csrd.patchcore.common.analysis.issue.PatchIssueComparator;
import com.hp.csrd.patchcore.common.artifact.Artifact;
import com.hp.csrd.patchcore.common.context.OSId;
import com.hp.csrd.patchcore.common.goal.IPatchGoal;
import com.hp.csrd.patchcore.common.id.IIdentified;
import com.hp.csrd.patchcore.common.id.IdentifiedComparator;
import com.hp.csrd.patchcore.common.patch.Patch;
import com.hp.csrd.patchcore.common.patch.PatchId;
import com.hp.csrd.patchcore.exception.PatchException;
import com.hp.csrd.patchcore.exception.WrappedException;
import com.hp.csrd.patchcore.util.log.PatchLog;

import java.rmi.RemoteException;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.Vector;

/**
 * Utility methods that help managing ReasonStructures.<br>Provides general lookups 
 * between the objects in the reason structure.
 */
public class ReasonStructureHelper {
  public static final String rcsHeader =
    "$Header: /PatchCore/src/com/hp/csrd/patchcore/asl/data/ReasonStructureHelper.java 9 2006/06/01 15:39:04 -0600 devuser $";
  
  /**
   * Tells, whether the specified item or a successor of it is covered in
   * the ReasonStructure. The lookup also covers items that are covered
   * inside an AggrContent object.
   * Returns an actually covered item, if there is one, or null,
   * if neither the item nor a successor are covered.
   */
  public static IIdentified itemOrSuccessorCoveredInRS(
      IPatchCBO pcbo, IAggregateCBO acbo,
      ReasonStructure rs, IIdentified item, OSId osId)
      throws PatchException {
    // Items that are neither a Patch nor an AggrContent yield null. Each walk follows
    // getReplacement until it returns null. Every step is a remote call, and the whole chain is
    // visited even after a hit.
    try {
      List rsAggrs = rs.getAllObjectsOfType(AggrContent.class);
      Iterator it = null;
      AggrContent pa = null;
      AggrContentId aggrId;
      PatchId pid;
      if (item instanceof Patch) {
        Patch patch = (Patch) item;
        IIdentified result = null;
        while (patch != null) {
          pid = patch.getPatchId();
          if (!rs.containsObject((IIdentified) patch)) {
            // check in aggrs
            // iterate over all aggrContents in the rs to see, whether the
            // patch is covered there; the first match wins:
            
            it = rsAggrs.iterator();
            while (it.hasNext()) {
              pa = (AggrContent) it.next();
              // For one step, the first AggrContent in list order that contains the id wins. A hit
              // at a later step overwrites result, and a step without a hit keeps the earlier one.
              // So the answer comes from the furthest covered successor.
              if (pa.contains(pid)) {
                result = (IIdentified) pa;
                break;
              }
            }
          } else {
            result = (IIdentified) patch;
          }
          // either non-null (if item or one of its successor IS in rs
          // or AggrContent that contains it, or one if its successors),
          // or still null (if none is in rs)
          // set item to its successor, or null, if none
          patch = pcbo.getReplacement(patch, osId);
        }
        
        return result;
      }
      if (item instanceof AggrContent) {
        AggrContent aggr = (AggrContent) item;
        IIdentified result = null;
        
        while (aggr != null) {
          aggrId = (AggrContentId) aggr.getId();
          PatchLog.logDebug(ReasonStructureHelper.class,
              "Searching for " + aggrId);
          // This is the same walk as for patches, but aggregates are matched by their
          // AggrContentId instead of a PatchId.
          if (!rs.containsObject((IIdentified) aggr)) {
            // check in aggrs
            // iterate over all aggrContents in the rs to see, whether the
            // aggr is covered there; the first match wins:
            
            it = rsAggrs.iterator();
            while (it.hasNext()) {
              pa = (AggrContent) it.next();
              if (pa.contains(aggrId)) {
                result = (IIdentified) pa;
                break;
              }
            }
          } else {
            result = (IIdentified) aggr;
          }
          // either non-null (if item or one of its successor IS in rs
          // or AggrContent that contains it, or one if its successors),
          // or still null (if none is in rs)
          // set item to its successor, or null, if none
          aggr = acbo.getReplacement(aggr, osId);
        }
        
        return result;
      } else {
        return null;
      }
    } catch (RemoteException re) {
      // A RemoteException from the rs or CBO lookups surfaces as a WrappedException tagged
      // "system".
      throw new WrappedException(
        "system", "ReasonStructureHelper.itemOrSuccessorCoveredInRS", re);
    }
  }
  
  /**
   * Tells, whether the specified patch or a successor of it is covered in
   * the ReasonStructure. A patch is covered in the reason structure, if the
   * patch itself, or any of its successors are contained in the rs.<br>
   * Returns an actually covered patch, if there is one, or null,
   * if neither the patch nor any of its successors are covered.
   */
  public static Patch patchOrSuccessorInRS(
      IPatchCBO pcbo, ReasonStructure rs, Patch pd, OSId osId)
      throws PatchException {
    try {
      Patch result = null;
      Patch patch = pd;
      
      while (patch != null) {
        // There is no break, so a covered successor further down the chain replaces an earlier
        // hit. For example, with the chain A -> B -> C where A and C are in rs, the result is C,
        // not A.
        if (rs.containsObject((IIdentified) patch)) {
          result = patch;
        }
        // either non-null (if patch or one of its successor IS in rs),
        // or still null (if none is in rs)
        // set patch to its successor, or null, if none
        patch = pcbo.getReplacement(patch, osId);
      }
      
      // result is either null, or it is the last patch in rs along the chain
      // of successors of pd.
      return result;
    } catch (RemoteException re) {
      throw new WrappedException("system",
        "ReasonStructureHelper.patcdhOrSuccessorInRS", re);
    }
  }
  
  /**
   * Returns patches, whose successor is alleged to be the given patch.<br>
   * Only patches stored inside the ReasonStructure get returned.<br>
   * The ReasonStructure may well contain the visited patch as a non-predecessor.
   *
   * @throws PatchException for wrapped RemoteExceptions
   */
  public static List predecessorInRS(IPatchCBO pcbo,
      ReasonStructure rs, Patch patch, OSId osId) throws PatchException {
    try {
      Patch pred, successor;
      Vector predVec = new Vector();
      Object o;
      
      // All matching uses ==, so only the very instance passed in counts. An equal but distinct
      // Patch object is not found.
      Iterator i = rs.objects().iterator();
      
      while (i.hasNext()) {
        o = i.next();
        if (o instanceof Patch) {
          pred = (Patch) o;
          // Each chain starts with pred itself. Without this skip, the patch would be listed as
          // its own predecessor.
          if (pred == patch) { // identity check
            continue;
          }
          successor = pred;
          // The chain is walked to its end even after a match, so pred is added once for each time
          // patch turns up in it.
          while (successor != null) {
            if (successor == patch) {
              predVec.addElement(pred);
            }
            successor = pcbo.getReplacement(successor, osId);
          }
        }
      }
      return predVec;
    } catch (RemoteException re) {
      throw new WrappedException(
        "system", "ReasonStructureHelper.predecessorInRS", re);
    }
  }

  /**
   * Returns patches, whose successor is alleged to be the given item of any format.
   * It also covers aggr objects.<br>
   * Only objects stored inside the ReasonStructure get returned.<br>
   * The ReasonStructure may well contain the visited object as a non-predecessor.
   *
   * @throws PatchException for wrapped RemoteExceptions
   */
  public static List predecessorCoveredInRS(IPatchCBO pcbo, IAggregateCBO acbo,
      ReasonStructure rs, IIdentified item, OSId osId) throws PatchException {
    try {
      Patch pred, successor;
      AggrContent aggrPred, aggrSucc;
      Vector predVec = new Vector();
      Object o;
      
      // One object may be added several times: once for each successor in its chain that either is
      // item or is contained in an aggregate item.
      Iterator i = rs.objects().iterator();
      
      while (i.hasNext()) {
        o = i.next();
        // look for patch case:
        if (o instanceof Patch) {
          // Identity check. The item never counts as its own predecessor.
          if (o == item) {
            continue;
          } else {
            pred = (Patch) o;
            successor = pred;
            while (successor != null) {
              if (successor == item) {
                predVec.addElement(pred);
              } else if (item instanceof AggrContent
                  && ((AggrContent) item).contains(successor.getPatchId())) {
                // the successor is covered by the aggr item
                predVec.addElement(pred);
              }
              successor = pcbo.getReplacement(successor, osId);
            }
          }
        } // patch case
        // look for aggr case
        if (o instanceof AggrContent && item instanceof AggrContent) {
          if (o == item) {
            continue;
          } else {
            aggrPred = (AggrContent) o;
            aggrSucc = aggrPred;
            while (aggrSucc != null) {
              if (aggrSucc == (AggrContent) item) {
                predVec.addElement(aggrPred);
              } else if (((AggrContent) item).contains(aggrSucc.getId())) {
                predVec.addElement(aggrPred);
              }
              aggrSucc = acbo.getReplacement(aggrSucc, osId);
            }
          }
        }
      }
      return predVec;
    } catch (RemoteException re) {
      throw new WrappedException(
        "system", "ReasonStructureHelper.itemOrPredecessorCoveredInRS", re);
    }
  }
  
  /**
   * Construct analysis results from an existing reason structure.
   *
   * @param rs The ReasonStructure that shall be analysed.
   * @return AnalysisResults filled with all resolutions, and the unresolved issues.
   */
  public static AnalysisResults getAnalysisResults(ReasonStructure rs) {
    // find out issue resolutions by finding the objects that have
    // patchgoals among their reasons, then collecting the issues that reach them.
    List resolvedIssues = new Vector();
    
    List aggrs = rs.getAllObjectsOfType(AggrContent.class);
    List patches = rs.getAllObjectsOfType(Patch.class);
    List manacts = rs.getAllObjectsOfType(ManualAction.class);
    
    // Sorting by IdentifiedComparator fixes the order of the returned resolutions.
    // Collections.sort is stable, so elements that compare equal keep the aggr, patch, manual
    // action order.
    List combo = new Vector(aggrs.size() + patches.size() + manacts.size());
    combo.addAll(aggrs);
    combo.addAll(patches);
    combo.addAll(manacts);
    Collections.sort(combo, new IdentifiedComparator());
    
    // Removing resolved issues depends on the equals and hashCode of PatchIssue.
    HashSet hs = new HashSet(rs.getAllObjectsOfType(PatchIssue.class));
    
    // All issues that are resolved will be removed from here!
    
    IIdentified object;
    Iterator it = combo.iterator();
    Iterator it2;
    
    while (it.hasNext()) {
      object = (IIdentified) it.next();
      
      // Only objects with a patch goal among their reasons produce a resolution. An issue resolved
      // by several objects is removed by the first, and the later removals change nothing.
      if (rs.hasReasonOfType(object, IPatchGoal.class)) {
        Resolution res = getResolution(rs, object);
        List v = res.getIssues();
        if (v != null) {
          it2 = v.iterator();
          while (it2.hasNext()) {
            hs.remove(it2.next());
          }
        }
        resolvedIssues.add(res);
      }
    }
    
    // the leftovers in the issue set are unresolved:
    List unresolvedIssues = new Vector(hs);
    
    // sort the leftover issues
    if (unresolvedIssues != null && unresolvedIssues.size() > 1) {
      Collections.sort(unresolvedIssues, new PatchIssueComparator());
    }
    
    return new AnalysisResults(resolvedIssues, unresolvedIssues);
  }// getAnalysisResults()
  
  /**
   * Builds the resolution for the given object (patch, aggr): the object
   * itself as recommendation, the patch issues reachable from the patchgoals
   * among its reasons, and its dependents, split into artifacts and other
   * dependencies.
   */
  public static Resolution getResolution(ReasonStructure rs, IIdentified object) {
    // A HashSet, so an issue reachable from more than one goal appears only once.
    HashSet res = new HashSet();
    
    // Only direct reasons are checked. A goal that sits behind another reason object contributes
    // nothing to this resolution.
    Set s = rs.getReasons(object);
    Iterator it = s.iterator();
    Object o;
    IIdentified ii;
    HashSet hs;
    Iterator it1;
    
    while (it.hasNext()) {
      ii = (IIdentified) it.next();
      if (ii instanceof IPatchGoal) {
        hs = rs.getReachable(ii);
        it1 = hs.iterator();
        while (it1.hasNext()) {
          o = it1.next();
          // never include the object itself here.
          if (o == object) {
            // skip the object here
          } else if ((o instanceof PatchIssue)) {
            res.add(o);
          }
        }
      }
    }
    // this returns the issues that are reachable from the goals
    
    List resolvedIssues = new Vector(res);
    
    // sort the resolved issues
    if (resolvedIssues != null && resolvedIssues.size() > 1) {
      Collections.sort(resolvedIssues, new PatchIssueComparator());
    }
    
    // The recommendation list always holds exactly the given object.
    Vector recs = new Vector();
    recs.add(object);
    Vector artifacts = new Vector();
    Vector deps = new Vector();
    
    // now find the dependents of the object, and seperate them
    List objDeps = rs.getDependents(object);
    // Dependents that are Artifact instances go to artifacts. Every other dependent goes to deps.
    it1 = objDeps.iterator();
    while (it1.hasNext()) {
      o = it1.next();
      if (o instanceof Artifact) {
        artifacts.add(o);
      } else {
        deps.add(o);
      }
    }
    return new Resolution(recs, deps, artifacts, resolvedIssues);
  }// getResolution()
  
  /**
   * Given a ReasonStructure, return all its patch goals that do not have
   * any dependents.
   */
  public static List getAllUnresolvedGoals(ReasonStructure rs) {
    Vector res = new Vector();
    
    List goals = rs.getAllObjectsOfType(IPatchGoal.class);
    IPatchGoal goal;
    Iterator it = goals.iterator();
    while (it.hasNext()) {
      goal = (IPatchGoal) it.next();
      // A goal counts as unresolved exactly when hasDependents is false for it. What its
      // dependents are is not examined.
      if (!rs.hasDependents(goal)) {
        res.add(goal);
      }
    }
    return res;
  }
  
  
}// ReasonStructureHelper
