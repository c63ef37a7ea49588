/*
 * Handles the reply to the item view's cancel-order request, acting only on a completed response.
 * The start and exception callbacks are empty, so a failed network call shows the user nothing.
 */
package com.baidu.lbs.waimai.widget;

import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.event.MessageEvent;
import com.baidu.lbs.waimai.model.JSONModel;
import com.baidu.lbs.waimai.waimaihostutils.HttpCallBack;
import com.baidu.lbs.waimai.waimaihostutils.HttpTask;

final class CancelOrderCallBack implements HttpCallBack {
    private OrderItemView itemView;

    CancelOrderCallBack(OrderItemView orderItemView) {
        itemView = orderItemView;
    }

    @Override
    public final void onException(HttpTask httpTask, EXCEPTION_TYPE exception_type, Exception exception) {
    }

    @Override
    public final void onStart(HttpTask httpTask) {
    }

    @Override
    public final void onSuccess(HttpTask httpTask) {
        // The result is read from the item view's cancelorderTask field rather than from the
        // httpTask argument, so that field must still point at the finished task; if the task or
        // its model is null, no toast, alert or event appears.
        if (itemView.cancelorderTask != null && itemView.cancelorderTask.getModel() != null) {
            if ("0".equals(((JSONModel) itemView.cancelorderTask
                    .getModel()).getErrorNo())) {
                new MessageToast(itemView.mContext, "订单取消成功").show(0);
                de.greenrobot.event.EventBus.getDefault().post(new MessageEvent("", MessageEvent.Type.CANCEL_SUCCESS));
            } else {
                itemView.showAlertDialog("订单取消失败，请刷新试试", R.drawable.order_status_net_error);
            }
        }
    }
}
