package com.hp.csrd.patchcore.util.xml;

import com.hp.csrd.patchcore.util.log.PatchLog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

/**
 * Description:  Utility class for working with XML text and dates
 *
 **/

public abstract class XMLHelper {

    public static final String rcsHeader= "$Header: /PatchCore/src/com/hp/csrd/patchcore/util/xml/XMLHelper.java 18 2006/10/18 13:05:01 -0600 devuser $";

    public static final SimpleDateFormat XML_DATE_FMT = new SimpleDateFormat("yyyy-MM-dd");
    public static final SimpleDateFormat XML_DATETIME_FMTZ = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ");
    // non standard format without seconds or time zone
    public static final SimpleDateFormat XML_DATETIME_FMT = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm");
    public static final SimpleDateFormat LOCALTIME_FMT = new SimpleDateFormat("dd MMMMM yyyy HH:mm:ss z");
    /**
     * This has the same pattern as XML_DATETIME_FMTZ, but the static block below switches it to
     * GMT, so its offset always prints as +0000.
     */
    public static final SimpleDateFormat XML_DATETIME_FMTZ_GMT = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ");

    static {
        // This runs once at class load, before any caller can format with this instance.
        XML_DATETIME_FMTZ_GMT.setTimeZone(TimeZone.getTimeZone("GMT"));
    }

    /**
     * The code falls back to "\n" when the property is unset.
     */
    public static final String NL = System.getProperty("line.separator", "\n");

    /**
     * This is attribute text with its quotes, so it can go straight inside a start tag.
     */
    public static final String VER = "xmlVer=\"4\"";

    // Reserved XML characters that must be searched for and replaced
    protected static char[] xmlReserved =
        { '<', '>', '\'', '"', '&' };

    // Replacements strings for the most common xml predefined entities
    protected static String[] xmlReplacements =
        { "&lt;", "&gt;", "&apos;", "&quot;", "&amp;" };


    /**
     * Search a string for XML reserved characters. If found, return the reserved character array index value for the first occurrence.
     * If none are found, then return -1.
     */
    private static int containsXMLReserved(String str) {
        if (str == null)
            return -1;

        for (int i = 0; i < xmlReserved.length; i++) {
            int pos;
            // The characters are tested in array order, so the result is the index of the first
            // reserved kind present, not the earliest position. '&' is tested last. For example,
            // "a &amp; b" gives -1, while "a & b" and "&x" give 4.
            if ((pos = str.indexOf(xmlReserved[i])) > -1) {
                // & has been found
                if (i == 4) {
                    // a trailing '&', "&&" or "& " cannot start a predefined entity
                    if (pos == str.length() - 1 || str.charAt(pos + 1) == xmlReserved[i] || str.charAt(pos + 1) == ' ')
                        // then it is illegal
                        return i;
                    // otherwise look to see if it's one of the predefines
                    String tmp = str.substring(pos);
                    for (int j = 0; j < xmlReplacements.length; j++) {
                        if (tmp.startsWith(xmlReplacements[j])) {
                            // skip past the entity and check the rest recursively
                            str = str.substring(pos + xmlReplacements[j].length());
                            // Only the remainder after the entity is rechecked. The earlier text
                            // was already searched for the other characters.
                            return containsXMLReserved(str);
                        }
                    }
                    // otherwise its illegal
                }
                return i;
            }
        }
        return -1;
    }

    /**
     * Replaces the predefined xml entity references substituting the appropriate literal characters.
     */
    public static String replaceXMLPredefined(String origStr) {
        if (origStr == null)
            return null;

        String rStr = origStr;
        StringBuffer sb = new StringBuffer();
        boolean pdFound;
        // The text is scanned once from left to right, so a replaced character is never decoded
        // again. For example, "&amp;lt;" becomes "&lt;".
        int pos = 0;
        while (pos < rStr.length()) {
            pdFound = false;
            for (int i = 0; i < xmlReplacements.length; i++) {
                if (rStr.startsWith(xmlReplacements[i], pos)) {
                    // &xxxx; has been found
                    pdFound = true;
                    sb.append(xmlReserved[i]);
                    pos += xmlReplacements[i].length();
                    break;
                }
            }
            if (pdFound)
                continue;
            // &nbsp; is removed without replacement
            if (rStr.startsWith("&nbsp;", pos)) {
                // 6 is the length of "&nbsp;".
                pos += 6;
                continue;
            }
            sb.append(rStr.charAt(pos));
            pos++;
        }
        return sb.toString();
    }

    /**
     * Find reserved XML characters within a string and replace with the appropriate entity/character string
     *
     */
    public static String replaceXMLReserved(String origStr) {
        // Text that is clean or holds only predefined entities comes back unchanged. Once anything
        // needs escaping, every reserved character is escaped, including the '&' of existing
        // entities.
        if (origStr == null || containsXMLReserved(origStr) == -1)
            return origStr;

        StringBuffer sb = new StringBuffer();
        char[] origChars = origStr.toCharArray();
        int ndx;
        // Blanking happens only on this path. Strings returned unchanged above keep such
        // characters.
        for (int i = 0; i < origChars.length; i++) {
            // blank out control character 0x10 and undefined characters
            if (origChars[i] == 16 || !Character.isDefined(origChars[i]))
                origChars[i] = ' ';
            if ((ndx = whichXMLReserved(origChars[i])) > -1)
                sb.append(xmlReplacements[ndx]);
            else
                sb.append(origChars[i]);
        }

        return sb.toString();
    }

