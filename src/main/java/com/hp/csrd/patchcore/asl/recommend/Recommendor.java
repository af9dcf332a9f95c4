/*
 * Picks operating-system contexts by rank, attaches suggested resolutions to patch conflicts, and
 * hands dependency and issue resolution to a greedy searcher. The OS helpers ask a context bean
 * for candidate OS objects and keep the one with the highest rank. makeRecommendations walks a
 * list of conflicts, builds a list of recommendations for each one based on its conflict type, and
 * pushes that list back onto the conflict. locateDependencies loads patches and aggregate contents
 * from a mixed id list and passes them to a GreedySearcher, and resolveIssues builds the same kind
 * of searcher and delegates to it. Beans are created inside each call rather than held in fields,
 * and RemoteException is rethrown wrapped in WrappedException.
 */
package com.hp.csrd.patchcore.asl.recommend;

import com.hp.csrd.patchcore.asl.solver.greedy.GreedySearcher;
import com.hp.csrd.patchcore.cbo.bean.aggr.AggregateCBO;
import com.hp.csrd.patchcore.cbo.bean.aggr.IAggregateCBO;
import com.hp.csrd.patchcore.cbo.bean.artifact.ArtifactCBO;
import com.hp.csrd.patchcore.cbo.bean.artifact.IArtifactCBO;
import com.hp.csrd.patchcore.cbo.bean.context.ContextCBO;
import com.hp.csrd.patchcore.cbo.bean.context.IContextCBO;
import com.hp.csrd.patchcore.cbo.bean.patch.IPatchCBO;
import com.hp.csrd.patchcore.cbo.bean.patch.PatchCBO;
import com.hp.csrd.patchcore.cbo.chain.IChainAlgorithm;
import com.hp.csrd.patchcore.cbo.data.CBOSearchResult;
import com.hp.csrd.patchcore.cbo.strategy.PatchStrategy;
import com.hp.csrd.patchcore.common.analysis.AnalysisResults;
import com.hp.csrd.patchcore.common.context.IContextApplies;
import com.hp.csrd.patchcore.common.context.OS;
import com.hp.csrd.patchcore.common.context.OSId;
import com.hp.csrd.patchcore.common.id.IIdentified;
import com.hp.csrd.patchcore.common.id.Identifier;
import com.hp.csrd.patchcore.common.id.IdentifierHelper;
import com.hp.csrd.patchcore.common.patch.PatchId;
import com.hp.csrd.patchcore.common.related.ObjectRow;
import com.hp.csrd.patchcore.common.search.SearchControl;
import com.hp.csrd.patchcore.common.strategy.StrategyId;
import com.hp.csrd.patchcore.common.system.IPatchSystem;
import com.hp.csrd.patchcore.common.warning.conflict.DependentOfExplicitSupersedesExplicit;
import com.hp.csrd.patchcore.common.warning.conflict.DependentOfExplicitSupersedesSelf;
import com.hp.csrd.patchcore.common.warning.conflict.ExplicitHasNoInstalledBase;
import com.hp.csrd.patchcore.common.warning.conflict.ExplicitHasNoValidDirectDependent;
import com.hp.csrd.patchcore.common.warning.conflict.ExplicitHasNoValidIndirectDependent;
import com.hp.csrd.patchcore.common.warning.conflict.ExplicitInExplicit;
import com.hp.csrd.patchcore.common.warning.conflict.ExplicitIsInstalled;
import com.hp.csrd.patchcore.common.warning.conflict.ExplicitIsRecalled;
import com.hp.csrd.patchcore.common.warning.conflict.ExplicitPartOf;
import com.hp.csrd.patchcore.common.warning.conflict.ExplicitSupersedesExplicit;
import com.hp.csrd.patchcore.common.warning.conflict.InstalledMissingDependentConflict;
import com.hp.csrd.patchcore.common.warning.conflict.InstalledSupersedesExplicit;
import com.hp.csrd.patchcore.common.warning.conflict.PatchConflict;
import com.hp.csrd.patchcore.common.warning.recommendation.ChooseThis;
import com.hp.csrd.patchcore.common.warning.recommendation.IgnoreThis;
import com.hp.csrd.patchcore.common.warning.recommendation.Recommendation;
import com.hp.csrd.patchcore.common.warning.recommendation.UseThisAndThatNotOther;
import com.hp.csrd.patchcore.common.warning.recommendation.UseThisNotThat;
import com.hp.csrd.patchcore.exception.ConflictException;
import com.hp.csrd.patchcore.exception.InvalidFieldException;
import com.hp.csrd.patchcore.exception.ObjectNotLocatedException;
import com.hp.csrd.patchcore.exception.PatchException;
import com.hp.csrd.patchcore.exception.WrappedException;
import com.hp.csrd.patchcore.util.log.PatchLog;

