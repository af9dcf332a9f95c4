/*
 * Keeps HPUX bundles, depots, patch sets and releases, plus OVMS and Tru64 aggregate kits, in a
 * shared object cache, and answers lookups and searches over them. staticReloadCache pulls every
 * collection from the DataLoader, resolves each depot's bundle references into the bundles' own
 * contents, and stores the results under fixed keys in one cache area. All other methods read only
 * from that cache, so they fail or see nothing until a reload has run. Lookups by id resolve
 * through IdentifiedHelper.locateById. Patch-set searches narrow candidates by OS, strategy
 * segment and system model or software, and raise an IssueException that names the kind of
 * mismatch when none fit.
 */
package com.hp.csrd.patchcore.cbo.bean.aggr;

import com.hp.csrd.patchcore.common.aggr.AggrContent;
import com.hp.csrd.patchcore.common.aggr.AggrContentId;
import com.hp.csrd.patchcore.common.aggr.Depot;
import com.hp.csrd.patchcore.common.aggr.DepotId;
import com.hp.csrd.patchcore.common.aggr.HPUXPatchBundle;
import com.hp.csrd.patchcore.common.aggr.HPUXPatchBundleId;
import com.hp.csrd.patchcore.common.aggr.HPUXPatchSet;
import com.hp.csrd.patchcore.common.aggr.HPUXPatchSetId;
import com.hp.csrd.patchcore.common.aggr.OVMSAggrKit;
import com.hp.csrd.patchcore.common.aggr.OVMSAggrKitId;
import com.hp.csrd.patchcore.common.aggr.PatchLocationInfo;
import com.hp.csrd.patchcore.common.aggr.PatchReleaseInfo;
import com.hp.csrd.patchcore.common.aggr.Release;
import com.hp.csrd.patchcore.common.aggr.ReleaseId;
import com.hp.csrd.patchcore.common.aggr.Tru64AggrKit;
import com.hp.csrd.patchcore.common.aggr.Tru64AggrKitId;
import com.hp.csrd.patchcore.common.analysis.issue.MissingSoftwareForPatchSet;
import com.hp.csrd.patchcore.common.analysis.issue.NoPatchSetForOs;
import com.hp.csrd.patchcore.common.analysis.issue.NoPatchSetForOsModel;
import com.hp.csrd.patchcore.common.context.ContextHelper;
import com.hp.csrd.patchcore.common.context.OSId;
import com.hp.csrd.patchcore.common.doc.DocImpl;
import com.hp.csrd.patchcore.common.doc.SimpleDocImpl;
import com.hp.csrd.patchcore.common.id.IIdentified;
import com.hp.csrd.patchcore.common.id.IdentifiedHelper;
import com.hp.csrd.patchcore.common.id.Identifier;
import com.hp.csrd.patchcore.common.patch.Patch;
import com.hp.csrd.patchcore.common.shared.DataLoader;
import com.hp.csrd.patchcore.common.strategy.IStrategy;
import com.hp.csrd.patchcore.common.strategy.StrategyId;
import com.hp.csrd.patchcore.common.system.IPatchSystem;
import com.hp.csrd.patchcore.common.system.PhysicalSystemDescription;
import com.hp.csrd.patchcore.exception.InvalidFieldException;
import com.hp.csrd.patchcore.exception.IssueException;
import com.hp.csrd.patchcore.exception.ObjectNotLocatedException;
import com.hp.csrd.patchcore.exception.PatchException;
import com.hp.csrd.patchcore.util.log.PatchLog;
import com.hp.csrd.patchcore.util.objectcache.ObjectCache;
import com.hp.csrd.patchcore.util.xml.XMLHelper;

import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;

/**
 * Aggregate CBO - Manages aggregates,
 * releases
 *
 */

public class AggregateCBOImpl implements IAggregateCBO {

    public static final String rcsHeader = "$Header: /PatchCore/src/com/hp/csrd/patchcore/cbo/bean/aggr/AggregateCBOImpl.java 96 2006/12/22 12:05:14 -0700 devuser $";

    // Cache area for aggregate data
    public static final String CACHEAREA = "AGGREGATE";

