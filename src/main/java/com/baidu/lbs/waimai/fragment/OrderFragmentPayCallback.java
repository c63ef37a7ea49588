/*
 * Reacts to payment results for the order fragment by adjusting its action type and reloading the
 * order. On cancellation it also shows a toast.
 */
package com.baidu.lbs.waimai.fragment;

import com.baidu.lbs.pay.PayController;
import com.baidu.lbs.waimai.widget.MessageToast;

import java.util.Hashtable;

/**
 * 支付结果回调
 */
final class OrderFragmentPayCallback implements PayController.PayResultCallback {

    private OrderFragment fragment;

    OrderFragmentPayCallback(OrderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onPaySuccess(Hashtable<String, Object> data) {
        // Success and cancellation both map action type 4 to 2 and 14 to 12. Any other value is
        // left unchanged before the reload.
        if (4 == fragment.actionType.get()) {
            fragment.actionType.set(2);
        } else if (14 == fragment.actionType.get()) {
            fragment.actionType.set(12);
        }

        // Only the success path sets this action before reloading. Cancellation reloads without
        // touching it.
        fragment.action = "ACTION_CHECK_HONGBAO";
        OrderFragment.reloadOrder(fragment, new char[0]);
    }

    @Override
    public final void onPayFailed(Hashtable<String, Object> data) {
    }

    @Override
    public final void onPayCancelled(Hashtable<String, Object> data) {
        if (4 == fragment.actionType.get()) {
            fragment.actionType.set(2);
        } else if (14 == fragment.actionType.get()) {
            fragment.actionType.set(12);
        }

        OrderFragment.reloadOrder(fragment, new char[0]);

        new MessageToast(fragment.getActivity(), "支付失败").show(0);
    }
}
