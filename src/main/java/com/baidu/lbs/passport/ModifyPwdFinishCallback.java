/*
 * Another finish callback for ModifyPwdActivity; like ModifyPwdCloseCallback, it only closes the
 * activity and sets no result.
 */
package com.baidu.lbs.passport;

import com.baidu.sapi2.SapiWebView;

final class ModifyPwdFinishCallback implements SapiWebView.OnFinishCallback {

    private ModifyPwdActivity activity;

    ModifyPwdFinishCallback(final ModifyPwdActivity activity) {
        this.activity = activity;
    }

    public final void onFinish() {
        this.activity.finish();
    }
}
