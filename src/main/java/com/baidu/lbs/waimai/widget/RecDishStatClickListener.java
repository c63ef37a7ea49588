/*
 * Opens the shop menu at the tapped recommended dish after sending a click statistic. Unlike the
 * grid listener, this path always uses the dish entry whatever options the dish has.
 */
package com.baidu.lbs.waimai.widget;

import android.view.View;

import me.ele.star.shopmenu.normal.ShopMenuFragment;
import com.baidu.lbs.waimai.waimaihostutils.utils.Utils;

/**
 * 推荐菜点击事件监听类
 * 
 */
final class RecDishStatClickListener implements View.OnClickListener {

    private RecDishGridItemView itemView;

    RecDishStatClickListener(RecDishGridItemView itemView) {
        this.itemView = itemView;
    }

    @Override
    public void onClick(View v) {
        Utils.sendStatistic("recommand.recomdishItem", "click");
        ShopMenuFragment.startShopMenuWithDish(itemView.getContext(),
            itemView.mHotSaleItemModel.getShopId(),
            itemView.mHotSaleItemModel.getCategoryId(),
            itemView.mHotSaleItemModel.getDishId());
    }
}