    /**
     * Keys inside CACHEAREA. Each is written once per reload by staticReloadCache and read by the
     * matching getter.
     */
    public static final String ALL_HPUX_BUNDLES = "ALL_HPUX_BUNDLES";
    public static final String ALL_OVMS_AGGREGATES = "ALL_OVMS_AGGREGATES";
    public static final String ALL_TRU64_AGGREGATES = "ALL_TRU64_AGGREGATES";
    public static final String ALL_RELEASES = "ALL_RELEASES";
    /**
     * This entry holds a Map of patch-set id to a Vector of patch sets, not a List like the other
     * keys.
     */
    private static final String ALL_HPUX_PATCHSETS = "ALL_HPUX_PATCHSETS";
    public static final String ALL_HPUX_DEPOTS = "ALL_HPUX_DEPOTS";

    /**
     * Builds a text report of how many items each cached collection holds. Each collection is read
     * in its own try block, so a failed cache read adds an error line and the report goes on to
     * the next collection. A collection that comes back null adds no line at all.
     */
    public DocImpl diagnose() throws PatchException {

        StringBuffer stringBuf = new StringBuffer();

        stringBuf.append("object: AggregateCBO - Diagnose Results");
        stringBuf.append(XMLHelper.NL);

        try {

            List releases = this.getAllReleases();

            if (releases != null) {
                stringBuf.append("There are " + releases.size()
                        + " releases." + XMLHelper.NL);
            }

        } catch (PatchException ex) {
            stringBuf.append("Error obtaining releases from cache."
                    + XMLHelper.NL);
        }
        

        try {
            List hpuxPatchBundles = this.getAllHPUXPatchBundles();

            if (hpuxPatchBundles != null) {
                stringBuf.append("There are " + hpuxPatchBundles.size()
                        + " hpuxPatchBundles." + XMLHelper.NL);
            }

        } catch (PatchException ex) {
            stringBuf.append("Error obtaining hpuxPatchBundles from cache."
                    + XMLHelper.NL);
        }

        try {
            List hpuxDepots = this.getAllHPUXDepots();

            if (hpuxDepots != null) {
                stringBuf.append("There are " + hpuxDepots.size()
                        + " HPUX depots." + XMLHelper.NL);
            }

        } catch (PatchException ex) {
            stringBuf.append("Error obtaining depots from cache."
                    + XMLHelper.NL);
        }

        try {

            List ovmsAggregates = this.getAllOVMSAggregates();

            if (ovmsAggregates != null) {
                stringBuf.append("There are " + ovmsAggregates.size()
                        + " OVMS Aggregates." + XMLHelper.NL);
            }

        } catch (PatchException ex) {
            stringBuf.append("Error obtaining OVMS aggregates from cache."
                    + XMLHelper.NL);
        }
        try {

            List tru64Aggregates = this.getAllTru64Aggregates();

            if (tru64Aggregates != null) {
                stringBuf.append("There are " + tru64Aggregates.size()
                        + " Tru64 Aggregates." + XMLHelper.NL);
            }

        } catch (PatchException ex) {
            stringBuf.append("Error obtaining Tru64 aggregates from cache."
                    + XMLHelper.NL);
        }

        return new SimpleDocImpl(stringBuf);

    }

    /**
     * Groups patch sets by id, because several sets can share one id and differ in the OS or
     * segment they cover. With sets A(id X), B(id Y) and C(id X), the result is X -> [A, C] and Y
     * -> [B]. A null input gives an empty map.
     */
    private static Map toHpuxPatchSetMap(final List hpuxPatchSets) {

        Map psMap = new Hashtable();

        if (hpuxPatchSets != null) {
            Iterator it = hpuxPatchSets.iterator();
            while (it.hasNext()) {
                HPUXPatchSet ps = (HPUXPatchSet) it.next();

                // Hashtable rejects null keys, so every patch set needs a non-null id here.
                Identifier id = ps.getId();
                Vector psv = (Vector) psMap.get(id);
                if (psv == null) {
                    psv = new Vector();
                }
                psv.add(ps);
                // Putting the Vector back is needed only when it was just created; for an existing
                // key it replaces the entry with the same object.
                psMap.put(id, psv);
            }

        }
        return psMap;

    }

