/*
 * Runnable that reads an encrypted value from DeviceInfoCollector and reports it to the page. A
 * non-empty value is handed to CheatInfoTask through webView.post, which runs it on the WebView's
 * thread. An empty or null value sends status 0 directly, from whichever thread runs this task.
 */
package com.baidu.lbs.waimai.web;

import android.app.Activity;
import android.text.TextUtils;
import android.webkit.WebView;

import com.baidu.lbs.waimai.util.DeviceInfoCollector;

final class DeviceInfoTask implements Runnable {
    /**
     * callbackName and webView are package-visible because CheatInfoTask reads them through its
     * task reference.
     */
    final String callbackName;
    private Activity activity;
    final WebView webView;

    DeviceInfoTask(Activity activity, WebView webView, String callbackName) {
        this.activity = activity;
        this.webView = webView;
        this.callbackName = callbackName;
    }

    @Override
    public void run() {
        String cheatInfo = DeviceInfoCollector.getEncryptedPhoneInfoMode2(activity);
        if (!TextUtils.isEmpty(cheatInfo)) {
            webView.post(new CheatInfoTask(this, cheatInfo));
        } else {
            BridgeJsonHelper.notifyCallback(callbackName, BridgeJsonHelper.failResponse(), webView);
        }
    }
}
