/*
 * Builds a plain-text patch report as an ordered set of sections, each returned as a Pair whose
 * first element is a section title ending in a newline and whose second is the section body.
 * generateReport turns patch ids, aggregate ids and the system's installed patches into objects
 * through the CBO factories. It then calls the section builders in a fixed order (system or
 * header, aggregates, patches, dependencies, warnings, legend, divider, patch list) and wraps the
 * result in a SimpleSectionedDocImpl inside a Doc. Column sections pad every field with spaces to
 * the widest display string. The dependency and warning sections check whether a needed patch, or
 * a successor of it, is installed, selected or contained in a selected aggregate.
 */
package com.hp.csrd.patchcore.asl.report;

import com.hp.csrd.patchcore.cbo.bean.aggr.AggregateCBO;
import com.hp.csrd.patchcore.cbo.bean.aggr.IAggregateCBO;
import com.hp.csrd.patchcore.cbo.bean.patch.IPatchCBO;
import com.hp.csrd.patchcore.cbo.bean.patch.PatchCBO;
import com.hp.csrd.patchcore.cbo.bean.patch.PatchCBOHelper;
import com.hp.csrd.patchcore.cbo.data.CBOSearchResult;
import com.hp.csrd.patchcore.common.aggr.AggrContent;
import com.hp.csrd.patchcore.common.aggr.Depot;
import com.hp.csrd.patchcore.common.aggr.HPUXPatchBundle;
import com.hp.csrd.patchcore.common.context.OSId;
import com.hp.csrd.patchcore.common.doc.Doc;
import com.hp.csrd.patchcore.common.doc.DocId;
import com.hp.csrd.patchcore.common.doc.SimpleSectionedDocImpl;
import com.hp.csrd.patchcore.common.i18n.LText;
import com.hp.csrd.patchcore.common.id.IdentifiedHelper;
import com.hp.csrd.patchcore.common.patch.Patch;
import com.hp.csrd.patchcore.common.patch.PatchId;
import com.hp.csrd.patchcore.common.system.IPatchSystem;
import com.hp.csrd.patchcore.common.system.PatchSystemDescription;
import com.hp.csrd.patchcore.exception.InvalidFieldException;
import com.hp.csrd.patchcore.exception.PatchException;
import com.hp.csrd.patchcore.exception.WrappedException;
import com.hp.csrd.patchcore.util.Pair;
import com.hp.csrd.patchcore.util.xml.XMLHelper;

import java.rmi.RemoteException;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

/**
 * Holds only static members; the report builders share no state except the constants below, so
 * each can be called alone with its own lists.
 */
public class PatchReportHelper {
    public final static String rcsHeader = 
	"$Header: /PatchCore/src/com/hp/csrd/patchcore/asl/report/PatchReportHelper.java 59 2006/07/05 13:10:06 -0600 jdoe $";
    
    /**
     * Uses the platform line separator, falling back to "\n" when the property is absent; every
     * line and section title in the report ends with it.
     */
    final static String NEWLINE = System.getProperty("line.separator","\n"); 
    /**
     * Three spaces separate columns and also fill a three-character flag cell when the flag is
     * absent, so a row without "SI " or "W  " keeps the same width.
     */
    final static String PAD = "   ";
    final static String SPACE = " ";
    final static String DOUBLE_NEWLINE = NEWLINE + NEWLINE;
    /**
     * These codes are the specialControl values read by appendToLineArray; AUTO_CALC, being zero,
     * is also passed as a padForNewLine of no spaces.
     */
    final static int AUTO_CALC = 0;     // automatically calculate wrapping
    final static int FORCE_NEWLINE = 1; // wrapping forced to start new line
    final static int APPEND_TO_CURRENT = 2;
    /**
     * Compared to getPlatform() with a case-sensitive equals, whereas the aggregate report matches
     * "hpux" ignoring case.
     */
    final static String OPENVMS = "openvms";
    
    /**
     * Written by resolveWarning before a patch name whenever the patch shown is not the one that
     * carried the warning.
     */
    final static String SUC = "Successor";