    /**
     * For each depot, gathers the contents of every bundle it references into its realContains
     * list. For example, a depot containing B1 and B2, where B1 holds P1 and P2 and B2 holds P2,
     * gets [P1, P2, P2]. Duplicates are kept and bundle order is followed. Bundle ids not found in
     * the bundles list are skipped, as are bundles with no contents.
     */
    public static void updateRealContains(List depots, List bundles) {
        if (depots == null) {
            return;
        }
        Iterator dit = depots.iterator();
        while (dit.hasNext()) {
            AggrContent depot = (AggrContent) dit.next();
            List realContains = new Vector();

            List dContains = depot.getContains();

            // A depot with no contains list is left untouched.
            if (dContains == null) {
                continue;
            }

            Iterator bit = dContains.iterator();
            while (bit.hasNext()) {
                Identifier bref = (Identifier) bit.next();

                AggrContent bundle = (AggrContent) IdentifiedHelper
                        .locateById(bref, bundles);
                if (bundle == null) {
                    continue;
                }
                List bContains = bundle.getContains();
                if (bContains == null) {
                    continue;
                }
                realContains.addAll(bContains);
            }
            // realContains is set only when something was found, so a depot whose bundles resolve
            // to nothing keeps whatever realContains it had before.
            if (realContains.size() > 0) {
                depot.setRealContains(realContains);
            }

        }

    }

    /**
     * Method which reloads the releases and aggrContents cache
     */
    public static void staticReloadCache() throws PatchException {
        // The Class argument is looked up once and kept in the static aggregateCBOImplClass field
        // for later calls.
        PatchLog.logDebug(aggregateCBOImplClass == null?(AggregateCBOImpl.aggregateCBOImplClass = classForName("com.hp.csrd.patchcore.cbo.bean.aggr.AggregateCBOImpl")):AggregateCBOImpl.aggregateCBOImplClass,
                "AggregateCBOImpl.staticReloadCache");

        DataLoader dataLoader = DataLoader.getInstance();

        // Every collection is loaded before the lock below is taken, so the slow data loading does
        // not hold the monitor.
        List releases = dataLoader.getAllHpuxReleases();

        List hpuxPatchBundles = dataLoader.getAllHpuxPatchBundles();

        List hpuxPatchSets = dataLoader.getAllHpuxPatchSets();

        Map psMap = toHpuxPatchSetMap(hpuxPatchSets);

        List ovmsAggregates = dataLoader.getAllOVMSAggregates();

        List tru64Aggregates = dataLoader.getAllTru64Aggregates();

        List hpuxDepots = dataLoader.getAllHpuxDepots();
        // Depots must be resolved against the bundle list before they are cached, because readers
        // use realContains without recomputing it.
        AggregateCBOImpl.updateRealContains(hpuxDepots,hpuxPatchBundles);
        
        // The six cache writes run while holding the monitor of the ObjectCache Class object. This
        // excludes only other code that synchronizes on the same object; reads through the getters
        // here do not take it.
        synchronized(AggregateCBOImpl.objectCacheClass == null?(AggregateCBOImpl.objectCacheClass = classForName("com.hp.csrd.patchcore.util.objectcache.ObjectCache")):AggregateCBOImpl.objectCacheClass) {
            ObjectCache.getInstance().putObject(CACHEAREA, ALL_RELEASES,
                    releases);

            ObjectCache.getInstance().putObject(CACHEAREA, ALL_HPUX_BUNDLES,
                    hpuxPatchBundles);

            ObjectCache.getInstance().putObject(CACHEAREA, ALL_OVMS_AGGREGATES,
                    ovmsAggregates);

            ObjectCache.getInstance().putObject(CACHEAREA,
                    ALL_TRU64_AGGREGATES, tru64Aggregates);

            ObjectCache.getInstance().putObject(CACHEAREA, ALL_HPUX_PATCHSETS,
                    psMap);

            ObjectCache.getInstance().putObject(CACHEAREA, ALL_HPUX_DEPOTS,
                    hpuxDepots);

        }

    }

    /**
     * Instance entry point for the static reload.
     */
    public void reloadCache() throws PatchException {
        AggregateCBOImpl.staticReloadCache();
    }

    /**
     * Returns the cached list as stored. The exception from the cache is re-marked as a "system"
     * error and rethrown unchanged otherwise. The same pattern is used by the other getAll
     * methods.
     */
    public List getAllReleases() throws PatchException {

        PatchLog.logDebug(this, "AggregateCBO::getAllReleases");
        try {
            return (List) ObjectCache.getInstance().getObject(CACHEAREA,
                    ALL_RELEASES);
        } catch (PatchException ex) {
            ex.setType("system");
            throw ex;
        }

    }

