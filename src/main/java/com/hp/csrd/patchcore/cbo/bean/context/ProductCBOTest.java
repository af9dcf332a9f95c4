/*
 * JUnit 3 tests for the product lookups of the context component: the full product map, one
 * product by id, the non-base product list, the base product ids and the base products under a
 * given id. As in ContextCBOTest, setUp builds one component on first use and keeps it in a static
 * cb, but does not call diagnose. This class's cb is its own field, so the two classes do not
 * share an instance. Expected counts and ids depend on the product data loaded from the LOAD
 * files.
 */
package com.hp.csrd.patchcore.cbo.bean.context;

import com.hp.csrd.patchcore.common.id.Identifier;
import com.hp.csrd.patchcore.common.product.Product;
import com.hp.csrd.patchcore.common.product.ProductId;
import com.hp.csrd.patchcore.common.shared.DataLoader;
import com.hp.csrd.patchcore.exception.PatchException;
import com.hp.csrd.patchcore.test.PatchCoreTest;

import java.util.List;
import java.util.Map;

import junit.framework.Test;
import junit.framework.TestSuite;
import junit.textui.TestRunner;

/**
 * Tests the unit methods of the Product subsection of ContextCBO
 */

public class ProductCBOTest extends PatchCoreTest
{
  public static final String rcsHeader = "$Header: /PatchCore/src/com/hp/csrd/patchcore/cbo/bean/context/ProductCBOTest.java 11 2006/01/26 17:23:36 -0700 devuser $";

  /**
   * Built on the first setUp and reused by every later test in this class; reset to null if
   * construction fails so the next test tries again.
   */
  static IContextCBO cb = null;

  /**
   * ProductCBOTest constructor for test.
   *
   * @param name
   */
  public ProductCBOTest(String name)
  {
    super(name);
  }

  /**
   * Loads the data and creates the component once, before the first test
   * is executed.
   */
  public void setUp() throws Exception
  {
    super.setUp();
    try
    {
      if (cb == null)
      {
        DataLoader.load(IContextCBO.LOAD);
        cb = ContextCBO.create();
        cb.reloadCache();
      }
    }
    catch (Exception e)
    {
      System.err.println("Unexpected exception during construction");
      e.printStackTrace();
      cb = null;
      fail("setUp unexpected error: " + e.getMessage());
    }
  }

  public void testGetAllProducts()
  {
    try
    {
      // The loaded data is expected to give 34 entries in the product map.
      Map prodHash = cb.getAllProducts();
      assertTrue(prodHash != null);
      assertEquals(34, prodHash.size());
    }
    catch (Exception e)
    {
      e.printStackTrace();
      fail("unexpected exception " + e.getMessage());
    }
  }

  public void testGetProduct() throws PatchException
  {
    try
    {
      // Looking up hpom:: must give a product whose type is family.
      Product pSet = cb.getProduct(new ProductId("hpom::"));
      assertTrue(pSet != null);
      assertEquals("family", pSet.getType());
    }
    catch (Exception e)
    {
      e.printStackTrace();
      fail("unexpected exception " + e.getMessage());
    }
  }

  public void testGetAllNonBaseProducts() throws PatchException
  {
    try
    {
      List prodList = cb.getAllNonBaseProducts();
      assertTrue(prodList != null);
      // Identifier.toString renders the list for the log only; the count of 15 is what is checked.
      System.out.println("nonbase product vec " + Identifier.toString(prodList));
      assertEquals(15, prodList.size());
    }
    catch (Exception e)
    {
      e.printStackTrace();
      fail("unexpected exception " + e.getMessage());
    }
  }

  public void testGetAllBaseProductIds() throws PatchException
  {
    try
    {
      List prodList = cb.getAllBaseProductIds();
      assertTrue(prodList != null);
      System.out.println("base product vec " + prodList.toString());
      // Only membership of one known id is checked; contains uses equals, so a new ProductId must
      // match the returned one by value.
      assertTrue(prodList.contains(new ProductId("hpsw:sfs:1.11")));
    }
    catch (Exception e)
    {
      e.printStackTrace();
      fail("unexpected exception " + e.getMessage());
    }
  }

  public void testGetAllBaseProducts() throws PatchException
  {
    try
    {
      // Each query id yields its own list of base products: 3 under hpom:hpos: and 2 under
      // hprtr:rtr:.
      List prodList = cb.getAllBaseProducts(new ProductId("hpom:hpos:"));
      assertTrue(prodList != null);
      assertEquals(3, prodList.size());
      prodList = cb.getAllBaseProducts(new ProductId("hprtr:rtr:"));
      assertEquals(2, prodList.size());
    }
    catch (Exception e)
    {
      e.printStackTrace();
      fail("unexpected exception " + e.getMessage());
    }
  }

  /**
   * Returns the test suite for this class
   *
   * @return the JUnit test suite
   */
  public static Test suite()
  {
    // The order differs from declaration order: testGetAllBaseProducts runs before
    // testGetAllBaseProductIds.
    TestSuite suite = new TestSuite();
    suite.addTest(new ProductCBOTest("testGetAllProducts"));
    suite.addTest(new ProductCBOTest("testGetProduct"));
    suite.addTest(new ProductCBOTest("testGetAllNonBaseProducts"));
    suite.addTest(new ProductCBOTest("testGetAllBaseProducts"));
    suite.addTest(new ProductCBOTest("testGetAllBaseProductIds"));
    return suite;
  }

  /**
   * Invokes the JUnit text UI on this test
   */
  public static void main(String[] args)
  {
    TestRunner.run(suite());
  }
}
