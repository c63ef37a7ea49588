/*
 * Opens the shop menu from the order detail page for the order's shop, then sends a statistic.
 */
package com.baidu.lbs.waimai.widget;

import android.text.TextUtils;
import android.view.View;

import com.baidu.lbs.waimai.model.OrderModel;
import me.ele.star.shopmenu.normal.ShopMenuFragment;
import com.baidu.lbs.waimai.waimaihostutils.utils.Utils;

final class ShopMenuClickListener implements View.OnClickListener {
    private OrderDetailWidget widget;
    private OrderModel.Result.OrderdetailData orderData;

    ShopMenuClickListener(OrderDetailWidget widget, OrderModel.Result.OrderdetailData orderData) {
        this.widget = widget;
        this.orderData = orderData;
    }

    @Override
    public final void onClick(View view) {
        // Only a null order or a shop name equal to the empty string blocks the click. A null shop
        // name passes this test, and the shop id itself is not checked.
        if (null != orderData && !"".equals(orderData.getShopName())) {
            String shopId = orderData.getShopId();
            boolean hasFrontLogistics = !TextUtils.isEmpty(orderData.getFront_logistics_text());
            ShopMenuFragment.startOrderShopMenu(widget.getContext(), shopId, orderData.getOrderId(), orderData.getShopName(),
                    hasFrontLogistics);
            // The statistic is sent only after navigation has been started, so a blocked click
            // logs nothing.
            Utils.sendStatistic("orderdetail.go.shopmenu", "click");
        }
    }
}
