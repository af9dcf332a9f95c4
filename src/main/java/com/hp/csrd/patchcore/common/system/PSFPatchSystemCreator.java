package com.hp.csrd.patchcore.common.system;

import com.hp.csrd.patchcore.common.aggr.HPUXPatchBundleId;
import com.hp.csrd.patchcore.common.context.OSId;
import com.hp.csrd.patchcore.common.fileset.SoftwareSpec;
import com.hp.csrd.patchcore.common.patch.PatchId;
import com.hp.csrd.patchcore.common.product.SDProduct;
import com.hp.csrd.patchcore.common.product.SDProductId;
import com.hp.csrd.patchcore.common.shared.IObjectCreator;
import com.hp.csrd.patchcore.exception.InvalidPSFFileException;
import com.hp.csrd.patchcore.exception.PatchException;
import com.hp.csrd.patchcore.exception.WrappedException;
import com.hp.csrd.patchcore.util.log.PatchLog;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Parses a PSF line by line into a PSFPatchSystem or a DepotMasterPatchSystem. readPSFLine picks
 * each line's type by its prefix. The process methods read fields from fixed character columns, so
 * a line too short for its columns throws and ends the parse.
 */
public class PSFPatchSystemCreator implements IObjectCreator {
    public static final String rcsHeader = "$Header: /PatchCore/src/com/hp/csrd/patchcore/common/system/PSFPatchSystemCreator.java 54 2006/10/25 14:46:08 -0600 builder $";

    /**
     * Parses the six-digit collection date found in header columns 78 to 84.
     */
    static final SimpleDateFormat DATE_FMT = new SimpleDateFormat("yyMMdd");

    /**
     * Used when the model field carries no valid processor count after its "/".
     */
    private static final int DEFAULT_NUM_PROCS = 2;

    /**
     * Being non-null also marks that a header has been processed, so any later header lines are
     * ignored.
     */
    private SystemId systemOrDepot = null;

    private OSId context = null;

    private List patches = null;
    private List filesets = null;
    private List products = null;
    private List aggregates = null;
    private Vector physicalSystemDescriptions = null;
    private String platform = "";
    private String collVers = ""; // version of the collection script
    private boolean isDepotMasterFile = false;

    private Date collDate = null; // can be null, when the date is not present or has an invalid format

    private InputStream psfStream = null;
    private BufferedReader psfReader = null;

    //line identifies;
    private static final int NOISE = -1;
    private static final int HEADER = 0;

    private static final int PATCH = 1;
    private static final int PRODUCT = 2;
    private static final int FILESET = 3;
    private static final int AGGREGATE = 4;
    private static final int BREAK = 5;
    private static final int SYSTEM = 6;

    /**
     * Set by readPSFLine for the line just read. NOISE matches no case in create, so such lines
     * are skipped.
     */
    private int lineType = NOISE;
    private int lineNumber = 0;

