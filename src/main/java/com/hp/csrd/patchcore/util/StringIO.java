package com.hp.csrd.patchcore.util;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * StringIO is a container for useful static methods that manipulate
 * String streams.
 */

public class StringIO {
    
    /** Define the RCS Header.
     */
    static public final String rcsHeader = "$Header: /PatchCore/src/com/hp/csrd/patchcore/util/StringIO.java 10 2005/03/03 13:13:57 -0700 devuser $";
    
    /**
     * Each read pulls at most 262144 chars (256 * 1024), so the char buffer takes 512 KB.
     */
    private static final int BUFSIZE = 256*1024;
    
    
    /**
     * Remove all non-digit characters from a string.
     *
     * @param rawStr Target string to clean.
     *
     * @return Empty or NULL string if there are no digits,
     *         other whise a string of all the digits.
     */
    
    public static String cleanDigits(String rawStr) {
        if (rawStr == null) return null;
        char[] rawArr = rawStr.toCharArray();
        // Filtering only ever drops chars, so an output array as long as the input is always big
        // enough. j counts the chars kept.
        char[] newArr = new char[rawStr.length()];
        int j=0;
        for (int i=0; i < rawStr.length(); i++) {
            if (Character.isDigit(rawArr[i])) {
                newArr[j++] = rawArr[i];
            }
        }
        // For example, "(555) 123-4567" gives "5551234567". Input with no digits gives an empty
        // string, not null. Character.isDigit also accepts non-ASCII Unicode digits.
        return new String(newArr,0,j);
    }


    /**
     * Replace all \r and \r\n with plain \n.
     *
     * @param rawStr Target string to clean.
     *
     * @return NULL if the input is NULL, otherwise the string
     *         with normalized line endings.
     */
    
    public static String cleanRN(String rawStr) {
        if (rawStr == null) return null;
        char[] rawArr = rawStr.toCharArray();
        // Each input char yields at most one output char, so the input length bounds the output.
        char[] newArr = new char[rawStr.length()];
        int j=0;
        // state 1 means the last char written came from a '\r'. A '\n' right after it is then
        // dropped, so "\r\n" becomes a single "\n".
        int state=0;
        for (int i=0; i < rawStr.length(); i++) {
            if (rawArr[i] == '\r') {
                newArr[j++] = '\n';
                state = 1;
            }
            else if (rawArr[i] == '\n') {
                if (state == 0) {
                    newArr[j++] = '\n';
                }
                state = 0;
            }
            else {
                newArr[j++] = rawArr[i];
                state = 0;
            }
        }
        // For example, "a\r\nb\rc\nd" gives "a\nb\nc\nd", and "\r\r" gives "\n\n".
        return new String(newArr,0,j);
    }


    /**
     * Strip control characters
     *
     * @param rawStr Target string to clean.
     *
     * @return Empty or NULL string if there are no representable characters,
     *         otherwise a string of filtered characters.
     */
    
    public static String cleanString(String rawStr) {
        if (rawStr == null) return null;
        char[] rawArr = rawStr.toCharArray();
        char[] newArr = new char[rawStr.length()];
        int j=0;
        for (int i=0; i < rawStr.length(); i++) {
            // isISOControl covers U+0000 to U+001F and U+007F to U+009F, so tabs and line breaks
            // are removed as well.
            if (!Character.isISOControl(rawArr[i]))
                newArr[j++] = rawArr[i];
        }
        return new String(newArr,0,j);
    }


    /**
     * Keep the characters and spaces, strip the control characters
     *
     * @param rawStr Target string to clean.
     *
     * @return Empty or NULL string if there are no representable characters,
     *         otherwise a string of filtered characters.
     */
    
    public static String cleanStringAllowSpaces(String rawStr) {
        if (rawStr == null) return null;
        char[] rawArr = rawStr.toCharArray();
        char[] newArr = new char[rawStr.length()];
        int j=0;
        for (int i=0; i < rawStr.length(); i++) {
            if (!Character.isISOControl(rawArr[i]))
                newArr[j++] = rawArr[i];
            else if (Character.isWhitespace(rawArr[i]))
                // this is where we keep just the whitespace
                newArr[j++] = rawArr[i];
        }
        return new String(newArr,0,j);
    }


