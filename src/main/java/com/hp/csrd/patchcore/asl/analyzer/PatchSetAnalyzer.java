package com.hp.csrd.patchcore.asl.analyzer;

import com.hp.csrd.patchcore.cbo.bean.patch.IPatchCBO;
import com.hp.csrd.patchcore.cbo.bean.patch.PatchCBO;
import com.hp.csrd.patchcore.cbo.bean.patch.PatchCBOHelper;
import com.hp.csrd.patchcore.cbo.strategy.PatchStrategy;
import com.hp.csrd.patchcore.common.aggr.AggrContent;
import com.hp.csrd.patchcore.common.aggr.HPUXPatchSetId;
import com.hp.csrd.patchcore.common.analysis.AnalysisResults;
import com.hp.csrd.patchcore.common.analysis.AnalyzerHelper;
import com.hp.csrd.patchcore.common.analysis.issue.InstalledMissingPatchFromSet;
import com.hp.csrd.patchcore.common.analysis.issue.PatchIssue;
import com.hp.csrd.patchcore.common.context.OSId;
import com.hp.csrd.patchcore.common.id.IDComparator;
import com.hp.csrd.patchcore.common.id.IdentifiedComparator;
import com.hp.csrd.patchcore.common.id.IdentifiedHelper;
import com.hp.csrd.patchcore.common.patch.Patch;
import com.hp.csrd.patchcore.common.system.IPatchSystem;
import com.hp.csrd.patchcore.common.target.TargetSystem;
import com.hp.csrd.patchcore.exception.IssueException;
import com.hp.csrd.patchcore.exception.PatchException;
import com.hp.csrd.patchcore.exception.WrappedException;
import com.hp.csrd.patchcore.util.Pair;
import com.hp.csrd.patchcore.util.Triple;
import com.hp.csrd.patchcore.util.log.PatchLog;
import com.hp.csrd.patchcore.util.xml.XMLHelper;

import java.rmi.RemoteException;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

/**
 * Turns each patch set named on the target into per-patch issues (analyze) or a readable text
 * report (reportDetails).
 */
public class PatchSetAnalyzer extends PatchSystemAnalyzerBase {
    public static final String rcsHeader = 
    		"$Header: /PatchCore/src/com/hp/csrd/patchcore/asl/analyzer/PatchSetAnalyzer.java 38 2006/06/29 17:18:49 -0600 devuser $";

	// constants used for formatting output
	private static final String PS_PATCH = "Patch set patch";
	private static final String PS_PATCHES = "Patch set patches";
    private static final String PS_PATCHES_REC = "Patch set patches recommended:"; 
	private static final String PS_PATCHES_NOT_APPLIC = "Patch set patches not applicable:"; 
	private static final String NO_PATCHSETS_SPECIFIED = "* no patch sets specified *";
	private static final String REC_DETAILS = "PatchSet Patch Analyzer Details";
	private static final String REC_SUMMARY = "Patches recommended by PatchSetPatchAnalyzer (summary):";
	
    public PatchSetAnalyzer() {
        super(PatchSystemAnalyzerFactory.PATCHSET_PATCH_ANALYZER);
    }
    
	/**
	 * Returns an empty vector when the target names no patch sets. Otherwise it adds one
	 * InstalledMissingPatchFromSet per applicable patch, plus any issue carried by an
	 * IssueException.
	 */
	public Vector analyze(boolean canSeeAllPatches, IPatchSystem ps, TargetSystem target) throws PatchException {
		PatchLog.logDebug(this,"PatchSetAnalyzer:analyze");
		
		Vector result = new Vector();
	    
		Vector tPSIds = target.getPatchSetIds();
		if (tPSIds==null || tPSIds.size()==0) return result;
		
		try {
			PatchStrategy strategy = AnalystHelper.getRecStrategy(canSeeAllPatches,target);
			for(Iterator it=tPSIds.iterator();it.hasNext();) {
				HPUXPatchSetId psid = (HPUXPatchSetId)it.next();
				List patchSet = null;
				
				try {
					// The "IPATCH:" prefix makes PatchSetManager load the set by its contents. The
					// manager strips the prefix and colon again.
					HPUXPatchSetId iPSetId = new HPUXPatchSetId("IPATCH:"+psid.toString());
					Triple t = PatchSetManager.getInstance().getPatchSet(iPSetId,ps, strategy, target.getApplicMode());		
					patchSet = (List)t.getSecond();
				}
				catch(PatchException e) {
					// Only an IssueException with a non-null issue is reported, tagged with this
					// analyzer's id. Any other PatchException leaves patchSet null, so that set
					// adds nothing and the loop moves on.
					if (e instanceof IssueException) {
						IssueException ie = (IssueException)e;
						PatchIssue pi = ie.getPatchIssue();
						if (pi!=null) {
							pi.setAnalyzerId(getPatchAnalyzerId());
							result.addElement(pi);
						}
					}
				}
				
				// every applicable patch of the set is reported as missing from the system
				if (patchSet != null) {
					for(Iterator e=patchSet.iterator();e.hasNext();) {
						Patch pd = (Patch)e.next();
						result.addElement(new InstalledMissingPatchFromSet(getPatchAnalyzerId(), psid, pd));
					}
				}
			}			
			return result;
		}
		catch(RemoteException re) {
			throw new WrappedException("system","analyze from PatchSetAnalyzer",re);
		}
	}
	
