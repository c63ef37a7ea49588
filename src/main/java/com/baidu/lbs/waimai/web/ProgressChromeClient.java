/*
 * WebChromeClient that keeps the screen's progress bar and title bar in step with the loading page
 * and answers geolocation prompts.
 */
package com.baidu.lbs.waimai.web;

import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

final class ProgressChromeClient extends WebChromeClient {

    private WMWebView webView;
    
    ProgressChromeClient(WMWebView v) {
        webView = v;
    }
    
    @Override
    public final void onGeolocationPermissionsShowPrompt(String origin,
            GeolocationPermissions.Callback callback) {
        // Grants location access to every origin that asks. retain is false, so the grant is not
        // remembered and the prompt comes back next time.
        callback.invoke(origin, true, false);
        super.onGeolocationPermissionsShowPrompt(origin, callback);
    }
    
    @Override
    public final void onProgressChanged(WebView view, int newProgress) {
        
        // At 100 the bar hides. Any lower value shows the bar again if it is hidden and sets its
        // progress, so a new load after completion brings the bar back.
        if (newProgress == 100) {
            webView.progressBar.setVisibility(android.view.View.GONE);
        } else {
            
            if (android.view.View.GONE == webView.progressBar.getVisibility()) {
                webView.progressBar.setVisibility(android.view.View.VISIBLE);
            }
            webView.progressBar.setProgress(newProgress);
        }
        super.onProgressChanged(view, newProgress);
    }

    @Override
    public final void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        // As in PageLoadClient.onPageFinished, the received title is stored in currentUrl.
        webView.currentUrl = title;
        webView.titleView.setText(title);
    }

}
