/*
 * Handles the confirm-receipt HTTP response for OrderFragment. It shows the loading dialog on
 * start and hides it on success or error. When the fragment is in the foreground and the
 * confirmReceiptTask model reports errorNo "0", it toasts, posts CONFIRM_ARRIVED on EventBus,
 * remaps actionType, reloads the order and then calls commentOrder.
 */
package com.baidu.lbs.waimai.fragment;

import com.baidu.lbs.waimai.event.MessageEvent;
import com.baidu.lbs.waimai.model.JSONModel;
import com.baidu.lbs.waimai.waimaihostutils.HttpCallBack;
import com.baidu.lbs.waimai.waimaihostutils.HttpTask;
import com.baidu.lbs.waimai.widget.MessageToast;

import de.greenrobot.event.EventBus;

/**
 * 确认收货回调
 *
 */
final class ConfirmArrivedHttpCallBack implements HttpCallBack {

    private OrderFragment fragment;

    ConfirmArrivedHttpCallBack(OrderFragment fragment) {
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
        // Any exception in the success path is caught and ignored, so a failure partway through
        // leaves the later steps undone and shows no message.
        try {
            fragment.dismissLoadingDialog();

            if (fragment.forground) {
                // The result comes from fragment.confirmReceiptTask; if that task or its model is
                // null, nothing beyond closing the dialog happens.
                if (fragment.confirmReceiptTask != null && fragment.confirmReceiptTask.getModel() != null) {
                    if ("0".equals(((JSONModel) fragment.confirmReceiptTask.getModel()).getErrorNo())) {
                        new MessageToast(fragment.getActivity(), "确认成功").show(0);
                        EventBus.getDefault().post(new MessageEvent("", MessageEvent.Type.CONFIRM_ARRIVED));

                        // actionType 8 becomes 2 and 18 becomes 12; any other value is kept, the
                        // same pattern the cancel and urge callbacks use.
                        if (8 == fragment.actionType.get()) {
                            fragment.actionType.set(2);
                        } else if (18 == fragment.actionType.get()) {
                            fragment.actionType.set(12);
                        }

                        fragment.reloadOrder(new char[0]);

                        // commentOrder is called right after reloadOrder is invoked, so it follows
                        // the remapped actionType.
                        fragment.commentOrder();
                    } else {
                        new MessageToast(fragment.getActivity(), "确认失败").show(0);
                    }
                }
            }
        } catch (Exception e) {
        }
    }
}
