/*
 * Tests the FileUtil copy, move, chmod, mkdirs, symlink, compare and suffix helpers against real
 * files in the temporary directory supplied by PatchCoreTest. setUp runs before each test and
 * writes two files with different contents plus a byte copy of the first, so every test starts
 * from the same files. Several cases depend on the outcome of external commands (chmod, ln, cmp)
 * and on the process being unable to write under the root directory.
 */
package com.hp.csrd.patchcore.util;

import com.hp.csrd.patchcore.exception.OperationFailedException;
import com.hp.csrd.patchcore.test.PatchCoreTest;
import com.hp.csrd.patchcore.util.xml.XMLHelper;

import java.io.File;
import java.io.FileWriter;

import junit.framework.Test;
import junit.framework.TestSuite;

/**
 * Test the FileUtil class.
 * 
 */
public class FileUtilTest extends PatchCoreTest {
    /** RCS revision header. */
    public static final String rcsHeader = "$Header: /PatchCore/src/com/hp/csrd/patchcore/util/FileUtilTest.java 1 2007/01/04 09:07:37 -0700 devuser $";

    public static final String GOOD = "goodfile";

    public static final String GOODLINK = "goodlink";

    public static final String GOODCOPY = "goodfile_copy";

    public static final String DIFF = "difffile";

    /**
     * No test creates this file, so it serves as a path that does not exist.
     */
    public static final String BOGUS = "bogus";

    public static final String DEST = "dest";

    File f;

    public FileUtilTest(String name) {
        super(name);
    }

    /**
     * Create test files for each test
     * 
     */
    public void setUp() {

        try {
            createTempFile(GOOD);
            // GOODCOPY is a byte copy of GOOD, so filesAreSame must report the two as equal;
            // overwrite is true because the copy is left behind from the previous test.
            FileUtil.copyFile(getTempFile(GOOD), getTempFile(GOODCOPY),true);
            // DIFF differs from GOOD because createFile writes each file's own path into it, for
            // example "test file /tmp/x/difffile" against "test file /tmp/x/goodfile".
            createTempFile(DIFF);
        }/* try */catch (Exception e) {
            e.printStackTrace();
            fail("unexpected exception " + e.getMessage());
        }
    }/* setUp */

    public File getTempFile(String fn) {
        File f = new File(this.getTempPath() + "/" + fn);
        return f;
    }

    private void createTempFile(String fn) {
        File f = getTempFile(fn);
        createFile(f);
    }

    private void createFile(File f) {
        try {
            if (f.exists()) {
                // The mode is reset before deleting because testChmod leaves GOOD at 444 and
                // copyFile leaves copies at 644.
                FileUtil.chmod("660", f.toString());
                f.delete();
            }/* if */
            FileWriter fw = new FileWriter(f);
            fw.write("test file " + f + XMLHelper.NL);
            fw.write("wow what a great file!");
            fw.close();
        }/* try */catch (Exception e) {
            e.printStackTrace();
            fail("unexpected exception " + e.getMessage());
        }
    }

    /**
     * Test the chmod method.
     */
    public void testChmod() {
        try {
            FileUtil.chmod("444", getTempFile(GOOD).toString());
            // No exception is expected for the missing file: chmod only fails when exec itself
            // throws, and the command's exit status is never checked.
            FileUtil.chmod("444", getTempFile(BOGUS).toString());
        }/* try */catch (Exception e) {
            e.printStackTrace();
            fail("unexpected exception " + e.getMessage());
        }
    }/* testChmod */

    /**
     * Test the copyFile method.
     */
    public void testCopyFile() {
        try {
            File good = getTempFile(GOOD), dest;
            // Copying a file onto itself returns before the overwrite check, so overwrite false
            // does not throw here.
            FileUtil.copyFile(good, good, /* overwrite? */false);
            FileUtil.copyFile(good, good, /* overwrite? */true);
            dest = getTempFile(DEST);
            if (dest.exists()) {
                dest.delete();
            }
            FileUtil.copyFile(good, dest, /* overwrite? */false);
            assertTrue(FileUtil.filesAreSame(good.toString(), dest.toString()));
            try {
                // The destination now exists and overwrite is false, so copyFile must throw
                // OperationFailedException.
                FileUtil.copyFile(good, dest, /* overwrite? */false);
                fail("expected exception");
            }/* try */catch (OperationFailedException e) {
            }/* catch */
            FileUtil.copy(good.toString(), dest.toString(), /* ovwrt */true);
        }/* try */catch (Exception e) {
            e.printStackTrace();
            fail("unexpected exception " + e.getMessage());
        }
    }/* testCopyFile */

