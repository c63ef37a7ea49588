/*
 * Handles the reply to the item view's remind-order request. A network exception, or a reply whose
 * error number is not "0", shows an alert. Success shows a toast and posts REFRESHORDERLIST on the
 * default EventBus.
 */
package com.baidu.lbs.waimai.widget;

import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.event.MessageEvent;
import com.baidu.lbs.waimai.model.JSONModel;
import com.baidu.lbs.waimai.waimaihostutils.HttpCallBack;
import com.baidu.lbs.waimai.waimaihostutils.HttpTask;

final class RemindOrderCallBack implements HttpCallBack {
    private OrderItemView itemView;

    RemindOrderCallBack(OrderItemView orderItemView) {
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
        // The outcome is read from the item view's remindorderTask field, not from the httpTask
        // argument; if that task or its model is null, no feedback appears at all.
        if (itemView.remindorderTask != null && itemView.remindorderTask.getModel() != null) {
            if ("0".equals(((JSONModel) itemView.remindorderTask
                    .getModel()).getErrorNo())) {
                new MessageToast(itemView.mContext, "催单成功").show(0);
                de.greenrobot.event.EventBus.getDefault().post(new MessageEvent("", MessageEvent.Type.REFRESHORDERLIST));
            } else {
                itemView.showAlertDialog("催单失败，请刷新试试", R.drawable.order_status_net_error);
            }
        }
    }
}
