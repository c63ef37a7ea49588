/*
 * Logs a click statistic for the shop logo, then opens the shop detail screen for the container's
 * shopId, read at click time.
 */
package com.baidu.lbs.waimai.shopmenu;

import android.view.View;

import com.baidu.lbs.waimai.shopdetail.ShopDetailFragment;
import com.baidu.lbs.waimai.waimaihostutils.utils.Utils;

final class ShopLogoClickListener implements View.OnClickListener {
    private ShopMenuFragmentContainer container;

    ShopLogoClickListener(ShopMenuFragmentContainer container) {
        this.container = container;
    }

    @Override
    public final void onClick(View view) {
        Utils.sendStatistic("shopmenudetail.logo.btn", "click");
        ShopDetailFragment.toShopDetail(this.container, this.container.shopId);
    }
}
