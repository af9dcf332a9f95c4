/*
 * Round-trip tests for PatchSystemDescriptionCodec on two fixtures that share one id, OS id, date
 * set and target id but differ in their physical-system list (one host or three) and their boolean
 * flag. Each test serializes its fixture to a temp file ending ".0" and deserializes it. It then
 * serializes the result to ".1", deserializes that and serializes again to ".2". The check
 * compares only the lengths of ".1" and ".2", so it asserts that output stops changing after one
 * round trip, not that it matches the first file.
 */
package com.hp.csrd.patchcore.common.system;

import com.hp.csrd.patchcore.common.context.OSId;
import com.hp.csrd.patchcore.common.shared.SystemCodecTest;
import com.hp.csrd.patchcore.util.StringIO;
import com.hp.csrd.patchcore.util.codec.CodecParser;
import com.hp.csrd.patchcore.util.xml.XMLHelper;

import java.io.File;
import java.util.Date;
import java.util.Vector;

import junit.framework.Test;
import junit.framework.TestSuite;
import junit.textui.TestRunner;

public class PatchSystemDescriptionCodecTest extends SystemCodecTest {
    
    /**
     * Built fresh in setUp from the field values below; null until setUp runs.
     */
    private PatchSystemDescription single = null;
    private PatchSystemDescription multi = null;    
    
    SystemId sid = new SystemId("testsystem");
    String displayString = "Test System Description";
    OSId cid = new OSId("hpux:11:11");
    /**
     * Dates are given as year-month-day strings for XMLHelper.toDate to parse.
     */
    Date cdate = XMLHelper.toDate("2001-01-04");
    Date adate = XMLHelper.toDate("2002-02-04");
    Date udate = XMLHelper.toDate("2003-03-04");
    Date rdate = XMLHelper.toDate("2004-04-04");
    
    SystemId tid = new SystemId("testtarget");
    /**
     * suite() creates a new test instance per test method, so each instance has its own vectors
     * and setUp's adds do not pile up across tests.
     */
    Vector psdSingle = new Vector();
    PhysicalSystemDescription psd1 = new PhysicalSystemDescription(new SystemId("host1"),"L2000",1);
    PhysicalSystemDescription psd2 = new PhysicalSystemDescription(new SystemId("host2"),"C3600",1); 
    PhysicalSystemDescription psd3 = new PhysicalSystemDescription(new SystemId("host3"),"D1000",4);
    Vector psdMulti = new Vector();
    
    public PatchSystemDescriptionCodecTest(String name) {
        super(name);
    }
    
    public void setUp() throws Exception {
        super.setUp();
        // psdSingle ends up holding psd1 only, while psdMulti holds psd1, psd2 and psd3 in that
        // order.
        psdSingle.add(psd1);
        
        psdMulti.add(psd1);
        psdMulti.add(psd2);
        psdMulti.add(psd3);
        // The two fixtures differ only in the boolean argument (true here, false for multi) and in
        // the physical-system list.
        single = new PatchSystemDescription(sid, displayString, cid,
                cdate, adate, udate, rdate, tid, null, true, psdSingle);
        multi = new PatchSystemDescription(sid, displayString, cid,
                cdate, adate, udate, rdate, tid, null, false, psdMulti);
    }

    
    public void testSingleSerializeDeserialize() {
        System.out.println("Hello!");
        PatchSystemDescriptionCodec startCodec = new PatchSystemDescriptionCodec();
        String filename = "patchSysDescSingle.xml";
        try {
            // Files land in getTempPath() named, for example, "patchSysDescSingle.xml.0", ".1" and
            // ".2", so the single and multi tests never overwrite each other's output.
            File original = new File(getTempPath() + "/" + filename + ".0");
            startCodec.serializeToFile(single,null, original,null);
            
            File translate1 = new File(getTempPath() + "/" + filename + ".1");
            File translate2 = new File(getTempPath() + "/" + filename + ".2");
            
            
            // Now we will try to deserialize the original file.
            Object res = CodecParser.deserialize(original.toURL(),startCodec);
            System.out.println(res);
            startCodec.serializeToFile(res,null,translate1,null);
            res = CodecParser.deserialize(translate1.toURL(),startCodec);
            startCodec.serializeToFile(res,null,translate2,null);
            System.out.println("Comparing 2 new files");
            String t1Str = StringIO.fileToString(translate1);
            String t2Str = StringIO.fileToString(translate2);            
            // Only the lengths are compared, so two outputs that differ in content but have equal
            // length still pass.
            assertEquals(t1Str.length(),t2Str.length());
            
        } catch (Exception e) {
            e.printStackTrace();
            fail("Unexpected Exception: " + e.getMessage());
        }
    }        

    /**
     * Same round trip as the single test, but the fixture carries three physical systems, so the
     * list handling is exercised with more than one entry.
     */
    public void testMultiSerializeDeserialize() {
        System.out.println("Hello!");
        PatchSystemDescriptionCodec startCodec = new PatchSystemDescriptionCodec();
        String filename = "patchSysDescMulti.xml";
        try {
            File original = new File(getTempPath() + "/" + filename + ".0");
            startCodec.serializeToFile(multi,null, original,null);
            File translate1 = new File(getTempPath() + "/" + filename + ".1");
            File translate2 = new File(getTempPath() + "/" + filename + ".2");
            // Now we will try to deserialize the original file.
            Object res = CodecParser.deserialize(original.toURL(),startCodec);
            System.out.println(res);
            startCodec.serializeToFile(res,null,translate1,null);
            res = CodecParser.deserialize(translate1.toURL(),startCodec);
            startCodec.serializeToFile(res,null,translate2,null);
            System.out.println("Comparing 2 new files");
            String t1Str = StringIO.fileToString(translate1);
            String t2Str = StringIO.fileToString(translate2);            
            assertEquals(t1Str.length(),t2Str.length());
            
        } catch (Exception e) {
            e.printStackTrace();
            fail("Unexpected Exception: " + e.getMessage());
        }
    }        
    
    /**
     * Tests run from main only if they are listed here; a new test method must be added by name.
     */
    public static Test suite() {
        TestSuite suite = new TestSuite();
        suite.addTest(new PatchSystemDescriptionCodecTest("testSingleSerializeDeserialize"));
        suite.addTest(new PatchSystemDescriptionCodecTest("testMultiSerializeDeserialize"));
        return suite;
    }     
    
    public static void main(String[] args) {
        TestRunner.run(suite());
    }    
    
     

}
