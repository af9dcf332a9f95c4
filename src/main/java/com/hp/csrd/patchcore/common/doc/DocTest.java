/*
 * Tests Doc in three cases: a Doc with only an id, a fully built Doc backed by a CompositeDocImpl
 * of two SimpleDocImpl parts, and the static section splitter. The constructor adds pid1 and pid2
 * to the shared assocs vector for testFull. testEmpty and testFull turn any unexpected exception
 * into a failure.
 */
package com.hp.csrd.patchcore.common.doc;

import com.hp.csrd.patchcore.common.i18n.LText;
import com.hp.csrd.patchcore.common.patch.PatchId;
import com.hp.csrd.patchcore.common.shared.SystemCodecTest;
import com.hp.csrd.patchcore.exception.ObjectNotLocatedException;
import com.hp.csrd.patchcore.util.xml.XMLHelper;

import java.util.List;
import java.util.Vector;

import junit.framework.Test;
import junit.framework.TestSuite;
import junit.textui.TestRunner;

/**
 * A unit test for Doc.
 *
 * 
 * @see Doc
 */
public class DocTest extends SystemCodecTest
{
  PatchId pid1 = new PatchId("pid1");
  PatchId pid2 = new PatchId("pid2");
  Doc doc;
  LText lt;
  List l;
  Vector assocs = new Vector();

  public DocTest(String name)
  {
    super(name);
    assocs.add(pid1);
    assocs.add(pid2);
  }

  public void testEmpty()
  {
    try {
      doc = new Doc(new DocId("empty"));
      System.out.println(doc);

      lt = doc.getHeader();
      // With no header or title set, both getters fall back to the description, which the test
      // expects to be the id text "empty".
      assertEquals("empty", lt.getText());
      lt = doc.getTitle();
      assertEquals("empty", lt.getText());
      // assocs is null here, so isAssoc returns false instead of searching.
      assertEquals(false, doc.isAssoc(pid1));

      // With no DocImpl, each text accessor throws ObjectNotLocatedException; getRecallSections
      // throws too because it calls getTextInSections.
      try {
        doc.getTextAsString();
        fail("expected Exception");
      }
      catch (ObjectNotLocatedException e)
      {}

      try {
        l = doc.getTextInSections();
        fail("expected Exception");
      }
      catch (ObjectNotLocatedException e)
      {}

      try {
        l = doc.getRecallSections();
        fail("expected Exception");
      }
      catch (ObjectNotLocatedException e)
      {}

    }
    catch (Exception e) {
      fail("unexpected Exception");
    }
  }

  public void testFull()
  {
    try {
      SimpleDocImpl di1 = new SimpleDocImpl("section one content");
      SimpleDocImpl di2 = new SimpleDocImpl("section two content");
      Vector v = new Vector();
      v.add(di1);
      v.add(di2);
      CompositeDocImpl docImpl = new CompositeDocImpl(v);
      LText header = new LText(null, "header");
      LText title = new LText(null, "title");
      doc = new Doc(new DocId("full"),
                    "postitnote",
                    "txt",
                    true,
                    header,
                    title,
                    assocs,
                    docImpl);
      System.out.println(doc);

      assertEquals(docImpl, doc.getDocImpl());

      // The header is not null, so getHeader and getHeaderRaw return the same object.
      assertEquals(header, doc.getHeader());
      assertEquals(header, doc.getHeaderRaw());
      assertEquals(title, doc.getTitle());
      assertEquals(title, doc.getTitleRaw());
      assertTrue(doc.isTopLevel());
      assertEquals(assocs, doc.getAssocs());
      assertTrue(doc.isAssoc(pid1));
      assertFalse(doc.isAssoc(new PatchId("bogus")));
      assertEquals("txt", doc.getFormat());
      // isHTML compares the format with "html" ignoring case, and "txt" does not match.
      assertFalse(doc.isHTML());

      // The composite adds NL after each part and a dashed line only between parts, so no dashes
      // follow the last part.
      assertEquals("section one content" +
                   XMLHelper.NL +
                   "-----------------------------" +
                   XMLHelper.NL +
                   "section two content" +
                   XMLHelper.NL,
                   doc.getTextAsString());

      l = doc.getTextInSections();
      // The composite puts together the section lists of its parts, so two parts give a size of 2
      // here.
      assertEquals(2, l.size());

      l = doc.getRecallSections();
      // Doc's getRecallSections returns the section list unchanged, so the count stays at 2.
      assertEquals(2, l.size());

    }
    catch (Exception e) {
      fail("unexpected Exception");
    }
  }

  public void testGetTextInSections()
  {
    // Trace: "a:" is at index 0, so no pair is added and the key becomes "a:". "f:" is not found.
    // "b:" is at 7 in " hello b: hello", which adds ("a:", " hello "). "g:" is not found, and the
    // leftover " hello" is added under "b:", giving 2 pairs.
    String text = "a: hello b: hello";
    String[] parseFor = {
        "a:", "f:", "b:", "g:"};
    l = Doc.getTextInSections(text, parseFor);
    System.out.println("getTextInSections = " + l);

    assertEquals(2, l.size());
  }

  //----------------------------------------------------
  // test harness
  //----------------------------------------------------
  public static Test suite()
  {
    // As in the codec test, only the tests named here run from main.
    TestSuite suite = new TestSuite();
    suite.addTest(new DocTest("testEmpty"));
    suite.addTest(new DocTest("testFull"));
    suite.addTest(new DocTest("testGetTextInSections"));
    return suite;
  }

  public static void main(String args[])
  {
    TestRunner.run(suite());
  }
}
