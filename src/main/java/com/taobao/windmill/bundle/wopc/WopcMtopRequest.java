/*
 * Turns a JSON request string from a mini-app bridge call into an MTOP call and reports the
 * outcome back through the BridgeCallback. sendRequest parses the string into a MtopRequestModel,
 * applies login, security, license, header and auth options to an MtopBusiness, and attaches a
 * listener that converts each response with toServiceResult. Success passes the response body to
 * the callback; every failure path goes through sendError or sendErrorType, which add the same
 * error fields. Requests with an openAppKey go through applyAccessToken, which adds a cached
 * access token before sending or fails without sending. Each request gets a generated request id
 * that is sent as a header and used in the success or error analytics event.
 */
package com.taobao.windmill.bundle.wopc;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.taobao.tao.remotebusiness.IRemoteBaseListener;
import com.taobao.tao.remotebusiness.MtopBusiness;
import com.taobao.windmill.ServiceLocator;
import com.taobao.windmill.analyzer.AnalyzerReporter;
import com.taobao.windmill.analyzer.LogStatus;
import com.taobao.windmill.analyzer.PageNameResolver;
import com.taobao.windmill.bundle.container.utils.CommonUtils;
import com.taobao.windmill.bundle.container.utils.LogUtils;
import com.taobao.windmill.bundle.container.utils.SwitchUtils;
import com.taobao.windmill.bundle.wopc.common.ApiType;
import com.taobao.windmill.bundle.wopc.common.WopcError;
import com.taobao.windmill.bundle.wopc.model.License;
import com.taobao.windmill.bundle.wopc.model.LicenseList;
import com.taobao.windmill.bundle.wopc.model.WopcAccessToken;
import com.taobao.windmill.module.base.BridgeCallback;
import com.taobao.windmill.rt.util.RuntimeEnv;
import com.taobao.windmill.service.AppInfoProvider.Result;
import com.taobao.windmill.service.MtopService2;

import app.network.LicenseCache;
import app.network.LicenseChecker;
import app.network.LicenseParser;
import app.network.WopcTokenCache;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import mtopsdk.common.util.h;
import mtopsdk.mtop.domain.ApiTypeEnum;
import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MethodEnum;
import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.domain.MtopResponse;
import mtopsdk.mtop.domain.ProtocolEnum;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Static helpers only; no instance state is kept, so the only state shared between calls lives in
 * LicenseCache and WopcTokenCache.
 */
public class WopcMtopRequest {
    /**
     * sessionOption value that disables the login UI; any other value, including the parser's
     * default, leaves it enabled.
     */
    private static final String AUTO_LOGIN_ONLY = "AutoLoginOnly";
    private static final String AUTO_LOGIN_AND_MANUAL_LOGIN = "AutoLoginAndManualLogin";

