/*
 * Exercises the document lookups of the artifact cbo: listing all docs, finding one by id,
 * filtering by type, attaching a remote text implementation, reloading the cache and rejecting
 * null arguments. As in the artifact test, the first setUp creates one static cbo and fills its
 * cache, and every test then shares it. Fields hold known good and bad ids and types, together
 * with counts that must match the loaded documents data.
 */
package com.hp.csrd.patchcore.cbo.bean.artifact;

import com.hp.csrd.patchcore.common.doc.Doc;
import com.hp.csrd.patchcore.common.doc.DocId;
import com.hp.csrd.patchcore.common.shared.DataLoader;
import com.hp.csrd.patchcore.exception.InvalidFieldException;
import com.hp.csrd.patchcore.exception.ObjectNotLocatedException;
import com.hp.csrd.patchcore.exception.PatchException;
import com.hp.csrd.patchcore.test.PatchCoreTest;

import java.util.Iterator;
import java.util.List;

import junit.framework.Test;
import junit.framework.TestSuite;
import junit.textui.TestRunner;

public class DocumentCBOTest extends PatchCoreTest {
	public static final String rcsHeader =
		"$Header: /PatchCore/src/com/hp/csrd/patchcore/cbo/bean/artifact/DocumentCBOTest.java 29 2006/02/09 17:13:21 -0700 devuser $";

	static IArtifactCBO acbo;
	/**
	 * Id and type that must exist in the loaded documents; the bad pair below must match nothing.
	 */
	DocId testDocId = new DocId("equiv_data1010");
	String testDocDesc = "equiv";
	DocId testBadDocId = new DocId("1234");
	String testBadDocDesc = "blargblarg";
	/**
	 * Expected number of docs whose type equals testDocDesc, and of all docs in the cache.
	 */
	int expectedNumberEquiv = 5;
	int expectedNumberDocs = 8;

	public DocumentCBOTest(String name) {
		super(name);
	}

	public void setUp() throws Exception {
		super.setUp();
		try {
			// the cbo is shared by all tests and created only once
			if (acbo == null) {
				DataLoader.load(IArtifactCBO.LOAD);
				acbo = ArtifactCBO.create();
				acbo.reloadCache();
			}
		} catch (Exception e) {
			System.err.println("Unexpected exception during construction");
			e.printStackTrace();
			// Resetting to null lets the next setUp retry the load instead of reusing a partly
			// built cbo.
			acbo = null;
			fail("setUp unexpected error: " + e.getMessage());
		}
	}

	public void testGetDocs() {
		int count = 0;
		try {
			List docDescs = acbo.getAllDocs();
			// Every element must be a Doc; any other entry fails the test at once, before the
			// count is compared.
			for (int i = 0; i < docDescs.size(); i++) {
				if (docDescs.get(i) instanceof Doc) {
					Doc ds = (Doc) docDescs.get(i);
					count++;
				} else {
					fail("testGetDocs invalid list");
				}
			}
			assertEquals(expectedNumberDocs, count);
		} catch (Exception e) {
			fail("Unexpected error: " + e.getMessage());
		}
	}

	public void testGetDoc() {
		try {
			Doc dd = acbo.getDoc(testDocId);
			assertEquals(testDocId, dd.getId());
		} catch (Exception e) {
			fail("testGetDoc unexpected error: " + e.getMessage());
		}
	}

	public void testGetDocFail() {
		try {
			// getDoc scans the whole cached list and, finding no doc with this id, throws
			// ObjectNotLocatedException.
			Doc dd = acbo.getDoc(testBadDocId);
			fail("testGetDocFail: found undefined document description");
		} catch (PatchException e) {
			assertTrue(e instanceof ObjectNotLocatedException);
		} catch (Exception e) {
			fail("testGetDocFail unexpected error: " + e.getMessage());
		}
	}