import java.rmi.RemoteException;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

public class Recommendor
{
    public static final String  rcsHeader       = "$Header: /PatchCore/src/com/hp/csrd/patchcore/asl/recommend/Recommendor.java 78 2006/07/21 17:58:13 -0600 devuser $";

    
    /**
     * Goes through the item's applies list, ignores entries that are not OSId, resolves each OSId
     * through the context bean and keeps the highest-ranked OS. Because the comparison is strict,
     * a tie keeps the earlier entry. For example, with [OSId a (rank 3), a String, OSId b (rank
     * 5), OSId c (rank 5)] the result is b. A remote failure aborts the whole call. An unknown OS
     * id is skipped, so the call fails only when no entry resolves.
     */
    public static OS suggestBaseOS(IContextApplies item) throws PatchException 
    {
    	OS bestOS = null;
        IContextCBO osb = ContextCBO.create();

        List l = item.getApplies();
        if (l != null)
        {
            Iterator it = l.iterator();
            while (it.hasNext())
            {
                Object o = it.next();
                if (!(o instanceof OSId))
                {
                    continue;
                }
                OSId osId = (OSId) o;
                OS os = null;
                try
                {
                    os = osb.getOS(osId);
                }
                catch (RemoteException re)
                {
                    throw new WrappedException("system", "Recommendor::suggestBaseOS", re);
                }
                catch (ObjectNotLocatedException onle)
                {
                    // The data error can be logged only when the item carries an identifier; an
                    // unidentified item's bad OS id is skipped without any log.
                    if (item instanceof IIdentified)
                    {
                        Identifier id = ((IIdentified) item).getId();
                        PatchLog.logDataError(Recommendor.class, id, "invalid os : " + osId.getId() + " : for item : " + id);
                    }
                    // skip and try next
                    continue;
                }
                if ((bestOS == null) || (os.getRank() > bestOS.getRank()))
                {
                    bestOS = os;
                }
            }
        }
        // A null applies list, a list with no OSId entries, or a list whose ids all failed to
        // resolve ends up here. The message names the item's identifier when one is available and
        // otherwise uses the literal "item".
        if (bestOS == null)
        {
            String name = "item";
            if (item instanceof IIdentified)
            {
                Identifier id = ((IIdentified) item).getId();
                if (id != null)
                {
                    name = id.toString();
                }
            }
            throw new ObjectNotLocatedException("system", "OS for " + name);
        }
        return bestOS;
    }

