package com.baidu.lbs.waimai.antispam;

import com.baidu.lbs.waimai.antispam.utils.Utils;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * RSA encryption of the certification content with the public key the native library hands out
 * (Base64 X.509); the cipher text is Base64. Returns null when encryption fails.
 */
public class WMRSAHelper {
    private static final int MAX_BLOCK = 117;

    public String encrypt(String content) {
        try {
            byte[] keyBytes = Utils.base64Dec(JniUtils.getRSAPubKey());
            PublicKey key = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(keyBytes));
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, key);
            byte[] data = content.getBytes(StandardCharsets.UTF_8);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            for (int offset = 0; offset < data.length; offset += MAX_BLOCK) {
                out.write(cipher.doFinal(data, offset, Math.min(MAX_BLOCK, data.length - offset)));
            }
            return Utils.base64Enc(out.toByteArray());
        } catch (Exception | LinkageError e) {
            // LinkageError: the native anti-spam library (WMAntiSpam) is missing on this runtime
            e.printStackTrace();
            return null;
        }
    }
}
