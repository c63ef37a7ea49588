/*
 * Adapts module results to one of two targets. Each constructor sets either the WindVane callback
 * h or a BridgePromise, and leaves the other null. onSuccess and onFailure then report to
 * whichever target was set.
 */
package com.taobao.windmill.rt.web.module.compat;

import android.taobao.windvane.jsbridge.h;

import com.alibaba.fastjson.JSON;
import com.taobao.windmill.module.base.BridgeCallback;

import app.network.BridgePromise;

import java.util.Map;

public class BridgeCallbackWrapper extends com.taobao.windmill.module.base.a<android.taobao.windvane.webview.c> {

    private h jsCallback;
    private BridgePromise bridgeCallback;

    public BridgeCallbackWrapper(android.taobao.windvane.webview.c view, h jsCallback) {
        super(view);
        this.jsCallback = jsCallback;
    }

    public BridgeCallbackWrapper(android.taobao.windvane.webview.c view, BridgePromise bridgeCallback) {
        super(view);
        this.bridgeCallback = bridgeCallback;
    }

    @Override
    public void onSuccess(Map<String, Object> retMap) {
        if (jsCallback != null) {
            // Mutates the caller's map before it is serialized, so retMap must be modifiable; the
            // result JSON carries ret=HY_SUCCESS.
            retMap.put("ret", "HY_SUCCESS");
            jsCallback.d(JSON.toJSONString(retMap));
        }
        if (bridgeCallback != null) {
            // Only reached when built with a BridgePromise; that path adds no ret key.
            bridgeCallback.resolve(retMap);
        }
    }

    @Override
    public void onFailure(Map<String, Object> errorMap) {
        if (jsCallback != null) {
            // As in onSuccess, the caller's map is changed in place, here to ret=HY_FAILED.
            errorMap.put("ret", "HY_FAILED");
            jsCallback.f(JSON.toJSONString(errorMap));
        }
        if (bridgeCallback != null) {
            bridgeCallback.reject(errorMap);
        }
    }
}
