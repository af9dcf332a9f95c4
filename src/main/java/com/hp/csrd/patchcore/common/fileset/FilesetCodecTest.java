/*
 * A JUnit test that runs the inherited round-trip check, testSerializeDeserialize, on the
 * filesets.xml resource; suite and main let it run alone.
 */
package com.hp.csrd.patchcore.common.fileset;

import com.hp.csrd.patchcore.common.shared.SystemCodecTest;

import junit.framework.Test;
import junit.framework.TestSuite;
import junit.textui.TestRunner;

public class FilesetCodecTest extends SystemCodecTest {
    
    public static final String rcsHeader = "$Header: /PatchCore/src/com/hp/csrd/patchcore/common/fileset/FilesetCodecTest.java 3 2005/07/11 15:33:25 -0600 devuser $";

    public FilesetCodecTest (String s) {
        super(s);
    }
    
    public void testSerializeDeserialize() {
        // The named resource is what the inherited serialize-and-deserialize check works on.
        testSerializeDeserialize("filesets.xml");
    }
    
    public static Test suite() {
        TestSuite suite = new TestSuite();
        suite.addTest(new FilesetCodecTest("testSerializeDeserialize"));
        return suite;
    }
    
    public static void main(String[] args) {
        TestRunner.run(suite());
    }

}
