/*
 * JUnit 3 tests for IdentifierFactory. They cover three things: turning a typed id string back
 * into the matching Identifier subclass, parsing a space-separated string of typed ids into a
 * list, and how the per-type converters handle null and blank input. suite() builds one test
 * instance per method name, and main runs that suite through the text runner. The field l is
 * assigned only by testParse.
 */
package com.hp.csrd.patchcore.common.id;

import com.hp.csrd.patchcore.common.aggr.AggrContentId;
import com.hp.csrd.patchcore.common.aggr.HPUXPatchSetId;
import com.hp.csrd.patchcore.common.context.OSId;
import com.hp.csrd.patchcore.common.doc.DocId;
import com.hp.csrd.patchcore.common.patch.PatchId;
import com.hp.csrd.patchcore.common.product.ProductId;
import com.hp.csrd.patchcore.common.strategy.StrategyId;
import com.hp.csrd.patchcore.common.system.SystemId;
import com.hp.csrd.patchcore.test.PatchCoreTest;

import java.util.List;

import junit.framework.Test;
import junit.framework.TestSuite;
import junit.textui.TestRunner;

public class IdentifierFactoryTest extends PatchCoreTest{

    /**
     * Holds the most recent list returned by IdentifierFactory.parse in testParse.
     */
    List l;

    /**
     * The name picks which test method JUnit 3 runs, as the constructor calls in suite() show.
     */
    public IdentifierFactoryTest(String name)
        {
        super(name);
        }

        public void testToIdentifier()
        {
        // test id's w/ type
        PatchId pid1 = new PatchId("PHKL_32249");
        String s = pid1.getTypedId();
        // The typed form is the type prefix, a colon, then the bare id, so PHKL_32249 becomes
        // "patch:PHKL_32249".
        assertEquals(s, "patch:PHKL_32249");  //$NON-NLS-1$
        Identifier id = IdentifierFactory.toIdentifier(s);
        assertTrue(id instanceof PatchId);
        // The factory builds a new object, so this checks equality with the original id rather
        // than identity.
        assertEquals(id, pid1);

        AggrContentId bid1 = new AggrContentId("testB");  //$NON-NLS-1$
        s = bid1.getTypedId();
        System.out.println("TypedId"+s);  //$NON-NLS-1$
        id = IdentifierFactory.toIdentifier(s);
        assertTrue(id instanceof AggrContentId);
        assertEquals(id, bid1);

        DocId did1 = new DocId("testD");  //$NON-NLS-1$
        s = did1.getTypedId();
        id = IdentifierFactory.toIdentifier(s);
        assertTrue(id instanceof DocId);
        assertEquals(id, did1);

        ProductId prodid = new ProductId("testProd");  //$NON-NLS-1$
        s = prodid.getTypedId();
        id = IdentifierFactory.toIdentifier(s);
        assertTrue(id instanceof ProductId);
        assertEquals(id, prodid);
        }

    public void testParse()
        {

        // A null input gives an empty list, not null, so size() is safe here.
        l = IdentifierFactory.parse(null);
        assertEquals(0, l.size());

        String s = "";  //$NON-NLS-1$
        PatchId pid1 = new PatchId("PHKL_32249");  //$NON-NLS-1$
        s += pid1.getTypedId();
        AggrContentId bid1 = new AggrContentId("testB");  //$NON-NLS-1$
        s += " "+bid1.getTypedId();

        // Here s is "patch:PHKL_32249" followed by a space and the AggrContentId's typed form. The
        // result must keep that input order.
        l = IdentifierFactory.parse(s);
        assertEquals(2, l.size());
        assertEquals(pid1, l.get(0));
        assertEquals(bid1, l.get(1));

        }


     /**
     * Tests to generate coverage.
     */
    public void testCoverage() {
        // Each converter returns null for null and for a two-space blank string, and an instance
        // of its own type otherwise. Every converter accepts the same "hpux:11.11" string, so
        // these checks test only the returned type.
        assertEquals(null, IdentifierFactory.toOSId(null));
        assertEquals(null, IdentifierFactory.toOSId("  "));  //$NON-NLS-1$
        assertTrue(IdentifierFactory.toOSId("hpux:11.11") instanceof OSId);  //$NON-NLS-1$
        assertEquals(null, IdentifierFactory.toStrategyId(null));
        assertEquals(null, IdentifierFactory.toStrategyId("  "));  //$NON-NLS-1$
        assertTrue(IdentifierFactory.toStrategyId("hpux:11.11") instanceof StrategyId);  //$NON-NLS-1$
        assertEquals(null, IdentifierFactory.toPatchId(null));
        assertEquals(null, IdentifierFactory.toPatchId("  "));  //$NON-NLS-1$
        assertTrue(IdentifierFactory.toPatchId("hpux:11.11") instanceof PatchId);  //$NON-NLS-1$
        assertEquals(null, IdentifierFactory.toSystemId(null));
        assertEquals(null, IdentifierFactory.toSystemId("  "));  //$NON-NLS-1$
        assertTrue(IdentifierFactory.toSystemId("hpux:11.11") instanceof SystemId);  //$NON-NLS-1$
        assertEquals(null, IdentifierFactory.toHPUXPatchSetId(null));
        assertEquals(null, IdentifierFactory.toHPUXPatchSetId("  "));  //$NON-NLS-1$
        assertTrue(IdentifierFactory.toHPUXPatchSetId("hpux:11.11") instanceof HPUXPatchSetId);  //$NON-NLS-1$
    }


        /**
         * Tests are listed by name, so a new test method must be added here to run from main.
         */
        public static Test suite(){
        TestSuite suite=new TestSuite();

        suite.addTest(new IdentifierFactoryTest("testToIdentifier"));

        suite.addTest(new IdentifierFactoryTest("testParse"));

        suite.addTest(new IdentifierFactoryTest("testCoverage"));

        return suite;
    }
    /** @param args the command line arguments */
    public static void main (String[] args){
       TestRunner.run(suite());
    }

}
