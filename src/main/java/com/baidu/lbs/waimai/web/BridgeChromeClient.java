/*
 * Handles WebView chrome events for BridgeWebView. It reads page console output: the text
 * "WMAppReady" triggers the bridge's page setup, and any other text goes to the debug log. It also
 * asks the user before granting geolocation to an origin, drives the view's progress bar, and
 * copies the page title into the title bar while loading is flagged. All state it touches lives on
 * the BridgeWebView it is given.
 */
package com.baidu.lbs.waimai.web;

import android.app.AlertDialog;
import android.content.DialogInterface;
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
        // Null messages or null text are ignored, but true is still returned, so the WebView
        // treats every console message as handled.
        if ((message != null) && (message.message() != null)) {
            // Only the exact text "WMAppReady" passes pageData to jsBridge.initPage; any other
            // text, such as "WMAppReady " with a trailing space, goes to the debug log.
            if (message.message().equals("WMAppReady")) {
                bridgeView.jsBridge.initPage(bridgeView.pageData);
            } else {
                bridgeView.appendDebugLog(message.message());
            }
        }
        return true;
    }

    @Override
    public final void onGeolocationPermissionsShowPrompt(String origin,
                                                         GeolocationPermissions.Callback callback) {
        // One listener serves both buttons: OK (BUTTON_POSITIVE) grants and Cancel
        // (BUTTON_NEGATIVE) denies, and the false retain flag means the choice is not remembered.
        DialogInterface.OnClickListener answer = (dialog, which) -> callback.invoke(origin, which == DialogInterface.BUTTON_POSITIVE, false);
        new AlertDialog.Builder(bridgeView).setMessage("是否允许 " + origin + " 获取您的位置？")
                .setPositiveButton(android.R.string.ok, answer).setNegativeButton(android.R.string.cancel, answer)
                .setOnCancelListener(dialog -> callback.invoke(origin, false, false)).show();
        super.onGeolocationPermissionsShowPrompt(origin, callback);
    }

    @Override
    public final boolean onJsAlert(WebView view, String url, String message,
                                   JsResult result) {
        return super.onJsAlert(view, url, message, result);
    }

    @Override
    public final void onProgressChanged(WebView view, int newProgress) {
        // At 100 the bar is hidden; any lower value, e.g. 40, shows the bar and sets it to 40.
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

        // The flag is cleared on first use, so later titles leave the title bar unchanged until
        // loadingEnabled is set true again.
        if (bridgeView.loadingEnabled) {
            bridgeView.loadingEnabled = false;
            bridgeView.titleBar.setTitle(title);
        }
    }
}
