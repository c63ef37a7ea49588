/*
 * Receives the result of a user info request for AccountManageActivity. On success it stores the
 * returned portrait URL on the activity and has the activity redraw the avatar. A system error or
 * an invalid login session is shown as a short toast.
 */
package com.baidu.lbs.passport;

import android.text.TextUtils;
import android.widget.Toast;

import com.baidu.sapi2.shell.callback.GetUserInfoCallBack;
import com.baidu.sapi2.shell.response.GetUserInfoResponse;
import com.baidu.sapi2.shell.response.SapiResponse;

final class AccountInfoCallBack extends GetUserInfoCallBack {

    private AccountManageActivity activity;

    AccountInfoCallBack(final AccountManageActivity activity) {
        this.activity = activity;
    }

    public final void onFinish() {
    }

    public final void onNetworkFailed() {
    }

    public final void onSystemError(final int errno) {
        // The toast says that fetching the avatar failed, followed by the error number.
        Toast.makeText(this.activity, "获取用户头像失败：" + errno, Toast.LENGTH_SHORT).show();
    }

    public final void onBdussInvalid() {
        Toast.makeText(this.activity, "用户登录状态失效，请重新登录", Toast.LENGTH_SHORT).show();
    }

    public final void onSuccess(final SapiResponse sapiResponse) {
        GetUserInfoResponse infoResponse = (GetUserInfoResponse) sapiResponse;
        // A null response or an empty portrait leaves the avatar untouched.
        if (infoResponse != null && !TextUtils.isEmpty(infoResponse.portrait)) {
            this.activity.avatarUrl = infoResponse.portrait;
            this.activity.refreshAvatar();
        }
    }
}
