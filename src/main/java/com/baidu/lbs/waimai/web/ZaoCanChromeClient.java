/*
 * Chrome client for ZaoCanWebView that grants geolocation to every origin and shows load progress
 * on the host's progress bar; titles get only the default handling.
 */
package com.baidu.lbs.waimai.web;

import android.view.View;
import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

final class ZaoCanChromeClient extends WebChromeClient {
    private ZaoCanWebView host;

    ZaoCanChromeClient(ZaoCanWebView webView) {
        host = webView;
    }

    @Override
    public final void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
        // The false third argument means the grant is not remembered, so each prompt is answered
        // again.
        callback.invoke(origin, true, false);
        super.onGeolocationPermissionsShowPrompt(origin, callback);
    }

    @Override
    public final void onProgressChanged(WebView view, int newProgress) {
        // At 100 the bar hides; e.g. 60 shows the bar and sets it to 60.
        if (newProgress == 100) {
            host.progressBar.setVisibility(View.GONE);
        } else {
            // Only a GONE bar is made visible; an INVISIBLE one stays hidden while its progress
            // still updates.
            if (View.GONE == host.progressBar.getVisibility()) {
                host.progressBar.setVisibility(View.VISIBLE);
            }
            host.progressBar.setProgress(newProgress);
        }
        super.onProgressChanged(view, newProgress);
    }

    @Override
    public final void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
    }
}
