/*
 * Location callback that answers a page's request through the named JavaScript callback on the
 * WebView. A location change sends a success response whose result comes from
 * BridgeJsonHelper.buildLocationJson, and an error sends the fail response.
 */
package com.baidu.lbs.waimai.web;

import android.webkit.WebView;

import app.dialog.LocationHelper;

import org.json.JSONObject;

final class WebJsCallback
        implements LocationHelper.LocationCallback {
    private String callbackName;
    private WebView webView;

    WebJsCallback(String callback, WebView view) {
        callbackName = callback;
        webView = view;
    }

    @Override
    public final void onLocationChanged(double latitude, double longitude) {
        // A JSON error while building the reply is swallowed, so the page then gets no callback at
        // all.
        try {
            JSONObject rst = BridgeJsonHelper.successResponse();
            rst.put("result", BridgeJsonHelper.buildLocationJson());
            BridgeJsonHelper.notifyCallback(callbackName, rst, webView);
        }
        catch (Exception e) {
        }
    }

    @Override
    public final void onLocationError(int errorCode) {
        BridgeJsonHelper.notifyCallback(callbackName,
                BridgeJsonHelper.failResponse(), webView);
    }
}
