/*
 * Describes one physical machine by its host identifier, trimmed model string and processor count,
 * and derives a short base model used for matching. The constructor sets every field through
 * private setters, so an instance does not change after creation. matchesModelAndProc compares a
 * requested model pattern, ignoring case, against the base model and checks the multiprocessor
 * flag against the count; the static overload applies this across a list. The other static helpers
 * turn a list of descriptions into a comma-joined model list or multi-line text.
 */
package com.hp.csrd.patchcore.common.system;

import com.hp.csrd.patchcore.common.id.IIdentified;
import com.hp.csrd.patchcore.common.id.Identifier;
import com.hp.csrd.patchcore.util.StringHelper;
import com.hp.csrd.patchcore.util.xml.XMLHelper;

import java.io.Serializable;
import java.util.Iterator;
import java.util.List;

public class PhysicalSystemDescription implements Serializable, IIdentified {
    public static final String rcsHeader = "$Header: /PatchCore/src/com/hp/csrd/patchcore/common/system/PhysicalSystemDescription.java 25 2006/11/17 14:24:05 -0700 builder $";
    /**
     * The default count is 0: getModelDesc then leaves out the processor phrase, and
     * matchesModelAndProc treats it as not a uniprocessor.
     */
    public static final int DEF_NUMPROCS = 0;
    private SystemId hostname = null;
    private String model = null;
    private String baseModel = null; // last word of the model, cut at the first '-'
    private int numProcs = DEF_NUMPROCS;

    public PhysicalSystemDescription(SystemId hostname, String model, int numProcs) {
        setHostname(hostname);
        setModel(model);
        setNumProcs(numProcs);
    }

    public SystemId getHostname() { return hostname; }
    public String getModel() { return model; }
    public String getBaseModel() { return baseModel; }
    public int getNumProcs() { return numProcs; }

    public Identifier getId() { return getHostname(); }
    
    public String getDisplayString()
    {
        // Returns null when there is no hostname, and the list form of getModelDesc relies on that
        // to leave out the prefix.
        if (hostname != null) {
            return hostname.getDisplayString();
        }
        return null;
    }

    private void setHostname(SystemId newHostname) {
        hostname = newHostname;
    }

    private void setModel(String model) {
        this.model = null;
        baseModel = null;
        if (model == null) {
            return;
        }
        // Trims first, then keeps the last space-separated word, then cuts that word at its first
        // '-': 'ia64 hp workstation zx2000' gives 'zx2000' and 'test-44' gives 'test'. Because the
        // word is taken before the dash cut, 'a-b c' yields 'c'.
        this.model = model.trim();
        baseModel = this.model;
        int pos = baseModel.lastIndexOf(' ');
        if (pos >= 0) {
            baseModel = baseModel.substring(pos + 1);
        }
        pos = baseModel.indexOf('-');
        if (pos >= 0) {
            baseModel = baseModel.substring(0, pos);
        }
    }
    
    private void setNumProcs(int newNumProcs) {
        numProcs = newNumProcs;
    }
    
    public boolean matchesModelAndProc(String model, boolean isMP)
    {
        // An empty or null pattern matches any machine, and this test comes before the processor
        // check.
        if (model == null || model.length() == 0) {
            return true;
        }
        // Any count other than 1 counts as multiprocessor, the default 0 included: with numProcs 0
        // and isMP false, false != true holds, so the method returns false.
        if (isMP != (numProcs != 1)) {
            return false;
        }
        String baseModel = getBaseModel();
        if (baseModel != null) {
            try {
                // The pattern goes first and the base model second, so matching runs against the
                // cut-down base model, not the full model string.
                boolean res = StringHelper.matchesIgnoreCase(model,baseModel);
                if (!res) {
                    return false;
                }
                return res;
            }
            catch (Exception e) {
                // Any exception thrown while matching counts as no match.
                return false;
            }
        }
        // With no model stored, a non-empty pattern never matches.
        return false;
    }

    public static boolean matchesModelAndProc(String model, boolean isMP, List physicalSystemDescriptions)
    {
        if (model == null || model.length() == 0) {
            return true;
        }
        // The list must be non-null when the pattern is non-empty, and an empty list gives false.
        Iterator iter = physicalSystemDescriptions.iterator();
        while (iter.hasNext()) {
            PhysicalSystemDescription physicalSystem = (PhysicalSystemDescription) iter.next();
            if (physicalSystem.matchesModelAndProc(model,isMP)) {
                return true;
            }
        }
        return false;
    }

    public static String getModels(List v) 
    {
        StringBuffer sb = new StringBuffer();
        if (v != null) {
            for (Iterator it = v.iterator(); it.hasNext();) {
                PhysicalSystemDescription o = (PhysicalSystemDescription)it.next();
                // The comma is added only once something has been appended and the entry is
                // non-null, so null entries leave no empty slots: ['x', null, a description with
                // no model] gives 'x,unknown'.
                if (sb.length() != 0 && o != null) {
                    sb.append(",");
                }
                if (o != null) {
                    String m = o.getModel();
                    if (m != null) {
                        sb.append(m);
                    } else {
                        sb.append("unknown");
                    }
                }
            }
        } 
        return sb.toString();
    }

    /**
     * Returns a String with "model with n processor(s)".
     */
    public String getModelDesc() {
      StringBuffer res = new StringBuffer();
      if (model == null) {
        res.append("unknown ");
      } else {
        // The model is always followed by a space, so with 0 processors the result is, for
        // example, 'zx2000 ' with a trailing blank.
        res.append(model+" ");
      }
      if (numProcs != 0) {
        res.append(("with "+numProcs+" processor(s)"));
      }
      return res.toString();
    }

    
    /**
     * Returns a String with "hostname: model with n processor(s)" per line.
     */
    public static String getModelDesc(List l, String indent) {
        if (l == null) {
            return null ; 
        }
        StringBuffer strBuf = new StringBuffer();

    
        if (indent == null) {
            indent = "" ; 
        }
        // With one entry the hostname prefix is left out, and with several, each line reads 'host:
        // model with n processor(s)'.
        boolean single = (l.size()==1) ; 
        if (l != null) {
            Iterator iter = l.iterator() ; 
            while (iter.hasNext()) {
                PhysicalSystemDescription physicalSystem = (PhysicalSystemDescription) iter.next();

                strBuf.append(indent);

                if (!single) { // only prepend hostname for more than 1.
              
                    String ds = physicalSystem.getDisplayString() ; 
                    if (ds != null) {
                        strBuf.append(ds+": ");
                    }
                }               
                strBuf.append(physicalSystem.getModelDesc());
                // Lines are separated by XMLHelper.NL, with none after the last.
                if (iter.hasNext()) 
                    strBuf.append(XMLHelper.NL) ; 
            }
        }
        return strBuf.toString();
    }
}