    /**
     * Test the mkdirsFor method.
     */
    public void testMkdirsFor() {
        try {
            File d = new File(this.getTempPath() + "/dir");
            File f = new File(d, "file");
            if (f.exists()) {
                f.delete();
            }
            if (d.exists()) {
                d.delete();
            }
            FileUtil.mkdirsFor(f);
            assertTrue(d.exists());
            File bogusDir = new File("/bogus/bogus/bogus");
            try {
                // mkdirsFor tries to create the parent "/bogus/bogus"; this expects mkdirs to
                // fail, which holds only when the process cannot write under the root directory.
                FileUtil.mkdirsFor(bogusDir);
                fail("expected exception");
            }/* try */catch (OperationFailedException e) {
            }/* catch */
        }/* try */catch (Exception e) {
            e.printStackTrace();
            fail("unexpected exception " + e.getMessage());
        }
    }/* testMkdirsFor */

    /**
     * Test the moveFile method.
     */
    public void testMoveFile() {
        try {
            File good = getTempFile(GOOD), dest = getTempFile(DEST);
            FileUtil.moveFile(good, dest);
            try {
                // /tmp is a directory, so copyFile's isFile check throws before anything is copied
                // or deleted.
                FileUtil.moveFile(new File("/tmp"), dest);
                fail("expected exception");
            }/* try */catch (OperationFailedException e) {
            }/* catch */
            // Moves the file back so GOOD exists again after this test.
            FileUtil.move(dest.toString(), good.toString());
        }/* try */catch (Exception e) {
            e.printStackTrace();
            fail("unexpected exception " + e.getMessage());
        }
    }/* testMoveFile */

    /**
     * Test the symlink method.
     */
    public void testSymlink() {
        try {
            FileUtil.symlink(getTempFile(GOOD).toString(),
                    getTempFile(GOODLINK).toString());
            try {
                // BOGUS does not exist, so symlink throws before running ln; GOODLINK may already
                // exist from an earlier run, and ln's failure on it is never reported.
                FileUtil.symlink(getTempFile(BOGUS).toString(),
                        getTempFile(GOODLINK).toString());
                fail("expected exception");
            }/* try */catch (OperationFailedException e) {
            }/* catch */
            try {
                // Fails in mkdirsFor, because the link's parent directory cannot be created.
                FileUtil.symlink(getTempFile(GOOD).toString(),
                        "/bogus/bogus/bogus");
                fail("expected exception");
            }/* try */catch (OperationFailedException e) {
            }/* catch */
        }/* try */catch (Exception e) {
            e.printStackTrace();
            fail("unexpected exception " + e.getMessage());
        }
    }/* testSymlink */

    /**
     * Test the filesAreSame method.
     */
    public void testFilesAreSame() {
        try {
            assertTrue(FileUtil.filesAreSame(getTempFile(GOOD).toString(),
                    getTempFile(GOODCOPY).toString()));
            assertFalse(FileUtil.filesAreDifferent(
                    getTempFile(GOOD).toString(), getTempFile(GOODCOPY)
                            .toString()));
            assertFalse(FileUtil.filesAreSame(getTempFile(GOOD).toString(),
                    getTempFile(DIFF).toString()));
            assertTrue(FileUtil.filesAreDifferent(getTempFile(GOOD).toString(),
                    getTempFile(DIFF).toString()));
            // cmp -s exits non-zero when a file is missing, so a comparison with BOGUS counts as
            // different instead of raising an exception.
            assertFalse(FileUtil.filesAreSame(getTempFile(GOOD).toString(),
                    getTempFile(BOGUS).toString()));
            assertTrue(FileUtil.filesAreDifferent(getTempFile(GOOD).toString(),
                    getTempFile(BOGUS).toString()));
        }/* try */catch (Exception e) {
            e.printStackTrace();
            fail("unexpected exception " + e.getMessage());
        }
    }/* testFilesAreSame */

    /**
     * Test the isCompressed method.
     */
    public void testIsCompressed() {

        assertEquals(false, FileUtil.isCompressed(null));

        // Only the name's ".gz" suffix is checked, so the file does not need to exist.
        f = new File("/tmp/foo.gz");
        assertEquals(true, FileUtil.isCompressed(f));

    }/* testIsCompressed */

    /**
     * The tests are listed by name, so a new test method runs only if it is added here.
     */
    public static Test suite() {
        TestSuite suite = new TestSuite();
        suite.addTest(new FileUtilTest("testChmod"));
        suite.addTest(new FileUtilTest("testCopyFile"));
        suite.addTest(new FileUtilTest("testMkdirsFor"));
        suite.addTest(new FileUtilTest("testMoveFile"));
        suite.addTest(new FileUtilTest("testSymlink"));
        suite.addTest(new FileUtilTest("testFilesAreSame"));
        suite.addTest(new FileUtilTest("testIsCompressed"));
        return suite;
    }/* suite */

}/* class FileUtilTest */
