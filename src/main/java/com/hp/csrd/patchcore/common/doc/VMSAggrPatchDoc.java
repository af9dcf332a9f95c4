package com.hp.csrd.patchcore.common.doc;

import com.hp.csrd.patchcore.common.i18n.LText;
import com.hp.csrd.patchcore.common.id.Identifier;
import com.hp.csrd.patchcore.exception.PatchException;

import java.util.List;

/**
 * Container class for holding VMS Aggregate Patch Document objects
 */
public class VMSAggrPatchDoc extends Doc
{
    public static final String rcsHeader = "$Header: /PatchCore/src/com/hp/csrd/patchcore/common/doc/VMSAggrPatchDoc.java 22 2006/01/23 17:17:14 -0700 devuser $";

    // Section headers used to split the document text into sections.
    private static final String[] parseFor = { "KIT NAME", "KIT DESCRIPTION", "KITS SUPERSEDED", "KIT DEPENDENCIES",
            "FILES PATCHED OR REPLACED", "NEW FUNCTIONALITY ADDRESSED IN THIS KIT", "PROBLEMS ADDRESSED",
            "KIT INSTALLATION RATING", "INSTALLATION INSTRUCTIONS", "Special Installation Instructions",
            "COPYRIGHT AND DISCLAIMER" };
    /**
     * Type name recorded on every instance of this class. Its section list differs from
     * VMSPatchDoc's only in using "PROBLEMS ADDRESSED" instead of "PROBLEMS ADDRESSED IN THIS
     * KIT".
     */
    public static final String TYPE = "VMSAggrPatchDoc";

    /**
     * Constructor pass through
     * @param id
     */
    public VMSAggrPatchDoc(Identifier id)
    {
        super(id);
        // The type is set after the pass-through constructor so this doc reports the same TYPE as
        // one built with the full constructor.
        setType(VMSAggrPatchDoc.TYPE);
    }

    /**
     * Constructor 
     * @param id        Identifier of doc
     * @param format    Doc format
     * @param topLevel  Is this the top level of this repository element?
     * @param header    Doc header as LText
     * @param title     Doc title as LText
     * @param doc       Doc itself
     */
    public VMSAggrPatchDoc(Identifier id, String format, boolean topLevel, LText header, LText title, DocImpl doc)
    {
        // TYPE is fixed here; callers of this constructor cannot choose another type.
        super(id, VMSAggrPatchDoc.TYPE, format, topLevel, header, title, null, doc);
    }

    /**
     * gets a list of this document parsed into the sections
     */
    public List getTextInSections()
            throws PatchException
    {
        // Splits the full text using this class's section headings, so text under any other
        // heading is not split on.
        return getTextInSections(getTextAsString(), parseFor);
    }
}
