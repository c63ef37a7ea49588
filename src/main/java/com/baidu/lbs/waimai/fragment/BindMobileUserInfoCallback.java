/*
 * Handles the user-info lookup made before the balance is shown. If the result is null or has no
 * secure mobile, it registers a BindResultListener with CallbackRegistry and opens
 * BindWidgetActivity to bind a mobile; otherwise it starts loading the balance at once. Success
 * and failure both close the loading dialog first. The fragment field is package-visible so
 * BindResultListener can reach the fragment once the bind flow ends.
 */
package com.baidu.lbs.waimai.fragment;

import android.content.Intent;
import android.text.TextUtils;

import com.baidu.lbs.passport.BindWidgetActivity;
import com.baidu.lbs.passport.PassportHelper;
import com.baidu.lbs.waimai.CallbackRegistry;
import com.baidu.lbs.waimai.widget.MessageToast;
import com.baidu.sapi2.callback.GetUserInfoCallback;
import com.baidu.sapi2.result.GetUserInfoResult;
import com.baidu.sapi2.result.SapiResult;
import com.baidu.sapi2.utils.enums.BindWidgetAction;

/**
 * 获取用户信息调用绑定手机回调
 *
 */
final class BindMobileUserInfoCallback extends GetUserInfoCallback {

    final MyBalanceFragment fragment;

    BindMobileUserInfoCallback(MyBalanceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onStart() {
    }

    @Override
    public final void onSuccess(SapiResult result) {
        // The cast comes before the null check below, and a null result passes through it and
        // reaches the bind branch.
        final GetUserInfoResult getUserInfoResult = (GetUserInfoResult) result;
        fragment.dismissLoadingDialog();

        // 验证当前账号是否进行了手机绑定
        if (getUserInfoResult == null || TextUtils.isEmpty(getUserInfoResult.secureMobile)) {
            // 监听绑定手机的回调
            final BindResultListener bindCallback = new BindResultListener(this);
            // Registered before the bind activity starts, so the bind outcome reaches
            // BindResultListener: success reloads the balance, cancel closes the screen.
            CallbackRegistry.getInstance().setRefreshCallback(bindCallback);

            // 如果未绑定手机，调起绑定手机流程
            Intent bindWidget = new Intent(fragment.getActivity(), BindWidgetActivity.class);
            // The bind screen gets the BIND_MOBILE action together with the current BDUSS from
            // PassportHelper.
            bindWidget.putExtra("EXTRA_BIND_WIDGET_ACTION", BindWidgetAction.BIND_MOBILE); // 设置为绑定手机
            bindWidget.putExtra("EXTRA_BDUSS", PassportHelper.getBDUSS());
            fragment.getActivity().startActivity(bindWidget);
        } else {
            // 直接请求余额数据
            fragment.startLoad(true);
        }
    }

    @Override
    public final void onFinish() {
    }

    @Override
    public final void onFailure(SapiResult result) {
        final GetUserInfoResult getUserInfoResult = (GetUserInfoResult) result;
        fragment.dismissLoadingDialog();
        // On failure only the result's message is toasted, and the balance list is not loaded.
        new MessageToast(fragment.getActivity(), getUserInfoResult.getResultMsg()).show(0);
    }

    @Override
    public final void onBdussExpired(SapiResult result) {
    }
}