    public List getAllHPUXPatchBundles() throws PatchException {

        PatchLog.logDebug(this, "AggregateCBO::getAllHPUXPatchBundles");
        try {
            List res = (List) ObjectCache.getInstance().getObject(CACHEAREA,
                    ALL_HPUX_BUNDLES);
            return res;
        } catch (PatchException ex) {
            ex.setType("system");
            throw ex;
        }

    }

    /**
     * The depots returned carry the realContains computed during the last reload.
     */
    public List getAllHPUXDepots() throws PatchException {
        PatchLog.logDebug(this, "AggregateCBO::getAllHPUXDepots");

        try {
            return (List) ObjectCache.getInstance().getObject(CACHEAREA,
                    ALL_HPUX_DEPOTS);
        } catch (PatchException ex) {
            ex.setType("system");
            throw ex;
        }
    }

    /**
     * Dispatches on the concrete id subtype to the matching typed lookup. An id of any other
     * AggrContentId subtype returns null. An id of a known subtype that is not in the cache throws
     * ObjectNotLocatedException from that lookup.
     */
    public AggrContent getAggrContent(final AggrContentId id)
            throws PatchException {
        InvalidFieldException.checkNotNull("id", id);
        AggrContent aggrContent = null;
        if (id instanceof HPUXPatchBundleId) {
            aggrContent = this.getHPUXPatchBundle((HPUXPatchBundleId) id);
        } else if (id instanceof DepotId) {
            aggrContent = this.getHPUXDepot((DepotId) id);
        } else if (id instanceof OVMSAggrKitId) {
            aggrContent = this.getOVMSAggrKit((OVMSAggrKitId) id);
        } else if (id instanceof Tru64AggrKitId) {
            aggrContent = this.getTru64AggrKit((Tru64AggrKitId) id);
        } else if (id instanceof ReleaseId) {
            aggrContent = this.getRelease((ReleaseId) id);
        }

        return aggrContent;
    }

    /**
     * Resolves each id in order, so the result matches the input position for position. The result
     * can hold nulls for ids of unrecognized subtypes, and the first id not found aborts the whole
     * call.
     */
    public List getAggrContents(final List aggrContentIds)
            throws PatchException {

        PatchLog.logDebug(this, "AggregateCBO::getAggrContent");
        InvalidFieldException.checkNotNull("ids", aggrContentIds);

        Vector result = new Vector();
        Iterator it = aggrContentIds.iterator();
        while (it.hasNext()) {
            AggrContentId aggrContentId = (AggrContentId) it.next();
            result.add(getAggrContent(aggrContentId));
        }
        return result;
    }

    /**
     * A linear search by id through the cached bundle list. A miss is reported as a "business"
     * ObjectNotLocatedException rather than as null.
     */
    public HPUXPatchBundle getHPUXPatchBundle(final HPUXPatchBundleId id)
            throws PatchException {

        PatchLog.logDebug(this, "AggregateCBO::getHPUXPatchBundle");
        InvalidFieldException.checkNotNull("id", id);

        List all = this.getAllHPUXPatchBundles();

        HPUXPatchBundle target = (HPUXPatchBundle) IdentifiedHelper
                .locateById(id, all);

        if (target == null) {
            throw new ObjectNotLocatedException("business", id);
        }
        return target;
    }

    public Depot getHPUXDepot(final DepotId id) throws PatchException {

        PatchLog.logDebug(this, "AggregateCBO::getHPUXDepot");
        InvalidFieldException.checkNotNull("id", id);

        List all = this.getAllHPUXDepots();

        Depot target = (Depot) IdentifiedHelper.locateById(id, all);

        if (target == null) {
            throw new ObjectNotLocatedException("business", id);
        }
        return target;
    }

    /**
     * Follows one replacement step for the given OS. The result is null when there is no
     * replacement id, when the replacement is not in the cache (that exception is swallowed), or
     * when the replacement does not apply to osid. A null osid skips the OS check.
     */
    public AggrContent getReplacement(final AggrContent aggrContent,
            final OSId osid) throws PatchException {
        AggrContentId id = (AggrContentId) aggrContent.getReplacement(osid);
        if (id == null) {
            return null;
        }
        AggrContent res = null;
        try {
            res = this.getAggrContent(id);
        } catch (ObjectNotLocatedException e) {
        }

        if (res != null && osid != null && !res.applies(osid)) {
            res = null;
        }

        return res;

    }

