/*
 * Runs the product codec check as a JUnit 3 test: testSerializeDeserialize passes the
 * swproducts.xml data file to the inherited testSerializeDeserialize(String), and suite() builds a
 * suite holding just that test.
 */
package com.hp.csrd.patchcore.common.product;

import com.hp.csrd.patchcore.common.shared.SystemCodecTest;

import junit.framework.Test;
import junit.framework.TestSuite;

/**
 * Tests the ProductCodec reader writer class.
 *
 */
public class ProductCodecTest
    extends SystemCodecTest  {

    public final static String rcsHeader = "$Header: /PatchCore/src/com/hp/csrd/patchcore/common/product/ProductCodecTest.java 1 2005/09/02 15:14:09 -0600 jdoe $";

    /** 
     * Constructor.
     */
    public ProductCodecTest(String name) {
        super(name);
    }

    /**
     * Tests serializing and deserializing products.
     */
    public void testSerializeDeserialize() {
        super.testSerializeDeserialize("swproducts.xml");
    }

    /**
     * The suite of tests.
     */
    public static Test suite() {
        TestSuite suite =
            new TestSuite();
        // The name given must match the test method name, since it selects which method runs.
        suite.addTest(new ProductCodecTest("testSerializeDeserialize"));
        return suite;
    }

}
