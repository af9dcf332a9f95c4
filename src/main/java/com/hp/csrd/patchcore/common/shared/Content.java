/*
 * Describes one content item: its type, flags, visibility, dates, the contexts it applies to, what
 * it delivers, and per-context maps of dependencies, replacements and predecessors. Per-context
 * lookups go through getObjectFromMap, which tries the given context key and then OSId.ALL, so an
 * ALL entry acts as the default for every context. compressPredecessors folds identical per-OS
 * predecessor lists into one ALL entry, which those lookups still find. Setters keep the lists and
 * maps they are given rather than copying them.
 */
package com.hp.csrd.patchcore.common.shared;

import com.hp.csrd.patchcore.common.context.ContextHelper;
import com.hp.csrd.patchcore.common.context.ContextId;
import com.hp.csrd.patchcore.common.context.IContextApplies;
import com.hp.csrd.patchcore.common.context.OSId;
import com.hp.csrd.patchcore.common.flag.IFlags;
import com.hp.csrd.patchcore.common.id.Identified;
import com.hp.csrd.patchcore.common.id.Identifier;
import com.hp.csrd.patchcore.common.product.ProductId;
import com.hp.csrd.patchcore.util.ClassHelper;

import java.util.Date;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;

public class Content extends Identified implements IFlags, IContextApplies {
    public static final String rcsHeader = "$Header: /PatchCore/src/com/hp/csrd/patchcore/common/shared/Content.java 29 2006/11/16 15:49:45 -0700 devuser $";

    /**
     * Every instance shares this vector for lookups that find nothing. A caller that adds to a
     * returned empty list would change what all later misses return.
     */
    private static final Vector EMPTY_VECTOR = new Vector();

    public Content(Identifier id) {
	super(id);
    }

    public Content(Identifier id, String type, String flags, boolean visible,
			boolean available, Date cdate, Date pdate, Date srdate, List applies,
               List delivers, Map dependencies, Map replacements, Map predecessors,
               Identifier partOf)
    {
        super(id);
        setType(type);
        setFlags(flags);
        setVisible(visible);
        setAvailable(available);
        setCdate(cdate);
        setPdate(pdate);
        setSrdate(srdate);
        setApplies(applies);
        setDelivers(delivers);
        setDependencies(dependencies);
        setReplacements(replacements);
        setPredecessors(predecessors);
        setPartOf(partOf);
    }

    protected List getListFromMap(Map map, Identifier key) {
	List res = (List) getObjectFromMap(map, key);
	if (res == null) {
	    res = EMPTY_VECTOR;
	}
	return res;
    }

    /**
     * A null map gives null, and a null context skips straight to the OSId.ALL entry. With the map
     * {ALL:[a]} and no entry for context X, the result is [a].
     */
    protected Object getObjectFromMap(Map map, Identifier ctx) {
	Object res = null;
	if (map != null) {
	    if (ctx != null) {
		res = map.get(ctx);
	    }
	    if (res == null) {
		res = map.get(OSId.ALL);
	    }
	}
	return res;
    }

    public void setType(String type) {this.type = type;}
    public String getType() {return type;}
    public void setFlags(String flags) {this.flags = flags;}
    public String getFlags() {return flags;}
    public void setVisible(boolean visible) {this.visible = visible;}
    public boolean isVisible() {return visible;}
    public void setAvailable(boolean available) {this.available = available;}
    public boolean isAvailable() {return available;}
    public void setCdate(Date cdate) {this.cdate = cdate;}
    public Date getCdate() {return cdate;}
    public void setPdate(Date pdate) {this.pdate = pdate;}
    public Date getPdate() {return pdate;}
    public void setSrdate(Date srdate) {this.srdate = srdate;}
    public Date getSrdate() {return srdate;}
    /**
     * Returns the first non-null of pdate, srdate and cdate. With only cdate set it returns cdate,
     * and with none set it returns null.
     */
    public Date getIdate() {
        if (pdate != null)
            return pdate;
        if (srdate != null)
            return srdate;
        return cdate;
    }
    public void setApplies(List applies) {this.applies = applies;}
    public List getApplies() {return applies;}
    /**
     * With no applies list, the content applies to no context.
     */
    public boolean applies(ContextId id) {if (applies != null) return applies.contains(id);return false;}
    public List getOSApplies() {
	return ContextHelper.getApplies(this, OSId.class);
    }
    public List getProductApplies() {
	return ContextHelper.getApplies(this, ProductId.class);
    }
    public void setDelivers(List delivers) {this.delivers = delivers;}
    public List getDelivers() {return delivers;}
    public boolean delivers(Identifier id) {if (delivers != null) return delivers.contains(id);return false;}
    public void setDependencies(Map dependencies) {this.dependencies = dependencies;}
    public Map getDependencies() {return dependencies;}
    /**
     * Uses the same context-then-ALL fallback, then keeps only the entries of the requested class.
     */
    public List getDependenciesOfType(Identifier ctx, Class desiredClass) {
	List allDeps = getListFromMap(dependencies, ctx);
	return ClassHelper.filterByType(allDeps, desiredClass);
    }
    public List getDependencies(Identifier ctx) {
	return getListFromMap(dependencies, ctx);
    }

