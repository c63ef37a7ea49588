/*
 * For the multi-spec entry of a menu row, sends a click statistic and then opens the dish detail
 * screen for the row's dish model. The tapped view is not used.
 */
package com.baidu.lbs.waimai.widget;

import android.view.View;

import com.baidu.lbs.waimai.shopmenu.ShopMenuDiskDetailsActivity;
import com.baidu.lbs.waimai.waimaihostutils.utils.Utils;

/**
 * 多规格菜品点击回调，打开菜品详情
 */
final class ShopMenuContentDetailClickListener implements View.OnClickListener {

    private ShopMenuContentItemView itemView;

    ShopMenuContentDetailClickListener(ShopMenuContentItemView itemView) {
        this.itemView = itemView;
    }

    @Override
    public final void onClick(View v) {
        Utils.sendStatistic("shopmenu.list.duoguige", "click");
        ShopMenuDiskDetailsActivity.toShopMenuDishDetailActivity(itemView.getContext(), itemView.mModel);
    }
}
