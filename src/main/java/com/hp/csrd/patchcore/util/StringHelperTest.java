/*
 * JUnit 3 tests for StringHelper's full-string matching. They check the exact matcher and both
 * matchesIgnoreCase overloads on inputs that match completely and on inputs with trailing extra
 * text.
 */
package com.hp.csrd.patchcore.util;

import java.util.regex.Pattern;

import junit.framework.Test;
import junit.framework.TestCase;
import junit.framework.TestSuite;
import junit.textui.TestRunner;

public class StringHelperTest extends TestCase {
    public static final String rcsHeader = "$Header: /PatchCore/src/com/hp/csrd/patchcore/util/StringHelperTest.java 1 2006/09/06 11:19:58 -0600 devuser $";


    /**
     * Creates a new StringHelperTest.
     * 
     * @param name
     */
    public StringHelperTest(String name) {
        super(name);
    }


    public void testMatches() {
        Pattern p = Pattern.compile("a+b");
        assertTrue(StringHelper.matches(p, "aaaaab"));
        // matches() must cover the whole string, so the trailing "c" makes this fail.
        assertFalse(StringHelper.matches(p, "aaaaabc"));
    }

    public void testMatchesIgnoreCase1() {
        String p = "a+b";
        assertTrue(StringHelper.matchesIgnoreCase(p, "aaaaab"));
        
        p = "A+B";
        // The direct match fails; the second try upper-cases the input to "AAAAAB", which matches
        // "A+B".
        assertTrue(StringHelper.matchesIgnoreCase(p, "aaaaab"));
        // All three tries fail because the extra "c" is outside the pattern in any case.
        assertFalse(StringHelper.matchesIgnoreCase(p, "aaaaabc"));
    }
    
    public void testMatchesIgnoreCase2() {
        Pattern p = Pattern.compile("a+b");
        assertTrue(StringHelper.matchesIgnoreCase(p, "aaaaab"));
        
        assertTrue(StringHelper.matchesIgnoreCase(p, "aaaaab"));
        assertFalse(StringHelper.matchesIgnoreCase(p, "aaaaabc"));

    }

    /**
     * Implements the standard JUnit mechanism for returning a suite of tests.
     * 
     * @return Test the test suite
     */
    public static Test suite() {
        TestSuite suite = new TestSuite();
        suite.addTest(new StringHelperTest("testMatches"));
        suite.addTest(new StringHelperTest("testMatchesIgnoreCase1"));
        suite.addTest(new StringHelperTest("testMatchesIgnoreCase2"));
       
        return suite;
    }

    /**
     * Runs the suite with the text runner outside an IDE or build tool.
     */
    public static void main(String[] args) {
        TestRunner.run(suite());
    }
}
