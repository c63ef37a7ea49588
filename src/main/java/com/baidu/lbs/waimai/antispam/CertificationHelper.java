package com.baidu.lbs.waimai.antispam;

import com.baidu.lbs.waimai.antispam.model.CertModel;
import com.baidu.lbs.waimai.waimaihostutils.utils.JsonUtils;

/**
 * 外卖--->认证
 */
public class CertificationHelper {

    public static final String sdkVersion = "1.2.4";
    public static WMRSAHelper mRSAHelper = new WMRSAHelper();

    public static String getSdkVersion() {
        return sdkVersion;
    }

    /**
     * 外卖 认证请求
     */
    public static String getCertString(String cuid) {
        String content = null;
        //生成aeskey(密钥原子串)、timestamp
        try {
            WMAESHelper.initAESKey();
        } catch (LinkageError e) {
            // The native anti-spam library (WMAntiSpam) is missing on this runtime, so no
            // certificate can be made; the empty content is refused by the server.
            return "";
        }
        String timestamp = System.currentTimeMillis() + "";
        timestamp = timestamp.substring(0, 10);
        //生成mixaeskey
        String mixAesKey = WMAESHelper.getMIXAESKey(cuid, timestamp);
        //生成CertModel对象
        CertModel certModel = new CertModel(WMAESHelper.getAesKey(), timestamp, cuid, mixAesKey);
        //生成密文
        content = mRSAHelper.encrypt(JsonUtils.toJson(certModel));
        return content;
    }

}
