/*
 * On a click of the feed card that has a map, logs the click, sends the feed-click statistic and
 * opens the order page through OrderFragment.toOrder with the order id and the fixed strings
 * "orderlist" and "orderstatus".
 */
package com.baidu.lbs.waimai.widget;

import android.content.Context;
import android.util.Log;
import android.view.View;

import com.baidu.lbs.waimai.fragment.OrderFragment;
import com.baidu.lbs.waimai.util.Utils;

final class FeedWithMapClickListener implements View.OnClickListener {
    private OrderItemView itemView;

    FeedWithMapClickListener(OrderItemView orderItemView) {
        itemView = orderItemView;
    }

    @Override
    public final void onClick(View view) {
        Log.e("test", "带地图的Feed流点击");
        Utils.sendStatistic("progress.order.button.click.to.feed", "click");
        // The context and order id are read at click time, so the page that opens matches whatever
        // model the item view holds at that moment.
        Context context = itemView.getContext();
        String orderId = itemView.mModel.getOrderId();
        OrderItemView.getStatus(itemView.mModel);
        OrderFragment.toOrder(context, orderId,
                "orderlist", "orderstatus");
    }
}
