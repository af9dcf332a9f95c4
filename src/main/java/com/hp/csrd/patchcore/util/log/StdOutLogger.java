package com.hp.csrd.patchcore.util.log;

/**
 * StdOutLogger writes all logged items to standard out.
 */
public class StdOutLogger extends LoggerBase {

  public static final String rcsHeader
    = "$Header: /PatchCore/src/com/hp/csrd/patchcore/util/log/StdOutLogger.java 16 2005/12/20 14:49:15 -0700 devuser $";

/**
 * getLogFilename(String channel)
 * Returns "stdout" for every channel.
 */
 public String getLogFilename(String channel) {
  return "stdout";
 }

/**
 * setLogFilename
 * Has no effect; output always goes to standard out.
 */
 public void setLogFilename(String channel, String logFilename) {
    // do nothing
 }

/**
 * log
 * Causes item to be written to the console if the channel
 * for this item is enabled.
 */
  public void log(ILogable item) {
    // A disabled channel prints nothing. Enabled items are prefixed with their channel in brackets
    // and printed as XML or as separator-joined text, depending on isUseXML.
    if (isChannelEnabled(item.getChannel()))
      if (isUseXML())
        System.out.println("[" + item.getChannel() + "] " + item.toXML());
      else
        System.out.println("[" + item.getChannel() + "] "
                            + item.toString(getLogSeparator()));
  }

}