    /**
     * customOptions may be null, which skips the license lookup and the appId header;
     * bridgeCallback must not be null because its context is read before the request is sent.
     */
    public static void sendRequest(String request, Map<String, Object> customOptions, final BridgeCallback bridgeCallback) {
        if (TextUtils.isEmpty(request)) {
            sendErrorType(bridgeCallback, WopcError.ErrorType.PARAM_ERROR);
            return;
        }
        MtopRequestModel requestModel = parseRequestModel(request);
        // parseRequestModel returns null for malformed JSON or a missing "api" key, and an empty
        // api string is rejected here as well.
        if (requestModel == null || TextUtils.isEmpty(requestModel.api)) {
            sendErrorType(bridgeCallback, WopcError.ErrorType.PARAM_ERROR);
            return;
        }

        // An openAppKey turns on needLogin, which in turn turns on ecode and session below, so
        // open-API calls always carry a session.
        if (!TextUtils.isEmpty(requestModel.openAppKey)) {
            requestModel.needLogin = true;
        }
        // appKey goes into both the flat dataMap and the JSON data string, so it reaches the
        // server whether the data map or the data string is used; an absent appKey is sent as an
        // empty string.
        requestModel.addData("appKey", requestModel.appKey);
        //构造Mtop请求通用参数
        final MtopRequest request_inner = new MtopRequest();
        request_inner.setApiName(requestModel.api);
        request_inner.setVersion(requestModel.v);
        request_inner.setNeedEcode(requestModel.ecode || requestModel.needLogin);
        request_inner.setNeedSession(requestModel.ecode || requestModel.needLogin);
        requestModel.dataString.put("appKey",requestModel.appKey);
        request_inner.setData(requestModel.dataString.toJSONString());//data有可能里有get和post的数据
        request_inner.dataParams = requestModel.getDataMap();

        MtopService2 mtopService = ServiceLocator.getService(MtopService2.class);
        MtopBusiness business = mtopService.buildBusiness(request_inner, requestModel.type);
        business.setBizId(60);

        //设置登录选项
        business.showLoginUI(!requestModel.sessionOption.equals(AUTO_LOGIN_ONLY));

        if(SwitchUtils.isOpenMtopDowngrade()){
            business.protocol(ProtocolEnum.HTTP);
        }

        business.useCache();

        // wuaFlag comes from "secType" or "isSec" and defaults to 0 when parsed, so only a
        // positive value turns it on.
        if (requestModel.wuaFlag > 0) {
            business.useWua();
        }

        // Licenses are read from LicenseCache first; only on a cache miss is the "licenses" option
        // parsed, and the result is cached only when appKey is non-empty.
        if (customOptions != null) {
            String appKey = (String) customOptions.get("appKey");
            // 获取授权结果
            LicenseList licenses = LicenseCache.getLicense(appKey);
            if (licenses == null) {
                licenses = LicenseParser.parseLicenseList(JSON.parseObject((String) customOptions.get("licenses")));
                if (!TextUtils.isEmpty(appKey) && licenses != null) {
                    LicenseCache.putLicense(appKey, licenses);
                }
            }

            if (licenses != null) {
                String apiName = requestModel.api;
                // The license is matched by the MTOP api type and the api name; it runs after the
                // wuaFlag step, so a matching license makes the last useWua call for this
                // business.
                License license = licenses.getLicense(LicenseParser.getApiTypeName(ApiType.MTOP), apiName);
                if (license != null) {
                    if (license.needWua) {
                        business.useWua();
                    } else {
                        business.useWua(-1);
                    }
                }
            }
        }

        business.reqMethod(requestModel.post ? MethodEnum.POST : MethodEnum.GET);


        // ext_headers is null unless the request had at least one header with a non-empty key and
        // value.
        if (requestModel.getHeaders() != null) {
            business.headers(requestModel.getHeaders());
        }

        // userAgent defaults to RuntimeEnv.userAgent, so this header is added unless both that
        // default and the request's "x-ua" are empty.
        if (!TextUtils.isEmpty(requestModel.userAgent)) {
            Map<String, String> header = new HashMap<>();
            header.put("x-ua", requestModel.userAgent);
            business.headers(header);
        }

        //鉴权逻辑
        if (!SwitchUtils.isCloseAuth()) {
            // Extra configuration with the request appKey applies only when auth is enabled, the
            // app is not marked official and an appKey was given.
            if (!requestModel.officialApp && !TextUtils.isEmpty(requestModel.appKey)) {
                mtopService.configureBusiness(business, requestModel.appKey, "");
            }
        }

        final boolean openApi;
        // Open-API mode marks the call as an ISV open API with isInnerOpen set and stores
        // openAppKey, which applyAccessToken and handleError later read back from mtopProp.
        if (!TextUtils.isEmpty(requestModel.openAppKey)) {
            openApi = true;
            String openAppKey = requestModel.openAppKey;
            business.mtopProp.apiType = ApiTypeEnum.ISV_OPEN_API;
            business.mtopProp.isInnerOpen = true;
            if (!TextUtils.isEmpty(openAppKey)) {
                business.mtopProp.openAppKey = openAppKey;
            }
        } else {
            openApi = false;
        }

        // pageName, requestId and startTime are captured here so the listener can log the elapsed
        // time under the same id as the request header.
        final String pageName = PageNameResolver.resolve(bridgeCallback.getContext());
        final String requestId = AnalyzerReporter.generateRequestId(pageName);
        final long startTime = System.currentTimeMillis();

        Map<String, String> headers = new HashMap<>();
        headers.put("x-miniapp-request-id", requestId);
        // The appId header is added only when customOptions has that key; the value is cast to
        // String, so a non-string value would throw here.
        if (customOptions != null && customOptions.containsKey("appId")) {
            headers.put("x-miniapp-id-taobao", (String) customOptions.get("appId"));
        }
        business.headers(headers);

        mtopService.execute(business, new IRemoteBaseListener() {
            @Override
            public void onSuccess(int i, final MtopResponse mtopResponse, final BaseOutDo baseOutDo, Object o) {
                Result<JSONObject> result = null;
                try {
                    result = toServiceResult(mtopResponse);
                    if (result.success) {
                        bridgeCallback.onSuccess(new HashMap<>((Map<String, Object>) result.data));
                        JSONObject content = new JSONObject();
                        content.put("name", request_inner.getApiName());
                        content.put("rt", (System.currentTimeMillis() - startTime));
                        AnalyzerReporter.reporter.logEvent(pageName, requestId, "mtop", "MTOP_REQUEST", LogStatus.SUCCESS, content);
                    } else {
                        handleError(mtopResponse);
                    }
                } catch (Exception e) {
                    LogUtils.logError("Windmill", "onGetCodeSuccess error", e);
                    handleError(mtopResponse);
                }
            }

            @Override
            public void onError(int i, MtopResponse mtopResponse, Object o) {
                handleError(mtopResponse);
            }

            @Override
            public void onSystemError(int i, final MtopResponse mtopResponse, Object o) {
                handleError(mtopResponse);
            }

            // A null response yields the common error with no data; otherwise the body is kept as
            // data and the return code is handed to LicenseChecker so authorization failures can
            // be handled before the error reaches the caller.
            public void handleError(MtopResponse mtopResponse) {
                final String errorCode;
                final String errorMessage;
                final JSONObject data;
                if (mtopResponse == null) {
                    errorCode = WopcError.ErrorType.COMMON_ERROR.errorCode;
                    errorMessage = WopcError.ErrorType.COMMON_ERROR.errorMsg;
                    data = null;
                } else {
                    Result<JSONObject> result = toServiceResult(mtopResponse);
                    errorCode = result.errorCode;
                    errorMessage = result.errorMessage;
                    data = result.data;
                    String isvCode = mtopResponse.getRetCode();
                    LicenseChecker.handleAuthError(bridgeCallback.getContext(),
                            business.mtopProp.openAppKey, isvCode, request_inner.getApiName());
                }
                    // The error event is logged for every failure, with the error code, message
                    // and time since the request was built.
                    JSONObject content = new JSONObject();
                    content.put("name", request_inner.getApiName());
                    content.put("rt", (System.currentTimeMillis() - startTime));
                    AnalyzerReporter.reporter.logEvent(pageName, requestId, "mtop", "MTOP_REQUEST", LogStatus.ERROR, errorCode, errorMessage, content);

                sendError(bridgeCallback, errorCode, errorMessage, data);
            }
        });
        // Because an openAppKey forces needLogin and therefore setNeedEcode(true), this branch is
        // taken for every open-API request, assuming isNeedEcode reports that setting.
        if (request_inner.isNeedEcode() && openApi) {
            //openAppKey模式
            applyAccessToken(bridgeCallback,business);
        } else {
            business.asyncRequest();
        }
    }

