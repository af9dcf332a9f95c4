package com.hp.csrd.patchcore.common.system;

import com.hp.csrd.patchcore.common.context.OSId;
import com.hp.csrd.patchcore.test.PatchCoreTest;
import com.hp.csrd.patchcore.util.codec.CodecParser;

import java.io.File;
import java.util.HashSet;
import java.util.NoSuchElementException;
import java.util.Vector;

import junit.framework.Test;
import junit.framework.TestSuite;
import junit.textui.TestRunner;

/**
 * Deserializes sample files from the test path through SWASystemListCodec and checks each system
 * in the resulting list.
 */
public class SWASystemListCodecTest extends PatchCoreTest {

  public static final String rcsHeader = "$Header: /PatchCore/src/com/hp/csrd/patchcore/common/system/SWASystemListCodecTest.java 23 2006/07/05 13:10:09 -0600 devuser $";

  public SWASystemListCodecTest(String name) {
    super(name);
  } 

  public void testSimpleDeserialize() {

    /* =========================================================================
     * Here are the results we expect to see...
     * ========================================================================
     */
    //for the patchcat.xml file
    int EXPECTED_NUM_PATCHES = 3;
    // These counts must match the records in patchcat.xml. Changing that file means updating these
    // numbers.
    int EXPECTED_NUM_BUNDLES = 5;
    int EXPECTED_NUM_PRODUCTS = 6;
    int EXPECTED_NUM_FILESETS = 17;
    String EXPECTED_COLLECT_VERSION = new String("1.0");

    //Set the expected System Id 
    String EXPECTED_DISPLAY_STR = new String("patchcat.example");
    // The codec builds both the system id and the display string from the collection's target
    // attribute.
    SystemId EXPECTED_SYSTEM_ID = new SystemId(EXPECTED_DISPLAY_STR);
    //Set the expected OS ID
    OSId EXPECTED_OS_ID = new OSId("hpux:11.11");

    // Expected to come from the machine_model and cpus properties together. The codec turns a
    // missing or non-numeric cpus value into 0.
    String EXPECTED_MODEL_PROC_TEXT = "9000/800/L3000-7x with 4 processor(s)";

    /* =========================================================================
     * Setup the codec for the system list
     * ========================================================================
     */
    CodecParser parser = new CodecParser();
    // The codec keeps state while parsing, so each test makes its own.
    SWASystemListCodec codec = new SWASystemListCodec();

    /* =========================================================================
     * Should NOT throw an exception when constructing a file object for a 
     * real file...
     * ========================================================================
     */
    File fileName = new File(getTestPath() + "/patchcat.xml");
    //get the list of systems
    Vector systemList = null;

    /* =========================================================================
     * Deserialize the file    
     * ========================================================================
     */
    try {
      // The cast depends on getCurrentObj of the list codec returning its Vector of systems.
      systemList = (Vector)CodecParser.deserialize(fileName.toURL(), codec);
    } catch(Exception e) {
      e.printStackTrace();
      // If deserialization fails, the test stops here and systemList is never used.
      this.fail("Unexpected Exception: "+e.getMessage());
    }

    //Should be one system in the array
    assertEquals(systemList.size(), 1);

    System.out.println("**************************************************");
    System.out.println("Here is the result...");

    PSFPatchSystem system = null;
    try {
      system = (PSFPatchSystem)systemList.elementAt(0);
    } catch(NoSuchElementException ex) {
      this.fail("Unexpected Exception: "+ex.getMessage());
    }

    assertTrue(system != null);

    //Print the message for this sytem
    System.out.println(system);
    //Assert the collection script
    assertEquals(system.getCollScript(), "swainv");
    //Assert the system id
    SystemId systemId = system.getSystemId();
    assertEquals(EXPECTED_SYSTEM_ID, systemId);
    //Assert the display string
    String displayString = system.getDisplayString();
    assertEquals(EXPECTED_DISPLAY_STR, displayString);
    //Assert the OS Id
    OSId osId = system.getOSId();
    System.out.println("The OS Id"+osId);
    // Fails if either platform or os is missing, because the codec then leaves the OS id null.
    assertEquals(EXPECTED_OS_ID, osId);

    //Assert the collect_version
    String collectVersion = system.getCollVers();
    // The value can come from the collection itself or from the collections element above it.
    assertEquals(EXPECTED_COLLECT_VERSION, collectVersion);

    //Assert the machine model and number of processors
    String modelAndProcs = system.getModelDesc();
    assertEquals(EXPECTED_MODEL_PROC_TEXT, modelAndProcs);

    //get the number of patches in the system
    HashSet patches = system.getPatches();
    //Assert the number of Patches in the system
    assertEquals(EXPECTED_NUM_PATCHES, patches.size());

    //get the number of bundles in the system
    HashSet bundles = system.getAggregates();
    //Assert the number of Bundles in the system
    assertEquals(EXPECTED_NUM_BUNDLES, bundles.size());

    //get the number of filesets in the system
    HashSet filesets = system.getFilesets();
    //Assert the number of Filesets in the system
    assertEquals(EXPECTED_NUM_FILESETS, filesets.size());

    //get the number of products in the system
    HashSet products = system.getSWProducts();
    //Assert the number of Products in the system
    assertEquals(EXPECTED_NUM_PRODUCTS, products.size());
  }


