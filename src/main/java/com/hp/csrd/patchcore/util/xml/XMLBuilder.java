package com.hp.csrd.patchcore.util.xml;

/**
 * Description: Builds the opening and closing parts of an XML document for a given doctype.
 *
 **/

public class XMLBuilder {

    public static final String rcsHeader = "$Header: /PatchCore/src/com/hp/csrd/patchcore/util/xml/XMLBuilder.java 10 2005/05/04 17:07:51 -0600 devuser $";

    /**
     * These empty defaults are always overwritten by the constructor.
     */
    private String docType = "";
    private String dtdPath = "";
    /**
     * Creates a new instance of XMLBuilder.
     *
     *  @param dt   For documents annotated by DTDs, the XML doctype (should match the top/root node of the DTD).
     *  @param dtd  For documents annotated by DTDs, the full or relative path to the document dtd.
     */
    public XMLBuilder(String dt, String dtd){
        // The values are not checked. A null would be appended as the text "null" in both tags.
        setDocType(dt);
        setDtdPath(dtd);
    }

    /**
     * Returns the closing tag of the root element.
     */
    public String finishXML(){
        // This must name the same docType as the opening tag from startXML, or the document is not
        // well formed.
        StringBuffer sb = new StringBuffer("</");
        sb.append(getDocType());
        sb.append(">");
        return sb.toString();
    }

    public String getDocType(){
        return docType;
    }

    public String getDtdPath(){
        return dtdPath;
    }

    /**
     * The setters are private, so both values are fixed once the object is constructed.
     */
    private void setDocType(String newDocType){
        docType = newDocType;
    }

    private void setDtdPath(String newDtdPath){
        dtdPath = newDtdPath;
    }

    /**
     * Returns the XML declaration, a commented-out DOCTYPE line and the opening tag of the root element.
     */
    public String startXML() {
        StringBuffer sb = new StringBuffer();
        sb.append("<?xml version=\"1.0\"?>");
        sb.append(XMLHelper.NL);
        // The DOCTYPE sits inside an XML comment, so parsers never load the DTD and dtdPath
        // appears only as text.
        sb.append("<!--!DOCTYPE ");
        sb.append(getDocType());
        sb.append(" SYSTEM \"");
        sb.append(getDtdPath());
        sb.append("\"-->");
        sb.append(XMLHelper.NL);
        sb.append("<");
        sb.append(getDocType());
        sb.append(">");
        return sb.toString();
    }

}
