/*
 * Computes MD5 digests and renders byte arrays as hexadecimal text. md5 and md5Hex return null
 * instead of throwing, while bytesToHex and toHex32 let errors such as a null array propagate.
 */
package me.ele.uis.eris.crypto;

import java.math.BigInteger;
import java.security.MessageDigest;

public class DigestUtils {
    private static final char[] HEX_DIGITS = "0123456789ABCDEF".toCharArray();

    public static final String md5(String arg) {
        try {
            // getBytes uses the platform default charset, and a null arg throws inside the try, so
            // the result is null.
            return md5Hex(arg.getBytes());
        } catch (Exception e) {
            return null;
        }
    }

    public static String md5Hex(byte[] data) {
        try {
            MessageDigest messagedigest = MessageDigest.getInstance("MD5");
            messagedigest.update(data);
            byte[] digest = messagedigest.digest();
            int i = digest.length;
            int j = i * 2;
            int k = 0;
            int l = 0;
            char[] ac = new char[j];
            for (; k < i; k++) {
                // The byte is sign-extended to int, so the 0xf masks matter: byte 0xAB becomes
                // 0xFFFFFFAB, the two lookups use 0xA and 0xB, and the output is "AB".
                int i1 = digest[k];
                ac[l++] = HEX_DIGITS[(i1 >>> 4) & 0xf];
                ac[l++] = HEX_DIGITS[i1 & 0xf];
            }

            return new String(ac);
        } catch (Exception e) {
            return null;
        }
    }

    public static String bytesToHex(byte[] bytes) {
        StringBuilder hexString = new StringBuilder(bytes.length);
        byte[] array = bytes;
        int length = bytes.length;
        for (int i = 0; i < length; ++i) {
            byte b = array[i];
            String hex = Integer.toHexString(b & 255);
            // Bytes below 0x10 give one digit, so a zero is added first: 0x05 becomes "05".
            if (hex.length() < 2) {
                hexString.append(0);
            }

            hexString.append(hex.toUpperCase());
        }

        return hexString.toString();
    }

    public static String toHex32(final byte[] bys) {
        BigInteger bi = new BigInteger(1, bys);
        // Signum 1 reads the bytes as an unsigned magnitude, and the format pads to at least 32
        // lowercase digits, unlike the uppercase helpers above.
        return String.format("%032x", new Object[] { bi });
    }
}
