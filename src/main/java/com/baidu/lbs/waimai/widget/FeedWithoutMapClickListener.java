/*
 * On a click of the feed card without a map, logs the click to the console, sends the feed-click
 * statistic and opens the order page through OrderFragment.toOrder with the order id and the fixed
 * strings "orderlist" and "orderstatus".
 */
package com.baidu.lbs.waimai.widget;

import android.content.Context;
import android.view.View;

import com.baidu.lbs.waimai.fragment.OrderFragment;
import com.baidu.lbs.waimai.util.Utils;
import com.baidu.lbs.waimai.woodylibrary.ConsoleLog;

final class FeedWithoutMapClickListener implements View.OnClickListener {
    private OrderItemView itemView;

    FeedWithoutMapClickListener(OrderItemView orderItemView) {
        itemView = orderItemView;
    }

    @Override
    public final void onClick(View view) {
        ConsoleLog.error("test", "不带地图的Feed流点击");
        Utils.sendStatistic("progress.order.button.click.to.feed", "click");
        Context context = itemView.getContext();
        // The order id comes from the item view's current model when the click happens, not from
        // the model present when the listener was built.
        String orderId = itemView.mModel.getOrderId();
        OrderItemView.getStatus(itemView.mModel);
        OrderFragment.toOrder(context, orderId,
                "orderlist", "orderstatus");
    }
}