    /**
     * Returns the highest-ranked child of the given OS, as listed by the context bean, with ties
     * kept in list order. Unlike the IContextApplies overload, this one returns null rather than
     * throwing when the child list is null or empty. It assumes os.getId() is an OSId, because the
     * id is cast before the lookup.
     */
    public static OS suggestBaseOS(OS os) throws PatchException 
    {
    	OS bestOS = null;
    	IContextCBO contextCBO = ContextCBO.create();
    	
    	
    	List baseOS = null;
    	try {
    	   baseOS = contextCBO.getChildrenOSs((OSId)os.getId());
    	} catch (RemoteException re) {
    		throw new WrappedException("system", "Recommendor::suggestBaseOS", re);
    	}
         
        if (baseOS != null) {
            Iterator it = baseOS.iterator();
            while (it.hasNext()) {
            	// The parameter is reused as the loop variable; this is fine because its id has
            	// already been used for the child lookup.
            	os = (OS) it.next();
            	if ((bestOS == null) || (os.getRank() > bestOS.getRank())) 
                {
                    bestOS = os;
                }
            }
        }
        return bestOS;
    }    
    
    
    /**
     * Resolves the id to its OS and then returns that OS's highest-ranked child through the OS
     * overload, so the result can be null. Failures from getOS other than RemoteException reach
     * the caller unchanged.
     */
    public static OS suggestBaseOS(OSId osId) throws PatchException 
    {
    	try {
        IContextCBO contextCBO = ContextCBO.create();
        OS os = contextCBO.getOS(osId);
        return suggestBaseOS(os);
    	} catch (RemoteException re) {
    		throw new WrappedException("system", "Recommendor::suggestBaseOS", re);
    	}
    }

    
    /**
     * Returns the highest-ranked OS from the top-level list, with ties kept in list order. Null
     * entries in the list are skipped, and if no non-null entry exists an
     * ObjectNotLocatedException is thrown.
     */
    public static OS suggestTopLevelOS() throws PatchException
    {
        IContextCBO osb = ContextCBO.create();
        List topOS = null;
        try {
        	topOS = osb.getTopLevelOS();
        } catch (RemoteException re) {
        	throw new WrappedException("system", "Recommendor:suggestTopLeveOS", re);
        }
        OS best = null;
        OS os = null;
        Iterator it = topOS.iterator();
        while (it.hasNext()) {
          os = (OS) it.next();
          if (os == null)
              continue;
          if (best == null)
              best = os;
          else {
              if (os.getRank() > best.getRank())
                  best = os;
          }
        }
        if (best == null)
            throw new ObjectNotLocatedException("system", "recommended top level context");
        return best;
    }

    /**
     * Finds the top-level OS that lists osId among its children. Top-level entries are checked in
     * the order the bean returns them, and ids are compared with equals. If osId sits under more
     * than one top-level OS, the first one in that order wins, and a remote lookup happens for
     * each top-level entry examined.
     */
    public static OS suggestTopLevelOS(OSId osId) throws PatchException
    {
        IContextCBO ctxCBO = ContextCBO.create();
        InvalidFieldException.checkNotNull("OSId", osId);
        
        List topOS = null;
        try {
        	topOS = ctxCBO.getTopLevelOS();
        } catch (RemoteException re) {
        	throw new WrappedException("system", "Recommendor:suggestTopLeveOS", re);
        }
        Iterator it = topOS.iterator();
        while (it.hasNext()) {
            OS topOs = (OS) it.next();
            // see if desired osId has topOS as parent
            List baseOS = null;
            try {
                baseOS = ctxCBO.getChildrenOSs((OSId) topOs.getId());
            } catch (RemoteException re) {
            	throw new WrappedException("system", "Recommendor::suggestTopLevelOS", re);
            }
            Iterator it1 = baseOS.iterator();
            while (it1.hasNext()) {
                OS os = (OS) it1.next();
                if (os.getId().equals(osId))
                    return topOs;
            }
        }
        // Reached when no top-level OS has osId as a child; the message is tagged "business"
        // rather than "system".
        throw new ObjectNotLocatedException("business", "recommended top level context for " + osId);
    }