    /**
     * Method : create
     * Description : Creates PSFPatchSystem instance from PSF file
     */
    public Object create(InputStream input) throws PatchException {

	setPsfStream(input);
	lineNumber = 0;
	psfReader = null;
	systemOrDepot = null;
	context = null;
	patches = null;
	filesets = null;
	products = null;
	aggregates = null;
	physicalSystemDescriptions = null;
	platform = "";
	collVers = "";
	isDepotMasterFile = false;
	collDate = null;

	try {
	    //processing the file
	    String line = readPSFLine();
	    while (line != null) {

		switch (lineType) {

		    case HEADER:
			processHeader(line);
			break;

		    case PATCH:
			processPatch(line);
			break;

		    case PRODUCT:
			processProduct(line);
			break;

		    case FILESET:
			processFileset(line);
			break;

		    case AGGREGATE:
			processAggregate(line);
			break;

		    case BREAK:
			processBreak(line);
			break;

		    case SYSTEM:
			processSystem(line);
			break;

		}

		line = readPSFLine();
	    }
	} catch (InvalidPSFFileException ex) {
	    // Rethrown unchanged so its own message and line survive the generic catch below.
	    throw ex;
	} catch (Exception e) {
	    PatchLog.logDebug(
	        this,
	        "ParseFailed Exception = " + PatchException.getStackTraceAsString(e));
	    // Any other failure, such as a short line or a non-numeric OS version, is reported as
	    // PARSE-FAILED at the current line number.
	    throw new InvalidPSFFileException("business", lineNumber, "PARSE-FAILED");
	}

	// The filesets field is tested directly, not through the lazy getter, so a PSF with no fileset
	// lines is rejected.
	if (context == null
	    || filesets == null
	    || systemOrDepot == null
	    || systemOrDepot.getId().length() == 0
	    || getPhysicalSystemDescriptions().size() == 0) {

	    //Missing pieces
	    String desc = "ERROR";
	    // Later checks overwrite desc, so only the last failing reason is reported. Physical
	    // systems win over id, id over filesets, and filesets over context.
	    if (context == null)
		desc = "INVALID HW/OS";

	    if (filesets == null)
		desc = "NO FILESETS";

	    if (systemOrDepot == null || systemOrDepot.getId().length() == 0)
		desc = "NO SYSTEM OR DEPOT ID";

	    if (getPhysicalSystemDescriptions().size() == 0)
		desc = "NO PHYSICAL SYSTEM(S)";
	    
	    throw new InvalidPSFFileException("business", lineNumber, desc);  
	
	} else if (isDepotMasterFile) {
	    
	    // if it is depot master then create a depot master patch system instance
	    return new DepotMasterPatchSystem(
	            systemOrDepot,
	            systemOrDepot.toString(),
	            getPatches(),
	            getFilesets(),
	            getProducts(),
	            getAggregates(),
	            context,
	            getPhysicalSystemDescriptions(), // Vector that contains all the physical systems
	            collVers,
	            collDate);
	} else {
	    
        // A non depot master PSF describes one physical system; use the first description.
        
        String model = "";
        int numProcs = 0;
        
        // For a file that is not a depot master, the header added exactly one description.
        try {
            PhysicalSystemDescription physicalSys = 
                (PhysicalSystemDescription)getPhysicalSystemDescriptions().firstElement();        
            model = physicalSys.getModel();
            numProcs = physicalSys.getNumProcs();  
        }
        catch (NoSuchElementException ex){
            throw new InvalidPSFFileException("business", lineNumber, "PARSE-FAILED");
        }
	    
	    boolean isDepot = false;
	    return new PSFPatchSystem(
	        systemOrDepot,
	        systemOrDepot.toString(),
	        getPatches(),
	        getFilesets(),
	        getProducts(),
	        getAggregates(),
	        context,
	        model,
	        numProcs,
	        IPatchSystem.CPM_COLLECTOR,
	        collVers,
	        collDate,
	        isDepot);
	}
    }

    private List getFilesets() {
	if (filesets == null) {
	    filesets = new Vector();
	}
	return filesets;
    }

    private List getPatches() {
	if (patches == null) {
	    patches = new Vector();
	}
	return patches;
    }

    private List getProducts() {
	if (products == null) {
	    products = new Vector();
	}
	return products;
    }

    private List getAggregates() {
	if (aggregates == null) {
	    aggregates = new Vector();
	}
	return aggregates;
    }

    private Vector getPhysicalSystemDescriptions() {
	if (physicalSystemDescriptions == null) {
	    physicalSystemDescriptions = new Vector();
	}
	return physicalSystemDescriptions;
    }

    private BufferedReader getPsfReader() {
	if (psfReader == null) {
	    // Uses the platform default charset. The reader is built only on first use.
	    Reader r = new InputStreamReader(getPsfStream());
	    psfReader = new BufferedReader(r);
	}

	return psfReader;
    }

    /**
     * Returns the psfStream.
     * @return InputStream
     */
    private InputStream getPsfStream() {
	return psfStream;
    }

    /**
     * Break lines are only recognized here and record nothing.
     */
    private void processBreak(String line) { ; }

    private void processFileset(String line) {

	// Fileset lines use fixed columns: product 6 to 22, tag 22 to 38, fileset 38 to 54, revision
	// 54 to 86, and architecture from 92 on. A line shorter than 92 characters throws.
	String product =
	    line.substring(6, 22).trim();

	//Don't care what the tag is and don't need the description
	String tag =
	    line.substring(22, 38).trim();

	String fileset =
	    line.substring(38, 54).trim();

	String revision =
	    line.substring(54, 86).trim();

	String longArch =
	    line.substring(92)
	        .trim();

	//swinstall/swconfig identifier as follows
	//  product.fileset,fr=revision,fa=longarch,v=HP

	String s =
	    product
	        + "."
	        + fileset
	        + ",fr="
	        + revision
	        + ",fa="
	        + longArch
	        + ",v=HP";
	// For example, product PROD, fileset FSET, revision 1.0 and arch ARCH give
	// "PROD.FSET,fr=1.0,fa=ARCH,v=HP".
	SoftwareSpec spec = new SoftwareSpec(s);

	getFilesets().add(spec);
    }