    /**
     * Message keys that generateReport wraps in LText for the document header and browser title;
     * they are public and not final, so other code can reassign them before a report is built.
     */
    public static String PATCH_TX_PATCH_REPORT_TITLE="patch.browserTitle.patchReport"; 
    public static String PATCH_TX_PATCH_REPORT_HDR="patch.title.patchReport"; 
       
     
    /*
     * The following function generates a patch report from the list of patches
     * passed in.
     *
     */
    public static Pair createPatchReport(List patches,
        OSId osId, String title)
        throws PatchException {
        // Each underline has exactly its header's length, so data padded to that length lines up
        // under it; SIZE_HDR's length of eight also sets the width to which sizes are
        // right-aligned.
        final String PATCH_HDR =  "Patch";
        final String PATCH_UDRLINE =  "__________";
        final String STATUS_HDR =  "St";
        final String STATUS_UDRLINE =  "__";
        final String FLAGS_HDR = "C R E SI QR D";
        final String FLAGS_UDRLINE = "_____________";
        final String OPENVMS_FLAGS_HDR = "C R E SI QR IR D";
        final String OPENVMS_FLAGS_UDRLINE = "________________";
        final String RATING_HDR = "Rating";
        final String RATING_UDRLINE = "______";
        final String SIZE_HDR = "Size(kb)";
        final String SIZE_UDRLINE = "________";
        final String DATE_HDR = "Post Date ";
        final String DATE_UDRLINE = "__________";
        final String DESCRIPTION_HDR = "Description";
        final String DESC_UDRLINE = "___________";
        final String DEFAULT_PATCH_REPORT_TITLE = "SELECTED PATCHES";
        
        // osId is checked before any output is built; its platform decides whether the extra IR
        // flag column appears.
        InvalidFieldException.checkNotNull("osId",osId);
        OSId baseOSId = osId;

	StringBuffer strBuf = new StringBuffer();
            
	// An empty or null list still yields a titled section, with a single line as its body.
	if (patches == null || patches.size() == 0) {
	    strBuf.append("No patches selected." + NEWLINE);	    
	} else {
	    String patchHdr = PATCH_HDR;
	    // Column width is the larger of the header length (5 for "Patch") and the longest display
	    // string among the patches; for example ids of 10 characters give a width of 10.
	    int maxPatchIdFldLen = patchHdr.length();
	    int maxDisplayStr = IdentifiedHelper.getMaxDisplayENStringLen(patches);
	    if (maxDisplayStr > maxPatchIdFldLen)
		maxPatchIdFldLen = maxDisplayStr;
	    
	    // With that width of 10 the header becomes "Patch" plus five spaces, so the status header
	    // starts in the same column as every row's status.
	    if (patchHdr.length() < maxPatchIdFldLen) {
		// pad patch header to match length of largest patch id
		int numBlanks = maxPatchIdFldLen - patchHdr.length();
		String pad = createPad(numBlanks);
		patchHdr = patchHdr + pad;
	    }
	    // The underline is built from the padded header, one underscore per character, so it spans
	    // the whole column.
	    String patchUdrLine = "";
	    for (int i = 0; i < patchHdr.length(); i++) {
		patchUdrLine = patchUdrLine + "_";
	    }
	    
            // The platform must be non-null here, because equals is called on it directly.
            String platform = baseOSId.getPlatform();
            String flagsHdr = FLAGS_HDR;
            String flagsUdrline = FLAGS_UDRLINE;
            // Only the "openvms" platform gets the longer header that adds the IR column between
            // QR and D.
            if (platform.equals(OPENVMS)) {
                flagsHdr = OPENVMS_FLAGS_HDR;
                flagsUdrline = OPENVMS_FLAGS_UDRLINE;
            }
	    // The header order must match the order in which each row appends its cells below; moving
	    // a column means changing both places.
	    strBuf.append(patchHdr
		+ PAD 
		+ STATUS_HDR
		+ PAD 
                + flagsHdr
		+ PAD
		+ SIZE_HDR
		+ PAD
		+ DATE_HDR
		+ PAD
		+ DESCRIPTION_HDR
		+ NEWLINE);
	    strBuf.append(patchUdrLine
		+ PAD 
		+ STATUS_UDRLINE
		+ PAD 
		+ flagsUdrline
		+ PAD
		+ SIZE_UDRLINE
		+ PAD
		+ DATE_UDRLINE
		+ PAD 
		+ DESC_UDRLINE
		+ NEWLINE);
	    // Each element must be a Patch, since it is cast without a check.
	    Iterator iter = patches.iterator();
	    while (iter.hasNext()) {
		Patch desc = (Patch)iter.next();
		PatchId pid = desc.getPatchId();
		strBuf.append(pid.getDisplayString());
		// Right-pads the id to the column width computed above; a display string longer than the
		// width yields zero padding.
		int fldPadLen = maxPatchIdFldLen - pid.getDisplayString().length();
                for (int i = 0; i < fldPadLen; i++) {
                    strBuf.append(SPACE);
                }
                strBuf.append(PAD);
                // The status is written without padding, so the column alignment assumes
                // two-character status codes such as "GR".
                strBuf.append(desc.getStatus());

                // add warning flag if appropriate
                boolean hasWarning = desc.hasWarnings();
                // The warning letter follows the status directly, so "GR" with warnings reads
                // "GRW", matching the legend's "with Warnings" codes; without warnings three
                // spaces keep the width.
                if (hasWarning) {
                    strBuf.append("W  ");
                } else {
                    strBuf.append(PAD);
                }
                
                // add the rest of the flags
                    
                String flags = desc.getPresentationFlags();
                    
                // Each flag is found by searching for its letter anywhere in the presentation flag
                // string; a present flag writes letter plus space and an absent one writes two
                // spaces, keeping each cell two characters wide.
                if (flags.indexOf("C") > -1) {
		    strBuf.append("C ");
		} else {
		    strBuf.append("  ");
		}
                // R and M share one column, with R taking priority, so a string holding both shows
                // only "R".
                if (flags.indexOf("R") > -1) {
		    strBuf.append("R ");
                }
                else if (flags.indexOf("M") > -1) {
                strBuf.append("M ");
		}
		else {
		    strBuf.append("  ");
		}
                if (flags.indexOf("E") > -1) {
		    strBuf.append("E ");
		} else {
		    strBuf.append("  ");
		}
                // The flag letter "I" appears in the report as "SI ", three characters wide to sit
                // under the "SI" header; PAD fills the cell when it is absent.
                if (flags.indexOf("I") > -1) {
		    strBuf.append("SI ");
		} else {
		    strBuf.append(PAD);
		}
		// The quality rating is framed by single spaces to sit under "QR"; it is written as
		// returned, so ratings longer than one character shift the columns after it.
		strBuf.append(" " + desc.getRating(baseOSId) + " ");
                // The IR cell appears only for "openvms": "INSTALL_1" to "INSTALL_3" map to the
                // digits 1 to 3, any other value gives a blank, and a patch with no install rating
                // gets PAD so the row width stays the same.
                if (platform.equals(OPENVMS)) {
                   if (desc.hasInstallRating()) {
                       String installRating = desc.getInstallRating();
                       String installRatingFlag= " ";
                       if ("INSTALL_1".equals(installRating)) {
                          installRatingFlag = "1";
                       }
                       else if ("INSTALL_2".equals(installRating)) {
                          installRatingFlag = "2";
                       }
                       else if ("INSTALL_3".equals(installRating)) {
                          installRatingFlag = "3";
                       }
                       strBuf.append(" " + installRatingFlag + " ");
                   } else {
                       strBuf.append(PAD);
                   }
                }
		// The D column shows "Y" whenever the dependency list for this OS is non-empty, whether or
		// not those dependencies are satisfied.
		List dependents = desc.getDependencies(baseOSId);
		if (dependents != null && dependents.size() > 0) {
		    strBuf.append("Y");
		} else {
		    strBuf.append(" ");
		}
		strBuf.append(PAD);
		// Non-positive sizes print as "0"; shorter values are right-aligned to eight characters,
		// e.g. 1234 becomes four spaces then "1234", while longer values are not cut and push
		// later columns right.
		String pSize = "0";
		if (desc.getDeliveredSizeInKb() > 0) {
		    pSize = Long.toString(desc.getDeliveredSizeInKb());
		}
		if (pSize.length() < SIZE_HDR.length()) {
		    int numBlanks = SIZE_HDR.length() - pSize.length();
		    String pad = createPad(numBlanks);
		    pSize = pad + pSize;
		}
		strBuf.append(pSize + PAD);
		// A missing post date leaves an empty cell, so the description then starts right after the
		// size column's PAD.
		String pDate = "";
		if (desc.getPdate() != null) {
		    pDate = XMLHelper.getDateAsString(desc.getPdate());
		}
		strBuf.append(pDate + PAD);
		// The description is the last column and is not wrapped, so long texts make the line as
		// long as they are; getDescription must return non-null.
		String oneLiner = desc.getDescription().getText();
		strBuf.append(oneLiner + NEWLINE);
	    }
	    // The footer's total counts every list element, one row having been written per element.
	    strBuf.append(NEWLINE);
	    strBuf.append("Total patches: " + patches.size() + NEWLINE);
            strBuf.append(NEWLINE);
            strBuf.append("Note: for best results, print this report in landscape mode." + NEWLINE);
	}
	strBuf.append(NEWLINE);
        // A null or empty title falls back to the default; generateReport always passes null.
        String reportTitle = DEFAULT_PATCH_REPORT_TITLE;
        if (title != null && title.length() > 0) {
	    reportTitle = title;
        }
        // The title gets its own NEWLINE here so that callers can print title and body one after
        // the other.
        Pair rpt = new Pair(reportTitle + NEWLINE,
			    strBuf.toString());

      return rpt; 
    }
    
