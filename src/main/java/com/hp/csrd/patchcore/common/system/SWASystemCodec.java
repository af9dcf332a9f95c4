package com.hp.csrd.patchcore.common.system;

import com.hp.csrd.patchcore.common.aggr.HPUXPatchBundleId;
import com.hp.csrd.patchcore.common.context.OSId;
import com.hp.csrd.patchcore.common.fileset.SoftwareSpec;
import com.hp.csrd.patchcore.common.patch.PatchId;
import com.hp.csrd.patchcore.common.product.SDProduct;
import com.hp.csrd.patchcore.common.product.SDProductId;
import com.hp.csrd.patchcore.common.property.ApplicationProperty;
import com.hp.csrd.patchcore.common.property.ApplicationPropertyCodec;
import com.hp.csrd.patchcore.exception.OperationUnavailableException;
import com.hp.csrd.patchcore.exception.PatchException;
import com.hp.csrd.patchcore.util.codec.CodecDefault;
import com.hp.csrd.patchcore.util.xml.XMLHelper;

import java.io.PrintWriter;
import java.util.Date;
import java.util.Hashtable;
import java.util.List;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;

import org.xml.sax.Attributes;

/**
 * Turns one "collection" element into a PSFPatchSystem. The element's character data is a list of
 * keyword-value lines, and a blank line ends each record. Each record becomes one patch, fileset,
 * bundle or product id. The environment properties start from values handed down by the list
 * codec, and nested attribute elements can override them.
 */
public class SWASystemCodec extends CodecDefault {
  /**
   * This is the line separator
   */
  public static final String lineSep= System.getProperty("line.separator");

  private static final String ATTRIBUTE_ENTITY ="attribute";
  private static final String COLLECTION_ENTITY = "collection";
  private static final String TARGET_ATTR = "target";
  

  // need to be accessible by sub-codecs
  public static final String OS="os";
  public static final String PLATFORM="platform";
  public static final String MACHINE_MODEL="machine_model";
  public static final String CPUS="cpus";	
  public static final String COLLECTION_TIME="collection_time";
  public static final String COLLECT_VERSION="collect_version";
  public static final String ISDEPOT ="is_depot";
  

  //*****************************
  //**** Member Variables ****
  //*****************************

  /**
  * This holds the data that wasn't processed after reading the last buffer.
  */
  private StringBuffer leftOverData = new StringBuffer();

  // name-value pairs of the record currently being read
  private Hashtable currentRecord = null;

  // last token handled by processCData, kept across calls
  private String c_lastLine = "";


  /**
   * Stays empty until readAttrs sees a target attribute on the collection element. This one value
   * is used as both the system id and the display string.
   */
  private String c_collection_target = "";

  //lists for object creation
  private Properties c_envProperties = new Properties();
  // values handed down by the list codec at construction
  private Properties c_globalEnv = new Properties();
  private List c_filesets = new Vector();
  private List c_products = new Vector();
  private List c_aggregates = new Vector();
  private List c_patches = new Vector();
  
  private void copyProp(Properties global, Properties local, String key) {
    if(key == null || global == null || local == null) return;
    String prop;
    prop = global.getProperty(key);
    if(prop != null) local.setProperty(key,prop);
    return;
  }

  /**
   * Only these seven keys are copied. A key missing from globalProps stays unset, so a nested
   * attribute element can still supply it. Attribute elements arrive after construction through
   * returnObject, so they override any copied value.
   */
  public SWASystemCodec(Properties globalProps) {

    copyProp(globalProps,c_envProperties,OS);
    copyProp(globalProps,c_envProperties,PLATFORM);
    copyProp(globalProps,c_envProperties,MACHINE_MODEL);
    copyProp(globalProps,c_envProperties,CPUS);
    copyProp(globalProps,c_envProperties,COLLECTION_TIME);
    copyProp(globalProps,c_envProperties,COLLECT_VERSION);
    copyProp(globalProps,c_envProperties,ISDEPOT);
    c_globalEnv.putAll(c_envProperties);

  }

  //Serialization is not supported by this codec
  public void serialize(Object obj, String name, PrintWriter out, Hashtable ctx) 
    throws PatchException {
    // Always throws; this codec only reads.
    throw new OperationUnavailableException("business");
  }

  /**
   * The name is matched ignoring case here, while readEntity matches "attribute" exactly.
   */
  public void returnObject(String name, Object returnVal) {
    if(name.equalsIgnoreCase(ATTRIBUTE_ENTITY)){
      ApplicationProperty prop = (ApplicationProperty)returnVal;
      c_envProperties.setProperty(prop.getName(), prop.getValue());
    }
  }

  public void clear() {
    super.clear();
    this.leftOverData = new StringBuffer();
    this.currentRecord = null;
    this.c_lastLine = "";
    this.c_collection_target = "";
    c_envProperties = new Properties(c_globalEnv);
    c_filesets = new Vector();
    c_products = new Vector();
    c_aggregates = new Vector();
    c_patches = new Vector();
  }

