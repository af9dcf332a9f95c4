package com.hp.csrd.patchcore.util.log;

import com.hp.csrd.patchcore.util.xml.XMLHelper;

import java.io.Serializable;

/**
 * This class represents an audit entry.  An audit entry is an informational
 * entry with additional details about the entry and its source and must be
 * backed by a persistent record of the entry and its origins.
 * <p>
 * The following properties/fields are used for this log entry extension:
 * <br>
 * <ul>
 * <li><b>id</b> - the id associated with the audit entry (may be <i>null</i>)</li>
 * <li><b>user</b> - the user id associated with the audit entry</li>
 * </ul>
 */
public class AuditEntry extends LogEntry implements Serializable, ILogable
{
    public final static String rcsHeader =
            "$Header: /PatchCore/src/com/hp/csrd/patchcore/util/log/AuditEntry.java 13 2005/10/04 17:07:46 -0600 devuser $";

    private Object id = null;
    private String user = null;

    /**
     * Default constructor
     */
    public AuditEntry() {
    }

    /**
     * Constructor
     *
     * @param channel The communication channel to use in creating the log message
     * @param codeLoc The code location which originated the message
     * @param user    The "id" of the user that the audit entry applies to
     * @param id      The id of the audit entry (may be <i>null</i>)
     * @param type    The type of audit entry
     * @param source  The additional source of the audit entry (<i>usually black box id
     *                of the origin</i>)
     * @param text    The text message for the audit entry
     */
    public AuditEntry(
            String channel,
            Object codeLoc,
            String user,
            Object id,
            String type,
            Object source,
            String text) {
        // The parent stamps the entry time here; user and id are set afterwards and do not affect
        // it.
        super(channel, codeLoc, type, source, text);
        setUser(user);
        setId(id);
    }

    /**
     * Gets the id field for the audit entry.
     *
     * @return The id value (may be <i>null</i>)
     */
    public Object getId() {
        return id;
    }

    /**
     * Gets the user field for the audit entry.
     *
     * @return The user field value
     */
    public String getUser() {
        return user;
    }

    /**
     * Sets the id field for the audit entry.
     *
     * @param newId The new value for id
     */
    public void setId(
            Object newId) {
        id = newId;
    }

    /**
     * Sets the user field for the audit entry.
     *
     * @param newUser The new value for user
     */
    public void setUser(
            String newUser) {
        user = newUser;
    }

    /**
     * Returns a string representation of the audit entry.  All private member variables are
     * included in the representation.
     *
     * @param logSeparator The separator to use on the entry between fields
     * @return The string representation
     */
    public String toString(
            String logSeparator) {
        // Add the fields in the parent class
        StringBuffer sb = new StringBuffer(getTime().toString());
        // getTime() must be non-null here, so an entry made with the default constructor needs
        // setTime first.
        sb.append(logSeparator);
        sb.append(getCodeLocAsString());
        sb.append(logSeparator);
        sb.append(getSourceAsString());
        sb.append(logSeparator);
        sb.append(getType());
        sb.append(logSeparator);
        // The user follows the type, unlike in LogEntry; a null user prints as "null".
        sb.append(getUser());
        sb.append(logSeparator);

        // A null id adds neither a field nor a separator, so the field count varies: time | loc |
        // source | type | user | id | text with an id, and one field fewer without it.
        if (getId() != null) {
            sb.append(getId().toString());
            sb.append(logSeparator);
        }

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
        sb.append("<auditEntry time=\"");
        // Written as milliseconds since the epoch, the form LogEntry.setTime(String) parses back.
        sb.append(String.valueOf(getTime().getTime()));
        sb.append("\" loc=\"");
        sb.append(XMLHelper.replaceXMLReserved(String.valueOf(getCodeLocAsString())));
        sb.append("\" type=\"");
        sb.append(getType());
        sb.append("\" user=\"");
        sb.append(XMLHelper.replaceXMLReserved(String.valueOf(getUser())));

        // With a null id the id attribute is left out entirely, not written empty.
        if (getId() != null) {
            sb.append("\" id=\"");
            sb.append(XMLHelper.replaceXMLReserved(getId().toString()));
        }

        sb.append("\" source=\"");
        sb.append(XMLHelper.replaceXMLReserved(String.valueOf(getSourceAsString())));
        sb.append("\">");
        sb.append(XMLHelper.NL);
        sb.append("  <text txt=\"");
        sb.append(XMLHelper.replaceXMLReserved(getText()));
        sb.append("\"/>");
        sb.append(XMLHelper.NL);
        sb.append("</auditEntry>");
        return sb.toString();
    }
}
