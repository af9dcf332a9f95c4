/*
 * JUnit tests for Cart, built on two ObjectSets that each wrap one patch under a different OS
 * selection. setUp creates a new empty cart and both sets before every test. setUpAddObjectSets
 * adds ps1 and then ps2, and the tests rely on that order when they check list positions. Lookups
 * and removals go through the same Selections objects that the sets were built with.
 */
package com.hp.csrd.patchcore.common.related;

import com.hp.csrd.patchcore.common.context.OSId;
import com.hp.csrd.patchcore.common.patch.Patch;
import com.hp.csrd.patchcore.common.patch.PatchId;
import com.hp.csrd.patchcore.common.selections.Selections;
import com.hp.csrd.patchcore.exception.ObjectNotLocatedException;
import com.hp.csrd.patchcore.test.PatchCoreTest;

import java.util.Calendar;
import java.util.List;
import java.util.Vector;

import junit.framework.Test;
import junit.framework.TestSuite;
import junit.textui.TestRunner;

/**
 * Tests for Cart
 * 
 */
public class CartTest extends PatchCoreTest {
  //
  // Version control
  //
  public static final String rcsHeader = "$Header: /PatchCore/src/com/hp/csrd/patchcore/common/related/CartTest.java 45 2006/07/18 15:42:30 -0600 devuser $";

  private Cart cart;

  private ObjectSet ps1;

  private ObjectSet ps2;

  private PatchId pid1;

  private PatchId pid2;

  /**
   * The two OS ids give the two sets selections that are not equal, so both sets stay in the cart.
   */
  OSId hpux1010 = new OSId("hpux:700:10.10");

  OSId hpux1020 = new OSId("hpux:700:10.20");

  Selections hpux1010Sel = new Selections(hpux1010);

  Selections hpux1020Sel = new Selections(hpux1020);

  private Patch pd1;

  public CartTest(String name) {
    super(name);
  }

  public void setUp() throws Exception {
    super.setUp();
    cart = new Cart();
    Calendar.getInstance();

    pid1 = new PatchId("PHCO_90002");
    pd1 = new Patch(pid1);
    // The null argument gives the patch no dependents; only the core item matters to these tests.
    ObjectWithDependents pwd1 = new ObjectWithDependents(pd1, null);
    Vector relatedPatches1 = new Vector();
    relatedPatches1.add(pwd1);
    ps1 = new ObjectSet(hpux1010Sel, relatedPatches1, null);

    pid2 = new PatchId("PHCO_90104");
    Patch pd2 = new Patch(pid2);
    ObjectWithDependents pwd2 = new ObjectWithDependents(pd2, null);
    Vector relatedPatches2 = new Vector();
    relatedPatches2.add(pwd2);
    ps2 = new ObjectSet(hpux1020Sel, relatedPatches2, null);
  }

  /**
   * The order fixes the indexes: ps1 is at 0 and ps2 is at 1.
   */
  public void setUpAddObjectSets() {
    cart.addObjectSet(ps1);
    cart.addObjectSet(ps2);
  }

  /**
   * Make sure empty Cart has correct size.
   */
  public void testEmpty() {
    assertEquals(0, cart.getAllObjectSets().size());
  }

  /**
   * add two objects and ensure correct objects are added
   */
  public void testAdd() {
    cart.addObjectSet(ps1);
    // addObjectSet appends, so list position follows the order of the calls.
    assertEquals(ps1, cart.getAllObjectSets().get(0));
    cart.addObjectSet(ps2);
    assertEquals(ps2, cart.getAllObjectSets().get(1));
  }

  /**
   * remove one of two objects and ensure the other one remains
   */
  public void testRemoveOne() {
    setUpAddObjectSets();
    try {
      cart.removeObjectSet(hpux1010Sel);
      // Removing the set at index 0 shifts ps2 down from 1 to 0.
      assertEquals(ps2, cart.getAllObjectSets().get(0));
    } catch (Exception e) {
      fail("testRemoveOne: " + e.toString());
    }
  }

  /**
   * get correct cart content
   */
  public void testGetObjectSet() {
    setUpAddObjectSets();
    try {
      assertEquals(ps1, cart.getObjectSet(hpux1010Sel));
    } catch (Exception e) {
      fail("testGetObjectSet: " + e.toString());
    }
  }

  /**
   * get correct number of ObjectSets.
   */
  public void testGetAllObjectSets() {
    setUpAddObjectSets();
    assertEquals(2, cart.getAllObjectSets().size());
  }

  /**
   * Make sure exception thrown when removing selections that are not in the cart
   */
  public void testObjectNotLocatedException() {
    setUpAddObjectSets();
    try {
      OSId bogusId = new OSId("error");
      // These selections match neither set, so getIndex runs off the end of the list and throws.
      cart.removeObjectSet(new Selections(bogusId));
      fail("testObjectNotLocatedException: remove successful");
    } catch (Exception e) {
      // Any exception other than ObjectNotLocatedException fails this assertion.
      assertTrue(e instanceof ObjectNotLocatedException);
    }
  }

  /**
   * Given ObjectSets PS1 and PS2, ensure the explicit patch ids of PS1 are returned
   */
  public void testGetExplicitPatchIds() {
    setUpAddObjectSets();
    System.out.println("patchset: " + ps1.toString());
    // hpux1010Sel selects ps1, whose only related object is the patch built from pid1, so the
    // first id returned should be pid1.
    List pids = cart.getExplicitIds(hpux1010Sel);

    System.out.println("cart = " + cart);

    // An empty list here means either the lookup missed or no ids were found, because
    // getExplicitIds never returns null.
    if (pids.isEmpty()) {
      fail("testGetExplicitIds: empty vector");
    } else {
      assertEquals(pid1, pids.get(0));
    }
  }

  //
  // suite method
  //
  public static Test suite() {
    // Tests are listed by name, so a new test method runs from main only after it is added here.
    TestSuite suite = new TestSuite();

    suite.addTest(new CartTest("testEmpty"));
    suite.addTest(new CartTest("testAdd"));
    suite.addTest(new CartTest("testGetAllObjectSets"));
    suite.addTest(new CartTest("testGetObjectSet"));
    suite.addTest(new CartTest("testRemoveOne"));
    suite.addTest(new CartTest("testObjectNotLocatedException"));
    suite.addTest(new CartTest("testGetExplicitPatchIds"));

    return (suite);
  }

  public static void main(String[] args) {
    TestRunner.run(suite());
  }
}
