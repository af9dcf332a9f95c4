package com.hp.csrd.patchcore.util.log;

import java.util.Hashtable;

/**
 * Basic common item for all loggers.
 */
public abstract class LoggerBase
    implements ILogger
{
    public static final String rcsHeader =
            "$Header: /PatchCore/src/com/hp/csrd/patchcore/util/log/LoggerBase.java 1 2005/12/20 14:49:54 -0700 devuser $";

    public static final String LOG_EXT = ".log";

    //
    // Use XML log messages (default is <i>false</i>)
    //
    protected boolean useXML = false;

    /**
     * A string used for separating fields
     */
    protected String logSeparator = DEFAULT_LOG_SEPARATOR;

    /**
     * The default channels to log on.  These are a table of strings (channels) which have <i>true</i> if they should be logged or
     * false if not.
     */
    protected Hashtable channels = new Hashtable();

    /**
     * The filenames to use for the log file, put into a table by channel name (the key is the channel,
     * the value of the returned table is the filename (string)).
     */
    protected Hashtable logFilenames = new Hashtable();

    /**
     * @see com.hp.csrd.patchcore.util.log.ILogger#disableChannel(String)
     */
    public void disableChannel(String channel) {
        // Channel names are Hashtable keys, so a null channel throws here, in enableChannel and in
        // isChannelEnabled.
        channels.put(channel, Boolean.FALSE);
    }

    /**
     * @see com.hp.csrd.patchcore.util.log.ILogger#enableChannel(String)
     */
    public void enableChannel(String channel) {
        channels.put(channel, Boolean.TRUE);
    }

    /**
	 * @see com.hp.csrd.patchcore.util.log.ILogger#getLogSeparator()
	 */
	public String getLogSeparator() {
		return logSeparator;
	}

    /**
     * @see com.hp.csrd.patchcore.util.log.ILogger#isChannelEnabled(String)
     */
    public boolean isChannelEnabled(String channel) {
        boolean chanEn = false;
        // A channel never enabled or disabled has no entry and counts as disabled.
        Boolean enabled = (Boolean) channels.get(channel);

        if (enabled != null) {
            chanEn = enabled.booleanValue();
        }

        return chanEn;
    }

    /**
     * Is XML to be used as the output from the log callers
     *
     * @return <i>true</i> if so, <i>false</i> if not
     */
    public boolean isUseXML() {
        return useXML;
    }

    /**
     * Sets the log filename to use for the given channel (channel is the key).
     *
     * @param channel     The channel to associate the filename with
     * @param logFilename The filename to use for the given channel
     */
    public void setLogFilename(String channel, String logFilename) {
        logFilenames.put(channel, logFilename);
    }

    /**
     * @see com.hp.csrd.patchcore.util.log.ILogger#getLogFilename(String)
     */
    public String getLogFilename(String channel) {

        //
        // Default logging file is channel.log
        //
        String logfn = (String) logFilenames.get(channel);

        if (logfn == null) {
            // The default is the channel name plus LOG_EXT, e.g. "error" gives the relative name
            // "error.log". It is stored so later calls return the same name. Storing goes through
            // the overridable setLogFilename, which in FileLogger also drops a cached writer; none
            // exists yet, since a writer is opened only after its filename is fetched.
            logfn = new StringBuffer().append(channel).append(LOG_EXT).toString();
            setLogFilename(channel, logfn);
        }

        return logfn;
    }

    /**
	 * @see com.hp.csrd.patchcore.util.log.ILogger#setLogSeparator(String)
	 */
	public void setLogSeparator(String newLogSeparator) {
		// Takes effect on the next entry written; a null separator is accepted and appears as
		// "null" between fields.
		logSeparator = newLogSeparator;
	}

    /**
     * @see com.hp.csrd.patchcore.util.log.ILogger#setUseXML(boolean)
     */
    public void setUseXML(boolean newUseXML) {
        useXML = newUseXML;
    }
}
