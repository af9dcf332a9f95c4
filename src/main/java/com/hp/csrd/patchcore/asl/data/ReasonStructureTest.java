/*
 * Exercises ReasonStructure, which tracks objects together with the reasons they are present:
 * explicit objects carry the ReasonStructure.ORIGINAL marker, and other objects are held by links
 * to the objects that caused them. Before each test, setUp builds fresh patches, not-installed
 * issues and exact goals. Each test then wires its own structure with addExplicitObject and
 * addReason and checks queries, removals and replacement through the sizes of getReasons and
 * objects. Many assertions compare with ==, so they depend on the exact instances made in setUp.
 * suite names every test to run, and main hands it to the text runner.
 */
package com.hp.csrd.patchcore.asl.data;

import com.hp.csrd.patchcore.common.analysis.PatchAnalyzerId;
import com.hp.csrd.patchcore.common.analysis.issue.ExplicitNotInstalled;
import com.hp.csrd.patchcore.common.analysis.issue.PatchIssue;
import com.hp.csrd.patchcore.common.goal.ExactGoal;
import com.hp.csrd.patchcore.common.goal.IPatchGoal;
import com.hp.csrd.patchcore.common.patch.Patch;
import com.hp.csrd.patchcore.common.patch.PatchId;
import com.hp.csrd.patchcore.common.related.ObjectWithDependents;
import com.hp.csrd.patchcore.test.PatchCoreTest;

import java.util.HashMap;
import java.util.List;
import java.util.Set;

import junit.framework.Test;
import junit.framework.TestSuite;
import junit.textui.TestRunner;

public class ReasonStructureTest extends PatchCoreTest {

  public static final String rcsHeader = "$Header: /PatchCore/src/com/hp/csrd/patchcore/asl/data/ReasonStructureTest.java 43 2006/11/16 15:45:36 -0700 devuser $";

  /**
   * Shared analyzer id for the issues built in setUp; the ids below only name the patches, and
   * those names appear in the canonical strings checked by testGetObjectWithDependents.
   */
  PatchAnalyzerId aid = new PatchAnalyzerId("testanalyzer");
  PatchId pid1 = new PatchId("PATCH1");
  PatchId pid2 = new PatchId("PATCH2");
  PatchId pid3 = new PatchId("PATCH3");
  PatchId pid4 = new PatchId("PATCH4");
  PatchId pid5 = new PatchId("PATCH5");
  PatchId pid6 = new PatchId("PATCH6");
  PatchId pid7 = new PatchId("PATCH7");
  PatchId pid8 = new PatchId("PATCH8");
  PatchId pid9 = new PatchId("PATCH9");

  Patch pd1;
  Patch pd2;
  Patch pd3;
  Patch pd4;
  Patch pd5;
  Patch pd6;
  Patch pd7;
  Patch pd8;
  Patch pd9;

  PatchIssue issue1;
  PatchIssue issue2;
  PatchIssue issue3;

  IPatchGoal goal1;
  IPatchGoal goal2;
  IPatchGoal goal3;

	/**
	 * Starts null and is static, so the first findAllExplicitReasonsOfType call in any test
	 * instance fills it through the ternary at the call site, and later calls reuse the same
	 * Class.
	 */
	static Class class$com$hp$csrd$patchcore$common$patch$Patch;

	// Resolves a class by name, cached in the field above by the callers
	static Class class$(String x0) {
		try {
			return Class.forName(x0);
		} catch (ClassNotFoundException x1) {
			// Turns the checked exception into an Error, so the ternary expressions that call this
			// need no try block or throws clause.
			throw new NoClassDefFoundError(x1.getMessage());
		}
	}