    /*
     * The following function generates a report from the list of aggregates
     * (hpux bundles/depots) passed in.
     *
     */
    public static Pair createAggregateReport(List aggregates, 
        OSId osId, String title) 
        throws PatchException {
        
        // The size header is nine characters here, so aggregate sizes are right-aligned to nine
        // rather than eight as in the patch report.
        final String revHdr = "Revision";
        final String revUdrLine = "________";
        final String SIZE_HDR = "Size (kb)";
        final String SIZE_UDRLINE = "_________";
        final String DESC_HDR = "Description";
        final String DESC_UDRLINE = "___________";
        final String DEFAULT_HPUX_BUNDLE_REPORT_TITLE = "SELECTED BUNDLES/DEPOTS";
        final String DEFAULT_AGGREGATE_REPORT_TITLE = "SELECTED AGGREGATES";
        final String HPUX = "hpux";

        // Unlike the patch report, a null platform is tolerated here and simply treated as not
        // "hpux".
        InvalidFieldException.checkNotNull("osId",osId);

        String platform = osId.getPlatform();
        boolean isHPUX = false;
        if (platform != null && platform.equalsIgnoreCase(HPUX)) {
            isHPUX = true;
        }

	StringBuffer strBuf = new StringBuffer();
        
	// The empty-list message and the column header follow the platform: "hpux" talks of
	// bundles/depots, every other platform of aggregates.
	if (aggregates == null || aggregates.size() == 0) {
            if (isHPUX) {
                strBuf.append("No bundles/depots selected." + NEWLINE);
            } else {
                strBuf.append("No aggregates selected." + NEWLINE);
            }
	} else {
            String aggrHdr = "Aggregates";
            if (isHPUX) {
                aggrHdr = "Bundle/Depot"; 
            }
	    // Column width is the larger of the header length and the longest display string, e.g.
	    // "Bundle/Depot" is 12 characters, so a longest id of 9 still gives width 12.
	    int maxBundleFldLen = aggrHdr.length();
	    int maxDisplayStr = IdentifiedHelper.getMaxDisplayENStringLen(aggregates);
	    if (maxDisplayStr > maxBundleFldLen)
		maxBundleFldLen = maxDisplayStr;
	    
	    if (aggrHdr.length() < maxBundleFldLen) {
		// pad bundle header to match length of largest bundle id
		int numBlanks = maxBundleFldLen - aggrHdr.length();
		String pad = createPad(numBlanks);
		aggrHdr = aggrHdr + pad;
	    }
	    // One underscore per character of the padded header, so the underline spans the full
	    // column.
	    String aggrUdrLine = "";
	    for (int i = 0; i < aggrHdr.length(); i++) {
		aggrUdrLine = aggrUdrLine + "_";
	    }
	    
	    strBuf.append(aggrHdr
		+ PAD 
		+ SIZE_HDR
		+ PAD
		+ DESC_HDR
		+ NEWLINE);
	    strBuf.append(aggrUdrLine
		+ PAD 
		+ SIZE_UDRLINE
		+ PAD
		+ DESC_UDRLINE
		+ NEWLINE);
	    // Each element must be an AggrContent; the row uses getDisplayEN, the same value measured
	    // for the column width.
	    Iterator iter = aggregates.iterator();
	    while (iter.hasNext()) {
		AggrContent aggr = (AggrContent)iter.next();
		String bundleDisplayStr = aggr.getDisplayEN();
		strBuf.append(bundleDisplayStr);
		// Padding is added only when the name is shorter than the column, so a name at full width
		// gets none.
		if ((maxBundleFldLen - bundleDisplayStr.length()) > 0) {
		    String pad = createPad(maxBundleFldLen - bundleDisplayStr.length());
		    strBuf.append(pad);
		}
                strBuf.append(PAD);

		// Sizes that are not positive print "0"; others are right-aligned to the nine-character
		// size header, e.g. 56 becomes seven spaces then "56".
		String size = "0";
		if (aggr.getDeliveredSizeInKb() > 0) {
		    size = Long.toString(aggr.getDeliveredSizeInKb());
		}
		if (size.length() < SIZE_HDR.length()) {
		    int numBlanks = SIZE_HDR.length() - size.length();
		    String pad = createPad(numBlanks);
		    size = pad + size;
		}
		strBuf.append(size + PAD);
		String desc = aggr.getDescription().getText();
		strBuf.append(desc + NEWLINE);
                    
	    }
	}
	strBuf.append(NEWLINE);
        // The default title follows the same "hpux" test as the header, and a non-empty caller
        // title replaces either default.
        String reportTitle = DEFAULT_HPUX_BUNDLE_REPORT_TITLE;
        if (!isHPUX) {
            reportTitle = DEFAULT_AGGREGATE_REPORT_TITLE;
        }
        if (title != null && title.length() > 0) {
	    reportTitle = title;
        }
        Pair rpt = new Pair(reportTitle + NEWLINE,
			    strBuf.toString());
      
        return rpt;
    }
    