    /**
     * Process the PSF header line.
     * <ul>
     *   <li>line.substring(68,75) === PSF version</li>
     *   <li>line.substring(76,78) === "DM" for a depot master file</li>
     *   <li>line.substring(78,84) === date the collection script was run (yyMMdd)</li>
     *   <li>line.substring(84,91) === OS, e.g., HP.11.00</li>
     *   <li>line.substring(92,100) === platform, e.g., ia64 or HP/730</li>
     *   <li>line.substring(100,120) === system identifier (usually IP address or domain name)</li>
     *   <li>line.substring(120) === model/number of processors</li>
     * </ul>
     * Only HPUX PSFs are supported.
     *
     * @param line A line in PSF of type cpm header line (i.e., not BUAD,PUAD, SUADPR, SUADF2)
     * @throws PatchException if the OS major version is below 11
     */
    private void processHeader(String line) throws PatchException {
        
	//only the first header is processed
	if (systemOrDepot == null) {
	    
		String hw2 = "800";
		// The header needs at least 120 characters, since every substring here throws on a shorter
		// line.
		collVers = line.substring(68, 75);
		String date =
			line.substring(78, 84);
		String os = line.substring(84, 91);
		String hw = line.substring(92, 100);
		String mp = line.substring(120).trim();
	
		String depotMasterIndicator = line.substring(76,78);
		isDepotMasterFile = false;
		if ( "DM".equals(depotMasterIndicator) )
		    isDepotMasterFile = true;
		
		// The system or depot id is columns 100 to 120, trimmed. An all-blank id gives an empty
		// id, which create rejects.
		systemOrDepot = new SystemId(line.substring(100, 120).trim());
		
		if (hw.equals("ia64")){
			
			platform = hw; // override for platform indicator
			hw2 = "800"; // arbitrary, value not used
			
		}

		// "HP.11.00" splits into "HP", "11" and "00", giving context "hpux:11.00". Fewer than
		// three parts throws NoSuchElementException.
		StringTokenizer tmpStr = new StringTokenizer(os, ".");
		String junk = tmpStr.nextToken();
		        
		String os1 = tmpStr.nextToken();
		String os2 = tmpStr.nextToken();
	
	    // For hw "HP/730", the "/" is at index 2, so platform becomes the first 6 characters,
	    // "HP/730".
	    if (hw.indexOf("/") != -1) {
			
			//format = HP-UX/HP/J20
			int syspos = hw.indexOf("/") + 4;
			platform = hw.substring(0, syspos);
			tmpStr = new StringTokenizer(hw, "/");
			junk = tmpStr.nextToken();
			String tmpHw = tmpStr.nextToken();
			if (tmpHw.startsWith("8")) {
			    hw2 = "800";
			} else if (tmpHw.startsWith("7")) {
			    hw2 = "700";
			} else {
			    hw2 = "300/400";
			}
		}
	
		//Verify OS major version is >= 11
		int osMajorNum = (new Integer(os1)).intValue();
		// This is thrown before context is set and passes through create unchanged.
		if (osMajorNum < 11) {
			  throw new InvalidPSFFileException("business", lineNumber, "Psifiles are only supported on HPUX 11.00 and above.");
		}
		
		StringBuffer sb = new StringBuffer();
		sb.append("hpux");
		sb.append(":");
		sb.append(os1);
		sb.append(".");
		sb.append(os2);
		
		context = new OSId(sb.toString());
	
		// If the date cannot be parsed, collDate is left null rather than failing the parse.
		try {
		    collDate = DATE_FMT.parse(date);
		} catch (Exception e) {
		    collDate = null;
		}
		
		// Depot master files get their physical systems from SUADPR__DM lines instead. For
		// example, "A500/4" gives model "A500" with 4 processors, and an empty field throws.
		if ( !isDepotMasterFile ) {
		    tmpStr = new StringTokenizer(mp, "/");
		    String model = tmpStr.nextToken();
		    int numProcs = DEFAULT_NUM_PROCS;
		    
		    try {
		        numProcs = (new Integer(tmpStr.nextToken())).intValue();
		    } catch (Exception ex) {
		        // number of processors missing or invalid, keep the default
		    }
		        
		    PhysicalSystemDescription physicalSysDesc = 
		        new PhysicalSystemDescription(systemOrDepot, model, numProcs);
		    getPhysicalSystemDescriptions().add(physicalSysDesc);
		    
		}
		
	}

    }

    private void processPatch(String line) {
	// Lines under 14 characters are skipped silently. The patch id is the 10 characters after the
	// 4-character prefix.
	if (line.length() >= 14) {
	    String s =
	        line.substring(4, 14);
	    PatchId elem = new PatchId(s);
	    getPatches().add(elem);
	}
    }

    /**
     * Product lines use the same product and revision columns as fileset lines.
     */
    private void processProduct(String line) {

	//skip lines too short to hold the product name and revision
	if (line.length() < 86)
	    return;

	String product =
	    line.substring(6, 22).trim();

	String revision =
	    line.substring(54, 86).trim();

	SDProductId prodId = SDProduct.createId(product, revision);

	getProducts().add(prodId);
    }

