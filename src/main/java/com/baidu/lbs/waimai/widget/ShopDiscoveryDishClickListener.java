/*
 * When a recommended dish in the discovery list is tapped, sends a click statistic and opens that
 * shop's menu positioned at the dish. The shop and dish are fixed when the listener is built, so
 * each dish row needs its own instance.
 */
package com.baidu.lbs.waimai.widget;

import android.view.View;

import com.baidu.lbs.waimai.model.ShopDiscoveryModel;
import me.ele.star.shopmenu.normal.ShopMenuFragment;
import com.baidu.lbs.waimai.util.Utils;

/**
 * 发现菜回调
 */
final class ShopDiscoveryDishClickListener implements View.OnClickListener {

    private ShopDiscoveryRecommendItemView itemView;
    private ShopDiscoveryModel.ShopInfo shopInfo;
    private ShopDiscoveryModel.DishInfo dishInfo;

    ShopDiscoveryDishClickListener(ShopDiscoveryRecommendItemView view,
            ShopDiscoveryModel.ShopInfo sInfo, ShopDiscoveryModel.DishInfo dInfo) {
        this.itemView = view;
        this.shopInfo = sInfo;
        this.dishInfo = dInfo;

    }

    @Override
    public final void onClick(View v) {
        Utils.sendStatistic("discovery.recommend.shopanddish", "click");
        // The item view supplies only the context. The shop id, category id and dish id all come
        // from the stored info objects.
        ShopMenuFragment.startShopMenuWithDish(itemView.getContext(),
                shopInfo.getShopId(), dishInfo.getCategoryId(), dishInfo.getDishId());
    }

}
