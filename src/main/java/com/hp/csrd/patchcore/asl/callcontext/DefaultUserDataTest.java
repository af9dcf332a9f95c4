/*
 * Exercises DefaultUserData as a user-scoped object cache that also holds identity fields. Each
 * test starts from the fixture built in setUp. It stores one shared Integer under keys, either in
 * the default area or in named areas, then reads, removes or clears entries and checks the
 * outcome. A lookup of an absent entry may either return null or throw ObjectNotLocatedException,
 * and the tests accept both. suite() fixes which methods run and in what order, and main runs them
 * through the text runner.
 */
package com.hp.csrd.patchcore.asl.callcontext;

import com.hp.csrd.patchcore.common.delivery.DeliveryServerId;
import com.hp.csrd.patchcore.exception.ObjectNotLocatedException;
import com.hp.csrd.patchcore.exception.PatchException;
import com.hp.csrd.patchcore.test.PatchCoreTest;
import com.hp.csrd.patchcore.util.objectcache.ObjectCache;

import junit.framework.Test;
import junit.framework.TestSuite;
import junit.textui.TestRunner;

public class DefaultUserDataTest extends PatchCoreTest {

    public static final String rcsHeader="$Header: /PatchCore/src/com/hp/csrd/patchcore/asl/callcontext/DefaultUserDataTest.java 22 2005/09/02 16:19:04 -0600 devuser $";

    /**
     * Assigned anew in setUp, which JUnit runs before each test method, so every test works on its
     * own instance.
     */
    DefaultUserData defUD;

    /**
     * One Integer is stored under every key, so a successful lookup is checked by equality with
     * this value.
     */
    Integer object;
    String KEY1 = "key1";
    String KEY2 = "key2";
    String KEY3 = "key3";
    String AREA1 = "area1";
    String AREA2 = "area2";

    public DefaultUserDataTest(String name) {
        super(name);
    }

    public void setUp() throws Exception {
        // Runs PatchCoreTest's own preparation before the fixture is built.
        super.setUp();

        // The id, e-mail and display name given here are the first, second and fourth arguments,
        // and the three getter tests expect them back unchanged.
        defUD = new DefaultUserData("JDOE", "jdoe@mail.example", false, "Jane Doe");
        object = new Integer(23);

    }

    public void testClear() {
        try {
            defUD.putObject(KEY1,object);
            defUD.clear();
        } catch (Exception e) {
            e.printStackTrace();
            fail("unexpected exception : " + e.getMessage());
        }

        // The lookup is judged in a separate try so that a thrown exception and a non-null result
        // are told apart. Any exception must be ObjectNotLocatedException. fail throws an
        // AssertionFailedError, which is an Error, so this catch of Exception does not swallow it.
        try {
            Integer retObj = (Integer)defUD.getObject(KEY1);
            if(retObj != null){
                fail("found cleared object : " + KEY1);
            }
        } catch (Exception e) {
            assertTrue(e instanceof ObjectNotLocatedException);
        }

    }


    public void testClearWithArea() {
        String area1 = "area1";
        String area2 = "area2";

        try {
            defUD.putObject(area1,KEY1,object);
            defUD.putObject(area2,KEY1,object);
            // Clearing area1 must leave the same key in area2 intact, which is why area2 is read
            // before area1 is checked.
            defUD.clear(area1);
            assertEquals(object, defUD.getObject(area2,KEY1));
        } catch (Exception e) {
            e.printStackTrace();
            fail("unexpected exception : " + e.getMessage());
        }

        try {
            Integer retObj = (Integer)defUD.getObject(area1,KEY1);
            if(retObj != null){
                fail("found cleared object : " + area1 + " : " + KEY1);
            }
        } catch (Exception e) {
            assertTrue(e instanceof ObjectNotLocatedException);
        }

    }
    public void testGetKeysAsString() {

        String key1_str = "{area1 keys = {key1}}";
        String key2_str = "{area2 keys = {key2}}";
        // The expected text shows the area names in upper case, although they were stored as
        // "area1" and "area2".
        String area1Str = "{AREA1 keys = {key1}}";
        String area2Str = "{AREA2 keys = {key2}}";
        // Keys put without an area are listed under DEFAULT, and both orders of key1 and key2 are
        // accepted because the test does not fix the listing order.
        String defaultStr1 = "{DEFAULT keys = {key1,key2}}";
        String defaultStr2 = "{DEFAULT keys = {key2,key1}}";

        try {
            // Cleared first so the listing holds only the four entries put below.
            defUD.clear();
            defUD.putObject(KEY1,object);
            defUD.putObject(KEY2,object);
            defUD.putObject(AREA1,KEY1,object);
            defUD.putObject(AREA2,KEY2,object);

            // The full listing must contain one fragment for each named area and one for DEFAULT,
            // each naming exactly the keys put there.
            String keys = ObjectCache.getKeysAsString(defUD);
            System.out.println("allKeys=" + keys);
            assertTrue(keys.indexOf(area1Str) > -1);
            assertTrue(keys.indexOf(area2Str) > -1);
            assertTrue(keys.indexOf(defaultStr1) > -1 || keys.indexOf(defaultStr2) > -1);
            keys = ObjectCache.getKeysAsString(defUD,AREA1);
            keys = ObjectCache.getKeysAsString(defUD,AREA2);

        } catch (Exception e) {
            fail("unexpected exception : " + e.getMessage());
        }
    }

