package com.hp.csrd.patchcore.util.log;

import com.hp.csrd.patchcore.util.xml.IToXML;

import java.util.Date;

/**
 * An item implementing this interface is potentially <i>logable</i> and it must be able to
 * provided information about itself that the logger can use for determining whether it should
 * be logged or not.  It also must be able to produce a textual representation of itself
 * in a single form passed to the caller or using the separator specified (to the <i>toString</i>
 * method).
 */
public interface ILogable extends IToXML
{
    public final static String rcsHeader =
            "$Header: /PatchCore/src/com/hp/csrd/patchcore/util/log/ILogable.java 8 2005/03/01 16:09:08 -0700 devuser $";

    /**
     * The acceptable kinds of log types.  Log entries are (typically) grouped
     * into one of these types (or possibly more than one).
     */
    public final static String AUDIT = "audit";
    /**
     * These values are entry types, kept apart from channel names: PatchLog writes ERROR, WARN and
     * FATAL entries to its error and dataerror channels, and INFO and ISSUE to its usage channel.
     * A type and a channel with the same text, such as "audit" or "debug", are still matched
     * independently.
     */
    public final static String ISSUE = "issue";
    /**
     * The constant is named PERFORM but its value is "performance"; match on the value when
     * reading types back.
     */
    public final static String PERFORM = "performance";
    public final static String FEEDBACK = "feedback";
    public final static String INFO = "info";
    public final static String WARN = "warn";
    public final static String ERROR = "error";
    public final static String FATAL = "fatal";
    public final static String DEBUG = "debug";

    /**
     * Get the code location for the log item
     *
     * @return The immediate code location with the item is "from"
     */
    public Object getCodeLoc();

    /**
     * Get the logging channel for the item
     *
     * @return The channel for the item
     */
    public String getChannel();

    /**
     * Gets the source of the logable item
     *
     * @return The item's source
     */
    public Object getSource();

    /**
     * Gets the item's text message
     *
     * @return The text
     */
    public String getText();

    /**
     * Get the time associated with the log item
     *
     * @return The date/time for the item
     */
    public Date getTime();

    /**
     * Get the type of this log item
     *
     * @return The type of the item
     */
    public String getType();

    /**
     * Gets a format "string" representing the item.  This type of item
     * should generally be used for most all logs.  This call specifies
     * the separator to use between "fields" in the output string
     *
     * @param logSeparator The separator to use on the entry between fields
     * @return The string representation
     */
    public String toString(String logSeparator);
}
