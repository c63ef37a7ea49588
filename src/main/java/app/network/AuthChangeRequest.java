/*
 * Sends mtop.taobao.miniapp.auth.change, version 1.0, synchronously with scopeAuthDiffs and
 * accessToken parameters. It returns the "scopeLatestStatus" object from the response data.
 * fillRequest and configureBusiness each call the base class first, then add the session, ecode
 * and wua settings for this call. On the fallback path the result is null.
 */
package app.network;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.taobao.tao.remotebusiness.MtopBusiness;

import java.io.Serializable;
import java.util.HashMap;

import mtopsdk.mtop.domain.MtopRequest;

public class AuthChangeRequest extends SyncMtopClient<AuthChangeRequest.AuthChangeParams, JSONObject> {

    public AuthChangeRequest(AuthChangeParams params) {
        super(params);
    }

    @Override
    protected String getApiName() {
        return "mtop.taobao.miniapp.auth.change";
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
        return parseScopeStatus(mtopResult_);
    }

    @Override
    protected Serializable parseFallback(String mtopResult_) {
        return fallbackScopeStatus(mtopResult_);
    }

    /**
     * Returns null when "data" is absent or empty, and also when data has no "scopeLatestStatus"
     * object. A malformed response string throws, since no try surrounds the parse.
     */
    protected JSONObject parseScopeStatus(String mtopResult_) {
        JSONObject ret = null;
        JSONObject result = JSON.parseObject(mtopResult_);
        JSONObject data = result.getJSONObject("data");
        if (data == null || data.isEmpty()) {
            return ret;
        }
        ret = data.getJSONObject("scopeLatestStatus");

        return ret;
    }

    protected JSONObject fallbackScopeStatus(String mtopResult_) {
        return null;
    }

    /**
     * Holds the diff string and the token, both passed through unchanged. Any encoding of
     * scopeAuthDiffs is left to whoever builds it.
     */
    public static class AuthChangeParams extends RequestParams {

        private String scopeAuthDiffs;
        private String accessToken;

        public AuthChangeParams(String scopeAuthDiffs_, String accessToken_) {
            scopeAuthDiffs = scopeAuthDiffs_;
            accessToken = accessToken_;
        }

        @Override
        public HashMap<String, String> getParams() {
            HashMap<String, String> params = new HashMap<>();
            params.put("scopeAuthDiffs", scopeAuthDiffs);
            params.put("accessToken", accessToken);
            return params;
        }
    }
}
