/*
 * Gives MD5 digests as lowercase hex, for a string's UTF-8 bytes or for a file read in 8 KB
 * blocks; both paths end in toHex. When anything throws, hash returns the string's decimal
 * hashCode instead, which is not 32 hex characters, and verify returns false.
 */
package com.pelvano.common.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;

/**
 * MD5 hex digests of strings and files.
 */
public class HashUtil {

    public static String hash(String text) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            return toHex(md.digest(text.getBytes("UTF-8")));
        } catch (Exception e) {
            // This fallback runs when MD5 or UTF-8 is unavailable. A null text still throws here,
            // because text.hashCode() is called on null.
            return String.valueOf(text.hashCode());
        }
    }

    /** True when the file's MD5 equals expected (case ignored). */
    public static boolean verify(String expected, File file) {
        try (InputStream in = new FileInputStream(file)) {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) != -1) md.update(buf, 0, n);
            return toHex(md.digest()).equalsIgnoreCase(expected);
        } catch (Exception e) {
            return false;
        }
    }

    private static String toHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        // Masking with 0xff makes each byte unsigned, so byte -1 gives "ff". %02x pads small
        // values, so 0x0a gives "0a" and a 16-byte digest becomes 32 characters.
        for (byte b : bytes) sb.append(String.format("%02x", b & 0xff));
        return sb.toString();
    }
}
