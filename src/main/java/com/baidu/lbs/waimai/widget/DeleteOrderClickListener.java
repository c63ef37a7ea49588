/*
 * Starts the delete request for one order when the confirm button in the delete dialog is clicked.
 * The task is kept in a field so that DeleteOrderCallBack can read its error model later. The
 * dialog closes right away without waiting for the server.
 */
package com.baidu.lbs.waimai.widget;

import android.view.View;

import com.baidu.lbs.waimai.net.http.task.json.DeleteOrderTask;
import com.baidu.lbs.waimai.util.Utils;

/**
 * 删除订单按钮点击事件监听
 * 
 */
final class DeleteOrderClickListener implements View.OnClickListener {

    /**
     * Set only in onClick and read by DeleteOrderCallBack on failure; it stays null until the
     * first click.
     */
    DeleteOrderTask deleteTask;
    final OrderItemView.DeleteOrderLongClickListener holder;

    private ConfirmDialog dialog;
    private String orderId;

    DeleteOrderClickListener(OrderItemView.DeleteOrderLongClickListener holder, String orderId,
            ConfirmDialog dialog) {
        this.holder = holder;
        this.orderId = orderId;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        boolean flag = Utils.flag;
        Utils.sendStatistic("orderlist.button.to.confirm.delete.order", "click");
        // The request carries the order id and the token from the item's model; the callback gets
        // this listener so it can reach the task and the list.
        deleteTask = new DeleteOrderTask(new DeleteOrderCallBack(this), holder.orderItemView.getContext(),
            orderId, holder.orderItemView.mModel.get_bdstoken());
        deleteTask.execute();
        // Closed right after the request starts; the result is reported later by the callback.
        dialog.dismiss();
    }
}
