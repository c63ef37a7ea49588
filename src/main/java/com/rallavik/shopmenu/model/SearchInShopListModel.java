/*
 * In-shop search results. getDataSet gives DataSetJSONModel result.dish_list only when
 * WMUtils.hasContent accepts it, and null otherwise, so callers check for null.
 */
package com.rallavik.shopmenu.model;

import com.baidu.lbs.waimai.waimaihostutils.model.DataSetJSONModel;
import com.baidu.lbs.waimai.waimaihostutils.utils.WMUtils;

import java.util.ArrayList;

/**
 * 店内搜索 搜索商品列表
 */
public class SearchInShopListModel extends DataSetJSONModel<ShopMenuContentItemModel> {
    private Result result;

    public class Result {
        ArrayList<ShopMenuContentItemModel> dish_list;

        /**
         * Named menu_list, but both accessors read and write dish_list.
         */
        public ArrayList<ShopMenuContentItemModel> getMenu_list() {
            return dish_list;
        }

        public void setMenu_list(ArrayList<ShopMenuContentItemModel> dish_list) {
            this.dish_list = dish_list;
        }

    }

    @Override
    public ArrayList<ShopMenuContentItemModel> getDataSet() {
        if (result != null && WMUtils.hasContent(result.dish_list)) {
            return result.dish_list;
        }

        return null;
    }
    public Result getResult() {
        return result;
    }

}