    /**
     * URL encode a string using UTF8 encoding scheme.
     * 
     * @return The URL encoded string, or the raw string if 
     *   failure is encountered.
     */

    public static String encodeUTF8(String rawStr) {
        // This initial value is always replaced, either by the encoded string or by rawStr.
        String encStr = new String();
        try {
            // Spaces become '+' and reserved chars become %XX escapes of their UTF-8 bytes. For
            // example, "a b&c" gives "a+b%26c".
            encStr = URLEncoder.encode(rawStr,"UTF-8");
        } catch (UnsupportedEncodingException uee) {
            // encodding failure, use the raw string
            encStr = rawStr;
        }
        return encStr;
    }

    
    /**
     * Write the bytes of a string to a file.
     *
     * @param s  Character string to out to the file.
     * @param f  File to write out.
     *
     * @throws IOException  Most likely an error in opening
     *      the file for writing, or in writing to it.
     *
     */

    public static void
    stringToFile(String s, File f)
        throws IOException
    {
        FileOutputStream out = new FileOutputStream(f);
        try {
            // getBytes() encodes with the platform default charset.
            out.write(s.getBytes());
        } finally {
            out.close();
        }
    }

    
    /** 
     * Read all the readable bytes out of an input
     * stream, and return them as a String Buffer.
     *
     * @return Buffer containing the content of the input stream.
     *
     * @throws IOException  if there is an error reading
     *                   the input stream.
     */

    public static
        StringBuffer
        streamToStringBuffer(InputStream is)
        throws IOException
    {
        BufferedReader in
            = new BufferedReader(new InputStreamReader(is));
        char[] buf = new char[BUFSIZE];
        StringBuffer sb = new StringBuffer();
        int r=0;
        // read may return fewer than BUFSIZE chars, so only the first r chars of buf are appended.
        try {
            while ((r = in.read(buf,0,BUFSIZE)) != -1) {
                sb.append(buf,0,r);
            }
        } finally {
            // This closes the caller's stream as well.
            in.close();
        }
        return sb;
    }

    
    /** 
     * Read all the readable bytes out of an input
     * stream, and return them as a Java String.
     *
     * @return String containing the content of the input stream.
     *
     * @throws IOException  if there is an error reading
     *                   the input stream.
     */

    public static
        String
        streamToString(InputStream is)
        throws IOException
    {
        return streamToStringBuffer(is).toString();
    }

    
    /** 
     * Read all the readable bytes out of an input
     * stream, and return them as a byte array.
     *
     * @return Buffer containing the content of the input stream.
     *
     * @throws IOException  if there is an error reading
     *                   the input stream.
     */

    public static
        byte[]
        streamToByteArray(InputStream is)
        throws IOException
    {
        // The bytes are copied as they are, with no charset in between.
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[BUFSIZE];
        int r=0;
        try {
            while ((r = is.read(buf,0,BUFSIZE)) != -1) {
                out.write(buf,0,r);
            }
        } finally {
            // This closes the caller's stream, as streamToStringBuffer does.
            is.close();
        }
        return out.toByteArray();
    }

    
    /** 
     * Read the content of a file and return it
     * as a String Buffer.
     *
     * @return Buffer containing the content of the file.
     *
     * @throws IOException  if there is an error
     *        opening or reading the file.
     */

    public static
        StringBuffer
        fileToStringBuffer(File fn)
        throws IOException
    {
        // The FileInputStream opened here is closed by streamToStringBuffer when reading finishes
        // or fails.
        return streamToStringBuffer(new FileInputStream(fn));
    }

    
    /**
     * Copy a text file into a String.
     *
     * @param fn File name that needs to be read.
     * @return Entire text file in a String.
     *
     * @throws IOException  if there is an error
     *        opening or reading the file.
     */

    public static String fileToString(File fn)
        throws IOException
    {

        return fileToStringBuffer(fn).toString();
    }
    

    /**
     * Copy a text file into a Bytes Array.
     *
     * @param fn  File name that needs to be read.
     *
     * @return Entire text file in a Bytes Array.
     *
     * @throws IOException  if there is an error
     *        opening or reading the file.
     */

    public static byte[] fileToByteArray(File fn)
        throws IOException
    {
        // Decoded and re-encoded with the default charset, as in streamToByteArray.
        return fileToString(fn).getBytes();
    }
    
} // end StringIO