    /**
     * Builds the parenthetical naming the aggregate that holds a patch, e.g. "(contained in depot
     * " plus the depot's display name plus ")"; HPUXPatchBundle is tested before Depot, and any
     * other AggrContent is called an aggregate.
     */
    private static String containedIn(AggrContent aggr) {
        final String BUNDLE_INCLUDES_PRE = "(contained in bundle ";
        final String DEPOT_INCLUDES_PRE = "(contained in depot ";
        final String AGGREGATE_INCLUDES_PRE = "(contained in aggregate ";
        final String BUNDLE_INCLUDES_POST = ")";
      
        String itemSpecificPre = AGGREGATE_INCLUDES_PRE;
        if (aggr instanceof HPUXPatchBundle) {
            itemSpecificPre = BUNDLE_INCLUDES_PRE;
        } else if (aggr instanceof Depot) { 
            itemSpecificPre = DEPOT_INCLUDES_PRE;
        }
	return itemSpecificPre + aggr.getDisplayEN() + BUNDLE_INCLUDES_POST;
    }
   
    public static Pair createDependencyReport(List patches, 
					      List aggregates, 
					      OSId osId, 
					      List installedPatches,
                                              String title )
        throws PatchException {
        // Lists, for each selected patch with dependencies, each dependency as resolved:
        // installed, selected, covered by a selected aggregate, or unresolved, wrapped to
        // 80-character lines.
        final String PATCH_INSTALLED = "(Patch installed)";
        final String DEFAULT_DEP_REPORT_TITLE = "DEPENDENCIES";
        final String DEP_UNRESOLVED = "(unresolved)";

        boolean dependenciesExist = false;
        // One CBO instance is created and reused for every lookup of this report.
        IPatchCBO pcbo = PatchCBO.create();

        InvalidFieldException.checkNotNull("osId",osId);
        OSId baseOSId = osId;

	StringBuffer strBuf = new StringBuffer();
        // line buffers represent individual lines in the dependency output
	ArrayList lines = new ArrayList();
        // Holds the display strings already written for the current patch, so that two
        // dependencies resolving to the same patch, e.g. both superseded by one installed patch,
        // are listed only once per patch.
        List depsListedSoFar = new Vector(); 

        /*
         * For each patch find all of its dependencies and see if they are in
         * the set of selected patches, included in the set of aggregates
         * selected, or installed on the system.  For unresolved dependencies,
         * display the patch id.
         */
	Iterator iter = patches.iterator();
        while (iter.hasNext()) {
            Patch desc = (Patch)iter.next();
            PatchId pid = desc.getPatchId();
            // Dependency ids are resolved to Patch objects through getPatches, which drops ids the
            // CBO cannot find, so such dependencies never reach the report.
            List depids = desc.getDependencies(baseOSId);
            List dependents = getPatches(depids,baseOSId);
	    // Cleared per patch, so the same dependency may still appear under several patches.
	    depsListedSoFar.clear();
        
            if (dependents != null && dependents.size() > 0) {
                dependenciesExist = true;
                // This local shadows the field of the same name and has the same value, 0.
                final int AUTO_CALC = 0;
                String pidStr = pid.getDisplayString();
                // FORCE_NEWLINE starts every patch's entry on a fresh line, even if the previous
                // line has room.
                lines = appendToLineArray(lines,
                                          pidStr + ": ",
                                          FORCE_NEWLINE,
                                          AUTO_CALC);
                // The indent equals the "pid: " prefix length, so wrapped lines line up under the
                // first dependency; an id of 10 characters gives 12 spaces.
                int padSize = pidStr.length() + 2;
                int depCount = 0;
		Iterator depIter = dependents.iterator();
		while (depIter.hasNext()) {
		    Patch dependent = (Patch)depIter.next();
                    String depPid = dependent.getPatchId().getDisplayString();
                    StringBuffer depInfo = new StringBuffer();
		    boolean depResolved = false;
                    
                    // determine if the dependent patch is already installed
                    if (installedPatches != null 
                        && installedPatches.size() > 0) {
                        // The helper returns the matching patch, which may be a successor of the
                        // dependency rather than the dependency itself, and its name is the one
                        // shown.
                        Patch installedPatch = PatchCBOHelper.containsPatchOrSuccessor(
                                                                        pcbo, 
                                                                        dependent,
                                                                        installedPatches, 
                                                                        baseOSId);
                        if (installedPatch != null) { 
                            depResolved = true;
                            String depDisplayStr = installedPatch.getDisplayEN();
                            // The continue skips the duplicate before depCount is incremented, so
                            // no stray comma is written for it.
                            if (depsListedSoFar.contains(depDisplayStr)) {
                                continue;
                            }
                            depsListedSoFar.add(depDisplayStr);
                            depInfo.append(depDisplayStr + " ");
                            depInfo.append(PATCH_INSTALLED);
                        }
                    }
                    
		    
		    // Only reached when no installed patch covers the dependency; the selected patch list
		    // is searched next, again allowing a successor.
		    if (depResolved == false) {
			// determine if dependent patch has been selected
			Patch recommendedPatch = PatchCBOHelper.containsPatchOrSuccessor(
                                                                    pcbo,
                                                                    dependent,
                                                                    patches,
                                                                    baseOSId);
                        if (recommendedPatch != null) {
			    depResolved = true;
                            String depDisplayStr = recommendedPatch.getDisplayEN();
                            if (depsListedSoFar.contains(depDisplayStr)) {
                                continue;
                            }
                            depsListedSoFar.add(depDisplayStr);
                            depInfo.append(depDisplayStr);
                        } else {
			    // determine if dependent patch is contained in
			    // selected bundles/depots
                            
                            AggrContent aggr = PatchCBOHelper.coversPatchOrSuccessor(
                                                                pcbo, 
                                                                dependent, 
                                                                aggregates, 
                                                                baseOSId);
                            
                            if (aggr != null) {
                                Patch patchInAggregate;
				patchInAggregate = PatchCBOHelper.coversPatchOrSuccessor(
							     pcbo,
							     dependent,
							     aggr,
							     baseOSId);
				// If no patch is found inside the chosen aggregate, depResolved stays false and
				// the dependency falls through to the unresolved text.
				if (patchInAggregate != null) {
				    depResolved = true;
                                    String depDisplayStr = patchInAggregate.getDisplayEN();
                                    if (depsListedSoFar.contains(depDisplayStr)) {
                                        continue;
                                    }
                                    depsListedSoFar.add(depDisplayStr);
                                    depInfo.append(depDisplayStr + " ");
				    depInfo.append(containedIn(aggr));
				}
                            }
                        }
                    }
                    
                    // An unresolved entry shows the dependency's own id, not a successor's,
                    // followed by "(unresolved)".
                    if (depResolved == false) {
                        depInfo.append(depPid + " " + DEP_UNRESOLVED);
		    }
                    String depStr = depInfo.toString();

                    // The post-increment means the first dependency gets no comma; later ones
                    // first force ", " onto the current line even past 80 characters, so a comma
                    // never starts a wrapped line.
                    if (depCount++ > 0) {
                        // add a comma after the previous dependency
                        final int APPEND_TO_CURRENT = 2;
                        lines = appendToLineArray(lines,
                                                  ", ",
                                                  APPEND_TO_CURRENT,
                                                  AUTO_CALC);
                    }
                    // The dependency text wraps by width: if it would push the last line past 80
                    // characters, it starts a new line indented by padSize.
                    lines = appendToLineArray(lines,
                                              depStr,
                                              AUTO_CALC,
                                              padSize);
		}
            }
	}
       
        // Patches without dependencies add no lines, so the message appears only when none of the
        // patches has any.
        if (lines.size() > 0) {
            Iterator iter1 = lines.iterator();
            while (iter1.hasNext()) {
                StringBuffer line = (StringBuffer)iter1.next();
                strBuf.append(line.toString() + NEWLINE);
            }
        } else {
	    strBuf.append("No dependent patches required." + NEWLINE);
        }
	
	strBuf.append(NEWLINE);
	
        String reportTitle = DEFAULT_DEP_REPORT_TITLE;
        if (title != null && title.length() > 0) {
	    reportTitle = title;
        }

        Pair rpt = new Pair(reportTitle + NEWLINE,
			    strBuf.toString());
        
        return rpt;
    }
    
