// Stand-in for the anti-cheat engine behind com.baidu.lbs.waimai.antispam.JniUtils. The project's own
// JniUtils.java loads the device-side native library WMAntiSpam, which can't be had, so it stays out of
// the build; this class has the members that WMAESHelper, WMRSAHelper and PhoneInfoUtil call. The engine
// that would hand out encoding rules and keys isn't there: it hands out none, and the callers take their
// paths for "no rules" (no AES key, no RSA public key, no DES rule, so no encrypted cheat info).
package com.baidu.lbs.waimai.antispam;

public class JniUtils {

    public static void generateAESEncodeRules() {
    }

    public static String getAESEncodeRules() {
        return null;
    }

    public static String getDESEncodeRule(String originalString) {
        return null;
    }

    public static String getMixAESRules(String cuid, String timestamp) {
        return null;
    }

    public static void releaseAESEncodeRule() {
    }

    public static String getRSAPubKey() {
        return null;
    }
}
