package com.hp.csrd.patchcore.util.log;

/**
 * This class is a <i>do nothing</i> logging system (everything is written to <i>/dev/null</i>)
 */
public class NoLogger extends LoggerBase
{
    public static final String rcsHeader =
            "$Header: /PatchCore/src/com/hp/csrd/patchcore/util/log/NoLogger.java 4 2005/12/20 14:49:14 -0700 devuser $";

    /**
     * @see com.hp.csrd.patchcore.util.log.ILogger#isChannelEnabled(String)
     */
    public boolean isChannelEnabled(String channel) {
        // Always false, whatever enableChannel recorded, so PatchLog.isDebugOn reports false even
        // after turnOnDebug.
        return false;
    }

    /**
     * @see com.hp.csrd.patchcore.util.log.ILogger#log(ILogable)
     */
    public void log(ILogable item) {
    }
}