    public void setReplacements(Map replacements) {this.replacements = replacements;}
    public Map getReplacements() {return replacements;}
    public Identifier getReplacement(Identifier ctx) {
	return (Identifier) getObjectFromMap(replacements, ctx);
    }
    public void setPredecessors(Map predecessors) {this.predecessors = predecessors;}
    public Map getPredecessors() {return predecessors;}
    public List getPredecessors(Identifier ctx) {
	return getListFromMap(predecessors, ctx);
    }
    /**
     * Nulls are ignored. The map is created as a Hashtable on first use, and a content already
     * listed for the context is not added again. The vector is put back because a newly created
     * one is not yet in the map.
     */
    public void addPredecessor(Identifier ctx, Identifier content) {
	if (ctx == null || content == null) {
	    return;
	}
	if (predecessors == null) {
	    predecessors = new Hashtable();
	}
	// The cast needs any existing value for ctx to be a Vector, as the vectors built here and by
	// compressPredecessors are.
	Vector v = (Vector) predecessors.get(ctx);
	if (v == null) {
	    v = new Vector();
	}
	if (!v.contains(content)) {
	    v.add(content);
	}
	predecessors.put(ctx, v);
    }

    /**
     * getPredecessors never returns null, because a miss gives the empty vector. A context without
     * its own entry is answered from the ALL entry.
     */
    public boolean hasPredecessors(Identifier id) {
    	List preds = getPredecessors(id);
    	if(preds == null || preds.isEmpty()) return false;

    	return true;
    }

    public boolean isLeaf(Identifier id) {
    	return !hasPredecessors(id);
    }

    /**
     * A merge has two or more predecessors for the context, counted after the ALL fallback.
     */
    public boolean isMerge(Identifier ctx) {
    	List v = getPredecessors(ctx);
    	if (v == null || v.size() <= 1) {
    	    return false;
    	}
    	return true;
    }

    /**
     * Compresses only when every OS the content applies to has its own entry and all entries in
     * the map are equal vectors. For {A:[p], B:[p]} the result is {ALL:[p]}, while {A:[p], B:[q]}
     * is left unchanged.
     */
    public void compressPredecessors() {
    	if (predecessors == null || predecessors.size() <= 0) {
    	    return;
    	}

    	// An OS without its own entry is answered from the fallback today, and folding would
    	// change that answer, so the method stops.
    	List osApplies = getOSApplies();
    	if (osApplies != null) {
    	    Iterator it = osApplies.iterator();
    	    while (it.hasNext()) {
    		Identifier id = (Identifier) it.next();
    		if (predecessors.get(id) == null) {
    		    return;
    		}
    	    }
    	}

    	Vector v = null;
    	Vector prevV = null;

    	// When the loop completes, v is the last vector, and it equals every other one.
    	Iterator it = predecessors.values().iterator();
    	while (it.hasNext()) {
    	    v = (Vector) it.next();
    	    if (prevV == null) {
    		prevV = v;
    	    } else {
    		if (!prevV.equals(v)) {
    		    return;
    		}
    	    }
    	}

    	//ok, the all predecessors are equal--so compress
    	predecessors.clear();
    	predecessors.put(OSId.ALL, v);
	}
	
    /**
     * An empty string does not count as an override, and the codec writes kmdocid only when this
     * returns true.
     */
    public boolean overridesKmineDocId() {
	return (kmineDocId != null) && (kmineDocId.length() > 0);
    }

    /**
     * When unset, this falls back to the id's string. An empty string set here is returned as is.
     */
    public String getKmineDocId() {
    	if (kmineDocId != null) {
    	    return kmineDocId;
    	}
    	return getId().getId();
    }

    public void setKmineDocId(String newKmineDocId) {
    	kmineDocId = newKmineDocId;
    }

    /**
     * "U" marks unavailable content, and available content gives an empty string.
     */
    public String getPresentationFlags() {
    	StringBuffer guiFlags = new StringBuffer();
    	if (!isAvailable()) {
    	    guiFlags = guiFlags.append("U");
    	}
    	return guiFlags.toString();
    }

    public void setPartOf(Identifier partOf) {this.partOf = partOf;}
    public Identifier getPartOf() {return partOf;}

	public void setDeliveredSize(long deliveredSize) {this.deliveredSize = deliveredSize;}
	public long getDeliveredSize() {return deliveredSize;}
	/**
	 * Counts whole kilobytes, rounded down by integer division: 2047 bytes give 1.
	 */
	public long getDeliveredSizeInKb() {return (deliveredSize / 1024);}

    private String type = null;
    protected String flags = null;
    private boolean visible = VISIBLE_DEF;
    private boolean available = AVAILABLE_DEF;
    private Date cdate = null;
    private Date pdate = null;
    private Date srdate = null;
    private List applies = null;
    private List delivers = null;
    private String kmineDocId = null;
    private Map dependencies = null;
    private Map replacements = null;
    private Map predecessors = null;
    private Identifier partOf = null;
    private long deliveredSize = 0;

    public static final boolean VISIBLE_DEF = true;
    public static final boolean AVAILABLE_DEF = true;
    
}
