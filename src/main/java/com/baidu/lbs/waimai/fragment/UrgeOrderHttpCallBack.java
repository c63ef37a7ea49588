/*
 * Handles the urge-order HTTP response for OrderFragment. It shows the loading dialog on start and
 * hides it on success or error. In the foreground, when the remindTask model reports errorNo "0",
 * it remaps actionType 3 to 2 or 13 to 12, reloads the order with an empty keyword and toasts
 * success; any other errorNo shows a failure toast.
 */
package com.baidu.lbs.waimai.fragment;

import com.baidu.lbs.waimai.model.JSONModel;
import com.baidu.lbs.waimai.waimaihostutils.HttpCallBack;
import com.baidu.lbs.waimai.waimaihostutils.HttpTask;
import com.baidu.lbs.waimai.widget.MessageToast;

/**
 * 催单回调
 *
 */
final class UrgeOrderHttpCallBack implements HttpCallBack {

    private OrderFragment fragment;

    UrgeOrderHttpCallBack(OrderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onException(HttpTask arg0, EXCEPTION_TYPE arg1, Exception arg2) {
        fragment.dismissLoadingDialog();
        fragment.showToast("网络延迟了，请刷新试试");
    }

    @Override
    public final void onStart(HttpTask arg0) {
        fragment.showLoadingDialog();
    }

    @Override
    public final void onSuccess(HttpTask arg0) {
        fragment.dismissLoadingDialog();

        if (fragment.forground) {
            // If remindTask or its model is null, nothing is shown, although the dialog is already
            // closed.
            if (fragment.remindTask != null && fragment.remindTask.getModel() != null) {
                if ("0".equals(((JSONModel) fragment.remindTask.getModel()).getErrorNo())) {
                    if (3 == fragment.actionType.get()) {
                        fragment.actionType.set(2);
                    } else if (13 == fragment.actionType.get()) {
                        fragment.actionType.set(12);
                    }

                    // The reload is started before the success toast, and after actionType has
                    // been remapped.
                    fragment.reloadOrder(new char[0]);
                    new MessageToast(fragment.getActivity(), "催单成功").show(0);
                } else {
                    fragment.showToast("催单失败，请刷新试试");
                }
            }
        }
    }
}
