package com.baidu.lbs.waimai.web;

import android.webkit.WebView;

import com.baidu.lbs.pay.WalletPayer;

import java.util.Hashtable;

/**
 * Maps the three payment outcomes to page notifications. Success sends status 1, while failure and
 * cancellation both send status 0, so the page receives the same message for either. The
 * hashtables passed by the payer are not read.
 */
final class WebPayCallback implements WalletPayer.PayResultCallback {
    private String callbackName;
    private WebView webView;

    WebPayCallback(String callbackName, WebView webView) {
        this.callbackName = callbackName;
        this.webView = webView;
    }

    @Override
    public void onPaySuccess(Hashtable<String, Object> hashtable) {
        BridgeJsonHelper.notifyCallback(callbackName, BridgeJsonHelper.successResponse(), webView);
    }

    @Override
    public void onPayFailed(Hashtable<String, Object> hashtable) {
        BridgeJsonHelper.notifyCallback(callbackName, BridgeJsonHelper.failResponse(), webView);
    }

    @Override
    public void onPayCancelled(Hashtable<String, Object> hashtable) {
        BridgeJsonHelper.notifyCallback(callbackName, BridgeJsonHelper.failResponse(), webView);
    }
}