    /**
     * Needs an id that getAggrContent can resolve, because the instance overload reads the
     * replacement straight from the content.
     */
    public AggrContent getReplacement(final AggrContentId id, final OSId osid)
            throws PatchException {
        return this.getReplacement(this.getAggrContent(id), osid);
    }

    /**
     * Collects the ids of bundles recommended for osid. Each recommended bundle is swapped for the
     * last bundle in its replacement chain that is also recommended for osid. For example, with
     * chain A -> B -> C, where A and C are recommended and B is not, the result holds C. Each id
     * appears at most once, even when several bundles end at the same successor.
     */
    public List getRecHPUXPatchBundlesForOS(final OSId osid)
            throws PatchException {

        PatchLog.logDebug(this, "AggregateCBO::getRecAggrForContext");
        // The cached bundle list must be present; a null list would fail at iterator().
        InvalidFieldException.checkNotNull("context id", osid);

        Vector result = new Vector();

        List all = this.getAllHPUXPatchBundles();
        Iterator it = all.iterator();
        while (it.hasNext()) {
            Object o = it.next();
            if (!(o instanceof HPUXPatchBundle)) {
                continue;
            }

            HPUXPatchBundle pb = (HPUXPatchBundle) o;
            List recOSIds = pb.getRecommendedFor();
            if (recOSIds != null && recOSIds.contains(osid)) {
                HPUXPatchBundle latestGood = pb;
                AggrContent replacement = this.getReplacement(pb, osid);
                // Replacements that are not bundles are stepped over, but the chain is still
                // followed through them. The walk stops only when getReplacement returns null.
                while (replacement != null) {
                    if (!(replacement instanceof HPUXPatchBundle)) {
                        replacement = this.getReplacement(replacement, osid);
                        continue;
                    }

                    HPUXPatchBundle repPb = (HPUXPatchBundle) replacement;
                    List recOSIds2 = repPb.getRecommendedFor();
                    if (recOSIds2 != null && recOSIds2.contains(osid)) {
                        latestGood = repPb;
                        // A recommended bundle with a recommended successor is logged as a data
                        // error, naming the original bundle and the successor found.
                        PatchLog.logDataError(this, pb.getId(),
                                "recommended bundle " + pb.getId() + " in "
                                        + "context " + osid
                                        + " has recommended successor "
                                        + replacement.getId());

                    }
                    replacement = this.getReplacement(replacement, osid);
                }

                Identifier bundleId = latestGood.getId();
                if (!result.contains(bundleId)) {
                    result.add(bundleId);
                }

            }
        }
        return result;

    }

    /**
     * A linear search through the cached releases. A miss throws a "business"
     * ObjectNotLocatedException.
     */
    public Release getRelease(final ReleaseId id) throws PatchException {
        PatchLog.logDebug(this, "AggregateCBO::getRelease");
        InvalidFieldException.checkNotNull("release id", id);

        List releases = this.getAllReleases();
        IIdentified targetRelease = IdentifiedHelper.locateById(
                id, releases);

        if (targetRelease == null) {
            throw new ObjectNotLocatedException("business", id);
        }
        return (Release) targetRelease;
    }

    /**
     * Resolves each bundle id in order. A null element fails the not-null check, and an unknown id
     * throws, so the list returned never contains nulls.
     */
    public List getHPUXPatchBundles(List hpuxPatchBundleIds)
            throws PatchException {
        PatchLog.logDebug(this, "AggregateCBO::getHPUXPatchBundles");
        InvalidFieldException.checkNotNull("bundle ids", hpuxPatchBundleIds);

        Vector result = new Vector();
        Iterator it = hpuxPatchBundleIds.iterator();
        while (it.hasNext()) {
            HPUXPatchBundleId bundleId = (HPUXPatchBundleId) it.next();
            InvalidFieldException.checkNotNull("bundle id", bundleId);
            HPUXPatchBundle aggregate = getHPUXPatchBundle(bundleId);
            result.add(aggregate);
        }

        return result;
    }