  /**
   * JUnit runs this before every test method, so each test gets new Patch, issue and goal objects
   * and no structure state leaks between tests.
   */
  public void setUp() {

    pd1 = new Patch(pid1);
    pd2 = new Patch(pid2);
    pd3 = new Patch(pid3);
    pd4 = new Patch(pid4);
    pd5 = new Patch(pid5);
    pd6 = new Patch(pid6);
    pd7 = new Patch(pid7);
    pd8 = new Patch(pid8);
    pd9 = new Patch(pid9);

    issue1 = new ExplicitNotInstalled(aid, pd1);
    issue2 = new ExplicitNotInstalled(aid, pd2);
    issue3 = new ExplicitNotInstalled(aid, pd3);

    goal1 = new ExactGoal(pd1);
    goal2 = new ExactGoal(pd2);
    goal3 = new ExactGoal(pd3);

  }

  public ReasonStructureTest(String name) {
    super(name);
  }

  public void testConstructor() {
    // A new structure is expected to start with no entries at all, not even a root for ORIGINAL.
    ReasonStructure rs = new ReasonStructure();
    HashMap reasons = rs.getReasons();

    assertEquals(0, reasons.size());
  }

  public void testGetObject() {
    ReasonStructure rs = new ReasonStructure();
    // A null id, or an id that was never added, should both give null rather than throw.
    assertTrue(rs.getObject(null) == null);
    assertTrue(rs.getObject(pid1) == null);
    rs.addExplicitObject(pd1);
    // Lookup by id must return the very instance that was added, not an equal copy.
    assertTrue(rs.getObject(pid1) == pd1);
  }

  public void testAddExplicitObject() {
    ReasonStructure rs = new ReasonStructure();
    rs.addExplicitObject(pd1);
    rs.addExplicitObject(pd2);

    HashMap reasons = rs.getReasons();

    assertEquals(2, reasons.size());

    assertTrue(rs.isExplicit(pd1));
    assertTrue(rs.isExplicit(pd2));
    assertFalse(rs.isExplicit(pd3));
  }

  public void testAddReason() {
    ReasonStructure rs = new ReasonStructure();
    rs.addExplicitObject(pd1);
    rs.addExplicitObject(pd3);
    rs.addExplicitObject(pd5);
    // pd2 depends on pd1 here, and later also on pd3 and pd4, so one object can hold several
    // reasons.
    rs.addReason(pd2, pd1);

    rs.addReason(pd3, pd1);
    rs.addReason(pd2, pd3);
    rs.addReason(pd4, pd3);
    rs.addReason(pd2, pd4);

    rs.addReason(pd5, pd3);
    // pd8 has not been added yet, but the test still expects it to end up explicit. pd7 points at
    // pd8 and pd8 points back, which forms a cycle.
    rs.addReason(pd7, pd8);
    rs.addReason(pd8, pd7);

    HashMap reasons = rs.getReasons();

    // Seven distinct objects (pd1 to pd5, pd7, pd8) despite eight addReason calls: each object is
    // one map entry however many reasons it has.
    assertEquals(7, reasons.size());

    assertTrue(rs.isExplicit(pd1));
    assertTrue(rs.isExplicit(pd3));
    assertTrue(rs.isExplicit(pd5));
    assertTrue(rs.isExplicit(pd8));

    assertFalse(rs.isExplicit(pd2));
    assertFalse(rs.isExplicit(pd4));
    assertFalse(rs.isExplicit(pd7));

    assertTrue(rs.isReason(pd2, pd1));
    assertTrue(rs.isReason(pd3, pd1));
    assertTrue(rs.isReason(pd2, pd3));
    assertTrue(rs.isReason(pd2, pd4));
    assertTrue(rs.isReason(pd4, pd3));
    assertTrue(rs.isReason(pd5, pd3));

  }

