/*
 * Ends a user-center request for an AtmeFragment. Both outcomes dismiss the loading dialog and
 * make bottomContent visible. On success, the model is read from fragment.userCenterTask rather
 * than from the task argument.
 */
package com.baidu.lbs.waimai.fragment;

import android.view.View;

import com.baidu.lbs.waimai.waimaihostutils.HttpCallBack;
import com.baidu.lbs.waimai.waimaihostutils.HttpTask;

final class UserCenterResultHandler implements HttpCallBack {
    private AtmeFragment fragment;

    UserCenterResultHandler(AtmeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onException(HttpTask task, EXCEPTION_TYPE type,
            Exception e) {
        fragment.dismissLoadingDialog();
        fragment.bottomContent.setVisibility(View.VISIBLE);
    }

    @Override
    public final void onStart(HttpTask task) {
    }

    @Override
    public final void onSuccess(HttpTask task) {
        fragment.dismissLoadingDialog();
        // The coupon header and message badge are refreshed only when the result is non-null;
        // bottomContent is shown in either case.
        if (fragment.userCenterTask.getUserCenterModel().getResult() != null) {
            fragment.refreshCouponHeader();
            fragment.updateMessageBadge();
        }
        fragment.bottomContent.setVisibility(View.VISIBLE);
    }
}
