/*
 * Symmetric encryption helpers that run DES in CBC mode with PKCS5 padding, using a key built from
 * DES_KEY and a fixed IV. encode encrypts and can then Base64 the output; decode can Base64-decode
 * first and then decrypts, so both sides must use the same flag. Any failure is logged and yields
 * null.
 */
package com.baidu.duersdk.utils;

import android.util.Base64;

import gpt.ExceptionLogger;

import java.security.Key;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

/**
 * 加解密工具
 */
public class DESUtil {

    private static final String DES_KEY = "YOUR_DES_KEY";
    private static final byte[] DES_IV = { (byte) 0x12, (byte) 0x34, (byte) 0x56, (byte) 0x78, (byte) 0x90, (byte) 0xAB, (byte) 0xCD, (byte) 0xEF };

    private static Key getKey() {
        Key key = null;
        try {
            // DESKeySpec uses the first 8 bytes of the UTF-8 key and throws if there are fewer.
            DESKeySpec keySpec = new DESKeySpec(DES_KEY.getBytes("UTF-8"));
            SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
            key = keyFactory.generateSecret(keySpec);
        } catch (Exception e) {
        	ExceptionLogger.log(e);
        }
        return key;
    }

    private static Cipher getCipher() {
        Cipher cipher = null;
        try {
            cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
        } catch (Exception e) {
        	ExceptionLogger.log(e);
        }
        return cipher;

    }

    public static byte[] encode(byte[] data, boolean encoderBy64) {
        byte[] result = null;
        try {
            Key key = getKey();
            Cipher cipher = getCipher();
            IvParameterSpec iv = new IvParameterSpec(DES_IV);
            // If getKey or getCipher failed and returned null, this call throws and the catch
            // turns the failure into a null result.
            cipher.init(Cipher.ENCRYPT_MODE, key, iv);
            result = cipher.doFinal(data);
            if (encoderBy64) {
                // Flag 0 is Base64.DEFAULT, which pads with '=' and breaks lines; decode uses the
                // same flag to read it back.
                result = Base64.encode(result, 0);
            }
        } catch (Exception e) {
        	ExceptionLogger.log(e);
        }
        return result;
    }

    public static byte[] decode(byte[] data, boolean decoderBy64) {
        byte[] result = null;
        try {
            Key key = getKey();
            Cipher cipher = getCipher();
            IvParameterSpec iv = new IvParameterSpec(DES_IV);
            cipher.init(Cipher.DECRYPT_MODE, key, iv);
            // The input must match what encode produced: Base64 text when the flag is set, raw
            // cipher bytes otherwise. A mismatch throws, and the method returns null.
            if (decoderBy64) {
                result = cipher.doFinal(Base64.decode(data, 0));
            } else {
                result = cipher.doFinal(data);
            }
        } catch (Exception e) {
        	ExceptionLogger.log(e);
        }
        return result;
    }
}
