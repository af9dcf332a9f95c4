/*
 * JUnit tests for FSInstalledTrigger that check three things: how it splits a condition string
 * into operator and operand, how its static revCompare orders dotted revision strings, and how
 * evalTrigger judges a SimplePatchSystem built from SoftwareSpec filesets. The suite method fixes
 * the run order, and main runs that suite in the text runner. The fileset fields are shared
 * fixtures, but only fs06 to fs08 are installed in a test system.
 */
package com.hp.csrd.patchcore.common.rule;

import com.hp.csrd.patchcore.common.context.OSId;
import com.hp.csrd.patchcore.common.fileset.SoftwareSpec;
import com.hp.csrd.patchcore.common.system.SimplePatchSystem;
import com.hp.csrd.patchcore.common.system.SystemId;
import com.hp.csrd.patchcore.test.PatchCoreTest;
import com.hp.csrd.patchcore.util.Pair;

import java.util.List;
import java.util.Vector;

import junit.framework.Test;
import junit.framework.TestSuite;
import junit.textui.TestRunner;

public class FSInstalledTriggerTest extends PatchCoreTest {

   public static final String rcsHeader = "$Header: /PatchCore/src/com/hp/csrd/patchcore/common/rule/FSInstalledTriggerTest.java 3 2006/03/29 20:00:49 -0700 devuser $";
   
   /**
    * The tests compare revCompare's result to these exact values, so a comparison that returns any
    * other negative or positive number fails even when its sign is right.
    */
   private static final int LESS_THAN = -1;
   private static final int EQUALS = 0;
   private static final int GREATER_THAN = 1;
   
   
   /**
    * Each spec is a fileset name followed by comma-separated key=value attributes; the triggers in
    * testEvalInstalledTrigger test the fr attribute of fs06, which is A.00.53.
    */
   SoftwareSpec fs00 = new SoftwareSpec("AudioSubsystem.AUDIO-SRV,fr=B.11.00,fa=HP-UX_B.11.11_32/64,v=HP");
   SoftwareSpec fs01 = new SoftwareSpec("TEST.TEST_TweetyBird,fr=A.03.05,fa=HP-UX_B.11.00_32/64,v=HP");
   SoftwareSpec fs02 = new SoftwareSpec("TEST.TEST_DonaldDuck,fr=B.11.00,fa=HP-UX_B.11.00_32/64,v=HP");
   SoftwareSpec fs03 = new SoftwareSpec("TEST.TEST_Superman,fr=B.11.00,fa=HP-UX_B.11.00_32/64,v=HP");
   SoftwareSpec fs04 = new SoftwareSpec("TEST.TEST_Spiderman,fr=B.11.00,fa=HP-UX_B.11.00_32/64,v=HP");
   SoftwareSpec fs05 = new SoftwareSpec("TEST.TEST_LionsTigersAndBears,fr=B.11.00,fa=HP-UX_B.11.00_32/64,v=HP");
   SoftwareSpec fs06 = new SoftwareSpec("TEST.TEST_GreenTools,fr=A.00.53,fa=HP-UX_B.11.FF_32/64,v=HP");
   SoftwareSpec fs07 = new SoftwareSpec("TEST.TEST_YellowTools,fr=B.11.00,fa=HP-UX_B.11.00_32/64,v=HP");
   SoftwareSpec fs08 = new SoftwareSpec("TEST.TEST_BlueUtilityPack,fr=B.11.00,fa=HP-UX_B.11.00_32/64,v=HP");
   SoftwareSpec fs09 = new SoftwareSpec("TEST.TEST_Orange,fr=B.11.00,fa=HP-UX_B.11.00_32/64,v=HP");
   SoftwareSpec fs10 = new SoftwareSpec("TEST.TEST_Purple,fr=B.11.00,fa=HP-UX_B.11.00_32/64,v=HP");
   

   public FSInstalledTriggerTest(String name) 
   {
      super(name);
   }


   /**
    * Only delegates, so whatever fixture PatchCoreTest prepares is still built before each test.
    */
   public void setUp() throws Exception 
   {
      super.setUp();
   }


