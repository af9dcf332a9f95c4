/*
 * Models one system's software inventory: its OS id, installed patches, filesets, software
 * products and aggregates, plus collection info, dates, source URL and a depot flag. Subclasses
 * fill the four inventory sets through the protected list setters. Queries then test set
 * membership, match regular expressions against the string form of products or aggregates, or
 * return sorted lists that are built on first request and kept. Model and processor checks are
 * handed to PhysicalSystemDescription along with the stored physical descriptions.
 * getPatchSystemDescription copies the summary fields into a new PatchSystemDescription.
 */
package com.hp.csrd.patchcore.common.system;

import com.hp.csrd.patchcore.common.aggr.AggrContentId;
import com.hp.csrd.patchcore.common.context.OSId;
import com.hp.csrd.patchcore.common.fileset.SoftwareSpec;
import com.hp.csrd.patchcore.common.id.Identifier;
import com.hp.csrd.patchcore.common.patch.Patch;
import com.hp.csrd.patchcore.common.patch.PatchId;
import com.hp.csrd.patchcore.common.product.SDProductId;
import com.hp.csrd.patchcore.common.shared.ISourced;
import com.hp.csrd.patchcore.util.StringHelper;

import java.io.Serializable;
import java.net.URL;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;
import java.util.regex.Pattern;

public abstract class PatchSystem implements Serializable, IPatchSystem, ISourced {

    // CVS Keyword
    public static final String rcsHeader = "$Header: /PatchCore/src/com/hp/csrd/patchcore/common/system/PatchSystem.java 68 2006/10/25 14:46:09 -0600 devuser $";

    protected SystemId systemId = null;

    protected String displayString = "UNKNOWN";

    protected OSId osId = null;

    protected List physicalSystemDescriptions = null;

    /**
     * Null until setPatches runs; while null, isPatchInstalled answers false and
     * getAllInstalledPatches yields an empty list. The other three inventory sets follow the same
     * rule with their own methods.
     */
    protected HashSet patches = null;

    protected HashSet filesets = null;

    protected HashSet swProducts = null; // Software Depot SW Products

    protected HashSet aggregates = null; // Software Depot Aggregates

    protected String collScript = "unknown";

    protected String collVers = "";

    protected Date creationDate = null;

    /**
     * Starts as the time the object was built, unlike creationDate, which stays null until a
     * subclass sets it.
     */
    protected Date updateDate = new Date();

    protected URL source = null;

    public static final boolean ISDEPOT_DEF = false;

    protected boolean isDepot = ISDEPOT_DEF;

    /**
     * A missing OS id or a null patch means the patch does not apply; otherwise the patch itself
     * decides against this system's OS id.
     */
    public boolean applies(Patch pd) {
        OSId ctx = getOSId();
        if (ctx == null || pd == null) {
            return false;
        }
        return pd.applies(ctx);
    }

    public List getPhysicalSystemDescriptions() {
        return physicalSystemDescriptions;
    }

    /**
     * Sorted list views of the four inventory sets; null means the view has not been built yet.
     */
    protected List patchCache = null;
    protected List fsetCache = null;
    protected List swProductCache = null;
    protected List aggregateCache = null;

    /**
     * Copies the set into a Vector and sorts it by natural ordering, so every element must be
     * Comparable with the others or Collections.sort throws ClassCastException. A null set gives
     * an empty Vector.
     */
    public List createCache (HashSet orig) {

	if (orig == null)
	    return new Vector();
	List res = new Vector(orig);
	Collections.sort(res);
	return res;
    }

    public List getAllInstalledSWProducts () {
	// Built once from the set as it is at this first call; each later call returns the same
	// Vector, so a caller that changes it changes what every other caller sees.
	if (swProductCache == null)
	    swProductCache = createCache (swProducts);

	return swProductCache;
    }
    public List getAllInstalledFilesets () {
	if (fsetCache == null)
	    fsetCache = createCache (filesets);
	return fsetCache;
    }
    public List getAllInstalledPatches () {
	if (patchCache == null)
	    patchCache = createCache (patches);
	return patchCache;
    }
    public List getAllInstalledAggregates () {
	if (aggregateCache == null)
	    aggregateCache = createCache (aggregates);
	return aggregateCache;
    }

