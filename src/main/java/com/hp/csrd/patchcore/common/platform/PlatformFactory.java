package com.hp.csrd.patchcore.common.platform;

import com.hp.csrd.patchcore.common.context.OSId;
import com.hp.csrd.patchcore.common.doc.Doc;
import com.hp.csrd.patchcore.common.doc.DocImpl;
import com.hp.csrd.patchcore.common.doc.HPPatchBundleDoc;
import com.hp.csrd.patchcore.common.doc.HPPatchDoc;
import com.hp.csrd.patchcore.common.doc.TruAggrPatchDoc;
import com.hp.csrd.patchcore.common.doc.TruPatchDoc;
import com.hp.csrd.patchcore.common.doc.VMSAggrPatchDoc;
import com.hp.csrd.patchcore.common.doc.VMSPatchDoc;
import com.hp.csrd.patchcore.common.i18n.LText;
import com.hp.csrd.patchcore.common.id.Identifier;
import com.hp.csrd.patchcore.common.related.ObjectRowComparator;
import com.hp.csrd.patchcore.common.related.VMSObjectRowComparator;

import java.util.Comparator;

/**
 * Maps an OS platform name to the platform-specific doc and comparator classes. Every method
 * treats a null OSId as hpux and matches the platform case-insensitively.
 */
public abstract class PlatformFactory {

    public static final String rcsHeader =
    "$Header: /PatchCore/src/com/hp/csrd/patchcore/common/platform/PlatformFactory.java 26 2006/01/23 17:17:16 -0700 jdoe $";
    
    /**
     * Platform names as returned by OSId.getPlatform(). Only TRU and OPENVMS change what this
     * factory builds; mpeix, linux, windows and the rest get the HP-UX classes.
     */
    public static final String TRU = "tru";
    public static final String HP = "hpux";
    public static final String OPENVMS = "openvms";
    public static final String MPE = "mpeix";
    public static final String FIRMWARE = "firmware";
    public static final String MV = "mv";
    public static final String LINUX = "linux";
    public static final String WINDOWS = "windows";
    
    /**
     * Accommodate TRU Aggregate doc structure.
     * @param osId OS Id, hpux is assumed when null
     * @param id doc id
     * @param docTypeId doc type
     * @param topLevel top level flag
     * @param ltHeader header text
     * @param ltLabel label text
     * @param docImpl doc implementation
     * @return the platform specific aggregate patch doc
     */
    public static Doc createAggrPatchDoc(OSId osId, Identifier id,
                                              String docTypeId,
                                              boolean topLevel, 
                                              LText ltHeader, 
                                              LText ltLabel,
                                              DocImpl docImpl) {
        // Defaulting to hpux lets a null osId take the HP-UX branch instead of throwing.
        String platform = HP;
        if (osId != null) {
            platform = osId.getPlatform();
        }
         
        // Calling equalsIgnoreCase on the constant is null-safe, so a null from getPlatform() also
        // falls through to the HP-UX doc.
        if (TRU.equalsIgnoreCase(platform)) {
            return new TruAggrPatchDoc(id, docTypeId, topLevel,
                               ltHeader, ltLabel, docImpl);
        } else if (OPENVMS.equalsIgnoreCase(platform)) {
            return new VMSAggrPatchDoc(id, docTypeId, topLevel,
                    ltHeader, ltLabel, docImpl);
        }

        // Reached by hpux and by every platform other than tru and openvms.
        return new HPPatchBundleDoc(id, docTypeId, topLevel,
                               ltHeader, ltLabel, docImpl);
    }


    /**
     * Accommodate TRU doc structure.
     * @param osId OS Id, hpux is assumed when null
     * @param id doc id
     * @param docTypeId doc type
     * @param topLevel top level flag
     * @param ltHeader header text
     * @param ltLabel label text
     * @param docImpl doc implementation
     * @return the platform specific patch doc
     */
    public static Doc createPatchDoc(OSId osId, Identifier id,
                                              String docTypeId,
                                              boolean topLevel, 
                                              LText ltHeader, 
                                              LText ltLabel,
                                              DocImpl docImpl) {
        String platform = HP;
        if (osId != null) {
            platform = osId.getPlatform();
        }

        if (TRU.equalsIgnoreCase(platform)) {
            return new TruPatchDoc(id, docTypeId, topLevel,
                               ltHeader, ltLabel, docImpl);
        } else if (OPENVMS.equalsIgnoreCase(platform)) {
            return new VMSPatchDoc(id, docTypeId, topLevel,
                    ltHeader, ltLabel, docImpl);
        }
        
        return new HPPatchDoc(id, docTypeId, topLevel,
                               ltHeader, ltLabel, docImpl);
    }
    
    public static Comparator createObjectRowComparator(OSId osId) {
        String platform = HP;
        if (osId != null) {
            platform = osId.getPlatform();
        }

        // Only OpenVMS has its own row ordering here. Unlike the doc methods, TRU gets the generic
        // comparator.
        if (OPENVMS.equalsIgnoreCase(platform)) {
            return new VMSObjectRowComparator();
        }

        return new ObjectRowComparator();
    }
}
