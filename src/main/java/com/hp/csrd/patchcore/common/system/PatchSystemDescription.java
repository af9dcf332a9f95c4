/*
 * Holds a summary of one system: system id, display text, OS id, creation, assessment, update and
 * report dates, an optional target system id, a source URL, a depot flag and a list of physical
 * systems. The constructor sets every field through its setters and substitutes the system id's
 * string form when the display text is null or empty. Creation date, system id and display text
 * have only private setters, so they are fixed after construction; the rest can be changed later.
 * toString writes one labelled line per field, using XMLHelper's newline and date formatting.
 */
package com.hp.csrd.patchcore.common.system;

import com.hp.csrd.patchcore.common.context.OSId;
import com.hp.csrd.patchcore.common.id.IIdentified;
import com.hp.csrd.patchcore.common.id.Identifier;
import com.hp.csrd.patchcore.common.shared.ISourced;
import com.hp.csrd.patchcore.util.xml.XMLHelper;

import java.io.Serializable;
import java.net.URL;
import java.util.Date;
import java.util.List;

public class PatchSystemDescription implements Serializable, IIdentified, ISourced {

	// CVS Keyword
    public static final String rcsHeader = "$Header: /PatchCore/src/com/hp/csrd/patchcore/common/system/PatchSystemDescription.java 48 2006/10/25 14:46:10 -0600 devuser $";

    private Date assessmentDate = null;
    private Date reportDate = null;
    private OSId osId = null;
    private Date creationDate = null;
    private SystemId systemId = null;
    protected String displayString = "UNKNOWN";
    private SystemId targetId = null; // bundle target system
    private Date updateDate = null;

    /**
     * Stored as the caller's list object, not a copy; more than one entry makes isMultiSystem
     * true.
     */
    private List physicalSystems = null;
    
    // URL this system was generated from.
    // otherwise null. 
    // JUST loaded from URL, does not imply the URL is still valid        
    private URL source = null;
    
    // Is this system a depot?
    private boolean isDepot= false;

    /**
     * Any argument other than sid may be null; sid must be non-null when displayString is null or
     * empty, because its toString supplies the display text.
     */
    public PatchSystemDescription(SystemId sid,
            String displayString,
    		OSId cid,
    		Date cdate,
    		Date adate,
    		Date udate,
    		Date rdate,
    		SystemId tid,
    		URL source,
            boolean isDepot,
            List physicalSystems
            ) {
        setSystemId(sid);
        // A null or empty display string falls back to the system id's string form.
        if (displayString == null || displayString.length() == 0) {
            displayString = sid.toString();
        }
        setDisplayString(displayString);
        setOSId(cid);
        setCreationDate(cdate);
        setAssessmentDate(adate);
        setUpdateDate(udate);
        setReportDate(rdate);
        setTargetId(tid);
        setSource(source);
        setIsDepot(isDepot);
        setPhysicalSystems(physicalSystems);
    }

    public Date getAssessmentDate() {
        return assessmentDate;
    }

    public Date getReportDate() {
        return reportDate;
    }
    public OSId getOSId() {
        return osId;
    }

    public Date getCreationDate() {
        return creationDate;
    }

    public Identifier getId() {
	return getSystemId();
    }

    public SystemId getSystemId() {
        return systemId;
    }

    public String getDisplayString() {
        return displayString;
    }

    public SystemId getTargetId() {
        return targetId;
    }

    public Date getUpdateDate() {
        return updateDate;
    }

    // True when more than one physical system is described.
    public boolean isMultiSystem() {
	// A null list, an empty list or a single entry gives false; two or more entries give true.
	if ((physicalSystems != null) &&
	    (physicalSystems.size() > 1)) 
	    return true;
	return false;
    }

    public void setPhysicalSystems (List newPhysicalSystems) {
	physicalSystems = newPhysicalSystems;
    }
    public List getPhysicalSystems () {
	return physicalSystems;
    }

    public void setAssessmentDate(Date newAssessmentDate) {
        this.assessmentDate = newAssessmentDate;
    }

    public void setReportDate(Date newReportDate) {
        this.reportDate = newReportDate;
    }
    public void setOSId(OSId newOSId) {
        this.osId = newOSId;
    }

    /**
     * Private, like the system id and display string setters, so only the constructor assigns
     * these three fields.
     */
    private void setCreationDate(Date newCreationDate) {
        this.creationDate = newCreationDate;
    }

    private void setSystemId(SystemId newSystemId) {
        this.systemId = newSystemId;
    }

    private void setDisplayString(String displayString)
    {
        this.displayString = displayString;
    }

    public void setTargetId(SystemId newTargetId) {
        this.targetId = newTargetId;
    }

    public void setUpdateDate(Date newUpdateDate) {
        this.updateDate = newUpdateDate;
    }

    public void setSource(URL source) {
        this.source = source;
    }

    public URL getSource() {
        return source;
    }

    public void setIsDepot(boolean isDepot) {
	this.isDepot = isDepot;
    }

    public boolean isDepot() {
	return isDepot;
    }


    /**
     * Builds a multi-line text dump; the source and target lines appear only when those values are
     * non-null.
     */
    public String toString() {
        StringBuffer sb = new StringBuffer();
        String NL = XMLHelper.NL;

        sb.append( new StringBuffer().append("SystemId: ").append(getSystemId()).append(NL).toString() );
    	sb.append( new StringBuffer().append("DisplayString: ").append(getDisplayString()).append(NL).toString() );
        sb.append( new StringBuffer().append("Context: ").append(getOSId()).append(NL).toString() );
        if (getSource() != null)
        	sb.append( new StringBuffer().append("Source: ").append(getSource()).append(NL).toString() );
        if (getTargetId() != null)
        	sb.append( new StringBuffer().append("TargetId: ").append(getTargetId()).append(NL).toString() );
        // Dates are formatted by XMLHelper.getDateAsString, which receives null for any date that
        // was never set.
        sb.append( new StringBuffer().append("Creation Date: ").append(XMLHelper.getDateAsString(getCreationDate())).append(NL).toString() );
        sb.append( new StringBuffer().append("Report Date: ").append(XMLHelper.getDateAsString(getReportDate())).append(NL).toString() );
        sb.append( new StringBuffer().append("Last Assessment Date: ").append(XMLHelper.getDateAsString(getAssessmentDate())).append(NL).toString() );
        sb.append( new StringBuffer().append("Last Updated Date: ").append(XMLHelper.getDateAsString(getUpdateDate())).append(NL).toString() );
        sb.append( new StringBuffer().append("Is Multi-system (from DepotMaster psifile):").append(isMultiSystem()).append(NL).toString() );
        sb.append( new StringBuffer().append("Is Depot:").append(isDepot()).append(NL).toString() );
        return sb.toString();
    }
}