  public void testRemoveReason() {
    ReasonStructure rs = new ReasonStructure();
    rs.addExplicitObject(pd1);
    rs.addExplicitObject(pd4);
    rs.addReason(pd2, pd1);
    rs.addReason(pd2, pd4);
    rs.addReason(pd3, pd2);
    rs.addReason(pd3, pd4);

    // Removing the ORIGINAL marker from pd1 drops pd1 entirely. pd2 loses its pd1 reason but
    // survives on pd4.
    rs.removeExplicitReason(pd1);
    assertFalse(rs.isReason(pd1, ReasonStructure.ORIGINAL));
    assertFalse(rs.isReason(pd2, pd1));
    assertTrue(rs.isReason(pd2, pd4));

    rs.removeReason(pd3, pd4);
    assertFalse(rs.isReason(pd3, pd4));

    Set s = rs.objects();
    // pd2, pd3 and pd4 remain; pd1 went away once its only reason was removed.
    assertEquals(3, s.size());

    // Removing pd4's marker cascades: pd4 goes, so pd2 has no reason left, so pd3, which now hangs
    // only on pd2, goes as well, leaving 0.
    rs.removeExplicitReason(pd4);
    s = rs.objects();
    assertEquals(0, s.size());

  }

  public void testIsReason() {
    ReasonStructure rs = new ReasonStructure();
    rs.addExplicitObject(pd1);
    rs.addReason(pd2, pd1);

    HashMap reasons = rs.getReasons();

    assertEquals(2, reasons.size());

    // Explicit objects are recorded with ReasonStructure.ORIGINAL as their reason, while implied
    // ones such as pd2 are not.
    assertTrue(rs.isReason(pd1, ReasonStructure.ORIGINAL));
    assertTrue(rs.isReason(pd2, pd1));
    assertFalse(rs.isReason(pd2, ReasonStructure.ORIGINAL));
    // Reasons are directional: pd2 depends on pd1, not the reverse.
    assertFalse(rs.isReason(pd1, pd2));
    assertFalse(rs.isReason(pd3, pd4));

  }

  public void testIsImplicit() {
    ReasonStructure rs = new ReasonStructure();
    rs.addExplicitObject(pd1);
    rs.addReason(pd2, pd1);
    rs.addReason(pd3, pd2);

    HashMap reasons = rs.getReasons();

    assertEquals(3, reasons.size());

    // pd1 is explicit, so it is not implicit. pd2 and pd3 are implicit at any depth. pd4 is
    // absent, so it is neither.
    assertFalse(rs.isImplicit(pd1));
    assertTrue(rs.isImplicit(pd2));
    assertTrue(rs.isImplicit(pd3));
    assertFalse(rs.isImplicit(pd4));

  }

  public void testIsExplicit() {
    ReasonStructure rs = new ReasonStructure();
    rs.addExplicitObject(pd1);
    rs.addReason(pd2, pd1);
    rs.addReason(pd3, pd2);

    HashMap reasons = rs.getReasons();

    assertEquals(3, reasons.size());

    assertTrue(rs.isExplicit(pd1));
    assertFalse(rs.isExplicit(pd2));
    assertFalse(rs.isExplicit(pd3));
    assertFalse(rs.isExplicit(pd4));

  }

  public void testRemoveDependents() {
    ReasonStructure rs = new ReasonStructure();

    // Diamond layout: pd5 rests on pd1 and pd2, pd4 on pd2 and pd3, and pd6 on pd5 and pd4.
    rs.addExplicitObject(pd1);
    rs.addExplicitObject(pd2);
    rs.addExplicitObject(pd3);
    rs.addReason(pd5, pd1);
    rs.addReason(pd5, pd2);
    rs.addReason(pd4, pd2);
    rs.addReason(pd4, pd3);
    rs.addReason(pd6, pd5);
    rs.addReason(pd6, pd4);

    Set s = rs.objects();
    assertEquals(6, s.size());

    // The count stays 6, so removeDependents does not remove pd1 itself, and pd5 survives on its
    // other reason pd2.
    rs.removeDependents(pd1);
    s = rs.objects();
    assertEquals(6, s.size());

    // Likewise pd4 still has pd2, so nothing is removed yet; the following checks confirm the
    // survivors.
    rs.removeDependents(pd3);

    s = rs.objects();
    assertEquals(6, s.size());

    assertTrue(rs.containsObject(pd2));
    assertTrue(rs.containsObject(pd4));
    assertTrue(rs.containsObject(pd5));
    assertTrue(rs.containsObject(pd6));

    // pd4 and pd5 now rest only on pd2, so they go, and pd6 loses both of its reasons. Only the
    // three explicit objects pd1, pd2 and pd3 remain.
    rs.removeDependents(pd2);

    s = rs.objects();
    assertEquals(3, s.size());
  }

