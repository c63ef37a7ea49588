/*
 * Loads the WMAntiSpam native library when the class loads and declares the native calls that
 * supply keys and encoding rules. A second static block turns the native key seed into a 128-bit
 * AES key and builds an IV spec and a Cipher. The getters hand these fields out, and they stay
 * null if setup fails.
 */
package com.baidu.lbs.waimai.antispam;

import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.SecureRandom;
import java.security.spec.AlgorithmParameterSpec;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;

public class JniUtils {
	static {
		System.loadLibrary("WMAntiSpam");
	}

	public static byte[] keyValue;
	public static byte[] iv;
	public static SecretKey key = null;
	
	public static AlgorithmParameterSpec paramSpec;
    public static Cipher ecipher;
	
    static {
    	keyValue = getKeyValue();
    	
    	iv = getIv();
    	// If either native value is null, key, paramSpec and ecipher all stay null and the getters
    	// return null.
    	if(null != keyValue && null != iv) {
	    	KeyGenerator keygen;
			try {
				keygen = KeyGenerator.getInstance("AES");
		        SecureRandom random = SecureRandom.getInstance("SHA1PRNG","Crypto");
		        // Seeding this provider's SHA1PRNG before it produces any output makes its output
		        // depend only on keyValue. The same native bytes then give the same 128-bit key on
		        // each load.
		        random.setSeed(keyValue); 
		        keygen.init(128, random);
		        key = keygen.generateKey();   
		        
		        paramSpec = new IvParameterSpec(iv);
		        ecipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
			} catch (NoSuchAlgorithmException e) {
			} catch (NoSuchPaddingException e) {
			} catch (NoSuchProviderException e) {
				e.printStackTrace();
			}
    	}
	}
	
	public static SecretKey getKey() {
		return key;
	}
	
	public static Cipher getEcipher() {
		return ecipher;
	}
	
	public static AlgorithmParameterSpec getParamSpec() {
		return paramSpec;
	}
    
	public static native byte[] getKeyValue();
	
	public static native byte[] getIv();
	
	public static native String generateAESEncodeRules();

	public static native String getAESEncodeRules();

	public static native String getDESEncodeRule(String originalString);

	public static native void setDESEncodeRuleString(String des);

	public static native String getMixAESRules(String cuid, String timestamp);

	public static native void releaseAESEncodeRule();

	public static native String getRSAPubKey();

	public static native void setAESEncodeRules(byte[] aes);
	
	public static native String createCheatInfoKey(String keyStr);

}
