/*
 * Turns a string callback carrying a coupon id into a bridge notification. Failure sends
 * {"status":0}. Success sends {"status":1,"result":{"couponId":id}} to the stored callback name on
 * the stored WebView.
 */
package com.baidu.lbs.waimai.web;

import android.webkit.WebView;

import app.network.CallbackRegistry;

import org.json.JSONObject;

final class CouponCallback implements CallbackRegistry.StringCallback {
    private String callbackName;
    private WebView webView;

    CouponCallback(String callbackName, WebView webView) {
        this.callbackName = callbackName;
        this.webView = webView;
    }

    @Override
    public void onFailure() {
        BridgeJsonHelper.notifyCallback(callbackName, BridgeJsonHelper.failResponse(), webView);
    }

    @Override
    public void onSuccess(String couponId) {
        JSONObject result = BridgeJsonHelper.successResponse();
        try {
            // If put throws, the exception is printed and notifyCallback still runs with the bare
            // status-1 object.
            result.put("result", BridgeJsonHelper.couponResponse(couponId));
        } catch (Exception e) {
            e.printStackTrace();
        }
        BridgeJsonHelper.notifyCallback(callbackName, result, webView);
    }
}
