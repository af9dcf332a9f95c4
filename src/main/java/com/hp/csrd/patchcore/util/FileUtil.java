package com.hp.csrd.patchcore.util;

import com.hp.csrd.patchcore.exception.OperationFailedException;
import com.hp.csrd.patchcore.exception.PatchException;
import com.hp.csrd.patchcore.exception.WrappedException;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * A set of file-related utility methods.
 */
public class FileUtil {

    /** RCS revisioning ID. */
    static public final String rcsHeader = "$Header: /PatchCore/src/com/hp/csrd/patchcore/util/FileUtil.java 18 2007/01/04 09:07:45 -0700 devuser $";

    /** FS = File.separator */
    static public final String FS = System.getProperty("file.separator", "/");

    /** Size of the buffer used when copying files. */
    private static int BUF_SIZE = 16384;

    /**
     * With -s, cmp prints nothing and reports only through its exit status, which filesAreSame
     * reads.
     */
    private static final String DIFFEXEC = "/usr/bin/cmp -s";

    /**
     * Execute a system "chmod" command.
     * 
     * @param parms
     *            arguments for chmod, e.g. "0444"
     * @param filename
     *            path of a file to chmod
     * @throws PatchException
     */
    public static void chmod(String parms, String filename)
            throws PatchException {
        try {
            // Runtime.exec(String) splits this command on whitespace, so each space inside parms
            // or filename starts a new argument.
            String cmdStr = "chmod " + parms + " " + filename;
            // exec starts chmod and returns without waiting, and chmod's exit status is never
            // read. Only a failure to start the command throws.
            Runtime.getRuntime().exec(cmdStr);
        }/* try */catch (IOException e) {
            throw new WrappedException("system", "chmod", e);
        }/* catch */
    }/* chmod */

    /**
     * Copy an existing File to a new (or overwritten) one.
     * 
     * @param srcF
     *            File to copy
     * @param destF
     *            copy destination File
     * @param ovwrt
     *            boolean: OK to overwrite destination?
     * @throws PatchException
     */
    public static void copyFile(File srcF, File destF, boolean ovwrt)
            throws PatchException {
        try {
            // Copying a file onto itself does nothing. This check comes first, so it succeeds even
            // when ovwrt is false.
            if (srcF.equals(destF)) {
                return;
            }
            if (destF.exists() && (ovwrt == false)) {
                throw new OperationFailedException("business",
                        "overwrite not allowed and destination exists : "
                                + destF.getPath());
            }/* if */
            // isFile is false for directories and for missing paths, so both are rejected here.
            if (!srcF.isFile()) {
                throw new OperationFailedException("business",
                        "source is not a readable file " + srcF.getPath());
            }/* if */
            // Parent directories must exist before FileOutputStream opens destF, or the open
            // fails.
            mkdirsFor(destF);

            byte[] buffer = new byte[BUF_SIZE];
            int bytesRead = 0;
            FileInputStream fis = new FileInputStream(srcF);
            FileOutputStream fos = new FileOutputStream(destF);

            // read returns -1 only at end of file. Each pass writes just the bytesRead bytes, at
            // most BUF_SIZE (16384).
            try {
                while ((bytesRead = fis.read(buffer)) != -1) {
                    fos.write(buffer, /* offset */0, bytesRead);
                }/* while */
            } finally {
                fis.close();
                fos.close();
            }
            // The copy is left with mode 644, writable by its owner only, whatever the source's
            // mode was.
            chmod("644", destF.getPath());
        }/* try */catch (IOException e) {
            throw new WrappedException("system", "copyFile", e);
        }/* catch */
    }/* copyFile */

    /**
     * Create any directories in the path to a file.
     * 
     * @param dest
     *            a File for which to create the necessary directories
     * @throws PatchException
     */
    public static void mkdirsFor(File dest) throws PatchException {
        File destParent = null;
        destParent = dest.getParentFile();
        // A bare file name has no parent, so nothing is created. An existing parent is also left
        // alone.
        if (destParent != null && !destParent.exists()) {
            // try to create parent dir if missing
            if (!destParent.mkdirs()) {
                throw new OperationFailedException("business",
                        "mkdirs failed for " + dest.getPath());
            }/* if */
        }/* if */
    }/* mkdirsFor */

