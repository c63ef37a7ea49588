/*
 * Encrypts and decrypts strings with AES in CBC mode with no cipher padding, so the class aligns
 * blocks itself. The key is the password's bytes padded with 'A' to a multiple of 16, and the
 * plaintext is padded with zero bytes the same way. Encryption returns Base64 text. Decryption
 * Base64-decodes, returns null for input that is not a multiple of 16 bytes, decrypts, and cuts
 * the result at the first zero byte. Both directions use the same IV from IV_DATA, so aesDecrypt
 * reads back what aesEncrypt wrote with the same password.
 */
package me.ele.eriskconfig.utils;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AesUtils {
    private static final int BLOCK_SIZE = 16;
    private static final byte PADDING_DATA = 'A';
    private byte[] m_iv = IV_DATA.getBytes();
    private static final String IV_DATA = "eleaesele2017208";

    /**
     * Pads the password to the next multiple of 16 with 'A'. For example, a 20-byte password gives
     * 20 % 16 = 4 and a new size of 32, and bytes 20 to 31 become 'A'. AES accepts only 16-, 24-
     * or 32-byte keys, so a password of 33 to 48 bytes yields a 48-byte key that cipher.init
     * rejects.
     */
    private byte[] getKeyBuff(String pw) {
        byte[] key_buff = null;

        key_buff = pw.getBytes();
        int orign_size = key_buff.length;
        int new_size = orign_size;
        if (orign_size % BLOCK_SIZE != 0) {
            new_size += BLOCK_SIZE - (orign_size % BLOCK_SIZE);
        }

        byte[] new_buff = new byte[new_size];
        for (int i = 0; i < new_buff.length; ++i) {
            if (i < key_buff.length) {
                new_buff[i] = key_buff[i];
            } else {
                new_buff[i] = PADDING_DATA;
            }
        }

        return new_buff;
    }

    /**
     * Pads with zero bytes to a multiple of 16. For example, a 5-byte string becomes 16 bytes with
     * 11 trailing zeros, and an empty string gives an empty buffer. Because decryption stops at
     * the first zero, plaintext that itself contains a zero byte comes back truncated.
     */
    private byte[] getPlainBuff(String plain_str) {
        byte[] plain_buff = null;

        plain_buff = plain_str.getBytes();
        int orign_size = plain_buff.length;
        int new_size = orign_size;
        if (orign_size % BLOCK_SIZE != 0) {
            new_size += BLOCK_SIZE - (orign_size % BLOCK_SIZE);
        }

        byte[] new_buff = new byte[new_size];
        for (int i = 0; i < new_buff.length; ++i) {
            if (i < plain_buff.length) {
                new_buff[i] = plain_buff[i];
            } else {
                new_buff[i] = '\0';
            }
        }

        return new_buff;
    }

    public String aesEncrypt(String pw, String plain_str) throws Exception {
        String enc_str = null;

        byte[] key_buff = getKeyBuff(pw);
        byte[] plain_buff = getPlainBuff(plain_str);
        SecretKeySpec keySpec = new SecretKeySpec(key_buff, "AES");
        // NoPadding needs input whose length is a multiple of 16, which getPlainBuff guarantees.
        Cipher cipher = Cipher.getInstance("AES/CBC/NoPadding");
        cipher.init(Cipher.ENCRYPT_MODE, keySpec, new IvParameterSpec(m_iv));
        byte[] enc_buff = cipher.doFinal(plain_buff);
        // Flag 0 is Base64.DEFAULT, which inserts line breaks into the output.
        enc_str = Base64.encodeToString(enc_buff, 0);

        return (enc_str);
    }

    /**
     * Counts bytes up to the first zero byte, or the whole array if there is none, as C's strlen
     * does.
     */
    private int strlen(byte[] str) {
        int len = 0;
        for (int i = 0; i < str.length; ++i) {
            if (str[i] == '\0') {
                return len;
            } else {
                ++len;
            }
        }

        return len;
    }

    private String byteBuff2String(byte[] str_buff) {
        String str = null;

        int str_len = strlen(str_buff);
        byte[] obj_buff = new byte[str_len];
        System.arraycopy(str_buff, 0, obj_buff, 0, str_len);
        str = new String(obj_buff);

        return str;
    }

    public String aesDecrypt(String pw, String enc_str) throws Exception {
        String plain_str = null;
        byte[] key_buff = getKeyBuff(pw);

        byte[] enc_buff = Base64.decode(enc_str, 0);
        int enc_size = enc_buff.length;
        // Returning null here avoids doFinal failing on a length that NoPadding cannot decrypt.
        if (enc_buff.length % BLOCK_SIZE != 0) {
            return plain_str;
        }

        SecretKeySpec keySpec = new SecretKeySpec(key_buff, "AES");
        Cipher cipher = Cipher.getInstance("AES/CBC/NoPadding");
        cipher.init(Cipher.DECRYPT_MODE, keySpec, new IvParameterSpec(m_iv));
        byte[] dec_buff = cipher.doFinal(enc_buff);
        // Drops the zero padding added by getPlainBuff and decodes the rest with the default
        // charset.
        plain_str = byteBuff2String(dec_buff);
        return (plain_str);
    }

}
