/*
 * Sends an MTOP call whose JSON data is a string map, and returns the response's "data" object as
 * the result. Builder checks that the params, API name and version are present. It copies the
 * secure flag into both needEcode and needSession and passes everything to the private
 * constructor, so build() is the only way to create an instance. The chain methods addAuthParams,
 * addOpenApiParam, setJsonType and setHeaders change the inherited business object and return
 * this, so they act only when called after build() and before the request is sent.
 */
package app.network;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.taobao.tao.remotebusiness.MtopBusiness;

import java.util.HashMap;
import java.util.Map;

import mtopsdk.mtop.domain.JsonTypeEnum;

public class OpenApiClient extends AsyncMtopClient<OpenApiClient.MapRequestParams, JSONObject> {

    @Override
    protected JSONObject parseFallback(String responseRet) {
        return fallbackData(responseRet);
    }

    @Override
    protected JSONObject parseSuccess(String responseData) {
        return parseData(responseData);
    }

    private OpenApiClient(MapRequestParams params, ResultListener<JSONObject> l) {
        super(params, l);
    }

    /**
     * Read from the params, because the super constructor calls fillRequest, which reads these,
     * before any field of this class is assigned.
     */
    @Override
    protected String getApiName() {
        return config.apiName;
    }

    @Override
    protected String getApiVersion() {
        return config.apiVersion;
    }

    /**
     * Returns null both when the "data" key is missing and when it holds an empty object, so
     * callers cannot tell these apart; for example, {"data":{}} yields null.
     */
    protected JSONObject parseData(String responseData) {
        JSONObject response = JSON.parseObject(responseData);
        JSONObject items = response.getJSONObject("data");
        if (items == null || items.isEmpty()) {
            return null;
        } else {
            return items;
        }
    }

    /**
     * Failure responses yield no data, and the body passed in is ignored.
     */
    protected JSONObject fallbackData(String responseRet) {
        return null;
    }

    @Override
    protected void configureBusiness(MtopBusiness business) {
        super.configureBusiness(business);
        business.useWua();
    }

    /**
     * Null or empty params leave auth untouched; otherwise a missing openAppKey or authParams key
     * reaches setNeedAuth as null.
     */
    public OpenApiClient addAuthParams(JSONObject params) {
        if (params != null && !params.isEmpty()) {
            String openAppKey = params.getString("openAppKey");
            String authParam = params.getString("authParams");
            business.setNeedAuth(openAppKey, authParam, true);
        }
        return this;
    }

    public OpenApiClient addOpenApiParam(String apiName) {
        business.addOpenApiParams(apiName, "");
        return this;
    }

    public OpenApiClient setJsonType(JsonTypeEnum jsonTypeEnum) {
        business.setJsonType(jsonTypeEnum);
        return this;
    }

    public OpenApiClient setHeaders(Map<String, String> headers) {
        business.headers(headers);
        return this;
    }

    public static class Builder {
        private String apiName;
        /**
         * Defaults to 1.0, so the version only needs setting to override it; setting it to null or
         * an empty string makes build() return null.
         */
        private String apiVersion = "1.0";
        private HashMap<String, String> params;
        /**
         * When false, the request carries neither the encoding flag nor the session flag.
         */
        private boolean secure = false;
        private ResultListener<JSONObject> listener;

        public OpenApiClient build() {
            // Stays null when params is null or apiName or apiVersion is null or empty; a null
            // listener is still accepted.
            OpenApiClient client = null;
            if (params != null && !TextUtils.isEmpty(apiName) && !TextUtils.isEmpty(apiVersion)) {
                // Wraps the caller's map itself rather than a copy of it.
                MapRequestParams params2 = new MapRequestParams(params);
                params2.needEcode = secure;
                params2.needSession = secure;
                params2.apiName = apiName;
                params2.apiVersion = apiVersion;
                client = new OpenApiClient(params2, listener);
            }
            return client;
        }

        public Builder setParams(HashMap<String, String> params) {
            this.params = params;
            return this;
        }

        public Builder setListener(ResultListener<JSONObject> listener) {
            this.listener = listener;
            return this;
        }

        public Builder setApiName(String apiName) {
            this.apiName = apiName;
            return this;
        }

        public Builder setApiVersion(String apiVersion) {
            this.apiVersion = apiVersion;
            return this;
        }

        public Builder setSecure(boolean secure) {
            this.secure = secure;
            return this;
        }
    }


    public static class MapRequestParams extends RequestParams {
        private HashMap<String, String> params;
        /**
         * Set only by Builder, and read by the outer class's getApiName and getApiVersion through
         * config.
         */
        private String apiName;
        private String apiVersion;

        public MapRequestParams(HashMap<String, String> params) {
            this.params = params;
        }

        @Override
        public HashMap<String, String> getParams() {
            return params;
        }
    }
}
