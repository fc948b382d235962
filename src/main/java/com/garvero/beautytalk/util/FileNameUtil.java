/*
 * Derives MD5-based file names and holds the customer id that LogUtil stamps into each log line;
 * lines logged before setCustomerId carry the empty default.
 */
package com.garvero.beautytalk.util;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 names for downloaded files and the customer id that the log lines carry.
 */
public class FileNameUtil {
    /** 当前用户, written into the log lines */
    static String customerId = "";

    public static void setCustomerId(String id) {
        customerId = id;
    }

    /**
     * A stable local file name for a url: its MD5.
     */
    public static String getFileName(String url) {
        // A null url hashes the same as an empty one, so every null url maps to one file name.
        return md5(url == null ? "" : url);
    }

    /**
     * MD5 of the UTF-8 text in lower-case hex.
     */
    public static String md5(String text) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            return toHex(digest.digest(text.getBytes("UTF-8")));
        } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    static String toHex(byte[] bytes) {
        StringBuilder builder = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            // Masking with 0xff stops negative bytes from sign-extending, so -1 prints as ff; two
            // characters per byte make a 32-character name.
            builder.append(String.format("%02x", b & 0xff));
        }
        return builder.toString();
    }
}
