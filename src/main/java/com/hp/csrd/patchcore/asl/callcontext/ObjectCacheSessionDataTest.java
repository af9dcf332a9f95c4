/*
 * Tests ObjectCacheSessionData under session id "abc", so every entry lands in a cache area named
 * "abc:" plus the caller's area, with "abc:PATCH" as the default. All instances write to the one
 * ObjectCache.getInstance() store, so entries outlive a single test, and most tests call clear()
 * first to start empty. Misses are checked as null because getObject swallows PatchException and
 * returns null. The catch blocks around those checks accept only the listed exception type if
 * anything else escapes. suite() adds the eight tests by name, and main runs them with the JUnit
 * text runner.
 */
package com.hp.csrd.patchcore.asl.callcontext;

import com.hp.csrd.patchcore.exception.ObjectNotLocatedException;
import com.hp.csrd.patchcore.exception.PatchException;
import com.hp.csrd.patchcore.test.PatchCoreTest;
import com.hp.csrd.patchcore.util.log.PatchLog;
import com.hp.csrd.patchcore.util.objectcache.ObjectCache;

import junit.framework.Test;
import junit.framework.TestSuite;
import junit.textui.TestRunner;

/**
 * <code>ObjectCacheSessionDataTest</code>
 * <p><p/>
 * Description:<br/>
 * Test for ObjectCacheSessionData class
 */

public class ObjectCacheSessionDataTest extends PatchCoreTest {
    public final static String rcsHeader = "$Header: /PatchCore/src/com/hp/csrd/patchcore/asl/callcontext/ObjectCacheSessionDataTest.java 18 2005/08/02 10:40:58 -0600 jdoe $";

    /**
     * Rebuilt in setUp for each test, but the cache behind it is shared, so a fresh instance does
     * not mean an empty cache.
     */
    ObjectCacheSessionData oc;
    Integer object;

    String KEY1 = "key1";
    String KEY2 = "key2";
    String KEY3 = "key3";
    String AREA1 = "area1";
    String AREA2 = "area2";


    public ObjectCacheSessionDataTest(String name) {
        super(name);
    }

    /**
     * Just one object for this suite
     */
    public void setUp() throws Exception {
        super.setUp();
        // Same id in every test, so each test sees areas such as "abc:PATCH" left behind by an
        // earlier one unless it clears them.
        oc = new ObjectCacheSessionData("abc");
        object = new Integer(19);
    }

    /**
     * Test clear working on default area
     */
    public void testClear() {
        try {
            oc.putObject(KEY1, object);
            // clear() fetches every area whose name starts with "abc:" and clears each, so the
            // default area holding KEY1 is emptied too.
            oc.clear();
        } catch (Exception e) {
            e.printStackTrace();
            fail("unexpected exception : " + e.getMessage());
        }
        try {
            // getObject turns a cache PatchException into null, so after the clear a correct run
            // takes the null path and never reaches the catch.
            Integer retObj = (Integer) oc.getObject(KEY1);
            if (retObj != null)
                fail("found cleared object : " + KEY1);
        } catch (Exception e) {
            this.assertTrue(e instanceof ObjectNotLocatedException);
        }
    }

    /**
     * Test clear working on specified areas
     */
    public void testClearWithArea() {
        String area1 = "area1";
        String area2 = "area2";

        try {
            oc.putObject(area1, KEY1, object);
            oc.putObject(area2, KEY1, object);

            // area1 and area2 map to the distinct cache areas "abc:area1" and "abc:area2", so
            // clearing the first must leave the second's KEY1 in place.
            oc.clear(area1);
            assertEquals(object, oc.getObject(area2, KEY1));
        } catch (Exception e) {
            e.printStackTrace();
            fail("unexpected exception : " + e.getMessage());
        }
        try {
            Integer retObj = (Integer) oc.getObject(area1, KEY1);
            if (retObj != null)
                fail("found cleared object : " + area1 + " : " + KEY1);
        } catch (Exception e) {
            this.assertTrue(e instanceof ObjectNotLocatedException);
        }
    }

