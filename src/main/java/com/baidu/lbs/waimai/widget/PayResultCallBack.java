/*
 * Receives the wallet payment outcome for an order item. A success with a non-null response
 * launches the order page for the item's order id. Failure and cancellation both go to the item
 * view's callBack as a failed payment.
 */
package com.baidu.lbs.waimai.widget;

import android.app.Activity;

import com.baidu.lbs.pay.WalletPayer;
import com.baidu.lbs.waimai.fragment.OrderFragment;

import java.util.Hashtable;

final class PayResultCallBack implements WalletPayer.PayResultCallback {
    private OrderItemView itemView;

    PayResultCallBack(OrderItemView orderItemView) {
        itemView = orderItemView;
    }

    @Override
    public final void onPaySuccess(Hashtable<String, Object> response) {
        Hashtable<String, Object> hashtable = response;
        // A null success response is ignored, so no page opens and no failure is reported to the
        // callBack either.
        if(hashtable != null) {
            Activity activity = itemView.mContext;
            String orderId = itemView.mModel.getOrderId();
            OrderItemView.getStatus(itemView.mModel);
            OrderFragment.launchWithAction(activity, orderId,
                    "orderlist", null);
        }
    }

    @Override
    public final void onPayFailed(Hashtable<String, Object> hashtable) {
        itemView.callBack.onPayFailed();
    }

    @Override
    public final void onPayCancelled(Hashtable<String, Object> hashtable) {
        itemView.callBack.onPayFailed();
    }
}
