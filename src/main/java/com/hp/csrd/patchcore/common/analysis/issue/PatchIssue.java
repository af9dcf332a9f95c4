package com.hp.csrd.patchcore.common.analysis.issue;

import com.hp.csrd.patchcore.common.analysis.PatchAnalyzerId;
import com.hp.csrd.patchcore.common.i18n.LText;
import com.hp.csrd.patchcore.common.id.IIdentified;
import com.hp.csrd.patchcore.common.id.Identifier;
import com.hp.csrd.patchcore.common.shared.IDetailed;

import java.io.Serializable;
import java.util.Date;
import java.util.List;
import java.util.Vector;

/**
 * A base class to represent problems discovered by the analyzers<p>
 * 
 */
public class PatchIssue implements IIdentified, IDetailed, Serializable
{
    /**
     * The confidence a new issue gets when none is given.
     */
    public static final String rcsHeader = "$Header: /PatchCore/src/com/hp/csrd/patchcore/common/analysis/issue/PatchIssue.java 40 2006/10/23 15:53:40 -0600 builder $";

    // possible constants for details
    /**
     * detail used to store more detailed description using LText
     * used by subclasses that override getDescription()
     */
    public static final String DESC1 = "desc1";
    /**
     * detail used to store even more detailed description using LText
     * used by subclasses that override getDescription()
     */
    public static final String DESC2 = "desc2";

    // the raw default description
    private LText desc = null;
    protected static final String KEY_PREFIX = "patch.text.issue.";
    private static final String DEFAULT_MSG = "Patch Issue";

    /**
     * List involved items
     */
    private Vector involvedItems;

    /**
     * PatchIssue id
     */
    private IssueId id;

    /**
     * Id of the analyzer that discovered this issue
     */
    private PatchAnalyzerId analyzerId;

    /**
     * Date on which this issue was generated
     */
    private Date idate = null;

    /**
     * List details
     */
    private List details = null;

    /**
     * issue type -- used to assist XML marshalling
     */
    private String type = null;

    /**
     * Indicates the way PatchCore was sure that this issue could be detected
     * in order to present different levels of confidence
     */
    // symbols defining confidence levels
    public static final String CONFIDENCE_DEFINITE = "definite";
    public static final String CONFIDENCE_RELEVANT = "relevant";
    public static final String CONFIDENCE_UNKNOWN = "unknown";

    /**
     * New issues start out as definite unless a confidence is passed or set.
     */
    public static final String CONFIDENCE_DEF = CONFIDENCE_DEFINITE;

    private String confidence = CONFIDENCE_DEF; // default

    /**
     * Create a patch issue with minimal settings.
     *
     * This constructor calls the constructor taking most parameters leaving
     * idate to be the current date, empty list for involved items, and
     * the confidence value will have the value given by <code>CONFIDENCE_DEF</code>.
     * Therefore, it might later be necessary to set some of these values.
     *
     * @param   id      PatchIssue id
     * @param   analyzerId Id of the analyzer that discovered this issue
     */
    public PatchIssue(IssueId id, PatchAnalyzerId analyzerId)
    {
        // The involved items start as an empty Vector, and the date is the moment of construction.
        this(id, analyzerId, new Vector(),
            new Date(), CONFIDENCE_DEF);
    }

    /**
     * Create a patch issue.
     */
    public PatchIssue(IssueId id, PatchAnalyzerId analyzerId, Vector involvedItems, 
                      Date idate, String confidence)
    {
        // The involved-items Vector is stored as given, so later changes by the caller show here.
        // The default description is built after these fields are set. It uses getMyKey(), which
        // calls the overridable getType(). A subclass override therefore runs before that
        // subclass's own fields are set.
        this.id = id;
        this.analyzerId = analyzerId;
        this.involvedItems = involvedItems;
        this.idate = idate;
        this.confidence = confidence;

        // default description
        setDescription(new LText(getMyKey(), DEFAULT_MSG));
    }

    /**
     * @return a list of Detail objects. Each Detail object holds a key-value
     *         pair of information about the issue.
     */
    public List getDetails()
    {
        // Returns the live list, or null while no non-null list has ever been added.
        return details;
    }

    /**
     * Add details
     */
    public void addDetails(List details)
    {
        // A null list is ignored and leaves the current details untouched.
        if( details == null )
            return;
        // The list is created lazily, so getDetails() stays null until the first non-null add.
        if( this.details == null )
            this.details = new Vector();
        this.details.addAll(details);
    }

