/*
 * Hashes bytes with MD5 and writes the digest as hex: toMd5 gets the platform's MessageDigest and
 * hands the 16-byte result to toHexString, so with no separator the text is 32 digits.
 */
package me.ele.star.waimaihostutils.common.security;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class MD5Util {
    private MD5Util() {
    }

    public static String toMd5(byte[] bs, boolean lowerCase) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            return toHexString(digest.digest(bs), "", lowerCase);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Masking with 0xff keeps negative bytes in 00 to ff, and the separator goes only between
     * pairs, so the bytes {1, -1} with ":" give "01:ff".
     */
    public static String toHexString(byte[] bytes, String separator, boolean lowerCase) {
        StringBuilder hex = new StringBuilder();
        for (byte b : bytes) {
            if (hex.length() > 0 && separator != null) {
                hex.append(separator);
            }
            hex.append(String.format(lowerCase ? "%02x" : "%02X", b & 0xff));
        }
        return hex.toString();
    }
}
