package com.hp.csrd.patchcore.common.shared;

import com.hp.csrd.patchcore.test.PatchCoreTest;
import com.hp.csrd.patchcore.util.FileUtil;
import com.hp.csrd.patchcore.util.codec.CodecDefault;
import com.hp.csrd.patchcore.util.codec.CodecParser;

import java.io.File;

import junit.framework.Test;
import junit.framework.TestSuite;
import junit.textui.TestRunner;

/**
 * Base class for round-trip codec tests; its own suite runs only emptyTest.
 */
public class SystemCodecTest extends PatchCoreTest {
    
    public static final String rcsHeader = 
        "$Header: /PatchCore/src/com/hp/csrd/patchcore/common/shared/SystemCodecTest.java 14 2005/12/20 13:09:21 -0700 builder $";

    public static final String DEF_TEST_DIR = "Codec";    
    
    public SystemCodecTest (String name, String testDir) {
        super(name, testDir);
    };

    /**
     * This is the constructor you will get to use, most likely
     */
    public SystemCodecTest (String name) {
        this(name, DEF_TEST_DIR);
    };
    
    /**
     * Parses the original, writes ".1", parses ".1" again and writes ".2". Comparing ".1" with
     * ".2" checks that the output is stable. Comparing ".1" with the original requires that the
     * original already matches what the serializer writes.
     */
    public void testSerializeDeserialize (String filename, CodecDefault startCodec) {

        // a very simple round-trip test. Load and parse the data
        // from the test directory, then write it back out to the
        // tmp directory. Once the temporary files are created,
        // compare them.
        try {

            File original   = new File(getTestPath() + "/" + filename);
            File translate1 = new File(getTempPath() + "/" + filename + ".1");
            File translate2 = new File(getTempPath() + "/" + filename + ".2");

            // The same startCodec instance is used for both parses.
            Object res = CodecParser.deserialize(original.toURL(), startCodec);
            startCodec.serializeToFile(res, null, translate1, null);

            // turn around and write it out as a second file.
            res = CodecParser.deserialize(translate1.toURL(), startCodec);
            startCodec.serializeToFile(res, null, translate2, null);

            // compare the files by content.
            System.out.println("Comparing 2 new files");
            assertTrue(FileUtil.filesAreSame(translate1.toString(), translate2.toString()));

            // now compare it to the original (assuming the first one is good)
            System.out.println("Comparing new with original");
            assertTrue(FileUtil.filesAreSame(translate1.toString(), original.toString()));        
	  
        } catch (Exception e) {
            e.printStackTrace();
            fail("Unexpected Exception: " +e.getMessage());
        };
        
    };   
    

    public void testSerializeDeserialize (String filename) {
        // A fresh SystemCodec is used, so the result is a Vector and the output is wrapped in
        // <items>.
        SystemCodec sc = new SystemCodec();
        testSerializeDeserialize(filename, sc);
    };

    
    /**
     * This name does not start with "test", so it runs only when suite() adds it by name.
     */
    public void emptyTest () {
        // base class. So just print something so that we run a test.
        System.out.println("This class is only a base class for other tests.");
    };


    // suite of test methods executed at testrunner
    public static Test suite() {
        TestSuite suite = new TestSuite();
        suite.addTest(new SystemCodecTest("emptyTest"));
        return suite;
    };            

    public static void main (String[] args) {
        TestRunner.run(suite());
    };

    
}
