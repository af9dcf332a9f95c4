/*
 * Patch bundle aggregate that adds a tag, a revision and a list of things it is recommended for.
 * Tag and revision are only changed through setTagRevision, which rebuilds the cached display text
 * tagRevLText whenever either changes, so the two values and their text stay in step.
 */
package com.hp.csrd.patchcore.common.aggr;

import com.hp.csrd.patchcore.common.i18n.LText;
import com.hp.csrd.patchcore.common.id.Identifier;

import java.util.List;

/**
 * Represents a complete Patch Core entry now known as a Patch Core Bundle.
 *
 */
public class HPUXPatchBundle extends AggrPatch {
    public static final String rcsHeader = "$Header: /PatchCore/src/com/hp/csrd/patchcore/common/aggr/HPUXPatchBundle.java 7 2006/12/22 10:37:30 -0700 jdoe $";

    private String tag = null;
    private String revision = null;
    private List recommendedFor = null;
    private LText tagRevLText;

    public HPUXPatchBundle(Identifier id) {
        super(id);
    }

    public HPUXPatchBundle(Identifier id, String tag, String revision, List recommendedFor) {
        super(id);
        setTagRevision(tag, revision);
        setRecommendedFor(recommendedFor);
    }

    private void setTagRevision(String tag, String revision){
        this.tag = tag;
        this.revision = revision;
        // Example: tag "B1" and revision "2" give "B1(2)"; a null side prints as "null", as in
        // "B1(null)".
        this.tagRevLText = new LText(null, tag + "("+revision+")");
    }
    
    public void setTag(String tag){
        setTagRevision(tag, this.revision);
    }
    
    public String getTag() {
        return this.tag;
    }
        
    public void setRevision(String revision){
        setTagRevision(this.tag, revision);
    }
    
    public String getRevision() {
        return this.revision;
    }

    public void setRecommendedFor(List recommendedFor) {
        this.recommendedFor = recommendedFor;
    }

    public List getRecommendedFor() {
        return recommendedFor;
    }
    
    
    /**
     * @return the display value. This is the display LText if present,
     * otherwise the tag(revision) text, otherwise the id text.
     *
     */
    public LText getDisplay(){
        // tagRevLText is non-null once setTagRevision has run, so the id text is only reached for
        // a bundle built with the one-argument constructor and never given a tag or revision.
        if (this.display != null) {
            return display; 
        }
        else if (this.tagRevLText != null){
            return this.tagRevLText;
        }
        else {
            return this.idLText;
        }
    }
}
