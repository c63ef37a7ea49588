/*
 * Finish callback for the password web view; it only closes ModifyPwdActivity and sets no result.
 */
package com.baidu.lbs.passport;

import com.baidu.sapi2.SapiWebView;

final class ModifyPwdCloseCallback implements SapiWebView.OnFinishCallback {

    private ModifyPwdActivity activity;

    ModifyPwdCloseCallback(final ModifyPwdActivity activity) {
        this.activity = activity;
    }

    public final void onFinish() {
        this.activity.finish();
    }
}
