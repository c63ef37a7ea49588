/*
 * Turns the user-info SDK callbacks into bridge notifications. Success sends status 1, while
 * failure and an expired session send status 0. Each reply carries a result built by
 * buildUserInfoJson, and onStart and onFinish send nothing.
 */
package com.baidu.lbs.waimai.web;

import android.webkit.WebView;

import com.baidu.sapi2.callback.GetUserInfoCallback;
import com.baidu.sapi2.result.GetUserInfoResult;
import com.baidu.sapi2.result.SapiResult;

import org.json.JSONObject;

final class UserInfoCallback extends GetUserInfoCallback {
    private String callbackName;
    private WebView webView;

    UserInfoCallback(String callbackName, WebView webView) {
        this.callbackName = callbackName;
        this.webView = webView;
    }

    @Override
    public void onBdussExpired(SapiResult sapiResult) {
        try {
            // No result object is used here, so the page receives empty userInfo and errorInfo
            // objects.
            JSONObject jsonObject = BridgeJsonHelper.failResponse();
            jsonObject.put("result", BridgeJsonHelper.buildUserInfoJson(null));
            BridgeJsonHelper.notifyCallback(callbackName, jsonObject, webView);
        } catch (Exception e) {
            // ignore
        }
    }

    @Override
    public void onFailure(SapiResult sapiResult) {
        // Needs the SDK to pass a GetUserInfoResult, because this cast sits outside the try block.
        GetUserInfoResult getUserInfoResult = (GetUserInfoResult) sapiResult;
        try {
            JSONObject jsonObject = BridgeJsonHelper.failResponse();
            // A failure still carries the user fields plus resultCode and resultMsg, so the page
            // can read why the call failed.
            jsonObject.put("result", BridgeJsonHelper.buildUserInfoJson(getUserInfoResult));
            BridgeJsonHelper.notifyCallback(callbackName, jsonObject, webView);
        } catch (Exception e) {
            // ignore
        }
    }

    @Override
    public void onFinish() {

    }

    @Override
    public void onStart() {

    }

    @Override
    public void onSuccess(SapiResult sapiResult) {
        GetUserInfoResult getUserInfoResult = (GetUserInfoResult) sapiResult;
        try {
            JSONObject jsonObject = BridgeJsonHelper.successResponse();
            jsonObject.put("result", BridgeJsonHelper.buildUserInfoJson(getUserInfoResult));
            BridgeJsonHelper.notifyCallback(callbackName, jsonObject, webView);
        } catch (Exception e) {
            // ignore
        }
    }
}