   /*
    * Make sure that the operator and operand are extracted properly
    */
   public void testGetOperatorAndOperand() {

      //get the operator and operand
      FSInstalledTrigger trigger = new FSInstalledTrigger("TestFilesTest", "rv<1.1.1");
      // Each entry is a Pair whose first element is the operator text and whose second is the
      // operand; every condition here has one clause, so only index 0 is read.
      List opAndOp = trigger.getFSOperatorsAndOperands();
      
      Pair p = (Pair) opAndOp.get(0);

      assertEquals("<",p.getFirst());
      
      System.out.println("operator: "+p.getFirst());
      System.out.println("operand: "+p.getSecond());

      trigger = new FSInstalledTrigger("TestFilesTest", "rv>1.1.1");
      opAndOp = trigger.getFSOperatorsAndOperands();
      
      p = (Pair) opAndOp.get(0);
      System.out.println("operator: "+p.getFirst());
      System.out.println("operand: "+p.getSecond());
      assertEquals(">",p.getFirst());
      

      trigger = new FSInstalledTrigger("TestFilesTest", "rv=1.1.1");
      opAndOp = trigger.getFSOperatorsAndOperands();
      
      p = (Pair) opAndOp.get(0);
      System.out.println("operator: "+p.getFirst());
      System.out.println("operand: "+p.getSecond());
      assertEquals("=",p.getFirst());


      // The two-character operators >=, <> and <= must come back whole rather than as < or > with
      // the rest left in the operand, which the assertEquals calls check.
      trigger = new FSInstalledTrigger("TestFilesTest", "rv>=1.1.1");
      opAndOp = trigger.getFSOperatorsAndOperands();
      
      p = (Pair) opAndOp.get(0);
      System.out.println("operator: "+p.getFirst());
      System.out.println("operand: "+p.getSecond());

      assertEquals(">=",p.getFirst());
      
      trigger = new FSInstalledTrigger("TestFilesTest", "rv<>1.1.1");
      opAndOp = trigger.getFSOperatorsAndOperands();
      
      p = (Pair) opAndOp.get(0);
      System.out.println("operator: "+p.getFirst());
      System.out.println("operand: "+p.getSecond());

      assertEquals("<>",p.getFirst());

      trigger = new FSInstalledTrigger("TestFilesTest", "rv<=1.1.1");
      opAndOp = trigger.getFSOperatorsAndOperands();
      
      p = (Pair) opAndOp.get(0);
      System.out.println("operator: "+p.getFirst());
      System.out.println("operand: "+p.getSecond());

      assertEquals("<=",p.getFirst());


   }

   /*
    * Helper method that compares two revision strings and prints the result.
    * @param rev1
    * @param rev2
    */
   private int compareHelper(String rev1 , String rev2)
   {
      // The label below depends only on the sign of the result; the exact value goes back to the
      // caller for assertion.
      int cmpResult = FSInstalledTrigger.revCompare(rev1,rev2);
      
      String strResult = "";
      
      
      if (cmpResult == 0) strResult = "equal to";
      
      else if (cmpResult < 0) strResult = "less than";
      
      else strResult = "greater than";
      

      System.out.println(rev1+" is "+strResult+" "+rev2);
      
      return cmpResult;
      
   }
   
