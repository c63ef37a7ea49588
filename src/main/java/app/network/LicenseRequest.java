/*
 * Sends mtop.taobao.miniapp.license.get, version 1.0, synchronously with an appkey and a fixed
 * domain. It hands the response data to LicenseParser to build a LicenseList. It adds no session
 * or ecode flags beyond the base class's request setup, and a fallback gives null.
 */
package app.network;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.taobao.windmill.bundle.wopc.model.LicenseList;

import java.io.Serializable;
import java.util.HashMap;

public class LicenseRequest extends SyncMtopClient<LicenseRequest.LicenseParams, LicenseList> {

    public LicenseRequest(LicenseParams params) {
        super(params);
    }

    @Override
    protected String getApiName() {
        return "mtop.taobao.miniapp.license.get";
    }

    @Override
    protected String getApiVersion() {
        return "1.0";
    }

    @Override
    protected Serializable parseSuccess(String mtopResult_) {
        return parseLicense(mtopResult_);
    }

    @Override
    protected Serializable parseFallback(String mtopResult_) {
        return fallbackLicense(mtopResult_);
    }

    /**
     * Returns null when "data" is absent or empty. Otherwise the result is whatever
     * LicenseParser.parseLicenseList returns for that object.
     */
    protected LicenseList parseLicense(String mtopResult_) {
        LicenseList ret = null;
        JSONObject result = JSON.parseObject(mtopResult_);
        JSONObject data = result.getJSONObject("data");
        if (data == null || data.isEmpty()) {
            return ret;
        }

        ret = LicenseParser.parseLicenseList(data);

        return ret;
    }

    protected LicenseList fallbackLicense(String mtopResult_) {
        return null;
    }

    public static class LicenseParams extends RequestParams {

        /**
         * This field is public, unlike the other parameter classes' fields, so the appkey can be
         * read or changed after construction.
         */
        public String appkey;

        public LicenseParams(String appkey_) {
            appkey = appkey_;
        }

        @Override
        public HashMap<String, String> getParams() {
            HashMap<String, String> params = new HashMap<>();
            params.put("appkey", appkey);
            params.put("domain", "snipcode.taobao.com");
            return params;
        }
    }
}
