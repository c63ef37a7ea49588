/*
 * WebChromeClient that ties BridgeWebView's page events to its bridge and widgets. A console
 * message reading WMAppReady triggers jsBridge.initPage with pageData, and other console text goes
 * to the debug log. Load progress drives the progress bar, and the first title received after a
 * navigation is shown in the title bar. The loadingEnabled flag is shared with
 * BridgeWebViewClient, which sets it when a URL is left to load normally.
 */
package com.baidu.lbs.waimai.web;

import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.GeolocationPermissions;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

final class BridgeChromeClient extends WebChromeClient {
    private BridgeWebView bridgeView;

    BridgeChromeClient(BridgeWebView view) {
        bridgeView = view;
    }

    @Override
    public final boolean onConsoleMessage(ConsoleMessage message) {
        if ((message != null) && (message.message() != null)) {
            // The page signals readiness through the console, and only then is pageData handed to
            // the bridge.
            if (message.message().equals("WMAppReady")) {
                bridgeView.jsBridge.initPage(bridgeView.pageData);
            } else {
                bridgeView.appendDebugLog(message.message());
            }
        }
        // Returning true marks every message as handled, including ones with null text.
        return true;
    }

    @Override
    public final void onGeolocationPermissionsShowPrompt(String origin,
                                                         GeolocationPermissions.Callback callback) {
        // Grants geolocation to every origin; the false third argument means the grant is not
        // retained, so each later prompt is answered here again.
        callback.invoke(origin, true, false);
        super.onGeolocationPermissionsShowPrompt(origin, callback);
    }

    @Override
    public final boolean onJsAlert(WebView view, String url, String message,
                                   JsResult result) {
        return super.onJsAlert(view, url, message, result);
    }

    @Override
    public final void onProgressChanged(WebView view, int newProgress) {
        // At 100 the bar hides; any lower value, e.g. 40, shows the bar and sets it to 40.
        if (newProgress == 100) {
            bridgeView.progressBar.setVisibility(View.GONE);
        } else {
            bridgeView.progressBar.setVisibility(View.VISIBLE);
            bridgeView.progressBar.setProgress(newProgress);
        }

        super.onProgressChanged(view, newProgress);
    }

    @Override
    public final void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);

        // Only the first title after loadingEnabled is set reaches the title bar; clearing the
        // flag makes later titles for the same page be ignored.
        if (bridgeView.loadingEnabled) {
            bridgeView.loadingEnabled = false;
            bridgeView.titleBar.setTitle(title);
        }
    }
}