   /*
    * Tests the evaluation of an install file set trigger.
    */
   public void testEvalInstalledTrigger()
   {
      // create a new system
      
      SystemId systemId = new SystemId("test_system");
      
      OSId osId = new OSId("hpux:11.00");
      
      // create the filesets
      List filesets = new Vector();
      
      List patches = new Vector();
      
      //create a new patchsystem
      SimplePatchSystem system = new SimplePatchSystem(systemId, patches, filesets, osId);
      
      
      // With no filesets installed, a trigger naming a fileset that is absent must evaluate to
      // false.
      FSInstalledTrigger trigger = new FSInstalledTrigger("TestFilesTest", "=1.05");
      
      
      boolean res = trigger.evalTrigger(system);
      
      assertEquals(false, res);
      
      filesets = new Vector();
      
      filesets.add(fs06);
      filesets.add(fs07);
      filesets.add(fs08);
      
      // A new system is built around the filled list, so the triggers below run against fs06, fs07
      // and fs08.
      system = new SimplePatchSystem(systemId, patches, filesets, osId);
      
      // test fileset found
      trigger = new FSInstalledTrigger("TEST.TEST_GreenTools", "fr=A.00.53");
      res = trigger.evalTrigger(system);
      assertEquals(true, res);
      
      System.out.println("The result"+res);
      
      // test a different revision string
      trigger = new FSInstalledTrigger("TEST.TEST_GreenTools", "fr=A.00.53.0.0");
      // Trailing zero fields must not matter: A.00.53.0.0 and A.00.53.00.0 both match A.00.53,
      // just as testRevCompare expects 1.2.0 to equal 1.2.
      res = trigger.evalTrigger(system);
      assertEquals(true, res);
      
      // test a different revision string
      trigger = new FSInstalledTrigger("TEST.TEST_GreenTools", "fr=A.00.53.00.0");
      res = trigger.evalTrigger(system);
      assertEquals(true, res);
      
      
      // test greater than
      trigger = new FSInstalledTrigger("TEST.TEST_GreenTools", "fr>A.00.55");
      // The installed A.00.53 differs from A.00.55 first in the third field, where 53 is below 55,
      // so > fails here and < passes next.
      res = trigger.evalTrigger(system);
      assertEquals(false, res);
      
      // test less than
      trigger = new FSInstalledTrigger("TEST.TEST_GreenTools", "fr<A.00.55");
      res = trigger.evalTrigger(system);
      assertEquals(true, res);
      
      // test combined conditions
      trigger = new FSInstalledTrigger("TEST.TEST_GreenTools", "fr=A.00.53,fr>A.00.4");
      // Comma-separated clauses must all hold: here both do, while in the next case 53 is not
      // below 4, so that trigger is false.
      res = trigger.evalTrigger(system);      
      assertEquals(true, res);
      
      System.out.println("The result"+res);      
      
      // test combined conditions
      trigger = new FSInstalledTrigger("TEST.TEST_GreenTools", "fr=A.00.53,fr<A.00.4");
      res = trigger.evalTrigger(system);      
      assertEquals(false, res);
      
      //test the not equals
      trigger = new FSInstalledTrigger("TEST.TEST_GreenTools", "fr<>A.00.53");
      // Not-equals is false against the installed revision itself and true against A.00.52.
      res = trigger.evalTrigger(system);
      assertEquals(false, res);
      
      //test the not equals
      trigger = new FSInstalledTrigger("TEST.TEST_GreenTools", "fr<>A.00.52");
      res = trigger.evalTrigger(system);
      assertEquals(true, res);      
      
      //test multiple triggers
      trigger = new FSInstalledTrigger("TEST.TEST_GreenTools", "fr>A.00.51,fr<A.00.60");
      // Two clauses form a range, and A.00.53 lies between A.00.51 and A.00.60.
      res = trigger.evalTrigger(system);
      assertEquals(true, res);
      
      
   }

   /*
    * Test the comparison of two revision strings
    * greaterThan cases
    * equalsCases
    * lessThan cases
    */
   public void testRevCompare()
   {
      //numeric revision string

      //greater than cases
      int cmpResult = compareHelper("1.1.55.66","1.1.54");
      // Fields are compared left to right: 55 beats 54 in the third field, which decides the
      // result before the extra fourth field is reached.
      assertEquals(GREATER_THAN ,cmpResult);
         
      //string revision
      cmpResult = compareHelper("1.1.A5.66","1.1.A5.64");
      // Fields that hold letters are compared too; A5 ties A5, and 66 then beats 64.
      assertEquals(GREATER_THAN ,cmpResult);
      
      // The third field decides: A5 sorts before B, so the longer string is still less.
      cmpResult = compareHelper("1.1.A5.66","1.1.B");
      assertEquals(LESS_THAN,cmpResult);

      //mixed
      cmpResult = compareHelper("1.1.A5.66","1.1.A5.64");
      assertEquals(GREATER_THAN ,cmpResult);
      
            
      //test equal cases
      cmpResult = compareHelper("1.2.3","1.2.3");
      assertEquals(EQUALS ,cmpResult);
      
      //less than cases
      cmpResult = compareHelper("1.2.0","1.2.1");
      assertEquals(LESS_THAN,cmpResult);



      //test revision strings of different size
      cmpResult = compareHelper("1.2.0","1.2");
      // A field missing from the shorter string must compare equal to 0, so 1.2.0 equals 1.2.
      assertEquals(EQUALS,cmpResult);
      
   }

   /**
    * Each name must match a test method, because a JUnit 3 test case runs the method named in its
    * constructor.
    */
   public static Test suite() 
   {
      TestSuite suite = new TestSuite();

      suite.addTest(new FSInstalledTriggerTest("testGetOperatorAndOperand"));
      suite.addTest(new FSInstalledTriggerTest("testRevCompare"));
      suite.addTest(new FSInstalledTriggerTest("testEvalInstalledTrigger"));

      return suite;
   }

   /**
    * Use the text TestRunner to run the suite
    */
   public static void main(String[] args) {
      TestRunner.run(suite());
   }
   
}
