package com.alibaba.wireless.security.open.staticdataencrypt;

/**
 * Stand-in for the security guard SDK (com.alibaba.wireless.security.open.staticdataencrypt), which no registry serves.
 */
public interface IStaticDataEncryptComponent {
    String staticSafeEncrypt(int mode, String key, String data, String authCode);

    String staticSafeDecrypt(int mode, String key, String data, String authCode);
}
