package com.hp.csrd.patchcore.util.objectcache;

import com.hp.csrd.patchcore.exception.PatchException;

import java.util.Iterator;

/**
 * This class is used to store pre-defined objects that will be looked up by
 * key and returned by value.  Objects are stored by the area they should be searched in.
 *
 * When the objects are put, it may or may not matter where the object resides internally,
 * but when they are looked up the area is passed to restrict the search
 * to particular subgroups of objects.
 *
 */

public interface IObjectCache{

  /**
   * Two-argument methods take the area first; one-argument forms act on the DEFAULT area. The
   * interface leaves open how area names are matched and what happens for an area that does not
   * exist. ObjectCache upper-cases area names and falls back to DEFAULT on lookup. Every method
   * may throw PatchException, so callers must handle it even where an implementation never throws.
   */
  public static final String rcsHeader = "$Header: /PatchCore/src/com/hp/csrd/patchcore/util/objectcache/IObjectCache.java 14 2005/08/02 10:41:08 -0600 devuser $";

  /**
   * exposes method to clear data from the cache.
   * @throws PatchException was not successful clearing the cached data.
   */
  public void clear() throws PatchException;

  /**
   * exposes method to clear data from the cache for a specific area.
   * @throws PatchException was not successful clearing the cached data.
   */
  public void clear(String area) throws PatchException;

  /**
   * exposes method to retrieve all areas existing in this cache.
   * @throws PatchException was not successful retrieving the areas.
   */
  public Iterator areas() throws PatchException;

  /**
   * exposes method to retrieve all keys existing in a specific area.
   * @throws PatchException was not successful retrieving the keys.
   */
  public Iterator keys(String area) throws PatchException;

  /**
   * exposes method for reading data from the DEFAULT area of the cache.
   * @param key - key of the cached data to retrieve.
   * @throws PatchException key was not located in the cache.
   */
  public Object getObject(String key) throws PatchException;

  /**
   * exposes method for reading data from cache.
   * @param id - location id to read the cached data from.
   * @param key - key of the cached data to retrieve.
   * @throws PatchException key was not located in the cache.
   */
  public Object getObject(String id, String key) throws PatchException;

  /**
   * exposes method for caching data in the DEFAULT area.
   * @param key - key of the data to cache.
   * @param value - object to cache.
   * @throws PatchException was not successful caching the data.
   */
  public void putObject(String key, Object value) throws PatchException;

  /**
   * exposes method for caching data.
   * @param id - location id to cache the data in.
   * @param key - key of the data to cache.
   * @param value - object to cache.
   * @throws PatchException was not successful caching the data.
   */
  public void putObject(String id, String key, Object value) throws PatchException;

  /**
   * exposes method for removing cached data from the DEFAULT area.
   * @param key - key of the cached data to remove.
   * @throws PatchException was not successful removing the data.
   */
  public void removeObject(String key) throws PatchException;

  /**
   * exposes method for removing cached data.
   * @param id - location id to remove the cached data from.
   * @param key - key of the cached data to remove.
   * @throws PatchException was not successful removing the data.
   */
  public void removeObject(String id, String key) throws PatchException;

}
