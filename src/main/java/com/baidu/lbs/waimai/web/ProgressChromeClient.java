/*
 * Feeds WebView chrome events back into the WMWebView. Load progress drives its progress bar,
 * received titles update the title bar, and geolocation requests are put to the user in a dialog.
 */
package com.baidu.lbs.waimai.web;

import android.app.AlertDialog;
import android.content.DialogInterface;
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
        // OK grants; Cancel or dismissing the dialog denies. The last argument false means the
        // answer is not retained, so the same origin is asked again next time.
        DialogInterface.OnClickListener answer = (dialog, which) -> callback.invoke(origin, which == DialogInterface.BUTTON_POSITIVE, false);
        new AlertDialog.Builder(webView).setMessage("是否允许 " + origin + " 获取您的位置？")
                .setPositiveButton(android.R.string.ok, answer).setNegativeButton(android.R.string.cancel, answer)
                .setOnCancelListener(dialog -> callback.invoke(origin, false, false)).show();
        super.onGeolocationPermissionsShowPrompt(origin, callback);
    }
    
    @Override
    public final void onProgressChanged(WebView view, int newProgress) {
        
        // At 100 the bar hides. Any lower value shows it again if hidden, so a new load after
        // completion makes it visible once more.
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
        // Like onPageFinished, this stores the title, not the URL, in currentUrl.
        webView.currentUrl = title;
        webView.titleView.setText(title);
    }

}