    /**
     * Finds releases that hold the aggregate, either directly or through one of the depots they
     * list. The continue and break statements add each release at most once. Any DepotId in a
     * release that is not cached throws and aborts the search.
     */
    public List getReleasesForAggr(final AggrContentId id)
            throws PatchException {
        PatchLog.logDebug(this,
                "AggregateCBO::getReleasesForHPUXPatchBundle");
        InvalidFieldException.checkNotNull("bundle id", id);

        Vector result = new Vector();

        List releases = this.getAllReleases();

        Iterator it = releases.iterator();
        while (it.hasNext()) {
            Release release = (Release) it.next();

            if (release.contains(id)) {
                result.add(release);
                continue;
            }

            List contains = release.getContains();
            if (contains != null) {
                Iterator cit = contains.iterator();
                while (cit.hasNext()) {
                    Identifier cid = (Identifier) cit.next();
                    if (cid instanceof DepotId) {
                        Depot depot = this.getHPUXDepot((DepotId) cid);
                        if (depot.contains(id)) {
                            result.add(release);
                            break;
                        }
                    }

                }
            }

        }

        return result;

    }

    /**
     * For each cached release, resolves its contents and keeps those that contain the patch id. A
     * release enters the result only when at least one of its aggregates matched. A release whose
     * contains list is null makes getAggrContents throw InvalidFieldException.
     */
    public PatchLocationInfo locatePatchInReleases(Patch patchDesc)
            throws PatchException {

        InvalidFieldException.checkNotNull("patch description", patchDesc);

        Vector releaseInfoList = new Vector();

        List releases = this.getAllReleases();
        Iterator it = releases.iterator();
        while (it.hasNext()) {
            Release release = (Release) it.next();

            List containsIds = release.getContains();
            List contents = getAggrContents(containsIds);

            Vector aggregateList = new Vector();
            Iterator aggrIter = contents.iterator();
            while (aggrIter.hasNext()) {
                AggrContent aggrContent = (AggrContent) aggrIter.next();
                if (aggrContent.contains(patchDesc.getId())) {
                    aggregateList.add(aggrContent);
                }
            }

            if (aggregateList.size() > 0) {
                PatchReleaseInfo patchReleaseInfo = new PatchReleaseInfo(
                        patchDesc.getPatchId(), release, aggregateList);
                releaseInfoList.add(patchReleaseInfo);
            }
        }

        return new PatchLocationInfo(patchDesc, releaseInfoList);
    }

    /**
     * Produces one PatchLocationInfo per patch, in input order. Patches found in no release still
     * get an entry with an empty release list.
     */
    public List locatePatches(List patchDescriptions) throws PatchException {

        InvalidFieldException.checkNotNull("patch descriptions", patchDescriptions);

        Vector result = new Vector();

        Iterator iter = patchDescriptions.iterator();
        while (iter.hasNext()) {
            Patch patchDesc = (Patch) iter.next();

            PatchLocationInfo patchLocationInfo = this
                    .locatePatchInReleases(patchDesc);
            result.add(patchLocationInfo);
        }

        return result;
    }

    /**
     * Besides the "system" type, the rethrown exception carries a location string, which the list
     * getters do not set.
     */
    public Map getAllHPUXPatchSets() throws PatchException {
        try {
            Map res = (Map) ObjectCache.getInstance().getObject(CACHEAREA,ALL_HPUX_PATCHSETS);
            
            return res;
        } catch (PatchException exception) {
            exception.setType("system");
            exception.setLocation("IAggregateCBOBean: getAllHPUXPatchSets");
            throw exception;
        }
    }

    /**
     * Filters the sets cached under id by OS and strategy segment. Every strategy except
     * RESTRICTIVE selects segment "2"; RESTRICTIVE selects "3". A null cid accepts every OS, and
     * an empty strategy accepts every segment. For example, under RESTRICTIVE a set with segment
     * "2" is dropped even when it applies to cid.
     */
    public List locateHPUXPatchSets(HPUXPatchSetId id, OSId cid, StrategyId strategy) throws PatchException {

        InvalidFieldException.checkNotNull("id", id);
        Vector result = new Vector();

        String segment = "2";  // conservative
        if (IStrategy.RESTRICTIVE.equals(strategy)) {
            segment = "3";  // restrictive
        }

        PatchLog.logDebug(this,"Searching for " + id + " ctx " + cid + " segment " + segment);
        Map psMap = this.getAllHPUXPatchSets();
        if (psMap != null) {
            List hpuxPatchSets = (List) psMap.get(id);
            if (hpuxPatchSets != null) {
                Iterator it = hpuxPatchSets.iterator();
                while (it.hasNext()) {
                    HPUXPatchSet ps = (HPUXPatchSet) it.next();
                    if ((cid == null || ps.applies(cid))
                            && (Identifier.isEmpty(strategy) || segment.equals(ps.getSegment()))) {
                        result.add(ps);
                    }
                }
            }
        }
        return result;
    }

