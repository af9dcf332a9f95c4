package com.hp.csrd.patchcore.common.doc;

import com.hp.csrd.patchcore.common.i18n.LText;
import com.hp.csrd.patchcore.common.id.Identifier;
import com.hp.csrd.patchcore.exception.PatchException;

import java.util.List;

/**
 * A Doc with behavior specific to patch bundle documentation.
 *
 */
public class HPPatchBundleDoc extends Doc 
{
	public static final String rcsHeader = "$Header: /PatchCore/src/com/hp/csrd/patchcore/common/doc/HPPatchBundleDoc.java 19 2006/01/23 17:17:10 -0700 jdoe $";
  
    /* where to parse for text that goes in sections for display and parsing 
     * Note the "0. " is always associated with Installation Instructions section of the doc.
     * The convention is that these keywords that are used in the doc have a standard format.
     * Format example: 
       Patch Name: ...
       Path Name: ...
       Creation Date: ...
       Patch Description: ...
       Patch Package Size: ...
       Contents of this Document:

                   0. Bundle Installation Instructions
                   1. Release Notes
                   2. Bundle Contents
                   3. Patch Dependencies List
                   4. Patches with Special Installation Instructions
                   5. Legal Notices

                   Bundle Installation Instructions [TOC]
                   . . .
    */
    private static final String[] bundleDetailsParseFor = {
        "Patch Name:",
        "Path Name:",
        "Creation Date:",
        "Patch Description:",
        "Patch Package Size:",
        "Contents of this Document",
        "0. " + "Bundle Installation Instructions",
        "1. " + "Release Notes",
        "2. " + "Bundle Contents",
        "3. " + "Patch Dependencies List",
        "4. " + "Patches with Special Installation Instructions",
        "5. " + "Legal Notices"
    };
        
    // type name of this document
    public static final String TYPE = "HPPatchBundleDoc";

	/**
	 * Constructor for HPPatchBundleDoc.
	 * @param id
	 */
	public HPPatchBundleDoc(Identifier id) {
		super(id);
        // Setting the type lets DocCodec rebuild this subclass from HPPatchBundleDoc.TYPE.
        setType(TYPE);
	}

    public HPPatchBundleDoc(Identifier id,
                        String format,
                        boolean topLevel,
                        LText header,
                        LText title,
                        DocImpl docImpl)
    {
            // Bundle docs built here carry no associations.
            super(id, TYPE, format, topLevel, header, title, null, docImpl);
    }
    /**
     * Returns the well-known bundle document sections out of the contents of the document.
     * This depends on the headings listed in bundleDetailsParseFor.
     * @return List of sections from the document.
     */
    public List getTextInSections()
        throws PatchException {
        // Splits the full text on the fixed headings rather than using the implementation's own
        // sections; throws ObjectNotLocatedException when no DocImpl is set.
        return Doc.getTextInSections(getTextAsString(), bundleDetailsParseFor);
    }

}
