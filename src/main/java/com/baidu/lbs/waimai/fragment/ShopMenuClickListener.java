/*
 * Opens the shop menu for the order's shop from the order fragment and logs a click statistic.
 * Nothing happens when the order has no shop id.
 */
package com.baidu.lbs.waimai.fragment;

import android.text.TextUtils;
import android.view.View;

import me.ele.star.shopmenu.normal.ShopMenuFragment;
import com.baidu.lbs.waimai.waimaihostutils.utils.Utils;

final class ShopMenuClickListener implements View.OnClickListener {

    private OrderFragment fragment;

    ShopMenuClickListener(final OrderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        String shopId = fragment.orderDetail.getShopId();
        if (!TextUtils.isEmpty(shopId)) {
            // The flag is true when the order has any front logistics text. is_store is passed as
            // a string.
            boolean b = !TextUtils
                    .isEmpty(fragment.orderDetail.getFront_logistics_text());
            ShopMenuFragment.startShopMenuExpress(fragment.getActivity(), shopId,
                    String.valueOf(fragment.orderDetail.getIs_store()),
                    fragment.orderDetail.getShopName(), b);
            Utils.sendStatistic("orderdetail.go.shopmenu","click");
        }
    }
}
