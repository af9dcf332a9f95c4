/*
 * Exercises the static PatchLog facade against a FileLogger, one test per log channel. Each
 * channel test deletes the channel's default file, logs in plain-text mode and asserts that the
 * file now exists. It then points the channel at a test filename, switches to XML mode, logs
 * again, asserts that the second file exists and deletes both files. setUp installs a new
 * FileLogger before every test, which matters because testLogSep and testCoverage leave PatchLog
 * with a null logger while they run.
 */
package com.hp.csrd.patchcore.util.log;

import com.hp.csrd.patchcore.test.PatchCoreTest;

import java.io.File;

import junit.framework.Test;
import junit.framework.TestSuite;

public class PatchLogTest extends PatchCoreTest {

  public static final String rcsHeader
    = "$Header: /PatchCore/src/com/hp/csrd/patchcore/util/log/PatchLogTest.java 10 2007/01/03 11:16:03 -0700 devuser $";

  /**
   * Relative names, so the redirected log files are created in the JVM's working directory; each
   * test deletes its own file at the end.
   */
  String DEBUG_LOG      = "test-debug.log";
  String DATAERROR_LOG  = "test-dataerror.log";
  String SERVICE_LOG    = "test-service.log";
  String ERROR_LOG      = "test-error.log";
  String AUDIT_LOG      = "test-audit.log";
  String USER           = "support@mail.example";
  String PID            = "PHCO_24356";
  String DIDSTR         = "mydoc.pdf";

  public PatchLogTest(String name) {
    super(name);
  }

  /**
   * Runs before every test, so a test that set the logger to null cannot leave later tests without
   * a FileLogger.
   */
  public void setUp() {
    PatchLog.setLogger(new FileLogger());
  }

  public void testLogDebug() {
    try {
      // The channel string picks which file the logger reports; the same string is passed to
      // setLogFilename further down to redirect that channel.
      String defLogName = PatchLog.getLogger().getLogFilename("debug");
      File logFile = new File(defLogName);
      // A leftover file from an earlier run is removed first, so the existence checks can only
      // pass if this test's log calls created the file.
      if (logFile.exists()) logFile.delete();
      System.out.println("testLogDebug: default log file: " + defLogName);
      PatchLog.getLogger().setUseXML(false);
      System.out.println("testLogDebug: useXML: false");
      // With debug off the following call must write nothing, so the file must still be absent
      // when checked.
      PatchLog.turnOffDebug();
      PatchLog.logDebug(this, "testing debug log");
      assertFalse(logFile.exists());
      PatchLog.turnOnDebug();
      PatchLog.logDebug(this, "testing debug log");
      assertTrue(logFile.exists());
      // Redirecting the channel makes the XML-mode write land in a file that was just deleted, so
      // its existence proves that the XML path produced output.
      PatchLog.getLogger().setLogFilename("debug", DEBUG_LOG);
      String newLogName = PatchLog.getLogger().getLogFilename("debug");
      logFile = new File(newLogName);
      if (logFile.exists()) logFile.delete();
      System.out.println("testLogDebug: new log file: " + newLogName);
      PatchLog.getLogger().setUseXML(true);
      System.out.println("testLogDebug: useXML: true");
      PatchLog.logDebug(this, "testing debug log");
      assertTrue(logFile.exists());
      logFile.delete();
      // The default file written in plain-text mode is removed as well, so the test leaves no
      // files behind.
      new File(defLogName).delete();
    } catch (Exception e) {
      e.printStackTrace();
      fail("unexpected exception : " + e.getMessage());
    }
  }

  public void testLogDataError() {
    try {
      String defLogName = PatchLog.getLogger().getLogFilename("dataerror");
      File logFile = new File(defLogName);
      if (logFile.exists()) logFile.delete();
      System.out.println("testLogDataError: default log file: " + defLogName);
      PatchLog.getLogger().setUseXML(false);
      System.out.println("testLogDataError: useXML: false");
      // Both overloads are called, one with the test object as source and one with a descriptive
      // string, plus a warning; the assertion only needs one of them to reach the dataerror file.
      PatchLog.logDataError(this, "TEST", "testing data error log");
      PatchLog.logDataError("PatchLogTest::testLogDataError", "TEST", "more testing of data error log");
      PatchLog.logDataWarning("PatchLogTest::testLogDataError", "TEST", "still more testing of data error log");
      assertTrue(logFile.exists());
      PatchLog.getLogger().setLogFilename("dataerror", DATAERROR_LOG);
      String newLogName = PatchLog.getLogger().getLogFilename("dataerror");
      logFile = new File(newLogName);
      if (logFile.exists()) logFile.delete();
      System.out.println("testLogDataError: new log file: " + newLogName);
      PatchLog.getLogger().setUseXML(true);
      System.out.println("testLogDataError: useXML: true");
      PatchLog.logDataError(this, "TEST", "testing data error log");
      PatchLog.logDataError("PatchLogTest::testLogDataError", "TEST", "more testing of data error log");
      PatchLog.logDataWarning("PatchLogTest::testLogDataError", "TEST", "still more testing of data error log");
      assertTrue(logFile.exists());
      logFile.delete();
      new File(defLogName).delete();
    } catch (Exception e) {
      e.printStackTrace();
      fail("unexpected exception : " + e.getMessage());
    }
  }

