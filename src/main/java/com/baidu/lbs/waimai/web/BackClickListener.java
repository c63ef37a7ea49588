/*
 * Back-button handler for the web screen: tells the page through the pause callback with "true",
 * clears banner statistics and the static share content, then finishes the screen.
 */
package com.baidu.lbs.waimai.web;

import android.view.View;

import com.baidu.lbs.waimai.waimaihostutils.utils.BannerStatUtil;

final class BackClickListener implements View.OnClickListener {
    
    private WMWebView webView;
    
    BackClickListener(WMWebView v) {
        webView = v;
    }
    
    @Override
    public final void onClick(View arg0) {
        webView.callJs(WMWebView.pauseCallbackName, "true");
        BannerStatUtil.clear();
        WMWebView.resetShareContent();
        webView.finish();
    }
}
