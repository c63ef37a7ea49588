/*
 * Close handler that clears banner statistics and the static share content, then finishes the web
 * screen without calling any page callback first.
 */
package com.baidu.lbs.waimai.web;

import android.view.View;

import com.baidu.lbs.waimai.waimaihostutils.utils.BannerStatUtil;

final class CloseClickListener implements View.OnClickListener {

    private WMWebView webView;
    
    CloseClickListener(WMWebView v) {
        webView = v;
    }
    
    @Override
    public final void onClick(View view) {
        BannerStatUtil.clear();
        WMWebView.resetShareContent();
        webView.finish();
    }
}
