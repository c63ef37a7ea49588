/*
 * WebViewClient for BridgeWebView that injects the bridge script whenever a page finishes and
 * decides which URLs the WebView loads itself. tel: links go to the view's dial helper, and every
 * other non-empty URL is offered to the bridge first.
 */
package com.baidu.lbs.waimai.web;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class BridgeWebViewClient extends WebViewClient {
    private BridgeWebView bridgeView;

    BridgeWebViewClient(BridgeWebView view) {
        bridgeView = view;
    }

    @Override
    public final void onLoadResource(WebView view, String url) {
        super.onLoadResource(view, url);
    }

    @Override
    public final void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // Runs after every finished load, so each new page gets the bridge script again.
        bridgeView.jsBridge.injectBridgeScript();
    }

    @Override
    public final void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
    }

    @Override
    public final void onReceivedError(WebView view, int errorCode,
                                      String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (!TextUtils.isEmpty(url)) {
            // Phone links are dialed rather than loaded.
            if (url.startsWith("tel:")) {
                bridgeView.dial(url);
            } else {
                // If the bridge claims the URL, returning true keeps the WebView from loading it.
                boolean handled = bridgeView.jsBridge.interceptUrl(url);
                if (!handled) {
                    // Unclaimed URLs load normally, and loadingEnabled lets BridgeChromeClient put
                    // the next received title in the title bar.
                    bridgeView.loadingEnabled = true;
                    handled = false;
                }
                return handled;
            }
        }
        // Empty URLs and tel: links return true, so the WebView never navigates to them.
        return true;
    }
}
