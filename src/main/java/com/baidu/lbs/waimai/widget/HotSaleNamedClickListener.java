/*
 * On click, calls setUtmInfo and sendStatistic on the grid item, then calls
 * ShopMenuFragment.startShopMenuToCart with the item model's shop id, category id, dish id and
 * shop name, plus a fixed true flag.
 */
package com.baidu.lbs.waimai.widget;

import android.view.View;

import me.ele.star.shopmenu.normal.ShopMenuFragment;

final class HotSaleNamedClickListener implements View.OnClickListener {
    private HotSaleGridItemView itemView;

    HotSaleNamedClickListener(HotSaleGridItemView itemView) {
        this.itemView = itemView;
    }

    @Override
    public final void onClick(View arg0) {
        itemView.setUtmInfo();
        itemView.sendStatistic();
        ShopMenuFragment.startShopMenuToCart(itemView.getContext(), itemView.mHotSaleItemModel
                        .getShopId(),
                itemView.mHotSaleItemModel.getCategoryId(), itemView.mHotSaleItemModel
                        .getDishId(),
                itemView.mHotSaleItemModel.getShopName(), true);
    }
}
