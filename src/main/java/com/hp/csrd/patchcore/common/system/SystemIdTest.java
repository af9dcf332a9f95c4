/*
 * JUnit checks for SystemId: how construction normalises the text, how lists are split into ids,
 * and how duplicates are removed. The static suite names the three test methods explicitly, so a
 * new test method runs only after it is added there.
 */
package com.hp.csrd.patchcore.common.system;

import com.hp.csrd.patchcore.common.id.Identifier;
import com.hp.csrd.patchcore.test.PatchCoreTest;

import java.util.List;
import java.util.Vector;

import junit.framework.Test;
import junit.framework.TestSuite;
import junit.textui.TestRunner;

public class SystemIdTest extends PatchCoreTest {

    public static final String rcsHeader = "$Header: /PatchCore/src/com/hp/csrd/patchcore/common/system/SystemIdTest.java 17 2006/12/04 09:16:36 -0700 jdoe $";

    /**
     * @see PatchCoreTest#PatchCoreTest(String)
     * @param name
     */
    public SystemIdTest( String name ) {
        super( name );
    }

    public void testConstructor() {
        // null instantiation
        SystemId id = new SystemId( null );
        // A null string yields an id that the shared Identifier checks treat as both null and
        // empty.
        assertTrue( Identifier.isNull( id ) );
        assertTrue( Identifier.isEmpty( id ) );
        id = new SystemId( "test" );
        assertEquals( "test", id.getId() );
        // These expected values show surrounding blanks dropped and inner blanks and apostrophes
        // turned into underscores, on top of the lower-casing that SystemId applies.
        id = new SystemId( "  test  " );
        assertEquals( "test", id.getId() );
        id = new SystemId( "  t e s t  " );
        assertEquals( "t_e_s_t", id.getId() );
        // check real life ids
        id = new SystemId( "  Dana's Target System " );
        assertEquals( "dana_s_target_system", id.getId() );
    }

    public void testParse(  ) {
        List l = SystemId.parse( "a b c d" );
        assertEquals( 4, l.size() );
        // parse keeps duplicates, so seven tokens give seven ids; only unique removes repeats.
        l = SystemId.parse( "a b a c b d d" );
        assertEquals( 7, l.size() );
        Vector v = new Vector();
        v.add( "a b c" );
        v.add( "a b c" );
        v.add( "d e f" );
        Vector vr = SystemId.parse( v );
        // Three strings of three tokens each give nine ids, with duplicates across strings kept.
        assertEquals( 9, vr.size() );
    }
    public void testUnique(  ) {
        List l = SystemId.parse( "a b a c b d d" );
        // The cast holds because parse builds a Vector, and a, b, c and d remain.
        Vector res = SystemId.unique( (Vector) l );
        assertEquals( 4, res.size() );
    }
    
    public static Test suite( ) {
        TestSuite suite = new TestSuite( );
        suite.addTest( new SystemIdTest( "testConstructor" ) );
        suite.addTest( new SystemIdTest( "testParse" ) );
        suite.addTest( new SystemIdTest( "testUnique" ) );
        return suite;
    }
    
    public static void main( String [] args ) {
        TestRunner.run( suite( ) );
    }


}
