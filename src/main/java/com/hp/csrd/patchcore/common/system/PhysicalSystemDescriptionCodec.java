/*
 * Converts a PhysicalSystemDescription to and from one attribute-only XML element named
 * physicalSystem, with hostname, model and nproc attributes. On reading, readAttrs stores the raw
 * attribute strings in the c_ fields, getCurrentObj builds the description from them, and clear
 * resets them so that one element's values do not carry into the next.
 */
package com.hp.csrd.patchcore.common.system;

import com.hp.csrd.patchcore.exception.PatchException;
import com.hp.csrd.patchcore.util.codec.CodecDefault;
import com.hp.csrd.patchcore.util.xml.XMLHelper;

import java.io.PrintWriter;
import java.util.Hashtable;

import org.xml.sax.Attributes;

public class PhysicalSystemDescriptionCodec extends CodecDefault {
    public static final String rcsHeader = "$Header: /PatchCore/src/com/hp/csrd/patchcore/common/system/PhysicalSystemDescriptionCodec.java 13 2006/12/13 16:37:29 -0700 builder $";

    public final static String HOSTNAME_ATTR = "hostname";
    public final static String MODEL_ATTR = "model";
    public final static String NPROC_ATTR = "nproc";

    /**
     * Raw attribute strings from the element being read, each null until readAttrs meets its
     * attribute.
     */
    String c_hostname;
    String c_model;
    String c_nproc;

    public String getDefaultName() {
        return "physicalSystem";
    }

    public void writeAttrs(Object obj, PrintWriter out, Hashtable ctx) throws PatchException {
        PhysicalSystemDescription psd = (PhysicalSystemDescription)obj;

        writeAttr(HOSTNAME_ATTR,psd.getHostname(),out);
        // The model is free text, so XML-reserved characters are replaced before it is written.
        writeAttr(MODEL_ATTR,XMLHelper.replaceXMLReserved(psd.getModel()),out);
        // The default count of 0 is not written; on reading, a missing nproc gives that default.
        if (psd.getNumProcs() != PhysicalSystemDescription.DEF_NUMPROCS) {
            writeAttr(NPROC_ATTR,psd.getNumProcs(),out);
        }
    }
    
    public void serialize(Object obj, String name, PrintWriter out, Hashtable ctx) throws PatchException
    {
        // Every value is written as an attribute, so the element has no child content.
        attrOnlySerialize(obj, name, out, ctx);
    }

    public void clear() {
        super.clear();

        c_hostname = null;
        c_model = null;
        c_nproc = null;
    }


    public Object getCurrentObj() {
        // A missing or unparsable nproc attribute yields the default count, 0.
        int numProcs = PhysicalSystemDescription.DEF_NUMPROCS;
        if (c_nproc != null) {
            try {
                numProcs = Integer.parseInt(c_nproc);
            }
            catch (NumberFormatException nfe) {
                // ignore
            }
        }

        return (new PhysicalSystemDescription(new SystemId(c_hostname),c_model,numProcs));
    }

    public void readAttrs(String name, Attributes attrs) {
        super.readAttrs(name, attrs); // call superclass

        // Attribute names other than the three known ones are ignored.
        for (int i = 0; i < attrs.getLength(); i++) {
            String attr = attrs.getQName(i);
            String value = attrs.getValue(i);

            if (attr.equals(HOSTNAME_ATTR)) {
                c_hostname = value;
            }
            else if (attr.equals(MODEL_ATTR)) {
                c_model = value;
            }
            else if (attr.equals(NPROC_ATTR)) {
                c_nproc = value;
            }
        }
        
    }
}
