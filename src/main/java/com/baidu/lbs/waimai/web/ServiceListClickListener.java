package com.baidu.lbs.waimai.web;

import android.view.View;

/**
 * The online service page's right button goes to the service home, which lists the topics.
 */
final class ServiceListClickListener implements View.OnClickListener {
    private WMWebView webView;

    ServiceListClickListener(WMWebView v) {
        webView = v;
    }

    @Override
    public final void onClick(View v) {
        if (webView.webView != null) {
            webView.webView.loadUrl(WMWebView.serviceUrl);
        }
    }
}