  public void testContainsObject() {

    ReasonStructure rs = new ReasonStructure();
    rs.addExplicitObject(pd1);
    rs.addReason(pd2, pd1);
    rs.addReason(pd3, pd2);

    HashMap reasons = rs.getReasons();

    assertEquals(3, reasons.size());

    assertTrue(rs.containsObject(pd1));
    assertTrue(rs.containsObject(pd2));
    assertTrue(rs.containsObject(pd3));
    assertFalse(rs.containsObject(pd4));

  }

  public void testFindExplicitReason2() {
    ReasonStructure rs = new ReasonStructure();
    // Mixes types: issue1 and pd1 are explicit, and both goal1 and pd1 lead to pd2.
    rs.addExplicitObject(issue1);
    rs.addReason(goal1, issue1);
    rs.addExplicitObject(pd1);
    rs.addReason(pd1, goal1);
    rs.addReason(pd2, pd1);
    rs.addReason(pd2, goal1);

    // issue1 is an explicit ancestor of pd2, but it is not a Patch, so the type filter leaves only
    // pd1.
    List v = rs.findAllExplicitReasonsOfType(pd2, class$com$hp$csrd$patchcore$common$patch$Patch == null ? (class$com$hp$csrd$patchcore$common$patch$Patch = class$("com.hp.csrd.patchcore.common.patch.Patch")) : class$com$hp$csrd$patchcore$common$patch$Patch);
    assertEquals(1, v.size());
    assertEquals(v.get(0), pd1);
  }

