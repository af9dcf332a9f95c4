package com.hp.csrd.patchcore.util.objectcache;

import com.hp.csrd.patchcore.exception.ObjectNotLocatedException;
import com.hp.csrd.patchcore.exception.PatchException;

import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

/**
 * All data lives in one static table keyed by upper-cased area name, each entry a Hashtable from
 * key to value. Every instance therefore shares the same contents.
 */
public class ObjectCache implements IObjectCache{

  public static final String rcsHeader = "$Header: /PatchCore/src/com/hp/csrd/patchcore/util/objectcache/ObjectCache.java 14 2005/08/02 10:41:08 -0600 devuser $";
  public static final String DEFAULT_CACHE = "DEFAULT";

  private static Hashtable hash = new Hashtable();


  private static ObjectCache instance = null;

  private ObjectCache(){
  }

  /**
   * exposes method to clear data from the cache.
   */
  public void clear(){
    hash.clear();
  }

  /**
   * exposes method to clear data from the cache for a specific area.
   */
  public void clear(String area){
    // Drops the whole area. Later getObject calls on it fall back to DEFAULT.
    hash.remove(area.toUpperCase());
  }

  /**
   * exposes method to retrieve all areas existing in this cache.
   */
  public Iterator areas(){
    // Iterates the live key set, so changing the cache while iterating may throw
    // ConcurrentModificationException.
    return hash.keySet().iterator();
  }

  /**
   * exposes method to retrieve all keys existing in a specific area.
   */
  public Iterator keys(String area){
   // An unknown area yields an empty iterator, never null.
   Hashtable areahash = (Hashtable)hash.get(area.toUpperCase());
   if (areahash == null) {
     areahash = new Hashtable();
   }
   return areahash.keySet().iterator();

  }

  /**
   * exposes method for reading data from the DEFAULT area of the cache.
   * @param key - key of the cached data to retrieve.
   * @throws PatchException key was not located in the cache.
   */
  public Object getObject(String key) throws PatchException{
    return getObject(DEFAULT_CACHE, key);
  }

  /**
   * exposes method for reading data from cache.  If the area does not exist,
   * the DEFAULT area is searched instead.
   * @param area - area to read the cached data from.
   * @param key - key of the cached data to retrieve.
   * @throws PatchException key was not located in the cache.
   */
  public Object getObject(String area, String key) throws PatchException{
   // Only a missing area falls back to DEFAULT. An area that exists but lacks the key throws
   // without checking DEFAULT. Keys are case-sensitive; area names are not.
   Hashtable areahash = (Hashtable)hash.get(area.toUpperCase());
   if (areahash == null) {
     areahash = (Hashtable)hash.get(DEFAULT_CACHE);
     if (areahash == null) {
       throw new ObjectNotLocatedException("business", key);
     }
   }
   Object object = areahash.get(key);

   if (object == null) {
      throw new ObjectNotLocatedException("business", key);
    }
    return object;

  }

  /**
   * exposes method for caching data in the DEFAULT area.
   * @param key - key to the data to cache.
   * @param value - Java object to cache.
   * @throws PatchException was not successful caching the data.
   */
  public void putObject(String key, Object value) throws PatchException{
    putObject(DEFAULT_CACHE, key, value);
  }

  /**
   * exposes method for caching data.
   * @param area - area to cache the object into.
   * @param key - key to the data to cache.
   * @param value - Java object to cache.
   */
  public void putObject(String area, String key, Object value){

    // Area names are stored upper-cased, so "area1" and "AREA1" are one area. Hashtable rejects a
    // null key or value with NullPointerException.
    Hashtable areahash = (Hashtable)hash.get(area.toUpperCase());
    if (areahash == null) {
      areahash = new Hashtable();
    }
    areahash.put(key,value);
    hash.put(area.toUpperCase(), areahash);

  }

  /**
   * exposes method for removing cached data from the DEFAULT area.
   * @param key - key of the cached data to remove.
   */
  public void removeObject(String key) throws PatchException{
    removeObject(DEFAULT_CACHE, key);
  }

  /**
   * exposes method for removing cached data.
   * @param area - area to remove the cached data from.
   * @param key - key of the cached data to remove.
   */
  public void removeObject(String area, String key){
    Hashtable areahash = (Hashtable)hash.get(area.toUpperCase());
    // Removing the last key leaves an empty area in place. It is still listed by areas(), and
    // getObject on it no longer falls back to DEFAULT.
    if (areahash != null)
    {
      areahash.remove(key);
      hash.put(area.toUpperCase(), areahash);
    }
  }
  //-----------------------------------------------------------
  /**
   * Return the only instance of this class. (Singleton Pattern)
   * @return ObjectCache single instance of this class
   */
  public static ObjectCache getInstance() {
    // Created on the first call; later calls return the same object.
    if (instance == null) {
      instance = new ObjectCache();
    }
    return instance;
  }
  //------------------------------------------------------------
  /**
   * Return the list of areas by the prefix of a String id.
   * @param id is the prefix of the area ids to get.
   * @return List the list of areas that starts with id.
   */
    public List getAreasById(String id){
    Vector res = new Vector();
    String area;
    Iterator e = hash.keySet().iterator();
    while(e.hasNext()){
      area = (String)e.next();
      // Stored area names are upper-case, so id "area" matches "AREA1" and "AREA2".
      if (area.startsWith(id.toUpperCase()) ||
          area.startsWith(id.toLowerCase())){
        res.add(area);
      }
    }
    return res;
  }

  /**
   * Return the all the keys of the ObjectCache as a String.
   * @param oc is the ObjectCache.
   * @return String keys.
   */
  public static String getKeysAsString(IObjectCache oc) throws PatchException{
    StringBuffer res = new StringBuffer("ObjectCache keys = {");
    boolean first=true;
    for (Iterator e=oc.areas(); e.hasNext();){
      String area = (String)e.next();
      // Areas are joined with ",". For example, AREA1 holding key1 and DEFAULT holding key1 and
      // key2 gives "ObjectCache keys = {{AREA1 keys = {key1}},{DEFAULT keys = {key1,key2}}}", in
      // Hashtable order.
      String area_keys = getKeysAsString(oc, area);
      if (area_keys != null){
        if (first){
          first=false;
        }else{
          res.append(",");
        }
        res.append(area_keys);
      }
    }
    res.append("}");
    return res.toString();
  }

  /**
   * Return the all the keys of an area of the ObjectCache as a String.
   * @param oc is the ObjectCache.
   * @param area the area of the ObjectCache to get.
   * @return String keys.
   */
  public static String getKeysAsString(IObjectCache oc, String area) throws PatchException{
    StringBuffer res = new StringBuffer("{"+area+" keys = {");
    boolean first=true;
    for (Iterator e=oc.keys(area); e.hasNext();){
      if (first){
        first=false;
      }else{
        res.append(",");
      }
      res.append(e.next().toString());
    }
    res.append("}}");
    return res.toString();
  }


}
