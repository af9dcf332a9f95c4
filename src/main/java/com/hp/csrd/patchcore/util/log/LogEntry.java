package com.hp.csrd.patchcore.util.log;

import com.hp.csrd.patchcore.util.xml.XMLHelper;

import java.io.Serializable;
import java.util.Date;

/**
 * This class represents a basic log entry.  At minimum each log entry has date, code location
 * and associated text.
 */
public class LogEntry
    implements Serializable, ILogable
{
    public static final String rcsHeader =
            "$Header: /PatchCore/src/com/hp/csrd/patchcore/util/log/LogEntry.java 13 2005/08/10 15:38:34 -0600 devuser $";

    private String channel = null;
    private Object codeLoc = null;
    private Object source = null;
    private String text = null;
    private Date time = null;
    private String type = null;

    /**
     * Default constructor - all values are <i>null</i>, until they are set to non-<i>null</i>
     */
    public LogEntry() {
    }

    /**
     * Constructor
     *
     * @param channel The communication channel to use in creating the log message
     * @param codeLoc The code location which originated the message
     * @param type    The type of log message
     * @param source  The source of the log message
     * @param text    The text message
     */
    public LogEntry(
            String channel,
            Object codeLoc,
            String type,
            Object source,
            String text) {
        // The time is taken at construction, so it records when the entry was built, not when it
        // is written. Entries from the default constructor have no time until setTime is called,
        // and toString, toXML and LogEntryComparator all need one.
        setCodeLoc(codeLoc);
        setTime(new Date());
        setType(type);
        setChannel(channel);
        setSource(source);
        setText(text);
    }

    /**
     * @see com.hp.csrd.patchcore.util.log.ILogable#getCodeLoc()
     */
    public Object getCodeLoc() {
        return codeLoc;
    }

    /**
     * Gets the code location associated with the log message as a string.
     *
     * @return The code location string
     */
    public String getCodeLocAsString() {

        // Passing this from class Foo gives the full runtime class name (a subclass name if this
        // is a subclass instance), passing "Foo.run" gives that string unchanged, and null gives
        // "UNKNOWN".
        if (codeLoc == null) {
            return "UNKNOWN";
        }

        // Is a string already
        if (codeLoc instanceof String) {
            return (String) codeLoc;
        }

        // Is a class
        if (codeLoc instanceof Class) {
            return ((Class) codeLoc).getName();
        }

        // Get string from class
        return codeLoc.getClass().getName();
    }

    /**
     * @see com.hp.csrd.patchcore.util.log.ILogable#getChannel()
     */
    public String getChannel() {
        return channel;
    }

    /**
     * @see com.hp.csrd.patchcore.util.log.ILogable#getSource()
     */
    public Object getSource() {
        return source;
    }

    /**
     * Gets the source of the log message as a string.
     *
     * @return The source string
     */
    public String getSourceAsString() {

        // There is no Class case here: any non-String source, a Class included, is shown by the
        // name of its own runtime class, never by its toString().
        if (source == null) {
            return "UNKNOWN";
        }

        // Is a string already
        if (source instanceof String) {
            return (String) source;
        }

        // Get string from class
        return source.getClass().getName();
    }

    /**
     * @see com.hp.csrd.patchcore.util.log.ILogable#getText()
     */
    public String getText() {
        return text;
    }

    /**
     * @see com.hp.csrd.patchcore.util.log.ILogable#getTime()
     */
    public Date getTime() {
        return time;
    }

    /**
     * @see com.hp.csrd.patchcore.util.log.ILogable#getType()
     */
    public String getType() {
        return type;
    }

    /**
     * Sets the code location for the log message
     *
     * @param newCodeLoc The code location for the message
     */
    public void setCodeLoc(
            Object newCodeLoc) {
        codeLoc = newCodeLoc;
    }

    /**
     * Sets the communication channel for the log message
     *
     * @param newChannel The channel for the message
     */
    public void setChannel(String newChannel) {
        channel = newChannel;
    }

    /**
     * Sets the source of the log message
     *
     * @param newSource The source of the message
     */
    public void setSource(Object newSource) {
        source = newSource;
    }

    /**
     * Sets the text message for the log event
     *
     * @param newText The text message for the event
     */
    public void setText(String newText) {
        text = newText;
    }

    /**
     * Sets the time associated with the log event
     *
     * @param newTime The time for the event
     */
    public void setTime(Date newTime) {
        time = newTime;
    }

    /**
     * Sets the time string associated with the log event.  The string representation
     * is automatically converted to a date.
     *
     * @param newTimeStr The time as a string for the event
     */
    public void setTime(String newTimeStr) {
        // Parses decimal milliseconds since the epoch, the form toXML writes, so "1500" gives 1.5
        // seconds after the epoch. A null or non-numeric string throws NumberFormatException and
        // leaves the time unchanged.
        Long tval = new Long(newTimeStr);
        time = new Date(tval.longValue());
    }

    /**
     * Sets the type for the log event
     *
     * @param newType The type for the event
     */
    public void setType(String newType) {
        type = newType;
    }

    /**
     * Returns a string representation of the log entry.  All private member variables are
     * included in the representation.
     *
     * @param logSeparator The separator to use on the entry between fields
     * @return The string representation
     */
    public String toString(
            String logSeparator) {
        // Date.toString uses the default time zone and whole seconds, so this form drops the
        // milliseconds kept by toXML. A null type or text prints as "null".
        StringBuffer sb = new StringBuffer(getTime().toString());

        sb.append(logSeparator);
        sb.append(getCodeLocAsString());
        sb.append(logSeparator);
        sb.append(getSourceAsString());
        sb.append(logSeparator);
        sb.append(getType());
        sb.append(logSeparator);
        sb.append(getText());
        return sb.toString();
    }

    /**
     * (non-Javadoc)
     *
     * @see com.hp.csrd.patchcore.util.log.ILogable#toXML()
     */
    public String toXML() {
        StringBuffer sb = new StringBuffer();
        sb.append("<logEntry time=\"");
        // Milliseconds since the epoch, readable again through setTime(String).
        sb.append(String.valueOf(getTime().getTime()));
        sb.append("\" loc=\"");
        sb.append(XMLHelper.replaceXMLReserved(getCodeLocAsString()));
        sb.append("\" type=\"");
        sb.append(getType());
        sb.append("\" source=\"");
        sb.append(XMLHelper.replaceXMLReserved(getSourceAsString()));
        sb.append("\">");
        sb.append(XMLHelper.NL);
        sb.append("  <text txt=\"");
        sb.append(XMLHelper.replaceXMLReserved(getText()));
        sb.append("\"/>");
        sb.append(XMLHelper.NL);
        sb.append("</logEntry>");
        return sb.toString();
    }
}
