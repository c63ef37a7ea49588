/*
 * Suggestion response for in-shop search. Result wraps a dish_list that is returned as parsed,
 * with no null or emptiness check, unlike the list model's getDataSet.
 */
package com.rallavik.shopmenu.model;

import com.baidu.lbs.waimai.waimaihostutils.model.JSONModel;

import java.util.ArrayList;

/**
 * 店内搜索 得到sug
 */
public class SearchInShopSugModel extends JSONModel {
    private Result result;

    public Result getResult() {
        return result;
    }

    public static class Result {
        ArrayList<ShopMenuContentItemModel> dish_list;

        public ArrayList<ShopMenuContentItemModel> getDish_list() {
            return dish_list;
        }

        public void seDish_list(ArrayList<ShopMenuContentItemModel> dish_list) {
            this.dish_list = dish_list;
        }
    }
}
