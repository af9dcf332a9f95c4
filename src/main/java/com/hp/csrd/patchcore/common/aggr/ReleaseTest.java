/*
 * Checks the getters of Release on two fixtures. setUp builds both with the same id "5012-1980",
 * description, date, applies vector and contains-with-reps vector, and sets notes only on
 * t1release. Each test then reads back the id, the display text, the notes, the description, the
 * first applies entry and the contained bundle ids.
 */
package com.hp.csrd.patchcore.common.aggr;

import com.hp.csrd.patchcore.common.i18n.LText;
import com.hp.csrd.patchcore.test.PatchCoreTest;
import com.hp.csrd.patchcore.util.Pair;

import java.util.Date;
import java.util.List;
import java.util.Vector;

import junit.framework.Test;
import junit.framework.TestSuite;
import junit.textui.TestRunner;

public class ReleaseTest extends PatchCoreTest {


   public static final String rcsHeader = "$Header: /PatchCore/src/com/hp/csrd/patchcore/common/aggr/ReleaseTest.java 22 2005/10/17 15:57:30 -0600 devuser1 $";

  Release t1release;
  Release t2release;

  public ReleaseTest(String name) {
    super(name);
  }

    public void setUp () throws Exception {
      super.setUp();
      ReleaseId tid = new ReleaseId("5012-1980");
      String tnotes = "testing";
      LText tdesc = new LText(null, "HP-UX 11.00 March 2003");
      // One Date is shared by both fixtures, so their dates are equal.
      Date tsrDate = new Date();
      Vector tcontextIds = new Vector();
      tcontextIds.add("hpux:11.00");
      Vector tbundleIds = new Vector();
      // Each entry pairs a bundle id with a null second element; the tests expect getContains to
      // return the bundle ids in insertion order.
      tbundleIds.add(new Pair(new HPUXPatchBundleId("HWE1100"), null));
      tbundleIds.add(new Pair( new HPUXPatchBundleId("QPK1100"), null));

      t1release = new Release(tid);
      t1release.setNotes(tnotes);
       t1release.setDescription(tdesc);
      t1release.setSrdate(tsrDate);
      t1release.setApplies(tcontextIds);
      t1release.setContainsWithReps(tbundleIds);

      // Built with the same ReleaseId and the same Vector instances as t1release but without
      // setNotes, to cover the default notes value.
      t2release =  new Release(tid);
       t2release.setDescription(tdesc);
      t2release.setSrdate(tsrDate);
      t2release.setApplies(tcontextIds);
      t2release.setContainsWithReps(tbundleIds);

    }

    public void testGetMethods() {
      if (!(t1release.getId().getId().equals("5012-1980"))) {
	fail ("Release id fail via getId.getId");
      }
      // The display text is expected to equal the raw id string.
      if (!(t1release.getDisplayEN().equals("5012-1980"))) {
	fail ("Release id fail via getDisplayEN");
      }
      if (!(t1release.getNotes().equals("testing"))) {
	fail ("notes comparison fail");
      }
      if (!(t1release.getDescription().getText().equals("HP-UX 11.00 March 2003"))) {
	fail ("desc comparison fail");
      }
      assertEquals(t1release.getApplies().get(0).toString(), "hpux:11.00");
      List contains = t1release.getContains();
      // The printed list appears in test output for diagnosis and is not asserted.
      System.out.println("contains=" + contains);
      assertEquals(contains.get(0).toString(), "HWE1100");
      assertEquals(contains.get(1).toString(), "QPK1100");

    }


    public void testGetMethodsNoNotes() {
      if (!(t2release.getId().getId().equals("5012-1980"))) {
        fail ("Release id fail via getId.getId");
      }
      if (!(t2release.getDisplayEN().equals("5012-1980"))) {
        fail ("Release id fail via getDisplayEN");
      }
      // A release that never had setNotes called must report null notes, not an empty string.
      if (!(t2release.getNotes() == null)) {
        fail ("null notes comparison fail");
      }
      if (!(t2release.getDescription().getText().equals("HP-UX 11.00 March 2003"))) {
        fail ("desc comparison fail");
      }
      assertEquals(t2release.getApplies().get(0).toString(), "hpux:11.00");
      List contains = t2release.getContains();
      assertEquals(contains.get(0).toString(), "HWE1100");
      assertEquals(contains.get(1).toString(), "QPK1100");

    }


  /**
   * Both tests share the fixtures built in setUp.
   */
  public static Test suite() {
    TestSuite suite = new TestSuite();
    suite.addTest(new ReleaseTest("testGetMethods"));
    suite.addTest(new ReleaseTest("testGetMethodsNoNotes"));
    return suite;
  }
  public static void main(String[] args) {
    TestRunner.run(suite());
  }



}
