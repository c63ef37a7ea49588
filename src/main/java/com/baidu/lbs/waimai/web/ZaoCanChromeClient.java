/*
 * Chrome client for ZaoCanWebView that asks the user before granting geolocation to a page origin
 * and mirrors load progress on the view's progress bar. The dialog answers the WebView through the
 * callback on OK, on Cancel or when the dialog is cancelled. Titles get only the default handling.
 */
package com.baidu.lbs.waimai.web;

import android.app.AlertDialog;
import android.content.DialogInterface;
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
        // These final copies let the anonymous listeners below capture the origin and the
        // callback.
        final String requestOrigin = origin;
        final GeolocationPermissions.Callback permissionCallback = callback;
        new AlertDialog.Builder(host)
                .setMessage("是否允许 " + origin + " 获取您的位置？")
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Grants access; the false retain flag keeps the answer from being
                        // remembered for later requests.
                        permissionCallback.invoke(requestOrigin, true, false);
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        permissionCallback.invoke(requestOrigin, false, false);
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        // Cancelling the dialog, for example with the back key, counts as a
                        // denial, so the request still gets an answer.
                        permissionCallback.invoke(requestOrigin, false, false);
                    }
                })
                .show();
        super.onGeolocationPermissionsShowPrompt(origin, callback);
    }

    @Override
    public final void onProgressChanged(WebView view, int newProgress) {
        if (newProgress == 100) {
            host.progressBar.setVisibility(View.GONE);
        } else {
            // Only a GONE bar is made visible; an INVISIBLE bar stays hidden but still receives
            // the new value, e.g. 40.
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