  public void testFindExplicitReason() {
    ReasonStructure rs = new ReasonStructure();
    rs.addExplicitObject(pd1);
    rs.addExplicitObject(pd3);
    rs.addExplicitObject(pd5);
    rs.addReason(pd2, pd1);
    rs.addReason(pd3, pd1);
    rs.addReason(pd2, pd3);
    rs.addReason(pd4, pd3);
    rs.addReason(pd2, pd4);
    rs.addReason(pd5, pd3);
    rs.addReason(pd7, pd8);
    rs.addReason(pd8, pd7);
    rs.addReason(pd9, pd2);
    rs.addReason(pd4, pd9);

    HashMap reasons = rs.getReasons();

    // Eight entries: pd1 to pd5 and pd7 to pd9. pd6 is never added.
    assertEquals(8, reasons.size());

    // An explicit object counts as its own explicit reason, so pd1 yields just itself.
    List v = rs.findAllExplicitReasonsOfType(pd1, class$com$hp$csrd$patchcore$common$patch$Patch == null ? (class$com$hp$csrd$patchcore$common$patch$Patch = class$("com.hp.csrd.patchcore.common.patch.Patch")) : class$com$hp$csrd$patchcore$common$patch$Patch);
    assertEquals(1, v.size());
    assertEquals(v.get(0), pd1);

    v = rs.findAllExplicitReasonsOfType(pd2, class$com$hp$csrd$patchcore$common$patch$Patch == null ? (class$com$hp$csrd$patchcore$common$patch$Patch = class$("com.hp.csrd.patchcore.common.patch.Patch")) : class$com$hp$csrd$patchcore$common$patch$Patch);
    // pd2 reaches pd3 along several paths (directly and through pd4, pd9 and back to pd2), yet pd3
    // appears once, so results hold no duplicates and the loop through pd9 and pd4 ends.
    assertEquals(2, v.size());

    for (int i = 0; i < v.size(); i++) {
      assertTrue(v.get(i) == pd1 || v.get(i) == pd3);
    }

    v = rs.findAllExplicitReasonsOfType(pd3, class$com$hp$csrd$patchcore$common$patch$Patch == null ? (class$com$hp$csrd$patchcore$common$patch$Patch = class$("com.hp.csrd.patchcore.common.patch.Patch")) : class$com$hp$csrd$patchcore$common$patch$Patch);
    // pd3 is explicit and also depends on pd1, so both itself and its ancestor are returned.
    assertEquals(2, v.size());
    for (int i = 0; i < v.size(); i++) {
      assertTrue(v.get(i) == pd1 || v.get(i) == pd3);
    }

    v = rs.findAllExplicitReasonsOfType(pd4, class$com$hp$csrd$patchcore$common$patch$Patch == null ? (class$com$hp$csrd$patchcore$common$patch$Patch = class$("com.hp.csrd.patchcore.common.patch.Patch")) : class$com$hp$csrd$patchcore$common$patch$Patch);
    assertEquals(2, v.size());
    for (int i = 0; i < v.size(); i++) {
      assertTrue(v.get(i) == pd1 || v.get(i) == pd3);
    }

    v = rs.findAllExplicitReasonsOfType(pd5, class$com$hp$csrd$patchcore$common$patch$Patch == null ? (class$com$hp$csrd$patchcore$common$patch$Patch = class$("com.hp.csrd.patchcore.common.patch.Patch")) : class$com$hp$csrd$patchcore$common$patch$Patch);
    // pd5 gives 3 results: itself, pd3, and pd1 through pd3.
    assertEquals(3, v.size());
    for (int i = 0; i < v.size(); i++) {
      assertTrue(v.get(i) == pd1 || v.get(i) == pd3 || v.get(i) == pd5);
    }

    v = rs.findAllExplicitReasonsOfType(pd6, class$com$hp$csrd$patchcore$common$patch$Patch == null ? (class$com$hp$csrd$patchcore$common$patch$Patch = class$("com.hp.csrd.patchcore.common.patch.Patch")) : class$com$hp$csrd$patchcore$common$patch$Patch);
    // An object that was never added gives an empty list rather than null.
    assertEquals(0, v.size());

    v = rs.findAllExplicitReasonsOfType(pd7, class$com$hp$csrd$patchcore$common$patch$Patch == null ? (class$com$hp$csrd$patchcore$common$patch$Patch = class$("com.hp.csrd.patchcore.common.patch.Patch")) : class$com$hp$csrd$patchcore$common$patch$Patch);
    // pd7 and pd8 form a cycle in which only pd8 is explicit, so both queries return pd8 alone.
    assertEquals(1, v.size());
    assertEquals(v.get(0), pd8);

    v = rs.findAllExplicitReasonsOfType(pd8, class$com$hp$csrd$patchcore$common$patch$Patch == null ? (class$com$hp$csrd$patchcore$common$patch$Patch = class$("com.hp.csrd.patchcore.common.patch.Patch")) : class$com$hp$csrd$patchcore$common$patch$Patch);
    assertEquals(1, v.size());
    assertEquals(v.get(0), pd8);

    v = rs.findAllExplicitReasonsOfType(pd9, class$com$hp$csrd$patchcore$common$patch$Patch == null ? (class$com$hp$csrd$patchcore$common$patch$Patch = class$("com.hp.csrd.patchcore.common.patch.Patch")) : class$com$hp$csrd$patchcore$common$patch$Patch);
    // pd9 depends only on pd2, so it inherits pd2's explicit reasons pd1 and pd3.
    assertEquals(2, v.size());
    for (int i = 0; i < v.size(); i++) {
      assertTrue(v.get(i) == pd1 || v.get(i) == pd3);
    }

  }