    /**
     * Test ObjectCache.getKeysAsString
     */
    public void testGetKeysAsString() {
        String key1 = "{area1 keys = {key1}}";
        String key2 = "{area2 keys = {key2}}";
        String area1Str = "{AREA1 keys = {key1}}";
        String area2Str = "{AREA2 keys = {key2}}";
        String defaultStr1 = "{PATCH keys = {key1,key2}}";
        String defaultStr2 = "{PATCH keys = {key2,key1}}";

        try {
            // start with clean slate
            oc.clear();

            // put default area and named area entries
            oc.putObject(KEY1, object);
            // After these four puts, the default area holds key1 and key2, area1 holds key1 and
            // area2 holds key2.
            oc.putObject(KEY2, object);
            oc.putObject(AREA1, KEY1, object);
            oc.putObject(AREA2, KEY2, object);

            // The all-area listing has no fixed area order, so each area's part is checked with
            // indexOf rather than matching the whole string.
            String keys = ObjectCache.getKeysAsString(oc);  // get all areas
            PatchLog.logDebug(this, "testGetKeysAsString: |" + keys + "|");
            // get the key listing for each area from list for all areas
            assertTrue(keys.indexOf(area1Str) > -1);
            assertTrue(keys.indexOf(area2Str) > -1);
            // since order of iteration of each area may vary
            // determine success by finding match in either order
            assertTrue(keys.indexOf(defaultStr1) > -1 || keys.indexOf(defaultStr2) > -1);

            // The single-area call must return exactly one area's entry, with nothing from the
            // default area or area2 mixed in.
            keys = ObjectCache.getKeysAsString(oc, AREA1);
            assertEquals(keys, key1);

            keys = ObjectCache.getKeysAsString(oc, AREA2);
            assertEquals(keys, key2);
        } catch (Exception e) {
            fail("unexpected exception : " + e.getMessage());
        }
    }

    /**
     * Test getting and putting object with out specifying area.
     */
    public void testGetPutObjectNoArea() {
        try {
            oc.clear();
            // The no-area put and get both compute "abc:PATCH", so the round trip must return the
            // same Integer 19.
            oc.putObject(KEY1, object);
            assertEquals(object, oc.getObject(KEY1));
        } catch (Exception e) {
            fail("unexpected exception : " + e.getMessage());
        }
    }

    /**
     * Test getting and putting with specified area.
     */
    public void testGetPutObjectWithArea() {
        try {
            oc.clear();
            // The area-aware put and get both compute "abc:area1" for AREA1, so this round trip is
            // separate from the default area.
            oc.putObject(AREA1, KEY1, object);
            assertEquals(object, oc.getObject(AREA1, KEY1));
        } catch (Exception e) {
            fail("unexpected exception : " + e.getMessage());
        }

    }

    /**
     * Test removing object without area.
     */
    public void testRemoveObjectNoArea() {
        try {
            oc.clear();
            oc.putObject(KEY1, object);
            // Removal goes through the same "abc:PATCH" area the put used, so KEY1 should then
            // read back as null.
            oc.removeObject(KEY1);
        } catch (Exception e) {
            fail("unexpected exception : " + e.getMessage());
        }
        try {
            Integer retObj = (Integer) oc.getObject(KEY1);
            if (retObj != null)
                fail("testRemoveObjectNoArea did not remove the object");
        } catch (Exception e) {
            this.assertTrue(e instanceof ObjectNotLocatedException);
        }
    }

    /**
     * Test removing object with area.
     */
    public void testRemoveObjectWithArea() {
        try {
            oc.clear();
            oc.putObject(AREA1, KEY1, object);
            // Removes from "abc:area1"; the read below must then miss.
            oc.removeObject(AREA1, KEY1);
        } catch (Exception e) {
            fail("unexpected exception : " + e.getMessage());
        }
        try {
            Integer retObj = (Integer) oc.getObject(AREA1, KEY1);
            if (retObj != null)
                fail("testRemoveObjectWithArea did not remove the object");
        } catch (Exception e) {
            this.assertTrue(e instanceof PatchException);
        }
    }

    /**
     * Test getting cache miss
     */
    public void testGetItemNotCached() {
        try {
            oc.clear();
        } catch (Exception e) {
            fail("unexpected exception : " + e.getMessage());
        }
        try {
            // The default area was just cleared, so any non-null result means a stale entry
            // survived.
            Object o = oc.getObject(KEY1);
            if (o != null)
                fail("testGetItemNotCached found an uncached object");
        } catch (Exception e) {
            this.assertTrue(e instanceof ObjectNotLocatedException);
        }
    }

    /**
     * Tests run from main only if named here; adding a test method also needs a line in this list.
     */
    public static Test suite() {
        TestSuite suite = new TestSuite();
        suite.addTest(new ObjectCacheSessionDataTest("testClear"));
        suite.addTest(new ObjectCacheSessionDataTest("testClearWithArea"));
        suite.addTest(new ObjectCacheSessionDataTest("testGetKeysAsString"));
        suite.addTest(new ObjectCacheSessionDataTest("testGetPutObjectNoArea"));
        suite.addTest(new ObjectCacheSessionDataTest("testGetPutObjectWithArea"));
        suite.addTest(new ObjectCacheSessionDataTest("testRemoveObjectNoArea"));
        suite.addTest(new ObjectCacheSessionDataTest("testRemoveObjectWithArea"));
        suite.addTest(new ObjectCacheSessionDataTest("testGetItemNotCached"));

        return suite;
    }

    public static void main(String[] args) {
        Test test = suite();
        TestRunner.run(test);
    }
}
