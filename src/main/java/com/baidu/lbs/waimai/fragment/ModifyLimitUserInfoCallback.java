/*
 * Handles the request made before editing the daily limit. On success it hides the loading dialog
 * and opens ModifyLimitFragment with the mobile from the balanceTask model and the fragment's
 * dayPayLimit.
 */
package com.baidu.lbs.waimai.fragment;

import com.baidu.lbs.waimai.waimaihostutils.HttpCallBack;
import com.baidu.lbs.waimai.waimaihostutils.HttpTask;

/**
 * 修改日限额回调
 *
 */
final class ModifyLimitUserInfoCallback implements HttpCallBack {

    private MyBalanceFragment fragment;

    ModifyLimitUserInfoCallback(MyBalanceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onException(HttpTask httptask, EXCEPTION_TYPE exception_type, Exception exception) {
        // On error the loading dialog is closed, nothing else happens and no message is shown.
        fragment.dismissLoadingDialog();
    }

    @Override
    public final void onStart(HttpTask httptask) {
    }

    @Override
    public final void onSuccess(HttpTask httptask) {
        fragment.dismissLoadingDialog();
        // If balanceTask or its model is null, the dialog is closed and no screen opens.
        if (fragment.balanceTask != null && fragment.balanceTask.getModel() != null) {
            ModifyLimitFragment.start2(fragment.getActivity(), fragment.balanceTask.getModel().getMobile(), fragment.dayPayLimit);
        }
    }
}
