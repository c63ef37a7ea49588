/*
 * Receives the outcome of the mobile-binding flow started by BindMobileUserInfoCallback. A
 * successful bind reloads the balance list, and a cancelled bind finishes the balance activity.
 */
package com.baidu.lbs.waimai.fragment;

import com.baidu.lbs.waimai.CallbackRegistry;

/**
 * 绑定手机回调
 *
 */
final class BindResultListener implements CallbackRegistry.RefreshCallback {

    private BindMobileUserInfoCallback owner;

    BindResultListener(BindMobileUserInfoCallback owner) {
        this.owner = owner;
    }

    @Override
    public final void onBindSuccess() {
        // restart load
        owner.fragment.startLoad(true);
    }

    @Override
    public final void onBindCancel() {
        owner.fragment.getActivity().finish();
    }
}
