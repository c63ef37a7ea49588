package com.baidu.lbs.waimai.antispam.utils;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * DES encryption of the collected cheat info with the rule the native library hands out as key;
 * the result is Base64 text.
 */
public final class DesUtil {
    private DesUtil() {
    }

    public static String encode(String data, String rule) throws Exception {
        DESKeySpec keySpec = new DESKeySpec(rule.getBytes(StandardCharsets.UTF_8));
        Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, SecretKeyFactory.getInstance("DES").generateSecret(keySpec));
        return Utils.base64Enc(cipher.doFinal(data.getBytes(StandardCharsets.UTF_8)));
    }
}
