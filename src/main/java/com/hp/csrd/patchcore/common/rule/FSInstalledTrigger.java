package com.hp.csrd.patchcore.common.rule;

import com.hp.csrd.patchcore.common.fileset.SoftwareSpec;
import com.hp.csrd.patchcore.common.system.IPatchSystem;
import com.hp.csrd.patchcore.util.Pair;
import com.hp.csrd.patchcore.util.log.PatchLog;

import java.util.Iterator;
import java.util.List;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The fileset installed trigger is used to specify that a fileset with the given
 * version needs to be installed before a rule can return true.
 */
public class FSInstalledTrigger extends RuleTrigger {

    //
    // -- Instance data --------------------------------------
    private String fileset;
    private String filesetVersion;

	private static final String LESS_THAN = "<";
	private static final String EQUALS = "=";
	private static final String GREATER_THAN = ">";
	private static final String NOT_EQUAL = "<>";
	private static final String GREATER_THAN_OR_EQUAL = ">=";
	private static final String LESS_THAN_OR_EQUAL = "<=";

	private static Pattern COMMA_PATTERN = Pattern.compile(",");
	/**
	 * Group 1 is any text before the operator and is ignored. Group 2 is the run of operator
	 * characters and group 3 is the operand. For example, ">=1.2" gives ">=" and "1.2".
	 */
	private static Pattern CLAUSE_PATTERN = Pattern.compile("([^><=]*)([><=]+)(.+)");

    //
    // -- Construction  --------------------------------------
    //    
    public FSInstalledTrigger(String fileset, String filesetVersion) {
        setFileset(fileset);
        setFilesetVersion(filesetVersion);
    }
    
    
    //
    // -- Accessor methods --------------------------------------
    //

    private void setFileset(String fileset) { 
        this.fileset = fileset;
    }

    private void setFilesetVersion(String filesetVersion) { 
        this.filesetVersion = filesetVersion;
    }
    
   	public String getFileset() { return fileset; }
   	
   	public String getFilesetVersion() { return filesetVersion; }
 
    /**
     * Compares two dot separated revision strings part by part.
     */
	public static int revCompare( String rev1, String rev2 ) {

		// Check for trivial cases
		if ( rev1 == null && rev2 == null ){
			return 0;
		}
		if ( rev1 == null ) {
			return -1;
		}
		if ( rev2 == null ) {
			return 1;
		}
		if ( rev1.equals(rev2) ) {
			return 0;
		}

		// Split the revs into parts
		String SEP_EXP = "\\.";
		Pattern p = Pattern.compile(SEP_EXP);
		String[] revParts1 = p.split(rev1);
		String[] revParts2 = p.split(rev2);

		// Rev parts are computed.  Now do the compare
		int maxParts = revParts1.length ;
		if ( revParts2.length > maxParts ) {
			maxParts = revParts2.length;
		}

		// Loop through all parts of both revs.
		for (int i = 0; i < maxParts ; i++ ) {
			String str1 = null;
			String str2 = null;

			if ( i < revParts1.length ) {
				str1 = revParts1[i];
			}
			if ( i < revParts2.length ) {
				str2 = revParts2[i];
			}

			// Interpret missing part as a zero.
			if ( str1 == null ) {
				str1 = "0";
			}
			if ( str2 == null ) {
				str2 = "0";
			}

			// This also matches an empty part, so "1..2" compares equal to "1.0.2".
			String allZeroStr = "^0*$" ;
			Pattern allZeroPattern = Pattern.compile(allZeroStr);
			Matcher allZeroMatcher1 = allZeroPattern.matcher(str1);
			boolean isAllZeros1 = allZeroMatcher1.find();
			Matcher allZeroMatcher2 = allZeroPattern.matcher(str2);
			boolean isAllZeros2 = allZeroMatcher2.find();
			// Zero strings are treated as equivalent.
			if ( isAllZeros1 && isAllZeros2 ){
				continue;
			}

			// Do numeric compare if both substrs are integers, otherwise do string compare.
			String patternStr = "(^([-+][0-9]+)$)|(^([1-9][0-9]*)$)" ;
			Pattern pattern = Pattern.compile(patternStr);
			Matcher matcher1 = pattern.matcher(str1);
			boolean matches1 = matcher1.find();
			Matcher matcher2 = pattern.matcher(str2);
			boolean matches2 = matcher2.find();

			if (matches1 && matches2) {
				// They are both numeric substrs, so compare them as integers.
				Integer int1 = Integer.valueOf(str1);
				Integer int2 = Integer.valueOf(str2);
				int cmpValue = int1.compareTo(int2);
				if ( cmpValue != 0 ){
					return cmpValue;
				}
			}
			else {
				// Not both integer substrs, so do string compare.
				int value = str1.compareTo(str2);
				if ( value != 0 ) {
					return value;
				}
			}
		}

		// Looped through without early exit, the two revs must be identical
		return 0;
	}