    public OSId getOSId() {
        return this.osId;
    }

    public HashSet getSWProducts() {
        return this.swProducts;
    }

    public HashSet getFilesets() {
        return this.filesets;
    }

    public HashSet getPatches() {
        return this.patches;
    }

    public HashSet getAggregates() {
        return this.aggregates;
    }

    public SystemId getSystemId() {
        return this.systemId;
    }

    public String getDisplayString() {
        return this.displayString;
    }

    public Identifier getId() {
	return getSystemId();
    }

    /**
     * Lookup depends on the equals and hashCode of the stored elements matching those of the
     * argument.
     */
    public boolean isFilesetInstalled(SoftwareSpec fsid) {
        if (filesets == null) {
            return false;
        }
        return filesets.contains(fsid);
    }

    public boolean isPatchInstalled(PatchId pid) {
        if (patches == null) {
            return false;
        }
        return patches.contains(pid);
    }

    public Date getCreationDate() {
        return this.creationDate;
    }

    public Date getUpdateDate() {
        return this.updateDate;
    }

    public void setOSId(OSId osid) {
        this.osId = osid;
    }

    /**
     * Copying into a HashSet drops duplicate entries; a null list makes the HashSet constructor
     * throw NullPointerException.
     */
    protected void setSWProducts(List prods) {
        this.swProducts = new HashSet(prods);
    }

    protected void setFilesets(List fsets) {
        this.filesets = new HashSet(fsets);
    }

    protected void setPatches(List pset) {
        this.patches = new HashSet(pset);
    }

    protected void setAggregates(List bset) {
        this.aggregates = new HashSet(bset);
    }

    public void setSystemId(SystemId sid) {
        this.systemId = sid;
    }

    protected void setCreationDate(Date newCreationDate) {
        this.creationDate = newCreationDate;
    }

    public void setUpdateDate(Date newUpdateDate) {
        this.updateDate = newUpdateDate;
    }

    protected void setPhysicalSystemDescriptions(List physicalSystems) {
        this.physicalSystemDescriptions = physicalSystems;
    }

    public String getCollVers() {
        return collVers;
    }

    public String getCollScript() {
        return collScript;
    }


    public void setCollInfo(String collScript, String collVers) {
        this.collScript = collScript;
        this.collVers = collVers;
    }

    protected void setDisplayString(String displayString)
    {
        this.displayString = displayString;
    }

    /**
     * A null or empty model matches every system without looking at the physical descriptions.
     */
    public boolean matchesModelAndProc(String model, boolean isMP) {
        if ((model == null) || (model.length() == 0)) {
            return true;
        }

        List physicalSystemDescs = getPhysicalSystemDescriptions();
        return PhysicalSystemDescription.matchesModelAndProc(model, isMP,
                physicalSystemDescs);
    }

    public boolean isSWProductInstalled(SDProductId prid) {
        if (swProducts == null) {
            return false;
        }
        return swProducts.contains(prid);
    }

    public boolean matchesSWProduct(String product, String version) {
        if ((product == null) || (product.length() == 0)) {
            return true;
        }
        if ((version == null) || (version.length() == 0)) {
            // With the wildcard, product "X" builds the pattern "X:(.*)", which accepts any
            // version string after "X:".
            version = ".*"; // wildcard
        }
        if (null == swProducts) {
            return false;
        }
        Pattern pattern = null;
        // Product and version go into the pattern unescaped, so regex characters in them take
        // effect; for example, version "1.0" has a dot that matches any character.
        String pStr = new StringBuffer().append(product).append(":(").append(
                version).append(")").toString();
        try {
            // A string that is not a valid regular expression makes the method answer false rather
            // than throw.
            pattern = Pattern.compile(pStr);
        } catch (Exception e) {
            // Error compiling the regular expression.
            return false;
        }

        Iterator e = swProducts.iterator();
        while (e.hasNext()) {
            SDProductId ss = (SDProductId) e.next();
            String s = ss.toString();
            if (s != null) {
                // Each product is compared through its toString form, ignoring case; the first hit
                // ends the search.
                if (StringHelper.matchesIgnoreCase(pattern, s)) {
                    return true;
                }
            }
        }
        return false;
    }

