/*
 * Handles a click on the small map of the order detail card. It always records a statistic, and it
 * opens the rider location screen for the order, with the order's id, only when the list given at
 * construction has more than one element.
 */
package com.baidu.lbs.waimai.widget;

import android.view.View;

import com.baidu.lbs.waimai.RiderLocationActivity;
import com.baidu.lbs.waimai.model.OrderModel;
import com.baidu.lbs.waimai.util.Utils;

import java.util.Hashtable;
import java.util.List;

final class OrderDetailFeedClickListener implements View.OnClickListener {
    private List orders;
    private OrderModel.Result.OrderdetailData orderData;
    private OrderDetailFeedCardWidget widget;

    OrderDetailFeedClickListener(OrderDetailFeedCardWidget widget,
                                        List localOrderDetailList, OrderModel.Result.OrderdetailData orderDetailData) {
        this.widget = widget;
        orders = localOrderDetailList;
        orderData = orderDetailData;
    }

    @Override
    public final void onClick(View view) {
        Utils.sendStatistic("orderdetailpg.statusbk.smallmap", "click");
        // An empty or single-element list ends the click after the statistic; a null list would
        // throw here instead.
        if (orders.size() > 1) {
            Hashtable orderHashtable = new Hashtable();
            orderHashtable.put("order_id", orderData.getOrderId());
            RiderLocationActivity.toRiderLocation(widget.getContext(), orderData.getOrderId());
        }
    }
}
