/*
 * Receives wallet payment outcomes and reports them to the page. Each handler updates the WebView,
 * puts a result code in a fresh table, converts it with hashtableToJson and calls
 * refreshCallbackName. The codes are "0" for success, "2" for failure and "1" for cancelled.
 */
package com.baidu.lbs.waimai.web;

import android.util.Log;

import com.baidu.lbs.pay.WalletPayer;

import java.util.Hashtable;

final class PayResultCallback implements WalletPayer.PayResultCallback {
    private WMWebView webView;
    private String resultJson;
    private Hashtable<String, Object> resultMap;
    
    PayResultCallback(WMWebView v) {
        resultMap = null;
        resultJson = null;
        webView = v;
    }

    @Override
    public final void onPaySuccess(Hashtable<String, Object> arg0) {
        
        // Success and cancellation load the url saved in emptyTitle by the OPEN_PAY case. Failure
        // reloads the current page instead, and only that path checks the WebView for null.
        webView.webView.loadUrl(webView.emptyTitle);
        resultMap = new Hashtable<String, Object>();
        resultMap.put("result", "0");
        resultJson = WMWebView.hashtableToJson(resultMap);
        webView.callJs(WMWebView.refreshCallbackName, resultJson);
    }

    @Override
    public final void onPayFailed(Hashtable<String, Object> arg0) {
        
        if (webView.webView != null) {
            webView.webView.reload();
        }
        resultMap = new Hashtable<String, Object>();
        resultMap.put("result", "2");
        resultJson = WMWebView.hashtableToJson(resultMap);
        webView.callJs(WMWebView.refreshCallbackName, resultJson);
    }

    @Override
    public final void onPayCancelled(Hashtable<String, Object> arg0) {
        
        Log.e("test", "失败");
        webView.webView.loadUrl(webView.emptyTitle);
        resultMap = new Hashtable<String, Object>();
        resultMap.put("result", "1");
        resultJson = WMWebView.hashtableToJson(resultMap);
        webView.callJs(WMWebView.refreshCallbackName, resultJson);
    }
}
