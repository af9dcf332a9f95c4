/*
 * Checks ProductId with JUnit 3 tests. The constructor lowercases its string and keeps null as
 * null. getComponents always returns three entries and fills missing parts with empty strings. The
 * part getters read from those entries, and parse splits a list into ids. suite() names each test
 * method explicitly, so a new test method runs only after it is added there.
 */
package com.hp.csrd.patchcore.common.product;

import com.hp.csrd.patchcore.test.PatchCoreTest;

import java.util.List;

import junit.framework.Test;
import junit.framework.TestSuite;

/**
 * Tests the ProductId class.
 */
public class ProductIdTest
    extends PatchCoreTest {

    public final static String rcsHeader = "$Header: /PatchCore/src/com/hp/csrd/patchcore/common/product/ProductIdTest.java 1 2006/12/04 10:01:59 -0700 jdoe $";

    public ProductIdTest(String name) {
        super(name);
    }

    public void testConstructor() {
        ProductId pid = new ProductId(null);
        assertNull(pid.getId());
        pid = new ProductId("TEST");
        assertEquals("test", pid.getId());
        assertEquals(ProductId.ID_TYPE, pid.getIdType());
    }

    public void testComponents() {
        // A one-part id leaves product and version as empty strings rather than null.
        ProductId pid = new ProductId("a");
        String res[] = pid.getComponents();
        assertEquals(3,res.length);
        assertEquals("a",res[0]);
        assertEquals("",res[1]);
        assertEquals("",res[2]);
        
        pid = new ProductId("a:b");
        res = pid.getComponents();
        assertEquals(3,res.length);
        assertEquals("a",res[0]);
        assertEquals("b",res[1]);
        assertEquals("",res[2]);
        
        pid = new ProductId("a:b:c");
        res = pid.getComponents();
        assertEquals(3,res.length);
        assertEquals("a",res[0]);
        assertEquals("b",res[1]);
        assertEquals("c",res[2]);
    }

    public void testParts() {
        ProductId pid = new ProductId("a");
        assertEquals("a", pid.getToplevel());
        assertEquals("a", pid.getRSBMenuKey());
        assertEquals("", pid.getProductName());
        // With no product and no version, getProdVers returns an empty string, not a lone space.
        assertEquals("", pid.getProdVers());
        
        pid = new ProductId("a:b");
        assertEquals("a", pid.getToplevel());
        assertEquals("b", pid.getProductName());
        assertEquals("b", pid.getProdVers());
        
        pid = new ProductId("a:b:c");
        assertEquals("a", pid.getToplevel());
        assertEquals("b", pid.getProductName());
        // The product and version are joined by a single space.
        assertEquals("b c", pid.getProdVers());
    }

    public void testParse() {
        // Spaces split the list into three tokens, and the colons stay inside each id, giving
        // "a:b:c", "d:e" and "f".
        List l = ProductId.parse("a:b:c d:e f");
        assertEquals(3, l.size());
        assertTrue(l.get(0) instanceof ProductId);
    }
    
    public static Test suite() {
        TestSuite suite =
            new TestSuite();
        suite.addTest(new ProductIdTest("testConstructor"));
        suite.addTest(new ProductIdTest("testComponents"));
        suite.addTest(new ProductIdTest("testParts"));
        suite.addTest(new ProductIdTest("testParse"));
        return suite;
    }

}
