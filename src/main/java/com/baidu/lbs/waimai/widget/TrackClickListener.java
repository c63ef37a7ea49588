/*
 * Records a tracking statistic on every click, and starts the rider location screen for the item's
 * order only when the model's track list has at least two points.
 */
package com.baidu.lbs.waimai.widget;

import android.view.View;

import com.baidu.lbs.waimai.RiderLocationActivity;
import com.baidu.lbs.waimai.model.OrderModel;
import com.baidu.lbs.waimai.util.Utils;

import java.util.Hashtable;
import java.util.List;

final class TrackClickListener implements View.OnClickListener {
    private OrderItemView itemView;

    TrackClickListener(OrderItemView orderItemView) {
        itemView = orderItemView;
    }

    @Override
    public final void onClick(View view) {
        Utils.sendStatistic("progress.order.button.click.to.track", "click");
        List<OrderModel.Result.OrderdetailData.Track> trackList = itemView.mModel.getTrack();
        // A null, empty or single-point track list ends the click after the statistic.
        if (trackList != null && trackList.size() > 1) {
            Hashtable orderHashtable = new Hashtable();
            orderHashtable.put("order_id", itemView.mModel.getOrderId());
            RiderLocationActivity.start(itemView.mContext, itemView.mModel.getOrderId());
        }
    }
}
