/*
 * Encrypts and decrypts with AES in ECB mode, exchanging text as Base64 of UTF-8 bytes. The public
 * encrypt and decrypt methods convert between String and bytes and delegate to encryptB, decryptB
 * or decryptB_offerKey. These build a 128-bit key from a string via createKey and run a single
 * Cipher.doFinal. For the variants without a key argument, the key comes from
 * JniUtils.getAESEncodeRules on every call and is not cached here. The byte-level helpers turn an
 * empty key or any exception into null instead of throwing.
 */
package com.baidu.lbs.waimai.antispam;

import com.baidu.lbs.waimai.antispam.utils.Utils;

import java.io.UnsupportedEncodingException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class WMAESHelper {

    /**
     * ECB takes no IV, so the key alone fixes the output and equal plaintext blocks encrypt
     * identically.
     */
    public static final String CipherMode = "AES/ECB/PKCS7Padding";

    /**
     * aeskey初始化
     */
    public static void initAESKey() {
        JniUtils.generateAESEncodeRules();
    }

    /**
     * aeskey销毁
     */
    public static void destory() {
        JniUtils.releaseAESEncodeRule();
    }

    /**
     * 使用AES算法，解密String
     */
    public static String decrypt(String content) {
        String decryptContent = null;
        // Fallback used only if Base64 decoding throws; the raw default-charset bytes are then
        // passed to the cipher instead.
        byte[] bytes = content.getBytes();
        try {
            bytes = Utils.base64Dec(content);
        } catch (Exception e) {
            e.printStackTrace();
        }
        byte[] decBytes = decryptB(bytes);
        // Null here means the key was empty or the cipher failed, so no string is built.
        if(decBytes == null)
            return null;
        try {
            decryptContent = new String(decBytes, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return decryptContent;
    }

    /**
     * 使用AES算法，解密byte[]
     */
    public static String decrypt(byte[] content) {
        String decryptContent = null;
        byte[] decBytes = decryptB(content);
        if(decBytes == null)
            return null;
        try {
            decryptContent = new String(decBytes, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return decryptContent;
    }


    private static byte[] decryptB(byte[] content) {
        byte[] decryptData = null;
        try {
            String aseKey = JniUtils.getAESEncodeRules();
            // An empty key skips the cipher entirely and the method returns null.
            if (!Utils.isEmpty(aseKey)) {
                SecretKeySpec spec = createKey(aseKey);
                Cipher cipher = Cipher.getInstance(CipherMode);
                cipher.init(Cipher.DECRYPT_MODE, spec);
                // A wrong key or corrupted input makes doFinal throw, which the catch turns into
                // null.
                decryptData = cipher.doFinal(content);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return decryptData;
    }

    /**
     * 使用AES算法，以指定的密钥，解密String
     *
     * @param key     密钥
     * @param content 待解密的内容
     */
    public static String decrypt(String key, String content) {
        String decryptContent = null;
        // Same fallback as the one-argument decrypt when the input is not valid Base64.
        byte[] bytes = content.getBytes();
        try {
            bytes = Utils.base64Dec(content);
        } catch (Exception e) {
            e.printStackTrace();
        }
        byte[] byteContent = decryptB_offerKey(key, bytes);
        if(byteContent == null)
            return null;
        try {
            decryptContent = new String(byteContent, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return decryptContent;
    }

    /**
     * Same steps as decryptB, but with the caller's key instead of the native lookup.
     */
    private static byte[] decryptB_offerKey(String key, byte[] content) {
        byte[] decryptData = null;
        try {
            if (!Utils.isEmpty(key)) {
                SecretKeySpec spec = createKey(key);
                Cipher cipher = Cipher.getInstance(CipherMode);
                cipher.init(Cipher.DECRYPT_MODE, spec);
                decryptData = cipher.doFinal(content);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return decryptData;
    }

    /**
     * 使用AES算法，加密String
     *
     * @param content 待加密的内容
     */
    public static String encrypt(String content) {
        String encryptStr = null;
        byte[] encryptData = null, temp = null;
        try {
            temp = content.getBytes("UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // If encryptB returns null because of an empty key or a failure, that null is passed
        // straight to base64Enc.
        encryptData = encryptB(temp);
        encryptStr = Utils.base64Enc(encryptData);
        return encryptStr;
    }

    /**
     * 使用AES算法，加密byte[]
     *
     * @param content 待加密的内容
     */
    public static String encrypt(byte[] content) {
        byte[] encryptData = encryptB(content);
        String encryptStr = Utils.base64Enc(encryptData);
        return encryptStr;
    }


    private static byte[] encryptB(byte[] content) {
        byte[] encryptData = null;
        try {
            // Fetched anew on every call, so whatever the native side returns at that moment is
            // used.
            String aseKey = JniUtils.getAESEncodeRules();
            if (!Utils.isEmpty(aseKey)) {
                SecretKeySpec spec = createKey(aseKey);
                Cipher cipher = Cipher.getInstance(CipherMode);
                cipher.init(Cipher.ENCRYPT_MODE, spec);
                encryptData = cipher.doFinal(content);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return encryptData;
    }


    /**
     * 获取AES混淆后密钥
     */
    public static String getMIXAESKey(String cuid, String timestamp) {
        String mixKey = null;
        try {
            // Only Exception is caught, so a LinkageError propagates, unlike in getAesKey.
            mixKey = JniUtils.getMixAESRules(cuid, timestamp);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mixKey;
    }

    /**
     * 生成SecretKeySpec
     *
     * @throws NoSuchAlgorithmException
     */
    private static SecretKeySpec createKey(String key) throws NoSuchAlgorithmException {
        // 16 bytes gives AES-128.
        int needUseKeyLen = 16;
        SecretKeySpec spec = null;
        try {
            byte[] data = createByteKey(key);
            spec = new SecretKeySpec(data, 0, needUseKeyLen, "AES");
        } catch (Exception e) {
            // On failure spec stays null, so cipher.init in the callers throws and they return
            // null.
            e.printStackTrace();
        }
        return spec;
    }

    /**
     * 构建aes的key值，固定长度128
     */
    private static byte[] createByteKey(String key) {
        int needUseKeyLen = 16;
        // Uses the platform default charset, so the 16-byte limit counts bytes, not characters.
        byte[] keyBytes = key.getBytes();
        byte[] resultBytes = new byte[needUseKeyLen];
        // Shorter keys are zero-padded and longer ones truncated: "abc" gives bytes 97, 98, 99
        // followed by 13 zeros, and a 20-byte key keeps only its first 16 bytes.
        for (int i = 0; i < keyBytes.length && i < needUseKeyLen; i++) {
            resultBytes[i] = keyBytes[i];
        }
        return resultBytes;
    }

    /**
     * 获取aeskey
     */
    public static String getAesKey() {
        try {
            // Same key source that encryptB and decryptB use.
            return JniUtils.getAESEncodeRules();
        } catch (LinkageError e) {
            // The native anti-spam library (WMAntiSpam) is missing on this runtime: there is no
            // key, and the callers make their own.
            return null;
        }
    }
}
