/*
 * Tests ObjectCache, whose area tables live in one static Hashtable shared by every instance, so
 * state carries from test to test and most tests begin with clear(). Area names are upper-cased by
 * ObjectCache, the single-argument methods use the DEFAULT area, and a lookup in a missing area
 * falls back to DEFAULT before throwing ObjectNotLocatedException. Several tests rely on that
 * exception to confirm that clearing or removal took effect.
 */
package com.hp.csrd.patchcore.util.objectcache;

import com.hp.csrd.patchcore.exception.ObjectNotLocatedException;
import com.hp.csrd.patchcore.test.PatchCoreTest;
import com.hp.csrd.patchcore.util.log.PatchLog;

import junit.framework.Test;
import junit.framework.TestSuite;
import junit.textui.TestRunner;

public class ObjectCacheTest extends PatchCoreTest {

  public static final String rcsHeader
    = "$Header: /PatchCore/src/com/hp/csrd/patchcore/util/objectcache/ObjectCacheTest.java 15 2005/06/17 12:20:31 -0600 devuser $";
 ObjectCache oc;
 /**
  * Only equality with what getObject returns matters; the same value is stored under every key and
  * area.
  */
 Integer request = new Integer("43");
 String KEY1 = "key1";
 String KEY2 = "key2";
 String KEY3 = "key3";
 String AREA1 ="area1";
 String AREA2 ="area2";


  public ObjectCacheTest(String name) {
    super(name);
  }

  public void setUp() {
    // getInstance hands back the same lazily created object each time, and its data is static in
    // any case.
    oc = ObjectCache.getInstance();
  }

  public void testClear() {
    try{
      oc.putObject(KEY1, request);
      // clear() drops every area table, DEFAULT included.
      oc.clear();
    }catch(Exception e){
      e.printStackTrace();
      fail("unexpected exception : "+e.getMessage());
    }

    try{
      // With no DEFAULT table left, getObject throws before looking at the key.
      oc.getObject(KEY1);
      fail("found cleared object : " +KEY1);
    }catch(Exception e){
      assertTrue(e instanceof ObjectNotLocatedException);
    }


  }

  public void testClearWithArea() {
    String area1 ="area1";
    String area2 ="area2";
    try{
      oc.putObject(area1, KEY1, request);
      oc.putObject(area2, KEY1, request);
      // Removes only the AREA1 table (the name is upper-cased first); AREA2 keeps its entry.
      oc.clear(area1);
      assertEquals(request, oc.getObject(area2, KEY1));
    }catch(Exception e){
      e.printStackTrace();
      fail("unexpected exception : "+e.getMessage());
    }

    // check if the object is really cleared
    try{
      // AREA1 is now missing, so the lookup falls back to DEFAULT and throws only while DEFAULT
      // holds no KEY1 entry.
      oc.getObject(area1, KEY1);
      fail("found cleared object : " +area1+" : " +KEY1);
    }catch(Exception e){
      assertTrue(e instanceof ObjectNotLocatedException);
    }
  }

  public void testGetKeysAsString(){
    // Expected area names are upper-case because putObject stores areas that way.
    String area1Str = "{AREA1 keys = {key1}}";
    String area2Str = "{AREA2 keys = {key2}}";
    // Two DEFAULT forms are accepted because Hashtable does not define the order in which key1 and
    // key2 are listed.
    String defaultStr1 = "{DEFAULT keys = {key2,key1}}";
    String defaultStr2 = "{DEFAULT keys = {key1,key2}}";

    try{
      oc.clear();
      oc.putObject(KEY1, request);
      oc.putObject(KEY2, request);
      oc.putObject(AREA1, KEY1, request);
      oc.putObject(AREA2, KEY2, request);

      String keys = ObjectCache.getKeysAsString(oc);

      // indexOf is used because the order of the areas in the combined string is also unspecified.
      assertTrue(keys.indexOf(area1Str)>-1);
      assertTrue(keys.indexOf(area2Str)>-1);
      assertTrue(keys.indexOf(defaultStr1)>-1 ||
                 keys.indexOf(defaultStr2)>-1);
      PatchLog.logDebug(this, "testGetKeysAsString: |"+keys+"|");
    }catch(Exception e){
      fail("unexpected exception : " + e.getMessage());
    }
  }

  public void testGetPutObjectNoArea() {
    try{
      oc.clear();
      oc.putObject(KEY1, request);
      assertEquals(request, oc.getObject(KEY1));
    }catch(Exception e){
      fail("unexpected exception : "+e.getMessage());
    }

  }

public void testGetPutObjectWithArea() {

  try{
    oc.clear();
    oc.putObject(AREA1, KEY1, request);
    assertEquals(request, oc.getObject(AREA1, KEY1));
  }catch(Exception e){
    fail("unexpected exception : "+e.getMessage());
  }

}


  public void testRemoveObjectNoArea() {
    try{
        oc.clear();
        oc.putObject(KEY1, request);
        oc.removeObject(KEY1);
    }catch(Exception e){
      fail("unexpected exception : "+e.getMessage());
    }

    try{
      oc.getObject(KEY1);
      fail("testRemoveObjectNoArea did not catch ObjectNotLocated");
    }catch(Exception e){
      assertTrue(e instanceof ObjectNotLocatedException);
    }

  }

  public void testRemoveObjectWithArea() {
    try{
      oc.clear();
      oc.putObject(AREA1, KEY1, request);
      // Removal leaves an empty AREA1 table behind, so the lookup below finds the area, misses the
      // key and throws without falling back to DEFAULT.
      oc.removeObject(AREA1, KEY1);
    }catch(Exception e){
      fail("unexpected exception : "+e.getMessage());
    }

    try{
      oc.getObject(AREA1, KEY1);
      fail("testRemoveObjectWithArea did not catch ObjectNotLocated");
    }catch(Exception e){
      assertTrue(e instanceof ObjectNotLocatedException);
    }

  }

  public void testGetItemNotCached(){

    try{
      // After clear() no DEFAULT table exists, so the single-argument lookup below must fail.
      oc.clear();
    }catch(Exception e){
        fail("unexpected exception : "+e.getMessage());
    }

    try{
      oc.getObject(KEY1);
      fail("testGetItemNotCached did not catch ObjectNotLocated");
    }catch(Exception e){
      assertTrue(e instanceof ObjectNotLocatedException);
    }
  }

  public static Test suite() {
    TestSuite suite = new TestSuite();
    suite.addTest(new ObjectCacheTest("testClear"));
    suite.addTest(new ObjectCacheTest("testClearWithArea"));
    suite.addTest(new ObjectCacheTest("testGetKeysAsString"));
    suite.addTest(new ObjectCacheTest("testGetPutObjectNoArea"));
    suite.addTest(new ObjectCacheTest("testGetPutObjectWithArea"));
    suite.addTest(new ObjectCacheTest("testRemoveObjectNoArea"));
    suite.addTest(new ObjectCacheTest("testRemoveObjectWithArea"));
    suite.addTest(new ObjectCacheTest("testGetItemNotCached"));
    return suite;
  }

  public static void main(String[] args) {
    TestRunner.run(suite());
  }

}
