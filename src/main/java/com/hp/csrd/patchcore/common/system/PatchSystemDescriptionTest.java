/*
 * Unit tests for PatchSystemDescription itself. setUp builds a one-host and a three-host
 * description from the same values. The tests check that the constructor's first argument comes
 * back as the id, that isMultiSystem tells the two apart, and that CodecHelper serializes both to
 * non-empty strings.
 */
package com.hp.csrd.patchcore.common.system;

import com.hp.csrd.patchcore.common.context.OSId;
import com.hp.csrd.patchcore.test.PatchCoreTest;
import com.hp.csrd.patchcore.util.codec.CodecHelper;
import com.hp.csrd.patchcore.util.xml.XMLHelper;

import java.util.Date;
import java.util.Vector;

import junit.framework.Test;
import junit.framework.TestSuite;
import junit.textui.TestRunner;

public class PatchSystemDescriptionTest extends PatchCoreTest {
    
    public static final String rcsHeader = "$Header: /PatchCore/src/com/hp/csrd/patchcore/common/system/PatchSystemDescriptionTest.java 19 2006/10/25 14:46:12 -0600 devuser $";
    
    private PatchSystemDescription single = null;
    private PatchSystemDescription multi = null;    
    
    SystemId sid = new SystemId("testsystem");
    String displayString = "Test System Description";
    OSId cid = new OSId("hpux:11:11");
    
    /**
     * These dates are written month/day/year, unlike the year-month-day strings in the codec test,
     * so what the Date fields hold depends on which forms XMLHelper.toDate accepts.
     */
    Date cdate = XMLHelper.toDate("1/4/2001");
    Date adate = XMLHelper.toDate("2/4/2002");
    Date udate = XMLHelper.toDate("3/4/2003");
    Date rdate = XMLHelper.toDate("4/4/2004");
    
    SystemId tid = new SystemId("testtarget");
    Vector psdSingle = new Vector();
    PhysicalSystemDescription psd1 = new PhysicalSystemDescription(new SystemId("host1"),"L2000",1);
    PhysicalSystemDescription psd2 = new PhysicalSystemDescription(new SystemId("host2"),"C3600",1); 
    PhysicalSystemDescription psd3 = new PhysicalSystemDescription(new SystemId("host3"),"D1000",4);
    Vector psdMulti = new Vector();
    
    public PatchSystemDescriptionTest(String name) {
        super(name);
    }
    
    public void setUp() throws Exception {
        super.setUp();
        // As in the codec test, each suite test gets its own instance, so these vectors start
        // empty every time setUp runs.
        psdSingle.add(psd1);
        
        psdMulti.add(psd1);
        psdMulti.add(psd2);
        psdMulti.add(psd3);
        // Both fixtures pass false for the flag, so the only argument that differs is the physical
        // list: one entry for single, three for multi.
        single = new PatchSystemDescription(sid, displayString, cid,
                cdate, adate, udate, rdate, tid, null, false, psdSingle);
        multi = new PatchSystemDescription(sid, displayString, cid,
                cdate, adate, udate, rdate, tid, null, false, psdMulti);
    }
    
    public void testConstructor() {
        assertEquals(single.getId(),sid);
        assertEquals(multi.getId(),sid);
    }
    
    public void testIsMultiSystem() {
        // Because the flag is the same, the opposite expectations here rest on the list sizes, 1
        // versus 3.
        assertTrue(!single.isMultiSystem());
        assertTrue(multi.isMultiSystem());
    }
    
    public void testToXML() {
        try {
            // The null arguments leave the serialization options unset; the test only checks for a
            // non-empty string and prints it for inspection.
            String s = CodecHelper.serializeToString(single, null,null);
            assertTrue(s != null);
            assertTrue(s.length() > 0);
            System.out.println(s);
            s = CodecHelper.serializeToString(multi, null,null);
            assertTrue(s != null);
            assertTrue(s.length() > 0);
            System.out.println(s);
        } catch (Exception e) {
            e.printStackTrace();
            fail("Unexpected Exception: " + e.getMessage());
        }        
    }         

    /**
     * Only the three tests named here run through main.
     */
    public static Test suite() {
        TestSuite suite = new TestSuite();
        suite.addTest(new PatchSystemDescriptionTest("testConstructor"));
        suite.addTest(new PatchSystemDescriptionTest("testIsMultiSystem"));
        suite.addTest(new PatchSystemDescriptionTest("testToXML"));
        return suite;
    }     
    
    public static void main(String[] args) {
        TestRunner.run(suite());
    }    
    
     

}
