/*
 * Reversible string codec. encrypt XORs the UTF-8 bytes with the key's characters repeated
 * cyclically and then encodes them with Base64Coder, and decrypt reverses those steps. Because XOR
 * with the same key undoes itself, applyKey serves both directions.
 */
package me.ele.deadpool.crypto.codec;

import java.io.UnsupportedEncodingException;

public final class XorCodec {

    public static String decrypt(String encryptedValues, String key) {
        String result;
        try {
            result = new String(applyKey(Base64Coder.parseBytes(encryptedValues, 2), key), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            result = new String(applyKey(Base64Coder.parseBytes(encryptedValues, 2), key));
        }
        return result;
    }

    public static String encrypt(String plainTexts, String key) {
        String result;
        try {
            result = new String(Base64Coder.formatBytes(applyKey(plainTexts.getBytes("UTF-8"), key), 2));
        } catch (UnsupportedEncodingException e) {
            result = new String(Base64Coder.formatBytes(applyKey(plainTexts.getBytes(), key), 2));
        }
        return result;
    }

    /**
     * Changes the array in place and returns it. Byte i is XORed with the low eight bits of key
     * character i mod key length, so key "ab" over three bytes applies a, b, a. An empty key
     * throws StringIndexOutOfBoundsException for non-empty input.
     */
    private static byte[] applyKey(byte[] bytes, String key) {
        byte[] result = bytes;
        int keyLen = key.length();
        int plainLen = result.length;
        for (int i = 0, j = 0; i < plainLen; ++i, ++j) {
            if (j >= keyLen) {
                j = 0;
            }
            result[i] ^= key.charAt(j);
        }
        return result;
    }

}
