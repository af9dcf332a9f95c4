/*
 * Unit tests for the Patch data bean that check what its getters and predicates report.
 * testDefault builds a Patch from the shared PatchId and expects null strings, false flags, a
 * rating of 1 and empty presentation flags. testNonDefault mutates one Patch step by step and
 * asserts how each setter changes the derived predicates. suite registers both tests by name, and
 * main runs them with the JUnit text runner.
 */
package com.hp.csrd.patchcore.common.patch;

import com.hp.csrd.patchcore.common.context.OSId;
import com.hp.csrd.patchcore.test.PatchCoreTest;

import java.util.Date;
import java.util.HashMap;
import java.util.Vector;

import junit.framework.Test;
import junit.framework.TestSuite;
import junit.textui.TestRunner;

/**
 * command line test class for testing the Patch data bean class.
 *
 */
public class PatchTest extends PatchCoreTest
{
    public final static String rcsHeader = "$Header: /PatchCore/src/com/hp/csrd/patchcore/common/patch/PatchTest.java 1 2006/11/30 10:39:03 -0700 devuser1 $";

    /**
     * formatPatchID uppercases the name, so this id holds "TESTPATCH"; being static, it is built
     * once and shared by both tests.
     */
    static final PatchId pid = new PatchId("testpatch");
    /**
     * Used as the ratings-map key in testNonDefault and as the getRating argument in both tests.
     */
    static final OSId osid = new OSId("testosid");

    public PatchTest(String name)
    {
        super(name);
    }

    public void testDefault()
    {
        try
        {
            Patch p = new Patch(pid);
            assertEquals(null,p.getStatus());
            assertFalse(p.isRelease());
            assertFalse(p.isSuperseded());
            assertEquals(null, p.getReboot());
            assertFalse(p.isReboot());
            assertFalse(p.isRebootAlways());
            assertFalse(p.isRebootCluster());
            assertFalse(p.isRebootImmediate());
            assertFalse(p.isRebootRolling());
            assertFalse(p.isRebootSometimes());
            assertEquals(null, p.getKminedocid());
            assertEquals(null, p.getWdate());
            assertEquals(null, p.getWarning());
            assertFalse(p.hasCriticalWarnings());
            assertFalse(p.hasNonCriticalWarnings());
            assertFalse(p.hasInternalWarnings());
            assertEquals(null, p.getInstallRating());
            assertEquals(false, p.hasInstallRating());
            assertEquals(null, p.getCritical());
            assertFalse(p.isCritical());
            assertFalse(p.isSupersedesCritical());
            assertEquals(null, p.getSecurity());
            assertFalse(p.isSecurity());
            assertFalse(p.isSupersedesSecurity());
            assertFalse(p.isRequired());
            assertEquals(null, p.getRatings());
            // With no ratings set, both a null OSId and a known OSId are expected to give rating
            // 1, and the normalized rating is expected to be 1 too.
            assertEquals((short)1, p.getRating(null));
            assertEquals((short)1, p.getRating(osid));
            assertEquals((short)1, p.getNormalizedRating(osid));
            assertFalse(p.hasFirmware());
            assertFalse(p.hasODeps());
            assertFalse(p.hasSpecialInstructions());
            assertFalse(p.hasHardwareEnablement());
            assertFalse(p.hasNoDefectFixes());
            // An unset Patch is expected to give an empty string here, not null.
            assertEquals("", p.getPresentationFlags());
            assertFalse( p.isPMCAggregate());
            assertFalse(p.isOVMSLayeredProduct());


        } catch(Exception e)
        {
            // Printing the stack trace keeps the throwing line visible, since fail reports only
            // the exception's toString.
            e.printStackTrace();
            fail("Unexpected exception: " + e.toString());
        }
    }

