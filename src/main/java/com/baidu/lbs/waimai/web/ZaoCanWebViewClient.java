package com.baidu.lbs.waimai.web;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class ZaoCanWebViewClient extends WebViewClient {
    private ZaoCanWebView host;

    ZaoCanWebViewClient(ZaoCanWebView zaoCanWebView) {
        host = zaoCanWebView;
    }

    @Override
    public final void onLoadResource(WebView view, String url) {
        super.onLoadResource(view, url);
    }

    @Override
    public final void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
    }

    @Override
    public final void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
    }

    @Override
    public final void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        // The error view is shown after the default error handling runs.
        ZaoCanWebView.showErrorView(host);
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (!TextUtils.isEmpty(url)) {
            // This prefix is checked first, so these links never reach BdwmUrlHandler.
            if (url.startsWith("bdwm://zaocan")) {
                ZaoCanWebView.handleScheme(host, url);
            } else {
                if (url.startsWith("tel:")) {
                    ZaoCanWebView.callPhone(host, url);
                } else {
                    // Links the handler rejects are loaded by the host itself rather than by the
                    // WebView.
                    if (!BdwmUrlHandler.handleUrl(url, host.context)) {
                        host.loadWithLocation(url);
                    }
                }
            }
        }
        // This is always true, so the WebView never loads a URL on its own, and empty URLs are
        // simply dropped.
        return true;
    }
}
