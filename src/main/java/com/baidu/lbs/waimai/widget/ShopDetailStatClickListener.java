/*
 * Logs the other-content click statistic, then opens the shop detail screen for the header's shop
 * id. The effect matches the open listener, with logging first.
 */
package com.baidu.lbs.waimai.widget;

import android.view.View;

import com.baidu.lbs.waimai.shopdetail.ShopDetailFragment;
import com.baidu.lbs.waimai.waimaihostutils.utils.Utils;

final class ShopDetailStatClickListener implements View.OnClickListener {

    private NonCateringShopMenuHeader header;

    ShopDetailStatClickListener(NonCateringShopMenuHeader header) {
        this.header = header;
    }

    @Override
    public final void onClick(View view) {
    	Utils.sendStatistic("storepage.storepg.othercontent", "click");
    	ShopDetailFragment.toShopDetail(header.getContext(), header.shopId);
    }
}
