package com.baidu.lbs.waimai.util;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES (ECB, PKCS5 padding) over UTF-8 text, keyed by the first 16 bytes of the given key (zero
 * padded), and Base64 encoded with the given android.util.Base64 flags (0 DEFAULT, 2 NO_WRAP).
 */
public final class PhoneInfoCipher {

    private static final int KEY_LENGTH = 16;

    private PhoneInfoCipher() {
    }

    public static String encrypt(String text, String key, int base64Flags) throws Exception {
        byte[] keyBytes = new byte[KEY_LENGTH];
        byte[] given = key.getBytes("UTF-8");
        System.arraycopy(given, 0, keyBytes, 0, Math.min(given.length, KEY_LENGTH));
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(keyBytes, "AES"));
        return Base64.encodeToString(cipher.doFinal(text.getBytes("UTF-8")), base64Flags);
    }
}