   /**
    * Follows the replacement chain from start through getReplacement until it returns null,
    * remembering the last patch on the chain that is selected (second element null) or contained
    * in an aggregate (second element that aggregate). For example, with A replaced by B and B by
    * C, B selected and C in aggregate X, the result is (C, X). If nothing on the chain matches,
    * the result is (start, null); when several aggregates contain one patch, the last in the list
    * wins.
    */
   private static Pair findLastOnChain(IPatchCBO pcbo,
                                        Patch start, 
                                        List patches,
                                        List aggregates,
                                        OSId baseOSId)
        throws PatchException {
        try {
	    Pair res = new Pair(start,null);
            while (start != null) {
		if (patches.contains(start)) {
		    res = new Pair(start,null);
		} else {
                    PatchId pid = start.getPatchId();
                    Iterator iter = aggregates.iterator();
                    while (iter.hasNext()) {
                        AggrContent aggrContent = (AggrContent)iter.next();
                        if (aggrContent.contains(pid)) {
                            res = new Pair(start,aggrContent);
                        }
                    }
		} 
		start = pcbo.getReplacement(start,baseOSId);
	    } 
   
	    return res;
        } 
        catch (RemoteException ex) {
            // A remote failure during the chain walk is rethrown as a WrappedException carrying
            // this method's name.
            throw new WrappedException("system", "PatchReportHelper.findLastOnChain",ex);
        }
    }
    
