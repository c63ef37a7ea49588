/*
 * Opens the shop menu for the first dish of a tapped store suggestion row, after sending a click
 * statistic; a store flag of 1 leads to the non-catering menu, any other value to the regular
 * menu.
 */
package com.baidu.lbs.waimai.search;

import android.view.View;

import com.baidu.lbs.waimai.noncatering.NonCateringShopMenuFragment;
import me.ele.star.shopmenu.normal.ShopMenuFragment;
import com.baidu.lbs.waimai.waimaihostutils.utils.Utils;
import com.baidu.lbs.waimai.waimaihostutils.stat.StatUtils;

final class StoreSugClickListener2 implements View.OnClickListener {

    private StoreSugItemView itemView;

    StoreSugClickListener2(StoreSugItemView view) {
        itemView = view;
    }

    @Override
    public final void onClick(View v) {
        StatUtils.sendStatistic("searchpg.sug.goods.list", "click");
        // Only the first dish is used, and a null list, an empty list or a null first entry means
        // the tap opens nothing.
        if (itemView.mModel.getDish_list() != null
                && itemView.mModel.getDish_list().size() > 0
                && itemView.mModel.getDish_list().get(0) != null) {
            if (1 == itemView.mModel.getIs_store()) {
                NonCateringShopMenuFragment.toNonCateringShopMenu(itemView.mContext,
                        itemView.mModel.getDish_list().get(0).getRid(),
                        itemView.mModel.getDish_list().get(0).getId());
            } else {
                // The regular menu also needs the dish's category id, which the non-catering call
                // above does not take.
                ShopMenuFragment.startShopMenuWithDish(itemView.mContext,
                        itemView.mModel.getDish_list().get(0).getRid(),
                        itemView.mModel.getDish_list().get(0).getCategory_id(),
                        itemView.mModel.getDish_list().get(0).getId());
            }
        }
    }

}
