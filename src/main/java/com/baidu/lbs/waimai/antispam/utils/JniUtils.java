/*
 * Exposes key bytes, an IV, an RSA public key and encoding rules from the WMAntiSpam native
 * library through static native methods. The library is loaded, and the key and IV are fetched,
 * once at class initialization.
 */
package com.baidu.lbs.waimai.antispam.utils;

import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;

public class JniUtils {

    static {
        // This block must stay above the aesKey and aesIv fields. Static initializers run in
        // source order, and calling getKeyValue or getIv before the library loads would throw
        // UnsatisfiedLinkError.
        System.loadLibrary("WMAntiSpam");
    }

    /**
     * The key and IV are fetched once at class load. If either is null, the block below is
     * skipped.
     */
    static private byte[] aesKey = getKeyValue();
    static private byte[] aesIv = getIv();
    static {
        if(aesKey != null && aesIv != null){
            try {
                KeyGenerator kgen = KeyGenerator.getInstance("AES");
                SecureRandom random = SecureRandom.getInstance("SHA1PRNG", "Crypto");
                random.setSeed(aesKey);
                kgen.init(128, random);
                SecretKey secretKey = kgen.generateKey();
                IvParameterSpec ivSpec = new IvParameterSpec(aesIv);
                Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            } catch (NoSuchAlgorithmException e) {
            }  catch (NoSuchPaddingException e) {
            } catch (NoSuchProviderException e) {
                e.printStackTrace();
            }
        }
    }

    public static native String getMixAESRules(String pwd, String wmKeyStr);
    public static native byte[] getIv();
    public static native byte[] getKeyValue();
    public static native String getRSAPubKey();
    public static native String generateAESEncodeRules();
    public static native String getAESEncodeRules();
    public static native String getDESEncodeRule(String api);

}