    /**
     * Called only after the listener is attached, so asyncRequest reports its outcome through that
     * listener.
     */
    protected static void applyAccessToken(BridgeCallback bridgeCallback, MtopBusiness business) {
        WopcAccessToken accessToken = WopcTokenCache.getToken(business.mtopProp.openAppKey);
        // A missing, empty or failed cached token fails the call at once without sending the
        // request, so the listener never fires for this call.
        if (accessToken == null || TextUtils.isEmpty(accessToken.accessToken) || accessToken.isFailure()) {
            sendError(bridgeCallback, "FAIL_SYS_TOPAUTH_ACCESSTOKENEXPIRED_ERROR", "", new JSONObject());
        } else {
            Map<String, String> header = new HashMap<>();
            // For openAppKey "k1" and token "t1" the header value is
            // "openappkey=k1;accesstoken=t1".
            header.put("x-extdata", String.format("openappkey=%s;accesstoken=%s", business.mtopProp.openAppKey,
                    accessToken.accessToken));
            business.headers(header);
            mtopsdk.xstate.a.a(h.a(CommonUtils.isAliApp() ? "INNER" : "OPEN", business.mtopProp.openAppKey),
                    "accessToken", accessToken.accessToken);
            business.asyncRequest();
        }
    }

    /**
     * Never returns null; a null response becomes a failure with code MTOP_RESPONSE_NULL.
     */
    protected static Result<JSONObject> toServiceResult(MtopResponse mtopResponse) {
        Result<JSONObject> result = new Result<>();
        if (mtopResponse == null) {
            result.success = false;
            result.errorCode = "MTOP_RESPONSE_NULL";
            result.errorMessage = "网络请求异常";
        } else {
            if (mtopResponse.getBytedata() != null) {
                // The body is decoded with the platform default charset and parsed even when the
                // API failed, so error results still carry the server's data.
                String dataStr = new String(mtopResponse.getBytedata());
                LogUtils.logDebug("Windmill", "response dataStr:" + dataStr);
                result.data = JSON.parseObject(dataStr);
            }
            // Success depends only on isApiSuccess; on failure the code and message come straight
            // from the response.
            if (mtopResponse.isApiSuccess()) {
                result.success = true;
            } else {
                result.success = false;
                result.errorCode = mtopResponse.getRetCode();
                result.errorMessage = mtopResponse.getRetMsg();
            }
        }
        return result;
    }

