/*
 * Runs the shared serialize/deserialize round-trip check from SystemCodecTest against the
 * targetSystem.xml fixture. It is packaged as a one-test JUnit 3 suite that can also be started
 * from the command line through the text runner.
 */
package com.hp.csrd.patchcore.common.target;

import com.hp.csrd.patchcore.common.shared.SystemCodecTest;

import junit.framework.Test;
import junit.framework.TestSuite;
import junit.textui.TestRunner;

public class TargetSystemCodecTest extends SystemCodecTest{
    public final static String rcsHeader = "$Header: /PatchCore/src/com/hp/csrd/patchcore/common/target/TargetSystemCodecTest.java 2 2005/09/13 16:51:16 -0600 jdoe $";
    
    public TargetSystemCodecTest( String name ) {
        super( name );
    }

    public void testSerializeDeserialize() {
        // Passes the fixture name to the inherited overload. The suite picks this test by its name
        // string, so renaming the method also means changing suite().
        testSerializeDeserialize("targetSystem.xml");
    }
    
    
    /**
     * Get the test case to run in batch.
     *
     * @return Test
     */
    public static Test suite() {
 
        TestSuite suite = new TestSuite();
        suite.addTest(new TargetSystemCodecTest("testSerializeDeserialize"));
       return suite;
 
    }
    
    
    public static void main( String[] args ) {
        TestRunner.run( suite() );
    }
}
