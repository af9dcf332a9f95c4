/*
 * Checks display-control lookup in PatchStrategy with JUnit 3 tests, run through suite and main.
 * One test registers a control under a one-part context and finds it again with a longer context.
 * The other walks the recommended external and internal strategies across all three search modes
 * and several contexts. For each lookup it asserts the column count returned.
 */
package com.hp.csrd.patchcore.cbo.strategy;

import com.hp.csrd.patchcore.cbo.chain.DisplayControl;
import com.hp.csrd.patchcore.cbo.chain.IChainAlgorithm;
import com.hp.csrd.patchcore.cbo.chain.LastGoodExternal;
import com.hp.csrd.patchcore.cbo.chain.RecommendedExternal;
import com.hp.csrd.patchcore.common.context.OSId;
import com.hp.csrd.patchcore.common.search.SearchControl;
import com.hp.csrd.patchcore.exception.PatchException;
import com.hp.csrd.patchcore.test.PatchCoreTest;

import junit.framework.Test;
import junit.framework.TestSuite;
import junit.textui.TestRunner;

public class PatchStrategyTest extends PatchCoreTest
{
    public static final String rcsHeader = "$Header: /PatchCore/src/com/hp/csrd/patchcore/cbo/strategy/PatchStrategyTest.java 19 2005/07/28 14:50:00 -0600 devuser $";
    
    public PatchStrategyTest (String name)
    {
        super (name);
    }


    public void testGetDisplayControl () throws PatchException
    {
        // A fresh instance is used rather than the factory's cached one, so the added "test" entry
        // stays out of other users' strategies.
        PatchStrategy ps = new RecommendedExternalStrategy ();

        DisplayControl dci =
            new DisplayControl
            (
                new IChainAlgorithm[] {
                    new RecommendedExternal (),
                    new LastGoodExternal ()},
                true
            );
        ps.addDisplayControl ("test", new OSId ("hpux"), dci);
        // The two-part context has no exact entry, so the lookup drops the last part and returns
        // the very object registered with the one-part context.
        DisplayControl dco =
            ps.getDisplayControl ("test", new OSId("hpux:11.00"));
        assertEquals (dci, dco);
    }
    

    public void testColumns () throws PatchException
    {
	PatchStrategy external =  new RecommendedExternalStrategy ();
	PatchStrategy internal =  new RecommendedInternalStrategy ();
	PatchStrategy[] strategies = { external, internal };

	// Both strategies inherit display tables of the same shape from their parents, so the same
	// expected counts apply to each.
	for (int i = 0; i < strategies.length; i++)
	{
		PatchStrategy strategy = strategies[i];
		// These contexts begin with a THREE_COL_CTX entry, so the lookup stops at key:first-part.
		// BROWSE and KEYWORD give the two-algorithm set (2), and BYID adds PatchIdentity (3).
		DisplayControl dco =
			strategy.getDisplayControl (SearchControl.BROWSE,
				new OSId ("hpux:11.00"));
		assertEquals (2, dco.numColumns ());
		dco = strategy.getDisplayControl (SearchControl.BYID,
			new OSId ("hpux:11.00"));
		assertEquals (3, dco.numColumns ());
		dco = strategy.getDisplayControl (SearchControl.KEYWORD,
			new OSId ("hpux:11.00"));
		assertEquals (2, dco.numColumns ());
		dco = strategy.getDisplayControl (SearchControl.BROWSE,
			new OSId ("mpeix:c.70.00"));
		assertEquals (2, dco.numColumns ());
		dco = strategy.getDisplayControl (SearchControl.BYID,
			new OSId ("mpeix:c.70.00"));
		assertEquals (3, dco.numColumns ());
		dco = strategy.getDisplayControl (SearchControl.KEYWORD,
			new OSId ("mpeix:c.70.00"));
		assertEquals (2, dco.numColumns ());

		// A second part after the matched prefix, whatever its value, resolves to the same
		// per-context entry, so both firmware contexts expect identical counts.
		dco = strategy.getDisplayControl (SearchControl.BROWSE,
			new OSId ("firmware:disk"));
		assertEquals (2, dco.numColumns ());
		dco = strategy.getDisplayControl (SearchControl.BYID,
			new OSId ("firmware:disk"));
		assertEquals (3, dco.numColumns ());
		dco = strategy.getDisplayControl (SearchControl.KEYWORD,
			new OSId ("firmware:disk"));
		assertEquals (2, dco.numColumns ());
		dco = strategy.getDisplayControl (SearchControl.BROWSE,
			new OSId ("firmware:osinit"));
		assertEquals (2, dco.numColumns ());
		dco = strategy.getDisplayControl (SearchControl.BYID,
			new OSId ("firmware:osinit"));
		assertEquals (3, dco.numColumns ());
		dco = strategy.getDisplayControl (SearchControl.KEYWORD,
			new OSId ("firmware:osinit"));
		assertEquals (2, dco.numColumns ());

		// The first parts here are not in THREE_COL_CTX and no prefix matches, so lookup falls
		// back to the bare key. That gives the single-algorithm set (1) for BROWSE and KEYWORD,
		// and PatchIdentity plus that set (2) for BYID.
		dco = strategy.getDisplayControl (SearchControl.BROWSE,
			new OSId ("openvms:vax:7.2"));
		assertEquals (1, dco.numColumns ());
		dco = strategy.getDisplayControl (SearchControl.BYID,
			new OSId ("openvms:vax:7.2"));
		assertEquals (2, dco.numColumns ());
		dco = strategy.getDisplayControl (SearchControl.KEYWORD,
			new OSId ("openvms:vax:7.2"));
		assertEquals (1, dco.numColumns ());
		dco = strategy.getDisplayControl (SearchControl.BROWSE,
			new OSId ("mv:aix:4.2"));
		assertEquals (1, dco.numColumns ());
		dco = strategy.getDisplayControl (SearchControl.BYID,
			new OSId ("mv:aix:4.2"));
		assertEquals (2, dco.numColumns ());
		dco = strategy.getDisplayControl (SearchControl.KEYWORD,
			new OSId ("mv:aix:4.2"));
		assertEquals (1, dco.numColumns ());
		dco = strategy.getDisplayControl (SearchControl.BROWSE,
			new OSId ("tru:tru64:4.0f"));
		assertEquals (1, dco.numColumns ());
		dco = strategy.getDisplayControl (SearchControl.BYID,
			new OSId ("tru:tru64:4.0f"));
		assertEquals (2, dco.numColumns ());
		dco = strategy.getDisplayControl (SearchControl.KEYWORD,
			new OSId ("tru:tru64:4.0f"));
		assertEquals (1, dco.numColumns ());
	}
    }
	

    /**
     * The two tests are listed by method name, so a new test method must be added here to run from
     * main.
     */
    public static Test suite ()
    {
	TestSuite suite = new TestSuite ();

	suite.addTest (new PatchStrategyTest ("testGetDisplayControl"));
	suite.addTest (new PatchStrategyTest ("testColumns"));

	return suite;
    }


    public static void main( String[] args)
    {
        TestRunner.run (suite ());
    }
}
