/*
 * Opens the shop menu at a hot-sale dish: on click it calls setUtmInfo and sendStatistic on the
 * grid item, then passes the item model's shop, category and dish ids to
 * ShopMenuFragment.startShopMenuWithDish.
 */
package com.baidu.lbs.waimai.widget;

import android.view.View;

import me.ele.star.shopmenu.normal.ShopMenuFragment;

final class HotSaleClickListener implements View.OnClickListener {
    private HotSaleGridItemView itemView;

    HotSaleClickListener(HotSaleGridItemView itemView) {
        this.itemView = itemView;
    }

    @Override
    public final void onClick(View v) {
        itemView.setUtmInfo();
        itemView.sendStatistic();
        ShopMenuFragment.startShopMenuWithDish(itemView.getContext(), itemView.mHotSaleItemModel
                        .getShopId(),
                itemView.mHotSaleItemModel.getCategoryId(), itemView.mHotSaleItemModel
                        .getDishId());
    }
}
