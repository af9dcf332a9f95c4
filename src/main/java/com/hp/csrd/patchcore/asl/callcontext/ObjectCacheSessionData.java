package com.hp.csrd.patchcore.asl.callcontext;

import com.hp.csrd.patchcore.exception.PatchException;
import com.hp.csrd.patchcore.util.objectcache.ObjectCache;

import java.util.Iterator;
import java.util.List;
import java.util.Vector;

/**
 * CallContext class implementation type
 * This object would let us cache objects
 */

public class ObjectCacheSessionData implements ISessionData {
    public final static String rcsHeader = "$Header: /PatchCore/src/com/hp/csrd/patchcore/asl/callcontext/ObjectCacheSessionData.java 28 2005/08/02 10:40:57 -0600 jdoe $";

    private String id = null;

    /**
     * Unique object cache session data for this (call)thread
     *
     * @param id unique id of this session, used as prefix of its cache areas
     */
    public ObjectCacheSessionData(String id) {
        this.id = id;
    }

    /**
     * Present our complete compounded cache area
     * (This is not returned to users - zero needed to know
     * area is compound)
     */
    public String computeCacheArea(String area) {
        // The compound name is the id, a colon, then the area: id "abc" and area "PATCH" give
        // "abc:PATCH". A null id gives "null:PATCH", since string concatenation prints null as
        // text.
        String cacheArea = id;
        cacheArea += ":";
        cacheArea += area;
        return cacheArea;
    }

    /**
     * Area aware get method.
     * Notice that we do our compounding of area on here so
     * clients who use this interface do not know about it
     * (and need not care).
     *
     * @param area where to get value from
     * @param key  which value
     * @return whatever cached object may be
     */
    public Object getObject(String area, String key) {
        Object object = null;
        String cacheArea = computeCacheArea(area);
        try {
            // Any PatchException is dropped here, so a null result means either nothing is cached
            // under the key or the lookup failed, and callers cannot tell which.
            object = ObjectCache.getInstance().getObject(cacheArea, key);
        } catch (PatchException pe) {
            // nothing, purposely supressed!
        }
        return object;
    }

    /**
     * Default get method.
     *
     * @param key where to get value from
     * @return whatever cached object may be
     */
    public Object getObject(String key) {
        Object object = null;
        // The default area is "PATCH". putObject(key, object) and removeObject(key) use the same
        // name, or default entries could not be reached.
        String cacheArea = computeCacheArea("PATCH");
        try {
            object = ObjectCache.getInstance().getObject(cacheArea, key);
        } catch (PatchException pe) {
            // nothing, purposely supressed!
        }
        return object;
    }

    /**
     * Default put method.
     *
     * @param key    what coded reference denotes this object
     * @param object what should be cached
     */
    public void putObject(String key, Object object) throws PatchException {
        String cacheArea = computeCacheArea("PATCH");
        ObjectCache.getInstance().putObject(cacheArea, key, object);
    }


    /**
     * Area aware put method
     *
     * @param area   which area to store object to
     * @param key    what coded reference denotes this object
     * @param object what should be cached
     */
    public void putObject(String area, String key, Object object) throws PatchException {
        String cacheArea = computeCacheArea(area);
        ObjectCache.getInstance().putObject(cacheArea, key, object);
    }

    /**
     * Area aware remove method
     *
     * @param area where to remove value from
     * @param key  which value
     */
    public void removeObject(String area, String key) throws PatchException {
        String cacheArea = computeCacheArea(area);
        ObjectCache.getInstance().removeObject(cacheArea, key);
    }

    /**
     * Allow removal from default area
     *
     * @param key whence to remove object
     */
    public void removeObject(String key) throws PatchException {
        String cacheArea = computeCacheArea("PATCH");
        ObjectCache.getInstance().removeObject(cacheArea, key);
    }

    /**
     * Return session id
     *
     * @return unique id (or pointer to) this session
     */
    public String getSessionID() {
        return id;
    }

    /**
     * Clear entire cache with EXTREME PREJUDICE
     */
    public void clear() {
        // The prefix is built the same way as in computeCacheArea, e.g. "abc:" for id "abc".
        List areas = ObjectCache.getInstance().getAreasById(id + ":");
        Iterator it = areas.iterator();
        while (it.hasNext()) {
            String area = (String) it.next();
            // Names found by prefix are already compound, so they go to the cache as they are, not
            // through computeCacheArea.
            ObjectCache.getInstance().clear(area);
        }
    }

    /**
     * Clear entire area with EXTREME PREJUDICE
     */
    public void clear(String area) {
        String cacheArea = computeCacheArea(area);
        ObjectCache.getInstance().clear(cacheArea);
    }

    /**
     * List of areas
     */
    public Iterator areas() {
        String prefix = id + ":";
        int len = prefix.length();
        List areas = ObjectCache.getInstance().getAreasById(prefix);
        Vector v = new Vector();
        Iterator it = areas.iterator();
        while (it.hasNext()) {
            String area = (String) it.next();
            // Strips the session prefix so callers see plain area names: with prefix "abc:"
            // (length 4), "abc:area1" becomes "area1". This assumes every returned name starts
            // with the prefix.
            String realArea = area.substring(len);
            v.add(realArea);
        }
        return v.iterator();
    }

    /**
     * Iterator over cached keys in given area
     */
    public Iterator keys(String area) {
        String cacheArea = computeCacheArea(area);
        return ObjectCache.getInstance().keys(cacheArea);
    }

}
