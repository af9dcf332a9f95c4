package com.hp.csrd.patchcore.util.log;

import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Hashtable;

/**
 * This class is used for all logging channels.  Each type of logging and its associated
 * file and logging the entry are controlled by this class.
 */
public class FileLogger extends LoggerBase
{
    public static final String rcsHeader =
            "$Header: /PatchCore/src/com/hp/csrd/patchcore/util/log/FileLogger.java 17 2006/01/12 09:40:27 -0700 devuser $";

    /**
     * Open writers keyed by channel, at most one per channel, created on first use and replaced
     * only after clearLogWriter.
     */
    private Hashtable logWriters = new Hashtable();

    /**
     * Clears the log writer associated with the channel.
     * @param channel The channel the writer is associated with
     */
    private void clearLogWriter(String channel) {
        PrintWriter logpw = (PrintWriter) logWriters.get(channel);
        // The entry is removed before closing, so even if close fails the next getLogWriter opens
        // a fresh writer.
        logWriters.remove(channel);

        if (logpw != null) {
            try {
                logpw.close();
            } catch (Exception e) {
                // Ignore
            }
        }
    }

    /**
     * Sets the log filename to use for the given channel (channel is the key).  This <i>clear</i>s
     * any existing log writer also.
     *
     * @param channel     The channel to associate the filename with
     * @param logFilename The filename to use for the given channel
     */
    public void setLogFilename(String channel, String logFilename) {
        // Dropping the cached writer makes the next log call open the new file; otherwise output
        // would go on to the old one.
        clearLogWriter(channel);
        super.setLogFilename(channel, logFilename);
    }

    /**
     * Gets the PrintWriter to be used for writing the log message.
     * <p>
     * If there is an error obtaining the file, the problem will be
     * written to System.err and <i>null</i> is returned.
     * <p>
     * The writer is <i>cached</i> for future reference and repeated use.
     *
     * @param channel The channel to get a logwriter for
     * @return The PrintWriter for the log message
     */
    private PrintWriter getLogWriter(String channel) {
        PrintWriter logpw = (PrintWriter) logWriters.get(channel);

        if (logpw == null) {

            try {
                // Appends to an existing file, and autoflush pushes each println out at once. With
                // no filename set, the channel name plus ".log" is used, e.g. "audit.log".
                logpw = new PrintWriter(new FileWriter(getLogFilename(channel), true), true);
                logWriters.put(channel, logpw);
            } catch (IOException e) {
                System.err.println(e);
            }
        }

        return logpw;
    }

    /**
     * (non-Javadoc)
     *
     * @see com.hp.csrd.patchcore.util.log.ILogger#log(com.hp.csrd.patchcore.util.log.ILogable)
     */
    public void log(ILogable item) {
        // A channel never enabled counts as disabled and writes nothing; a null channel makes the
        // table lookup throw.
        if (isChannelEnabled(item.getChannel())) {
            PrintWriter logpw = getLogWriter(item.getChannel());
            // The log file could not be opened; the error was already reported
            if (logpw == null) {
                return;
            }
            if (isUseXML()) {
                logpw.println(item.toXML());
            } else {
                logpw.println(item.toString(getLogSeparator()));
            }
        }
    }

}
