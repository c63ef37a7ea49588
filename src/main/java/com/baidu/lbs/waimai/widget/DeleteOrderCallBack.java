/*
 * Handles the server reply to a delete-order request. Either way the order list is refreshed, and
 * a failure also shows a toast.
 */
package com.baidu.lbs.waimai.widget;

import com.baidu.lbs.waimai.model.JSONModel;
import com.baidu.lbs.waimai.waimaihostutils.HttpCallBack;
import com.baidu.lbs.waimai.waimaihostutils.HttpTask;

/**
 * 删除订单回调
 *
 */
final class DeleteOrderCallBack implements HttpCallBack {
    private DeleteOrderClickListener listener;

    DeleteOrderCallBack(DeleteOrderClickListener listener){
        this.listener = listener;

    }
    @Override
    public void onSuccess(HttpTask task) {
        // Refreshing reloads the list so the deleted order disappears.
        listener.holder.orderItemView.callBack.refresh();
    }

    @Override
    public void onStart(HttpTask task) {
    }

    @Override
    public void onException(HttpTask task, EXCEPTION_TYPE type,
            Exception exception) {
        // The error text comes from the listener's stored task rather than the task argument, so
        // that field must already hold the task that failed.
        String msg = ((JSONModel) listener.deleteTask.getModel()).getErrorMsg();
        // An empty server message falls back to a fixed failure text.
        if(!msg.isEmpty()){
            new MessageToast(listener.holder.orderItemView.mContext, msg).show(0);
        } else {
            new MessageToast(listener.holder.orderItemView.mContext, "删除订单失败").show(0);
        } 
        // The list is refreshed after a failure too, so the list shows the server's current state
        // instead of an assumed deletion.
        listener.holder.orderItemView.callBack.refresh();
    }

}
