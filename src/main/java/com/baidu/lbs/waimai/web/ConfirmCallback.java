/*
 * Reports a progress callback to the page. onStart sends a status-1 response, and onDone sends a
 * status-0 response, to the stored callback name on the stored WebView.
 */
package com.baidu.lbs.waimai.web;

import android.webkit.WebView;

import com.baidu.lbs.waimai.CallbackRegistry;

final class ConfirmCallback implements CallbackRegistry.ProgressCallback {
    private String callbackName;
    private WebView webView;

    ConfirmCallback(String callbackName, WebView webView) {
        this.callbackName = callbackName;
        this.webView = webView;
    }

    @Override
    public void onStart() {
        BridgeJsonHelper.notifyCallback(callbackName, BridgeJsonHelper.successResponse(), webView);
    }

    @Override
    public void onDone() {
        BridgeJsonHelper.notifyCallback(callbackName, BridgeJsonHelper.failResponse(), webView);
    }
}
