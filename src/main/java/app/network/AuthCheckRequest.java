/*
 * Sends mtop.taobao.miniapp.auth.check, version 1.0, synchronously with session, ecode and wua
 * enabled. It returns the "authStatus" object from the response data. Its fallback does not give
 * null: it returns a JSONObject that holds only the api name, so callers can tell a fallback apart
 * from a missing status.
 */
package app.network;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.taobao.tao.remotebusiness.MtopBusiness;

import java.io.Serializable;
import java.util.HashMap;

import mtopsdk.mtop.domain.MtopRequest;

public class AuthCheckRequest extends SyncMtopClient<AuthCheckRequest.AuthCheckParams, JSONObject> {

    public AuthCheckRequest(AuthCheckParams params) {
        super(params);
    }

    @Override
    protected String getApiName() {
        return "mtop.taobao.miniapp.auth.check";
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
        return parseAuthStatus(mtopResult_);
    }

    @Override
    protected Serializable parseFallback(String mtopResult_) {
        return fallbackAuthStatus(mtopResult_);
    }

    /**
     * Null when "data" is absent or empty, or when data has no "authStatus" object. A malformed
     * response string throws to the caller.
     */
    protected JSONObject parseAuthStatus(String mtopResult_) {
        JSONObject ret = null;
        JSONObject result = JSON.parseObject(mtopResult_);
        JSONObject data = result.getJSONObject("data");
        if (data == null || data.isEmpty()) {
            return ret;
        }
        ret = data.getJSONObject("authStatus");

        return ret;
    }

    /**
     * Builds {"api":"mtop.taobao.miniapp.auth.check"} from getApiName(), so a fallback result is
     * never null.
     */
    protected JSONObject fallbackAuthStatus(String mtopResult_) {
        JSONObject ret = new JSONObject();
        ret.put("api", getApiName());
        return ret;
    }

    public static class AuthCheckParams extends RequestParams {

        private String appKey;
        private String scopes;
        private String accessToken;

        public AuthCheckParams(String appKey_, String scopes_, String accessToken_) {
            appKey = appKey_;
            scopes = scopes_;
            accessToken = accessToken_;
        }

        @Override
        public HashMap<String, String> getParams() {
            HashMap<String, String> params = new HashMap<>();
            // The appKey field goes out under the lower-case key "appkey", the same spelling
            // LicenseParams uses. Changing this key changes what the server receives.
            params.put("appkey", appKey);
            params.put("scopes", scopes);
            params.put("accessToken", accessToken);
            return params;
        }
    }
}