    /**
     * For each conflict, builds a new list of recommendations chosen by the conflict's runtime
     * type and pushes it onto that conflict, usually with one entry flagged best. strategy and
     * osId are used only by the recall and missing-dependent cases, which need a display row. A
     * conflict whose type matches none of the checks still gets an empty list pushed.
     */
    public static void makeRecommendations(List conflicts, PatchStrategy strategy, OSId osId) throws PatchException
    {
        Iterator e = conflicts.iterator();
        while (e.hasNext())
        {
            PatchConflict conf = (PatchConflict) e.next();

            Recommendation rec;
            List recVec = new Vector();

            // This check and the ExplicitSupersedesExplicit check are separate ifs, not part of
            // the else-if chain. A conflict that is an instance of more than one checked type
            // collects recommendations from each matching block.
            if (conf instanceof ExplicitPartOf)
            {
                rec = new UseThisNotThat(conf.getThatItem(), conf.getThisItem());
                rec.setBest(true);
                recVec.add(rec);

            }
            // The best option keeps this item over that one, and the reverse is offered as the
            // alternative.
            if ((conf instanceof ExplicitSupersedesExplicit))
            {
                rec = new UseThisNotThat(conf.getThisItem(), conf.getThatItem());
                rec.setBest(true);
                recVec.add(rec);

                rec = new UseThisNotThat(conf.getThatItem(), conf.getThisItem());
                recVec.add(rec);

            }

            // This is the reverse of the supersedes case: the alternative comes first, and the
            // second entry, which prefers that item, is flagged best.
            if (conf instanceof ExplicitInExplicit)
            {

                rec = new UseThisNotThat(conf.getThisItem(), conf.getThatItem());
                recVec.add(rec);

                rec = new UseThisNotThat(conf.getThatItem(), conf.getThisItem());
                rec.setBest(true);
                recVec.add(rec);

            }
            else if (conf instanceof DependentOfExplicitSupersedesExplicit)
            {
                // When this and that are the same item, only one option is produced: replace it
                // with the other item. Otherwise the best option keeps this and other while
                // dropping that, and replacing this with other is the fallback. Either way the rec
                // added after the branch is whichever one was built last.
                if (conf.getThisItem().equals(conf.getThatItem()))
                {
                    rec = new UseThisNotThat(conf.getOtherItem(), conf.getThisItem());
                    rec.setBest(true);
                }
                else
                {
                    rec = new UseThisAndThatNotOther(conf.getThisItem(), conf.getOtherItem(), conf.getThatItem());
                    rec.setBest(true);
                    recVec.add(rec);

                    rec = new UseThisNotThat(conf.getOtherItem(), conf.getThisItem());
                }
                recVec.add(rec);
            }
            else if (conf instanceof DependentOfExplicitSupersedesSelf)
            {
                rec = new UseThisNotThat(conf.getThatItem(), conf.getThisItem());
                rec.setBest(true);
                recVec.add(rec);
            }
            else if (conf instanceof ExplicitIsRecalled)
            {
                // Looks up the recalled patch's display row under the strategy's by-id display
                // control to find the recommended and latest patches in its family. In every
                // branch the best option is to keep the recalled patch anyway.
                IPatchCBO patchCBO = PatchCBO.create();
                ObjectRow pRow = null;
                try
                {
                    pRow = patchCBO.getObjectRow((PatchId) conf.getThisItem().getId(), osId, strategy.getDisplayControl(SearchControl.BYID, osId));
                }
                catch (RemoteException re)
                {
                    throw new WrappedException("system", "Recommendor:makeRecommendations", re);
                }
                IIdentified recommendedItem = pRow.getRecommended();
                IIdentified latestItem = pRow.getLatest();

                // The branches run in order. If neither reference exists or this patch is the
                // latest, the options are keep or ignore. If there is no recommended patch, the
                // latest is offered. If a latest exists and either this patch is the recommended
                // one or the recommended differs from the latest, both are offered. Otherwise only
                // the recommended is offered. For example, this=P1, recommended=P3, latest=P5
                // reaches the third branch and yields choose P1 (best), P3 instead of P1, and P5
                // instead of P1.
                if ((recommendedItem == null && latestItem == null) || conf.getThisItem().equals(latestItem))
                {
                    rec = new ChooseThis(conf.getThisItem());
                    rec.setBest(true);
                    recVec.add(rec);

                    rec = new IgnoreThis(conf.getThisItem());
                    recVec.add(rec);

                }
                else if ((recommendedItem == null) && !conf.getThisItem().equals(latestItem))
                {
                    rec = new ChooseThis(conf.getThisItem());
                    rec.setBest(true);
                    recVec.add(rec);

                    rec = new UseThisNotThat(latestItem, conf.getThisItem());
                    recVec.add(rec);

                }
                else if (latestItem != null && (conf.getThisItem().equals(recommendedItem) || !recommendedItem.equals(latestItem)))
                {
                    rec = new ChooseThis(conf.getThisItem());
                    rec.setBest(true);
                    recVec.add(rec);

                    rec = new UseThisNotThat(recommendedItem, conf.getThisItem());
                    recVec.add(rec);

                    rec = new UseThisNotThat(latestItem, conf.getThisItem());
                    recVec.add(rec);

                }
                else
                {
                    rec = new ChooseThis(conf.getThisItem());
                    rec.setBest(true);
                    recVec.add(rec);

                    rec = new UseThisNotThat(recommendedItem, conf.getThisItem());
                    recVec.add(rec);

                }
            }
            else if (conf instanceof ExplicitHasNoValidDirectDependent)
            {
                rec = new IgnoreThis(conf.getThisItem());
                rec.setBest(true);
                recVec.add(rec);

            }
            else if (conf instanceof ExplicitHasNoValidIndirectDependent)
            {
                rec = new IgnoreThis(conf.getThisItem());
                rec.setBest(true);
                recVec.add(rec);

            }
            else if (conf instanceof InstalledMissingDependentConflict)
            {
                // In this case the display row is fetched for the conflict's "that" item, the
                // missing dependent, and every branch offers choosing that item.
                IPatchCBO patchCBO = PatchCBO.create();
                ObjectRow pRow = null;
                try
                {
                    pRow = patchCBO.getObjectRow((PatchId) conf.getThatItem().getId(), osId, strategy.getDisplayControl(SearchControl.BYID, osId));
                }
                catch (RemoteException re)
                {
                    throw new WrappedException("system", "Recommendor:makeRecommendations", re);
                }
                IIdentified recommendedItem = pRow.getRecommended();
                IIdentified latestItem = pRow.getLatest();

                // Since && binds tighter than ||, this is four alternatives. Each one means the
                // missing item already agrees with whichever of recommended and latest exist, so
                // choosing it alone is enough.
                if (recommendedItem == null && latestItem == null || (recommendedItem == null) && conf.getThatItem().equals(latestItem)
                        || (latestItem == null) && conf.getThatItem().equals(recommendedItem) || conf.getThatItem().equals(recommendedItem)
                        && conf.getThatItem().equals(latestItem))
                {
                    rec = new ChooseThis(conf.getThatItem());
                    rec.setBest(true);
                    recVec.add(rec);

                }
                else if ((latestItem != null && !conf.getThatItem().equals(latestItem)) && (recommendedItem == null || !(recommendedItem.equals(latestItem))))
                {
                    // When all three differ, the recommended patch is best. For example, that=P2,
                    // recommended=P4, latest=P6 yields choose P2, choose P4 (best) and choose P6.
                    if (!(recommendedItem == null) && !(conf.getThatItem().equals(recommendedItem)) && !(recommendedItem.equals(latestItem)))
                    {
                        rec = new ChooseThis(conf.getThatItem());
                        recVec.add(rec);

                        // recommend the recommended
                        rec = new ChooseThis((recommendedItem));
                        rec.setBest(true);
                        recVec.add(rec);

                        // finally give alternative
                        rec = new ChooseThis(latestItem);
                        recVec.add(rec);

                    }
                    else
                    {
                        rec = new ChooseThis(conf.getThatItem());
                        recVec.add(rec);

                        // recommend the latest patch alternative
                        rec = new ChooseThis((latestItem));
                        rec.setBest(true);
                        recVec.add(rec);

                    }
                }
                else
                {
                    rec = new ChooseThis(conf.getThatItem());
                    recVec.add(rec);

                    rec = new ChooseThis((recommendedItem));
                    rec.setBest(true);
                    recVec.add(rec);

                }

            }
            else if (conf instanceof InstalledSupersedesExplicit)
            {
                // Only the conflict's "that" item is ignored, not its "this" item.
                rec = new IgnoreThis(conf.getThatItem());
                rec.setBest(true);
                recVec.add(rec);

            }
            else if (conf instanceof ExplicitIsInstalled)
            {
                rec = new IgnoreThis(conf.getThisItem());
                rec.setBest(true);
                recVec.add(rec);

            }
            else if (conf instanceof ExplicitHasNoInstalledBase)
            {
                rec = new ChooseThis(conf.getThisItem());
                rec.setBest(true);
                recVec.add(rec);

                rec = new IgnoreThis(conf.getThisItem());
                recVec.add(rec);

            }

            // add all the recommendations to conflict
            conf.pushRecommendations(recVec);
        }

    }