    /**
     * Any JSONException, including a missing "api" key, discards the partly filled model and
     * returns null.
     */
    private static MtopRequestModel parseRequestModel(String request) {
        MtopRequestModel model = null;
        try {
            org.json.JSONObject jsonObject = new org.json.JSONObject(request);
            model = new MtopRequestModel();
            model.api = jsonObject.getString("api");
            model.v = jsonObject.optString("v", "*");
            String type = jsonObject.optString("type");
            // An explicit "type" of GET or POST, in any case, wins; otherwise "post" may be a
            // boolean or a number, so {"post":1} and {"post":true} both give POST and no key gives
            // GET.
            if ("GET".equalsIgnoreCase(type) || "POST".equalsIgnoreCase(type)) {
                model.post = "POST".equalsIgnoreCase(jsonObject.optString("type", "GET"));
            } else {
                Object post = jsonObject.opt("post");
                if (post instanceof Boolean) {
                    model.post = (Boolean) post;
                } else {
                    model.post = jsonObject.optInt("post", 0) != 0;
                }
            }
            // The "dataType" value is stored in type, which sendRequest passes to buildBusiness.
            model.type = jsonObject.optString("dataType", "originaljson");
            model.needLogin = jsonObject.optBoolean("needLogin", false);
            model.ecode = jsonObject.optInt("ecode", 0) != 0;
            model.openAppKey = jsonObject.optString("openAppKey");
            model.appKey = jsonObject.optString("appKey");
            // "secType" takes precedence over "isSec" when both are present.
            if (!jsonObject.has("secType")) {
                model.wuaFlag = jsonObject.optInt("isSec", 0);
            } else {
                model.wuaFlag = jsonObject.optInt("secType", 0);
            }
            model.ttid = jsonObject.optString("ttid");
            // "timeout" takes precedence over "timer", and each has its own default: 20000 for
            // timeout and 500 for timer.
            if (!jsonObject.has("timeout")) {
                model.timer = (long) jsonObject.optInt("timer", 500);
            } else {
                model.timer = (long) jsonObject.optInt("timeout", 20000);
            }
            model.sessionOption = jsonObject.optString("sessionOption", "AutoLoginAndManualLogin");
            model.userAgent = jsonObject.optString("x-ua", model.userAgent);

            org.json.JSONObject data;
            // "data" is used when it is an object; otherwise "param" is used.
            if (jsonObject.optJSONObject("data") != null) {
                data = jsonObject.optJSONObject("data");
            } else {
                data = jsonObject.optJSONObject("param");
            }

            if (data != null) {
                Iterator<String> keys = data.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    Object value = data.get(key);
                    // Every value is stringified into dataMap; scalars are also rewritten as
                    // strings in data, so {"id":5} becomes {"id":"5"}, while nested arrays and
                    // objects stay structured in dataString.
                    model.addData(key, value.toString());
                    if (!(value instanceof JSONArray)
                            && !(value instanceof org.json.JSONObject)) {
                        data.put(key, value.toString());
                    }
                }
                // The org.json object is round-tripped through its string form to produce the
                // fastjson object used as the request data.
                model.dataString = JSONObject.parseObject(data.toString());
            } else {
                model.dataString = new JSONObject();
            }
            org.json.JSONObject headers = jsonObject.optJSONObject("ext_headers");
            if (headers != null) {
                Iterator<String> keys = headers.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    // getString throws for a null header value, which discards the whole model
                    // through the catch below.
                    String value = headers.getString(key);
                    if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                        model.addHeader(key, value);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            model = null;
        }
        return model;
    }

