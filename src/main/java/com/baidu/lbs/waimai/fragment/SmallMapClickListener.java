/*
 * Handles a tap on the small map. The statistic is always sent, but the rider location screen
 * opens only when the order has more than one track point.
 */
package com.baidu.lbs.waimai.fragment;

import android.view.View;

import com.baidu.lbs.waimai.RiderLocationActivity;
import com.baidu.lbs.waimai.waimaihostutils.utils.Utils;

import java.util.Hashtable;

final class SmallMapClickListener implements View.OnClickListener {

    private OrderStatusFragment fragment;

    SmallMapClickListener(final OrderStatusFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Utils.sendStatistic("orderdetailpg.statusbk.smallmap", "click");
        // orderDetail and its track list must be non-null by the time of the click.
        if (fragment.orderDetail.getTracks().size() > 1) {// 大于1才显示地图
            Hashtable<String, Object> extendInfo = new Hashtable<String, Object>();
            extendInfo.put("order_id", fragment.orderId);
            RiderLocationActivity.start(fragment.getActivity(), fragment.orderId);
        }
    }
}
