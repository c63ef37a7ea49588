/*
 * Retry button on the timeout view; it posts ReloadRunnable to the web view so the hide and reload
 * run after the click returns.
 */
package com.baidu.lbs.passport;

import android.view.View;

import com.baidu.sapi2.SapiWebView;

final class RetryClickListener implements View.OnClickListener {

    final SapiWebView webView;
    final View retryView;

    RetryClickListener(final SapiWebView webView, final View retryView) {
        this.webView = webView;
        this.retryView = retryView;
    }

    public final void onClick(View v) {
        this.webView.post(new ReloadRunnable(this));
    }
}
