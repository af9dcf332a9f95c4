package com.hp.csrd.patchcore.common.patch;

import com.hp.csrd.patchcore.common.shared.SystemCodecTest;

import junit.framework.Test;
import junit.framework.TestSuite;
import junit.textui.TestRunner;

/**
 * Class to regression test the codec methods of a Patch instance.
 *
 *
 */
public class PatchCodecTest extends SystemCodecTest  {

    /** String containing Version information and Modification history */
    public static final String rcsHeader = "$Header: /PatchCore/src/com/hp/csrd/patchcore/common/patch/PatchCodecTest.java 8 2005/07/11 15:33:27 -0600 devuser $";  //$NON-NLS-1$


    public PatchCodecTest(String name)
    {

        super(name);
    }

    public void testSerializeDeserialize() {
        // Runs the inherited serialize and deserialize check against the patches.xml data.
        testSerializeDeserialize("patches.xml"); //$NON-NLS-1$
    }

    public static Test suite(){
        TestSuite suite=new TestSuite();

        // Only this test is registered, so any other test method runs through main only if it is
        // added here.
        suite.addTest(new PatchCodecTest("testSerializeDeserialize")); //$NON-NLS-1$
        return suite;
    }

    /** @param args the command line arguments
     */
    public static void main (String[] args){
       TestRunner.run(suite());
    }

}
