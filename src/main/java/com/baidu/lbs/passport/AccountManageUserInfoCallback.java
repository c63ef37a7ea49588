/*
 * Callback for the account screen's user info request. Only success does anything: it hands the
 * response to AccountInfoUpdater through runOnUiThread, so views are touched on the UI thread
 * whatever thread calls back.
 */
package com.baidu.lbs.passport;

import com.baidu.sapi2.shell.callback.GetUserInfoCallBack;
import com.baidu.sapi2.shell.response.GetUserInfoResponse;
import com.baidu.sapi2.shell.response.SapiResponse;

final class AccountManageUserInfoCallback extends GetUserInfoCallBack {

    final AccountManageActivity accountActivity;

    AccountManageUserInfoCallback(final AccountManageActivity activity) {
        this.accountActivity = activity;
    }

    @Override
    public final void onSuccess(final SapiResponse sapiResponse) {
        final GetUserInfoResponse response = (GetUserInfoResponse) sapiResponse;
        this.accountActivity.runOnUiThread(new AccountInfoUpdater(this, response));
    }

    /**
     * The failure callbacks are empty, so the mail and phone rows are enabled only on success.
     */
    @Override
    public final void onFinish() {
    }

    @Override
    public final void onNetworkFailed() {
    }

    @Override
    public final void onBdussInvalid() {
    }

    @Override
    public final void onSystemError(int errorCode) {
    }
}
