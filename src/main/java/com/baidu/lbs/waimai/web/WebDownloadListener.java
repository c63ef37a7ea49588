package com.baidu.lbs.waimai.web;

import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

/**
 * A file link in a web page is handed to the system, which downloads or opens it.
 */
final class WebDownloadListener implements DownloadListener {
    private android.app.Activity webView;

    WebDownloadListener(android.app.Activity v) {
        webView = v;
    }

    @Override
    public final void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype,
                                      long contentLength) {
        try {
            webView.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