    /**
     * Narrows the OS and strategy candidates to sets that fit the system. A set naming a required
     * model must match the system model and processor; any other set must match the required
     * software product and version. If nothing fits, it throws an IssueException describing the
     * worst mismatch seen.
     */
    public List locateHPUXPatchSets(HPUXPatchSetId id, IPatchSystem system, StrategyId strategy)
            throws PatchException {

        InvalidFieldException.checkNotNull("id", id);
        InvalidFieldException.checkNotNull("system", system);
        InvalidFieldException.checkNotNull("strategy", strategy);

        OSId osId = system.getOSId();
        InvalidFieldException.checkNotNull("osId", osId);

        PatchLog.logDebug(this,
                "locateHPUXPatchSets " + id.toString() + " for system "
                        + system.getId().toString() + " strategy "
                        + strategy.toString());


        String[] phwos = osId.getPHWOS();
        String os = phwos[2];

        // Records the worst mismatch seen: 1 means no candidate failed, 2 a model mismatch, 3 a
        // software mismatch. Level 3 is set unconditionally while level 2 never lowers it, so a
        // software mismatch wins whatever the order of candidates.
        int highWatermark = 1; // 2: model mismatch / 3: software mismatch

        StrategyId issueStrat = strategy;
        // Issues raised under RECOMMENDED are reported as conservative. The candidate search still
        // receives the original strategy, which selects segment "2" the same way.
        if (IStrategy.RECOMMENDED.equals(strategy)) {
            issueStrat = new StrategyId("conservative"); // issues are reported
                                                         // for the conservative
                                                         // strategy
        }

        Vector result = new Vector();

        List contenderList = this.locateHPUXPatchSets(id, osId, strategy);

        if (contenderList != null) {
            Iterator it = contenderList.iterator();
            while (it.hasNext()) {
                HPUXPatchSet ps = (HPUXPatchSet) it.next();

                String reqModel = ps.getReqModel();
                if (reqModel != null && reqModel.length() > 0) {
                    if (system.matchesModelAndProc(reqModel, ps.isReqMP())) {
                        result.add(ps);
                    } else {
                        if (highWatermark < 2) {
                            highWatermark = 2; // model
                                               // mismatch
                        }
                    }

                } else {
                    String product = ps.getReqProduct();
                    String version = ps.getReqProductVersion();

                    PatchLog
                            .logDebug(this, "Matching " + product + ":"
                                    + version);
                    if (system.matchesSWProduct(product, version)) {

                        PatchLog.logDebug(this, "Found Match");
                        result.add(ps);
                    } else {
                        highWatermark = 3; // sw mismatch

                    }
                }
            }

        }

        // For example, candidate A fails on model (level 2) and candidate B fails on software
        // (level 3), so the issue is MissingSoftwareForPatchSet. With no candidates at all the
        // level stays 1, giving NoPatchSetForOs.
        if (result.size() > 0) {
            return result;
        } else {

            // No matching patch set: raise an issue describing the mismatch

            IssueException ie = new IssueException("business",
                    "hpuxPatchSet " + id.toString());

            if (highWatermark == 3) {
                MissingSoftwareForPatchSet msfps = new MissingSoftwareForPatchSet(
                        null, id, issueStrat, osId);
                ie.setPatchIssue(msfps);
            } else if (highWatermark == 2) {

                // Used when the system has no physical descriptions to read models from.
                String sysModels = "UNKNOWN";

                List descs = system.getPhysicalSystemDescriptions();
                if (descs != null && descs.size() > 0) {
                    sysModels = PhysicalSystemDescription.getModels(descs);
                }
                NoPatchSetForOsModel npsfom = new NoPatchSetForOsModel(null,
                        id, issueStrat, osId, sysModels);
                ie.setPatchIssue(npsfom);

            } else {
                NoPatchSetForOs npsfo = new NoPatchSetForOs(null, id,
                        issueStrat, osId);
                ie.setPatchIssue(npsfo);
            }

            throw ie;
        }

    }

