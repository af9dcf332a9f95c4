package com.hp.csrd.patchcore.common.i18n;

import com.hp.csrd.patchcore.test.PatchCoreTest;

import junit.framework.Test;
import junit.framework.TestSuite;
import junit.textui.TestRunner;

public class LTextTest extends PatchCoreTest {
    
    public static final String rcsHeader = "$Header: /PatchCore/src/com/hp/csrd/patchcore/common/i18n/LTextTest.java 12 2005/06/06 17:02:39 -0600 jdoe $";

    /**
     * @param name
     */
    public LTextTest(String name) {
        super(name);
    }
    
    /**
     * Simple 2 arg constructor
     */
    public void twoArgsTest() {
        LText lt = new LText("testkey","testtext");
        
        assertEquals("testtext",lt.getText());
        // toString wraps key and text in braces, separated by a comma.
        assertEquals("{testkey,testtext}", lt.toString());
    }

    /**
     * Simple formatted arg constructor (3 args)
     */
    public void complexArgsTest() {
        Object[] args = {"arg1","arg2","arg3"};
        // Each {n} is replaced by args[n] in order.
        LText lt = new LText("testkey","testtext 0={0} 1={1} 2={2}",args);
        
        assertEquals("testtext 0=arg1 1=arg2 2=arg3",lt.getText());
    }

    /**
     * Simple formatted arg constructor (3 args) w/nulls
     */
    public void nullArgsTest() {
        Object[] args = {null,null,null};
        LText lt = new LText("testkey","testtext 0={0} 1={1} 2={2}",args);
        
        // MessageFormat renders a null argument as the word null.
        assertEquals("testtext 0=null 1=null 2=null",lt.getText());
    }
    
    /**
     * Simple formatted arg constructor (3 args) w/missing args
     */
    public void missingArgsTest() {
        Object[] args = {"arg1","arg2"};
        LText lt = new LText("testkey","testtext 0={0} 1={1} 2={2}",args);
        
        // A placeholder with no matching argument is left in the text unchanged.
        assertEquals("testtext 0=arg1 1=arg2 2={2}",lt.getText());
    }
    
    /**
     * This defines the test case(s) for this class as a JUnit test hierarchy
     */
    public static Test suite() {
        // The method names lack the test prefix that JUnit 3 discovery uses, so each test runs
        // only when it is listed here.
        TestSuite suite = new TestSuite();

        suite.addTest(new LTextTest("twoArgsTest"));
        suite.addTest(new LTextTest("complexArgsTest"));
        suite.addTest(new LTextTest("nullArgsTest"));
        suite.addTest(new LTextTest("missingArgsTest"));
        
        return suite;
    }

    /**
     * The main for a text based UI
     * 
     * @param args the args we accept
     */
    public static void main(String[] args) {
        TestRunner.run(suite());
    }
}
