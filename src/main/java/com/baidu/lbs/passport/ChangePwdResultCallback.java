/*
 * After a successful password change, it shows a toast asking the user to log in again, logs the
 * account out through SapiAccountManager, and closes ModifyPwdActivity.
 */
package com.baidu.lbs.passport;

import android.widget.Toast;

import com.baidu.sapi2.SapiAccountManager;
import com.baidu.sapi2.SapiWebView;

final class ChangePwdResultCallback implements SapiWebView.ChangePwdCallback {

    private ModifyPwdActivity activity;

    ChangePwdResultCallback(final ModifyPwdActivity activity) {
        this.activity = activity;
    }

    public final void onSuccess() {
        Toast.makeText(this.activity, "密码修改成功，请重新登录", Toast.LENGTH_SHORT).show();
        SapiAccountManager.getInstance().logout();
        this.activity.finish();
    }
}
