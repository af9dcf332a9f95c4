/*
 * Runs external commands through Runtime.exec. One method starts a command and returns at once.
 * The others capture its standard output as a String, while a daemon thread reads and throws away
 * standard error. Failures are logged at debug level and are not thrown, so a command that cannot
 * be started produces empty output.
 */
package com.hp.csrd.patchcore.util;

import com.hp.csrd.patchcore.util.log.PatchLog;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class ProcessUtil {

    
    public static void startProcessNoWait(String cmd) {
        Runtime r = Runtime.getRuntime();
        Process p = null;
        PatchLog.logDebug(ProcessUtil.class, "startProcessNoWait:  START");
        PatchLog.logDebug(ProcessUtil.class,
                "startProcessNoWait: " + cmd);
        String rv = "";
        try {
            // The process's output streams are never read here and the method does not wait for
            // the command to finish.
            p = r.exec(cmd);
        }catch (Exception e) {
            PatchLog.logDebug(ProcessUtil.class, "startProcessNoWait exec: " + e.toString());

            try {
                p.destroy();
            }catch (Exception d) {
                PatchLog.logDebug(ProcessUtil.class, "startProcessNoWait destroy: " + e.toString());
            }
            
        }
        
        PatchLog.logDebug(ProcessUtil.class, "startProcessNoWait:  END");
        
    }
    
    /**
     * Reads standard output until end of stream and decodes it as a whole with the
     * platform default charset. Standard error is never read.
     */
    public static String readProcess(Process p) {
        // INTERRUPT ISSUES ARE IGNORED at this moment
        byte[] buffer = new byte[256 * 1024]; // 256K read buffer
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int bytes_read;
        InputStream in = p.getInputStream();
        while (true) {
            try {
                // Blocks until the process writes output or closes standard output, so this loop
                // ends only at end of stream or on an IOException.
                bytes_read = in.read(buffer);
                PatchLog.logDebug(ProcessUtil.class, "readProcess read " + bytes_read);
    
                if (bytes_read == -1) {
                    break;
                }
                out.write(buffer, 0, bytes_read);
            }catch (IOException e) {
                PatchLog.logDebug(ProcessUtil.class, "readProcess exception: " + e.toString());
                break;
            }catch (Exception e) {
                // Any exception other than an IOException destroys the process and the loop keeps
                // reading, so the next read normally ends on an IOException or at end of stream.
                p.destroy();
                PatchLog.logDebug(ProcessUtil.class, "readProcess:  destroyed " + p.toString());
            }
        }
        return out.toString();
    }

    /**
     * Discards standard error on its own thread so that a command writing a lot to it cannot fill
     * the pipe and stall while standard output is being read.
     */
    private static void drainErrorStream(Process p) {
        final InputStream err = p.getErrorStream();
        Thread t = new Thread() {
            public void run() {
                byte[] b = new byte[8192];
                try {
                    while (err.read(b) != -1) {
                    }
                } catch (IOException e) {
                    PatchLog.logDebug(ProcessUtil.class, "drainErrorStream exception: " + e.toString());
                }
            }
        };
        // As a daemon, the reader thread does not keep the JVM running if the command never closes
        // standard error.
        t.setDaemon(true);
        t.start();
    }
    
    public static String readProcess(String cmd) {
        String rv = "";
        Runtime r = Runtime.getRuntime();
        PatchLog.logDebug(ProcessUtil.class, "readProcess START: " + cmd);
        Process p = null;
        try {
            // Runtime.exec(String) splits the command on whitespace, so an argument containing
            // spaces cannot be passed through this overload.
            p = r.exec(cmd);
            // The error drain must start before readProcess(p) blocks on standard output.
            drainErrorStream(p);
            rv = readProcess(p);
        }catch (IOException e) {
            PatchLog.logDebug(ProcessUtil.class, "readProcess exception: " + e.toString());
        }
        
        PatchLog.logDebug(ProcessUtil.class, "readProcess:  END");
        return rv;
    }
    
    /**
     * Each array element reaches the command as one argument, unlike the whitespace-split String
     * overload.
     */
    public static String readProcess(String[] cmd) {
        String rv = "";
        Runtime r = Runtime.getRuntime();
        PatchLog.logDebug(ProcessUtil.class, "readProcess START: " + cmd);
        Process p = null;
        try {
            p = r.exec(cmd);
            drainErrorStream(p);
            rv = readProcess(p);
        }catch (IOException e) {
            PatchLog.logDebug(ProcessUtil.class, "readProcess exception: " + e.toString());
        }
        
        PatchLog.logDebug(ProcessUtil.class, "readProcess:  END");
        return rv;
    }
}/* ProcessUtil*/
