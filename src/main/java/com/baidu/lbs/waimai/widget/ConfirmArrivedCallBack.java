/*
 * Handles the reply to the item view's confirm-arrival request. A network exception shows an
 * alert. A reply whose error number is "0" shows a toast, posts CONFIRM_ARRIVED on the default
 * EventBus and then calls gotoComment on the item view; any other error number shows a failure
 * toast.
 */
package com.baidu.lbs.waimai.widget;

import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.event.MessageEvent;
import com.baidu.lbs.waimai.model.JSONModel;
import com.baidu.lbs.waimai.waimaihostutils.HttpCallBack;
import com.baidu.lbs.waimai.waimaihostutils.HttpTask;

final class ConfirmArrivedCallBack implements HttpCallBack {
    private OrderItemView itemView;

    ConfirmArrivedCallBack(OrderItemView orderItemView) {
        itemView = orderItemView;
    }

    @Override
    public final void onException(HttpTask httpTask, EXCEPTION_TYPE exception_type, Exception exception) {
        itemView.showAlertDialog("网络延迟了，请刷新试试", R.drawable.order_status_net_error);
    }

    @Override
    public final void onStart(HttpTask httpTask) {
    }

    @Override
    public final void onSuccess(HttpTask httpTask) {
        // Any exception raised while reading the reply or showing feedback is caught and dropped,
        // so the user then sees nothing.
        try {
            // The outcome comes from the item view's confirmarrivedTask field, not from the
            // httpTask argument; a null task or model skips all feedback.
            if (itemView.confirmarrivedTask != null
                    && itemView.confirmarrivedTask.getModel() != null) {
                if ("0".equals(((JSONModel) (itemView.confirmarrivedTask
                        .getModel())).getErrorNo())) {
                    new MessageToast(itemView.mContext, "确认成功").show(0);
                    de.greenrobot.event.EventBus.getDefault().post(new MessageEvent("", MessageEvent.Type.CONFIRM_ARRIVED));
                    itemView.gotoComment();
                } else {
                    new MessageToast(itemView.mContext, "确认失败").show(0);
                }
            }
        } catch (Exception e) {
        }
    }
}