  public void testLogService() {
    try {
      // Service, info and issue records are all checked against the file of the "usage" channel,
      // so at least one of the three calls must write there.
      String defLogName = PatchLog.getLogger().getLogFilename("usage");
      File logFile = new File(defLogName);
      if (logFile.exists()) logFile.delete();
      System.out.println("testLogService: default log file: " + defLogName);
      PatchLog.getLogger().setUseXML(false);
      System.out.println("testLogService: useXML: false");
      PatchLog.logService(this, "testing service log");
      PatchLog.logInfo(this, "HP", "testing service log");
      PatchLog.logIssue(this, "HP", "testing service log");
      assertTrue(logFile.exists());
      PatchLog.getLogger().setLogFilename("usage", SERVICE_LOG);
      String newLogName = PatchLog.getLogger().getLogFilename("usage");
      logFile = new File(newLogName);
      if (logFile.exists()) logFile.delete();
      System.out.println("testLogService: new log file: " + newLogName);
      PatchLog.getLogger().setUseXML(true);
      System.out.println("testLogService: useXML: true");
      PatchLog.logService(this, "testing service log");
      PatchLog.logInfo(this, "HP", "testing service log");
      PatchLog.logIssue(this, "HP", "testing service log");
      assertTrue(logFile.exists());
      logFile.delete();
      new File(defLogName).delete();
    } catch (Exception e) {
      e.printStackTrace();
      fail("unexpected exception : " + e.getMessage());
    }
  }

  public void testLogAudit() {
    try {
      String defLogName = PatchLog.getLogger().getLogFilename("audit");
      File logFile = new File(defLogName);
      if (logFile.exists()) logFile.delete();
      System.out.println("testLogAudit: default log file: " + defLogName);
      PatchLog.getLogger().setUseXML(false);
      System.out.println("testLogAudit: useXML: false");
      // Audit records take a user, an identifier and a category in addition to the message.
      PatchLog.logAudit(this, USER, PID, "HP", "testing audit log");
      assertTrue(logFile.exists());
      PatchLog.getLogger().setLogFilename("audit", AUDIT_LOG);
      String newLogName = PatchLog.getLogger().getLogFilename("audit");
      logFile = new File(newLogName);
      if (logFile.exists()) logFile.delete();
      System.out.println("testLogAudit: new log file: " + newLogName);
      PatchLog.getLogger().setUseXML(true);
      System.out.println("testLogAudit: useXML: true");
      // The XML-mode call passes DIDSTR where the first call passed PID, and a different category
      // string.
      PatchLog.logAudit(this, USER, DIDSTR, "OV", "testing audit log");
      assertTrue(logFile.exists());
      logFile.delete();
      new File(defLogName).delete();
    } catch (Exception e) {
      e.printStackTrace();
      fail("unexpected exception : " + e.getMessage());
    }
  }

  public void testLogError() {
    try {
      String defLogName = PatchLog.getLogger().getLogFilename("error");
      File logFile = new File(defLogName);
      if (logFile.exists()) logFile.delete();
      System.out.println("testLogError: default log file: " + defLogName);
      PatchLog.getLogger().setUseXML(false);
      System.out.println("testLogError: useXML: false");
      // Error, fatal and warning calls are checked against the "error" channel's file.
      PatchLog.logError(this, "OV", "testing error log");
      PatchLog.logFatal(this, "OV", "more testing of error log");
      PatchLog.logWarning(this, "OV", "still more testing of error log");
      assertTrue(logFile.exists());
      PatchLog.getLogger().setLogFilename("error", ERROR_LOG);
      String newLogName = PatchLog.getLogger().getLogFilename("error");
      logFile = new File(newLogName);
      if (logFile.exists()) logFile.delete();
      System.out.println("testLogError: new log file: " + newLogName);
      PatchLog.getLogger().setUseXML(true);
      System.out.println("testLogError: useXML: true");
      PatchLog.logError(this, "OV", "testing error log");
      PatchLog.logFatal(this, "OV", "more testing of error log");
      PatchLog.logWarning(this, "OV", "still more testing of error log");
      assertTrue(logFile.exists());
      logFile.delete();
      new File(defLogName).delete();
    } catch (Exception e) {
      e.printStackTrace();
      fail("unexpected exception : " + e.getMessage());
    }
  }

  public void testLogSep() {
    // With no logger installed, the getter returns the default " | " and the setter has no effect,
    // as the second assertion shows.
    PatchLog.setLogger(null);
    assertEquals(" | ", PatchLog.getLogSeparator());
    PatchLog.setLogSeparator("test");
    assertEquals(" | ", PatchLog.getLogSeparator());

    // reset value for future tests
    PatchLog.setLogger(new FileLogger());
    // Once a logger is present, the setter does take effect, unlike in the null case above.
    PatchLog.setLogSeparator("test");
    assertEquals("test", PatchLog.getLogSeparator());
  }

  public void testCoverage(){
    // With no logger, isDebugOn reports false, and turnOffDebug must not throw and must leave it
    // false.
    PatchLog.setLogger(null);
    assertFalse(PatchLog.isDebugOn());
    PatchLog.turnOffDebug();
    assertFalse(PatchLog.isDebugOn());
  }

  /**
   * Fixed order; the tests that null the logger come last, though setUp would reinstall one
   * anyway.
   */
  public static Test suite() {
    TestSuite suite = new TestSuite();
    suite.addTest(new PatchLogTest("testLogDebug"));
    suite.addTest(new PatchLogTest("testLogDataError"));
    suite.addTest(new PatchLogTest("testLogService"));
    suite.addTest(new PatchLogTest("testLogAudit"));
    suite.addTest(new PatchLogTest("testLogError"));
    suite.addTest(new PatchLogTest("testLogSep"));
    suite.addTest(new PatchLogTest("testCoverage"));
    return suite;
  }

}
