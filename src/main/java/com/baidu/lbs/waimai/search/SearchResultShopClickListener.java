/*
 * Handles a tap on a shop in the search results. It sends three click statistics, then a
 * page-based click event with the shop id, then opens that shop's menu. The result given at
 * construction only decides whether the event is filed as recommended. The shop id and store flag
 * come from the item view's model at click time.
 */
package com.baidu.lbs.waimai.search;

import android.view.View;

import com.baidu.lbs.waimai.model.SearchResultModel;
import com.baidu.lbs.waimai.noncatering.NonCateringShopMenuFragment;
import me.ele.star.shopmenu.normal.ShopMenuFragment;
import com.baidu.lbs.waimai.util.StatisticsUtil;
import com.baidu.lbs.waimai.waimaihostutils.utils.Utils;
import com.baidu.lbs.waimai.waimaihostutils.stat.StatUtils;

import org.json.JSONException;
import org.json.JSONObject;

final class SearchResultShopClickListener implements View.OnClickListener {

    private SearchResultItemView itemView;

    private SearchResultModel.SearchResult result;

    SearchResultShopClickListener(SearchResultItemView itemView, SearchResultModel.SearchResult result) {
        this.itemView = itemView;
        this.result = result;
    }

    @Override
    public final void onClick(View v) {
        StatUtils.sendStatistic("shopsearchpg.suggestionbk.itembtn", "click");
        StatUtils.sendStatistic("shopsearchpg.searchsug", "click");
        StatUtils.sendStatistic("searchsugpg.shop.btn", "click");
        try {
            StatisticsUtil.getInstance();
            // The page is switched first, so the event reports the result-shop page as current and
            // the page shown before it as previous.
            StatisticsUtil.updatePage("searchpg.result.shop");
            JSONObject map = new JSONObject();
            JSONObject argMap = new JSONObject();
            argMap.put("shop_id", itemView.mModel.getRId());
            // A recommended result yields {"recomm":{"shop_id":...}}. Any other result puts the
            // same object under "common".
            if (result.isRecommend()) {
                map.put("recomm", argMap);
            } else {
                map.put("common", argMap);
            }
            StatUtils.sendNewStatistic(
                StatisticsUtil.getInstance().getCurrentPage(),
                StatisticsUtil.getInstance().getPreviousPage(),
                "click", map.toString());
        } catch (JSONException e) {
        }

        // is_store == 1 opens the non-catering menu. Any other value opens the regular shop menu.
        if (1 == itemView.mModel.getIs_store()) {
            NonCateringShopMenuFragment.toNonCateringShopMenu(itemView.mContext, itemView.mModel.getRId(), null);
        } else {
            ShopMenuFragment.startShopMenu(itemView.getContext(), itemView.mModel.getRId());
        }
    }

}
