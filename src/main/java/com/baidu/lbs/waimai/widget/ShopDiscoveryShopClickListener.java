/*
 * When a recommended shop in the discovery list is tapped, opens that shop's menu, sending the
 * same statistic key as the dish listener. The shop is fixed when the listener is built.
 */
package com.baidu.lbs.waimai.widget;

import android.view.View;

import com.baidu.lbs.waimai.model.ShopDiscoveryModel;
import me.ele.star.shopmenu.normal.ShopMenuFragment;
import com.baidu.lbs.waimai.util.Utils;

/**
 * 发现商户回调
 */
final class ShopDiscoveryShopClickListener implements View.OnClickListener {

    private ShopDiscoveryRecommendItemView itemView;
    private ShopDiscoveryModel.ShopInfo shopInfo;

    ShopDiscoveryShopClickListener(ShopDiscoveryRecommendItemView view,
            ShopDiscoveryModel.ShopInfo info) {
        this.itemView = view;
        this.shopInfo = info;

    }

    @Override
    public final void onClick(View v) {
        Utils.sendStatistic("discovery.recommend.shopanddish", "click");
        // The tapped view v is not used; the item view provides the context.
        ShopMenuFragment.startShopMenu(itemView.getContext(),
                shopInfo.getShopId());
    }
}
