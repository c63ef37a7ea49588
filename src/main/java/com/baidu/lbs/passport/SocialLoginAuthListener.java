/*
 * Reports the social login outcome to whoever started SocialLoginActivity and closes the activity
 * either way. Success returns result code 1001; failure returns 1002 with the SDK's code and
 * message in the result_code and result_msg extras.
 */
package com.baidu.lbs.passport;

import android.content.Intent;

import com.baidu.sapi2.shell.listener.AuthorizationListener;

final class SocialLoginAuthListener extends AuthorizationListener {

    private SocialLoginActivity activity;

    SocialLoginAuthListener(final SocialLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess() {
        this.activity.setResult(1001);
        this.activity.finish();
    }

    @Override
    public final void onFailed(final int resultCode, final String resultMsg) {
        Intent intent = new Intent();
        intent.putExtra("result_code", resultCode);
        intent.putExtra("result_msg", resultMsg);
        this.activity.setResult(1002, intent);
        this.activity.finish();
    }
}
