/*
 * Entry point for cancelling one order: it keeps the activity, order id and source that
 * CancelOrderCallback and the dialog listeners read. Each requestCancel builds a new cancel task,
 * which then reports to a new callback.
 */
package com.baidu.lbs.waimai;

import android.app.Activity;

import com.baidu.lbs.waimai.fragment.CanelOrderFragement;
import com.baidu.lbs.waimai.net.http.task.json.ShopCancelApplyTask;
import com.baidu.lbs.waimai.widget.ConfirmDialog;

/**
 * 订单取消入口封装
 */
public final class CancelOrderHelper {

    Activity activity;
    String orderId;
    ConfirmDialog cancelDialog;
    ShopCancelApplyTask cancelTask;
    String source = "";

    public CancelOrderHelper(Activity activity, String orderId, String source) {
        this.activity = activity;
        this.orderId = orderId;
        this.source = source;
    }

    /**
     * 执行取消订单操作
     *
     * @param fromapply 取消来源
     * @param retry     传入任意值时请求参数为"1"，否则为"0"
     */
    public void requestCancel(CanelOrderFragement.FROMCANCELORDER fromapply, String... retry) {
        String par = "0";
        try {
            // Only the argument count matters, not the values: requestCancel(x) sends "0", and
            // requestCancel(x, "1") sends "1". An explicit null array throws here and leaves "0".
            par = (retry.length > 0) ? "1" : "0";
        } catch (Exception e) {

        }
        // The callback reads its reply through this field, so the field must still hold the task
        // whose reply is being handled.
        cancelTask = new ShopCancelApplyTask(new CancelOrderCallback(this, fromapply), activity, fromapply.value,
                orderId, "", "", par);
        cancelTask.execute();
    }
}