    /**
     * Returns indented lines telling how a warned patch is answered: by a later included
     * successor, by an installed patch, or both; returns null when neither applies.
     */
    private static String resolveWarning(Patch bad,
                                         List patches,
                                         List aggregates,
                                         OSId osId,
                                         List installedPatches)
        throws PatchException {
        
	StringBuffer strBuf = new StringBuffer();
	IPatchCBO pcbo = PatchCBO.create();
        // The chain search covers both selected patches and aggregate contents, so the successor
        // reported may come from a bundle or depot.
        Pair lastinc = findLastOnChain(pcbo,bad,patches,aggregates,osId);
        Patch last = (Patch)lastinc.getFirst();
	// The reference comparison means a successor line is written only when a later patch than the
	// warned one is included; if the warned patch is itself the last, nothing is written here.
	if (last != null && last != bad) {
	    strBuf.append(PAD);
            strBuf.append(SUC + " ");
	    strBuf.append(last.getDisplayEN() + " ");
	    if (last.hasWarnings()) {
                strBuf.append("(with Warnings) ");
            }
            // A non-null aggregate means the successor was found only inside that aggregate, which
            // is then named after it.
            AggrContent aggr = (AggrContent)lastinc.getSecond();
            if (aggr != null) {
		strBuf.append(containedIn(aggr) + " ");
	    }
	    strBuf.append("is included" + NEWLINE);
	}
	// Installed patches are searched for the last included patch or a successor of it, not the
	// warned patch itself.
	Patch installed = PatchCBOHelper.containsPatchOrSuccessor(pcbo,last,installedPatches,osId);
        if (installed != null) {
	    strBuf.append(PAD);
            // When the installed match differs from the searched patch it is a successor, so it
            // gets the "Successor" prefix.
            if (installed != last)
                strBuf.append(SUC + " ");
	    strBuf.append(installed.getDisplayEN());
	    strBuf.append(" already installed" + NEWLINE);
	}
      
        // Returning null rather than an empty string lets the callers skip appending.
        if (strBuf.length() == 0) {
            return null;
        }
        
	return strBuf.toString();
    }
    
   
    /**
     * Lists each patch with warnings, first among selected patches and then among patches
     * contained in selected aggregates, each followed by what resolveWarning found; the patches
     * and aggregates lists must be non-null since their iterators are taken directly.
     */
    public static Pair createWarningReport(List patches, 
                                           List aggregates,
                                           OSId osId,
                                           List installedPatches)
        throws PatchException {
        
	StringBuffer strBuf = new StringBuffer();

        OSId baseOSId = osId;

        /*
         * For each patch in the patch list and aggregate content list,
         * resolve any warnings and display information about them
         */
	Iterator iter = patches.iterator();
        while (iter.hasNext()) {
            Patch desc = (Patch)iter.next();
            // Patches without warnings add nothing, so a list with none yields the fallback
            // message below.
            if (!desc.hasWarnings()) {
                continue;
            }
            
            PatchId pid = desc.getPatchId();

            strBuf.append("Patch " + pid.getDisplayString() + 
                          " has a Warning" + NEWLINE);
            String resolve = resolveWarning(desc,
                                            patches,
                                            aggregates,
                                            baseOSId,
                                            installedPatches);
            if (resolve != null) {
                strBuf.append(resolve);
            }
	}

	Iterator iter1 = aggregates.iterator();
        while (iter1.hasNext()) {
            AggrContent aggr = (AggrContent)iter1.next();

            aggr.getDisplayEN();
            // Aggregate contents are ids, resolved to Patch objects through getPatches, so ids the
            // CBO cannot find are skipped.
            List ids = aggr.getRealContains();
            List pds = getPatches(ids,baseOSId);
            Iterator piter = pds.iterator();
            while (piter.hasNext()) {
                Patch desc = (Patch)piter.next();
                if (!desc.hasWarnings()) {
                    continue;
                }
                
                PatchId pid = desc.getPatchId();
                
                // The line names the aggregate holding the patch, so one patch contained in two
                // selected aggregates is reported twice.
                strBuf.append("Patch " + pid.getDisplayString() + " " +
                              containedIn(aggr) +
                              " has a Warning" + NEWLINE);
                String resolve = resolveWarning(desc,
                                                patches,
                                                aggregates,
                                                baseOSId,
                                                installedPatches);
                if (resolve != null) {
                    strBuf.append(resolve);
                }
            }
	}
        
        // The fallback is written only when neither pass wrote anything.
        if (strBuf.length() == 0) {
	    strBuf.append("No patches with warnings found." + NEWLINE);
        }
        
	strBuf.append(NEWLINE);

        Pair rpt = new Pair("WARNINGS" + NEWLINE,
                            strBuf.toString());
        
     
        return rpt;
    }
    /*
     * The following method appends new information to a list of individual
     * lines (StringBuffer objects) and returns the updated line array.
     * 
     * @param lines the array of lines to be updated
     * @param newInfo the string to consider appending
     * @param specialControl values:
     *                       (0) AUTO_CALC - automatically check for wrapping
     *                       (1) FORCE_NEWLINE - add to new line, even if there's room on current
     *                       (2) APPEND_TO_CURRENT - force newInfo to be appended to current line
     *                                              regardless of space considerations
     * @param padForNewLine if a new line is required the new line will be padded
     *                      with this size
     */
   private static ArrayList appendToLineArray(ArrayList lines,
                                              String newInfo, 
                                              int specialControl,
                                              int padForNewLine) {
        // The list passed in is changed in place and also returned. A new line holding
        // padForNewLine spaces and then newInfo is added when the list is empty, when
        // FORCE_NEWLINE is given, or when the text does not fit. For example, a last line of 75
        // characters and 8 new characters give 83, which is over the limit, so a new line starts.
        boolean appendedToLastLine = false;
        final int MAX_LINE_WIDTH = 80;
        
        int size = lines.size();
        // An empty list always gets a new line, even under APPEND_TO_CURRENT.
        if (specialControl != FORCE_NEWLINE && size > 0) { 
            StringBuffer lastLine = (StringBuffer)lines.get(size - 1);
            // APPEND_TO_CURRENT skips the width test, so lines can exceed 80; text is never split,
            // so a padded new line may also exceed 80.
            if (lastLine.length() + newInfo.length() <= MAX_LINE_WIDTH
                || specialControl == APPEND_TO_CURRENT) {
                lastLine.append(newInfo);
                appendedToLastLine = true;
            }
        }
        if (! appendedToLastLine) {
            StringBuffer currentLine = new StringBuffer();
            currentLine.append(createPad(padForNewLine));
            currentLine.append(newInfo);
            lines.add(currentLine);
        }
        return lines;
    }
    
    /**
     * Builds the legend body explaining each column of the patch report, with the IR entry only
     * for the "openvms" platform, under the title "LEGEND_NOTES".
     */
    public static Pair createReportLegend(OSId osId) throws PatchException {
        InvalidFieldException.checkNotNull("osId",osId);

	StringBuffer strBuf = new StringBuffer();
        InvalidFieldException.checkNotNull("osId",osId);
        OSId baseOSId = osId;
        final String platform = baseOSId.getPlatform();
        // This local shadows the field of the same name and holds the same value.
        final String OPENVMS = "openvms";

	// Entries end in DOUBLE_NEWLINE to leave a blank line between them; continuation lines inside
	// an entry end in a single NEWLINE.
	strBuf.append("Patch - patch ID" + DOUBLE_NEWLINE);
	strBuf.append("St - The patch status which will contain one of the following values:" + DOUBLE_NEWLINE);
	strBuf.append("   GR - General Release" + DOUBLE_NEWLINE);
	strBuf.append("   SR - Special Release" + DOUBLE_NEWLINE);
	strBuf.append("   GS - General Superseded" + DOUBLE_NEWLINE);
	strBuf.append("   SS - Special Superseded" + DOUBLE_NEWLINE);
	strBuf.append("   GRW - General Release with Warnings" + DOUBLE_NEWLINE);
	strBuf.append("   SRW - Special Release with Warnings" + DOUBLE_NEWLINE);
	strBuf.append("   GSW - General Superseded with Warnings" + DOUBLE_NEWLINE);
	strBuf.append("   SSW - Special Superseded with Warnings" + DOUBLE_NEWLINE);
	strBuf.append("C - Critical - a \"C\" patch fixes a critical problem." +DOUBLE_NEWLINE);
	strBuf.append("R - Reboot - a \"R\" indicates a reboot is required; a \"M\" indicates a reboot may " + NEWLINE);
	strBuf.append("be required under some circumstances (Example: the affected module is loaded)." + DOUBLE_NEWLINE);
	strBuf.append("E - Enhancement - contains no defect fixes, only enhancements." + DOUBLE_NEWLINE);
	strBuf.append("SI - Special instructions/Other dependencies - A patch that requires actions at patch " + NEWLINE);
	strBuf.append("installation beyond the standard patch instructions and/or has dependencies other " + NEWLINE);
	strBuf.append("than OS releases, product releases and patches. " + DOUBLE_NEWLINE);
	strBuf.append("QR - Quality Rating - the confidence level associated with the patch (either 1," + NEWLINE);
	strBuf.append("2, or 3 with 3 being the highest confidence level)." + DOUBLE_NEWLINE);
        // The IR entry follows the patch report, which also adds that column only for this
        // platform.
        if (platform.equals(OPENVMS)) {
           strBuf.append("IR - Installation Rating - Installation ratings for OpenVMS are defined as follows:" + DOUBLE_NEWLINE);
           strBuf.append("   Installation rating 1 - These patches correct critical problems and are" + NEWLINE);
           strBuf.append("   intended to be installed on all OpenVMS systems in the currently selected" + NEWLINE);
           strBuf.append("   context." + DOUBLE_NEWLINE);
           strBuf.append("   Installation rating 2 - These patches contain changes related to optional" + NEWLINE);
           strBuf.append("   hardware or software features. They are intended to be installed on all" + NEWLINE);
           strBuf.append("   OpenVMS systems in the currenty selected context that contain the features" + NEWLINE);
           strBuf.append("   mentioned in the patch description." + DOUBLE_NEWLINE);
           strBuf.append("   Installation rating 3 - These patches contain non-critical changes. They are" + NEWLINE);
           strBuf.append("   intended to be installed on all systems in the currently selected context" + NEWLINE);
           strBuf.append("   that are experiencing the problems described. They also can be installed" + NEWLINE);
           strBuf.append("   proactively." + DOUBLE_NEWLINE);
        }
	strBuf.append("D - Dependencies - a \"Y\" indicates the patch has dependencies that must be " + NEWLINE);
	strBuf.append("installed with the patch." + DOUBLE_NEWLINE);
        strBuf.append("Post date - the date the patch was made available from the ITRC." + DOUBLE_NEWLINE);
	strBuf.append("Description - a short description of the patch. For more information, see the" + NEWLINE);
	strBuf.append("text file associated with the patch." +   DOUBLE_NEWLINE);
        
        Pair rpt = new Pair("LEGEND_NOTES" + NEWLINE,
			    strBuf.toString());
      
        return rpt;
    }
 
