/*
 * Back handler for the bind widget web view; it delegates to BindWidgetActivity.goBackOrFinish.
 */
package com.baidu.lbs.passport;

import com.baidu.sapi2.SapiWebView;

final class BindWidgetBackCallback implements SapiWebView.OnBackCallback {

    private BindWidgetActivity activity;

    BindWidgetBackCallback(final BindWidgetActivity activity) {
        this.activity = activity;
    }

    public final void onBack() {
        this.activity.goBackOrFinish();
    }
}
