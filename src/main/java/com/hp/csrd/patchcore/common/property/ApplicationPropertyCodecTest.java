/*
 * Runs the serialize/deserialize check inherited from SystemCodecTest against the appProps.xml
 * resource, and exposes it through a suite that holds that one test.
 */
package com.hp.csrd.patchcore.common.property;

import com.hp.csrd.patchcore.common.shared.SystemCodecTest;

import junit.framework.Test;
import junit.framework.TestSuite;

public class ApplicationPropertyCodecTest extends SystemCodecTest {
	//
	// Version control
	//
	public static final String rcsHeader = "$Header: /PatchCore/src/com/hp/csrd/patchcore/common/property/ApplicationPropertyCodecTest.java 1 2005/06/27 13:03:14 -0600 devuser $";

	public ApplicationPropertyCodecTest(String name) {
		super(name);
	}

	public void testSerializeDeserialize() {
		// The inherited helper does the work; this test only chooses which XML resource it reads.
		testSerializeDeserialize("appProps.xml");
	}

	//
	// suite method
	//
	public static Test suite() {
		TestSuite suite = new TestSuite();

		suite.addTest(new ApplicationPropertyCodecTest("testSerializeDeserialize"));

		return (suite);
	}
}
