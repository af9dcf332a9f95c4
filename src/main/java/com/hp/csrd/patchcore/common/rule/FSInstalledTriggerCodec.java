package com.hp.csrd.patchcore.common.rule;

import com.hp.csrd.patchcore.exception.PatchException;
import com.hp.csrd.patchcore.util.xml.XMLHelper;

import java.io.PrintWriter;
import java.util.Hashtable;

import org.xml.sax.Attributes;

/**
 * The Fileset installed trigger deserializer.
 */
public class FSInstalledTriggerCodec extends RuleTriggerCodec {
    //
    // -- Constants    --------------------------------------------
    //
    public static final String DEF_NAME = "installed";

    //
    // XML element text attribute names.
    //
    private static final String FILESET_ATTR = "fileset";
    private static final String TAG_ATTR = "tag"; 
    private static final String FILESET_VERSION_ATTR = "rev";

    private String c_fileset;
    private String c_filesetVersion;

    //
    // -- Construction and Serialization   --------------------------------------------
    //


    public String getDefaultName() {
        return DEF_NAME;
    }


    public void writeAttrs(Object obj, PrintWriter out, Hashtable ctx) throws PatchException {
        FSInstalledTrigger trigger = (FSInstalledTrigger)obj;
        writeAttr(FILESET_ATTR, trigger.getFileset(), out);
        // The version is escaped because its clauses can contain "<" and ">". The fileset name is
        // written as it is.
        writeAttr(FILESET_VERSION_ATTR, XMLHelper.replaceXMLReserved(trigger.getFilesetVersion()), out); 
    }


    public void clear() {
        // Resetting both fields stops the next parsed element from inheriting the previous
        // element's values.
        super.clear();
        c_fileset = null;
        c_filesetVersion = null;
    }

    // ================================================================ getCurrentObj
    /**
     * Create the object under construction (i.e., during a parse)
     * from the attributes read so far.
     * No parameters.
     */
    public Object getCurrentObj() {
        //
        // Init vars.
        //
        FSInstalledTrigger triggerObj;

        //
        // Construct the trigger.
        //
        triggerObj = new FSInstalledTrigger(c_fileset, c_filesetVersion);

        return (Object)triggerObj;
    }

    // ==================================================================== readAttrs
    /**
     * Read the installed trigger XML attributes.
     *
     * @param name [In] Element name value.
     * @param attrs [In] Element Attribute List.
     */
    public void readAttrs(String name, Attributes attrs) {
        super.readAttrs(name, attrs);

        for (int i = 0; i < attrs.getLength(); i++) {
            String attrName = attrs.getQName(i);

            // "tag" is accepted as another name for the fileset attribute. If both are present,
            // whichever comes later in the attribute list wins.
            if (attrName.equals(FILESET_ATTR) || attrName.equals(TAG_ATTR)) {
                c_fileset = attrs.getValue(i);
            }
            else if (attrName.equals(FILESET_VERSION_ATTR)) {
                c_filesetVersion = attrs.getValue(i);
            }
        }
    }
}
