/*
 * Exposes the link lookup to Weex JavaScript. getWMLLink checks its parameters, asks
 * WMLLinkManager.getLinkForPage for the appId and page, and answers through one of two JS
 * callbacks. A success carries the model serialized as a JSON string under "data"; every failure,
 * whether local or from the manager, goes out as an object with errorCode and errorMsg.
 */
package com.taobao.windmill.support;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;

public class WMLLinkModule extends WXModule {

    /**
     * 查询小程序url信息
     */
    @JSMethod
    public void getWMLLink(JSONObject params, final JSCallback successCallback, final JSCallback errorCallback) {
        // A null or empty params object, or a missing or empty appId, fails before any lookup;
        // pageUrl is optional and is passed on as given, possibly null.
        if (params == null || params.isEmpty()) {
            sendError("PARAMS_EMPTY", "参数为空", errorCallback);
            return;
        }

        String appId = params.getString("appId");
        final String pageUrl = params.getString("pageUrl");
        if (TextUtils.isEmpty(appId)) {
            sendError("PARAMS_EMPTY", "appId不能为空", errorCallback);
            return;
        }

        WMLLinkManager.getLinkForPage(appId, pageUrl, new WMLCallback<WMLLinkModel>() {
            @Override
            public void onSuccess(WMLLinkModel wmlLinkEntity) {
                JSONObject result = new JSONObject();
                result.put("data",JSON.toJSONString(wmlLinkEntity));
                successCallback.invoke(result);
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                sendError(errorCode, errorMsg, errorCallback);
            }
        });
    }

    private void sendError(String key, String value, JSCallback errorCallback) {
        JSONObject result = new JSONObject();
        result.put("errorCode",key);
        result.put("errorMsg",value);
        errorCallback.invoke(result);
    }
}