    /**
     * Return the reserved character array index value of the given character,
     * or -1 if it is not reserved.
     */
    private static int whichXMLReserved(char ch) {
        for (int i = 0; i < xmlReserved.length; i++) {
            if (ch == xmlReserved[i]) {
                return i;
            }
        }

        return -1;
    }

    /**
     * Returns true if the character is a reserved XML character.
     *
     */
    public static boolean isXMLReserved(char ch) {
        // This gives the same answer as whichXMLReserved(ch) >= 0.
        for (int i = 0; i < xmlReserved.length; i++) {
            if (ch == xmlReserved[i]) {
                return true;
            }
        }

        return false;
    }

    /**
     * Method getDateAsString
     *
     *
     * @param    date                a  java.util.Date object
     *
     * @return   a String representing the date in xml format.
     *
     */
    public static String getDateAsString(java.util.Date date){
        if (date == null)
            return null;

        synchronized (XML_DATE_FMT) {
            return XML_DATE_FMT.format(date);
        }
    }

    /**
     * Method getDateTimeAsString
     *
     *
     * @param    date                a  java.util.Date object
     *
     * @return   a String representing the date and time in xml format.
     *
     */
    public static String getDateTimeAsString(java.util.Date date) {
        if (date == null)
            return null;

        synchronized (XML_DATETIME_FMTZ) {
            return XML_DATETIME_FMTZ.format(date);
        }
    }

    /**
     * Method getGMTDateTimeAsString
     *
     *
     * @param    date                a  java.util.Date object
     *
     * @return   a String representing the date and time in xml format, GMT
     *
     */
    public static String getGMTDateTimeAsString(java.util.Date date) {
        if (date == null)
            return null;

        synchronized (XML_DATETIME_FMTZ_GMT) {
            return XML_DATETIME_FMTZ_GMT.format(date);
        }
    }

    /**
     * Method getLocalDateTimeAsString
     *
     *
     * @param    date                a  java.util.Date object
     *
     * @return   a String representing the date and time in the local time zone
     *
     */
    public static String getLocalDateTimeAsString(java.util.Date date) {
        if (date == null)
            return null;

        synchronized (LOCALTIME_FMT) {
            return LOCALTIME_FMT.format(date);
        }
    }


    /**
     * Method toDate
     *
     *
     * @param    s                   a date string in xml format.
     *
     * @return   a Date, or null if the string is empty or cannot be parsed
     *
     */
    public static java.util.Date toDate(String s){
        java.util.Date date = null;
        if (s == null || s.length()==0)
            return null;

        // Parse the date string
        if (s != null){
            try{
                // parse(String) reads only a leading date and ignores any trailing text. A failure
                // leaves date null.
                synchronized (XML_DATE_FMT) {
                    date = XML_DATE_FMT.parse(s);
                }
            }catch(Exception e){
            }
        }
        return date;
    }


    /**
     * Method toDateTime
     *
     *
     * @param    s                   a date/time string in xml format.
     *
     * @return   a java.util.Date, or null if the string is empty or cannot be parsed
     *
     */
    public static java.util.Date toDateTime(String s){
        java.util.Date date = null;
        if (s == null || s.length()==0)
            return null;

        // Parse the date string, falling back to less precise formats
        if (s != null){
            try{
                // The formats go from most to least specific. The date-only format would accept a
                // full timestamp and silently drop its time, so it must come last. A timestamp
                // without a zone is read in the default time zone.
                synchronized (XML_DATETIME_FMTZ) {
                    date = XML_DATETIME_FMTZ.parse(s);
                }
            }catch(Exception ex){
                try{
                    synchronized (XML_DATETIME_FMT) {
                        date = XML_DATETIME_FMT.parse(s);
                    }
                }catch(Exception e){
                    try {
                       synchronized (XML_DATE_FMT) {
                           date = XML_DATE_FMT.parse(s);
                       }
                    } catch (Exception dateEx) {
                        // The Class is looked up once and cached for later log calls. Null is
                        // returned when all three formats fail.
                        PatchLog.logDebug(xmlHelperClass == null?
                            (xmlHelperClass = classForName("com.hp.csrd.patchcore.util.xml.XMLHelper")):xmlHelperClass,
                            "Unable to format date string " + s + " Exception: "+dateEx.toString());
                    }
                }
            }
        }
        return date;
    }

    public static String toString(boolean flag){
        // toBoolean accepts "Y" case-insensitively, so these values round-trip.
        if (flag == true)
            return new String("Y");
        else
            return new String("N");
    }

    public static boolean toBoolean(String flag){
        // equalsIgnoreCase gives false for null, so a null flag gives false.
        if ("true".equalsIgnoreCase(flag) || "yes".equalsIgnoreCase(flag) || "y".equalsIgnoreCase(flag)){
            return true;
        }else
            return false;
    }


    /**
     * Returns the XML declaration followed by the opening tag of the given element.
     */
    public static String startXML(String items) {
        StringBuffer sb = new StringBuffer();
        sb.append("<?xml version=\"1.0\"?>");
        sb.append(NL);
        sb.append("<");
        // The element name is inserted without escaping.
        sb.append(items);
        sb.append(">");
        return sb.toString();
    }

    /**
     * Returns the closing tag of the given element.
     */
    public static String finishXML(String items) {
        StringBuffer sb = new StringBuffer("</");
        sb.append(items);
        sb.append(">");
        return sb.toString();
    }

    // cached class reference used for logging
    static Class xmlHelperClass;
    /**
     * The checked ClassNotFoundException is rethrown as an Error, so callers need no catch.
     */
    static Class classForName(String className)
    {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

}