    /**
     * Flattens every cached patch set into a list of descriptions. With external false, every set
     * is included. With external true, only sets that ContextHelper.appliesTo accepts for the
     * GroupId class are kept, along with those whose id equals HPUXPatchSetId.MODEL or
     * HPUXPatchSetId.OS.
     */
    public List getAllHPUXPatchSetDescs(boolean external) throws PatchException {
        List res = new Vector();
        Map allSets = this.getAllHPUXPatchSets();
        allSets.entrySet();
        Iterator it = allSets.values().iterator();
        while (it.hasNext()) {
            List patchSets = (List) it.next();
            if (patchSets != null) {
                Iterator it1 = patchSets.iterator();
                while (it1.hasNext()) {
                    HPUXPatchSet ps = (HPUXPatchSet) it1.next();
                    if (!external
                            || ContextHelper
                                    .appliesTo(ps,
                                            (AggregateCBOImpl.groupIdClass == null?(AggregateCBOImpl.groupIdClass = classForName("com.hp.csrd.patchcore.common.context.GroupId")):AggregateCBOImpl.groupIdClass))
                            || HPUXPatchSetId.MODEL.equals(ps.getId())
                            || HPUXPatchSetId.OS.equals(ps.getId())) {
                        res.add(ps.getDesc());
                    }
                }
            }
        }
        return res;
    }

    /**
     * Cached OVMS kit list, as stored by the last reload.
     */
    public List getAllOVMSAggregates() throws PatchException {
        
        PatchLog.logDebug(this, "AggregateCBO::getAllOVMSAggregates");
        try {
            List res = (List) ObjectCache.getInstance().getObject(CACHEAREA,
                    ALL_OVMS_AGGREGATES);
            return res;
        } catch (PatchException ex) {
            ex.setType("system");
            throw ex;
        }

    }

    public List getAllTru64Aggregates() throws PatchException {

        PatchLog.logDebug(this, "AggregateCBO::getAllTru64Aggregates");
        try {
            List res = (List) ObjectCache.getInstance().getObject(CACHEAREA,
                    ALL_TRU64_AGGREGATES);
            return res;
        } catch (PatchException ex) {
            ex.setType("system");
            throw ex;
        }

    }

    /**
     * A linear search through the cached OVMS kits. A miss throws a "business"
     * ObjectNotLocatedException.
     */
    public OVMSAggrKit getOVMSAggrKit(final OVMSAggrKitId id)
            throws PatchException {
        PatchLog.logDebug(this, "AggregateCBO::getOVMSAggrKit");
        InvalidFieldException.checkNotNull("id", id);

        List all = this.getAllOVMSAggregates();

        OVMSAggrKit target = (OVMSAggrKit) IdentifiedHelper.locateById(id, all);

        if (target == null) {
            throw new ObjectNotLocatedException("business", id);
        }
        return target;

    }

    /**
     * A linear search through the cached Tru64 kits, with the same miss handling as the other
     * typed lookups.
     */
    public Tru64AggrKit getTru64AggrKit(final Tru64AggrKitId id)
            throws PatchException {
        PatchLog.logDebug(this, "AggregateCBO::getTru64AggrKit");
        InvalidFieldException.checkNotNull("id", id);

        List all = this.getAllTru64Aggregates();

        Tru64AggrKit target = (Tru64AggrKit) IdentifiedHelper.locateById(id,
                all);

        if (target == null) {
            throw new ObjectNotLocatedException("business", id);
        }
        return target;

    }

    /**
     * Concatenates the cached collections in a fixed order: releases, bundles, OVMS kits, Tru64
     * kits, then depots. Each must be present, since addAll throws NullPointerException on a null
     * argument.
     */
    public List getAllContent() throws PatchException {
        List res = new Vector();
        res.addAll(this.getAllReleases());
        res.addAll(this.getAllHPUXPatchBundles());
        res.addAll(this.getAllOVMSAggregates());
        res.addAll(this.getAllTru64Aggregates());
        res.addAll(this.getAllHPUXDepots());

        return res;

    }

    /**
     * Turns a checked ClassNotFoundException into NoClassDefFoundError, so callers inside
     * expressions need no try block.
     */
    static Class classForName(final String className) {
        try {
            return Class.forName(className);
        } catch(ClassNotFoundException cnfe) {
            throw new NoClassDefFoundError(cnfe.getMessage());
        }
    }
    /**
     * Class objects filled in on first use by the expressions that read them. No lock guards these
     * fields, and two threads racing only repeat the same lookup and store the same Class.
     */
    static Class aggregateCBOImplClass;
	static Class objectCacheClass;
	static Class groupIdClass;

}
