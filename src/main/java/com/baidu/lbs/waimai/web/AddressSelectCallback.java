/*
 * Turns the address-selected listener into a bridge notification. Failure sends {"status":0}. A
 * changed address sends {"status":1,"result":{"addressId":id}} to the stored callback name on the
 * stored WebView.
 */
package com.baidu.lbs.waimai.web;

import android.webkit.WebView;

import gpt.ErrorListenerManager;

import org.json.JSONObject;

final class AddressSelectCallback implements ErrorListenerManager.OnAddressSelectedListener {
    private String callbackName;
    private WebView webView;

    AddressSelectCallback(String callbackName, WebView webView) {
        this.callbackName = callbackName;
        this.webView = webView;
    }

    @Override
    public void onFailure() {
        BridgeJsonHelper.notifyCallback(callbackName, BridgeJsonHelper.failResponse(), webView);
    }

    @Override
    public void onAddressChanged(String addressId) {
        JSONObject result = BridgeJsonHelper.successResponse();
        try {
            // If put throws, the exception is printed and the bare status-1 object is still sent.
            result.put("result", BridgeJsonHelper.addressResponse(addressId));
        } catch (Exception e) {
            e.printStackTrace();
        }
        BridgeJsonHelper.notifyCallback(callbackName, result, webView);
    }
}