  public void testRemoveObject() {
    ReasonStructure rs = new ReasonStructure();
    rs.addExplicitObject(pd1);
    rs.addExplicitObject(pd3);
    rs.addExplicitObject(pd5);
    rs.addReason(pd2, pd1);
    rs.addReason(pd3, pd1);
    rs.addReason(pd2, pd3);
    rs.addReason(pd4, pd3);
    rs.addReason(pd2, pd4);
    rs.addReason(pd5, pd3);
    rs.addReason(pd7, pd8);
    rs.addReason(pd8, pd7);
    rs.addReason(pd9, pd2);
    rs.addReason(pd4, pd9);

    HashMap reasons = rs.getReasons();

    assertEquals(8, reasons.size());

    // 8 drops to 6: pd8 goes, and pd7, whose only reason was pd8, goes with it.
    rs.removeObject(pd8);
    reasons = rs.getReasons();
    assertEquals(6, reasons.size());

    // Removing an absent object leaves the structure unchanged and does not throw.
    rs.removeObject(pd6);
    reasons = rs.getReasons();
    assertEquals(6, reasons.size());

    // Only pd3 is dropped: pd5 stays explicit, pd4 still has pd9, and pd2 still has pd1.
    rs.removeObject(pd3);
    reasons = rs.getReasons();
    assertEquals(5, reasons.size());

    // Drops from 5 to 1. Once pd1 is gone, pd2, pd4 and pd9 only support each other in a loop with
    // no explicit object behind them, so all of them go and pd5 alone remains.
    rs.removeObject(pd1);
    reasons = rs.getReasons();
    assertEquals(1, reasons.size());

    rs.removeObject(pd5);
    reasons = rs.getReasons();
    assertEquals(0, reasons.size());
  }

  public void testGetObjectWithDependents() {

    ReasonStructure rs = new ReasonStructure();
    rs.addExplicitObject(pd1);
    rs.addExplicitObject(pd3);
    rs.addExplicitObject(pd5);
    rs.addReason(pd2, pd1);
    rs.addReason(pd3, pd1);
    rs.addReason(pd2, pd3);
    rs.addReason(pd4, pd3);
    rs.addReason(pd2, pd4);
    rs.addReason(pd5, pd3);
    rs.addReason(pd7, pd8);
    rs.addReason(pd8, pd7);
    rs.addReason(pd9, pd2);
    rs.addReason(pd4, pd9);

    String cs;
    // Dependents are collected transitively, and the expected strings list them in ascending id
    // order. pd1 reaches pd3 and pd5 directly, and pd2, pd4 and pd9 through them.
    ObjectWithDependents res = rs.getObjectWithDependents(pd1);
    cs = res.toCanonicalString();
    assertEquals("{PATCH1{PATCH2,PATCH3,PATCH4,PATCH5,PATCH9}}", cs);

    res = rs.getObjectWithDependents(pd2);
    cs = res.toCanonicalString();
    // pd2 reaches pd9, then pd4, then itself again; the start object is not listed among its own
    // dependents.
    assertEquals("{PATCH2{PATCH4,PATCH9}}", cs);

    res = rs.getObjectWithDependents(pd3);
    cs = res.toCanonicalString();
    assertEquals("{PATCH3{PATCH2,PATCH4,PATCH5,PATCH9}}", cs);

    res = rs.getObjectWithDependents(pd4);
    cs = res.toCanonicalString();
    assertEquals("{PATCH4{PATCH2,PATCH9}}", cs);

    res = rs.getObjectWithDependents(pd5);
    cs = res.toCanonicalString();
    assertEquals("{PATCH5{}}", cs);

    res = rs.getObjectWithDependents(pd6);
    cs = res.toCanonicalString();
    // An absent object still produces a result, with an empty dependent set.
    assertEquals("{PATCH6{}}", cs);

    res = rs.getObjectWithDependents(pd7);
    cs = res.toCanonicalString();
    assertEquals("{PATCH7{PATCH8}}", cs);

    res = rs.getObjectWithDependents(pd8);
    cs = res.toCanonicalString();
    assertEquals("{PATCH8{PATCH7}}", cs);

    res = rs.getObjectWithDependents(pd9);
    cs = res.toCanonicalString();
    assertEquals("{PATCH9{PATCH2,PATCH4}}", cs);

  }

