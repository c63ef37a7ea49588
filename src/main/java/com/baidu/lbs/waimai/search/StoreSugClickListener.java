package com.baidu.lbs.waimai.search;

import android.view.View;

import com.baidu.lbs.waimai.noncatering.NonCateringShopMenuFragment;
import me.ele.star.shopmenu.normal.ShopMenuFragment;
import com.baidu.lbs.waimai.waimaihostutils.utils.Utils;
import com.baidu.lbs.waimai.waimaihostutils.stat.StatUtils;

final class StoreSugClickListener implements View.OnClickListener {

    private StoreSugItemView itemView;

    StoreSugClickListener(StoreSugItemView itemView) {
        this.itemView = itemView;
    }

    @Override
    public final void onClick(View v) {
        StatUtils.sendStatistic("shopsearchpg.suggestionbk.itembtn", "click");
        StatUtils.sendStatistic("shopsearchpg.searchsug", "click");
        StatUtils.sendStatistic("searchsugpg.shop.btn", "click");

        StatUtils.sendStatistic("searchpg.sug.shop.list", "click");

        // is_store == 1 opens the non-catering menu by shop id. Other values open the regular shop
        // menu. The model is read when clicked, so the last bound model
        // decides.
        if (1 == itemView.mModel.getIs_store()) {
            // not catering, use new shop menu fragment
            NonCateringShopMenuFragment.toNonCateringShopMenu(itemView.mContext, itemView.mModel.getId(), null);
        } else {
            ShopMenuFragment.startShopMenu(itemView.getContext(),
                itemView.mModel.getId());
        }
    }
}