  /**
   * A record joins a list only when a blank line ends it. A last record with no blank line after
   * it is not in the result. Neither is a last line with no line separator, which stays in
   * leftOverData.
   */
  public Object getCurrentObj() {

    //get the system id
    SystemId systemId = new SystemId(c_collection_target);

    //get the display string
    String displayString = c_collection_target;

    //get the os id
    String os = c_envProperties.getProperty(OS);

    // Stays -1 when os holds no digit, and os is then used unchanged. Example: "HP-UX B.11.11" has
    // its first digit at index 7 and becomes "11.11".
    int firstDigit = -1;
    
    //should have the format "HP-UX B.11.00" or something like that
    //we only care about the bit starting with version number
    if(os != null) {
      for(int i = 0; i < os.length(); i++) {
        char c = os.charAt(i);
        if(Character.isDigit(c)) {
          firstDigit = i;
          break;
        }
      }

      if(firstDigit > 0) {
        os = os.substring(firstDigit);
      }
    }

    String platform = c_envProperties.getProperty(PLATFORM);

    //should end up with something like hpux:11.00
    if(platform != null) {
      // Only the first hyphen is removed. "HP-UX" becomes "hpux", which joins os as "hpux:11.11".
      platform = platform.toLowerCase();
      int index = platform.indexOf("-");
      
      if(index > -1) {
        StringBuffer tmp = new StringBuffer(platform);
        tmp = tmp.deleteCharAt(index);
        platform = tmp.toString();
      }
    }

    //get the model string
    String model = c_envProperties.getProperty(MACHINE_MODEL);
    String numProcsStr = c_envProperties.getProperty(CPUS);
    int numProcs = 0;

    // A missing or non-numeric cpus value leaves numProcs at 0.
    try {
      if(numProcsStr != null) {
        numProcs = Integer.parseInt(numProcsStr);
      }
    } catch (NumberFormatException ex) {}

    OSId contextId = null;
    
    // Stays null unless both platform and os are known.
    if(platform != null && os != null) {
      contextId = 
        new OSId(platform + ":" + os);
    }

    String collTimeStr = c_envProperties.getProperty(COLLECTION_TIME);
    java.util.Date collTime = null;

    if(collTimeStr != null) {
      collTime = XMLHelper.toDateTime(collTimeStr);
    }

    String collect_version = c_envProperties.getProperty(COLLECT_VERSION);

    //get the is_depot meta-info
    boolean isDepot = false;
    String isDepotS = c_envProperties.getProperty(ISDEPOT);
    if(isDepotS != null) {
      isDepot = XMLHelper.toBoolean(isDepotS);
    }
    //create the system object, and add patches, aggregates, products and 
    //filesets to it
    
    PSFPatchSystem system = new PSFPatchSystem(systemId, displayString, 
                                               c_patches, 
                                               c_filesets, c_products, 
                                               c_aggregates, contextId, 
                                               model, numProcs, "swainv",
                                               collect_version, collTime, isDepot);

     
    
    return system;
  }

  /**
   * Only "attribute" children get their own codec. Every other element, including "collection"
   * itself, is handled by this codec.
   */
  public CodecDefault readEntity(String name, Attributes attrs) {

    if(name.equals(ATTRIBUTE_ENTITY)){
      return new ApplicationPropertyCodec();
    }

    return this;

  }
  
  
  /**
   * Processes a complete record.
   * @param currentRecord The name-value pairs that make up this record
  */
  private void processRecord(Hashtable currentRecord) {
    // The order of checks matters. A record that has both product and is_patch "true" becomes a
    // patch. A record with a fileset key is a fileset even if it also has bundle or product. A
    // record that matches no test is dropped.
    if (isPatchRecord(currentRecord)) {
      processPatch(currentRecord);
    }
    else if (isFilesetRecord(currentRecord)) {
      processFileset(currentRecord);
    }
    else if (isAggregateRecord(currentRecord)) {
      processAggregate(currentRecord);
    }
    else if (isProductRecord(currentRecord)) {
      processProduct(currentRecord);
    }
  }

  /**
   * A line is split on whitespace. The first token is the keyword and the second is its value; any
   * further tokens are dropped. A single-token line stores an empty value, and a repeated keyword
   * replaces the earlier value in the same record.
   */
  private void processLine(String line) {
    StringTokenizer keywordParse = 
      new StringTokenizer(line);

    String initialToken = "";
    //skip blank lines
    if(keywordParse.countTokens() == 0) {
      // processCData passes the separator token of a blank line, which holds no tokens, so it ends
      // the record.
      if (currentRecord!=null) { // empty line signals end of current record
        processRecord(currentRecord);
        currentRecord = null;
      }
      return;
    }

    //skip comment lines
    if(keywordParse.hasMoreTokens()) {
      initialToken = keywordParse.nextToken();
    }

    // Comment lines are skipped but do not end the current record.
    if(initialToken.startsWith("#")) { return; }

    //process single token lines as well
    String valueToken = "";
    if(keywordParse.hasMoreTokens()) {
      valueToken = keywordParse.nextToken();
    }

    
    if (currentRecord == null) { // add to record to be processed
      currentRecord = new Hashtable();
    }

    //add this record
    currentRecord.put(initialToken, valueToken);
  }
  
