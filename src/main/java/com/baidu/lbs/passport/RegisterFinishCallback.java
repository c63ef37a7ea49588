/*
 * Finish callback for the registration web view; it closes RegisterActivity and sets no result.
 */
package com.baidu.lbs.passport;

import com.baidu.sapi2.SapiWebView;

final class RegisterFinishCallback implements SapiWebView.OnFinishCallback {

    private RegisterActivity activity;

    RegisterFinishCallback(final RegisterActivity activity) {
        this.activity = activity;
    }

    public final void onFinish() {
        this.activity.finish();
    }
}