	/* for a give rule trigger return list of operators & operands, ex.
	 * {{<, 3},
	 *  {>, 1}
	 *  {<>. 7} }
	 */
	public List getFSOperatorsAndOperands() {
		String revStr = getFilesetVersion();
		// A null version returns null rather than an empty list.
		if (revStr == null) {
			return null;
		}

		List result = new Vector();

		// For example, ">=1.2,<2.0" gives (">=","1.2") and ("<","2.0"). A clause with no operator
		// is logged and left out.
		String[] clauses = COMMA_PATTERN.split(revStr);
		for (int i = 0; i < clauses.length; i++) {
			String clause = clauses[i];
			Matcher matcher = CLAUSE_PATTERN.matcher(clause);
			if (matcher.find()) {
				String operator = matcher.group(2);
				String operand = matcher.group(3);

				result.add(new Pair(operator, operand));
			} else {
				PatchLog.logDataError(this, "FSInstalledTrigger", "No match for operator/operand pair:" + clause);
			}
					
		}

		return result;
	}
	
    //=============================================================== evalTrigger           
    /**
     * Returns true if an installed fileset matches the trigger's fileset and
     * satisfies all of its revision clauses.
     */
	public boolean evalTrigger(IPatchSystem ps) {
        
	    // Get the target fileset name and version.
	    String fileset = getFileset();
	    String revision = getFilesetVersion();

		
	    // For each installed fileset:
		List installedFilesets = ps.getAllInstalledFilesets();
		Iterator fsIter = installedFilesets.iterator();
		while(fsIter.hasNext()) {
			SoftwareSpec spec = (SoftwareSpec)fsIter.next();
			if (spec == null) {
				continue;
			}
			String fs = spec.getFs() ;
			String fr = spec.getFr() ;

			// If the current installed fileset is the same as the fileset in the trigger:
			if ( fs != null && fs.equals(fileset) ) {
				// No revision restriction, so return true
				if ( revision == null || revision.length() == 0 ) {
					return true;
				}

				// Every clause must hold. The clauses are parsed again for each matching fileset.
				List operatorsAndOperands = getFSOperatorsAndOperands();
				// If a version is set but no clause could be parsed, the trigger fails.
				if (operatorsAndOperands == null || operatorsAndOperands.size() == 0) {
					return false;
				}				
				Iterator iter = operatorsAndOperands.iterator();				
				while (iter.hasNext()) {
					Pair p = (Pair)iter.next();
					if (p == null) {
						continue;
					}
					String operator = (String)p.getFirst();
					String filesetOperand = (String)p.getSecond();

					// Get the cmp value between rev found in fileset & rev the rule is looking for.
					int cmpValue = revCompare( fr, filesetOperand );
					if ( (operator.equals(EQUALS) && cmpValue == 0 )
							|| (operator.equals(LESS_THAN) && cmpValue < 0  )						
							|| (operator.equals(GREATER_THAN) && cmpValue > 0) 
							|| (operator.equals(LESS_THAN_OR_EQUAL) && cmpValue <= 0) 
							|| (operator.equals(GREATER_THAN_OR_EQUAL) && cmpValue >= 0)
							|| (operator.equals(NOT_EQUAL) && cmpValue != 0) ) {
						if (iter.hasNext() == false) {
							return true;
						} else {
							continue;
						}
					} else {
						// A failed clause, or an operator string that is not one of the constants
						// above, ends the check of this fileset. Other installed filesets
						// with the same name are then tried.
						break;
					}
				}
			}
		}

		// Didn't find any match for this installed fileset
		return false;
	}


	public String toString() {
		return new StringBuffer()
			.append("{ fs installed ")
			.append( (fileset != null ? fileset.toString() : "") )
			.append(",")
			.append( (filesetVersion != null ? filesetVersion.toString() : "") )
			.append("}")
			.toString();
	}


}