    /**
     * Move a File.
     * 
     * @param srcF
     *            File to move
     * @param destF
     *            destination File
     * @throws PatchException
     */
    public static void moveFile(File srcF, File destF) throws PatchException {
        // The same path returns early so the source is never deleted after a copy onto itself.
        if (srcF.equals(destF)) {
            return;
        }
        // The move is a copy followed by a delete, and it always overwrites. If the delete fails,
        // both files remain.
        copyFile(srcF, destF, /* overwrite? */true);
        if (!srcF.delete()) {
            throw new OperationFailedException("system",
                    "unable to delete " + srcF.getPath());
        }
    }/* moveFile */

    /**
     * Copy an existing file to a new (possibly overwritten) one.
     * 
     * @param src
     *            path of file to copy
     * @param dest
     *            destination path
     * @param ovwrt
     *            permit overwrite?
     * @throws PatchException
     */
    public static void copy(String src, String dest, boolean ovwrt)
            throws PatchException {
        File srcF = new File(src);
        File destF = new File(dest);

        copyFile(srcF, destF, ovwrt);
    }/* copy */

    /**
     * Move a file
     * 
     * @param src
     *            source file path
     * @param dest
     *            destination file path
     * @throws PatchException
     */
    public static void move(String src, String dest) throws PatchException {
        File srcF = new File(src);
        File destF = new File(dest);
        moveFile(srcF, destF);
    }/* move */

    /**
     * Create a symbolic link.
     * <ul>
     * <li>Create any needed directories.</li>
     * <li>ignore overwritten link.</li>
     * <li>fail if source file does not exist.</li>
     * </ul>
     * 
     * @param origFn
     *            file to which link will refer
     * @param linkFn
     *            new link file
     * @throws PatchException
     */
    public static void symlink(String origFn, String linkFn)
            throws PatchException {
        try {
            File orig = new File(origFn);
            File link = new File(linkFn);
            // Only the target must exist. ln runs without waiting, so its failure, for example on
            // an existing link, is not reported.
            if (!orig.exists()) {
                throw new OperationFailedException("business",
                        "file not found: " + origFn);
            }
            mkdirsFor(link);
            String cmdStr = "ln -s " + origFn + " " + linkFn;
            Runtime.getRuntime().exec(cmdStr);
        }/* try */catch (IOException e) {
            throw new WrappedException("system", "symlink", e);
        }
    }/* symlink */

    /**
     * Compare two files to check if they are the same.
     * 
     * @param fn1
     *            path of one file
     * @param fn2
     *            path of the other.
     * @return true if they have identical content; otherwise false.
     * @throws PatchException
     */
    public static boolean filesAreSame(String fn1, String fn2)
            throws PatchException {
        try {
            String exeStr = DIFFEXEC + " " + fn1 + " " + fn2;
            Runtime rt = Runtime.getRuntime();
            Process proc = rt.exec(exeStr);
            // waitFor blocks until cmp exits. cmp returns 0 only for identical contents, so a
            // missing file counts as different.
            int ret = proc.waitFor();
            return ret == 0;

        }/* try */catch (Exception e) {
            throw new WrappedException("system", "chmod", e);
        }
    }/* filesAreSame */

    /**
     * Compare two files to check if they are different.
     * 
     * @param fn1
     *            path of one file
     * @param fn2
     *            path of the other.
     * @return true if they have different content; otherwise false.
     * @throws PatchException
     */
    public static boolean filesAreDifferent(String fn1, String fn2)
            throws PatchException {
        return !filesAreSame(fn1, fn2);
    }/* filesAreDifferent */

    /**
     * Check whether the given file name has the ".gz" suffix indicating
     * "file is compressed".
     * 
     * @param file
     * @return true if compression format is detected
     */
    public static boolean isCompressed(File file) {
        // Only the name is checked, and the match is case-sensitive, so "foo.GZ" gives false.
        if (file == null)
            return false;

        String fStr = file.toString();
        return fStr.endsWith(".gz");
    }

}/* FileUtil */
