/*
 * Handles a tap on one dish inside a search result row. It logs a click event with the shop and
 * dish ids, then opens the matching shop menu. The ids, category and store flag are fixed when the
 * listener is built.
 */
package com.baidu.lbs.waimai.search;

import android.view.View;

import com.baidu.lbs.waimai.noncatering.NonCateringShopMenuFragment;
import me.ele.star.shopmenu.normal.ShopMenuFragment;
import com.baidu.lbs.waimai.util.StatisticsUtil;
import com.baidu.lbs.waimai.waimaihostutils.utils.Utils;
import com.baidu.lbs.waimai.waimaihostutils.stat.StatUtils;

import org.json.JSONObject;

final class SearchResultDishClickListener implements View.OnClickListener {

    private SearchResultItemView itemView;
    private String shopId;
    private String dishId;
    private String isStore;
    private String categoryId;

    SearchResultDishClickListener(SearchResultItemView itemView, String shopId, String dishId, String isStore, String categoryId) {
        this.itemView = itemView;
        this.shopId = shopId;
        this.dishId = dishId;
        this.isStore = isStore;
        this.categoryId = categoryId;
    }

    @Override
    public final void onClick(View v) {
        try {
            StatisticsUtil.getInstance();
            // The page is updated first, so the event reports the result-dish page as current and
            // the page before it as previous.
            StatisticsUtil.updatePage("searchpg.result.dish");
            JSONObject map = new JSONObject();
            JSONObject argMap = new JSONObject();
            argMap.put("shop_id", shopId);
            argMap.put("dish_id", dishId);
            // Ids sit under a "common" key, giving a payload like
            // {"common":{"shop_id":"12","dish_id":"34"}}.
            map.put("common", argMap);
            StatUtils.sendNewStatistic(
                StatisticsUtil.getInstance().getCurrentPage(),
                StatisticsUtil.getInstance().getPreviousPage(),
                "click", map.toString());
        } catch (Exception e) {
        }

        // Any exception from logging is caught above, so navigation still runs. isStore is a
        // string here, and only the exact text "1" opens the non-catering menu.
        if ("1".equals(isStore)) {
            NonCateringShopMenuFragment.toNonCateringShopMenu(itemView.mContext, shopId, dishId);
        } else {
            ShopMenuFragment.startShopMenuWithDish(itemView.mContext, shopId, categoryId, dishId);
        }
    }
}