    /**
     * Set details
     */
    public void setDetails(List details)
    {
        // Clearing first makes this a replace instead of an append. setDetails(null) leaves the
        // details null.
        this.details = null;
        addDetails(details);
    }

    /**
     * Set description
     */
    public void setDescription(LText desc)
    {
        this.desc = desc;
    }

    /**
     * @return a localized description of the issue that is associated with some hard-wired text in the property file
     *         This default description might be replaced by an issue specific one that uses a variable set
     *         by calling <code>setDescription</code>. A class inheriting from PatchIssue might override 
     *         getDescription to return LText consisting of constant text and variables represented by details.
     */
    public LText getDescription()
    {
        return desc;
    }

    /**
     * @return the issue description in English
     */
    public String getDescriptionEN()
    {
        // Goes through getDescription() rather than the field, so subclass overrides such as
        // delegation are honored. Returns null when there is no description.
        LText desc = getDescription();
        if( desc == null )
            return null;
        return desc.getText();
    }

    /**
     * Get issue type which is a string that corresponds either to a subclass
     * simple name or to a string set explicitly by <code>setType</code>.
     */
    public String getType()
    {
        // An explicit type set by setType wins over the class name.
        if( type != null )
            return type;

        String className = getClass().getName();
        // Strips the package: "com.hp.csrd.patchcore.common.analysis.issue.RecAggrNotInstalled"
        // gives "RecAggrNotInstalled". With no dot, lastIndexOf gives -1 and the whole name is
        // kept.
        int pos = className.lastIndexOf(".");
        className = className.substring(pos+1);

        return className;
    }

    /**
     * Sets the issue type to the give string.
     * This value will be used by <code>getType</code> unless overriden by
     * a subclass.
     */
    public void setType(String type)
    {
        this.type = type;
    }

    /**
     * Get key to look up text in the property file
     */
    protected String getMyKey()
    {
        String type = getType();
        // For example, "patch.text.issue.RecAggrNotInstalled". Calling setType changes the key
        // only for descriptions built afterwards.
        return new StringBuffer().append(KEY_PREFIX).append(type).toString();
    }

    protected void setInvolvedItems(Vector involvedItems)
    {
        this.involvedItems = involvedItems;
    }

    /**
     * @return list of objects related to the issue.
     */
    public Vector getInvolvedItems()
    {
        return involvedItems;
    }

    /**
     * @see com.hp.csrd.patchcore.common.id.IIdentified#getId
     * Wrapper for getIssueId
     */
    public Identifier getId()
    {
        // Delegates so that an override of getIssueId is also seen through the IIdentified
        // interface.
        return getIssueId();
    }

    /**
     * @return unique identifier for the issue
     */
    public IssueId getIssueId()
    {
        return id;
    }

    /**
     * Set analyzer id
     */
    public void setAnalyzerId(PatchAnalyzerId analyzerId)
    {
        this.analyzerId = analyzerId;
    }

    /**
     * @return analyzer id
     */
    public PatchAnalyzerId getAnalyzerId()
    {
        return analyzerId;
    }

    /**
     * Set idate
     */
    public void setIdate(Date idate)
    {
        this.idate = idate;
    }

    /**
     * @return date this issue was generated
     */
    public Date getIdate()
    {
        return idate;
    }

    /**
     * Sets a certainty level for the reported issue.
     * 
     * @param confidence one of {@link #CONFIDENCE_DEFINITE}, {@link #CONFIDENCE_RELEVANT},
     * {@link #CONFIDENCE_UNKNOWN}
     */
    public void setConfidence(String confidence)
    {
        // Surrounding blanks are dropped, so " relevant " becomes "relevant". Null is stored as
        // null, and the value is not checked against the CONFIDENCE_ constants.
        if( confidence != null )
            confidence = confidence.trim();
        this.confidence = confidence;
    }

    /**
     * @return <code>String</code> indicating to what extent this patch issue could
     *         be definitely or only possibly/may be detected.
     */
    public String getConfidence()
    {
        return confidence;
    }

    /**
     * The item in the chain that this issue is best associated with.
     * If the issue does not represent an issue with a particular item
     * in the chain, this method should return <code>null</code>.
     */
    public Identifier getChainItemId()
    {
        // Base issues are tied to no chain item. Subclasses override this.
        return null;
    }

    // -------------------------------------------------------------------
    //                      SYSTEM METHODS
    // -------------------------------------------------------------------

    public String toString()
    {
        // For example, "{Patch Issue}". This gives "{null}" when there is no description.
        return new StringBuffer("{").append(getDescriptionEN()).append("}").toString();
    }
}