	/**
	 * Returns a pair of title and body text. With no patch sets on the target, the body holds only
	 * the NO_PATCHSETS_SPECIFIED line.
	 */
	public Pair reportDetails(boolean canSeeAllPatches, IPatchSystem ps,TargetSystem target, AnalysisResults deps) throws PatchException{
    	PatchLog.logDebug(this,"PatchSetAnalyzer:reportDetails");
    					
		StringBuffer sb = new StringBuffer();
		Vector tPSIds = new Vector();
		HPUXPatchSetId osPsid = new HPUXPatchSetId("OS");
		HPUXPatchSetId osModel = new HPUXPatchSetId("model");
		
	    try {		    	
	    	IPatchCBO pcbo = PatchCBO.create();
			Vector targPsids = target.getPatchSetIds();
			if (targPsids!=null) targPsids = new Vector(targPsids);
			if (targPsids==null || targPsids.size()==0) {
		    	return new Pair(
		    	    	REC_DETAILS+XMLHelper.NL, 
		    	    	"  "+NO_PATCHSETS_SPECIFIED+XMLHelper.NL);
			}
			
			// sort ids alphabetically, but "OS" and "model" ids must be first in the list
			if (targPsids.removeElement(osPsid)) tPSIds.add(osPsid);
			// removeElement matches by equals, so any id equal to "OS" or "model" moves to the
			// front. Only the first occurrence of each is moved.
			if (targPsids.removeElement(osModel)) tPSIds.add(osModel);
			Collections.sort(targPsids,new IDComparator());
			tPSIds.addAll(targPsids);
			
			OSId osId = ps.getOSId();
			Vector patchRecs = new Vector();
			Vector aggrRecs = new Vector();
		// Without deps, patchRecs and aggrRecs stay empty. Every applicable patch then falls
		// through to "no recommendation found".
		if (deps!=null) {
				List allRecs = deps.getAllRecommendations();
				IdentifiedHelper.splitByType(allRecs,patchRecs,aggrRecs);
		}

			PatchStrategy strategy = AnalystHelper.getRecStrategy(canSeeAllPatches, target);
			
			// for the different kind of issues with the patch set:
			StringBuffer sb0 = null; // patches in set with no recommendation found
			StringBuffer sb1 = null; // patches in set not applicable / found on system
			StringBuffer sb2 = null; // patches in set successors found on system
			StringBuffer sb3 = null; // patches in set recommended
			StringBuffer sb4 = null; // patches in set successors recommended
			StringBuffer sb5 = null; // patches in set recommended within bundle
			StringBuffer sb6 = null; // patches in set successors recommended within bundle
			
			// These are reset for each set, so results never carry over between sets.
			Vector app = null; // applicable set
			Vector nonApp = null; // non applicable set
			Vector recommended = null; // recommended set
			Vector noFileSetRecs = null; // cannot be installed (no file set)
			Vector installedRecs = null; // patch / successor installed
			
			boolean first = true;
			
			for(Iterator it=tPSIds.iterator();it.hasNext();) {
				HPUXPatchSetId psid = (HPUXPatchSetId)it.next();
				sb0 = new StringBuffer(); 
				sb1 = new StringBuffer(); 
				sb2 = new StringBuffer(); 
				sb3 = new StringBuffer(); 
				sb4 = new StringBuffer(); 
				sb5 = new StringBuffer(); 
				sb6 = new StringBuffer(); 
				
				app = null;
				nonApp = null;
				recommended = new Vector(); // applicable patches that are recommended themselves
				noFileSetRecs = new Vector();
				installedRecs = new Vector();
				
				// Only the first set header gets a leading newline.
				if (first) {
					sb.append(XMLHelper.NL);
					first = false;
				}
				
				sb.append("* ["+psid.getId()+"] patch set:"+XMLHelper.NL);
				try {
					HPUXPatchSetId iPSetId = new HPUXPatchSetId("IPATCH:"+psid.toString());
					Triple t = PatchSetManager.getInstance().getPatchSet(iPSetId, ps, strategy, target.getApplicMode());
							
					// The casts to Vector are needed because Collections.sort works on a List that
					// can be reordered.
					app = (Vector)t.getSecond();
					nonApp = (Vector)t.getThird();
					
					// sort by id
					Collections.sort(app,new IdentifiedComparator());
					Collections.sort(nonApp,new IdentifiedComparator());
				}
				catch(PatchException e) {
					// An IssueException prints its issue wrapped at 80 columns, and the set is
					// skipped. Any other PatchException leaves app and nonApp null, so only the
					// header is printed.
					if (e instanceof IssueException) {
						IssueException ie = (IssueException)e;
						PatchIssue pi = ie.getPatchIssue();
						if (pi!=null) AnalyzerHelper.wrapLine(sb,pi.toString(),AnalyzerHelper.MAX_LEN);
						continue; //cannot do any more for this patch set
					}
				}
				// Each non-applicable patch lands in exactly one place. If the patch itself is
				// installed it goes to installedRecs. If a successor is installed it gets an sb2
				// line. Otherwise it goes to noFileSetRecs, reported as not applicable.
				if (nonApp!=null && nonApp.size()>0) {
					for(Iterator e=nonApp.iterator();e.hasNext();) {
						Patch pd = (Patch)e.next();
						// check if one of installed - so nothing left to do - or successor is installed
						Patch suc = PatchCBOHelper.patchOrSuccessorInstalled(pcbo,pd,ps,osId);
						if (suc != null){ // patch or successor installed
							if (pd.equals(suc))
								installedRecs.add(pd); // patch set patch found on system
							else {
								sb2.append(PS_PATCH+" "+pd.getId()+" "+"successor"+" "+suc.getId()+" "+"found on system"+XMLHelper.NL);
							}
						}
						else
							noFileSetRecs.add(pd);
					}
				}
				// Direct or successor recommendations take precedence. Bundles are checked only
				// when neither is among patchRecs.
				if (app!=null && app.size()>0) {
					// check whether patch itself, or successor, or patch and / or a successor of this patch is contained in a recommended bundle
					for(Iterator e=app.iterator();e.hasNext();) {
						Patch pd = (Patch)e.next();
						Patch suc = PatchCBOHelper.containsPatchOrSuccessor(pcbo,pd,patchRecs,osId);
						if (suc != null) { // patch or successor is among the recommended patches
							if (pd.equals(suc))
								recommended.add(suc); // patch set patch recommended
							else {
								sb4.append(PS_PATCH+" "+pd.getId()+" "+"successor"+" "+suc.getId()+" "+"recommended"+XMLHelper.NL);
							}
						}
						else {
							boolean foundInBundle = false;
							// There is no break after a match, so a patch covered by several
							// bundles gets one line per bundle.
							for(int j=0;j<aggrRecs.size();j++) {
								AggrContent aggr = (AggrContent)aggrRecs.elementAt(j);
								suc = PatchCBOHelper.coversPatchOrSuccessor(pcbo,pd,aggr,osId);
								if (suc != null) { // patch or successor is contained in a recommended bundle
									if (pd.equals(suc)) {
										sb5.append(PS_PATCH+" "+pd.getId()+" "+"in recommended bundle"+" "+aggr.getDisplayEN()+XMLHelper.NL);
      								}
									else {
										sb6.append(PS_PATCH+" "+pd.getId()+" "+"successor"+" "+suc.getId()+" "+"in recommended bundle"+" "+aggr.getDisplayEN()+XMLHelper.NL);									
									}
									foundInBundle = true;
									// more than one bundle could recommended patch (or successor)
								}
							}
							if (!foundInBundle)
								sb0.append(PS_PATCH+" "+pd.getId()+" "+"no recommendation found" + XMLHelper.NL);							
						}
					}
				}					
				
				if (noFileSetRecs.size()>0) {
					sb1.append(PS_PATCHES_NOT_APPLIC+XMLHelper.NL);	
					AnalyzerHelper.formatItemIds(sb1,noFileSetRecs);
				}
				if (installedRecs.size()>0) {
					sb1.append(PS_PATCHES+" "+"found on system:"+XMLHelper.NL);	
					AnalyzerHelper.formatItemIds(sb1,installedRecs);
				}
				if (recommended.size()>0) {
					sb3.append(PS_PATCHES_REC+XMLHelper.NL);
					AnalyzerHelper.formatItemIds(sb3,recommended);
				}
				
				// Fixed section order: no recommendation, not applicable or installed, installed
				// successors, recommended, recommended successors, in bundle, successors in
				// bundle.
				sb.append(sb0);
				sb.append(sb1);
				sb.append(sb2);
				sb.append(sb3);
				sb.append(sb4);
				sb.append(sb5);
				sb.append(sb6);
			}
	    }
		catch(RemoteException re) {
			throw new WrappedException("system","reportDetails from PatchSetAnalyzer",re);
		}
		return new Pair(
	    	REC_DETAILS+XMLHelper.NL, 
	    	sb.toString()+XMLHelper.NL);		
	}

}