    /**
     * Splits ids into patch ids and aggregate ids, loads the patches and the aggregate contents,
     * and runs a GreedySearcher over the combined list for the given OS and system. The same bean
     * instances used for loading are passed to the searcher.
     */
    public static CBOSearchResult locateDependencies(OSId osId, IPatchSystem system,
    		List ids, IChainAlgorithm requiredAlgorithm, IChainAlgorithm requestedAlgorithm, 
    		StrategyId solnMode, StrategyId applicMode)
            throws ConflictException, PatchException
    {
        PatchLog.logDebug(Recommendor.class, "Recommendor::locateDependencies");
        List patchIds = new Vector();
        List aggrIds = new Vector();
        // The two empty vectors are output parameters that splitByType fills by identifier type.
        IdentifierHelper.splitByType(ids, patchIds, aggrIds);

        IPatchCBO patchCBO = PatchCBO.create();
        List patches;
        try
        {
            patches = patchCBO.getPatches(patchIds);
        }
        catch (RemoteException re)
        {
            throw new WrappedException("system", "Recommendor::locateDependencies", re);
        }

        IAggregateCBO aggrCBO = AggregateCBO.create();
        List aggrs;
        try
        {
            aggrs = aggrCBO.getAggrContents(aggrIds);
        }
        catch (RemoteException re)
        {
            throw new WrappedException("system", "Recommendor::locateDependencies", re);
        }

        // Patches come first and aggregate contents follow, so the searcher sees them in that
        // order.
        List combined = new Vector(patches);
        combined.addAll(aggrs);
        IArtifactCBO artCBO = ArtifactCBO.create();
        GreedySearcher gs = new GreedySearcher(patchCBO, aggrCBO, artCBO, requiredAlgorithm, requestedAlgorithm, solnMode, applicMode);
        List res = gs.locateDependencies(combined, osId, system);
        // Only the searcher's result list carries data; the second list of the CBOSearchResult is
        // always empty here.
        return new CBOSearchResult(res, new Vector());
    }
     