    public void testNonDefault()
    {
        try
        {
            // A single Patch is mutated in sequence, so later assertions see the state left by
            // earlier setters.
            Patch p = new Patch(pid);
            assertEquals(null,p.getStatus());
            p.setStatus("GR");
            assertTrue(p.isRelease());
            p.setStatus("GS");
            assertTrue(p.isSuperseded());
            // The concatenation yields "ACIRS", one letter for each of the five reboot predicates
            // asserted below.
            p.setReboot("A" + "C" + "I" + "R" + "S");
            assertTrue(p.isReboot());
            assertTrue(p.isRebootAlways());
            assertTrue(p.isRebootCluster());
            assertTrue(p.isRebootImmediate());
            assertTrue(p.isRebootRolling());
            assertTrue(p.isRebootSometimes());
            p.setKminedocid("hello");
            assertEquals("hello", p.getKminedocid());
            // "CNI" is expected to turn on the critical, non-critical and internal warning checks
            // together.
            p.setWarning("C" + "N" + "I");
            assertTrue(p.hasCriticalWarnings());
            assertTrue(p.hasNonCriticalWarnings());
            assertTrue(p.hasInternalWarnings());
            Date d = new Date();
            p.setWdate(d);
            assertEquals(d,p.getWdate());
            // "UNRATED" is expected not to count as an install rating, while "INSTALL_1" below
            // does.
            p.setInstallRating("UNRATED");
            assertEquals(false,p.hasInstallRating());
            p.setInstallRating("INSTALL_1");
            assertEquals(true,p.hasInstallRating());
            p.setCritical("y");
            assertEquals("y", p.getCritical());
            assertTrue(p.isCritical());
            p.setCritical("s");
            assertTrue(p.isSupersedesCritical());
            p.setSecurity("y");
            assertEquals("y", p.getSecurity());
            assertTrue(p.isSecurity());
            p.setSecurity("s");
            assertTrue(p.isSupersedesSecurity());
            p.setRequired(true);
            assertTrue(p.isRequired());
            // The rating 2 is stored under osid, so getRating(osid) is expected to return 2.
            Short s = new Short((short)2);
            HashMap h =new HashMap();
            h.put(osid,s);
            p.setRatings(h);
            assertEquals(2, p.getRating(osid));
            // The warning is replaced with "N" alone, and with that the normalized rating for osid
            // is expected to be -1 even though its raw rating is 2.
            p.setWarning("N");
            assertEquals(-1, p.getNormalizedRating(osid));
            p.setFlags("S" + "O" + "N" + "H" + "E" + "F");
            assertTrue( p.hasFirmware());
            assertTrue(p.hasODeps());
            assertTrue(p.hasSpecialInstructions());
            assertTrue(p.hasHardwareEnablement());
            assertTrue(p.hasNoDefectFixes());
            // This exact string is checked after every earlier setter has run, so it reflects all
            // the state set above.
            assertEquals("RMQEIH1", p.getPresentationFlags());
            p.setType("OV");
            // formatPatchID turns this id into "BLAHUPDATEBLAH"; with type "OV" it is expected to
            // count as an aggregate, as "BLAHAS00BLAH" is with type "TR".
            p.setId( new PatchId("blahUPDATEblah"));
            assertTrue(p.isPMCAggregate());
            p.setType("TR");
            p.setId( new PatchId("blahAS00blah"));
            assertTrue(p.isPMCAggregate());


            // make isOVMSLayeredProduct return true
            p.setType("OV");
            // "ALP_" has no separator and stays "ALP_"; together with type "OV" and two applies
            // entries it is expected to count as a layered product.
            p.setId( new PatchId("ALP_"));
            Vector v = new Vector();
            v.add(new OSId("test1"));
            v.add(new OSId("test2"));
            p.setApplies(v);
            assertTrue(p.isOVMSLayeredProduct());


        } catch(Exception e)
        {
            fail("Unexpected exception: " + e.toString());
        }
    }

    /********************************************************/

    /* Main program entry */

    public static Test suite() {
        // Only tests added here by name run through main.
        TestSuite suite = new TestSuite();
        suite.addTest( new PatchTest("testDefault") );
        suite.addTest( new PatchTest("testNonDefault") );

        return suite;
    }

    public static void main(String[] args) {
        TestRunner.run(suite());
    }
}
