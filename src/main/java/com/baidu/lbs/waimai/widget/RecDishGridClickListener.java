/*
 * Opens the shop menu for a recommended dish tapped in the grid.
 */
package com.baidu.lbs.waimai.widget;

import android.view.View;

import me.ele.star.shopmenu.normal.ShopMenuFragment;

/**
 * 推荐菜图标点击事件监听类
 * 
 */
final class RecDishGridClickListener implements View.OnClickListener {

    private RecDishGridItemView itemView;

    RecDishGridClickListener(RecDishGridItemView itemView) {
        this.itemView = itemView;
    }

    @Override
    public void onClick(View v) {
        // A dish with attributes or features opens the menu at that dish, where the options can be
        // chosen.
        if (itemView.mHotSaleItemModel.getHaveAttr() ||
            itemView.mHotSaleItemModel.getHaveFeature()) {
            ShopMenuFragment.startShopMenuWithDish(itemView.getContext(),
                itemView.mHotSaleItemModel.getShopId(),
                itemView.mHotSaleItemModel.getCategoryId(),
                itemView.mHotSaleItemModel.getDishId());
        } else {
            // A plain dish goes through the entry that also takes the shop name and the extra true
            // argument, bypassing the option choice.
            ShopMenuFragment.startShopMenuToCart(itemView.getContext(),
                itemView.mHotSaleItemModel.getShopId(),
                itemView.mHotSaleItemModel.getCategoryId(),
                itemView.mHotSaleItemModel.getDishId(),
                itemView.mHotSaleItemModel.getShopName(), true);
        }
    }
}
