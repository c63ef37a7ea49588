/*
 * Authorization listener for RegisterActivity. Success and failure each show a toast (login
 * succeeded or login failed) and close the activity; the failure code and message are not used.
 */
package com.baidu.lbs.passport;

import android.widget.Toast;

import com.baidu.sapi2.shell.listener.AuthorizationListener;

final class RegisterAuthListener extends AuthorizationListener {

    private RegisterActivity activity;

    RegisterAuthListener(final RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess() {
        Toast.makeText(this.activity, "登录成功", Toast.LENGTH_SHORT).show();
        this.activity.finish();
    }

    @Override
    public final void onFailed(final int resultCode, final String resultMsg) {
        Toast.makeText(this.activity, "登录失败", Toast.LENGTH_SHORT).show();
        this.activity.finish();
    }
}