    private void processAggregate(String line) {
	StringTokenizer tmpStr = new StringTokenizer(line);
	String junk = tmpStr.nextToken(); // junk

	// The tag is the first token with its 4-character prefix removed, so "BUADXYZ 1.0" gives the
	// bundle id "XYZ:1.0". With no second token, the revision stays "".
	String tag = junk.substring(4);

	String rev = "";
	if (tmpStr.hasMoreTokens()) {
	    rev = tmpStr.nextToken();
	}

	//don't dare throw exception if its corrupt
	if (tag == null)
	    tag = "";
	if (rev == null)
	    rev = "";

	//bundleId = bundleName+":"+bundleVers
	HPUXPatchBundleId bundle =
        new HPUXPatchBundleId(tag + ":" + rev);
	
	getAggregates().add(bundle);
    }

    /**
     * The processSystem method is used to process the physical system description 
     * information in the PSF (i.e., a cpm_collect.sh line).
     * @param line A physical system description in PSF (i.e., cpm_collect.sh line)
     * 
     * <pre>
     * SUADPR        cpm_collect.sh(description) ()Model: m/p
     * </pre>
     */
    private void processSystem(String line) {

	String system = ""; // system; identifier

	// The id is the second token of columns 10 to 54 when split on "_", space or tab. With no "_"
	// the id stays empty, and with only one token the parse fails.
	if (line.startsWith("SUADPR__DM")) {
	    String substr = (line.substring(10, 54)).trim();
	    String substring = "_";
	    if (substr.indexOf("_") != -1) {
		StringTokenizer tokenizer =
		    new StringTokenizer(substr, substring + " \t");
		tokenizer.nextToken();
		system = tokenizer.nextToken();
	    }
	}

	String modelAndProcStr = (line.substring(54)).trim();
	String model = "";
	int numProcs = DEFAULT_NUM_PROCS;
	        
	// Without a "/" the model stays "" and the processor count keeps its default.
	if (modelAndProcStr.indexOf("/") != -1) {
			
		StringTokenizer tokenizer = new StringTokenizer(modelAndProcStr, "/ \t");
		model = tokenizer.nextToken();
        try {
		    numProcs = (new Integer(tokenizer.nextToken())).intValue();
        } catch (Exception ex) {
            // no number of procs, just ignore.
        }
	}

	PhysicalSystemDescription physicalSysDesc = 
	    new PhysicalSystemDescription(new SystemId(system), model, numProcs);
	
	// A description equal to one already collected is not added twice.
	if ( !getPhysicalSystemDescriptions().contains(physicalSysDesc ))
	    getPhysicalSystemDescriptions().add(physicalSysDesc);

    }

    /**
     * Read the PSF file 1 line at a time.
     * Attributes are set to keep track of the current line
     * @return String containing 1 line of the PSF.
     */
    private String readPSFLine() throws PatchException {
	
	String line = null;

	try {
	    
	    line = getPsfReader().readLine();
	    // The counter also advances at end of stream, so errors raised after the loop report one
	    // past the last line.
	    lineNumber++;

	    // Reset on every read so a line with an unknown prefix is skipped rather than reusing the
	    // previous type.
	    lineType = NOISE;
	    if (line != null) {

		// Order matters: SUADPR__DM is tested before SUADPR, since the longer prefix also begins
		// with the shorter one. SUADF2__DM lines fall through as noise.
		if (line.startsWith("TH")) {

		    lineType = HEADER;

		} else if (
		    line.startsWith("PURE")
		        || line.startsWith("PUNF")
		        || line.startsWith("SURE")
		        || line.startsWith("SUNF")
		        || line.startsWith("BURE")
		        || line.startsWith("BUNF")
		        || line.startsWith("TT")) {

		    lineType = BREAK;

		} else if (line.startsWith("PUAD")) {

		    lineType = PATCH;

		} else if (line.startsWith("SUADPR__DM")) {
		
		    lineType = SYSTEM;
		    
		} else if (line.startsWith("SUADPR")) {

		    lineType = PRODUCT;

		} else if (
		    line.startsWith("SUADF2") && !line.startsWith("SUADF2__DM")) {

		    lineType = FILESET;

		} else if (line.startsWith("BUAD")) {

		    lineType = AGGREGATE;

		}

	    }
	} catch (IOException ioe) {
	    	throw new WrappedException("system", "ObjectCreatorHelper::readPSFLine", ioe);
	}
	
	return line;
    }
    /**
     * Sets the psfStream.
     * @param newPsfStream The psfStream to set
     */
    private void setPsfStream(InputStream newPsfStream) {
	psfStream = newPsfStream;
    }
}
