/*
 * Handles the cancel-order HTTP response for OrderFragment. On error it hides the loading dialog
 * and shows a retry toast. On success, and only while the fragment is in the foreground, it checks
 * errorNo on the fragment's cancelTask model, posts CANCEL_SUCCESS on EventBus and schedules a
 * refresh 500 ms later.
 */
package com.baidu.lbs.waimai.fragment;

import android.os.Handler;

import com.baidu.lbs.waimai.event.MessageEvent;
import com.baidu.lbs.waimai.model.JSONModel;
import com.baidu.lbs.waimai.waimaihostutils.HttpCallBack;
import com.baidu.lbs.waimai.waimaihostutils.HttpTask;
import com.baidu.lbs.waimai.widget.MessageToast;

import de.greenrobot.event.EventBus;

/**
 * 取消订单回调
 *
 */
final class CancelOrderHttpCallBack implements HttpCallBack {

    /**
     * Package-visible so CancelOrderRefreshTask can reach the fragment.
     */
    final OrderFragment fragment;

    CancelOrderHttpCallBack(OrderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onException(HttpTask arg0, HttpCallBack.EXCEPTION_TYPE arg1, Exception arg2) {
        fragment.dismissLoadingDialog();
        fragment.showToast("网络延迟了，请刷新试试");
    }

    @Override
    public final void onStart(HttpTask arg0) {
    }

    @Override
    public final void onSuccess(HttpTask arg0) {
        // check fragment in foreground
        if (fragment.forground) {
            fragment.dismissLoadingDialog();
            // The result is read from fragment.cancelTask, not from the HttpTask argument; if that
            // task or its model is null, nothing is shown.
            if (fragment.cancelTask != null && fragment.cancelTask.getModel() != null) {
                // Only errorNo "0" counts as success; any other value, null included, leads to the
                // failure toast.
                if ("0".equals(((JSONModel) fragment.cancelTask.getModel()).getErrorNo())) {
                    new MessageToast(fragment.getActivity(), "订单取消成功").show(0);
                    EventBus.getDefault().post(new MessageEvent("", MessageEvent.Type.CANCEL_SUCCESS));

                    // refresh the order shortly after cancelling
                    new Handler().postDelayed(new CancelOrderRefreshTask(this), 500);
                } else {
                    fragment.showToast("订单取消失败，请刷新试试");
                }
            }
        }
    }
}