    /**
     * createDivider generates the report entry that appears in the middle
     * of the report, between the report and the patch summary list
     *
     **/
    public static Pair createDivider() {
	// The divider has an empty title, so printing it adds only a blank line and the 80-character
	// "Cut" line followed by a newline.
	StringBuffer strBuf = new StringBuffer();
        strBuf.append(NEWLINE);
	strBuf.append("--------------------------------------Cut---------------------------------------");
	strBuf.append(NEWLINE);
        Pair rpt = new Pair("",strBuf.toString());

        return rpt;
    }
    
    /**
     * Writes fixed usage text, then the selected patch ids separated by single spaces and wrapped
     * to at most 80 characters per line, under the title "PATCH LIST".
     */
    public static Pair createPatchList(List patches) throws PatchException {
        // create the patch list portion of the report
	StringBuffer strBuf = new StringBuffer();
	strBuf.append("The below patch list provides a summary of all selected patches. You can paste" + NEWLINE);
	strBuf.append("this list into data entry fields in the application to take delivery of these" + NEWLINE);
	strBuf.append("patches." + NEWLINE);
	strBuf.append(NEWLINE);
	strBuf.append("*You can paste this list into the patch id field on the search page." +
		      NEWLINE);
	strBuf.append(NEWLINE);
	strBuf.append("*You can also include this list in an assessment profile and run an assessment." +
		      NEWLINE);
	strBuf.append(NEWLINE);
	final int MAX_LINE_WIDTH = 80;
	String currentLine = "";
	boolean firstItemInLine = true;
	Iterator iter = patches.iterator();
	while (iter.hasNext()) {
	    Patch desc = (Patch)iter.next();
	    PatchId pid = desc.getPatchId();
	    String pidStr = pid.getDisplayString();
	    // The width check counts the separating space only when the line is non-empty; e.g. a
	    // 75-character line and a 10-character id give 75 + 1 + 10 = 86, so the line is written
	    // out and the id starts the next one.
	    if (currentLine.length() + (currentLine.length() > 0 ? SPACE.length() : 0)
		+ pidStr.length() <= MAX_LINE_WIDTH) {
		if (currentLine.length() > 0) {
		    currentLine = currentLine + SPACE;
		}
		currentLine = currentLine + pidStr;
	    }
	    else {
		strBuf.append(currentLine + NEWLINE);
		currentLine = pidStr;
	    }
	}
	// Flushes the last partial line; with an empty patch list the body holds only the usage text.
	if (currentLine != null && currentLine.length() > 0) {
	    strBuf.append(currentLine + NEWLINE);
	}
        
        Pair rpt = new Pair("PATCH LIST" + NEWLINE,
		    strBuf.toString());
       
        return rpt;
    }

   /**
    * Builds the system information section from the description's dates and OS id and the system's
    * model description; both arguments are checked for null first.
    */
   public static Pair createSystemReport(IPatchSystem patchSystem,
                                         PatchSystemDescription psd)
       throws PatchException {
        final String INDENT = "  ";
        
        InvalidFieldException.checkNotNull("patchSystem",patchSystem);
        InvalidFieldException.checkNotNull("psd",psd);

        StringBuffer strBuf = new StringBuffer();
                                             
        String displayStr = psd.getDisplayString();
        String createDate = "None";
        String updateDate = "None";
        String assessDate = "None";
        // Dates use the default locale's LONG date and time format; any missing date prints as
        // "None".
        DateFormat dateFmt = DateFormat.getDateTimeInstance(DateFormat.LONG,
                                                            DateFormat.LONG);
        Date createC = psd.getCreationDate();
        Date updateC = psd.getUpdateDate();
        Date assessC = psd.getAssessmentDate();
        if (createC != null) {
            createDate = dateFmt.format(createC);
        }
        if (updateC != null) {
            updateDate = dateFmt.format(updateC);
        }
        if (assessC != null) {
            assessDate = dateFmt.format(assessC);
        }
        OSId osId = psd.getOSId();
        // The array from getPHWOS is read as platform, hardware and OS at indexes 0 to 2, so it
        // must hold at least three elements.
        String[] phos = osId.getPHWOS();
        String platform = phos[0]; 
        String hw =   phos[1];
        String os = phos[2];
        
        strBuf.append("System: " + displayStr + NEWLINE);
        strBuf.append("Upload date: " + updateDate + NEWLINE);
        strBuf.append("Last assessment: " + assessDate + NEWLINE);
        strBuf.append("Platform: " + platform + NEWLINE);
        strBuf.append("OS revision: " + os + NEWLINE);
        
        
        String modelInfo = patchSystem.getModelDesc();
        strBuf.append("Model: " + modelInfo + NEWLINE);
        
        Pair rpt = new Pair("SYSTEM INFORMATION" + NEWLINE,
                            strBuf.toString());
        
        return rpt;
    }
    