  public void testNormalizeOut() {
    ReasonStructure rs = new ReasonStructure();
    rs.addExplicitObject(pd1);
    rs.addExplicitObject(pd3);
    rs.addExplicitObject(pd5);
    rs.addReason(pd2, pd1);
    rs.addReason(pd3, pd1);
    rs.addReason(pd2, pd3);
    rs.addReason(pd4, pd3);
    rs.addReason(pd2, pd4);
    rs.addReason(pd5, pd3);
    rs.addReason(pd9, pd2);
    rs.addReason(pd4, pd9);

    HashMap reasons = rs.getReasons();

    // Six entries: pd1 to pd5 and pd9. pd7 and pd8 are not added in this test.
    assertEquals(6, reasons.size());

    // pd7 takes pd3's place: it inherits pd3's explicit status and its reason pd1, the count stays
    // 6, and pd3 disappears both as explicit and as implicit.
    rs.normalizeOut(pd3, pd7);
    reasons = rs.getReasons();

    assertEquals(6, reasons.size());
    assertFalse(rs.containsObject(pd3));
    assertTrue(rs.containsObject(pd7));
    assertTrue(rs.isExplicit(pd7));
    assertTrue(rs.isReason(pd7, pd1));

    assertFalse(rs.isExplicit(pd3));
    assertFalse(rs.isImplicit(pd3));

    rs.normalizeOut(pd2, pd8);
    reasons = rs.getReasons();
    // Replacing pd2 with pd8 leaves 4 entries, and pd9 and pd4, which were tied to pd2, are gone
    // as well.
    assertEquals(4, reasons.size());
    assertFalse(rs.containsObject(pd2));
    assertFalse(rs.containsObject(pd9));
    assertFalse(rs.containsObject(pd4));

    rs.normalizeOut(pd1, pd9);
    reasons = rs.getReasons();

    // pd9 is no longer present at this point, so it enters as the explicit replacement for pd1,
    // and the entry count falls by one to 3.
    assertEquals(3, reasons.size());
    assertTrue(rs.isExplicit(pd9));
    assertFalse(rs.containsObject(pd1));
    assertFalse(rs.containsObject(pd2));

  }

  /**
   * Tests are listed by name, so a new test method runs through main only once it is added here.
   * Each entry is a separate instance and gets its own setUp.
   */
  public static Test suite() {
    TestSuite suite = new TestSuite();

    suite.addTest(new ReasonStructureTest("testGetObject"));
    suite.addTest(new ReasonStructureTest("testRemoveReason"));
    suite.addTest(new ReasonStructureTest("testGetObjectWithDependents"));
    suite.addTest(new ReasonStructureTest("testConstructor"));
    suite.addTest(new ReasonStructureTest("testAddExplicitObject"));
    suite.addTest(new ReasonStructureTest("testAddReason"));
    suite.addTest(new ReasonStructureTest("testIsReason"));
    suite.addTest(new ReasonStructureTest("testIsImplicit"));
    suite.addTest(new ReasonStructureTest("testIsExplicit"));
    suite.addTest(new ReasonStructureTest("testContainsObject"));
    suite.addTest(new ReasonStructureTest("testFindExplicitReason"));
    suite.addTest(new ReasonStructureTest("testFindExplicitReason2"));
    suite.addTest(new ReasonStructureTest("testRemoveObject"));
    suite.addTest(new ReasonStructureTest("testNormalizeOut"));
    suite.addTest(new ReasonStructureTest("testRemoveDependents"));

    return suite;
  }

  public static void main(String[] args) {
    TestRunner.run(suite());
  }

}