  public void testMultiSystemDeserialize() {

    /* =========================================================================
     * Here are the results we expect to see...
     * ========================================================================
     */
    //for the first system in swa_multi_system.xml
    int EXPECTED_NUM_PATCHES1 = 5;
    int EXPECTED_NUM_BUNDLES1 = 15;
    int EXPECTED_NUM_PRODUCTS1 = 9;
    int EXPECTED_NUM_FILESETS1 = 69;
    String EXPECTED_COLLECT_VERSION = new String("1.0");

    //Set the expected System Id 
    String EXPECTED_DISPLAY_STR1 = new String("system1.example");
    SystemId EXPECTED_SYSTEM_ID1 = new SystemId(EXPECTED_DISPLAY_STR1);
    //Set the expected OS ID
    OSId EXPECTED_OS_ID1 = new OSId("hpux:11.11");

    // System 1 has 2 processors and system 2 has 4, which shows that each collection keeps its own
    // cpus value.
    String EXPECTED_MODEL_PROC_TEXT1 = "9000/800/L3000-7x with 2 processor(s)";

    //for the second system in swa_multi_system.xml
    String EXPECTED_DISPLAY_STR2 = new String("system2.example");
    SystemId EXPECTED_SYSTEM_ID2 = new SystemId(EXPECTED_DISPLAY_STR2);
    //Set the expected OS ID
    OSId EXPECTED_OS_ID2 = new OSId("hpux:11.11");

    String EXPECTED_MODEL_PROC_TEXT2 = "9000/800/L3000-7x with 4 processor(s)";
    int EXPECTED_NUM_PATCHES2 = 5;
    int EXPECTED_NUM_BUNDLES2 = 12;
    int EXPECTED_NUM_PRODUCTS2 = 3;
    int EXPECTED_NUM_FILESETS2 = 28;
    /* =========================================================================
     * Setup the codec for the system list
     * ========================================================================
     */
    CodecParser parser = new CodecParser();
    SWASystemListCodec codec = new SWASystemListCodec();

    /* =========================================================================
     * Should NOT throw an exception when constructing a file object for a 
     * real file...
     * ========================================================================
     */
    File fileName = new File(getTestPath() + "/swa_multi_system.xml");
    //get the list of systems
    Vector systemList = null;

    /* =========================================================================
     * Deserialize the file    
     * ========================================================================
     */
    try {
      systemList = (Vector)CodecParser.deserialize(fileName.toURL(), codec);
    } catch(Exception e) {
      e.printStackTrace();
      this.fail("Unexpected Exception: "+e.getMessage());
    }

    //Should be two systems in the array
    assertEquals(systemList.size(), 2);

    System.out.println("**************************************************");
    System.out.println("Here is the result...");

    PSFPatchSystem system1 = null;
    try {
      // Index 0 is the first collection in the file, because the list codec appends systems in
      // document order.
      system1 = (PSFPatchSystem)systemList.elementAt(0);
    } catch(NoSuchElementException ex) {
      this.fail("Unexpected Exception: "+ex.getMessage());
    }

    assertTrue(system1 != null);

    //Print the message for this sytem
    System.out.println(system1);
    //Assert the collection script
    assertEquals(system1.getCollScript(), "swainv");
    //Assert the system id
    SystemId systemId = system1.getSystemId();
    assertEquals(EXPECTED_SYSTEM_ID1, systemId);
    //Assert the display string
    String displayString = system1.getDisplayString();
    assertEquals(EXPECTED_DISPLAY_STR1, displayString);
    //Assert the OS Id
    OSId osId = system1.getOSId();
    System.out.println("Here is the OSid "+osId);
    assertEquals(EXPECTED_OS_ID1, osId);

    //Assert the collect_version
    String collectVersion = system1.getCollVers();
    assertEquals(EXPECTED_COLLECT_VERSION, collectVersion);

    //Assert the machine model and number of processors
    String modelAndProcs = system1.getModelDesc();
    assertEquals(EXPECTED_MODEL_PROC_TEXT1, modelAndProcs);

    //get the number of patches in the system
    HashSet patches = system1.getPatches();
    //Assert the number of Patches in the system
    assertEquals(EXPECTED_NUM_PATCHES1, patches.size());

    //get the bundles in the system
    HashSet bundles = system1.getAggregates();
    //Assert the number of Bundles in the system
    assertEquals(EXPECTED_NUM_BUNDLES1, bundles.size());

    //get the number of filesets in the system
    HashSet filesets = system1.getFilesets();
    //Assert the number of Filesets in the system
    assertEquals(EXPECTED_NUM_FILESETS1, filesets.size());

    //get the number of products in the system
    HashSet products = system1.getSWProducts();
    //Assert the number of Products in the system
    assertEquals(EXPECTED_NUM_PRODUCTS1, products.size());

    PSFPatchSystem system2 = null;
    try {
      system2 = (PSFPatchSystem)systemList.elementAt(1);
    } catch(NoSuchElementException ex) {
      this.fail("Unexpected Exception: "+ex.getMessage());
    }

    assertTrue(system2 != null);

    //Print the message for this sytem
    System.out.println(system2);
    //Assert the collection script
    assertEquals(system2.getCollScript(), "swainv");
    //Assert the system id
    SystemId systemId2 = system2.getSystemId();
    assertEquals(EXPECTED_SYSTEM_ID2, systemId2);
    //Assert the display string
    String displayString2 = system2.getDisplayString();
    assertEquals(EXPECTED_DISPLAY_STR2, displayString2);
    //Assert the OS Id
    OSId osId2 = system2.getOSId();
    assertEquals(EXPECTED_OS_ID2, osId2);

    //Assert the collect_version
    String collectVersion2 = system2.getCollVers();
    assertEquals(EXPECTED_COLLECT_VERSION, collectVersion2);

    //Assert the machine model and number of processors
    String modelAndProcs2 = system2.getModelDesc();
    assertEquals(EXPECTED_MODEL_PROC_TEXT2, modelAndProcs2);

    //get the number of patches in the system
    HashSet patches2 = system2.getPatches();
    //Assert the number of Patches in the system
    assertEquals(EXPECTED_NUM_PATCHES2, patches2.size());

    //get the number of bundles in the system
    HashSet bundles2 = system2.getAggregates();
    //Assert the number of Bundles in the system
    assertEquals(EXPECTED_NUM_BUNDLES2, bundles2.size());

    //get the number of filesets in the system
    HashSet filesets2 = system2.getFilesets();
    //Assert the number of Filesets in the system
    assertEquals(EXPECTED_NUM_FILESETS2, filesets2.size());

    //get the number of products in the system
    HashSet products2 = system2.getSWProducts();
    //Assert the number of Products in the system
    assertEquals(EXPECTED_NUM_PRODUCTS2, products2.size());
  }

