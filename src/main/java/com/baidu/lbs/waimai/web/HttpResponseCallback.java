/*
 * Receives the outcome of an HttpRequestTask started by BridgeJsonHelper.sendHttpRequest and
 * reports it to the page. Any exception type sends status 0. Success sends status 1, with result
 * holding the URL-encoded body, the status code and the encoded headers, all built by
 * buildHttpResponse.
 */
package com.baidu.lbs.waimai.web;

import android.webkit.WebView;

import com.baidu.lbs.waimai.waimaihostutils.HttpCallBack;
import com.baidu.lbs.waimai.waimaihostutils.HttpTask;

import app.dialog.HttpRequestTask;

import org.apache.http.Header;
import org.json.JSONObject;

final class HttpResponseCallback implements HttpCallBack {
    private String callbackName;
    private WebView webView;

    HttpResponseCallback(String callbackName, WebView webView) {
        this.callbackName = callbackName;
        this.webView = webView;
    }

    @Override
    public void onException(HttpTask httpTask, HttpCallBack.EXCEPTION_TYPE exception_type, Exception e) {
        BridgeJsonHelper.notifyCallback(callbackName, BridgeJsonHelper.failResponse(), webView);
    }

    /**
     * Nothing is sent at start, so the page receives one message per request, from either
     * onSuccess or onException.
     */
    @Override
    public void onStart(HttpTask httpTask) {

    }

    @Override
    public void onSuccess(HttpTask httpTask) {
        JSONObject result = BridgeJsonHelper.successResponse();
        try {
            // The casts need the task to be the HttpRequestTask that sendHttpRequest created. If a
            // cast or put fails, the exception is printed and a bare status-1 object is still
            // sent.
            String responseBody = ((HttpRequestTask) httpTask).getResponseBody();
            int statusCode = ((HttpRequestTask) httpTask).getStatusCode();
            Header[] headers = ((HttpRequestTask) httpTask).getResponseHeaders();
            result.put("result", BridgeJsonHelper.buildHttpResponse(responseBody, statusCode, headers));
        } catch (Exception e) {
            e.printStackTrace();
        }
        BridgeJsonHelper.notifyCallback(callbackName, result, webView);
    }
}
