package com.baidu.lbs.waimai.antispam.model;

/**
 * What the first certification sends (as JSON, RSA-encrypted): the AES key, the 10-digit
 * timestamp, the cuid and the key mixed from both.
 */
public class CertModel {
    private String aesKey;
    private String timestamp;
    private String cuid;
    private String mixAesKey;

    public CertModel(String aesKey, String timestamp, String cuid, String mixAesKey) {
        this.aesKey = aesKey;
        this.timestamp = timestamp;
        this.cuid = cuid;
        this.mixAesKey = mixAesKey;
    }
}
