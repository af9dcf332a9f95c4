package com.hp.csrd.patchcore.common.aggr;

import com.hp.csrd.patchcore.common.context.ContextHelper;
import com.hp.csrd.patchcore.common.context.ContextId;
import com.hp.csrd.patchcore.common.context.IContextApplies;
import com.hp.csrd.patchcore.common.context.OSId;
import com.hp.csrd.patchcore.common.i18n.LText;
import com.hp.csrd.patchcore.common.id.Identified;

import java.util.List;

/**
 * This is a summary of a Patch Set (i.e. HP-UX patch set).
 */
public class HPUXPatchSetDesc extends Identified implements IContextApplies {

    /**
     * The list of context ids this entry applies to.
     */
    private List applies = null;
    /**
     * This is filled from HPUXPatchSet.getDesc. The summary holds none of the patch set's
     * requirement fields.
     */
    private String segment;

    /**
     * Constructor.
     * 
     * @param id
     *            The HP-UX patch set id.
     * @param display
     *            The HP-UX patch set display.
     * @param applies
     *            The context ids the patch set applies to.
     * @param segment
     *            The segment of the patch set.
     */
    public HPUXPatchSetDesc(HPUXPatchSetId id, LText display, List applies, String segment) {
        super(id);
        setDisplay(display);
        setApplies(applies);
        setSegment(segment);
    }

    public HPUXPatchSetId getHPUXPatchSetId() {
        return (HPUXPatchSetId) getId();
    }

    /**
     * Sets the context ids that the patch applies to.
     * 
     * @param applies
     *            The context ids that the patch applies to.
     */
    public void setApplies(List applies) {
        // This keeps the caller's list rather than a copy.
        this.applies = applies;
    }

    /**
     * Returns the context ids that the patch applies to.
     * 
     * @return The context ids.
     */
    public List getApplies() {
        return applies;
    }

    public boolean applies(ContextId contextId) {
        // With no applies list the set applies to no context. Matching uses the list's contains,
        // so context ids are compared with equals.
        if (applies != null) {
            return applies.contains(contextId);
        } else {
            return false;
        }
    }
    
    public List getOSApplies() {
        // The result comes from ContextHelper, called with OSId as the id class.
        return ContextHelper.getApplies(this, OSId.class);
    }

    public String getSegment() {
        return segment;
    }

    public void setSegment(String segment) {
        this.segment = segment;
    }

}