	public void testGetDocWithImpl() {
		try {
			// With the default implementation, the returned doc is a clone of the cached one with
			// a RemoteDocImpl attached, built from the doc's uri and the patch properties.
			Doc doc = acbo.getDocWithImpl(testDocId);
			assertEquals(testDocId, doc.getId());
			assertTrue(doc.getDocImpl() != null);
		} catch (Exception e) {
			e.printStackTrace();
			fail("testGetDocWithImpl unexpected error: " + e.getMessage());
		}
	}

	public void testGetDocWithImplFail() {
		try {
			// getDocWithImpl rethrows PatchExceptions unchanged, so the lookup failure from getDoc
			// arrives here as this exact type and is not wrapped.
			acbo.getDocWithImpl(testBadDocId);
			fail("testGetDocWithImplFail: found undefined document");
		} catch (ObjectNotLocatedException e) {
			// that's good
		} catch (Exception e) {
			fail("testGetDocWithImplFail unexpected error: " + e.getMessage());
		}
	}

	public void testGetDocsOfType() {
		try {
			List docDesc = acbo.getDocsOfType(testDocDesc);
			for (Iterator e = docDesc.iterator(); e.hasNext();) {
				Doc dd = (Doc) e.next();
				assertEquals(testDocDesc, dd.getType());
			}
			assertEquals(expectedNumberEquiv, docDesc.size());
		} catch (Exception e) {
			fail("testGetDocWithImplsOfType unexpected error: " + e.getMessage());
		}
	}

	public void testGetDocsOfTypeFail() {
		try {
			// An unknown type is not an error: the result is an empty, non-null list.
			List docDesc = acbo.getDocsOfType(testBadDocDesc);
			assertNotNull(docDesc);
			assertEquals(0, docDesc.size());
		} catch (Exception e) {
			fail("testGetDocWithImplsOfType unexpected error: " + e.getMessage());
		}
	}

	public void testReloadCache() {
		try {
			// Reloading replaces the cached artifact map and doc list under a lock on the
			// ObjectCache class; the test only checks that no exception escapes.
			acbo.reloadCache();
		} catch (Exception e) {
			e.printStackTrace();
			fail("Unexpected error: " + e.getMessage());
		}
	}

	public void testInvalidFieldException() {
		// Each call must throw InvalidFieldException; any other exception fails with a message
		// naming the method that threw it.
		try {
			Doc dummy = acbo.getDocWithImpl(null);
			fail("getDocWithImpl accepted a null id");
		} catch (InvalidFieldException e) {
			// That's good
		} catch (Exception e) {
			fail("Caught the wrong exception for bad call to getDocWithImpl: " + e.toString());
		}
		try {
			Doc dummy = acbo.getDoc(null);
			fail("getDoc accepted a null id");
		} catch (InvalidFieldException e) {
			// That's good
		} catch (Exception e) {
			fail("Caught the wrong exception for bad call to getDoc: " + e.toString());
		}
		try {
			List dummy = acbo.getDocsOfType(null);
			fail("getDocsOfType accepted a null type");
		} catch (InvalidFieldException e) {
			// That's good
		} catch (Exception e) {
			fail("Caught the wrong exception for bad call to getDocsOfType: " + e.toString());
		}
	}

	public static Test suite() {
		TestSuite suite = new TestSuite();
		// testReloadCache runs first, so the remaining tests read a freshly reloaded cache.
		suite.addTest(new DocumentCBOTest("testReloadCache"));
		suite.addTest(new DocumentCBOTest("testGetDocs"));
		suite.addTest(new DocumentCBOTest("testGetDoc"));
		suite.addTest(new DocumentCBOTest("testGetDocFail"));
		suite.addTest(new DocumentCBOTest("testGetDocWithImpl"));
		suite.addTest(new DocumentCBOTest("testGetDocWithImplFail"));
		suite.addTest(new DocumentCBOTest("testGetDocsOfType"));
		suite.addTest(new DocumentCBOTest("testGetDocsOfTypeFail"));
		suite.addTest(new DocumentCBOTest("testInvalidFieldException"));
		return suite;
	}

	public static void main(String[] args) {
		TestRunner.run(suite());
	}
}
