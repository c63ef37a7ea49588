/*
 * Back handler for the password change web view; it delegates to ModifyPwdActivity.goBackOrFinish.
 */
package com.baidu.lbs.passport;

import com.baidu.sapi2.SapiWebView;

final class ModifyPwdBackCallback implements SapiWebView.OnBackCallback {

    private ModifyPwdActivity activity;

    ModifyPwdBackCallback(final ModifyPwdActivity activity) {
        this.activity = activity;
    }

    public final void onBack() {
        this.activity.goBackOrFinish();
    }
}
