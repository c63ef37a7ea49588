/*
 * Opens the order page for the item's order when the item is clicked, after sending a statistic
 * whose key depends on the order status string.
 */
package com.baidu.lbs.waimai.widget;

import android.content.Context;
import android.view.View;

import com.baidu.lbs.waimai.fragment.OrderFragment;
import com.baidu.lbs.waimai.util.Utils;

final class OrderDetailNavClickListener implements View.OnClickListener {
    private OrderItemView itemView;

    OrderDetailNavClickListener(OrderItemView orderItemView) {
        itemView = orderItemView;
    }

    @Override
    public final void onClick(View view) {
        // Statuses "9" and "10" each get their own statistic key; any other value, null included,
        // falls through to the in-progress key.
        if ("9".equals(itemView.mModel.getOrderStatus())) {
            Utils.sendStatistic("finished.order.button.click.to.details", "click");
        } else if ("10".equals(itemView.mModel.getOrderStatus())) {
            Utils.sendStatistic("cancle.order.button.click.to.details", "click");
        } else {
            Utils.sendStatistic("progress.order.button.click.to.details", "click");
        }
        Context context = itemView.getContext();
        String orderId = itemView.mModel.getOrderId();
        OrderItemView.getStatus(itemView.mModel);
        // Unlike the feed-card listeners, this call passes null rather than "orderstatus" as the
        // last argument.
        OrderFragment.toOrder(context, orderId,
                "orderlist", null);
    }
}