    public boolean isAggregateInstalled(AggrContentId bid) {
        if (aggregates == null) {
            return false;
        }
        return aggregates.contains(bid);
    }

    /**
     * Works like matchesSWProduct with the pattern "tag:(rev)", but compares each aggregate's
     * string form with case respected.
     */
    public boolean matchesAggregate(String tag, String rev) {
        if ((tag == null) || (tag.length() == 0)) {
            return true;
        }
        if ((rev == null) || (rev.length() == 0)) {
            rev = ".*"; // wildcard
        }
        if (null == aggregates) {
            return false;
        }
        Pattern pattern = null;
        String pStr = new StringBuffer().append(tag).append(":(").append(rev)
                .append(")").toString();
        try {
            pattern = Pattern.compile(pStr);
        } catch (Exception e) {
            // Error compiling the regular expression.
            return false;
        }
        Iterator e = aggregates.iterator();
        while (e.hasNext()) {
            Identifier id = (Identifier) e.next();
            String s = id.toString();
            if (s != null) {
                if (StringHelper.matches(pattern, s)) {
                    return true;
                }
            }
        }
        return false;
    }

    // For each Aggregate, 
    // if any prefix is at the beginning of the aggregate, true.    
    public boolean doesAnInstalledAggStartWith(String idPrefixList) {
	if (aggregates == null) {
	    return false;
	}
	// Splits on commas with no trimming, so "A, B" yields the prefixes "A" and " B". An empty
	// argument yields one empty prefix, which every non-null id string starts with. A null
	// argument throws NullPointerException.
	String[] targetPrefixList = idPrefixList.split(",");

	Iterator e = aggregates.iterator();
	while (e.hasNext()) {
	    Identifier id = (Identifier) e.next();
	    String s = id.toString();
	    for ( int i = 0; i < targetPrefixList.length; i++) {
		if (s != null) {
		    if (s.startsWith(targetPrefixList[i])) {
			return true;
		    }
		}
	    }
	}
	return false;
    }



    /**
     * Returns an empty string when no physical descriptions are set; otherwise
     * PhysicalSystemDescription builds the text using the given indent.
     */
    public String getModelDesc(String indent) {
        if (physicalSystemDescriptions != null) {
            return PhysicalSystemDescription.getModelDesc(
                    physicalSystemDescriptions, indent);
        }
        return "";
    }

    public String getModelDesc() {
        // Passes a null indent and leaves its handling to PhysicalSystemDescription.
        return getModelDesc(null);
    }

    // URL this system was generated from.
    // otherwise null. 
    // JUST loaded from URL, does not imply the URL is still valid        
    public void setSource(URL source) {
        this.source = source;
    }

    public URL getSource() {
        return source;
    }

    // Is this system a depot?
    public void setIsDepot(boolean isDepot) {
	this.isDepot = isDepot;
    }

    public boolean isDepot() {
	return isDepot;
    }

    /**
     * Builds a new description on each call. Assessment date, report date and target id are passed
     * as null. The display string defaults to "UNKNOWN", which is not empty, so the description
     * keeps it instead of falling back to the system id. The physical description list is passed
     * as the same object, not a copy.
     */
    public PatchSystemDescription getPatchSystemDescription() {
        return new PatchSystemDescription(getSystemId(), getDisplayString(),
                getOSId(), getCreationDate(), null, getUpdateDate(), null,
                null, source, isDepot, physicalSystemDescriptions);
    }
}
