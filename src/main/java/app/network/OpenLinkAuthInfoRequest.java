/*
 * Sends mtop.taobao.openlink.auth.info.get, version 1.0, synchronously with session and ecode
 * enabled, passing appKey, appId and scope. A success response fills a WopcOpenLinkAuthInfo with
 * the user id, title, logo, protocol name and link, and an authHint array. It is returned as a
 * WopcAuthInfo, and a fallback gives null.
 */
package app.network;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.taobao.windmill.bundle.wopc.model.WopcAuthInfo;
import com.taobao.windmill.bundle.wopc.model.WopcOpenLinkAuthInfo;

import java.io.Serializable;
import java.util.HashMap;

import mtopsdk.mtop.domain.MtopRequest;

public class OpenLinkAuthInfoRequest extends SyncMtopClient<OpenLinkAuthInfoRequest.OpenLinkAuthParams, WopcAuthInfo> {

    public OpenLinkAuthInfoRequest(OpenLinkAuthParams params) {
        super(params);
    }

    @Override
    protected String getApiName() {
        return "mtop.taobao.openlink.auth.info.get";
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
    protected Serializable parseSuccess(String mtopResult_) {
        return parseAuthInfo(mtopResult_);
    }

    @Override
    protected Serializable parseFallback(String mtopResult_) {
        return fallbackAuthInfo(mtopResult_);
    }

    /**
     * Returns null when "data" is absent or empty. Otherwise each field is copied as-is, so a
     * missing key leaves that field null rather than failing. A malformed response string throws
     * to the caller.
     */
    protected WopcAuthInfo parseAuthInfo(String mtopResult_) {
        WopcAuthInfo ret = null;
        JSONObject result = JSON.parseObject(mtopResult_);
        JSONObject data = result.getJSONObject("data");
        if (data == null || data.isEmpty()) {
            return ret;
        }

        WopcOpenLinkAuthInfo authInfo = new WopcOpenLinkAuthInfo();
        authInfo.userId = data.getString("userId");
        authInfo.title = data.getString("title");
        authInfo.logo = data.getString("logo");
        authInfo.protocolName = data.getString("protocolName");
        authInfo.protocolUrl = data.getString("protocolUrl");
        // authHint is kept as the raw JSON array, with no check on the type of its elements.
        authInfo.authHint = data.getJSONArray("authHint");

        return authInfo;
    }

    protected WopcAuthInfo fallbackAuthInfo(String mtopResult_) {
        return null;
    }

    public static class OpenLinkAuthParams extends RequestParams {

        private String appKey;
        private String appId;
        private String scope;

        /**
         * The constructor takes appKey, appId, scope in that order, and getParams sends each under
         * its own key.
         */
        public OpenLinkAuthParams(String appKey_, String appId_, String scope_) {
            this.appKey = appKey_;
            this.scope = scope_;
            this.appId = appId_;
        }

        @Override
        public HashMap<String, String> getParams() {
            HashMap<String, String> params = new HashMap<>();
            params.put("appKey", appKey);
            params.put("appId", appId);
            params.put("scope", scope);
            return params;
        }
    }
}
