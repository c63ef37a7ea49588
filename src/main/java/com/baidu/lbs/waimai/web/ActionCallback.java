/*
 * Reports the result of a registered refresh callback to a page's JavaScript callback.
 * onDialogDone sends a status-1 response and onRefreshDone sends a status-0 response, both through
 * BridgeJsonHelper.notifyCallback on the stored WebView.
 */
package com.baidu.lbs.waimai.web;

import android.webkit.WebView;

import com.baidu.lbs.waimai.CallbackRegistry;

final class ActionCallback implements CallbackRegistry.RefreshCallback {
    private String callbackName;
    private WebView webView;

    ActionCallback(String callbackName, WebView webView) {
        this.callbackName = callbackName;
        this.webView = webView;
    }

    @Override
    public void onDialogDone() {
        BridgeJsonHelper.notifyCallback(callbackName, BridgeJsonHelper.successResponse(), webView);
    }

    @Override
    public void onRefreshDone() {
        BridgeJsonHelper.notifyCallback(callbackName, BridgeJsonHelper.failResponse(), webView);
    }
}