  public void readAttrs(String name, Attributes attrs) {
	   
    super.readAttrs(name,attrs);
    if(name.equals(COLLECTION_ENTITY)) {
      for(int i=0;i<attrs.getLength();i++) {
        String attrName = attrs.getQName(i);
        if(attrName.equals(TARGET_ATTR)) {
          this.c_collection_target=attrs.getValue(i);
        }
      }
    }
  }

  /**
* This method does the real work of processing data.
* <b>Don't use this method directly.</b>
*/
  protected void processCData(StringBuffer cdata) {

    //append any left over data from the last processCData call.
    StringBuffer availableData = new StringBuffer();
    availableData.append(this.leftOverData);
    availableData.append(cdata);

    //Get the character array for processing
    String chars = availableData.toString();

    //reset leftOverData to empty
    leftOverData = new StringBuffer();

    // Separators come back as tokens, so a blank line shows up as two separator tokens in a row.
    StringTokenizer stringParse = 
      new StringTokenizer(chars, "\n", true);
      
    //determines if the line is complete without an additional token
    boolean lastLineComplete = chars.endsWith("\n");
    //last line processed
    String lastLine = this.c_lastLine;
    //lines passed one at a time
    String line = "";

    while (stringParse.hasMoreTokens()) {
      line = stringParse.nextToken();
      //the last line can't be processed, so save it for the next call to processCData
      if (!stringParse.hasMoreTokens() && !lastLineComplete) {
        // leftOverData is put in front of the next chunk, so a line split across two character
        // chunks is parsed whole.
        this.leftOverData.append(line);
        break;
      }

      //don't process empty lines
      if (!line.startsWith("\n") || lastLine.startsWith("\n")) {
        processLine(line);
      }

      lastLine = line;
    }
    this.c_lastLine = lastLine;
  }

  /**
   * is_patch is compared ignoring case. A missing key or any value other than "true" means the
   * record is not a patch.
   */
  public boolean isPatchRecord(Hashtable record) {
    /***************************************************************************
     * A record is a patch if it does NOT have the "fileset" key (if it does,
     * it's a fileset record) and its "is_patch" value is "true".
     **************************************************************************/
    if (!record.containsKey("fileset")) {
      if (record.containsKey("is_patch")) {
        String isPatch = (String) record.get("is_patch");
        if (isPatch.equalsIgnoreCase("true")) {
          return true;
        }
      }
    }
    return false;
  }

  public boolean isAggregateRecord(Hashtable record) {
    // Any bundle key counts, whatever its value. processRecord checks this only after the patch
    // and fileset tests.
    if (record.containsKey("bundle")) {
      return true;
    }
    return false;
  }

  public boolean isProductRecord(Hashtable record) {
    if (record.containsKey("product")) {
      //If is_patch is "true" for a product line, it's a patch and not a product
      if (!record.containsKey("is_patch")) {
        return true;
      }
      else {
        String isPatch = (String) record.get("is_patch");
        if (isPatch.equalsIgnoreCase("true")) {
          return false;
        }
        else {
          return true;
        }
      }
    }
    return false;
  }

  public boolean isFilesetRecord(Hashtable record) {
    if (record.containsKey("fileset")) {
      return true;
    }
    return false;
  }

  public void processPatch(Hashtable record) {
    String software_spec = (String) record.get("software_spec");
    // The record must have a software_spec key. The spec is split on commas and dots, and the
    // first piece is the patch name. Example: "NAME.FILESET,r=1.0" gives "NAME".
    StringTokenizer parser = new StringTokenizer(software_spec, ",.");
    String patchName="";
    if (parser.hasMoreTokens()) {
      patchName = parser.nextToken();
    }
    PatchId pid = new PatchId(patchName);
    c_patches.add(pid);
  }

  public void processAggregate(Hashtable record) {
    String software_spec = (String) record.get("software_spec");
    StringTokenizer parser = new StringTokenizer(software_spec, ",.");
    String tag="";
    if (parser.hasMoreTokens()) {
      tag = parser.nextToken();
    }
    String revision = (String) record.get("revision");
    // Example: spec "BUNDLE,r=1.2" with revision "1.2" gives the id "BUNDLE:1.2".
    HPUXPatchBundleId bundleId= new HPUXPatchBundleId(tag + ":" + revision);
    c_aggregates.add(bundleId);
  }

  public void processProduct(Hashtable record) {
    String software_spec = (String) record.get("software_spec");
    String revision = (String) record.get("revision");
    // Split on whitespace only, so dots and commas stay part of the product name. Patches and
    // bundles are split differently.
    StringTokenizer parser = new StringTokenizer(software_spec);
    String productName="";
    if (parser.hasMoreTokens()) {
      productName= parser.nextToken();
    }
    SDProductId productId = SDProduct.createId(productName, revision);
    c_products.add(productId);
  }

  public void processFileset(Hashtable record) {
    String software_spec = (String) record.get("software_spec");
    // A fileset keeps the whole software_spec string.
    SoftwareSpec spec = new SoftwareSpec(software_spec);
    c_filesets.add(spec);
  }
}