    /**
     * data, when given, is the full response body, and only its nested "data" object is returned;
     * with no data the field is an empty string.
     */
    public static void sendError(final BridgeCallback bridgeCallback, String errorCode, String errorMessage, JSONObject data) {
        final JSONObject result = WopcError.buildErrorJson(errorCode, errorMessage);
        // The code and message are repeated under several key names so callers reading any of them
        // get the same values.
        result.put("error", errorCode);
        result.put("message", errorMessage);
        result.put("errorMessage", errorMessage);
        result.put("data", data != null ? data.getJSONObject("data") : "");
        bridgeCallback.onError(result);
    }

    /**
     * Same key layout as sendError but built from a predefined error type and with no data field.
     */
    public static void sendErrorType(final BridgeCallback bridgeCallback, WopcError.ErrorType errorType) {
        final JSONObject result = errorType.toJson();
        result.put("error", errorType.errorCode);
        result.put("message", errorType.errorMsg);
        result.put("errorMessage", errorType.errorMsg);
        bridgeCallback.onError(result);
    }

    /**
     * Filled by parseRequestModel; the data fields are written during parsing and read once when
     * the request is built.
     */
    public static class MtopRequestModel implements Serializable {
        public String api;
        public String v;//版本号
        public boolean post;
        public String dataType = "originaljson";
        /**
         * Holds the value parsed from "dataType", not the dataType field above.
         */
        public String type;
        public boolean needLogin;
        public boolean officialApp;
        public boolean ecode;
        public String openAppKey;
        public String appKey;
        /**
         * Starts at -1 but is always overwritten during parsing, so after parsing it is 0 unless
         * the request sets a value.
         */
        public int wuaFlag = -1;
        public String ttid;
        public JSONObject dataString;
        public long timer;
        public String sessionOption;
        /**
         * Taken from the runtime at construction and replaced only when the request has an "x-ua"
         * key.
         */
        public String userAgent = RuntimeEnv.userAgent;
        private Map<String, String> dataMap = new HashMap<>();
        /**
         * Stays null until the first addHeader, so a null from getHeaders means no usable
         * ext_headers.
         */
        private Map<String, String> headers = null;

        public Map<String, String> getDataMap() {
            return dataMap;
        }

        public void addData(String key, String value) {
            this.dataMap.put(key, value);
        }

        public void addHeader(String key, String value) {
            if (headers == null) {
                headers = new HashMap<>();
            }
            headers.put(key, value);
        }

        public Map<String, String> getHeaders() {
            return headers;
        }
    }
}
