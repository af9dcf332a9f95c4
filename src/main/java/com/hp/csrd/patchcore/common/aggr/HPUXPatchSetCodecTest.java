/*
 * JUnit tests for the patch set codec: a round trip of the sample file hpuxpatchsets.xml through
 * the shared SystemCodecTest helper, and checks of how fixRE rewrites expressions. suite registers
 * both tests by name.
 */
package com.hp.csrd.patchcore.common.aggr;

import com.hp.csrd.patchcore.common.shared.SystemCodecTest;

import junit.framework.Test;
import junit.framework.TestSuite;

/**
 * TestCase for the Codecs.
 *
 */
public class HPUXPatchSetCodecTest extends SystemCodecTest {
 
    public static final String rcsHeader = "$Header: /PatchCore/src/com/hp/csrd/patchcore/common/aggr/HPUXPatchSetCodecTest.java 4 2006/12/04 10:08:18 -0700 jdoe $";

    /*
     * Constructor for HPUXPatchSetCodecTest.
     * 
     * @param name
     */
    public HPUXPatchSetCodecTest(String name) {
        super(name);
    }

    public void testSerializeDeserialize() {
        testSerializeDeserialize("hpuxpatchsets.xml");
    }
    
    public void testFixRE() {
        // test basic, null values
        assertEquals("", HPUXPatchSetCodec.fixRE(null));
        // A backslash before x, X, z or Z keeps that letter literally and drops the backslash, so
        // the input a\xb becomes axb.
        assertEquals("axb", HPUXPatchSetCodec.fixRE("a\\xb"));
        assertEquals("aXb", HPUXPatchSetCodec.fixRE("a\\Xb"));
        assertEquals("azb", HPUXPatchSetCodec.fixRE("a\\zb"));
        assertEquals("aZb", HPUXPatchSetCodec.fixRE("a\\Zb"));
        
        // Test the char fixes
        assertEquals("a|b", HPUXPatchSetCodec.fixRE("azb"));
        assertEquals("a|b", HPUXPatchSetCodec.fixRE("aZb"));
        
        assertEquals("a.b", HPUXPatchSetCodec.fixRE("axb"));
        assertEquals("a.b", HPUXPatchSetCodec.fixRE("aXb"));
    }
    
    public static Test suite() {
        TestSuite suite = new TestSuite();
        suite.addTest(new HPUXPatchSetCodecTest("testSerializeDeserialize"));
        suite.addTest(new HPUXPatchSetCodecTest("testFixRE"));
        return suite;
    }
}