    public void testGetPutObjectNoArea() {


        try {
            defUD.clear();
            defUD.putObject(KEY1,object);
            assertEquals(object, defUD.getObject(KEY1));
        } catch (Exception e) {
            fail("unexpected exception : " + e.getMessage());
        }
    }

    public void testGetPutObjectWithArea() {

        try {
            defUD.clear();
            defUD.putObject(AREA1,KEY1,object);
            assertEquals(object, defUD.getObject(AREA1,KEY1));
        } catch (Exception e) {
            fail("unexpected exception : " + e.getMessage());
        }

    }

    public void testRemoveObjectNoArea() {

        try {
            defUD.clear();
            defUD.putObject(KEY1,object);
            assertEquals(object, defUD.getObject(KEY1));
            // Removal is checked by the lookup in the next try, with the same
            // null-or-ObjectNotLocatedException rule as testClear.
            defUD.removeObject(KEY1);
        } catch (Exception e) {
            fail("unexpected exception : " + e.getMessage());
        }

        try {
            Integer retObj = (Integer)defUD.getObject(KEY1);
            if(retObj != null){
                fail("testRemoveObjectNoArea did not remove the object");
            }
        } catch (Exception e) {
            assertTrue(e instanceof ObjectNotLocatedException);
        }

    }

    public void testRemoveObjectWithArea() {

        try {
            defUD.clear();
            defUD.putObject(AREA1,KEY1,object);
            assertEquals(object, defUD.getObject(AREA1,KEY1));
            defUD.removeObject(AREA1,KEY1);
        } catch (Exception e) {
            fail("unexpected exception : " + e.getMessage());
        }

        try {
            Integer retObj = (Integer)defUD.getObject(AREA1,KEY1);
            if(retObj != null){
                fail("testRemoveObjectWithArea did not remove the object");
            }
        } catch (Exception e) {
            // Unlike the other absent-entry checks, this one accepts any PatchException, not only
            // ObjectNotLocatedException.
            assertTrue(e instanceof PatchException);
        }

    }


    /**
     * Reads a key that was never stored after clear, so null and ObjectNotLocatedException both
     * pass.
     */
    public void testGetItemNotCached() {
        try {
            defUD.clear();
        } catch (Exception e) {
            fail("unexpected exception : " + e.getMessage());
        }

        try {
            Object o = defUD.getObject(KEY1);
            if(o != null){
                fail("testGetItemNotCached found an uncached object");
            }
        } catch (Exception e) {
            assertTrue(e instanceof ObjectNotLocatedException);
        }

    }


    public void testGetUserId() {
        String userId = defUD.getUserId();
        // The explicit null check reports a named failure before assertEquals compares the values.
        if(userId == null){
            fail("testGetUserId did not find a UserId");
        }
        assertEquals("JDOE", userId);
    }

    public void testGetUserEmail() {
        String userEmail = defUD.getUserEmail();
        if(userEmail == null){
            fail("testGetUserEmail did not find a UserEmail");
        }
        assertEquals("jdoe@mail.example", userEmail);
    }

    public void testGetUserName() {
        String userName = defUD.getUserName();
        if(userName == null){
            fail("testGetUserName did not find a UserName");
        }
        assertEquals("Jane Doe", userName);
    }


    public void testGetPreferredServer() {

        try {
            // A round trip: the id passed to the setter must come back from the getter, compared
            // with equals.
            DeliveryServerId sid = new DeliveryServerId("blarg");
            defUD.setPreferredServer(sid);
            DeliveryServerId prefServer = defUD.getPreferredServer();
            if(prefServer == null){
                fail("testGetPreferredServer did not find a prefServer");
            }
            assertEquals(sid, prefServer);
        } catch (Exception e) {
            e.printStackTrace();
            fail("unexpected exception : " + e.getMessage());
        }
    }

    /**
     * Each string must match a public test method of this class, because JUnit 3 runs the method
     * named by the test's name. A method left off this list does not run through main.
     */
    public static Test suite() {
        TestSuite suite = new TestSuite();

        suite.addTest(new DefaultUserDataTest("testClear"));
        suite.addTest(new DefaultUserDataTest("testClearWithArea"));

        suite.addTest(new DefaultUserDataTest("testGetKeysAsString"));

        suite.addTest(new DefaultUserDataTest("testGetPutObjectNoArea"));
        suite.addTest(new DefaultUserDataTest("testGetPutObjectWithArea"));

        suite.addTest(new DefaultUserDataTest("testRemoveObjectNoArea"));
        suite.addTest(new DefaultUserDataTest("testRemoveObjectWithArea"));

        suite.addTest(new DefaultUserDataTest("testGetItemNotCached"));
        suite.addTest(new DefaultUserDataTest("testGetUserId"));
        suite.addTest(new DefaultUserDataTest("testGetUserEmail"));
        suite.addTest(new DefaultUserDataTest("testGetUserName"));
        suite.addTest(new DefaultUserDataTest("testGetPreferredServer"));
        return suite;
    }

    public static void main(String[] args) {
        TestRunner.run(suite());
    }
}
