/*
 * Opens the shop detail screen for the header's shop, then logs the shared other-content click
 * statistic.
 */
package com.baidu.lbs.waimai.widget;

import android.view.View;

import com.baidu.lbs.waimai.shopdetail.ShopDetailFragment;
import com.baidu.lbs.waimai.waimaihostutils.utils.Utils;

final class ShopDetailOpenListener implements View.OnClickListener {

    private NonCateringShopMenuHeader header;

    ShopDetailOpenListener(NonCateringShopMenuHeader header) {
        this.header = header;
    }

    @Override
    public final void onClick(View view) {
    	// Navigates first and logs second; the stat listener in this package does the same in
    	// reverse order.
    	ShopDetailFragment.toShopDetail(header.getContext(), header.shopId);
    	Utils.sendStatistic("storepage.storepg.othercontent", "click");
    }
}