  //prints the system to the console window
  private void printSystem(PSFPatchSystem system) {

    HashSet patches = system.getPatches();
    HashSet bundles = system.getAggregates();
    HashSet filesets = system.getFilesets();
    HashSet products = system.getSWProducts();

    System.out.println("System Id: "+system.getSystemId());
    System.out.println("Display String: "+system.getDisplayString());
    System.out.println("OS Id: "+system.getOSId());
    System.out.println("Collect Script: "+system.getCollScript());
    System.out.println("Collect Version: "+system.getCollVers());
    System.out.println(system.getModelDesc());
    System.out.println("Patches: "+patches);
    System.out.println("Bundles: "+bundles);
    System.out.println("Filesets: "+filesets);
    System.out.println("Products: "+products);

  }



  /**
   * Exercises the inheritance path. The list codec hands its properties to each system codec, and
   * each collection can override them with its own attribute elements. The two systems must come
   * out with different OS ids and models.
   */
  public void testInheritProps() {

    /* =========================================================================
     * Setup the codec for the system list
     * ========================================================================
     */
    CodecParser parser = new CodecParser();
    SWASystemListCodec codec = new SWASystemListCodec();

    /* =========================================================================
     * Should NOT throw an exception when constructing a file object for a 
     * real file...
     * ========================================================================
     */
    File fileName = new File(getTestPath() + "/swa_inherit.xml");
    //get the list of systems
    Vector systemList = null;

    /* =========================================================================
     * Deserialize the file    
     * ========================================================================
     */
    try {
      systemList = (Vector)CodecParser.deserialize(fileName.toURL(), codec);
    } catch(Exception e) {
      e.printStackTrace();
      this.fail("Unexpected Exception: "+e.getMessage());
    }

    //Should be two systems in the array
    assertEquals(systemList.size(), 2);

    System.out.println("**************************************************");
    System.out.println("Here is the result...");

    PSFPatchSystem system = null;
    try {
      system = (PSFPatchSystem)systemList.elementAt(0);
    } catch(NoSuchElementException ex) {
      this.fail("Unexpected Exception: "+ex.getMessage());
    }

    assertTrue(system != null);

    //Print the message for this sytem
    System.out.println(system);
    //Assert the collection script
    assertEquals(system.getCollScript(), "swainv");

    assertEquals(system.getSystemId(), new SystemId("system1.example"));
    assertEquals(system.getOSId(), new OSId("hpux:11.11"));

    assertEquals(system.getModelDesc(), "9000/800/L3000-7x with 2 processor(s)");

    try {
      system = (PSFPatchSystem)systemList.elementAt(1);
    } catch(NoSuchElementException ex) {
      this.fail("Unexpected Exception: "+ex.getMessage());
    }

    assertEquals(system.getCollScript(), "swainv");

    assertEquals(system.getSystemId(), new SystemId("system2.example"));
    // Differs from the first system, so this value must come from the second collection and not
    // from an inherited property.
    assertEquals(system.getOSId(), new OSId("hpux:11.12"));

    assertEquals(system.getModelDesc(), "9000/800/L3000-8x with 4 processor(s)");

  }

  
  /**
   * Tests are listed by name here. A new test method runs from main only after it is added to this
   * list.
   */
  public static Test suite() {
    TestSuite suite = new TestSuite();
    suite.addTest(new SWASystemListCodecTest("testSimpleDeserialize"));
    suite.addTest(new SWASystemListCodecTest("testMultiSystemDeserialize"));
    suite.addTest(new SWASystemListCodecTest("testInheritProps"));
    return suite;
  }

  public static void main (String[] args){
    TestRunner.run(suite());
  }

}
