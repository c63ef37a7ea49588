/*
 * Sends a synchronous MTOP request that asks the server to invalidate an access token for an app
 * key, and turns the JSON reply into a Boolean. The nested params class supplies the appKey and
 * accessToken pair. The client subclass names the API and version and marks the request as needing
 * a session and ecode. It sends success replies to parseInvalid and fallback replies to
 * fallbackInvalid.
 */
package app.network;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;
import java.util.HashMap;

import mtopsdk.mtop.domain.MtopRequest;

public class AccessTokenInvalidRequest extends SyncMtopClient<AccessTokenInvalidRequest.InvalidTokenParams, Boolean> {

    public AccessTokenInvalidRequest(InvalidTokenParams params) {
        super(params);
    }

    @Override
    protected String getApiName() {
        return "mtop.taobao.openlink.auth.accesstoken.invalid";
    }

    @Override
    protected String getApiVersion() {
        return "1.0";
    }

    @Override
    protected void fillRequest(MtopRequest request) {
        super.fillRequest(request);
        // Both flags are set after the base class fills the request, so these values win over
        // anything the base set for them.
        request.setNeedSession(true);
        request.setNeedEcode(true);
    }

    @Override
    protected Serializable parseSuccess(String mtopResult_) {
        return parseInvalid(mtopResult_);
    }

    @Override
    protected Serializable parseFallback(String mtopResult_) {
        return fallbackInvalid(mtopResult_);
    }


    protected Boolean parseInvalid(String mtopResult_) {
        // Defaults to true, so a data object without a result key counts as success; for example
        // {"data":{"x":1}} gives true, while {"data":{"result":"no"}} gives false.
        Boolean ret = true;
        JSONObject result = JSON.parseObject(mtopResult_);
        JSONObject data = result.getJSONObject("data");
        // A missing or empty data object counts as failure before any key is inspected.
        if (data == null || data.isEmpty()) {
            return false;
        }

        try {
            if (data.containsKey("result")) {
                String s = data.getString("result");
                // parseBoolean ignores case and gives false for anything other than "true",
                // including null.
                if (Boolean.parseBoolean(s)) {
                    return true;
                }
                ret = false;
            }
        } catch (Exception e) {
            ret = false;
        }

        return ret;
    }

    protected Boolean fallbackInvalid(String mtopResult_) {
        // Fallback replies yield null rather than a Boolean value.
        return null;
    }

    public static class InvalidTokenParams extends RequestParams {

        private String accessToken;
        private String appKey;

        public InvalidTokenParams(String appKey_, String accessToken_) {
            this.accessToken = accessToken_;
            this.appKey = appKey_;
        }

        @Override
        public HashMap<String, String> getParams() {
            HashMap<String, String> params = new HashMap<>();
            params.put("appKey", appKey);
            params.put("accessToken", accessToken);
            return params;
        }
    }
}
