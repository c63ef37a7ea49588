/*
 * Names the config server environments and builds each one's fetch URL. PPE and PRODUCTION use the
 * production base URL, the others use the test base, and the env parameter is the lowercase
 * domain; for example, ALPHA with appKey "k" and version "1.0" gives the test base plus
 * getLastestCrystalConfig?appKey=k&appCodeVersion=1.0&env=alpha.
 */
package me.ele.config;

import android.text.TextUtils;

public enum EndPoint {
    ALPHA("alpha"),
    ALTA("alta"),
    ALTB("altb"),
    ALTC("altc"),
    PPE("ppe"),
    PRODUCTION("prod");

    private static final String TEST_BASE_URL = "https://config-staging.example/min.crystal_push/";
    private static final String PROD_BASE_URL = "https://config.example/";

    private String domain;

    EndPoint(String domain) {
        this.domain = domain;
    }

    public String getUrl(String appKey, String appCodeVersion) {
        String domain = TextUtils.isEmpty(this.domain) || PPE.domain.equals(this.domain) || PRODUCTION.domain.equals(this.domain) ? PROD_BASE_URL : TEST_BASE_URL;
        domain += "getLastestCrystalConfig?appKey={appKey}&appCodeVersion={appCodeVersion}&env=" + this.domain;
        String replaceAppKey = domain.replace("{appKey}", appKey);
        return replaceAppKey.replace("{appCodeVersion}", appCodeVersion);
    }
}
