/*
 * Sends mtop.taobao.miniapp.auth.create, version 1.0, synchronously with session, ecode and wua
 * enabled. It passes an appKey, the requested authScopes and a fixed domain. A success response
 * becomes a new WopcAccessToken holding the token string and its expiration time, and a fallback
 * gives null.
 */
package app.network;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.taobao.tao.remotebusiness.MtopBusiness;
import com.taobao.windmill.bundle.wopc.model.WopcAccessToken;

import java.io.Serializable;
import java.util.HashMap;

import mtopsdk.mtop.domain.MtopRequest;

public class AuthCreateRequest  extends SyncMtopClient<AuthCreateRequest.AuthCreateParams, WopcAccessToken>{

    public AuthCreateRequest(AuthCreateParams params) {
        super(params);
    }

    @Override
    protected String getApiName() {
        return "mtop.taobao.miniapp.auth.create";
    }

    @Override
    protected String getApiVersion() {
        return "1.0";
    }

    @Override
    protected void fillRequest(MtopRequest request) {
        super.fillRequest(request);
        request.setNeedSession(true);
        request.setNeedEcode(true);
    }

    @Override
    protected void configureBusiness(MtopBusiness business) {
        super.configureBusiness(business);
        business.useWua();
    }

    @Override
    protected Serializable parseSuccess(String mtopResult_) {
        return parseToken(mtopResult_);
    }

    @Override
    protected Serializable parseFallback(String mtopResult_) {
        return fallbackToken(mtopResult_);
    }

    /**
     * Returns null when "data" is absent or empty. Otherwise a token is always built: accessToken
     * is null if its key is missing, and expirationTime is 0, since getLongValue yields 0 for an
     * absent key.
     */
    protected WopcAccessToken parseToken(String mtopResult_) {
        WopcAccessToken ret = null;
        JSONObject result = JSON.parseObject(mtopResult_);
        JSONObject data = result.getJSONObject("data");
        if (data == null || data.isEmpty()) {
            return ret;
        }
        ret = new WopcAccessToken();
        ret.accessToken = data.getString("accessToken");
        ret.expirationTime = data.getLongValue("expirationTime");

        return ret;
    }

    protected WopcAccessToken fallbackToken(String mtopResult_) {
        return null;
    }

    public static class AuthCreateParams extends RequestParams {

        private String appKey;
        private String authScopes;

        public AuthCreateParams(String appKey_, String authScopes_) {
            appKey = appKey_;
            authScopes = authScopes_;
        }

        @Override
        public HashMap<String, String> getParams() {
            HashMap<String, String> params = new HashMap<>();
            params.put("appKey", appKey);
            // The domain is fixed here rather than taken from the constructor, the same value
            // LicenseParams sends.
            params.put("domain", "snipcode.taobao.com");
            params.put("authScopes", authScopes);
            return params;
        }
    }
}
