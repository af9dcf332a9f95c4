package com.hp.csrd.patchcore.util.log;

/**
 * A class for creating, holding and destroying the logger for the patch system.
 * The patch system logger is the instance of an ILogger which is shared
 * to allow a log file to be shared by all the code running in the system.
 */
public class PatchLog {
    public final static String rcsHeader = "$Header: /PatchCore/src/com/hp/csrd/patchcore/util/log/PatchLog.java 46 2007/01/03 11:16:02 -0700 devuser $";

	//
	// Logging channels used by the patch system
	//
	public static final String DEBUG_CHAN = "debug";
	public static final String DATAERROR_CHAN = "dataerror";
	/**
	 * The constant is named SERVICE_CHAN but the channel is "usage"; logService, logInfo and
	 * logIssue all write there.
	 */
	public static final String SERVICE_CHAN = "usage";
	public static final String ERROR_CHAN = "error";
	public static final String AUDIT_CHAN = "audit";

	//
	// Default for source info
	//
	public static final String DEF_SRC = "SSASRC";

    /**
     * Installs a logger writing to standard output.
     */
    public PatchLog() {

        // The logger is static, so every new PatchLog replaces the shared logger for all code and
        // resets its channel defaults.
        setLogger(new StdOutLogger());
    }

    /**
     * The logger to be used by the classes to log information.
     */
    private static ILogger logger = null;

    /**
     * Get the logger held by this wrapper
     *
     * @return The logger
     */
    public static ILogger getLogger() {
        return logger;
    }

    /**
     * Sets the current logger to be the new logger.
     * <p>
     * Setting channels in the default log providers is as follows:
     * <ul>
     * <li><b>Debugging</b> - OFF</li>
     * <li><b>Data Errors</b> - ON</li>
     * <li><b>Usage</b> - ON</li>
     * <li><b>Errors</b> - ON</li>
     * <li><b>Audit</b> - ON</li>
     * </ul>
     *
     * @param newlogger The logger to use for further log calls.  A <i>null</i>
     *         value will cause logging to be suspended.
     */
    public static void setLogger(ILogger newlogger) {
        // Defaults are applied on every install, overriding enable and disable calls already made
        // on this logger; debug in particular is turned off again.
        logger = newlogger;

        //
        // Enables automatic channels for logging
        //
        if (logger != null) {
            logger.disableChannel(DEBUG_CHAN);
            logger.enableChannel(DATAERROR_CHAN);
            logger.enableChannel(SERVICE_CHAN);
            logger.enableChannel(ERROR_CHAN);
            logger.enableChannel(AUDIT_CHAN);
        }
    }

    /**
     * Gets the current log separator used by the logger
     *
     * @return The log separator currently in effect.
     */
    public static String getLogSeparator() {
    	// With no logger installed the default is reported, while setLogSeparator below does
    	// nothing, so a logger installed later keeps its own separator.
    	if (logger == null) {
    		return ILogger.DEFAULT_LOG_SEPARATOR;
    	} else {
    		return logger.getLogSeparator();
    	}
    }

	/**
	 * Sets the log separator to be used when producing string outputs by the logger.
	 *
	 * @param newLogSeparator The log separator to use.
	 */
	public static void setLogSeparator(String newLogSeparator) {
		if (logger != null) {
			logger.setLogSeparator(newLogSeparator);
		}
	}

	//
	// The following methods are used to turn on/off debug logging
	//
	public static void turnOnDebug() {
		if (logger != null) {
			logger.enableChannel(DEBUG_CHAN);
		}
	}

	public static void turnOffDebug() {
		if (logger != null) {
			logger.disableChannel(DEBUG_CHAN);
		}
	}

	/**
	 * Tests to see if debug is currently turned on
	 *
	 * @return <i>true</i> if so, <i>false</i> if not.
	 */
	public static boolean isDebugOn() {
		if (logger != null) {
			return logger.isChannelEnabled(DEBUG_CHAN);
		} else {
			return false;
		}
	}

	/**
	 * Logs the given item to the appropriate channel
	 *
	 * @param logable The item to log
	 */
	public static void log(
			ILogable logable) {
		// A null logger suspends logging: the convenience calls still build the entry, but it is
		// dropped here.
		if (logger != null) {
			logger.log(logable);
		}
	}

	//
	// The following are convienence calls for logging different types of messages
	//
	public static void logDebug(Object codeLoc, String text) {
		// DEF_SRC is used as the source when the caller gives none.
		log(new LogEntry(DEBUG_CHAN, codeLoc, ILogable.DEBUG, DEF_SRC, text));
	}

	public static void logDebug(Object codeLoc, Object source, String text) {
		log(new LogEntry(DEBUG_CHAN, codeLoc, ILogable.DEBUG, source, text));
	}

	public static void logDataError(Object codeLoc, Object source, String text) {
		log(new LogEntry(DATAERROR_CHAN, codeLoc, ILogable.ERROR, source, text));
	}

    public static void logDataWarning(Object codeLoc, Object source, String text) {
        // Data warnings share the dataerror channel with data errors and differ only by type.
        log(new LogEntry(DATAERROR_CHAN, codeLoc, ILogable.WARN, source, text));
    }

    public static void logService(Object codeLoc, String text) {
	    log(new LogEntry(SERVICE_CHAN, codeLoc, ILogable.INFO, DEF_SRC, text));
	}

	public static void logAudit(
            Object codeLoc,
            String user,
            Object id,
            Object source,
            String text) {
		// The only call that builds an AuditEntry; user and id fill its extra fields, and id may
		// be null.
		log(new AuditEntry(AUDIT_CHAN, codeLoc, user, id, ILogable.AUDIT, source, text));
	}

	public static void logError(Object codeLoc, Object source, String text) {
		log(new LogEntry(ERROR_CHAN, codeLoc, ILogable.ERROR, source, text));
	}

	public static void logFatal(Object codeLoc, Object source, String text) {
		log(new LogEntry(ERROR_CHAN, codeLoc, ILogable.FATAL, source, text));
	}

	public static void logInfo(Object codeLoc, Object source, String text) {
		log(new LogEntry(SERVICE_CHAN, codeLoc, ILogable.INFO, source, text));
	}

	public static void logIssue(Object codeLoc, Object source, String text) {
		log(new LogEntry(SERVICE_CHAN, codeLoc, ILogable.ISSUE, source, text));
	}

    public static void logWarning(Object codeLoc, Object source, String text) {
        // General warnings go to the error channel, alongside ERROR and FATAL entries, not to
        // usage.
        log(new LogEntry(ERROR_CHAN, codeLoc, ILogable.WARN, source, text));
    }
}
