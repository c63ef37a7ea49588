package com.taobao.wireless.security.sdk.staticdataencrypt;

/**
 * Stand-in for the static data encrypt component of the older security guard SDK, which no
 * registry serves.
 */
public interface IStaticDataEncryptComponent {
    String staticSafeEncrypt(int mode, String keyName, String data);

    String staticSafeDecrypt(int mode, String keyName, String data);
}