    /**
     * Builds the fallback header used when no system is given, e.g. "These items are for: " then
     * the platform and the hardware/OS string, then a blank line.
     */
    public static Pair createHdrReport(OSId osId)
        throws PatchException {
        InvalidFieldException.checkNotNull("osId",osId);
        OSId baseOSId = osId;
        
	StringBuffer strBuf = new StringBuffer();
        
        String platform = osId.getPlatform();
        String hwOS = osId.getHWOS();
        strBuf.append(platform + " " + hwOS + DOUBLE_NEWLINE);
        
        Pair rpt = new Pair("REPORT DESCRIPTION" + NEWLINE,
                            "These items are for: " + strBuf.toString());
        
        return rpt;
    }
    
    /**
     * Returns padSize spaces; zero or a negative size gives an empty string, which lets callers
     * pass a raw difference of lengths.
     */
    private static String createPad(int padSize) { 
	String pad = "";
	for (int i = 0; i < padSize; i++) {
	    pad = pad + SPACE;
	}
        return pad;
    }
    
 
    /**
     * Resolves ids through locatePatchIds and loads only those found; ids not found are ignored,
     * and an empty Vector is returned when none match.
     */
    private static List getPatches(List patchIds, OSId baseOSId)
        throws PatchException {
        List patches = new Vector();
        try {
            IPatchCBO patchCBO = PatchCBO.create();
            CBOSearchResult cbosr = patchCBO.locatePatchIds(patchIds, baseOSId);
            cbosr.getNotFound();
            List found = cbosr.getFound();
            if (found != null && found.size() > 0) {
                patches = patchCBO.getPatches(found);
            }

            return patches;

        }
        catch (RemoteException ex) {
   	    // Remote failures are rethrown as WrappedException with the context "patchIdsToPatchs".
   	    throw new WrappedException("system", "patchIdsToPatchs", ex);
        }
    }
    
    /**
     * Builds the full report document for the given OS: ids are resolved to objects first, then
     * each section is built and added in print order.
     */
    public static Doc generateReport(OSId osId,
                                     List patchIds,
                                     List bundleIds,
                                     IPatchSystem system,
                                     PatchSystemDescription psd)
        throws PatchException {
        
        final String HPUX = "hpux";
        Pair hdrSection;
        Pair sysSection;
        Pair patchSection;
        Pair aggrSection;
        Pair depSection;
        Pair warnSection;
        Pair legendSection;
        Pair divSection;
        Pair patchListSection;

        // The order of additions to this Vector is the order in which the sections appear in the
        // document.
        Vector sections = new Vector(); 

        // make sure there is a selected OSId
        InvalidFieldException.checkNotNull("osId",osId);
        OSId baseOSId = osId;

        // Empty Vectors as defaults mean every section builder gets non-null lists even when no
        // ids or system are given.
        List patches = new Vector();
	List aggrContentList = new Vector();
        List installedPatches = new Vector();
        
        /*
         * Convert patch and aggregate ids to patches and
         * aggregates (aggr contents).
         */
        try {
            if (patchIds != null && patchIds.size() > 0) {
                IPatchCBO patchCBO = PatchCBO.create();
                // The argument is cast to Vector, so a patchIds list of any other List type throws
                // ClassCastException.
                patches = patchCBO.getPatches((Vector)patchIds);
            }
            if (bundleIds != null && bundleIds.size() > 0) {
                IAggregateCBO aggregateCBO = AggregateCBO.create();
                aggrContentList = aggregateCBO.getAggrContents(bundleIds);
            }
            // Installed patches are loaded only when a system is given; otherwise dependency and
            // warning checks never find an installed match.
            if (system != null) {
                List installedPatchIds = system.getAllInstalledPatches();
                installedPatches = getPatches(installedPatchIds,baseOSId);
            }
        }
        catch (RemoteException ex) {
   	    throw new WrappedException("system", "patchIdsToPatchs", ex);
        }
        
        // The system section needs both the system and its description; with either missing, the
        // shorter OS header is used instead.
        if (system != null && psd != null) {
            sysSection = createSystemReport(system,psd);
            sections.add(sysSection);
        } else {
            hdrSection = createHdrReport(baseOSId);
            sections.add(hdrSection);
        }
                                    
        // create the aggregate portion of the report
        aggrSection = createAggregateReport(aggrContentList,osId,null);
        sections.add(aggrSection);

        // create the patch portion of the report
        patchSection = createPatchReport(patches,osId,null);
        sections.add(patchSection);
        
        // create the dependency portion of the report
        depSection = createDependencyReport(patches,
                                            aggrContentList,
                                            osId,
                                            installedPatches,
                                            null);
        sections.add(depSection);
        
        // create the warning portion of the report
        warnSection = createWarningReport(patches,
                                          aggrContentList,
                                          osId,
                                          installedPatches);
        sections.add(warnSection);
	
	// create the legend portion of the report
	legendSection = createReportLegend(osId);
        sections.add(legendSection);
		    
        // create the divider line
	divSection = createDivider();
        sections.add(divSection);
	    
        // create the patch list portion of the report
        patchListSection = createPatchList(patches);
        sections.add(patchListSection);
	    
	// create the report as a single document
        SimpleSectionedDocImpl rptDoc = new SimpleSectionedDocImpl(sections);
        
        // The header and title are message keys resolved through LText, not literal text.
        LText header = new LText(PATCH_TX_PATCH_REPORT_HDR,null);
        LText title = new LText(PATCH_TX_PATCH_REPORT_TITLE,null);
        
       
        // The document gets the id "Patch Report" with "txt" as its format, matching the
        // plain-text content of the sections.
        Doc dd = new Doc(new DocId("Patch Report"),
                         "Report",
                         "txt",
                         false,
                         header,
                         title,
                         null,
                         rptDoc); 
	dd.setDocImpl(rptDoc);
	
	return dd;
    }
    
}
