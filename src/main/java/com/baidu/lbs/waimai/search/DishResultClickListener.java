/*
 * Opens a shop menu at the tapped dish of a search result and sends a click statistic. The model's
 * shop id and is_store flag decide which menu opens.
 */
package com.baidu.lbs.waimai.search;

import android.text.TextUtils;
import android.view.View;

import com.baidu.lbs.waimai.noncatering.NonCateringShopMenuFragment;
import me.ele.star.shopmenu.normal.ShopMenuFragment;
import com.baidu.lbs.waimai.waimaihostutils.utils.Utils;
import com.baidu.lbs.waimai.waimaihostutils.stat.StatUtils;

final class DishResultClickListener implements View.OnClickListener {

    private DishResultItemView itemView;

    DishResultClickListener(DishResultItemView itemView) {
        this.itemView = itemView;
    }

    @Override
    public final void onClick(View v) {
        // With no shop id, no menu opens and only the click statistic in the else branch is sent.
        if (!TextUtils.isEmpty(itemView.mModel.getShop_id())) {
            // An is_store of exactly 1 opens the non-catering menu by shop and dish. Any other
            // value opens the regular menu, which also takes the category id.
            if (1 == itemView.mModel.getIs_store()) {
                NonCateringShopMenuFragment.toNonCateringShopMenu(itemView.getContext(), itemView.mModel.getShop_id(), itemView.mModel.getDish_id());
            } else {
                ShopMenuFragment.startShopMenuWithDish(itemView.getContext(), itemView.mModel.getShop_id(), itemView.mModel.getCategory_id(),
                    itemView.mModel.getDish_id());
            }

            StatUtils.sendStatistic("supermarketpg.searchresult.btn", "click");
        } else {
            StatUtils.sendStatistic("searchresultpg.dish.btn", "click");
        }
    }

}