    /**
     * Delegates with a null system, so the search runs without a specific patch system.
     */
    public static CBOSearchResult locateDependencies(OSId osId, List patchIds,
    		IChainAlgorithm requiredAlgorithm, IChainAlgorithm requestedAlgorithm, StrategyId solnMode, StrategyId applicMode)
            throws ConflictException, PatchException 
    {
        PatchLog.logDebug(Recommendor.class, "Recommendor::locateDependencies");
        return Recommendor.locateDependencies(osId, null, patchIds, requiredAlgorithm, requestedAlgorithm, solnMode, applicMode);
    }

    
    /**
     * Delegates with a null system to the overload that builds the searcher.
     */
    public static AnalysisResults resolveIssues(OSId osId, List issues,
    		IChainAlgorithm requiredAlgorithm, IChainAlgorithm requestedAlgorithm, StrategyId solnMode, StrategyId applicMode) 
    		throws PatchException, RemoteException
    {
        PatchLog.logDebug(Recommendor.class, "Recommendor::resolveIssues");
        return resolveIssues(osId, null, issues, requiredAlgorithm, requestedAlgorithm, solnMode, applicMode);
    }

    /**
     * Builds fresh patch, aggregate and artifact beans and a GreedySearcher configured with the
     * given chain algorithms and strategy modes. The issues are resolved entirely by that
     * searcher, and its results are returned unchanged.
     */
    public static AnalysisResults resolveIssues(OSId osId, IPatchSystem system,
    		List issues, IChainAlgorithm requiredAlgorithm, IChainAlgorithm requestedAlgorithm, 
            StrategyId solnMode, StrategyId applicMode) throws PatchException, RemoteException
    {
        PatchLog.logDebug(Recommendor.class, "Recommendor::resolveIssues");
        IPatchCBO patchCBO = PatchCBO.create();
        IAggregateCBO aggrCBO = AggregateCBO.create();
        IArtifactCBO artCBO = ArtifactCBO.create();
        GreedySearcher gs = new GreedySearcher(patchCBO, aggrCBO, artCBO, requiredAlgorithm, requestedAlgorithm, solnMode, applicMode);
        return gs.resolveIssues(issues, osId, system);
    }
    
}
