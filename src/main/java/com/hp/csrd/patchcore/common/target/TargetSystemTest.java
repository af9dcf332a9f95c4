/*
 * Checks TargetSystem construction and XML output under JUnit 3. Before each test, setUp builds
 * two instances: ts, with a system id, description, strategy, solution and applicability modes,
 * all flags true and small patch and patch-set lists; and ts1, with every object argument null and
 * all flags true. testGetSelection compares the getters of ts against those inputs. testToXML
 * writes both instances to standard output through CodecHelper and fails only if serialization
 * throws.
 */
package com.hp.csrd.patchcore.common.target;

import com.hp.csrd.patchcore.common.aggr.HPUXPatchSetId;
import com.hp.csrd.patchcore.common.patch.PatchId;
import com.hp.csrd.patchcore.common.strategy.IStrategy;
import com.hp.csrd.patchcore.common.strategy.StrategyId;
import com.hp.csrd.patchcore.common.system.SystemId;
import com.hp.csrd.patchcore.test.PatchCoreTest;
import com.hp.csrd.patchcore.util.codec.CodecHelper;

import java.io.PrintWriter;
import java.util.Vector;

import junit.framework.Test;
import junit.framework.TestSuite;
import junit.textui.TestRunner;

public class TargetSystemTest extends PatchCoreTest {
    public final static String rcsHeader = "$Header: /PatchCore/src/com/hp/csrd/patchcore/common/target/TargetSystemTest.java 30 2006/06/27 16:39:06 -0600 asmith $";
    
    /**
     * ts is fully populated, while ts1 carries only the boolean flags, so ts1 exercises
     * serialization of null fields.
     */
    TargetSystem ts;
    TargetSystem ts1;
    
    SystemId sid;
    
    StrategyId strategy;
    
    StrategyId solnMode;
    StrategyId applicMode;
    
    String desc;

    /**
     * Expected lists that the tests compare by equals against what ts returns; Vector equality
     * goes element by element in order, so both content and order matter.
     */
    Vector exact;

    Vector chain;
    
    Vector forced;

    Vector psids;
    
    public TargetSystemTest( String name ) {
        super( name );
    }

    /**
     * @see com.hp.csrd.patchcore.test.PatchCoreTest#setUp()
     */
    public void setUp() throws Exception {
        super.setUp();

        sid = new SystemId("testTarget");
        strategy = IStrategy.INNOVATIVE;
        solnMode = IStrategy.SOLN_MINCHANGE;
        applicMode = IStrategy.APPLIC_ALL;
        desc = "target description";
        
        exact = new Vector();
        exact.add(new PatchId("PHKL_20069"));
        
        chain = new Vector();
        chain.add(new PatchId("PHSS_18543"));
        chain.add(new PatchId("PHCO_10730"));
        
        forced = new Vector();
        forced.add(new PatchId("PHNE_22184"));
        forced.add(new PatchId("PHCO_90105"));

        psids = new Vector();
        psids.add(new HPUXPatchSetId("ACLs"));
        psids.add(new HPUXPatchSetId("Oracle"));

        // Seven true flags follow the three strategy ids, and the system id is passed both as an
        // object and, through toString, as the second argument in string form.
        ts = new TargetSystem(sid, sid.toString(), desc, strategy, solnMode, applicMode,
                true, true, true, true, true, true, true,
                exact, chain, forced, psids);
        
        // Every object argument is null, so testToXML fails if CodecHelper throws on null ids,
        // modes or lists.
        ts1 = new TargetSystem(null, null, null, null,null,null, //strategyId, solutionMode, applicMode
                true, true, true, //security, critical, update
                true, true, true, //criticalWarnings, nonCriticalWarnings, useQPK
                true, //replacePatches 
                null, null, null, //exactPatches, softDepPatches, forcedPatches
                null); //patchSetIds
    }
    
    
    public void testGetSelection() {
        try {
            assertEquals(sid, ts.getSystemId());
            assertEquals(strategy, ts.getStrategyId());
            assertEquals(desc, ts.getDescription());
            assertEquals(solnMode, ts.getSolutionMode());
            assertEquals(applicMode, ts.getApplicMode());
            
            // getSelection looks up a flag by its key string, and each key checked here belongs to
            // a flag passed true in setUp.
            assertTrue(ts.getSelection("security"));
            assertTrue(ts.getSelection("critical"));
            assertTrue(ts.getSelection("update"));
            assertTrue(ts.getSelection("criticalWarnings"));
            assertTrue(ts.getSelection("nonCriticalWarnings"));
            assertTrue(ts.getSelection("useQPK"));
            
            assertEquals(exact, ts.getExactPatches());
            // The chain vector goes into the constructor slot that the ts1 comments label
            // softDepPatches, and it is read back through getLowWaterPatches.
            assertEquals(chain, ts.getLowWaterPatches());
            
            assertEquals(psids, ts.getPatchSetIds());
        } catch (Exception x) {
            // Any exception becomes a test failure carrying its text, rather than a JUnit error.
            fail("Unexpected exception: " + x.toString());
        }
    }

    public void testToXML() {
        try {
            System.out.println("\n");
            // The XML is only printed for inspection: no assertion checks its content, so the test
            // passes unless serialize throws.
            PrintWriter pw = new PrintWriter(System.out);
            CodecHelper.serialize(ts, "target", pw, null);
            System.out.println("\n");
            CodecHelper.serialize(ts1, "target", pw, null);
        } catch (Exception x) {
            fail("Unexpected exception: " + x.toString());
        }
    }

    public static Test suite() {
        TestSuite suite = new TestSuite();
        // Each test is added by method name, so a new test method runs in batch only once it is
        // listed here.
        suite.addTest( new TargetSystemTest("testGetSelection") );
        suite.addTest( new TargetSystemTest("testToXML") );
        return suite;        
    }
    
    
    public static void main( String[] args ) {
        TestRunner.run( suite() );
    }
}
