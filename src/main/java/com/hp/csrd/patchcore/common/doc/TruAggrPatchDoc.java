package com.hp.csrd.patchcore.common.doc;

import com.hp.csrd.patchcore.common.i18n.LText;
import com.hp.csrd.patchcore.common.id.Identifier;
import com.hp.csrd.patchcore.exception.PatchException;

import java.util.List;

/**
 * Its code is the same as TruPatchDoc's except for TYPE. Sections are split on the fixed headings
 * in parseFor.
 */
public class TruAggrPatchDoc extends Doc {
    /**
     * <code>rcsHeader</code> is a standard RCS header.
     */
    public static final String rcsHeader
            = "$Header: /PatchCore/src/com/hp/csrd/patchcore/common/doc/TruAggrPatchDoc.java 22 2006/01/23 17:17:13 -0700 devuser $";

    /**
     * "TITLE:" which is the first line in the document
     *  and not within a section.
     * TITLE, PRODUCT, SOURCE & ECO INFORMATION  come first and before all others.
     * KNOWN PROBLEMS WITH THE PATCH KIT and RELEASE NOTES are both optional.
     */
    private static final String[] parseFor = {
        "TITLE",
        "PRODUCT",
        "SOURCE",
        "ECO INFORMATION",
        "ECO KIT SUMMARY",
        "INSTALLATION NOTES",
        "INSTALLATION PREREQUISITES",
        "SUPERSEDED PATCH LIST",
        "KNOWN PROBLEMS WITH THE PATCH KIT",
        "RELEASE NOTES"
    };

    /**
     * Contains the type for this class.  This type must be unique and thread-safe.
     */
    public static final String TYPE = "TruAggrPatchDoc";

    /**
     * Constructs a default TruAggrPatchDoc.
     *
     * @param id the identifier for this new document.
     */
    public TruAggrPatchDoc(Identifier id) {
        // The longer constructor passes TYPE to the superclass, so both constructors end with TYPE
        // as the type.
        super(id);
        // set the type after calling our superclass constructor
        setType(TYPE);
    }

    /**
     * Constructs a TruAggrPatchDoc using parameterized values.
     *
     * @param id           the identifier for this new document.
     * @param fmt          the format of this doc, if any (html, solutioninfo)
     * @param isRecallPart <code>true</code> if this doc participates in a recall
     * @param topic        any topic values for this doc, if any
     * @param subtopic     any subtopic values for this doc, if any
     * @param docImpl      the implementation of this document
     */
    public TruAggrPatchDoc(Identifier id, String fmt, boolean isRecallPart, LText topic, LText subtopic, DocImpl docImpl) {
        // TYPE is passed here directly, so no setType call is needed.
        super(id, TYPE, fmt, isRecallPart, topic, subtopic, null, docImpl);
    }

    /**
     * Partition the document intro its standard sections.
     * Names and understanding of the sections is vendor knowledge:
     *
     * @return The "sectioned up" document as a vector of pairs-Sections
     * @throws PatchException unexpected
     */
    public List getTextInSections()
            throws PatchException {
        // Uses the two-argument getTextInSections with the headings in parseFor's order.
        // HPPatchDoc's one-argument version splits on any colon instead.
        return getTextInSections(getTextAsString(), parseFor);
    }
}
