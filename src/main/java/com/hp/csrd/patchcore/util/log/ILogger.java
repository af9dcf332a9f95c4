package com.hp.csrd.patchcore.util.log;

/**
 * Basic logging interface used by all Objects implementing the ILogger interface
 */
public interface ILogger
{
    public static final String rcsHeader =
            "$Header: /PatchCore/src/com/hp/csrd/patchcore/util/log/ILogger.java 14 2005/02/18 13:04:26 -0700 devuser $";

    /**
     * Initial separator of every LoggerBase, and the one PatchLog.getLogSeparator reports when no
     * logger is installed. A LogEntry in string form then reads "<time> | MyClass | SSASRC | info
     * | started": time, code location, source, type and text in that order.
     */
    public final static String DEFAULT_LOG_SEPARATOR = " | ";

    /**
     * Disable the channel for logging
     *
     * @param channel The channel to disable
     */
    public void disableChannel(String channel);

    /**
     * Enable the channel for logging
     *
     * @param channel The channel to enable
     */
    public void enableChannel(String channel);

    /**
     * Get the log filename to use for the channel specified
     *
     * @param channel The channel to get the log filename for
     * @return The log filename
     */
    public String getLogFilename(String channel);

    /**
     * Checks if the channel specified is enabled
     *
     * @param channel The channel to check
     * @return <i>true</i> if enabled, <i>false</i> if not
     */
    public boolean isChannelEnabled(String channel);

    /**
     * Record a log item
     * <p>
     * Since any errors in logging should not interfere with any actual operations being
     * performed, the logging calls should generally trap and ignore errors when problems
     * occur.  However, the problem should be logged to the default logging location or
     * output to System.err.
     *
     * @param logable The item to log
     */
    public void log(ILogable logable);

    /**
     * Set the log filename to use for the channel specified
     *
     * @param channel     The channel to get the log filename for
     * @param LogFilename The log filename to set
     */
    public void setLogFilename(String channel, String LogFilename);

    /**
     * Sets the separator used between fields for the string output
     *
     * @param logSeparator The log separator to use in strings
     */
    public void setLogSeparator(String logSeparator);

    /**
     * Gets the separator used between fields for the string output
     *
     * @return The log separator used in strings
     */
    public String getLogSeparator();

    /**
     * Sets whether to use XML for the log items or not
     *
     * @param useXML  <i>true</i> if so, <i>false</i> if not
     */
    public void setUseXML(boolean useXML);
}
