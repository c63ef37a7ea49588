package com.baidu.lbs.waimai.web;

import android.view.View;

/**
 * Back on the online service page steps back through the service pages first; on the first page
 * it tells the page it is left and closes the screen.
 */
final class OnlineServiceBackClickListener implements View.OnClickListener {
    private WMWebView webView;

    OnlineServiceBackClickListener(WMWebView v) {
        webView = v;
    }

    @Override
    public final void onClick(View v) {
        if (webView.webView != null && webView.webView.canGoBack()) {
            webView.webView.goBack();
        } else {
            webView.callJs(WMWebView.pauseCallbackName, "true");
            WMWebView.resetShareContent();
            webView.finish();
        }
    }
}
