/*
 * Opens the shop menu for the order's shop when the item is clicked, after sending a statistic
 * keyed by the order status: "9", "10" or any other value.
 */
package com.baidu.lbs.waimai.widget;

import android.text.TextUtils;
import android.view.View;

import me.ele.star.shopmenu.normal.ShopMenuFragment;
import com.baidu.lbs.waimai.util.Utils;

final class ShopClickListener implements View.OnClickListener {
    private OrderItemView itemView;

    ShopClickListener(OrderItemView orderItemView) {
        itemView = orderItemView;
    }

    @Override
    public final void onClick(View view) {
        if ("9".equals(itemView.mModel.getOrderStatus())) {
            Utils.sendStatistic("finished.order.button.click.to.shop", "click");
        } else if ("10".equals(itemView.mModel.getOrderStatus())) {
            Utils.sendStatistic("cancel.order.button.click.to.shop", "click");
        } else {
            Utils.sendStatistic("progress.order.button.click.to.shop", "click");
        }
        // An empty shop id skips navigation, and the shop id must not be null. The final argument
        // is true only when the front logistics text is non-empty.
        if (!itemView.mModel.getShopId().isEmpty()) {
            boolean hasFrontLogistics = !TextUtils.isEmpty(itemView.mModel.getFront_logistics_text());
            ShopMenuFragment.startOrderShopMenu(itemView.getContext(),
                    itemView.mModel.getShopId(), itemView.mModel.getOrderId(),
                    itemView.mModel.getShop_name(), hasFrontLogistics);
        }
    }
}
